/*
 * Presenter contract whose only operation loads data from an optional Bundle.
 */
package com.xh.acldtch.module.book.presenter

import android.os.Bundle

import com.xh.xhcore.common.base.IBasePresenter

interface IQuestionOptionalsPresenter : IBasePresenter {
    fun loadData(bundle: Bundle?)
}
