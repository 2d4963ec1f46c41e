/*
 * Lets a caller set a topic board's title and deliver its ItemEntity list, using the same
 * signature as ICorrectQuestionView.onCallbackDealData.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldtch.bean.ItemEntity
import com.pribelio.component.base.baseview.IBaseActView

interface ISheetShowTopicBoardView : IBaseActView {

    /**
     * 设置界面的标题
     */
    fun setViewTitle(title : String)

    /**
     * 题目显示的信息
     */
    fun onCallbackDealData(list : ArrayList<ItemEntity>)
}
