/*
 * Serializable request body naming one book and an int type; DeleteBooksRequestBean carries a list
 * of these.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class BookRequestBean implements Serializable {
    private String bookId;
    /**
     * The type code reads 0 until setType is called.
     */
    private int type;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
