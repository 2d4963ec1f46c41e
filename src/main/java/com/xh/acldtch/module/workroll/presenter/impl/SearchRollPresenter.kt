/*
 * Binds an ISearchRollView to the base presenter without adding any behaviour of its own.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.module.workroll.ui.ISearchRollView
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.XhBasePresenter

class SearchRollPresenter : XhBasePresenter<ISearchRollView>(), IBasePresenter {

}
