/*
 * Names one user a volume is shared with; both fields may be null.
 */
package com.xh.acldtch.module.workroll.bean

import java.io.Serializable

class WorkRollShareObjectRequestBean : Serializable {
    var beShareUserId: Long? = null
    var beShareUserName: String? = null

    companion object {
        private const val serialVersionUID = -2721713L
    }
}
