package com.xh.acldlib.image.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed (pinch, double tap) between the minimum and
 * maximum scale and dragged while zoomed. Scale 1 is the fitted image.
 */
public class PhotoView extends AppCompatImageView {

    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private float scale = 1f;
    private float translateX;
    private float translateY;

    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                translateX -= distanceX;
                translateY -= distanceY;
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale < maximumScale ? Math.min(scale * 2f, maximumScale) : minimumScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
        if (scale < minimumScale) {
            setScale(minimumScale);
        }
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
        if (scale > maximumScale) {
            setScale(maximumScale);
        }
    }

    public float getScale() {
        return scale;
    }

    /** Zooms about the centre of the view, kept within the minimum and maximum scale. */
    public void setScale(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        float clamped = Math.max(minimumScale, Math.min(maximumScale, newScale));
        float factor = clamped / scale;
        translateX = focusX - (focusX - translateX) * factor;
        translateY = focusY - (focusY - translateY) * factor;
        scale = clamped;
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = Math.max(1f, minimumScale);
        translateX = 0;
        translateY = 0;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        getParent().requestDisallowInterceptTouchEvent(scale > minimumScale);
        return true;
    }

    /** The fitted image scaled and moved, never dragged past its edges. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, width, height);
        drawMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        drawMatrix.postScale(scale, scale);
        RectF shown = new RectF(src);
        drawMatrix.mapRect(shown);
        translateX = clampTranslate(translateX, shown.width(), width);
        translateY = clampTranslate(translateY, shown.height(), height);
        drawMatrix.postTranslate(translateX - shown.left + (shown.width() < width ? (width - shown.width()) / 2f - translateX : 0),
                translateY - shown.top + (shown.height() < height ? (height - shown.height()) / 2f - translateY : 0));
        setImageMatrix(drawMatrix);
    }

    /** The left (top) of an image of size shown in a view of size view: centred when smaller, else within the edges. */
    private static float clampTranslate(float translate, float shown, float view) {
        if (shown <= view) {
            return (view - shown) / 2f;
        }
        return Math.max(view - shown, Math.min(0, translate));
    }
}
