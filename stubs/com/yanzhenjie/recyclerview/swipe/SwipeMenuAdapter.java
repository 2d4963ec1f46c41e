/*
 * Replacement for the 1.0 API of com.yanzhenjie.recyclerview.swipe (not served): a RecyclerView
 * adapter whose rows carry swipe menus. Subclasses make the row's content view; when the list is a
 * SwipeMenuRecyclerView whose creator fills a menu for the view type, the content is wrapped with
 * its menus and that row view is what onCompatCreateViewHolder gets.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeMenuCreator creator = parent instanceof SwipeMenuRecyclerView
                ? ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator() : null;
        if (creator != null) {
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            creator.onCreateMenu(left, right, viewType);
            if (!left.items.isEmpty() || !right.items.isEmpty()) {
                return onCompatCreateViewHolder(new SwipeMenuLayout(content, left, right), viewType);
            }
        }
        return onCompatCreateViewHolder(content, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            holder.itemView.scrollTo(0, 0); // a recycled row comes back closed
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
