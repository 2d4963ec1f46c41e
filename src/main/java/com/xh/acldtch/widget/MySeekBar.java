/*
 * A seek bar whose touch input can be turned off: after setSeekable(false), onTouchEvent consumes
 * every event without passing it on, so the thumb cannot be dragged, while progress can still be
 * set in code.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 进度条
 */
public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean canSeek = true;

    public void setSeekable(boolean canSeek) {
        this.canSeek = canSeek;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canSeek) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }
}
