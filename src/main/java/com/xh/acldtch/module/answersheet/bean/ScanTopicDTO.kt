/*
 * Carries one scanned question's answer text, answer photos and position fields. Only answerPhotos
 * can be read from outside.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldlib.sheet.bean.SheetPhotoInfo

data class ScanTopicDTO(
    private val answer: String?,
    val answerPhotos: List<SheetPhotoInfo>?,
    private val index: Int,
    private val topicNo: Int,
    private val threeIndex: Int,
    private val fourIndex: Int,
    private val level: Int
)
