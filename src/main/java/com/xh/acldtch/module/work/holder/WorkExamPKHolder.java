/*
 * Adapter-library view holder that wraps a given view and adds no fields or binding.
 */
package com.xh.acldtch.module.work.holder;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WorkExamPKHolder extends BaseViewHolder {

    public WorkExamPKHolder(View view) {
        super(view);
    }
}
