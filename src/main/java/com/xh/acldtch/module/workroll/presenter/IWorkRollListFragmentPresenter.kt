/*
 * Declares a list-fragment presenter contract that adds nothing to IBasePresenter.
 */
package com.xh.acldtch.module.workroll.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IWorkRollListFragmentPresenter: IBasePresenter {
}
