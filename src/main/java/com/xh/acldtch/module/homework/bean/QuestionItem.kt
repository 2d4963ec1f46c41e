/*
 * Groups a question's candidate list under its qid; the list is mutable.
 */
package com.xh.acldtch.module.homework.bean

data class QuestionItem(
    var qid: String,
    var candidates: MutableList<Candidate>
)
