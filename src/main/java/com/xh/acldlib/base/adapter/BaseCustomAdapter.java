/*
 * Backs a RecyclerView with its own list of items. setData copies the items into data and notifies
 * the view, onCreateViewHolder inflates the single layout, and onBindViewHolder passes each
 * position's item to the subclass's bind hook. The inflating context is the one given to the
 * constructor, or else the parent's.
 */
package com.xh.acldlib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.base.adapter.baseholder.BaseCustomHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter of one row layout: each row is layoutId inflated, handed to
 * {@link #onCreateBaseViewHolder(View)}, and bound with its item by
 * {@link #onBindBaseViewHolder(BaseCustomHolder, int, Object)}.
 */
public abstract class BaseCustomAdapter<T, VH extends BaseCustomHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T t, int position);
    }

    @LayoutRes
    private final int layoutId;
    protected Context context;
    /**
     * This list is owned by the adapter: setData copies the caller's items into it, so later
     * changes to the caller's list don't show. getData returns this live list, so a direct change
     * to it needs a notify call from the caller.
     */
    private final List<T> data = new ArrayList<>();

    public BaseCustomAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public BaseCustomAdapter(@LayoutRes int layoutId, Context context) {
        this.layoutId = layoutId;
        this.context = context;
    }

    public abstract VH onCreateBaseViewHolder(View view);

    public abstract void onBindBaseViewHolder(VH holder, int position, T t);

    /** Shows these items in place of the ones shown. */
    public void setData(List<T> list) {
        // A null list empties the adapter; notifyDataSetChanged redraws every row because no diff
        // is made.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context inflateContext = context != null ? context : parent.getContext();
        View view = LayoutInflater.from(inflateContext).inflate(layoutId, parent, false);
        return onCreateBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindBaseViewHolder(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
