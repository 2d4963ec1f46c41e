/*
 * Serializable class context for a work: class name, answer state, group and lecture switch
 * settings, with lesson starting at 2.
 */
package com.xh.acldtch.bean

import java.io.Serializable

class WorkClassSwitchBean : Serializable {

    var workId: String? = null

    var className: String? = null

    var answerState: Int = 0

    var groupId: Long = 0

    var groupType: Int = 0

    var lectureSwitchType: Int = 0

    var lesson = 2

    companion object {
        private const val serialVersionUID = -109L
    }
}
