/*
 * Holds a source string and, once it arrives, a bitmap to draw. Until setBitmap supplies one, draw
 * paints nothing and getOpacity reports translucent. setBitmapDimens can fix the intrinsic size
 * and bounds ahead of time, so layout can reserve the space. When a bitmap is set it passes
 * through BitmapUtils.validate with the stored dimensions, the bounds become the result's size,
 * and the host View area under the bounds is invalidated. Alpha and color filter changes go into
 * the shared Paint and trigger the same partial invalidation.
 */
package com.xh.questiontype.core.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.xh.questiontype.utils.BitmapUtils;

public class AsyncBitmapDrawable extends Drawable{

    private static final int DEFAULT_PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG //
            | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG ;

    private Paint mPaint = new Paint(DEFAULT_PAINT_FLAGS);

    /**
     * Both stay -1 until setBitmapDimens runs, so getIntrinsicWidth and getIntrinsicHeight report
     * -1, which Drawable treats as having no intrinsic size.
     */
    private int mBitmapWidth = -1;
    private int mBitmapHeight = -1;
    private Bitmap mBitmap;
    private String mSrc;

    public AsyncBitmapDrawable() {
    }

    public AsyncBitmapDrawable(String mSrc) {
        this.mSrc = mSrc;
    }

    public AsyncBitmapDrawable(String src,int width, int height) {
        this.mSrc = src;
        setBitmapDimens(width, height);
    }

    public AsyncBitmapDrawable(String src,Bitmap bitmap) {
        this.mSrc  = src;
        setBitmap(bitmap);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A null source rect scales the whole bitmap into the current bounds.
        if (mBitmap != null) {
            // Draw our bitmap in the new bounds
            canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != mPaint.getAlpha()) {
            mPaint.setAlpha(alpha);
            invalidateBounds();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        mPaint.setColorFilter(cf);
        invalidateBounds();
    }

    @Override
    public int getOpacity() {
        // The result is opaque only when a bitmap exists, it has no alpha channel and the paint
        // alpha is the full 255.
        return mBitmap == null || mBitmap.hasAlpha() || mPaint.getAlpha() < 255
                ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    public void setBitmapDimens(int width, int height) {
        mBitmapWidth = width;
        mBitmapHeight = height;
        setBounds(0 , 0 , width , height);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmapHeight;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String mSrc) {
        this.mSrc = mSrc;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        final Bitmap old = mBitmap;
        // validate gets the dimensions set earlier, or -1 each if none were set. Its return value,
        // not the argument, is what gets compared and stored.
        bitmap = BitmapUtils.validate(bitmap , mBitmapWidth ,
                mBitmapHeight);
        // If validation yields the instance already held, the bounds reset and the redraw are
        // skipped.
        if (old != bitmap) {
            mBitmap = bitmap;
            setBounds(0 , 0 , mBitmap.getWidth() , mBitmap.getHeight());
            invalidateBounds();
        }
    }

    /**
     * A redraw is only requested when the callback is a View; any other callback, or none, gets
     * nothing from here.
     */
    private void invalidateBounds(){
        final Callback callback = getCallback();
        if (callback instanceof View) {
            final View view = (View)callback;
            final int scrollX = view.getScrollX();
            final int scrollY = view.getScrollY();
            final Rect r = getBounds();
            // View.invalidate with a rect subtracts the view's scroll itself, so the scroll is
            // added to the bounds first to hit the drawable's area.
            view.invalidate(scrollX + r.left , scrollY + r.top , scrollX + r.right ,
                    scrollY + r.bottom);
        }
    }
}
