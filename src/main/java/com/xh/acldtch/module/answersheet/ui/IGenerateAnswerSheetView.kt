/*
 * Drives a form that sets question counts per type for a new answer sheet; unlike its siblings, it
 * extends no base view. setNumberOfQuestionText is given the EditText to write into.
 * toEditAnswerSheetAct passes on a GenerateAnswerQuestionBean, the type that
 * IEditAnswerSheetView.generateAnswerSheetToView accepts.
 */
package com.xh.acldtch.module.answersheet.ui

import android.widget.EditText

import com.xh.acldtch.module.answersheet.bean.GenerateAnswerQuestionBean

interface IGenerateAnswerSheetView {

    /**
     * 设置生成答题卡的按钮状态
     */
    fun setGenerateSheetBtnEnable(enable: Boolean)

    /**
     * 设置题目数量的文本信息
     */
    fun setNumberOfQuestionText(etCount: EditText, number : Long)

    /**
     * 显示默认的视图
     */
    fun showDefaultView()

    /**
     *显示选择题的份数显示
     */
    fun showAddChoiceQuestion()

    /**
     *显示填空题的份数显示
     */
    fun showAddFillBlanksQuestion()

    /**
     *显示简答题的份数显示
     */
    fun showAddShortAnswerQuestion()

    /**
     *显示录音题的份数显示
     */
    fun showAddRecordingQuestion()

    /**
     * 跳转至编辑答题卡的界面
     */
    fun toEditAnswerSheetAct(generateAnswerQuestionBean : GenerateAnswerQuestionBean)
}
