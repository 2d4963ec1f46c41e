/*
 * Inflates the item_divider_big layout against the parent without attaching it, letting
 * RecyclerView add the row, and binds no data of its own.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;

public class DividerBigHolder extends BaseRecyclerViewHolder {

    public DividerBigHolder(ViewGroup parent){
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider_big, parent, false));

    }
}
