/*
 * Singleton factory that returns a new WorkRollListMoreModel on every call.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.module.workroll.model.impl.WorkRollListMoreModel

internal object WorkRollListMoreModelFactory : () -> WorkRollListMoreModel {

    override fun invoke() = WorkRollListMoreModel()
}
