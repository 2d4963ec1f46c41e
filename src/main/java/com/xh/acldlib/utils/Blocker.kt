package com.xh.acldlib.utils

import android.os.SystemClock

/** Refuses repeats: block() is true while the previous accepted call is within the interval. */
class Blocker @JvmOverloads constructor(private val interval: Long = 1000L) {
    private var last = 0L

    fun block(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < interval) return true
        last = now
        return false
    }
}
