/*
 * Makes a handwriting-capable RecyclerView zoomable and pannable as a whole. Pinches set the
 * view's own scaleX/scaleY, and finger drags move it with setX/setY, clamped so the scaled content
 * stays within its frame. Each touch goes through onTouchEvent, which gives the event and current
 * size to the inner listener and then feeds a lazily built custom gesture detector; that detector
 * calls back onDrag, onFling, the onScale methods and onSingleClick. The shared mPreScale holds
 * the current zoom and is the base for every pinch step; when a pinch ends it is pushed into each
 * attached child's handwriting view. Stylus gestures skip interception, and paint settings and
 * saving are forwarded to a ScaleSheetAdapter and its holders.
 */
package com.xh.acldtch.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.base.RecyclerViewHandWriting;
import com.xh.acldtch.module.answersheet.adapter.ScaleSheetAdapter;
import com.xh.acldtch.module.answersheet.adapter.ScaleSheetHolder;
import com.xh.widget.login.R;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.scene.worker.ItemHolderClick;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

public class ScaleRecyclerView extends RecyclerViewHandWriting {
    private static String TAG = "ScaleFrameLayout";
    private YzyOnGestureListener mOnGestureListener;
    /**
     * Receives single taps; while it is null, taps do nothing.
     */
    private ItemHolderClick itemHolderClick;
    /**
     * 最小缩放比例
     */
    private float mMinScale = 1f;
    /**
     * 最大缩放比例
     */
    private float mMaxScale = 3.2f;
    /**
     * 缩放进行中
     */
    private boolean beginScale = false;
    /**
     * 自定义手势类
     */
    private YzyCustomGestureDetector mCustomGestureDetector;
    /**
     * 动态缩放插值器
     */
    private static final Interpolator sQuinticInterpolator = new Interpolator() {
        // Quintic ease-out f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, so it
        // moves fast at first and settles slowly.
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public void setItemHolderClick(ItemHolderClick itemHolderClick) {
        this.itemHolderClick = itemHolderClick;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
    }

    /**
     * Puts the view back at offset 0,0 before scaling to mMinScale; startScale's near-minimum
     * branch then adds pivot * (mMinScale - 1), which is 0 when mMinScale is 1.
     */
    public void restScale() {
        setX(0);
        setY(0);
        mOnGestureListener.startScale(mMinScale);
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public void setMaxScale(float mMaxScale) {
        this.mMaxScale = mMaxScale;
    }


    public ScaleRecyclerView(@NonNull Context context) {
        super(context);
        initGES();
    }

    public ScaleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGES();
    }

    public ScaleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGES();
    }

    private void initGES() {
        mOnGestureListener = new YzyOnGestureListener();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only pointer index 0 is checked: a stylus-led gesture is never intercepted, so pen
        // strokes reach the child handwriting views, while finger gestures follow RecyclerView's
        // normal interception.
        if (ev.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener must get the event first, because its callbacks read the pointer count from
        // it and this call refreshes the scaled width and height from the current size and
        // mPreScale.
        mOnGestureListener.setMotionEvent(event);
        if (mCustomGestureDetector == null) {
            // Built on the first touch and then kept for the life of the view.
            mCustomGestureDetector = new YzyCustomGestureDetector(getContext(), mOnGestureListener);
        }
        return mCustomGestureDetector.onTouchEvent(event);
    }

    private void superTouch(MotionEvent event) {
        // Calls RecyclerView's own touch handling directly, skipping the override above, so a
        // handed-over event scrolls the list without going back through the gesture detector.
        super.onTouchEvent(event);
    }

    /**
     * Receives the detector's callbacks and holds the pan and zoom state: mPreScale is the current
     * zoom, mScaleWidth/mScaleHeight the scaled size, and mLimitLeft/mLimitTop the travel ranges
     * last stored by the clamp helpers.
     */
    class YzyOnGestureListener implements OnYzyGestureListener {
        /**
         * 之前比例
         */
        private float mPreScale = 1;
        private float mScaleWidth;
        private float mScaleHeight;
        private float mLimitLeft;
        private float mLimitTop;
        private MotionEvent event;

        public YzyOnGestureListener() {
            // Uses the size at construction time; setMotionEvent recomputes both values on every
            // touch.
            mScaleWidth = getWidth() * mPreScale;
            mScaleHeight = getHeight() * mPreScale;
        }


        public void setMinScale() {
            mPreScale = mMinScale;
        }

        /**
         * 给一个鬼畜的开关
         */
        boolean dragLocked = false;

        public void setMotionEvent(MotionEvent event) {
            this.event = event;
            mScaleWidth = getWidth() * mPreScale;
            mScaleHeight = getHeight() * mPreScale;
        }

        @Override
        public void onDrag(float dx, float dy) {
            // Drags are ignored while a pinch runs, until 50 ms after it ends through beginScale,
            // and while two or more fingers are down, so a pinch never also pans.
            if (mCustomGestureDetector != null && mCustomGestureDetector.isScaling()) {
                return;
            }
            if (beginScale) {
                return;
            }
            if (event.getPointerCount() >= 2) {
                return;
            }
            LogUtils.INSTANCE.d(TAG, "开始拖拽");
            dragXY(dx, dy);
        }

        @SuppressLint("ClickableViewAccessibility")
        private void dragXY(float dx, float dy) {
            if (dragLocked) {
                return;
            }
            LogUtils.INSTANCE.d(TAG, "getPivotX" + getPivotX() + ";getPivotY:" + getPivotY());
            float revisedX = getRevisedX(getX() + dx);
            float halfScaledPivotX = getPivotX() * mPreScale / 2;
            if (revisedX == halfScaledPivotX && dx > 0 || revisedX == -mLimitLeft && dx < 0) {
                switchViewPagerInterceptTouchEvent(false);
            } else {
                switchViewPagerInterceptTouchEvent(true);
            }
            // getRevisedY must run before the check below because it refreshes mLimitTop. The
            // event goes to the list when the view sits at its highest allowed Y while the finger
            // moves down, or at its lowest while it moves up. At scale 1 both limits are 0, so
            // every vertical drag is handed over and the list scrolls normally.
            float revisedY = getRevisedY(getY() + dy);
            float minYLimit = getPivotY() * mPreScale - getPivotY();
            if (revisedY == minYLimit && dy > 0 || revisedY == -mLimitTop + minYLimit && dy < 0) {
                switchScrollViewInterceptTouchEvent(false);
            } else {
                switchScrollViewInterceptTouchEvent(true);
            }
            LogUtils.INSTANCE.i(TAG, "mLimitLeft = [" + mLimitLeft + "], mLimitTop = [" + mLimitTop + "], dx = [" + dx + "], dy = [" + dy + "], revisedX = [" + revisedX + "], revisedY = [" + revisedY + "] , getX = [" + getX() + "], getY = [" + getY() + "], getPivotX = [" + getPivotX() + "], getPivotY = [" + getPivotY() + "]");
            setX(revisedX);
            setY(revisedY);
        }

        private void switchViewPagerInterceptTouchEvent(boolean intercept) {
        }

        private void switchScrollViewInterceptTouchEvent(boolean intercept) {
            // Only the false case acts, replaying the current event into RecyclerView's own
            // onTouchEvent; passing true does nothing.
            if (event != null && !intercept) {
                LogUtils.INSTANCE.d(TAG, "y轴开始移交处理");
                superTouch(event);
            }
        }


        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
            if (mCustomGestureDetector != null && mCustomGestureDetector.isScaling()) {
                return;
            }
            if (event.getPointerCount() >= 2) {
                return;
            }
            // Only the vertical velocity is used, so a fling scrolls the list and never moves the
            // zoomed view sideways.
            ScaleRecyclerView.this.fling(0, (int) velocityY);
        }

        @Override
        public boolean onScaleBegin(YzyScaleGestureDetector scaleGestureDetector) {
            // beginScale stays true until 50 ms after onScaleEnd, blocking drags and single clicks
            // in the meantime; the curScale and a values computed below are only logged.
            beginScale = true;
            foucx = scaleGestureDetector.getFocusX();
            foucy = scaleGestureDetector.getFocusY();
            float curScale = Math.round(scaleGestureDetector.getScaleFactor() * mPreScale * 100f) / 100f;
            int a = (int) (scaleGestureDetector.getFocusX() * 1f / curScale);
            LogUtils.INSTANCE.d(TAG, "focusX:" + foucx + "------- focusY:" + foucy + "------- x :" + a + "----- curScale :" + curScale);
            return true;
        }

        /**
         * 缩放焦点
         */
        private float foucx = 0;
        private float foucy = 0;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onScale(YzyScaleGestureDetector detector) {
            if (event.getPointerCount() < 2) {
                return false;
            }
            LogUtils.INSTANCE.d(TAG, "开始缩放");
            // The step is taken relative to mPreScale and rounded to two decimals: factor 1.07 at
            // mPreScale 1.5 gives 1.605, which becomes 1.61. A step outside [mMinScale, mMaxScale]
            // is dropped whole rather than clamped and returns true, while an applied step returns
            // false.
            float curScale = Math.round(detector.getScaleFactor() * mPreScale * 100f) / 100f;
            if (curScale < mMinScale || curScale > mMaxScale) {
                LogUtils.INSTANCE.d(TAG, "缩放超过限制");
                return true;
            }
            foucx = detector.getFocusX();
            foucy = detector.getFocusY();
            startScale(curScale);
            return false;
        }

        @Override
        public void onScaleEnd(YzyScaleGestureDetector detector) {
            LogUtils.INSTANCE.d(TAG, "缩放结束");
            // Only children attached at this moment get the new scale, and the handwriting views
            // are not updated during the pinch itself.
            setChildrenOutScale(mPreScale);
            // Because beginScale is cleared only after 50 ms, drag and click callbacks that arrive
            // right after the pinch are still ignored.
            handler.postDelayed(() -> {
                beginScale = false;
            }, 50);
        }

        private float getRevisedX(float toX) {
            // Before layout the scaled width is 0, so X is pinned to 0.
            if (mScaleWidth == 0) {
                return 0;
            }
            // The allowed X range is [minXLimit - mLimitLeft, minXLimit], and mLimitLeft is stored
            // for dragXY. Unlike Y, the travel subtracts the width at mMinScale, so the two rules
            // match only when mMinScale is 1. With mMinScale 0.5, width 1000, scale 2 and pivot
            // 500, the range is [-1000, 500].
            float minXLimit = getPivotX() * mPreScale - getPivotX();
            mLimitLeft = mScaleWidth - getWidth() * mMinScale;
            if (toX < -mLimitLeft + minXLimit) {
                toX = -mLimitLeft + minXLimit;
            }
            if (toX > minXLimit) {
                toX = minXLimit;
            }
            return toX;
        }

        private float getRevisedY(float toY) {
            if (mScaleHeight == 0) {
                return 0;
            }
            // With the pivot at the centre the scaled view overhangs by pivot * (scale - 1) on
            // each side. Example: height 1000, scale 2, pivot 500 gives minYLimit 500, mLimitTop 1000 and
            // an allowed Y of [-500, 500].
            float minYLimit = getPivotY() * mPreScale - getPivotY();
            float maxYLimit = getPivotY() * mPreScale - getPivotY();
            // Stored for the edge check in dragXY.
            mLimitTop = mScaleHeight - getHeight();
            if (toY < -mLimitTop + minYLimit) {
                toY = -mLimitTop + minYLimit;
            }
            if (toY > maxYLimit) {
                toY = maxYLimit;
            }
            return toY;
        }

        @Override
        public void release() {

        }

        /**
         * 缩放到指定值
         */
        public void startScale(float scale) {
            // The new size is set before clamping, so getRevisedX/Y bound against the target
            // scale. Their pivot overhang still uses the old mPreScale, which is replaced only on
            // the last line.
            mScaleWidth = getWidth() * scale;
            mScaleHeight = getHeight() * scale;
            LogUtils.INSTANCE.i(TAG, "mScaleWidth = [" + mScaleWidth + "], mScaleHeight = [" + mScaleHeight + "]");
            switchScrollViewInterceptTouchEvent(true);

            float minOffset = scale - mMinScale;
            LogUtils.INSTANCE.i(TAG, "minOffset = [" + minOffset + "]");
            // Within 0.01 of the minimum the focus is ignored and the view is shifted by pivot *
            // (scale - 1).
            if (Math.abs(minOffset) < 0.01F) {
                float pivotOffsetX = getPivotX() * scale - getPivotX();
                float pivotOffsetY = getPivotY() * scale - getPivotY();
                setX(getX() + pivotOffsetX);
                setY(getY() + pivotOffsetY);
                LogUtils.INSTANCE.d(TAG, "curScale:" + scale + "; preScale:" + mPreScale);
            } else {
                // 以缩放焦点为中心，保持焦点位置不变
                float x = getX();
                float y = getY();
                float offsetScale = Math.abs(mPreScale - scale);
                float lastScale = mPreScale;
                // The focus point sits on screen at x + focus * oldScale, and subtracting focus *
                // newScale keeps it there. Example: x 0, focus 400, old scale 1 and new 1.5 give
                // 400 - 600 = -200; with width 1000 and pivot 500 the clamp range is [-500, 0], so
                // X becomes -200.
                float pivotOffsetX = foucx * (lastScale);
                float pivotOffsetY = foucy * (lastScale);
                float x1 = pivotOffsetX + x;
                float y1 = pivotOffsetY + y;
                float pivotOffsetXSecond = foucx * scale;
                float pivotOffsetYSecond = foucy * scale;
                float xSecond = x1 - pivotOffsetXSecond;
                float ySecond = y1 - pivotOffsetYSecond;
                xSecond = getRevisedX(xSecond);
                ySecond = getRevisedY(ySecond);
                // The int cast truncates toward zero, dropping fractional offsets.
                setX((int) xSecond);
                setY((int) ySecond);
            }
            setScaleX(scale);
            setScaleY(scale);
            LogUtils.INSTANCE.d(TAG, "缩放过程中的PivotX ：" + getPivotX() + "; pivotY :" + getPivotY() + "; 当前宽度:" + getWidth() + "; 当前高度：" + getHeight());
            LogUtils.INSTANCE.d(TAG, "缩放过程中的getX ：" + getX() + "; getY() :" + getY());
            // Recorded last so the next onScale step multiplies from this zoom.
            mPreScale = scale;
        }

        @Override
        public void onSingleClick() {
            // Taps during a pinch, or within 50 ms after it, are dropped.
            if (itemHolderClick != null && !beginScale) {
                itemHolderClick.onItemClick();
            }
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * The no-argument constructor binds it to the looper of the thread that builds the view; here
     * it only runs the delayed beginScale reset.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(@androidx.annotation.NonNull Message msg) {
            super.dispatchMessage(msg);
        }
    };

    private void setChildrenOutScale(float scale) {
        // getChildCount covers only the item views currently attached, so items not attached are
        // not updated here.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                HandWritingView viewById = childAt.findViewById(R.id.handWritingView);
                if (viewById != null) {
                    viewById.setOutScale(scale);
                }
            }
        }
    }

    @Override
    protected void setPaints(int type, DrawType drawType, float... param) {
        // Ignored unless the adapter is a ScaleSheetAdapter.
        if (getAdapter() != null && getAdapter() instanceof ScaleSheetAdapter) {
            ((ScaleSheetAdapter)getAdapter()).setPaints(type, drawType, param);
        }
    }

    @Override
    protected void setPaintsListener(HandWritingView.IGeometryViewListener listener) {
        // Like setPaints, this does nothing unless the adapter is a ScaleSheetAdapter.
        if (getAdapter() != null && getAdapter() instanceof ScaleSheetAdapter) {
            ((ScaleSheetAdapter)getAdapter()).setPaintsListener(paintsView);
        }
    }

    @Override
    protected void onSaveHandWriting() {
        // Only attached item holders of type ScaleSheetHolder save their handwriting; other holder
        // types and items not attached are skipped.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder childViewHolder = this.getChildViewHolder(getChildAt(i));
            if (childViewHolder instanceof ScaleSheetHolder) {
                ((ScaleSheetHolder)childViewHolder).saveHandwriting();
            }
        }
    }
}
