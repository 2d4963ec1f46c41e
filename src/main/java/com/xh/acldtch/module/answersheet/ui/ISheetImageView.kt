/*
 * Lets a caller set the title of an answer-sheet image view.
 */
package com.xh.acldtch.module.answersheet.ui

import com.pribelio.component.base.baseview.IBaseActView

interface ISheetImageView : IBaseActView {

    /**
     * 设置标题信息
     */
    fun setTitleText(titleText : String)
}
