/*
 * Callback for reporting a chosen school-book directory, which may be null, or requesting the
 * grade dialog.
 */
package com.xh.acldtch.module.book.ui

import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean

/**
 * Desc: 链接入校本系统：线上教材
 */
interface ISchoolBookVersionCallback {

    fun onSetSchoolBookVersion(directionBean: SchoolBookDirectoryBean?)
    fun showSchoolBookGradeDialog()
}
