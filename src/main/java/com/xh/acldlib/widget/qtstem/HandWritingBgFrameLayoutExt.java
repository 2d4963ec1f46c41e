/*
 * Draws a ruled writing background behind a FrameLayout's children. It draws either evenly spaced
 * horizontal lines for a reply area or a square grid for a correction area, chosen once from a
 * styled attribute. The constructor fixes the line spacing from an adaptation ratio or a dp
 * conversion, also fixes the side padding for the reply type, and builds one stroke paint.
 * onLayout records the view size, and onDraw dispatches to the matching routine. Nothing is drawn
 * until a nonzero size has been recorded.
 */
package com.xh.acldlib.widget.qtstem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xh.acldlib.R;
import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * 手写板背景布局
 */
public class HandWritingBgFrameLayoutExt extends FrameLayout {
    private final static String TAG = "HandWritingBgFrameLayoutExt";
    // 普通回复背景
    private final static int REPLY_BG_TYPE = 0;
    // 批改背景
    private final static int REVISE_BG_TYPE = 1;

    /**
     * Read once from the qt_hand_writing_bg_type attribute, defaulting to the reply type; a value
     * matching neither constant leaves the spacing at 0, so nothing is drawn.
     */
    private final int mCurBgType;
    private final Paint mHWPaint;
    private int mHWWidth;
    private int mHWHeight;
    /**
     * Pixel distance between neighbouring lines; 0 disables both drawing routines.
     */
    private int mHWLineSpacing;
    /**
     * Inset from the edges; only the reply type sets it, so it stays 0 for the grid.
     */
    private int mHWPadding;


    public HandWritingBgFrameLayoutExt(Context context) {
        this(context, null);
    }

    public HandWritingBgFrameLayoutExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandWritingBgFrameLayoutExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // You MUST manually call this method in your custom view class,
        // otherwise the onDraw() method will not be triggered.
        // Because the ViewGroup normally doesn't draw anything itself.
        setWillNotDraw(false);

        final boolean isNewNote = TextViewAdaptationUtil.isNoteCreatedNewVersion();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QTHandWritingBgFrameLayout);
        mCurBgType = typedArray.getInt(R.styleable.QTHandWritingBgFrameLayout_qt_hand_writing_bg_type, REPLY_BG_TYPE);
        typedArray.recycle();

        switch (mCurBgType) {
            case REPLY_BG_TYPE:
                if (isNewNote) {
                    // On the new note version the base sizes are multiplied by the adaptation
                    // ratio and truncated; otherwise they are converted from dp. For example, a
                    // ratio of 1.5 gives 84 px spacing and 9 px padding.
                    mHWLineSpacing = (int) (56 * TextViewAdaptationUtil.getAdaptationRadio());
                    mHWPadding = (int) (6 * TextViewAdaptationUtil.getAdaptationRadio());
                } else {
                    mHWLineSpacing = DensityUtil.dp2px(56);
                    mHWPadding = DensityUtil.dp2px(6);
                }
                break;
            case REVISE_BG_TYPE:
                if (isNewNote) {
                    mHWLineSpacing = (int) (48 * TextViewAdaptationUtil.getAdaptationRadio());
                } else {
                    mHWLineSpacing = DensityUtil.dp2px(48);
                }
                break;
        }

        float strokeWidth = getResources().getDimensionPixelSize(R.dimen.qt_handwriting_bg_stroke_width);
        mHWPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        mHWPaint.setStyle(Paint.Style.STROKE);
        mHWPaint.setStrokeWidth(strokeWidth);
        mHWPaint.setColor(getResources().getColor(R.color.lib_color_EAEAEA));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached only when the bounds change, so onDraw uses the last laid-out size.
        if (changed) {
            mHWWidth = getWidth();
            mHWHeight = getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first layout both fields are 0, so drawing is skipped.
        if (mHWWidth == 0 || mHWHeight == 0) {
            return;
        }

        if (QTUtils.IS_DEBUG) {
            QTLogUtils.i(TAG, "mHWWidth = [" + mHWWidth + "], mHWHeight = ["
                    + mHWHeight + "], mCurBgType = ["
                    + (mCurBgType == REPLY_BG_TYPE ? "REPLY_BG_TYPE" : "REVISE_BG_TYPE") + "]");
        }

        switch (mCurBgType) {
            case REPLY_BG_TYPE:
                onDrawReplyBg(canvas);
                break;
            case REVISE_BG_TYPE:
                onDrawReviseBg(canvas);
                break;
        }
    }

    private void onDrawReplyBg(Canvas canvas) {
        if (mHWLineSpacing <= 0) {
            return;
        }

        // Integer division drops a partial last band. With height 500 and spacing 56, lineNum is 8
        // and lines fall at y = 56, 112, …, 448, so the first line sits one spacing below the top,
        // not at 0.
        int lineNum = mHWHeight / mHWLineSpacing;
        for (int i = 1; i <= lineNum; i++) {
            int startY = i * mHWLineSpacing;
            canvas.drawLine(mHWPadding, startY, mHWWidth - mHWPadding, startY, mHWPaint);
        }
    }

    private void onDrawReviseBg(Canvas canvas) {
        if (mHWLineSpacing <= 0) {
            return;
        }

        // 垂直线
        int colNum = mHWWidth / mHWLineSpacing;
        // Vertical lines run between the top and bottom padding. With width 300 and spacing 48,
        // colNum is 6 and lines fall at x = 48 through 288.
        int startY = mHWHeight - mHWPadding;
        for (int i = 1; i <= colNum; i++) {
            float startX = i * mHWLineSpacing;
            canvas.drawLine(startX, mHWPadding, startX, startY, mHWPaint);
        }

        // 水平线
        int rowNum = mHWHeight / mHWLineSpacing;
        int stopX = mHWWidth - mHWPadding;
        // Rows reuse the column spacing, so together the two loops form square cells.
        for (int i = 1; i <= rowNum; i++) {
            int startX = i * mHWLineSpacing;
            canvas.drawLine(mHWPadding, startX, stopX, startX, mHWPaint);
        }
    }


}
