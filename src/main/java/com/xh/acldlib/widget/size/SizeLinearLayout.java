package com.xh.acldlib.widget.size;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A linear layout that grows with its content up to a set height (none until changeMaxHeight). */
public class SizeLinearLayout extends LinearLayout {
    private int mMaxHeight;

    public SizeLinearLayout(Context context) {
        this(context, null);
    }

    public SizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The highest the layout may be, in pixels; 0 or less lifts the limit. */
    public void changeMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, SizeFrameLayout.limitHeightSpec(heightMeasureSpec, mMaxHeight));
    }
}
