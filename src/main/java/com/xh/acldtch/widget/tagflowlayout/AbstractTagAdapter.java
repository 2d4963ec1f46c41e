/*
 * Holds the tag data and makes each tag's view; null data is taken as an empty list, and a given
 * list is kept without copying. The layout it feeds registers a callback through setOnDataChanged,
 * which notifyDataChanged and setmTagDatas run so the tags are rebuilt.
 */
package com.xh.acldtch.widget.tagflowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a TagFlowLayout: the data, and the view made for each item.
 */
public abstract class AbstractTagAdapter<T> {
    private List<T> mTagDatas;
    private Runnable onDataChanged;

    public AbstractTagAdapter(List<T> datas) {
        this.mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * On an empty list only position -1 counts as last.
     */
    public boolean isLast(int position) {
        return position == mTagDatas.size() - 1;
    }

    /**
     * Replaces the data and rebuilds the tags.
     */
    public void setmTagDatas(List<T> datas) {
        this.mTagDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
