/*
 * Draws a blinking cursor as a vertical blue line, 2dp wide and 200 px tall at x 0. setStatus
 * starts the timer 400 ms from now. scheduleDrawable toggles visibility once that time has passed
 * and reposts itself through scheduleSelf. The posted runnable reschedules and then invalidates
 * the host View. Blinking continues only while the drawable is enabled and has a callback.
 */
package com.xh.questiontype.core.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.xh.questiontype.constants.QTConstants;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * 游标样式的Drawable
 */
public class CursorDrawable  extends Drawable {
    // 轮询间隔
    private static final int TIME_INTERVAL = 400; // ms
    private Paint mPaint;
    // 光标的宽度
    private int mStrokeWidth;

    private boolean mSwitch = true;
    private boolean mEnabled;
    private long mNextSwitchTime;
    private boolean mIsLongShow;


    public CursorDrawable() {
        mStrokeWidth = DensityUtil.dp2px(2.0F);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(QTConstants.PenColor.BLUE);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // 每次togetime切换闪烁效果
        if (mSwitch) {
            canvas.drawLine(0, 0, 0, 200 , mPaint);
        }
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Returns half the stroke; for example, 6 px gives 3. A line drawn at x 0 is centered on 0, so
     * half its width falls left of the bounds.
     */
    public int getStrokeWidthOffset() {
        return mStrokeWidth / 2;
    }

    public void setLongShow(boolean mLongShow) {
        this.mIsLongShow = mLongShow;
    }

    public void setStatus(boolean enabled) {
        this.mEnabled = enabled;
        // The deadline is reset from now, so each status change waits a full interval before the
        // next toggle.
        this.mNextSwitchTime = SystemClock.uptimeMillis()+ TIME_INTERVAL;
        scheduleDrawable();
    }

    /**
     * scheduleSelf has the callback run this at mNextSwitchTime. It updates the state and the next
     * deadline first, then redraws.
     */
    private Runnable scheduleRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleDrawable();
            final Callback callback = getCallback();
            if (callback instanceof View) {
                ((View)callback).invalidate();
            }
        }
    };

    private void scheduleDrawable() {
        if (SystemClock.uptimeMillis() > mNextSwitchTime) {
            // With long-show set, the cursor becomes visible whatever its state. The flag is then
            // cleared, so it affects one toggle only.
            mSwitch = mIsLongShow || !mSwitch;
            mIsLongShow = false;
            // 记录下一次切换的时间
            mNextSwitchTime += TIME_INTERVAL;
        }
        // Once disabled, no runnable is posted, so the cursor freezes in its last visible or
        // hidden state.
        if (mEnabled && getCallback() != null) {
            scheduleSelf(scheduleRunnable , mNextSwitchTime);
        }
    }

}
