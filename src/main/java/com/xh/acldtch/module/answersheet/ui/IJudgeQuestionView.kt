/*
 * Drives a view of student answers to a true/false question, where the student answers arrive as a
 * map from Boolean to an Int. initOptionSelectData and changeAnswerData take the same arguments,
 * so a caller picks one by mode. updateShowText adds an empty count beside the right and wrong
 * counts.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldtch.module.answersheet.bean.StudentOptionBean
import com.xh.xhcore.common.base.IBaseView

interface IJudgeQuestionView : IBaseView {

    /**
     * 显示选择框和文本的状态
     */
    fun initOptionSelectData(
        topicAnswer: String?,
        currentTopicNo: Int,
        stuAnswer: MutableMap<Boolean, Int>
    )

    /**
     * 更新所需要的选择数据
     *
     *  @param dataList 答案选项列表
     */
    fun dealAnswerRowData(dataList :MutableList<StudentOptionBean>)

    /**
     * 改卷模式下更新答案数据
     *
     *  @param currentTopicNo 当前题目编号
     *  @param stuAnswer 学生的答案统计
     */
    fun changeAnswerData(
        topicAnswer: String?,
        currentTopicNo: Int,
        stuAnswer: MutableMap<Boolean, Int>
    )

    /**
     * Four indices address the question; realAnswer is nullable here, unlike in the choice view's
     * version.
     */
    fun updateLocalPoof(
        currentTopicNo: Int,
        sonQuestionIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        realAnswer: String?
    )

    /**
     * 更新文本显示信息
     */
    fun updateShowText(
        selection :String,
        right :Boolean,
        studentRightNum : Int,
        studentWrongNum : Int ,
        stuEmptyNum :Int
    )

}
