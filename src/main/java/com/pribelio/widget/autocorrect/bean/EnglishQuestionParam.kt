/*
 * Holds request values for an English question; instances with equal constructor values compare
 * equal.
 */
package com.pribelio.widget.autocorrect.bean

data class EnglishQuestionParam (
    var content: String,
    var contentMd5: String,
    var mode: Int,
    var questionId: String,
    var userId: Long
){
    /** 不参与 equals / hashCode / copy **/
    var forceRefresh: Boolean = false
}
