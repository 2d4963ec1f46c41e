package com.xh.questiontype.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;

/**
 * Widths of answer blanks in a stem, measured in the stem's default text size: a blank is as wide
 * as its right answer, at least {@link #sTextAreaMinWidth}; replies shorter than the blank are
 * padded with no-break spaces so the blank keeps its width.
 */
public final class QTNbspUtils {
    public static final char NBSP = '\u00a0';
    /** Narrowest answer blank, px. */
    public static int sTextAreaMinWidth = dp(80);
    /** Room kept in a blank for the proofread mark drawn after the reply, px. */
    public static int sStemProofreadImgWidth = dp(28);

    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        PAINT.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                Resources.getSystem().getDisplayMetrics()));
    }

    private QTNbspUtils() {
    }

    private static int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static float getWidthByContent(String content) {
        return TextUtils.isEmpty(content) ? 0f : PAINT.measureText(content);
    }

    /** A blank for this right answer: its width, at least the minimum. */
    public static float getTextAreaWidthWithAnswer(String answer) {
        return Math.max(getWidthByContent(answer), sTextAreaMinWidth);
    }

    /** As getTextAreaWidthWithAnswer, with room for the proofread mark. */
    public static float getTextAreaWidthByAnswerAndStemProofreadImg(String answer) {
        return getTextAreaWidthWithAnswer(answer) + sStemProofreadImgWidth;
    }

    /** text padded with pad until it is at least width wide (text longer than width is kept whole). */
    public static String getAtMostStuReply(String text, float width, String pad) {
        String reply = text == null ? "" : text;
        if (TextUtils.isEmpty(pad)) {
            return reply;
        }
        StringBuilder sb = new StringBuilder(reply);
        while (getWidthByContent(sb.toString()) + getWidthByContent(pad) <= width) {
            sb.append(pad);
        }
        return sb.toString();
    }

    public static String getAtMostStuReplySpaceByAnswer(String answer, String stuReply) {
        return getAtMostStuReply(stuReply, getTextAreaWidthWithAnswer(answer), String.valueOf(NBSP));
    }

    public static String getStuReplySpaceByAnswerAndStemProofreadImg(String answer, String stuReply) {
        return getAtMostStuReply(stuReply, getTextAreaWidthByAnswerAndStemProofreadImg(answer), String.valueOf(NBSP));
    }

    /** The right answer padded to the minimum blank width. */
    public static String getFormatAnswerWithMinWidth(String answer) {
        return getAtMostStuReply(answer, sTextAreaMinWidth, String.valueOf(NBSP));
    }

    /**
     * How many characters of text from offset (up to max) fit in maxWidth px; at least one, so a
     * caller stepping through the text always moves on. outWidth[0] gets their width.
     */
    public static int getAtMostNum(String text, int offset, int max, float maxWidth, float[] outWidth) {
        int end = Math.min(max, text.length());
        if (offset >= end) {
            outWidth[0] = 0;
            return 0;
        }
        int count = PAINT.breakText(text, offset, end, true, maxWidth, null);
        count = Math.max(1, count);
        outWidth[0] = PAINT.measureText(text, offset, offset + count);
        return count;
    }
}
