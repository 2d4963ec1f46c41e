/*
 * Declares a search presenter contract with no members beyond IBasePresenter.
 */
package com.xh.acldtch.module.workroll.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface ISearchRollPresenter : IBasePresenter {

}
