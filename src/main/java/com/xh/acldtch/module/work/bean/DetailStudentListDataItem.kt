package com.xh.acldtch.module.work.bean

/**
 * 学生详情列表数据
 * @property student WorkDetailStudentBean?
 */
data class DetailStudentListDataItem(val type: Int) {

    /**
     * Not a constructor property, so equals, hashCode and copy ignore it, and copy resets it to
     * null.
     */
    var student: WorkDetailStudentBean? = null
}
