/*
 * Recycler row that inflates an empty footer and sets its height from a given vertical offset, so
 * the list end can be padded by a computed amount.
 */
package com.xh.acldtch.module.work.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;

public class FootEmptyHolder extends BaseRecyclerViewHolder {

    public FootEmptyHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_empty, parent, false));
    }

    /**
     * The cast truncates moveY toward zero before the two pixels are added, so a moveY of 10.7
     * gives a row height of 12 px.
     */
    public void setData(float moveY) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // 高度在给定值上多加2px
        layoutParams.height = (int) moveY + 2;
        itemView.setLayoutParams(layoutParams);
    }
}
