package com.xh.xhcore.common.util;

public class XHStringUtil {

    /**
     * True for null, "" and text that is only whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
