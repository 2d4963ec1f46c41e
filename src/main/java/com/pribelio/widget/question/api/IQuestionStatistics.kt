package com.pribelio.widget.question.api

/**
 * 题目的数据指标统计
 **/
interface IQuestionStatistics {

    /**
     * 正确数量（含本地修订）
     */
    val rightCount: Int

    /**
     * 未订正数量
     */
    val unCorrectCount: Int

    /**
     * 完全错误数量（含本地修订）
     */
    val errorCount: Int

    /**
     * 总数量
     */
    val totalCount: Int

    /**
     * 已完全修订的数量
     */
    val unCorrectReviseCount: Int

    /**
     * 未修订数量（不含已修订完成的数量）
     */
    val unReviseCount: Int

    /**
     * 本地修订通过的数量（修正错误数量是0时表示全对完成）
     */
    val loaclCorrectReviseCount: Int
}
