package com.xh.acldtch.module.book.bean;

import java.util.List;

/**
 * Row of table "book_store_bean"; the columns and accessors are the ones BookStoreBeanDao reads and writes.
 */
public class BookStoreBean {
    private long categoryId;
    private String categoryName;
    private long parentCategoryId;
    private int sortNumber;
    /** Books of this category, as the book store answers them; not stored. */
    private List<BookBean> categoryBookResponseList;

    public BookStoreBean() {
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public List<BookBean> getCategoryBookResponseList() {
        return categoryBookResponseList;
    }

    public void setCategoryBookResponseList(List<BookBean> categoryBookResponseList) {
        this.categoryBookResponseList = categoryBookResponseList;
    }
}
