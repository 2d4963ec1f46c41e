/*
 * Lets a revise statistics bar pull the current statistic from its page; the result may be null.
 */
package com.pribelio.widget.question.scene

import com.pribelio.widget.question.scene.bean.ReviseStatistic

/**
 * 订正统计栏向页面取当前的订正统计
 */
interface OnStatisticChangeListener {
    fun getStatistic(): ReviseStatistic?
}
