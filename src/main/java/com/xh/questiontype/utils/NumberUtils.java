/*
 * Rounds doubles to a given number of decimals.
 */
package com.xh.questiontype.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** value rounded half up to digits decimals. */
    public static double keepDecimalPoint(double value, int digits) {
        // Going through Double.toString rounds the printed value, so 2.675 gives 2.68, not 2.67.
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }
}
