/*
 * Each array element is one wheel item, and its text is computed when the wheel asks for it.
 */
package com.xh.acldtch.widget.selecttime;

import android.content.Context;

/**
 * Wheel items from an array, shown by their text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A CharSequence keeps its styling; any other element goes through String.valueOf, so
            // a null element shows null.
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
