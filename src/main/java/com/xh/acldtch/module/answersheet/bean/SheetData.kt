/*
 * Pairs an id with a count; both values are fixed once constructed.
 */
package com.xh.acldtch.module.answersheet.bean

data class SheetData (
    val urlResultCount: Int,             //不带work的原图数量
    val id: String
)
