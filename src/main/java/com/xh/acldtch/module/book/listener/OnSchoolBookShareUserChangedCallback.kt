package com.xh.acldtch.module.book.listener

import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean

fun interface OnSchoolBookShareUserChangedCallback {

    /**
     * The share user chosen in the dialog.
     */
    fun onSchoolbookShareUserChanged(shareUser: SchoolBookShareUserBean)
}
