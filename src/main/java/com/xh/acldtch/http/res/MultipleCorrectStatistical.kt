/*
 * Holds a topic number, an option, a correctState value and an optional list of users.
 */
package com.xh.acldtch.http.res

import java.io.Serializable

data class MultipleCorrectStatistical(
    var correctState: Int,
    var option: String,
    var topicNo: Int,
    var users: List<String>? = null
) : Serializable {
    companion object {
        /**
         * Fixes the Java serialization version that is checked when instances are deserialized.
         */
        private const val serialVersionUID: Long = -4355L
    }
}
