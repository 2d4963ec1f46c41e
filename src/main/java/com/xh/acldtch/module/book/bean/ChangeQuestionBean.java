package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One page of replacement questions for a question: the question groups of the page, the page
 * index and count, and the ids of the groups taken from it (filled by addQuestionId, in order).
 */
public class ChangeQuestionBean implements Serializable {
    private List<ChangeTopicsBean> data;
    private int pageIndex;
    private int totalPage;
    private Set<String> questionIds;

    public List<ChangeTopicsBean> getData() {
        return data;
    }

    public void setData(List<ChangeTopicsBean> data) {
        this.data = data;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public Set<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(Set<String> questionIds) {
        this.questionIds = questionIds;
    }

    public void addQuestionId(String questionId) {
        if (questionIds == null) {
            questionIds = new LinkedHashSet<>();
        }
        questionIds.add(questionId);
    }
}
