/*
 * Adapter with a fixed count of three and no data or state. Holder creation returns null and
 * binding leaves the holder unchanged.
 */
package com.xh.acldtch.statistic.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ClassDataStatisticRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
