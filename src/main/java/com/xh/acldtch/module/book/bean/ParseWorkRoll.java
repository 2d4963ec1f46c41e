/*
 * Serializable holder naming a catalog within a book: the book id, the catalog's id and name, and
 * the id of its parent catalog, all strings kept as set.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class ParseWorkRoll implements Serializable {
    private String bookId;
    private String catalogId;
    private String catalogName;
    /**
     * The parent is held only as a separate id string; the bean does not check that it differs
     * from catalogId or that it exists.
     */
    private String parentCatalogId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getParentCatalogId() {
        return parentCatalogId;
    }

    public void setParentCatalogId(String parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }
}
