package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * Bean; the fields its callers read and write.
 */
public class ChangeQuestionBean implements Serializable {
    private boolean data;
    private int pageIndex;
    private int totalPage;
    private Set<String> questionIds;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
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
}
