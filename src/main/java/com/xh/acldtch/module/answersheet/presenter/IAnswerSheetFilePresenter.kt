/*
 * Declares a file presenter whose only operation renames a sheet to the given title.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAnswerSheetFilePresenter : IBasePresenter {

    /**
     * 重命名
     */
    fun rename(title: String)
}
