/*
 * Declares how a caller drives an answer-sheet editor. This covers per-type question dialogs,
 * batch dialogs, popups, button states, totals and tips, plus the hand-offs to the arrange, save,
 * generate, fast-create and file-create flows. Each single-question dialog takes a bean plus an
 * AddAndEditModeEnum, so the same call serves both adding and editing. The two show-popup calls
 * receive the View they relate to and have matching hide calls. isChangeScopeStatus and
 * setChangeScopeStatus act as a read-write pair over one flag that the view holds.
 */
package com.xh.acldtch.module.answersheet.ui

import android.view.View

import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.FillBlanksAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.GenerateAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.answersheet.cratefile.SheetCrateFileParams
import com.pribelio.component.base.baseview.IBaseActView

/**
 * closeEnterAnswerTips, showJudgeQuestionDialog and setCheckedCountTitleName declare defaults here
 * (false, false and 0). In Kotlin an override cannot change those defaults, so a caller that omits
 * the argument always gets these values.
 */
interface IEditAnswerSheetView : IBaseActView {

    /**
     * Sets the name together with the topic count and score total; scores is a Long here, as it is
     * in setTotalTopicsAndScores.
     */
    fun setSheetName(titleName: String, topics: Int, scores: Long)

    /**
     * 设置题目标标题信息
     */
    fun setTitleName(titleName: String)

    /**
     * 显示添加答题卡题目类型的弹窗
     */
    fun showAddSheetQuestionTypePopup(v: View)

    /**
     * 隐藏添加答题卡题目类型的弹窗
     */
    fun hideAddSheetQuestionTypePopup()

    /**
     * 显示编辑和删除弹窗
     */
    fun showEditItemSheetQuestionPopup(v: View, title: SheetTitleBean)

    /**
     * 隐藏编辑和删除的弹窗
     */
    fun hideEditItemSheetQuestionPopup()

    /**
     * 隐藏单项操作的编辑操作弹窗
     */
    fun hideEditAndDeleteActionPopup()

    /**
     * 关闭录入答案的提示
     */
    fun closeEnterAnswerTips(close: Boolean ,save :Boolean = false)

    /**
     * Counterpart to closeEnterAnswerTips; it takes no arguments, so the implementation chooses
     * the tip content itself.
     */
    fun setEnterAnswerTips()

    /**
     * 选择题模块
     */
    fun showChoiceQuestionDialog(
        choiceAnswerQuestionBean: ChoiceAnswerQuestionBean,
        mode: AddAndEditModeEnum
    )

    /**
     * 填空题模块
     */
    fun showFillBlanksQuestionDialog(
        fillBlanksAnswerQuestionBean: FillBlanksAnswerQuestionBean,
        mode: AddAndEditModeEnum
    )

    /**
     * 判断题
     */
    fun showJudgeQuestionDialog(
        answerQuestionBean: AnswerQuestionBean,
        mode: AddAndEditModeEnum, // 弹窗的模式
        isSplit: Boolean? = false
    )

    /**
     * 简答题
     */
    fun showShortAnswerQuestionDialog(
        answerQuestionBean: AnswerQuestionBean,
        mode: AddAndEditModeEnum
    )

    /**
     * 录音题
     */
    fun showRecordingQuestionDialog(
        answerQuestionBean: AnswerQuestionBean,
        mode: AddAndEditModeEnum
    )

    /**
     * 批量编辑选项
     */
    fun showBatchEditOptionDialog(
        choiceAnswerQuestionBean: ChoiceAnswerQuestionBean,
        isSplit: Boolean?
    )

    /**
     * 批量设置分值
     */
    fun showBatchSetScoreDialog(answerQuestionBean: AnswerQuestionBean, isOnlyFillBlank: Boolean?)

    /**
     * 批量设置填空数量
     */
    fun showBatchSplitSpaceDialog(fillBlanksAnswerQuestionBean: FillBlanksAnswerQuestionBean)

    /**
     * 设置批量编辑的按钮是否可用
     */
    fun setBatchEditButtonEnable(enable: Boolean)

    /**
     * 设置删除题目的按钮
     */
    fun setDeleteButtonEnable(enable: Boolean)

    /**
     * 设置清除作答的按钮
     */
    fun setClearAnswerButtonEnable(enable: Boolean)

    /**
     * 调整顺序并且保存
     */
    fun showSheetArrangeAndSaveDialog()

    /**
     * 跳转至调整顺序的界面
     */
    fun toArrange(sheetBean: SheetBean, workType: Int)

    /**
     * 保存答题卡
     */
    fun toSave(sheetBean: SheetBean, modelType: Int)

    /**
     * 显示返回的弹窗
     */
    fun showBackDialog()

    /**
     * 显示创建或编辑模式的视图
     */
    fun showViewCreateOrEditMode(editMode: Boolean)

    /**
     * 生成答题卡的信息
     */
    fun generateAnswerSheetToView(generateAnswerQuestionBean: GenerateAnswerQuestionBean)

    /**
     * 快速设置的答题卡数据信息
     */
    fun fastAnswerSheetToView(sheetFastCreateParam : SheetFastCreateParam)

    /**
     * 文件创建的数据信息
     */
    fun fileAnswerSheetToView(sheetFileCreateParam : SheetCrateFileParams)

    /**
     * 设置答题卡信息
     */
    fun setAnswerSheetListData(sheetBean: SheetBean?)

    /**
     * 设置题目数和分数
     */
    fun setTopicCountAndScoreToView()

    /**
     * 选中的问题数
     */
    fun setCheckedCountTitleName(checkedCount : Int= 0)

    /**
     * Whether the scores were changed; the presenter both reads and sets it.
     */
    fun isChangeScopeStatus(): Boolean
    /**
     * Writing side of the flag read by isChangeScopeStatus; the implementation has to keep the
     * value so that the next read returns it.
     */
    fun setChangeScopeStatus(status: Boolean)

    /**
     * 设置总的题目数量和分数
     */
    fun setTotalTopicsAndScores(topics: Int, scores: Long)


    /**
     * Takes no arguments, so the attachment data it refreshes must already be held by the
     * implementation.
     */
    fun notifyAttachs()


    /**
     * 关闭当前界面
     */
    fun finishView()



    /**
     * 关闭所有弹窗
     */
    fun dismissAllPopup()
}
