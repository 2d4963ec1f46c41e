/*
 * Fun interface called by the subject dialog with the bean confirmed on OK.
 */
package com.xh.acldtch.module.workroll.listeners

import com.xh.acldtch.bean.AllRelationBean

fun interface OnMyCatalogSubjectChangedCallback {
    fun onMyCatalogChanged(subjectBean: AllRelationBean)
}
