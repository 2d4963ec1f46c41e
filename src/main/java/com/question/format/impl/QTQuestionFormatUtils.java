package com.question.format.impl;

/**
 * Choices and small checks of the question formatter.
 */
public class QTQuestionFormatUtils {

    /** Whether stems are laid out with the full ("powerful") text engine instead of plain spans. */
    public static boolean IS_POWERFUL_FORMAT = false;

    /** True for null, "" and whitespace only. */
    public static boolean isStrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
