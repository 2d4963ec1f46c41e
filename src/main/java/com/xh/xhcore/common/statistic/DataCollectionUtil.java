package com.xh.xhcore.common.statistic;

import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.Map;

/**
 * Usage points ("bury" events): each event is written to the log with its id and properties.
 */
public class DataCollectionUtil {

    private static final String TAG = "DataCollection";

    public static void setBury(String eventId, Map<String, Object> properties) {
        XHLog.i(TAG, "event=" + eventId + " properties=" + JsonUtil.toJsonString(properties));
    }

    /**
     * Counts the event the given number of times.
     */
    public static void setBury(int count, String eventId) {
        XHLog.i(TAG, "event=" + eventId + " count=" + count);
    }
}
