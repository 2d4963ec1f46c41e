package com.pribelio.widget.question.api

/**
 * 题目数据
 **/
interface IQuestionData {

    /**
     * 空数据
     */
    val emptyData: List<IEmptyData>

    /**
     * 手写数据
     */
    val handwriting: List<IHandwriting>

    /**
     * 作业数据
     */
    val topicData: ITopicData

    /**
     * 实时的完成情况统计
     */
    val allCorrectStatistics: List<IQuestionStatistics>

    /**
     * 订正完成情况统计
     */
    val allCorrectReviseStatistics: IQuestionStatistics
}
