/*
 * Declares a report presenter contract with one initialising and one refreshing call.
 */
package com.xh.acldtch.module.work.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IWorkExamReportPresenter : IBasePresenter {

    fun initExamReportData()

    fun onRefreshData()

}
