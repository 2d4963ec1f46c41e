package com.xh.common.helper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries data too large for an Intent between screens of the process: {@link #save} keeps it
 * and gives a key to put in the Intent, {@link #get} returns it for that key.
 */
public class DataPorterHelper {

    private static final Map<String, Object> DATA = new ConcurrentHashMap<>();

    public static String save(Object data) {
        String key = UUID.randomUUID().toString();
        if (data != null) {
            DATA.put(key, data);
        }
        return key;
    }

    /** The data saved under the key, or null. */
    public static Object get(String key) {
        return key == null ? null : DATA.get(key);
    }

    /** Drops the data saved under the key, once the screen it was given to has finished. */
    public static void remove(String key) {
        if (key != null) {
            DATA.remove(key);
        }
    }
}
