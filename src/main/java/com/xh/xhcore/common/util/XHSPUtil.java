package com.xh.xhcore.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.Set;

/**
 * The app's default preferences. A value is stored under the type it is put with, and
 * {@link #get(String, Object)} reads it back as the type of the default it is given.
 */
public class XHSPUtil {

    public static final String FILE_NAME = "xh_share_data";

    private static SharedPreferences sp() {
        return XhBaseApplication.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float, Long or string set; any other value is stored as
     * its text, and null removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the key as the type of defaultValue. A missing key, or one stored under another
     * type, gives defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences sp = sp();
        if (!sp.contains(key)) {
            return defaultValue;
        }
        try {
            Object result;
            if (defaultValue instanceof String) {
                result = sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                result = sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                result = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                result = sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                result = sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Set) {
                result = sp.getStringSet(key, (Set<String>) defaultValue);
            } else {
                result = sp.getAll().get(key);
            }
            return (T) result;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key) {
        return get(key, false);
    }

    public static String getString(String key) {
        return get(key, "");
    }

    public static int getInt(String key) {
        return get(key, 0);
    }

    public static long getLong(String key) {
        return get(key, 0L);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }
}
