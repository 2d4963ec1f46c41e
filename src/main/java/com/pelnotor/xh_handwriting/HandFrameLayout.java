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

    private HandWritingView actionDispatchView;

    /**
     * The writing view the frame's touches are meant for: while it can write or erase, a touch
     * anywhere in the frame is kept from the outer containers.
     */
    public void setActionDispatchView(HandWritingView actionDispatchView) {
        this.actionDispatchView = actionDispatchView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            boolean writing = actionDispatchView != null
                    ? actionDispatchView.isCanDraw() && (actionDispatchView.getActionType() == HandWritingView.ACTION_TYPE_WRITE
                    || actionDispatchView.getActionType() == HandWritingView.ACTION_TYPE_RUBBER)
                    : HandScrollView.isOnWritingView(this, ev.getX(), ev.getY());
            getParent().requestDisallowInterceptTouchEvent(writing);
        }
        return super.dispatchTouchEvent(ev);
    }
}
