/*
 * Serializable request body holding an optional mutable list of student beans, null until
 * assigned.
 */
package com.xh.acldtch.module.homework.bean

import java.io.Serializable

class UnCorrectionStudentsReqBean: Serializable {

    var studentIdList: MutableList<UnCorrectionStudentsBean>? = null

    companion object {
        private const val serialVersionUID = -29L
    }
}
