/*
 * Wraps ViewPager so that swiping between pages can be turned off at run time with
 * setEnableScroll; while it is off, both touch hooks return false and the pager neither claims nor
 * consumes gestures.
 */
package com.pribelio.component.base.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XhViewPager extends ViewPager {
    private boolean isEnableScroll = true;

    public XhViewPager(Context context) {
        super(context);
    }

    public XhViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean isEnableScroll) {
        this.isEnableScroll = isEnableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stylus input is never intercepted, so it reaches the child views
        boolean isFreeze = ev.getToolType(0)== MotionEvent.TOOL_TYPE_STYLUS;
        if (isFreeze){
            return false;
        }
        try {
            // With scrolling off, the parent logic is skipped; its exceptions are printed and the
            // event passes on.
            return isEnableScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unlike interception, exceptions here are not caught.
        return isEnableScroll && super.onTouchEvent(ev);
    }
}
