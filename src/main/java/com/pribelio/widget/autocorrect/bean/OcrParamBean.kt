/*
 * Immutable OCR request values: content URL, question id and user id.
 */
package com.pribelio.widget.autocorrect.bean

data class OcrParamBean(
    val contentUrl: String,
    val questionId: String,
    val userId: Long
) {
}
