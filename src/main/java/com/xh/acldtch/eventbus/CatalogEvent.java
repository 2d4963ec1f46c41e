package com.xh.acldtch.eventbus;

import java.io.Serializable;
import java.util.List;
import com.xh.acldtch.module.book.bean.CatalogBean;

/**
 * Posted with a book's catalog once it is loaded (null when none).
 */
public class CatalogEvent implements Serializable {
    private List<CatalogBean> catalogBeans;

    public CatalogEvent() {
    }

    public CatalogEvent(List<CatalogBean> catalogBeans) {
        this.catalogBeans = catalogBeans;
    }

    public List<CatalogBean> getCatalogBeans() {
        return catalogBeans;
    }

    public void setCatalogBeans(List<CatalogBean> catalogBeans) {
        this.catalogBeans = catalogBeans;
    }
}
