/*
 * Plain holder that pairs a book id with a parent update time, with no logic of its own.
 */
package com.xh.acldtch.module.book.bean;

public class QueryBookCatalogBean {
    /**
     * These fields are package-private, so classes in the same package can use them directly
     * without the accessors.
     */
    String bookId;
    long parentUpdateTime;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getParentUpdateTime() {
        return parentUpdateTime;
    }

    public void setParentUpdateTime(long parentUpdateTime) {
        this.parentUpdateTime = parentUpdateTime;
    }
}
