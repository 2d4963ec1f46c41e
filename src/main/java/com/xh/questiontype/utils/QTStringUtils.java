/*
 * Null-safe text helper and score formatting without trailing zeros.
 */
package com.xh.questiontype.utils;

import java.math.BigDecimal;

public final class QTStringUtils {

    private QTStringUtils() {
    }

    /** Null becomes "". */
    public static String replaceNull(String text) {
        return text == null ? "" : text;
    }

    /** A score as text without a needless ".0": 5.0 gives "5", 2.5 gives "2.5". */
    public static String formatToIntStr(double score) {
        // Double.toString keeps the short form, stripTrailingZeros drops the zeros, and
        // toPlainString keeps 10 from printing as "1E+1".
        return new BigDecimal(Double.toString(score)).stripTrailingZeros().toPlainString();
    }

    public static String formatToIntStr(String score) {
        try {
            return formatToIntStr(Double.parseDouble(score.trim()));
        } catch (RuntimeException e) {
            return replaceNull(score);
        }
    }
}
