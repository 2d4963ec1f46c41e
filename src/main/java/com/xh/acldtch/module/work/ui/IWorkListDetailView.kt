/*
 * Contract for the homework detail screen used while scoring. The presenter pushes the item list,
 * total score and work info, and switches the list into or out of score mode. It also applies
 * per-class switches for answer photos, micro-lessons and micro-lesson recording time, plus
 * overdue voice correction and AI marking. Saving goes through showSaveScoreDialog, which gets the
 * checked-student count as display text and the results as a map of HandWritingScoreBean keyed by
 * String. The work content detail popup is shown with a View argument and hidden by a separate
 * call.
 */
package com.xh.acldtch.module.work.ui

import android.view.View
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.pribelio.component.base.baseview.IBaseActView

interface IWorkListDetailView : IBaseActView {
    /**
     * 刷新列表
     */
    fun setListData(itemBeans: List<ItemEntity>?)

    /**
     * 设置题目总分
     */
    fun setTopicTotalScore(totalScore: Long)

    /**
     * Tells the list whether items render in score mode; setNeedOptional sets the mode flag
     * itself.
     */
    fun notifyListScoreMode(isScoreMode: Boolean)
    /**
     * Replaces the total score title text, separately from setTopicTotalScore, which takes the
     * numeric total.
     */
    fun updateTotalScoreTitle(title: String)

    /**
     * 设置作业信息
     */
    fun setWorkInfo(className: String, workTime: String, useTime: String)

    /**
     * 批改班级答题拍照开关
     */
    fun changeClassAnswerType(answerType: Int, classId: Long)

    /**
     * 批改班级微课开关
     */
    fun changeClassMicroType(btnMicroState: MicroLessonSwitchEnum, classId: Long)

    /**
     * 批改班级微课录音时长开关
     */
    fun changeClassMicroSpeedType(microSpeedState: Int, classId: Long)

    /**
     * 切换答题拍照开启方式
     */
    fun changeAnswerOfPhotoOpenType(isClickOverdueSwitch: Boolean, enumState: AnswerOfPhotoSwitchEnum, enumOverState: AnswerOfPhotoSwitchEnum)

    /**
     * 切换逾期语音订正开启方式
     */
    fun changeOverdueRecordingOpenType(tempEnumState: AnswerOfPhotoSwitchEnum)

    /**
     * 切换AI批改
     */
    fun changeShowAiType(tempEnumState: AnswerOfPhotoSwitchEnum)

    /**
     * 隐藏作业内容详情弹窗
     */
    fun hideWorkContentDetailPopup()

    /**
     * 显示或隐藏作答状态
     */
    fun setAnswerStatus(isShow: Boolean)

    /**
     * 显示或隐藏"评阅"或者"取消评阅"时的视图
     */
    fun showCancelScoreView(isShowStatus: Boolean, showSetScoreView: Boolean)

    /**
     * 显示"设置多个题目满分"视图
     */
    fun showSetScoreView()

    /**
     * 保存评阅结果
     */
    fun saveScoreResult()

    /**
     * 设置"设置多个题目满分"标题内容
     */
    fun setSetScoreTitle(title: String) //更换标题信息

    /**
     * 设置评阅模式标志
     */
    fun setNeedOptional(isUseScoreMode: Boolean)//设置是否使用评阅模式状态

    /**
     * 显示保存评阅结果对话框
     */
    fun showSaveScoreDialog(hadCheckedStudentCount: String, list:
    Map<String, HandWritingScoreBean>)

    /**
     * 显示题目评阅提示弹窗
     */
    fun showTopicScoreTipDialog(tipText: String?, onlyDisMissInside: Boolean)

    /**
     * 显示作业内容详情弹窗
     */
    fun showWorkContentDetailPopup(view: View)
}
