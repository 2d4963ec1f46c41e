/*
 * Sorts BookBean items by creation time by passing the create-time difference to
 * NumberUtil.compare and returning its result.
 */
package com.xh.acldtch.module.book.widget;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.module.book.bean.BookBean;

import java.io.Serializable;
import java.util.Comparator;

public class BookTimeComparator implements Comparator, Serializable {
    private static final long serialVersionUID = -6464070379150771688L;

    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator casts both arguments, so a non-BookBean throws ClassCastException.
        return compare((BookBean) o1, (BookBean) o2);
    }

    public int compare(BookBean copyInfo1, BookBean copyInfo2) {
        long diff = copyInfo1.getCreateTime() - copyInfo2.getCreateTime();
        return NumberUtil.compare(diff);
    }
}
