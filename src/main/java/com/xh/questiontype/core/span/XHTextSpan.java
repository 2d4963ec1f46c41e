package com.xh.questiontype.core.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Text of a given size (px) and colour; a size of -1 or less keeps the text's own size. */
public class XHTextSpan extends MetricAffectingSpan {
    private final int mTextSize;
    private int mColor;

    public XHTextSpan(int textSize, int color) {
        mTextSize = textSize;
        mColor = color;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (mTextSize > 0) {
            paint.setTextSize(mTextSize);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
        paint.setColor(mColor);
    }
}
