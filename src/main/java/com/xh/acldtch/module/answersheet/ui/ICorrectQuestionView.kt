/*
 * Declares how a caller drives a per-question correction screen: toolbar, empty and loading
 * states, answer tallies, showcased student work, blank counts, selection styles, answers added or
 * removed, recorded audio and the current question type. Questions are addressed by topic number
 * plus three nested indices. getAnswerList and getWidthHeight are queries, so an implementation
 * must answer them from its own state. updateState declares isNext with a default of null, and
 * Kotlin keeps that default on the interface, so callers that omit it always pass null.
 */
package com.xh.acldtch.module.answersheet.ui

import android.graphics.Point

import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.module.answersheet.common.CorrectUtilsType
import com.pribelio.component.base.baseview.IBaseActView

/**
 * Unlike its siblings, it gives empty bodies to four inherited IBaseActView members, so
 * implementers need not override those four.
 */
interface ICorrectQuestionView :IBaseActView{

    /**
     * 更新工具栏
     */
    fun updateBottomUtils(otherAllShow :Boolean,allShow :Boolean,noEnableAllShow: Boolean)

    /**
     * 更新空视图
     */
    fun updateEmptyView(isHaveData: Boolean)

    /**
     * Takes no arguments; the implementation decides what loading state to show.
     */
    fun updateLoadingView()

    /**
     * 更新状态
     */
    fun updateState(isNext: Boolean? = null)


    /**
     * 题目类型
     */
    fun updateQuestionType()

    /**
     * 更新当前列表的数据
     */
    fun updateCurrentListData(correctType: CorrectUtilsType)

    /**
     * 更新统计面板的数据
     */
    fun updateStudentAnswerContent(
        noCorrectNum: Int,
        rightNum: Int,
        wrongNum: Int,
        emptyNum: Int
    )

    /**
     * 作业展示
     */
    fun updateStudentExhibition(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        isExhibition: Boolean,
        showBoardName: String
    )

    /**
     * 显示空的数量
     */
    fun showSpaceNum(
        isShowBlankNum: Boolean,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        sonMap: Map<Int, Map<Int, List<Int>>>?,
        questionBean: ScanTopicsRequestBean
    )

    /**
     * 作业比例调整
     */
    fun gotoScaleSheet(scanTopics: StuScanTopics, userId: Int)

    /**
     * 设置题目选中的样式
     */
    fun setSheetSelectStype(
        topicIndex: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
    )


    /**
     * 添加答案
     */
    fun addAnswer(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        answer: String?,
        isAdd: Boolean?
    )


    /**
     * 获取答案列表
     */
    fun getAnswerList(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
    ): MutableList<String>


    /**
     * 删除答案
     */
    fun removerAnswer(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        answer: String?,
    )


    /**
     * 设置作业数据
     */
    fun setWorkData(workData: SheetWorkData)

    /**
     * 重置填空题键盘的答案
     */
    fun resetCompletionKeyboardAnswer(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        answer: String,
        adaptive: Boolean

    )

    /**
     * 获取答案大小
     */
    fun getWidthHeight(
        topicNo: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int
    ): Point


    /**
     * 回调处理后的数据
     */
    fun onCallbackDealData(list : ArrayList<ItemEntity>)

    /**
     * 播放录音
     */
    fun onPlayRecording(bean: SheetQuestionBean, path: String)

    /**
     * 回调当前的题目类型
     */
    fun onCallbackCurrentTopicType(type: SheetQuestionType?)


    /**
     * Empty default: attachToView does nothing unless the implementation overrides it.
     */
    override fun attachToView() {
    }

    /**
     * Empty default, so progress text is ignored unless overridden.
     */
    override fun showProgress(progressText: String) {

    }

    /**
     * The full-screen overload is also empty; overriding one showProgress does not cover the
     * other.
     */
    override fun showProgress(progressText: String, isFillScreen: Boolean) {
    }

    /**
     * Empty default; a view that shows progress by overriding showProgress needs its own override
     * here to hide it again.
     */
    override fun hideProgress() {

    }
}
