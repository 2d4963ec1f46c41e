/*
 * Holds one roll question as plain mutable properties with null or zero defaults; to be written
 * with Java serialization, a non-null joinSource must itself be Serializable.
 */
package com.xh.acldlib.bean.roll

import com.pribelio.widget.question.bean.JoinSourceBean
import java.io.Serializable

/** A question placed in a roll: where it comes from and how it is scored. */
class RollTopicBean : Serializable {
    var topicId: String? = null
    var parentTopicId: String? = null
    var type: Int = 0
    var questionSystemType: Int = 0
    var layoutType: Int = 0
    var bookId: String? = null
    var catalogId: String? = null
    var systemCatalogId: String? = null
    var synSystemCatalogId: String? = null
    var sourceType: Int = 0
    var isOptional: Boolean = false
    var miniPick: Int = 0
    /**
     * A Long defaulting to 0, so an unset score reads the same as a zero score.
     */
    var score: Long = 0
    var calcRulesJson: String? = null
    var content: String? = null
    var listeningText: String? = null
    var otherFieldStr: String? = null
    var joinSource: JoinSourceBean? = null
}
