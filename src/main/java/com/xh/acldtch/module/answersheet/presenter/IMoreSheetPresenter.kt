/*
 * Declares a single loader; isLoadMore chooses between loading more data and a fresh load.
 */
package com.xh.acldtch.module.answersheet.presenter

interface IMoreSheetPresenter {
    fun getData(isLoadMore: Boolean)
}
