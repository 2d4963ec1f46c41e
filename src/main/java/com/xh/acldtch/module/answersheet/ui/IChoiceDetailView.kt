/*
 * Drives a view of how students answered one choice question. initIntentData and initChangeOption
 * take the same arguments: the option count, the right options (possibly null), the topic number
 * and a map from option string to an Int. A caller therefore picks one of them by mode.
 * updateChoiceData, updateShowText and updateLocalPoof then refresh the option list, the tallies
 * and the answer kept locally.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldtch.module.answersheet.bean.StudentOptionBean
import com.xh.xhcore.common.base.IBaseView

import java.util.HashMap

/**
 * updateLocalPoof addresses the question by four indices, topic number first.
 */
interface IChoiceDetailView : IBaseView {

    /**
     * 初始化需要的数据
     *
     *  @param optionNumber 题目的选项数量
     *  @param rightOptionSet 题目的答案信息
     *  @param currentTopicNo 当前的题目编号
     *  @param stuAnswer 学生的答案信息
     */
    fun initIntentData(
        optionNumber: Int,
        rightOptionSet: MutableSet<String>?,
        currentTopicNo: Int,
        stuAnswer: HashMap<String, Int>
    )

    /**
     * 以改卷模式初始化选项数据
     */
    fun initChangeOption(
                         optionNumber: Int,
                         rightOptionSet: MutableSet<String>?,
                         currentTopicNo: Int,
                         stuAnswer: HashMap<String, Int>,
                     )


    /**
     * 更新本地的答案信息
     *
     *  @param realAnswer 正确答案
     */
    fun updateLocalPoof(
        currentTopicNo: Int,
        sonQuestionIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        realAnswer: String
    )

    /**
     * 更新学生的答案数据列表
     *
     *  @param list 学生的答案信息列表【选项+学生的选择状态】
     */
    fun updateChoiceData(list: List<StudentOptionBean>)

    /**
     * 更新需要实时刷新的文字信息
     */
    fun updateShowText(right : Boolean, studentRightNum: Int, studentWrongNum: Int)
}
