/*
 * Counts how many choice, fill-blank, short-answer and recording questions to generate.
 */
package com.xh.acldtch.module.answersheet.bean

import java.io.Serializable

data class GenerateAnswerQuestionBean(
    val numberOfChoice: Int,
    val numberOfFillBlanks: Int,
    val numberOfShortAnswer: Int,
    val numberOfRecording: Int//录音题
) : Serializable
