/*
 * Groups one catalog with its related subjects and the school users it is shared with.
 */
package com.xh.acldtch.module.workroll.bean

import com.xh.acldtch.bean.AllRelationBean

class WorkRollCatalogDataBean {
    var mCatalog: WorkRollCatalogBean? = null
    var subjectList: List<AllRelationBean>? = null
    var schoolShareUser: List<WorkRollShareUserListBean>? = null
}
