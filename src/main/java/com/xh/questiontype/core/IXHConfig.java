/*
 * Supplies what a rich-text render needs: the target TextView, colors, text size, maximum width in
 * dp, span builder, callbacks, the question, and whether it is part of a parent.
 */
package com.xh.questiontype.core;

import androidx.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.question.format.IQTQuestion;

public interface IXHConfig {

    ImgAsyncCallback getParentImgAsyncCallback();
    IStemSpanClickListener getSpanClickListener();
    SpannableStringBuilder getSpannableBuilder();
    <T extends ImgAsyncCallback> T getImgAsyncCallback();
    @ColorInt
    int getTextColor();
    @ColorInt
    int getFormulaColor();
    int getTextSize();
    int getMaxShownWidthDp();
    TextView getTarget();
    IQTQuestion getQtQuestion();
    boolean isPartOfParent();

}
