package com.xh.questiontype.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xh.questiontype.R;
import com.xh.xhcore.common.util.XHScreenUtil;

/**
 * A bar that is dragged up and down to resize the view just above it in its parent (the header it
 * belongs to). The header keeps at least qt_dp_100 and leaves at least the bottom limit (qt_dp_300
 * by default) of the screen below it.
 */
public class ScrollHeaderLayout extends LinearLayout {

    private final int mLimitTop;
    private int mLimitMarginBottom;
    private float mDownY;
    private final int[] mLocation = new int[2];

    public ScrollHeaderLayout(Context context) {
        this(context, null);
    }

    public ScrollHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLimitTop = getResources().getDimensionPixelSize(R.dimen.qt_dp_100);
        mLimitMarginBottom = getResources().getDimensionPixelOffset(R.dimen.qt_dp_300);
    }

    /**
     * Sets the bottom limit back to its default and holds the header to it, so a header that was
     * hidden comes back no taller than the screen allows.
     */
    public void resetDefLimitMarginBottom() {
        mLimitMarginBottom = getResources().getDimensionPixelOffset(R.dimen.qt_dp_300);
        View header = getHeaderView();
        if (header != null && header.getLayoutParams() != null && header.getLayoutParams().height > 0) {
            resizeHeader(header, header.getLayoutParams().height);
        }
    }

    private View getHeaderView() {
        if (!(getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        int index = parent.indexOfChild(this);
        return index > 0 ? parent.getChildAt(index - 1) : null;
    }

    private void resizeHeader(View header, float newHeight) {
        header.getLocationInWindow(mLocation);
        int maxHeight = XHScreenUtil.getScreenHeight() - mLocation[1] - mLimitMarginBottom;
        if (newHeight >= maxHeight) {
            newHeight = maxHeight;
        }
        if (newHeight <= mLimitTop) {
            newHeight = mLimitTop;
        }
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        layoutParams.height = (int) newHeight;
        header.setLayoutParams(layoutParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View header = getHeaderView();
        if (header == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getRawY();
                resizeHeader(header, header.getHeight() + moveY - mDownY);
                mDownY = moveY;
                return true;
            default:
                return true;
        }
    }
}
