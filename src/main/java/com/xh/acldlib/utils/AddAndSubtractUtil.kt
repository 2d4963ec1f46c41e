package com.xh.acldlib.utils

object AddAndSubtractUtil {
    /**
     * Steps value by step (type 1 adds, 2 subtracts) and keeps the result within min..max; any
     * other type returns the value unchanged.
     */
    @JvmStatic
    fun addAndSubtractAction(value: Long, step: Long, min: Long, max: Long, type: Int): Long {
        val result = when (type) {
            1 -> value + step
            2 -> value - step
            else -> return value
        }
        return result.coerceIn(min, max)
    }
}
