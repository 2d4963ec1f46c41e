/*
 * Converts JSON text to model objects and back through one shared Gson instance; both typed
 * overloads funnel into the Type overload, which turns empty text into null.
 */
package com.xh.acldlib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Gson conversions; text that is empty or does not parse gives null. */
public final class GlJsonUtil {

    private static final Gson GSON = new Gson();

    private GlJsonUtil() {
    }

    public static <T> T getJsonToModel(String json, TypeToken<T> typeToken) {
        return getJsonToModel(json, typeToken.getType());
    }

    public static <T> T getJsonToModel(String json, Class<T> clazz) {
        return getJsonToModel(json, (Type) clazz);
    }

    public static <T> T getJsonToModel(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any exception Gson throws here, such as malformed JSON or a value of the wrong type,
            // is printed and the result is null.
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getModelToJson(Object model) {
        if (model == null) {
            return "";
        }
        return GSON.toJson(model);
    }
}
