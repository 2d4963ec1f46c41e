package com.xh.acldlib.utils

/** The current time on the server's clock, as learnt from the last response. */
class CalTimeUtil {
    companion object {
        /** Kotlin callers reach the server time as currentTime or getCurrentTime(); Java as getCurrentTime(). */
        @JvmStatic
        fun getCurrentTime(useServer: Boolean = true): Long {
            val now = System.currentTimeMillis()
            return if (useServer) now + ServerKeyUtil.getServerOffset() else now
        }

        @JvmStatic
        val currentTime: Long
            get() = getCurrentTime()
    }
}
