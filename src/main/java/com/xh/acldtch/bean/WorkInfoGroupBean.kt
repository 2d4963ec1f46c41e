/*
 * Serializable, mutable bean pairing a nullable list of WorkInfoUserBean entries with group and
 * selected-group fields, each defaulting to null or zero.
 */
package com.xh.acldtch.bean

import java.io.Serializable

class WorkInfoGroupBean : Serializable {

    var users: List<WorkInfoUserBean>? = null


    var answerState: Int?  = null


    var groupFlag = 0

    var groupName: String? = null

    var selectedGroupFlag: Int ?= null

    var selectedGroupId: Long ?= null

    var selectedGroupName: String?= null

    var _id: Long= 0


    companion object {
        private const val serialVersionUID = -22512L
    }
}
