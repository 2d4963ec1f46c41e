package com.xh.questiontype.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that leaves stylus gestures to its items (handwriting in them), while fingers scroll it as
 * usual.
 */
public class RecyclerViewExt extends RecyclerView {

    public RecyclerViewExt(Context context) {
        super(context);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isPen = ev.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
        return !isPen && super.onInterceptTouchEvent(ev);
    }
}
