package com.xh.acldtch.eventbus;

import android.view.View;

import com.xh.acldtch.module.book.bean.BookBean;

import java.io.Serializable;
/**
 * Event posted on the EventBus; the fields its posters set and its subscribers read.
 */
public class BookClickEvent implements Serializable {
    private BookBean book;
    private View view;
    private int type;

    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
