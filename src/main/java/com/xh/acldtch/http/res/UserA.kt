/*
 * Serializable variant of User whose two name fields accept null and default to empty strings.
 */
package com.xh.acldtch.http.res

import java.io.Serializable

data class UserA(var checkWrongScore: Int, var focusOn: Int, var fromClassId: Long, var userId: Long, var userIdStr: String? = "", var userName: String? = "") :
    Serializable {
    companion object {
        /**
         * Changing this value stops previously serialized instances from deserializing.
         */
        private const val serialVersionUID = -4356L
    }
}
