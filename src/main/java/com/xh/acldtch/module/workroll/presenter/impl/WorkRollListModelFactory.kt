/*
 * Singleton factory that returns a new WorkRollListModel on every call.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.module.workroll.model.impl.WorkRollListModel

internal object WorkRollListModelFactory : () -> WorkRollListModel {

    override fun invoke() = WorkRollListModel()
}
