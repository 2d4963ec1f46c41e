/*
 * Resizes the parent view's height as the user drags this button up or down. On ACTION_DOWN the
 * touch listener records the finger's Y and looks up the parent view once. On each ACTION_MOVE it
 * sets the parent's layout height to its current height plus the drag offset. That height is
 * clamped between minHeight (120dp) and the screen height minus 300 pixels, and the result goes to
 * HeightCallBack. setScrollLayoutHeight sets the parent height directly, with no clamp and no
 * callback.
 */
package com.xh.acldtch.module.answersheet.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;

import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.LogUtils;

/**
 * @Description 拖动调整父布局高度的按钮
 */
public class ScrollImageButton extends ImageButton {

    /**
     * Y of the ACTION_DOWN in this view's own coordinates; each move event measures its offset
     * from this value.
     */
    private float downY;
    private View parentView;
    /**
     * Unclamped height from the most recent move, or -1 before any move has happened.
     */
    private int lastViewHeight = -1;
    private HeightCallBack callBack;
    /**
     * Lower bound in pixels for the parent height, filled in by the constructor from 120dp.
     */
    private int minHeight;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float moveY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        // The parent is looked up only on the first down event. If the parent is
                        // not a View it stays null, and move events then do nothing.
                        if (parentView == null) {
                            ViewParent parent = getParent();
                            if (parent instanceof View) {
                                parentView = (View) parent;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (QTUtils.IS_DEBUG) {
                            LogUtils.INSTANCE.d("ScrollImageButton", "ACTION_MOVE ");
                        }

                        if (parentView != null) {
                            ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                            // Example: parent height 500, downY 20, moveY 50 gives 530. Dragging
                            // upward makes moveY smaller than downY and shrinks the parent.
                            layoutParams.height = (int) (parentView.getHeight() + moveY - downY);
                            lastViewHeight = layoutParams.height;
                            if (QTUtils.IS_DEBUG) {
                                LogUtils.INSTANCE.d("ScrollImageButton", "lastViewHeight = " + lastViewHeight);
                                LogUtils.INSTANCE.d("ScrollImageButton", "XHScreenUtil.getScreenHeight() - 300 = " + (XHScreenUtil.getScreenHeight() - 300));
                                LogUtils.INSTANCE.d("ScrollImageButton", "minHeight = " + minHeight);
                            }
                            // Heights strictly inside the bounds are applied as they are; anything
                            // else is clamped first. Example: screen height 1920 gives an upper
                            // bound of 1620, so a computed 1700 becomes 1620, and at 120dp on
                            // density 2 a computed 200 becomes 240.
                            if (lastViewHeight > minHeight && lastViewHeight < XHScreenUtil.getScreenHeight() - 300) {
                                parentView.setLayoutParams(layoutParams);
                            } else {
                                if (lastViewHeight <= minHeight) {
                                    layoutParams.height = minHeight;
                                } else if (lastViewHeight >= XHScreenUtil.getScreenHeight() - 300) {
                                    layoutParams.height = XHScreenUtil.getScreenHeight() - 300;
                                }
                            }
                            // The callback receives the clamped height, while lastViewHeight keeps
                            // the raw value.
                            if (callBack != null) {
                                callBack.changeHeight(layoutParams.height);
                            }
                            parentView.setLayoutParams(layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                }
                // Returning true consumes every event, so the button's own touch handling never
                // runs and the move events keep coming to this listener.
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
        // Converts 120dp into pixels for the current screen density.
        minHeight = dipToPX(context, 120);
        setOnTouchListener(onTouchListener);
        setPadding(0, 10, 0, -1);
        setBackgroundDrawable(null);
    }

    public void setScrollLayoutHeight(int layoutHeight) {
        // Throws if the button has no parent or the parent is not a ViewGroup. It leaves
        // lastViewHeight unchanged.
        ViewGroup parent = (ViewGroup) getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        layoutParams.height = layoutHeight;
        parent.setLayoutParams(layoutParams);
    }

    private static int dipToPX(Context context, float dip) {
        // Scales by display density and truncates, e.g. 120dp at density 1.5 gives 180 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public interface HeightCallBack {
        void changeHeight(int height);
    }

    public void setCallBack(HeightCallBack callBack) {
        this.callBack = callBack;
    }
}
