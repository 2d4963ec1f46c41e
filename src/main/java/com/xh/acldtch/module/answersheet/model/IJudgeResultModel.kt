/*
 * Declares fetching students' answers for one question, changing the accepted answer, and mapping
 * a question to sheet indexes.
 */
package com.xh.acldtch.module.answersheet.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.module.answersheet.bean.CorrectSheetIndexBean
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.StuScanTopics

/**
 * 判题结果model
 */
interface IJudgeResultModel {

    /**
     * A question is addressed by topic number plus sonQuestionIndex, threeIndex and fourIndex, one
     * per nesting level.
     */
    fun getCurrentTopicAnswerList(workId: String?, topicNo: Int, sonQuestionIndex: Int, threeIndex: Int, fourIndex: Int, correctType: Int, classId: Int, callback: RequestCallback<List<StuScanTopics>>)

    /**
     * The last parameter is Void? instead of a callback, so callers pass null and get no result.
     */
    fun requestChangeAnswer(list: List<ScanTopicsRequestBean>?, currentTopicNo: Int, sonQuestionIndex: Int, threeIndex: Int, fourIndex: Int, realAnswer: String?, workId: String, nothing: Void?)

    /**
     * Both the callback and the CorrectSheetIndexBean it delivers are nullable.
     */
    fun getSheetIndexMap(workId: String?, currentTopicNo: Int, questionType: SheetQuestionType, callback: RequestCallback<CorrectSheetIndexBean?>?)
}
