/*
 * A LinearLayout whose first child acts as a drag handle that resizes this layout's parent. The
 * touch listener is attached to that child whenever the window visibility changes. It caches the
 * parent on the first ACTION_DOWN. On each move it adds the drag offset to the parent's layout
 * height and clamps it between a top limit and a bound that keeps a margin above the screen
 * bottom.
 */
package com.xh.questiontype.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.xh.questiontype.R;
import com.xh.xhcore.common.util.XHScreenUtil;

public class ScrollLinearLayout extends LinearLayout {

    /**
     * Minimum parent height in pixels, read from qt_dp_100.
     */
    private int mLimitTop;
    private int minMarginBottom;//距离屏幕底部至少要保留的高度

    public ScrollLinearLayout(Context context) {
        this(context, null);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getDimensionPixelSize rounds, while getDimensionPixelOffset on the next line truncates.
        mLimitTop = getResources().getDimensionPixelSize(R.dimen.qt_dp_100);
        minMarginBottom = getResources().getDimensionPixelOffset(R.dimen.qt_dp_300);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only the first child gets the listener, and nothing is attached when there are no
        // children.
        View childAt = getChildAt(0);
        if (childAt != null) {
            childAt.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * 触屏滑动监听
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        private View mParentView;//滑动的视图
        private float mDownY;
        // Reused on every move to receive the parent's window position without allocating.
        private int[] mLocation = new int[2];

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float moveY = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:// 滑动事件
                    if (mParentView != null) {
                        ViewGroup.LayoutParams layoutParams = mParentView.getLayoutParams();
                        // Uses the declared layout height, not the measured one; a negative
                        // constant such as WRAP_CONTENT (-2) plus a small drag falls below
                        // mLimitTop and snaps to it.
                        float newHeight = layoutParams.height + moveY - mDownY;
                        mParentView.getLocationInWindow(mLocation);
                        if (newHeight <= mLimitTop){
                            newHeight = mLimitTop;
                        } else if (newHeight >= XHScreenUtil.getScreenHeight() - mLocation[1] - minMarginBottom) {
                            newHeight = XHScreenUtil.getScreenHeight() - mLocation[1] - minMarginBottom;
                        }
                        layoutParams.height = (int) newHeight;

                        mParentView.setLayoutParams(layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:// 点击事件
                    mDownY = event.getY();
                    if (mParentView == null) {
                        // getParent here belongs to this layout, so the resized view is the
                        // layout's parent.
                        ViewParent parent = getParent();
                        if (parent instanceof View) {
                            mParentView = (View) parent;
                        }
                    }
                    break;
            }
            // All events are consumed so the child keeps the whole gesture.
            return true;
        }
    };
}
