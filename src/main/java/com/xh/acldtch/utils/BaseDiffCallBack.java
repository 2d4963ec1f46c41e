/*
 * Holds the old and new lists that DiffUtil compares. Callers set both lists before running a
 * diff, and subclasses decide item identity and content equality by position, reading items
 * through getOldData and getNewData.
 */
package com.xh.acldtch.utils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public abstract class BaseDiffCallBack<T> extends DiffUtil.Callback {
    private List<T> oldData;
    private List<T> newData;

    public void setOldData(List<T> oldData) {
        this.oldData = oldData;
    }

    public void setNewData(List<T> newData) {
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        // A list that was never set counts as empty, so diffing with no data gives a size of 0.
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    /**
     * Unlike the size methods, this does not treat a null list as empty, so it is only valid after
     * setOldData.
     */
    public T getOldData(int position) {
        return oldData.get(position);
    }

    public T getNewData(int position) {
        return newData.get(position);
    }

    @Override
    public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

    @Override
    public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
}
