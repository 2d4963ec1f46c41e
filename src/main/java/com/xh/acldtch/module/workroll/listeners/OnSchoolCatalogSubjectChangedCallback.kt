/*
 * Plain interface, not a fun interface, so it needs an object implementation; it reports a subject
 * together with a share user in one call.
 */
package com.xh.acldtch.module.workroll.listeners

import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean

interface OnSchoolCatalogSubjectChangedCallback {
    fun onSchoolCatalogChanged(subjectBean: AllRelationBean, shareUser: WorkRollShareUserListBean)
}
