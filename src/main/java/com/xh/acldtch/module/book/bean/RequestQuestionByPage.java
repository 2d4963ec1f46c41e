/*
 * Flat request object for fetching one page of questions from a catalog. It combines paging (page,
 * size), filters (topic types, error-rate set and type, used status), and the teacher and school
 * the request is made for. The constructor sets every value once, and setters can replace any of
 * them later. Nothing is checked or defaulted, so any boxed field can stay null.
 */
package com.xh.acldtch.module.book.bean;

import java.util.List;
import java.util.Set;

public class RequestQuestionByPage {
    /**
     * The Integer and collection fields below can all hold null, since the constructor stores
     * whatever it is given.
     */
    private  String catalogId;
    //当前页
    private Integer page;
    //每页显示
    private Integer size;
    //题目类型
    private Set<Integer> topicTypes;
    //错误率范围
    private Set<Integer> errorRate;
    //错误率类型
    private Integer errorRateType;
    //筛选判断是否是知识点查看
    private Integer isQSTBook;
    //是否选过
    private Integer useStatus;
    private String teacherId;
    private String schoolId;
    /**
     * questionIndex and questionIds are stored as passed, including null. RequestQuestionByPage2
     * is where they get defaults of 0 and an empty list.
     */
    private Integer questionIndex;
    /**
     * The list reference is kept as given, not copied.
     */
    private List<String> questionIds;

    /**
     * The parameter order differs from the field order: teacherId comes second, while schoolId,
     * questionIndex and questionIds come last. Positional callers must follow this signature.
     */
    public RequestQuestionByPage(String catalogId, String teacherId, Integer page, Integer size, Set<Integer> topicTypes, Set<Integer> errorRate, Integer errorRateType, Integer isQSTBook, Integer useStatus,
                                 String schoolId, Integer questionIndex, List<String> questionIds) {
        this.catalogId = catalogId;
        this.page = page;
        this.size = size;
        this.topicTypes = topicTypes;
        this.errorRate = errorRate;
        this.errorRateType = errorRateType;
        this.isQSTBook = isQSTBook;
        this.useStatus = useStatus;
        this.teacherId = teacherId;
        this.schoolId = schoolId;
        this.questionIndex = questionIndex;
        this.questionIds = questionIds;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Set<Integer> getTopicTypes() {
        return topicTypes;
    }

    public void setTopicTypes(Set<Integer> topicTypes) {
        this.topicTypes = topicTypes;
    }

    public Set<Integer> getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(Set<Integer> errorRate) {
        this.errorRate = errorRate;
    }

    public Integer getErrorRateType() {
        return errorRateType;
    }

    public void setErrorRateType(Integer errorRateType) {
        this.errorRateType = errorRateType;
    }

    public Integer getIsQSTBook() {
        return isQSTBook;
    }

    public void setIsQSTBook(Integer QSTBook) {
        isQSTBook = QSTBook;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(Integer questionIndex) {
        this.questionIndex = questionIndex;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }
}
