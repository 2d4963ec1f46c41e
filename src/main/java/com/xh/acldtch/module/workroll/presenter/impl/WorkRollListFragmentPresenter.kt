/*
 * Takes all list behaviour from BaseWorkRollListPresenter, binding it to IWorkRollListFragmentView
 * without additions.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.module.workroll.presenter.IWorkRollListFragmentPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollListFragmentView

class WorkRollListFragmentPresenter: BaseWorkRollListPresenter<IWorkRollListFragmentView>(), IWorkRollListFragmentPresenter {

}
