/*
 * Carries a book list, a position and a show flag to EventBus subscribers. The setters store the
 * list reference as given, without a copy or check, so a subscriber sees the same list instance
 * the poster set, or null if none was set.
 */
package com.xh.acldtch.eventbus;

import com.xh.acldtch.module.book.bean.BookBean;

import java.io.Serializable;
import java.util.List;

/**
 * Event posted on the EventBus; the fields its posters set and its subscribers read.
 */
public class BookListEvent implements Serializable {
    private List<BookBean> list;
    private int position;
    private boolean show;

    public List<BookBean> getList() {
        return list;
    }

    public void setList(List<BookBean> list) {
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
