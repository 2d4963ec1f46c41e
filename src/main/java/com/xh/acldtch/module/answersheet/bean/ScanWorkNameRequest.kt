/*
 * Pairs an id with a name; both fields are mutable and non-null.
 */
package com.xh.acldtch.module.answersheet.bean

data class ScanWorkNameRequest(
    var id: String,
    var name: String
)
