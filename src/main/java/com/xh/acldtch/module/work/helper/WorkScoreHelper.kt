/*
 * Rescales a work's stored handwriting scores when question totals change. check walks the given
 * resources and picks write-type questions that have answers and a matching HandWritingScoreBean.
 * For each one it loads the students' results and proofread blank data, passes every item through
 * checkResultScore or checkEmptyDataScore, and then saves them. All three checkers share
 * handleScore, which scales the old write score by the ratio of the new total to the old one and
 * reports the new values through a callback that writes them back.
 */
package com.xh.acldtch.module.work.helper

import android.text.TextUtils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.questiontype.utils.QTStringUtils
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.ScoreConvertUtil
import com.pribelio.widget.question.api.ApiWidgetQuestion
import com.pribelio.widget.question.bean.EmptyDataBean
import com.pribelio.widget.question.bean.ScoreTypeExtBean
import com.pribelio.widget.question.db.EmptyDataDaoImpl

object WorkScoreHelper {
    /**
     * 老师端日志打印
     */
    fun log(workId: String?, msg: String) {
        AppMethodBeat.i(10232)
        LogManager.getInstance().write(workId, msg)
        AppMethodBeat.o(10232)
    }

    fun check(workId: String?, handWritingScoreBean: Map<String, HandWritingScoreBean>, beens: List<ResourceBean>) {
        AppMethodBeat.i(10250)
        // With no student work ids for this work there is nothing to rescale, so it returns at
        // once.
        val studentWorkIds = DataUtils.queryStudentWorkIds(workId)
        if (studentWorkIds.isNullOrEmpty()) {
            AppMethodBeat.o(10250)
            return
        }
        for (mResource in beens) {
            val questionInfo = mResource.getmQuestionInfo()
            val topicId = questionInfo?.getQuestionId()
            val mQuestionAnswers = mResource.getmQuestionAnswers()
            val questionSystemType = questionInfo?.getQuestionSystemType()
            // Only system types 3, 5 and 6 are handled; other questions, and those with no id or
            // no answers, are skipped.
            val isWriteQuestion = (questionSystemType?.equals(3) == true) || (questionSystemType?.equals(5) == true) || (questionSystemType?.equals(6) == true)
            if (topicId.isNullOrEmpty()) {
                continue
            }
            if (mQuestionAnswers.isNullOrEmpty() || !isWriteQuestion) {
                continue
            }
            val bean = handWritingScoreBean[topicId]
            // The score bean must exist for this topic and carry the same topicId as its map key.
            if (bean == null || !TextUtils.equals(topicId, bean.topicId)) {
                continue
            }
            val results = DataUtils.queryResultsByAnswerTopicId(studentWorkIds, topicId)
            val queryData = ApiWidgetQuestion.getInstance().tchDataService.getProofreadByTch(studentWorkIds, topicId)
            results?.forEach {
                // num indexes the answer list; a result whose num is out of range keeps its score
                // but is still saved below.
                if (it.num < mQuestionAnswers.size) {
                    checkResultScore(it, mQuestionAnswers[it.num].score)//计分
                }

            }
            DataUtils.saveResults(results)
            queryData?.forEach {
                val emptyData = it as EmptyDataBean
                // Same bounds rule, using emptyIndex as the index into the answers.
                if (emptyData.emptyIndex < mQuestionAnswers.size) {
                    checkEmptyDataScore(emptyData, mQuestionAnswers[emptyData.emptyIndex].score)//计分
                }
            }

            EmptyDataDaoImpl.saveData(queryData as List<EmptyDataBean>)
        }

        AppMethodBeat.o(10250)
    }


    fun checkResultScore(result: ResultV1, score: Long) {
        AppMethodBeat.i(10253)
        // The new total is stored only when a rescale happens, so a later call with the same total
        // finds equal formatted totals and leaves the score alone.
        handleScore(result.writeScore, result.writeScoreText, result.lastTopicScore, score) { mState, mWriteScoreText ->
            AppMethodBeat.i(10517)
            result.apply {
                writeScore = mState
                writeScoreText = mWriteScoreText
                lastTopicScore = score
            }
            AppMethodBeat.o(10517)
        }
        AppMethodBeat.o(10253)
    }


    fun checkEmptyDataScore(data: EmptyDataBean, score: Long) {
        AppMethodBeat.i(10257)
        handleScore(data.writeScore, data.writeScoreText, data.getLastTopicScore(), score) { mState, mWriteScoreText ->
            AppMethodBeat.i(10244)
            data.apply {
                writeScore = mState
                writeScoreText = mWriteScoreText
                setLastTopicScore(score)
            }
            AppMethodBeat.o(10244)
        }
        // The nested AI score, if present, is rescaled against the same new total, whether or not
        // the blank's own score changed.
        checkAIScore(data.scoreTypeExtBean, score)
        AppMethodBeat.o(10257)
    }

    fun checkAIScore(data: ScoreTypeExtBean?, score: Long) {
        AppMethodBeat.i(10259)
        if (data != null) {
            handleScore(data.writeScore, data.writeScoreText, data.questionScore, score) { mState, mWriteScoreText ->
                AppMethodBeat.i(10256)
                data.apply {
                    writeScore = mState
                    writeScoreText = mWriteScoreText
                    questionScore = score
                }
                AppMethodBeat.o(10256)
            }
        }
        AppMethodBeat.o(10259)
    }

    private fun handleScore(writeScore: Double?, writeScoreText: String?, lastTopicScore: Long?, score: Long, call: (Double, String?) -> Unit) {
        AppMethodBeat.i(10261)
        // A null or zero old total, or a null write score, gives no base to scale from, so nothing
        // is changed.
        if (lastTopicScore != null && lastTopicScore != 0L) {
            writeScore ?: run {
                AppMethodBeat.o(10261)
                return
            }
            val to = ScoreConvertUtil.format(score)
            val around = ScoreConvertUtil.format(lastTopicScore)
            // Equal formatted totals skip the callback, which leaves every field unchanged,
            // including the stored total.
            if (around != to) {
                // Example: writeScore 3.0, with a formatted old total of 5 and a new total of 10,
                // gives 3.0 * 10 / 5 = 6.0, which is then passed through
                // NumberUtil.get1PointDouble.
                val get1PointDouble = NumberUtil.get1PointDouble(writeScore * to / around)
                // A null or empty text is passed on as it was; otherwise the text is rebuilt from
                // the new number so it matches the score.
                if (writeScoreText.isNullOrEmpty()) {
                    call(get1PointDouble, writeScoreText)
                } else {
                    call(get1PointDouble, QTStringUtils.formatToIntStr(get1PointDouble))
                }
            }
        }
        AppMethodBeat.o(10261)
    }
}
