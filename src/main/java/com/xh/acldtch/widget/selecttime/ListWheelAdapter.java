/*
 * Each list element is one wheel item. The list is read on every call, so list changes appear
 * after the wheel rebuilds.
 */
package com.xh.acldtch.widget.selecttime;

import android.content.Context;

import com.xh.acldtch.bean.OpenTimeBean;

import java.util.List;

/**
 * Wheel items from a list; an OpenTimeBean shows its time text, anything else its text.
 */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items.get(index);
            // A null element is not an OpenTimeBean, so String.valueOf shows it as null.
            return item instanceof OpenTimeBean ? ((OpenTimeBean) item).getTimeText() : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }
}
