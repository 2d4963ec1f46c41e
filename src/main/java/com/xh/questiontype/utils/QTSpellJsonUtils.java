package com.xh.questiontype.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of a spelling blank is JSON: "sup" is the text shown above the box (the pinyin of a
 * character), "sub" the text under it. Text that is not JSON is itself the value.
 */
public final class QTSpellJsonUtils {

    private QTSpellJsonUtils() {
    }

    public static String getSup(String json) {
        return get(json, "sup");
    }

    public static String getSub(String json) {
        return get(json, "sub");
    }

    private static String get(String json, String key) {
        if (json == null) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return json;
        }
    }
}
