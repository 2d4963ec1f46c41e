/*
 * Builds a YzyQtQuestion from an IQuestionInfo. Stem fields are copied into a QTQuestionContent,
 * each answer becomes a QTQuestionAnswer, and the content is wrapped in a QTQuestionEntity next to
 * the client, scene and display flags.
 */
package com.pribelio.widget.question.view

import com.pribelio.widget.question.api.IQuestionInfo
import com.pribelio.widget.question.bean.YzyQtQuestion
import com.xh.acldlib.score.Convert
import com.xh.questiontype.bean.QTQuestionAnswer
import com.xh.questiontype.bean.QTQuestionContent
import com.xh.questiontype.bean.QTQuestionEntity

/**
 * 把接口的题目信息转成题型控件的题目
 */
object QuestionUtils {

    @JvmStatic
    fun getQuestion(info: IQuestionInfo, clientType: Int, sceneType: Int, studentWorkId: String?): YzyQtQuestion {
        val stem = info.stem
        val content = QTQuestionContent().apply {
            questionId = stem.questionId
            parentQuestionId = stem.parentId
            sonQuestionIds = stem.sonQuestionIds
            questionNumber = info.number
            questionSystemType = stem.systemType
            subjectType = info.subjectId
            stemContent = stem.stemContent
            stemContentType = stem.stemContentType
            explainContent = stem.explainContent
            explainContentType = stem.explainContentType
            fileListeningUrl = stem.listeningUrl
            fileDrawingUrl = stem.drawingUrl
            extra = stem.otherFieldStr
            // Answers are ordered by index after mapping. The sort is stable, so answers sharing
            // an index keep their order from info.answers, and an empty answer list gives an empty
            // list.
            answerFileList = info.answers.map { answer ->
                QTQuestionAnswer().apply {
                    index = answer.index
                    inputType = answer.inputType
                    answerContent = answer.answerContent
                    answerContentType = answer.answerContentType
                    optionsNum = answer.optionsNum
                    keyboardType = answer.keyboard
                    score = Convert.makeScoreToOrginDouble(answer.score)
                }
            }.sortedBy { it.index }
        }
        return YzyQtQuestion().apply {
            // clientType, sceneType and studentWorkId are passed straight through without checks.
            this.clientType = clientType
            this.sceneType = sceneType
            this.studentWorkId = studentWorkId
            qtQuestionEntity = QTQuestionEntity().apply { questionContent = content }
            // A null isShowAnswer becomes false; the match-case and similar-question flags are
            // copied as they are.
            isShowAnswer = info.isShowAnswer ?: false
            isAutoProofreadMatchCase = info.isMatchCase
            isShowSimilarQuestion = info.isShowSimilarQuestion
        }
    }
}
