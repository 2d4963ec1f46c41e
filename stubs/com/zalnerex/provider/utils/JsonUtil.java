package com.zalnerex.provider.utils;

import com.google.gson.Gson;

/**
 * Replacement for the platform provider library's JSON helper, on Gson.
 */
public class JsonUtil {

    public static String objToJson(Object object) {
        return new Gson().toJson(object);
    }
}
