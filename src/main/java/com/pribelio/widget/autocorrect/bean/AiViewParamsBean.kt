/*
 * Groups keyboard input, the AI action bar value and the latest AI result into one Serializable
 * object.
 */
package com.pribelio.widget.autocorrect.bean

import com.pribelio.widget.autocorrect.consts.AiActionBarEnum
import java.io.Serializable

class AiViewParamsBean : Serializable {

    /** 用户输入的内容 **/
    var keyboardContent : String? = null

    /** AI Action Bar 的内容 **/
    var aiActionBarValue: Int = AiActionBarEnum.Default.value

    /** AI 最近一次批改的结果 **/
    var aiResultBean : AiResultBean? = null

    var topicId : String? = null

    companion object {
        /**
         * Changing this stops previously serialized instances from being read back.
         */
        private const val serialVersionUID: Long = -50
    }
}
