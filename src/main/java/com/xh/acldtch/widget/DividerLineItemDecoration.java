package com.xh.acldtch.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A line between list rows; orientation 1 (vertical list) or 0 (horizontal).
 */
public class DividerLineItemDecoration extends DividerItemDecoration {

    public DividerLineItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
