/*
 * Request object that splits a question-page query into three nested parts: TopicPageDto for
 * paging, TopicScreeningDto for filters, and TopicViewDto for how results are viewed, alongside
 * the catalog, teacher and school ids. The constructor takes flat arguments, creates the three
 * parts and routes each argument into one of them. Along the way it converts useStatus into a
 * boolean and boxes knowledgePointBook into a Boolean. Null defaults are applied only inside
 * TopicPageDto, whose setters the constructor calls.
 */
package com.xh.acldtch.module.book.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RequestQuestionByPage2 {
    private String catalogId;
    private String teacherId;
    private String schoolId;
    private TopicPageDto pageInfo;//分页查询信息
    private TopicScreeningDto screeningInfo;//筛选查询信息
    private TopicViewDto viewInfo;//查询方式信息

    /**
     * Unlike RequestQuestionByPage, there is no page number. quickScreening goes into the
     * screening part, while size, questionIndex and questionIds go into the paging part.
     */
    public RequestQuestionByPage2(String catalogId, String teacherId, Integer quickScreening, Integer size,
                                  Set<Integer> topicTypes, Set<Integer> errorRate, Integer errorRateType, boolean knowledgePointBook, Integer useStatus,
                                  String schoolId, Integer questionIndex, List<String> questionIds) {
        this.catalogId = catalogId;
        this.teacherId = teacherId;
        this.schoolId = schoolId;
        this.pageInfo = new TopicPageDto();
        // Going through the setters rather than the fields means a null questionIds becomes an
        // empty list and a null questionIndex becomes 0.
        pageInfo.setQuestionIds(questionIds);
        pageInfo.setQuestionIndex(questionIndex);
        pageInfo.setSize(size);
        this.screeningInfo = new TopicScreeningDto();
        this.screeningInfo.setErrorRate(errorRate);
        screeningInfo.setQuickScreening(quickScreening);
        // useStatus is unboxed for the comparison, so it must not be null. A value of 1 gives
        // unused = true, and any other value, such as 0 or 2, gives false.
        screeningInfo.setUnused(1 == useStatus ? true : false);
        screeningInfo.setTopicTypes(topicTypes);
        this.viewInfo = new TopicViewDto();
        viewInfo.setErrorRateType(errorRateType);
        // The primitive knowledgePointBook is boxed, so this field is never null when the
        // constructor builds the object.
        viewInfo.setKnowledgePointBook(knowledgePointBook);
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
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

    public TopicPageDto getPageInfo() {
        return pageInfo;
    }

    /**
     * Replacing a part discards what the constructor set in it; a new TopicPageDto keeps only what
     * its own setters applied.
     */
    public void setPageInfo(TopicPageDto pageInfo) {
        this.pageInfo = pageInfo;
    }

    public TopicScreeningDto getScreeningInfo() {
        return screeningInfo;
    }

    public void setScreeningInfo(TopicScreeningDto screeningInfo) {
        this.screeningInfo = screeningInfo;
    }

    public TopicViewDto getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(TopicViewDto viewInfo) {
        this.viewInfo = viewInfo;
    }

    public static class TopicPageDto {
        private Integer size;//每页大小
        private Integer questionIndex;//题目组中题目的位置
        private List<String> questionIds;//题目ids

        public Integer getSize() {
            return size;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public Integer getQuestionIndex() {
            return questionIndex;
        }

        public void setQuestionIndex(Integer questionIndex) {
            // Null becomes 0, so an index set through this setter is never null.
            this.questionIndex = null == questionIndex ? 0 : questionIndex;
        }

        public List<String> getQuestionIds() {
            return questionIds;
        }

        public void setQuestionIds(List<String> questionIds) {
            // Null becomes a new empty list; a non-null list is kept by reference.
            this.questionIds = null == questionIds ? new ArrayList<>() : questionIds;
        }
    }

    public static class TopicScreeningDto {
        private Set<Integer> topicTypes;
        private Set<Integer> errorRate;
        private Integer quickScreening;//快速筛选
        private Boolean unused;//是否没用过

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

        public Integer getQuickScreening() {
            return quickScreening;
        }

        public void setQuickScreening(Integer quickScreening) {
            this.quickScreening = quickScreening;
        }

        public Boolean getUnused() {
            return unused;
        }

        public void setUnused(Boolean unused) {
            this.unused = unused;
        }
    }

    public static class TopicViewDto {
        private Boolean knowledgePointBook;//是否是知识点书本
        private Integer errorRateType;//错误率类型

        public Boolean getKnowledgePointBook() {
            return knowledgePointBook;
        }

        public void setKnowledgePointBook(Boolean knowledgePointBook) {
            this.knowledgePointBook = knowledgePointBook;
        }

        public Integer getErrorRateType() {
            return errorRateType;
        }

        public void setErrorRateType(Integer errorRateType) {
            this.errorRateType = errorRateType;
        }
    }

}
