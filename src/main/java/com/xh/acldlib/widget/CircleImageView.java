/*
 * Draws an image view's content through a circular clip. onDraw takes the largest circle that fits
 * the view, paints the fill colour inside the ring, clips the image to that inner circle and then
 * strokes the border around it. The setters only change paint state and request a redraw.
 */
package com.xh.acldlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image cut to the largest circle that fits the view (head images), on a fill colour and with a
 * ring of the border colour around it.
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * The clip path is kept in a field and rebuilt on each draw, so onDraw creates no new Path.
     */
    private final Path mClip = new Path();
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Border width in pixels, kept at zero or more by setBorderWidth; 0 draws no ring.
     */
    private int mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = Math.max(0, borderWidth);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The picture sits inside the ring, so the ring never covers it.
        float inner = Math.max(0f, radius - mBorderWidth);
        // A transparent fill, which is the default, is skipped rather than drawn.
        if (mFillPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, inner, mFillPaint);
        }
        mClip.reset();
        mClip.addCircle(cx, cy, inner, Path.Direction.CW);
        // save and restore limit the clip to the image, so the ring drawn afterwards is not cut
        // off.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // A stroke is centred on its circle, so a radius of radius minus half the width lands
            // the ring between the inner circle and the view edge. For example, a 100 px view with
            // a 4 px border gives radius 50 and inner 46, and the ring is drawn at 48, covering 46
            // to 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
