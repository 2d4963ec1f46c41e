package com.xh.acldlib.widget.size;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A frame layout that grows with its content up to a set height (none until changeMaxHeight). */
public class SizeFrameLayout extends FrameLayout {
    private int mMaxHeight;

    public SizeFrameLayout(Context context) {
        this(context, null);
    }

    public SizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The highest the layout may be, in pixels; 0 or less lifts the limit. */
    public void changeMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, limitHeightSpec(heightMeasureSpec, mMaxHeight));
    }

    /** The height spec held to maxHeight: an exact or at-most size is cut to it, an open one becomes at most it. */
    static int limitHeightSpec(int heightMeasureSpec, int maxHeight) {
        if (maxHeight <= 0) {
            return heightMeasureSpec;
        }
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, maxHeight), mode);
    }
}
