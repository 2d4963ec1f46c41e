/*
 * Data holder pairing an optional, possibly null set of question ids with a user id and school id.
 */
package com.pribelio.widget.autocorrect.bean.req

data class QuestionListReq(
    val questionIdList: Set<String>?,
    val userId: Long,
    val schoolId: Int
)
