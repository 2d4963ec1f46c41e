/*
 * Serializable per-question score values; every amount defaults to 0.0 and the question id to
 * null.
 */
package com.pribelio.widget.autocorrect.bean

import java.io.Serializable

class ScoreSetting : Serializable {
    var questionId: String? = null

    var wrong: Double = 0.0

    var right: Double = 0.0

    var noDoingRight: Double = 0.0

    var helfRight: Double = 0.0

    var blankScore: Double = 0.0

    companion object {
        private const val serialVersionUID: Long = -43

    }
}
