/*
 * Lets a caller set the title of an answer-sheet file view.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.xhcore.common.base.IBaseView

interface IAnswerSheetFileView : IBaseView {
    /**
     * 设置答题卡标题
     */
    fun setSheetTitle(title: String)
}
