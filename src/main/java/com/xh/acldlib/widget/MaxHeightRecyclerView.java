/*
 * Caps the list's height by rewriting the height spec. onMeasure passes RecyclerView an AT_MOST
 * spec set to the smaller of mMaxHeight and the parent's size, so the list wraps short content and
 * stops growing at the cap. setMaxHeight takes pixels and asks for a new layout.
 */
package com.xh.acldlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list that grows with its items up to a maximum height (default 300dp), then scrolls. */
public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default cap is 300dp in pixels, for example 900 px at density 3.
        mMaxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int limit = mMaxHeight;
        // An UNSPECIFIED spec carries no usable size, so only the cap applies there. An EXACTLY
        // spec is turned into AT_MOST as well, so the list can come out shorter than the size the
        // parent asked for.
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED) {
            limit = Math.min(limit, View.MeasureSpec.getSize(heightSpec));
        }
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
    }
}
