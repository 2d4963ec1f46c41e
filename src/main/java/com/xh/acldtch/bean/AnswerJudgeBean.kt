/*
 * Immutable pair recording whether the question with the given id has been judged.
 */
package com.xh.acldtch.bean

class AnswerJudgeBean(val judged: Boolean, val questionId: String)
