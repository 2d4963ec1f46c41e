package com.xh.acldtch.module.book.bean;

/**
 * A top-level question of a catalog page, kept so a page already loaded is served from the
 * database; state 0 marks a question still to show.
 */
public class BigQuestionByCatalogBean {
    private String questionId;
    private String catalogId;
    private long order;
    private int state;

    public BigQuestionByCatalogBean() {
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

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
