package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older name of SwipRecyclerView, used by the older correction screens.
 */
public class SwipeRecyclerView extends SwipRecyclerView {

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
