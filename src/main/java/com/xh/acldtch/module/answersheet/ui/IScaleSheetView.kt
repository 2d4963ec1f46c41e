/*
 * Drives a student-work view: empty states, student name, tab counts and selection, topic numbers,
 * a resettable canvas and hand-written scores, plus a Boolean query for correction progress.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldlib.sheet.bean.SheetCombinationBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldtch.common.constants.ScaleSheetConstants
import com.xh.acldtch.module.answersheet.bean.ScaleStuSheetBean
import com.xh.xhcore.common.base.IBaseView

interface IScaleSheetView : IBaseView {

    //绑定学生作业的展示数据
    fun onBindExhibition(bean: ScaleStuSheetBean)

    fun getCorrectProgress(): Boolean

    /**
     * studentId is an Int here, while ICorrectQuestionView passes student ids as a Long.
     */
    fun bindHandScore(studentId: Int, combinationBean: SheetCombinationBean, isHandWrite: Boolean)

    /**
     * The out projection accepts a list of any SheetQuestionBean subtype but blocks adding items
     * through it; null is also allowed.
     */
    fun setListData(data: MutableList<out SheetQuestionBean>?)

    //重置画布
    fun resetPaint()

    //设置左边题号
    fun setTopicNo(num: String, numTip: String)

    //设置没有数据的情况
    fun showEmptyData(state: ScaleSheetConstants.ScaleSheetEmptyState)

    fun setStuName(name: String?, isFocus: Boolean?)

    //设置tab展示和隐藏
    fun showTab(isShow: Boolean)

    //设置title展示和隐藏
    fun showTitle(isShow: Boolean)

    //设置tab选中状态
    fun setSelectTabStyle(correctType: Int)

    fun updateTabNum(noCorrectNum: Int, rightNum: Int, wrongNum: Int, emptyNum: Int)

    //关闭当前界面
    fun finishActivity()


}
