/*
 * Stores each subject list received from the flow on the presenter's subjectList, replacing any
 * earlier value.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.bean.AllRelationBean

internal class SubjectDataListOnSuccess(
    private val presenter: WorkRollTabFragmentPresenter
) : suspend (List<AllRelationBean>) -> Unit {

    override suspend fun invoke(list: List<AllRelationBean>) {
        presenter.subjectList = list
    }
}
