/*
 * Serializable request body pairing a user id with the list of books to delete, each given as a
 * BookRequestBean.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body; the fields its callers set.
 */
public class DeleteBooksRequestBean implements Serializable {
    /**
     * setBooks stores the given list itself rather than a copy, and the field stays null until
     * setBooks is called.
     */
    private List<BookRequestBean> books;
    private long userId;

    public List<BookRequestBean> getBooks() {
        return books;
    }

    public void setBooks(List<BookRequestBean> books) {
        this.books = books;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
