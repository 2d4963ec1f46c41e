/*
 * Plain holder tying a question id to its catalog, the page index it was loaded on and an order
 * value. Nothing is computed; each getter returns the last value set.
 */
package com.xh.acldtch.module.book.bean;

/**
 * A top-level question of one filtered catalog page, with the page it was loaded on.
 */
public class BigQuestionTemp {
    private String questionId;
    private String catalogId;
    /**
     * pageIndex and order are primitives, so an instance built by the no-argument constructor
     * reads 0 for both until they are set.
     */
    private int pageIndex;
    private long order;

    public BigQuestionTemp() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }
}
