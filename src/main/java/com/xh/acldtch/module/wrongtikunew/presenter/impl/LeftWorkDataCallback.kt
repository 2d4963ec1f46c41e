/*
 * Collects the students of all returned school groups into one list for the presenter's view, then
 * starts the presenter's next left-work load.
 */
package com.xh.acldtch.module.wrongtikunew.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.response.RpGroupStudent
import com.xh.acldtch.bean.response.RpSchoolGroup

class LeftWorkDataCallback(
    private val presenter: WrongTiKuPresenter,
) : RequestCallback<List<RpSchoolGroup>>() {
    override fun onSuccess(content: List<RpSchoolGroup>?) {
        val groupStudents  = mutableListOf<RpGroupStudent>()
        // Null content still sends an empty list to the view before the next load starts.
        content?.forEach {
            groupStudents.addAll(it.groupStudents)
        }
        presenter?.mView?.notifyClasses(groupStudents)

        presenter.initLeftWorkDataNet()
    }
}
