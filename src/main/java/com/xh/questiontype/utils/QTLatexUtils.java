/*
 * Renders LaTeX to bitmaps through BitmapUtils and appends each one as a formula image span that
 * keeps its source text. Right answers are drawn green and student replies in the blue pen colour.
 * Empty input appends nothing.
 */
package com.xh.questiontype.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.core.drawable.AsyncBitmapDrawable;
import com.xh.questiontype.core.span.XHFormulaImageSpan;

/** Formulas (answers of content type 7, and typed replies) put into text as images. */
public final class QTLatexUtils {
    /**
     * Green for the right answer's formula, parsed once.
     */
    private static final int ANSWER_COLOR = Color.parseColor("#2BB24C");

    private QTLatexUtils() {
    }

    /** The formula of a LaTeX answer as a bitmap; null for no answer. */
    public static Bitmap getAnswerLatexBitmap(QTQuestionAnswer answer, float spSize) {
        if (answer == null || TextUtils.isEmpty(answer.getAnswerContent())) {
            return null;
        }
        return BitmapUtils.latex2Bitmap(answer.getAnswerContent(), ANSWER_COLOR, 0, spSize);
    }

    public static void appendLatexAnswerSpan(SpannableStringBuilder builder, QTQuestionAnswer answer, float spSize) {
        Bitmap bitmap = getAnswerLatexBitmap(answer, spSize);
        // A null bitmap means the answer had no content, so nothing is appended.
        if (bitmap != null) {
            appendImage(builder, answer.getAnswerContent(), bitmap);
        }
    }

    /** A student's typed formula reply, in the student's pen colour. */
    public static void appendLatexStuReplySpan(SpannableStringBuilder builder, String stuReply, float textSize) {
        if (TextUtils.isEmpty(stuReply)) {
            return;
        }
        appendImage(builder, stuReply, BitmapUtils.latex2Bitmap(stuReply, QTConstants.PenColor.BLUE, 0, textSize));
    }

    private static void appendImage(SpannableStringBuilder builder, String latex, Bitmap bitmap) {
        // The drawable takes the bitmap's size and the bitmap itself, and is keyed by the LaTeX
        // text, which the span also keeps.
        AsyncBitmapDrawable drawable = new AsyncBitmapDrawable(latex, bitmap.getWidth(), bitmap.getHeight());
        drawable.setBitmap(bitmap);
        int start = builder.length();
        // The object replacement character is the single placeholder the image span covers, so the
        // formula takes up one character of the text.
        builder.append('\ufffc');
        // The span runs from start to the new length, which is one character. It is exclusive at
        // both ends, so text appended next to it later is not drawn as part of the image.
        builder.setSpan(new XHFormulaImageSpan(drawable, latex), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
