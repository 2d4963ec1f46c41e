/*
 * Holds one shared Object in a static field; setData replaces it.
 */
package com.xh.acldtch.utils;

public class StaticData {

    private static Object data;

    public static Object getData() {
        return data;
    }

    public static void setData(Object data) {
        StaticData.data = data;
    }
}
