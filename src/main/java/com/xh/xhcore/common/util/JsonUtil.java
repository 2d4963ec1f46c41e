package com.xh.xhcore.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson-backed JSON helpers. Parsing never throws: empty or malformed text gives null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String objToJson(Object object) {
        return toJsonString(object);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            XHLog.e("JsonUtil", "parseObject failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T parseObject(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            XHLog.e("JsonUtil", "parseObject failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * @param type the list type, e.g. {@code new TypeToken<List<Bean>>(){}.getType()}
     */
    public static <T> List<T> parseToList(String json, Type type) {
        return parseObject(json, type);
    }
}
