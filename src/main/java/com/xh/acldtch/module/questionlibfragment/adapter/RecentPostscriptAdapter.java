/*
 * Shows Postscripts items in a RecyclerView with one row layout. Each holder is built from the
 * inflated view with type 100 and the click listener given to the constructor. Binding hands the
 * row's Postscripts item to the holder's setValue.
 */
package com.xh.acldtch.module.questionlibfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.module.questionlibfragment.adapter.viewholder.RecentPostscriptViewHolder;

public class RecentPostscriptAdapter extends BaseRecyclerViewAdapterOld<RecentPostscriptViewHolder, Postscripts> {


    @Override
    protected RecentPostscriptViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(23336);
        // Delegates to newItemViewHolder, which inflates viewType as a layout resource id.
        RecentPostscriptViewHolder holder = newItemViewHolder(parent, viewType);
        AppMethodBeat.o(23336);
        return holder;
    }

    @Override
    protected RecentPostscriptViewHolder onCreateViewHolder(ViewGroup parent) {
        AppMethodBeat.i(23337);
        AppMethodBeat.o(23337);
        return null;
    }

    public RecentPostscriptAdapter(Context context, OnListItemClickListener itemClickListener) {
        // The base class keeps this listener as mItemClickListener, which is handed to every
        // holder created.
        super(context, itemClickListener);
    }


    protected RecentPostscriptViewHolder newItemViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(23333);
        View itemView = mInflater.inflate(viewType, parent, false);
        RecentPostscriptViewHolder holder = new RecentPostscriptViewHolder(itemView, 100, mItemClickListener);
        AppMethodBeat.o(23333);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecentPostscriptViewHolder holder, int position) {
        AppMethodBeat.i(23335);
        // Every position is bound the same way with no type check, since this adapter has one kind
        // of row.
        holder.setValue(position, (Postscripts) getItem(position));
        AppMethodBeat.o(23335);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.item_recent_postscript;
    }
}
