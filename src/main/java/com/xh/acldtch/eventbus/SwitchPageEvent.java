/*
 * Carries the target of a page switch: a position, a catalog id and an int type, plus optional
 * book id, book name and mode name. It also has a boolean title flag. Values are stored as given,
 * with no check. Subscribers tell the two forms apart by whether the book fields are null.
 */
package com.xh.acldtch.eventbus;

import java.io.Serializable;

/**
 * Posted to switch the book page to a catalog entry.
 */
public class SwitchPageEvent implements Serializable {
    private int position;
    private String catalogId;
    private String bookId;
    private String bookName;
    private int type;
    private String modeName;
    /**
     * No constructor sets this flag, so it stays false unless setTitle is called before the event
     * is posted.
     */
    private boolean title;

    public SwitchPageEvent() {
    }

    /**
     * A switch within the work rolls of a catalog: no book is named.
     */
    public SwitchPageEvent(int position, String catalogId, int type) {
        this.position = position;
        this.catalogId = catalogId;
        this.type = type;
    }

    /**
     * The full form, naming the book and a mode. The title flag is still left false here.
     */
    public SwitchPageEvent(int position, String catalogId, String bookId, String bookName, int type, String modeName) {
        this.position = position;
        this.catalogId = catalogId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.type = type;
        this.modeName = modeName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    /**
     * Named getTitle rather than isTitle; it returns the flag set through setTitle.
     */
    public boolean getTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
