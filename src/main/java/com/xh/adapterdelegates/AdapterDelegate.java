package com.xh.adapterdelegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One kind of row of a list: says which items it shows, makes their view holder and binds them.
 */
public abstract class AdapterDelegate<T> {

    protected abstract boolean isForViewType(T items, int position);

    protected abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads);

    /** A row of this kind left the screen. */
    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }
}
