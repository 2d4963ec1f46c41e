package com.pelnotor.xh_handwriting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 内含手写 View 的容器：手指落在可书写的 HandWritingView 上时，不让外层容器拦截（滚动、翻页）
 */
public class HandFrameLayout extends FrameLayout {

    public HandFrameLayout(Context context) {
        super(context);
    }

    public HandFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(HandScrollView.isOnWritingView(this, ev.getX(), ev.getY()));
        }
        return super.dispatchTouchEvent(ev);
    }
}
