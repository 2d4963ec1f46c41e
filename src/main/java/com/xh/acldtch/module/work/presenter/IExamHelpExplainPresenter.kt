/*
 * Declares a presenter contract that adds nothing to the base presenter interface.
 */
package com.xh.acldtch.module.work.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IExamHelpExplainPresenter : IBasePresenter {
}
