/*
 * Dispatches each adapter call to one AdapterDelegate. getItemViewType asks the delegates in the
 * order they were added and returns the first match's index. The create, bind and detach calls use
 * that index to find the same delegate again; bind and detach read it back from
 * holder.getItemViewType.
 */
package com.xh.adapterdelegates;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs a list adapter through its {@link AdapterDelegate}s: the view type of a row is the index
 * of the first delegate that takes the item.
 */
public class AdapterDelegatesManager<T> {

    private final List<AdapterDelegate<T>> delegates = new ArrayList<>();

    /**
     * Order matters: an earlier delegate wins any item that a later one would also take.
     */
    public AdapterDelegatesManager<T> addDelegate(AdapterDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public int getItemViewType(T items, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items, position)) {
                return i;
            }
        }
        // Every item must be taken by some delegate.
        throw new IllegalStateException("No delegate for the item at position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        onBindViewHolder(items, position, holder, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // A null payload list is passed on as an empty one.
        delegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder,
                payloads == null ? Collections.emptyList() : (List<Object>) payloads);
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        delegates.get(holder.getItemViewType()).onViewDetachedFromWindow(holder);
    }
}
