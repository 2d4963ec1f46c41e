/*
 * Draws a fixed-width span that holds the content text with a wavy underline under it, clipped to
 * the span's width. getSize keeps one font height above the baseline and mOffsetY below it for the
 * wave, and it also builds mBounds; draw returns without drawing until that has happened. The wave
 * is made of mWavyNum quadratic curves, each mWavyWidth wide, that take turns bending up and down
 * around a line at the font bottom.
 */
package com.xh.questiontype.core.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.xh.questiontype.utils.QTUtils;
import com.xh.questiontype.utils.TextSpanUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * 添加波浪线
 */
public class XHWavyLineSpan extends ReplacementSpan {
    /**
     * 文本
     */
    private final String mContent;

    @ColorInt
    private final int mTextColor;

    /**
     * 分割的波浪线距离文字根部的距离
     */
    private final float mOffsetY;

    /**
     * 波浪线Span宽度
     */
    private final float mWidth;

    /**
     * 单个波浪线宽度
     */
    private final float mWavyWidth;

    /**
     * 波浪线线宽
     */
    private final float mWavyStrokeWidth;

    /**
     * 波浪线个数
     */
    private final int mWavyNum;

    private final Path mWavyPath;

    private float mHeight;

    private RectF mBounds;

    public XHWavyLineSpan(String content, float width, @ColorInt int textColor) {
        mContent = content;
        mTextColor = textColor;
        mWidth = width;
        mOffsetY = TextViewAdaptationUtil.dpSpToPxForcePrecision(10.0F);
        mWavyWidth = TextViewAdaptationUtil.dpSpToPxForcePrecision(8.0F);
        mWavyStrokeWidth = DensityUtil.dp2px(2.0F);
        // Example: a 100 px span with 24 px waves gives round(4.17) = 4 curves, 96 px in total.
        // Rounding can make the wave a little shorter or longer than the span, and any extra
        // length is cut off by the clip in draw.
        mWavyNum = Math.round(mWidth / mWavyWidth);
        mWavyPath = new Path();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
            //文字高度
            int fontHeight = metricsInt.bottom - metricsInt.top;
            //span高度
            mHeight = fontHeight + mOffsetY;
            //span宽高
            mBounds = new RectF(0, 0, mWidth, mHeight);
            fm.top = fm.ascent = -fontHeight;
            // Descent and bottom are set to mOffsetY so that the lines below leave room for the
            // wave under the baseline.
            fm.bottom = fm.descent = (int) (mOffsetY);
        }
        return (int) mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (mBounds == null) {
            return;
        }
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        //更新绘制范围
        mBounds.set(x, top, x + mWidth, top + mHeight);

        if (QTUtils.IS_DEBUG_DRAW) {
            TextSpanUtils.drawRange(canvas, paint, mBounds, x, top, y, bottom);
        }

        paint.setColor(mTextColor);

        canvas.save();
        //限制绘制范围
        canvas.clipRect(mBounds);
        // Only x is shifted, so the text is still drawn at the line's own baseline y and the wave
        // is still measured from that baseline.
        canvas.translate(x, 0);

        if (!TextUtils.isEmpty(mContent)) {
            canvas.drawText(mContent, 0, y, paint);

            mWavyPath.reset();

            // The wave's centre line sits at the font's bottom metric below the baseline, under
            // any descenders.
            int baseY = y + metricsInt.bottom;

            float nextWidth = 0;
            float halfController;
            float wavyWidth;
            for (int i = 0; i < mWavyNum; i++) {
                // Each curve starts its own subpath with moveTo; next to each other they join end
                // to end at baseY.
                mWavyPath.moveTo(nextWidth, baseY);
                wavyWidth = nextWidth + mWavyWidth;
                // Example: for i = 1 with 24 px waves, the curve runs from 24 to 48 with its
                // control point at 36, bending downward because i is odd.
                halfController = (nextWidth + wavyWidth) / 2;
                // Even segments curve up and odd ones down by half mOffsetY. Each control point
                // is at the segment midpoint.
                if ((i & 1) == 0) {
                    mWavyPath.quadTo(halfController, baseY - mOffsetY / 2, wavyWidth, baseY);
                } else {
                    mWavyPath.quadTo(halfController, baseY + mOffsetY / 2, wavyWidth, baseY);
                }
                nextWidth += mWavyWidth;
            }

            // The stroke style is set after the text has been drawn, so the text is filled and
            // only the path is stroked.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mWavyStrokeWidth);
            canvas.drawPath(mWavyPath, paint);
        }
        canvas.restore();
    }
}
