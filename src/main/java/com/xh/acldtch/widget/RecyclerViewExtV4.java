/*
 * A RecyclerView that does not intercept a touch whose first pointer is a stylus, so pen gestures
 * reach the child views instead of being taken for list scrolling; finger touches use the normal
 * interception.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class RecyclerViewExtV4 extends RecyclerView {

    public RecyclerViewExtV4(Context context) {
        super(context);
    }

    public RecyclerViewExtV4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewExtV4(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(26654);
        // 手写笔触摸时不拦截事件
        boolean isPassivePen = ev.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
        // Short-circuiting means the superclass never sees stylus events here, so its drag
        // tracking does not start from them.
        boolean ret = !isPassivePen && super.onInterceptTouchEvent(ev);
        AppMethodBeat.o(26654);
        return ret;
    }
}
