package com.pribelio.widget.autocorrect.bean

import java.io.Serializable

class AiResultBean : Serializable {

    /** AI 原文**/
    var essay: String? = null

    /** AI 原文含批改及评分 **/
    var formattedEssay : String? = null

    /** AI 评分 **/
    var score : Float = 0.0f

    /** AI 评语 **/
    var aiContent : String? = null

    companion object {
        /**
         * Fixed so previously serialized copies still deserialize after fields change; changing it
         * breaks them.
         */
        private const val serialVersionUID: Long = -113
    }
}
