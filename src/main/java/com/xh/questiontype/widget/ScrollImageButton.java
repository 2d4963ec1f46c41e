/*
 * An image button that works as a drag handle: dragging it vertically resizes the view that
 * contains it. On ACTION_DOWN the touch listener records the touch Y and, the first time, caches
 * the button's parent. Each ACTION_MOVE adds the drag offset to the parent's current height. It
 * then clamps the result between a 120dp minimum and the screen height minus 300 px, and applies
 * it.
 */
package com.xh.questiontype.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;

import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.util.XHScreenUtil;

public class ScrollImageButton extends ImageButton{
    private static final String TAG = "ScrollImageButton";
    /**
     * Lower bound for the parent's height in pixels, converted from 120dp in the constructor.
     */
    private int minHeight;
    private float downY;
    private View parentView;//滑动的视图
    /**
     * Requested height before clamping; stays -1 until the first move.
     */
    private int lastViewHeight = -1;
    /**
     * 触屏滑动监听
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Y is relative to this button, so the drag offset is measured against the ACTION_DOWN
            // position.
            float moveY = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:// 滑动事件
                    if (QTUtils.IS_DEBUG) {
                        QTLogUtils.d(TAG, "ACTION_MOVE ");
                    }
                    // A move that arrives before any ACTION_DOWN has no parent yet and is ignored.
                    if(parentView != null){
                        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                        // Starts from the parent's measured height: with height 400, downY 20 and
                        // moveY 50 the request is 430.
                        layoutParams.height = (int) (parentView.getHeight() + moveY - downY);
                        lastViewHeight = layoutParams.height;
                        if (QTUtils.IS_DEBUG) {
                            QTLogUtils.d(TAG, "lastViewHeight = " + lastViewHeight);
                            QTLogUtils.d(TAG, "XHScreenUtil.getScreenHeight() - 300 = " + (XHScreenUtil.getScreenHeight() - 300));
                            QTLogUtils.d(TAG, "minHeight = " + minHeight);
                        }
                        // Heights at or past either bound are pinned to that bound before the
                        // final setLayoutParams applies them.
                        if(lastViewHeight > minHeight && lastViewHeight < (XHScreenUtil.getScreenHeight() - 300)){
                            parentView.setLayoutParams(layoutParams);
                        } else if(lastViewHeight <= minHeight) {
                            layoutParams.height = minHeight;
                        } else if(lastViewHeight >= (XHScreenUtil.getScreenHeight() - 300)) {
                            layoutParams.height = XHScreenUtil.getScreenHeight() - 300;
                        }
                        parentView.setLayoutParams(layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:// 点击事件
                    downY = event.getY();
                    // The parent is looked up once and reused for later gestures.
                    if(parentView == null){
                        ViewParent parent = getParent();
                        if(parent instanceof View){
                            parentView = (View) parent;
                        }
                    }
                    break;
            }
            // Because every event is consumed, the ImageButton's own onTouchEvent, and with it
            // click handling, never runs.
            return true;
        }
    };


    public ScrollImageButton(Context context) {
        this(context, null);
    }

    public ScrollImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With density 2.0 this gives 240 px.
        minHeight = dipToPX(context, 120);
        setOnTouchListener(onTouchListener);
        int padding = 0;
        // Padding is in pixels: left 0, top 10, right 10, bottom 0.
        setPadding(padding, 10, 10 ,0);
        setBackgroundDrawable(null);
    }

    /***
     * 工具方法，转化dp成px
     * @param context
     * @param dip
     * @return
     */
    private static int dipToPX(Context context, float dip) {
        // applyDimension multiplies by the display density and the cast truncates, so 120dp at
        // density 1.33 gives 159 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
