/*
 * Plain holder of one title under a catalog: a row id, the catalog and title ids, the title name
 * and a fractional order value.
 */
package com.xh.acldtch.module.book.bean;

/**
 * Row of table "catalog_title_bean"; the columns and accessors are the ones CatalogTitleBeanDao reads and writes.
 */
public class CatalogTitleBean {
    /**
     * id is a boxed Long, so it can stay null until a value is assigned, unlike order, which reads
     * 0.0.
     */
    private Long id;
    private String catalogId;
    private String titleId;
    private String titleName;
    /**
     * order is a double, so a value such as 1.5 is kept as given rather than truncated to a whole
     * number.
     */
    private double order;

    public CatalogTitleBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public double getOrder() {
        return order;
    }

    public void setOrder(double order) {
        this.order = order;
    }
}
