/*
 * Turns a remaining time in milliseconds into a Chinese countdown label, counting either to an
 * exam's start or to its end, depending on isStarted.
 */
package com.xh.acldtch.module.examination.utils

import android.text.format.DateUtils

class ExamTimeUtils {
    companion object {
        /**
         * 获取考试状态文案
         */
        fun getExamStatusText(ms: Long, isStarted: Boolean): String {
            //计算差多少天
            val day = ms / DateUtils.DAY_IN_MILLIS
            // Each unit is the remainder left after the larger units are taken out, so 90061000 ms
            // gives day, hour, minute and second all equal to 1.
            val hour = (ms - day * DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS
            val minute =
                (ms - day * DateUtils.DAY_IN_MILLIS - hour * DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS
            val second =
                (ms - day * DateUtils.DAY_IN_MILLIS - hour * DateUtils.HOUR_IN_MILLIS - minute * DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS

            return if (!isStarted) {
                // Before the start, the largest nonzero unit and the next one down are shown, and
                // anything under one second reads 0秒后开始.
                when {
                    day > 0 -> String.format("%s天%s小时后开始", day, hour)
                    hour > 0 -> String.format("%s小时%s分钟后开始", hour, minute)
                    minute > 0 -> String.format("%s分钟%s秒后开始", minute, second)
                    else -> String.format("%s秒后开始", second)
                }
            } else {
                when {
                    // Once started, days fold into hours, so the same 90061000 ms reads
                    // 25小时1分钟1秒后结束.
                    ms >= DateUtils.HOUR_IN_MILLIS -> String.format("%s小时%s分钟%s秒后结束", ms / DateUtils.HOUR_IN_MILLIS, minute, second)
                    minute > 0 -> String.format("%s分钟%s秒后结束", minute, second)
                    else -> String.format("%s秒后结束", second)
                }
            }
        }
    }
}
