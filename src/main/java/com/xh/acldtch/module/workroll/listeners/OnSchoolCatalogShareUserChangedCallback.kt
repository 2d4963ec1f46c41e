/*
 * Fun interface, so a lambda can receive the changed WorkRollShareUserListBean.
 */
package com.xh.acldtch.module.workroll.listeners

import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean

fun interface OnSchoolCatalogShareUserChangedCallback {
    fun onSchoolCatalogShareUserChanged(shareUser: WorkRollShareUserListBean)
}
