package com.xh.acldtch.module.book.listener

import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean

fun interface OnSchoolBookShareUserChangedCallback {

    /**
     * shareUser is nullable; implementations must handle a null value.
     */
    fun onSchoolbookShareUserChanged(shareUser: SchoolBookShareUserBean?)
}
