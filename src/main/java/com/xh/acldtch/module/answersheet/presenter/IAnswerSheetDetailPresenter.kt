/*
 * Declares the presenter contract for an answer sheet detail screen. It loads the detail, gives a
 * preview score as a Long, tells the view whether editing and changing the total score are
 * allowed, sets the view mode and shares.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAnswerSheetDetailPresenter : IBasePresenter {
    /**
     * 获取答题试卷详情
     */
    fun getSheetDetail()

    /**
     * 获取预览分数
     */
    fun getPreviewScore(): Long

    /**
     * 在题目列表中是否可以编辑 ture:显示编辑按钮，false:不显示编辑按钮
     */
    fun getIsCanEdit(): Boolean

    /**
     * 是否可以修改总分 ture:可以修改总分，false:不可以修改总分
     */
    fun getIsCanModifyScore(): Boolean

    fun setViewMode()

    /**
     * 分享
     */
    fun onShare()
}
