/*
 * Inflates a title row and shows a title string in it.
 */
package com.xh.acldtch.module.work.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;

/**
 * 作业title
 */
public class WorkTitleHolder extends BaseRecyclerViewHolder {
    private TextView tvTitle;

    public WorkTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_title, parent, false));
        // If the inflated root is not a TextView, tvTitle stays null and setTitle then does
        // nothing.
        if (itemView instanceof TextView) {
            tvTitle = (TextView) itemView;
        }
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            // A null title is shown as empty text.
            tvTitle.setText(title == null ? "" : title);
        }
    }
}
