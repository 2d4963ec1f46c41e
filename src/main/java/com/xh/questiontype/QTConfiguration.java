package com.xh.questiontype;

import android.annotation.SuppressLint;
import android.content.Context;

import com.xh.questiontype.utils.QTUtils;

/**
 * Settings of the question-type library for the whole app, set once at start (init) and by the
 * screens that need another look.
 */
public final class QTConfiguration {
    @SuppressLint("StaticFieldLeak")
    public static Context sContext;

    /** Where the teacher's proofread buttons sit in correct scenes: top right or bottom right. */
    public static final int PROOFREAD_LAYOUT_TOP_RIGHT = 0;
    public static final int PROOFREAD_LAYOUT_BOTTOM_RIGHT = 1;

    private static int sCorrectProofreadLayout = PROOFREAD_LAYOUT_TOP_RIGHT;
    private static float sStemHwBgAlpha = 1f;
    private static boolean sStemNoWritable;
    private static boolean sShowQuestionSrc;
    private static int sInputWriteAnswerMode = -1;

    private QTConfiguration() {
    }

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext();
        QTUtils.IS_DEBUG = debug;
    }

    public static void setCorrectProofreadLayoutTopRight() {
        sCorrectProofreadLayout = PROOFREAD_LAYOUT_TOP_RIGHT;
    }

    public static void setCorrectProofreadLayoutBottomRight() {
        sCorrectProofreadLayout = PROOFREAD_LAYOUT_BOTTOM_RIGHT;
    }

    public static int getCorrectProofreadLayout() {
        return sCorrectProofreadLayout;
    }

    /** Alpha of the stem's background handwriting layers (earlier strokes), 0..1. */
    public static void setStemHwBgAlpha(float alpha) {
        sStemHwBgAlpha = Math.max(0f, Math.min(1f, alpha));
    }

    public static float getStemHwBgAlpha() {
        return sStemHwBgAlpha;
    }

    /** Hides the stem's handwriting layer (the stem cannot be written on). */
    public static void setStemNoWritable(boolean noWritable) {
        sStemNoWritable = noWritable;
    }

    public static boolean isStemNoWritable() {
        return sStemNoWritable;
    }

    public static void setShowQuestionSrc(boolean show) {
        sShowQuestionSrc = show;
    }

    public static boolean isShowQuestionSrc() {
        return sShowQuestionSrc;
    }

    /** How the teacher puts in a student's answer (see QTConstants.InputWriteAnswerMode). */
    public static void setInputWriteAnswerMode(int mode) {
        sInputWriteAnswerMode = mode;
    }

    public static int getInputWriteAnswerMode() {
        return sInputWriteAnswerMode;
    }
}
