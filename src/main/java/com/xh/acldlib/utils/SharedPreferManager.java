/*
 * Stores and reads typed values by key in a named private SharedPreferences file, and keeps string
 * lists as JSON text through GlJsonUtil. Every writer makes one edit and applies it, so the next
 * read sees the value at once while the disk write happens later.
 */
package com.xh.acldlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Values kept in named SharedPreferences files: (context, file name, key, value). */
public final class SharedPreferManager {

    private SharedPreferManager() {
    }

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String name, String key, String value) {
        sp(context, name).edit().putString(key, value).apply();
    }

    public static String get(Context context, String name, String key, String def) {
        // If the key holds a value stored with another type, for example by putInt,
        // SharedPreferences throws ClassCastException rather than returning def.
        return sp(context, name).getString(key, def);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean def) {
        return sp(context, name).getBoolean(key, def);
    }

    public static void putInt(Context context, String name, String key, int value) {
        sp(context, name).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String name, String key, int def) {
        return sp(context, name).getInt(key, def);
    }

    public static void putLong(Context context, String name, String key, long value) {
        sp(context, name).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String name, String key, long def) {
        return sp(context, name).getLong(key, def);
    }

    public static void putFloat(Context context, String name, String key, float value) {
        sp(context, name).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String name, String key, float def) {
        return sp(context, name).getFloat(key, def);
    }

    public static void clear(Context context, String name) {
        sp(context, name).edit().clear().apply();
    }

    public static <T> void setDataList(Context context, String name, String key, List<T> list) {
        // A null list is stored as "[]", so getDataList later returns an empty list.
        put(context, name, key, GlJsonUtil.getModelToJson(list == null ? new ArrayList<T>() : list));
    }

    public static List<String> getDataList(Context context, String name, String key) {
        // Elements are read back as strings, whatever type setDataList stored. Text that is
        // missing, empty or not readable as a string list ends up as an empty list.
        List<String> list = GlJsonUtil.getJsonToModel(get(context, name, key, ""),
                new TypeToken<List<String>>() {
                });
        return list == null ? new ArrayList<>() : list;
    }
}
