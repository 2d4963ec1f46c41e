/*
 * Bundles a book's id and name, a title, a position, a catalog list and the book type for EventBus
 * subscribers. Every field starts as null or 0 and is filled only through its setter. No
 * constructor takes arguments, so a poster must set each field it needs before posting.
 */
package com.xh.acldtch.eventbus;

import java.io.Serializable;
import java.util.ArrayList;

import com.xh.acldtch.widget.QuestionAppbar;

/**
 * Event posted on the EventBus; the fields its posters set and its subscribers read.
 */
public class CatalogBeansEvent implements Serializable {
    private String title;
    private String bookId;
    private String bookName;
    private int position;
    /**
     * A raw ArrayList, so any element type is accepted without a compile-time check. Subscribers
     * must cast each element they read, and a wrong cast fails only at runtime.
     */
    private ArrayList catalogBeans;
    private QuestionAppbar.BookTypeEnum bookType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList getCatalogBeans() {
        return catalogBeans;
    }

    public void setCatalogBeans(ArrayList catalogBeans) {
        this.catalogBeans = catalogBeans;
    }

    public QuestionAppbar.BookTypeEnum getBookType() {
        return bookType;
    }

    public void setBookType(QuestionAppbar.BookTypeEnum bookType) {
        this.bookType = bookType;
    }
}
