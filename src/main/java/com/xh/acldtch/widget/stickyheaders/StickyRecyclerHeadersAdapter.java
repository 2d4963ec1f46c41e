package com.xh.acldtch.widget.stickyheaders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items fall into groups, each with a header row drawn above its first item and
 * kept at the top while the group scrolls. A negative header id means no header.
 */
public interface StickyRecyclerHeadersAdapter {
    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemCount();
}
