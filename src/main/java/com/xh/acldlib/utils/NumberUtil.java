/*
 * Turns loosely typed values into numbers, rounds doubles to a fixed number of decimals and
 * formats them as text. Every to* parser reads value.toString() trimmed, so numbers, strings and
 * other objects parse alike. Every rounding helper goes through round, which works on the double's
 * decimal text. The float and String variants convert first and then delegate to the double ones.
 */
package com.xh.acldlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number parsing, rounding and formatting used across the app. Parsing never throws: a value that
 * does not parse gives the fallback (0 unless one is passed).
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** Sign of a difference as a comparator result: -1, 0 or 1. */
    public static int compare(double diff) {
        // NaN fails both tests and gives 0.
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    public static int compare(long diff) {
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    public static int compare(int diff) {
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    public static int compare(float diff) {
        return compare((double) diff);
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int toInt(Object value, int def) {
        if (value == null) return def;
        try {
            // Parsing as a double lets "3.9" and "1e2" through. The cast then truncates toward
            // zero (3.9 gives 3, -3.9 gives -3) and clamps values past the int range.
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toLong(Object value) {
        return toLong(value, 0L);
    }

    public static long toLong(Object value, long def) {
        if (value == null) return def;
        String s = value.toString().trim();
        try {
            // The long parse comes first because a double holds only 53 bits, so 9007199254740993
            // would lose its last digit. The double path then accepts "12.7" as 12.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return def;
            }
        }
    }

    public static double toDouble(Object value) {
        return toDouble(value, 0d);
    }

    public static double toDouble(Object value, double def) {
        if (value == null) return def;
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(Object value, float def) {
        if (value == null) return def;
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double round(double value, int scale, RoundingMode mode) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return 0d;
        // Building from Double.toString keeps the shortest decimal form: 2.675 rounds to 2.68,
        // while new BigDecimal(2.675) would expand to 2.67499... and give 2.67. NaN and infinities
        // have no BigDecimal form, so they give 0.
        return new BigDecimal(Double.toString(value)).setScale(scale, mode).doubleValue();
    }

    public static double get1PointDouble(double value) {
        return round(value, 1, RoundingMode.HALF_UP);
    }

    public static double get1PointDoubleOfHalfDown(double value) {
        // HALF_DOWN differs only at an exact tie: 0.25 gives 0.2 here and 0.3 with HALF_UP.
        return round(value, 1, RoundingMode.HALF_DOWN);
    }

    public static double get2PointDouble(double value) {
        return round(value, 2, RoundingMode.HALF_UP);
    }

    public static double get2PointDoubleDown(double value) {
        // DOWN truncates toward zero: 1.239 gives 1.23 and -1.239 gives -1.23.
        return round(value, 2, RoundingMode.DOWN);
    }

    public static double get3PointDouble(double value) {
        return round(value, 3, RoundingMode.HALF_UP);
    }

    public static float get1PointFloat(double value) {
        return (float) get1PointDouble(value);
    }

    /** The same for a float, as the Kotlin callers pass their Float rates and scores. */
    public static float get1PointFloat(float value) {
        return get1PointFloat((double) value);
    }

    public static float get3PointFloat(double value) {
        return (float) get3PointDouble(value);
    }

    /** The value as text without a trailing ".0": 85.0 gives "85", 85.5 gives "85.5". */
    public static String getDoubleValue(double value) {
        // toPlainString keeps stripped values out of exponent form: 100.0 strips to 1E+2 and
        // prints as "100".
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String getDoubleValue(String value) {
        return getDoubleValue(toDouble(value));
    }

    public static String getFloatValue(float value) {
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static boolean isInteger(String value) {
        if (value == null) return false;
        try {
            double d = Double.parseDouble(value.trim());
            return d == Math.rint(d);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int getTotalPageCount(int pageSize, int total) {
        if (pageSize <= 0) return 0;
        // Ceiling division: pageSize 10 and total 25 give (25 + 9) / 10 = 3.
        return (total + pageSize - 1) / pageSize;
    }

    public static int findMin(int[] values) {
        int min = Integer.MAX_VALUE;
        for (int v : values) {
            if (v < min) min = v;
        }
        // An empty array gives 0 instead of the untouched Integer.MAX_VALUE.
        return values.length == 0 ? 0 : min;
    }
}
