/*
 * Replaces a text range with text of a fixed width in which each character has a small dot under
 * it. getSize sets the line metrics, leaving space below the baseline for the dots, and creates
 * the bounds box. draw needs that box, so it paints nothing until getSize has been called with
 * font metrics.
 */
package com.xh.questiontype.core.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.xh.questiontype.utils.QTUtils;
import com.xh.questiontype.utils.TextSpanUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;

public class XHSpotLineSpan extends ReplacementSpan {

    private final String mContent;
    @ColorInt
    private int mTextColor;
    private final float mWidth;
    private final float mOffsetY;
    private final float mSpotRadius;
    private float mHeight;
    private RectF mBounds;

    public XHSpotLineSpan(String text, float width, @ColorInt int textColor) {
        mContent = text;
        mTextColor = textColor;
        mWidth = width;
        // Space kept below the baseline for the dots, 8dp; the dot radius is 2dp.
        mOffsetY = TextViewAdaptationUtil.dpSpToPxForcePrecision(8);
        mSpotRadius = TextViewAdaptationUtil.dpSpToPxForcePrecision(2);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;

            // Example: font height 30 and an offset of 24px give a height of 54, ascent -30 and
            // descent 24.
            mHeight = fontHeight + mOffsetY;
            mBounds = new RectF(0, 0, mWidth, mHeight);
            fm.ascent = -fontHeight;
            fm.top = fm.ascent;
            fm.descent = (int) mOffsetY;
            fm.bottom = fm.descent;
        }
        // Width comes only from the constructor, whatever the content measures.
        return (int) (mWidth);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // mBounds is only created by getSize when fm is non-null.
        if (mBounds == null) {
            return;
        }
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        mBounds.set(x, top, x + mWidth, top + mHeight);
        if (QTUtils.IS_DEBUG_DRAW) {
            TextSpanUtils.drawRange(canvas, paint, mBounds, x, top, y, bottom);
        }

        // The colour is set on the paint passed in and is not reset here.
        paint.setColor(mTextColor);
        canvas.save();
        // Clipping to the fixed width cuts off characters that run past mWidth.
        canvas.clipRect(mBounds);
        // From here on, x = 0 is the span's left edge; each character then moves the origin right
        // by its own width.
        canvas.translate(x, 0);

        if (!TextUtils.isEmpty(mContent)) {
            for (int i = 0; i < mContent.length(); i++) {
                // 逐字绘制文字，并在文字下方画点
                float charWidth = paint.measureText(mContent, i, i + 1);
                canvas.drawText(mContent, i, i + 1, 0, y, paint);
                // The dot is centred under the character, on the font's bottom line below baseline
                // y.
                canvas.drawCircle(charWidth / 2, fmPaint.bottom + y, mSpotRadius, paint);
                canvas.translate(charWidth, 0);
            }
        }
        canvas.restore();
    }
}
