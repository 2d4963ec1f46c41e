/*
 * Turns the button into a drag handle that resizes its parent view's height. On ACTION_DOWN the
 * touch listener records the finger's y and caches the parent. On each ACTION_MOVE it sets the
 * parent's height to its current height minus the finger's offset from that y, clamped between
 * minHeight and the screen height minus 300 px. The listener returns true for every event, so
 * while the button is enabled its own onTouchEvent, and any click handling there, is not reached.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageButton;

import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.LogUtils;

public class TopSrollImageButton extends AppCompatImageButton {

    private static final String TAG = "TopSrollImageButton";

    private float downY;
    private View parentView;
    private int lastViewHeight = -1;


    private int minHeight;   //控件设置最小高度



    public TopSrollImageButton(Context context) {
        this(context, null);
    }

    public TopSrollImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopSrollImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 120 dp is converted to px with the display density and truncated toward zero; density 2
        // gives 240 px.
        minHeight = dipToPX(context,120);
        setOnTouchListener(onTouchListener);
    }

    private static int dipToPX(Context context, float dip){
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics());
        return value;
    }

    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float delta;
            float y = event.getY();
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();

                    if (parentView == null){
                        ViewParent parent = getParent();
                        if (parent instanceof View){
                            parentView = (View) parent;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (QTUtils.IS_DEBUG){
                        LogUtils.INSTANCE.d(TAG,"ACTION_MOVE ");
                    }

                    // If the parent is not a View, or no ACTION_DOWN came first, moves change
                    // nothing.
                    if (parentView != null){
                        ViewGroup.LayoutParams lp = parentView.getLayoutParams();
                        delta = y - downY;
                        // Dragging up gives a negative delta and a taller parent: a finger 30 px
                        // above downY on a 500 px parent requests 530. The result is rounded
                        // toward zero.
                        lp.height = (int) (parentView.getHeight() - delta);

                        lastViewHeight =  lp.height;

                        if (QTUtils.IS_DEBUG) {
                            LogUtils.INSTANCE.d(TAG, "lastViewHeight = "+lastViewHeight);
                            LogUtils.INSTANCE.d(TAG, "XHScreenUtil.getScreenHeight() - 300 = "+(XHScreenUtil.getScreenHeight() - 300));
                            LogUtils.INSTANCE.d(TAG, "minHeight = "+minHeight);
                        }

                        // Heights strictly inside the range are applied as they are. A height at
                        // or beyond a bound is replaced by that bound, so with minHeight 240 a
                        // request of 200 becomes 240. lastViewHeight keeps the value before
                        // clamping.
                        if (lastViewHeight > minHeight && lastViewHeight < (XHScreenUtil.getScreenHeight() - 300)) {
                            parentView.setLayoutParams(lp);
                        } else {
                            //超出范围时将其设置为边界值
                            if (lastViewHeight <= minHeight) {
                                lp.height = minHeight;
                            } else if (lastViewHeight >= (XHScreenUtil.getScreenHeight() - 300)) {
                                lp.height = (XHScreenUtil.getScreenHeight() - 300);
                            }

                            parentView.setLayoutParams(lp);
                        }
                    }

                    break;
            }
            return true;
        }
    };






}
