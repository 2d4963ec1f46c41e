/*
 * Slides its first child (the row) left over its second child (the menu) by translationX alone, so
 * nothing is re-laid out while dragging. onInterceptTouchEvent claims a gesture once it turns
 * mostly sideways, onTouchEvent then follows the finger and on release snaps to open or closed,
 * and listeners hear only real flips of the open flag.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row with a menu behind it: the first child is the row, the second the menu at its right.
 * Dragging the row left by more than half the menu's width opens it; a tap or close() shuts it.
 */
public class SwipItemLayout extends FrameLayout {
    private final int touchSlop;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean swipeEnable = true;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipItemLayout(Context context) {
        this(context, null);
    }

    public SwipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels a finger must travel before a move counts as a drag, scaled for the device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * 0 without a menu child; open() then does nothing and dragging clamps the row at 0.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = getWidth();
            // Pins the menu to the right edge at its measured size; translationZ -1 draws it
            // beneath the row, so it shows only where the row has slid away.
            menu.layout(width - menu.getMeasuredWidth(), 0, width, menu.getMeasuredHeight());
            menu.setTranslationZ(-1);
        }
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            close();
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        View content = content();
        if (content == null || menuWidth() == 0) {
            return;
        }
        // Set even when already open, so a half-dragged row snaps back fully; listeners are told
        // only on a closed-to-open change.
        content.setTranslationX(-menuWidth());
        if (!open) {
            open = true;
            // Iterating a copy lets a listener add listeners while being called.
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onSwipeOpen(this);
            }
        }
    }

    public void close() {
        View content = content();
        if (content != null) {
            content.setTranslationX(0);
        }
        if (open) {
            open = false;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onSwipeClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Claims the gesture only when the sideways move beats both the slop and the
                // vertical move, e.g. dx 30, dy 10, slop 24; a mostly vertical move stays with the
                // scrolling parent, which is then kept from taking the drag back.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || content() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                dragging = dragging || Math.abs(ev.getX() - downX) > touchSlop;
                // Measured from where the row rested at touch-down: with a 200 px menu open, a
                // finger 50 px right gives -200 + 50 = -150, clamped to -200..0.
                float start = open ? -menuWidth() : 0;
                float x = Math.max(-menuWidth(), Math.min(0, start + ev.getX() - downX));
                content().setTranslationX(x);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens only after a real drag that uncovered over half the menu: with 200 px,
                // -120 opens and -80 closes; a plain tap always closes.
                if (dragging && -content().getTranslationX() > menuWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Told when the menu opens or closes.
     */
    public interface SwipeListener {
        void onSwipeOpen(SwipItemLayout layout);

        void onSwipeClose(SwipItemLayout layout);
    }
}
