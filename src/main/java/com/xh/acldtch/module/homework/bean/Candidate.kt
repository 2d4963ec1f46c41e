/*
 * One scored candidate for a question, tagged with its source and a choice flag.
 */
package com.xh.acldtch.module.homework.bean

data class Candidate(
    var qid: String,
    var score: Float,
    var source: String,
    var choice: Boolean
)
