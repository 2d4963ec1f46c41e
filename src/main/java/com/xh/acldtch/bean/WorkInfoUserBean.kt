/*
 * Serializable, mutable bean for one user entry; the fixed serialVersionUID keeps serialized
 * instances readable after the class is recompiled.
 */
package com.xh.acldtch.bean

import java.io.Serializable

class WorkInfoUserBean : Serializable {
    var userId: Long= 0

    var userIdStr: String ?= null

    var userName: String ?= null

    var checkWrongScore: Int= 0

    var focusOn: Int= 0

    var fromClassId: Long= 0

    companion object {
        private const val serialVersionUID = -22513L
    }
}
