package com.xh.acldlib.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that survives the list's data changing under a layout pass (the
 * "Inconsistency detected" index error is logged instead of crashing the screen).
 */
public class CatchIndexOutLinearLayoutManager extends LinearLayoutManager {

    public CatchIndexOutLinearLayoutManager(Context context) {
        super(context);
    }

    public CatchIndexOutLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CatchIndexOutLLM", "layout with stale data", e);
        }
    }
}
