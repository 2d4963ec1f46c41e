package com.xh.acldlib.utils;

/** Keeps the difference between the server's clock and this device's; CalTimeUtil reads it. */
public final class ServerKeyUtil {

    private static long sServerOffset;

    private ServerKeyUtil() {
    }

    /** Records the server time a response carried; 0 (no time) keeps the device clock. */
    public static void setServerTime(long serverTime) {
        sServerOffset = serverTime > 0 ? serverTime - System.currentTimeMillis() : 0;
    }

    public static long getServerOffset() {
        return sServerOffset;
    }
}
