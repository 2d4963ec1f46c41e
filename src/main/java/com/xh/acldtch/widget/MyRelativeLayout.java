/*
 * A RelativeLayout that takes every touch away from its children and consumes it itself whenever
 * the linked AbiSlideMenu reports a current screen other than 1; with no menu set, or on screen 1,
 * it behaves normally.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    private AbiSlideMenu draglayout;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (draglayout != null) {
            int currentScreen = draglayout.getCurrentScreen();
            if (currentScreen != 1) {
                // Intercepting sends the rest of the gesture to onTouchEvent below instead of to
                // the children.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (draglayout != null) {
            int currentScreen = draglayout.getCurrentScreen();
            if (currentScreen != 1) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setDragLayout(AbiSlideMenu draglayout) {
        this.draglayout = draglayout;
    }

}
