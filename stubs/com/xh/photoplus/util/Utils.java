package com.xh.photoplus.util;

import java.util.List;

/**
 * Replacement for the photo tool library's list helper.
 */
public class Utils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
