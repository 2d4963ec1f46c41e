/*
 * Plain RecyclerView holder that only wraps a footer view supplied by its caller.
 */
package com.xh.acldtch.module.work.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WorkExamFooterHolder extends RecyclerView.ViewHolder {
    public WorkExamFooterHolder(View itemView) {
        super(itemView);
    }
}
