/*
 * One teacher entry with an id defaulting to 0 and an optional name.
 */
package com.xh.acldtch.module.workroll.bean

import java.io.Serializable

class WorkRollShareUserListBean : Serializable {
    var teacherId: Long = 0
    var teacherName: String? = null

    companion object {
        private const val serialVersionUID = -88L
    }
}
