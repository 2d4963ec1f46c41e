package com.xh.questiontype.utils;

import android.util.SparseArray;

import java.util.Collection;

public final class QTUtils {
    /** Extra logging of the question views. */
    public static boolean IS_DEBUG = false;
    /** Draws span bounds for layout debugging. */
    public static boolean IS_DEBUG_DRAW = false;

    private QTUtils() {
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isSparseEmpty(SparseArray<?> array) {
        return array == null || array.size() == 0;
    }
}
