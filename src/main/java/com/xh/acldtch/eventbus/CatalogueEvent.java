/*
 * Holds catalogue data for one message: the full catalogue list, a list of open catalogue ids, one
 * catalogue id, a count and a book bean. Each value has its own plain getter and setter with no
 * checks, and references start null until set.
 */
package com.xh.acldtch.eventbus;

import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;

import java.util.List;

public class CatalogueEvent {

    //所有的目录
    private List<CatalogBean> list;

    /**
     * Kept apart from list, and nothing here checks that these ids occur in it.
     */
    private List<String> openCatalogIds;

    private String catalogId;

    /**
     * Stays 0 unless set, and is not tied by code to either list's size.
     */
    private int count;

    private BookBean bean;

    public List<CatalogBean> getList() {
        return list;
    }

    public void setList(List<CatalogBean> list) {
        // Keeps the caller's list object itself, so later changes made by the sender are seen by
        // readers.
        this.list = list;
    }

    public List<String> getOpenCatalogIds() {
        return openCatalogIds;
    }

    public void setOpenCatalogIds(List<String> openCatalogIds) {
        this.openCatalogIds = openCatalogIds;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BookBean getBean() {
        return bean;
    }

    public void setBean(BookBean bean) {
        this.bean = bean;
    }
}
