/*
 * Holds one serializable entry of a book list: a type fixed at construction, plus settable title,
 * text, count, book, key id and directory data. getBookVersionInfo is the only derived value; it
 * joins three names from the directory data into one label.
 */
package com.xh.acldtch.module.book.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.SavedDirectoryBean;

import java.io.Serializable;

public class MyBookItem implements Serializable {
    /**
     * The type field is final and has no setter, so an item's type cannot change after it is
     * constructed.
     */
    private final int type;
    private String itemTitle;
    private String itemText;
    private int bookCount;
    private BookBean bookBean;
    private long keyId;
    private SavedDirectoryBean mDirectoryBean;
    /**
     * Deserializing a stream written under a different serialVersionUID fails with
     * InvalidClassException, so changing this value breaks instances already serialized.
     */
    private static final long serialVersionUID = 9039589615899569232l;

    public MyBookItem(int type) {
        this.type = type;
    }

    /**
     * Returns null when no directory is set; otherwise it joins the names with a middle dot, so
     * names A, B and C give "A·B·C". Each AppMethodBeat.i call is matched by an AppMethodBeat.o
     * before every return, and any new return path must keep that pairing.
     */
    public String getBookVersionInfo() {
        AppMethodBeat.i(14333);
        if (mDirectoryBean == null) {
            AppMethodBeat.o(14333);
            return null;
        } else {
            String buidler = mDirectoryBean.getSubjectName() + "·" + mDirectoryBean.getGradeName() + "·" + mDirectoryBean.getTextvresionName();
            AppMethodBeat.o(14333);
            return buidler;
        }
    }

    public int getType() {
        return type;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public SavedDirectoryBean getDirectoryBean() {
        return mDirectoryBean;
    }

    public void setDirectoryBean(SavedDirectoryBean mDirectoryBean) {
        this.mDirectoryBean = mDirectoryBean;
    }
}
