package com.xh.acldtch.module.book.bean;

/**
 * Row of table "workroll_use"; the columns and accessors are the ones WorkRollUseBeanDao reads and writes.
 */
public class WorkRollUseBean {
    private String catalogId;

    public WorkRollUseBean() {
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }
}
