/*
 * Describes one row of a book store list whose kind is fixed by the constructor's type argument.
 * The other fields are optional payload filled through setters: titles, a category id, a position,
 * spacing, a single book, a list of books or a BookStoreBean. The class itself ties none of them
 * to the type.
 */
package com.xh.acldtch.module.book.bean;

import java.util.List;

public class BookStoreItem {
    /**
     * Final and set only in the constructor, so an item's type cannot change after creation.
     */
    private final int mType;
    /**
     * Spacing defaults to 0; the other reference fields start as null and the numeric ones as 0
     * until set.
     */
    private int mSpace = 0;
    private String mModuleTitle;
    private String mUnitTitle;
    private long categoryId;
    private int mPosition;
    private BookStoreBean mBookStoreBean;
    private List<BookBean> mBookBeans;
    private BookBean mBookBean;

    public BookStoreItem(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public BookStoreBean getBookStoreBean() {
        return mBookStoreBean;
    }

    public void setBookStoreBean(BookStoreBean bookStoreBean) {
        this.mBookStoreBean = bookStoreBean;
    }

    public List<BookBean> getBookBeans() {
        return mBookBeans;
    }

    public void setBookBeans(List<BookBean> bookBeans) {
        this.mBookBeans = bookBeans;
    }

    public String getModuleTitle() {
        return mModuleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.mModuleTitle = moduleTitle;
    }

    public String getUnitTitle() {
        return mUnitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.mUnitTitle = unitTitle;
    }

    public BookBean getBookBean() {
        return mBookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.mBookBean = bookBean;
    }

    public int getSpace() {
        return mSpace;
    }

    public void setSpace(int space) {
        this.mSpace = space;
    }
}
