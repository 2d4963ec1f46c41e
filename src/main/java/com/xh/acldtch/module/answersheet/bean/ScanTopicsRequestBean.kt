/*
 * Holds one answer-sheet question's scoring settings, position and answer data, and exposes them
 * through SheetWorkData overrides. topicNo, index, threeIndex and fourIndex place the question and
 * also drive its sort order. The auxiliary and answer strings hold JSON that is parsed on each
 * call into Auxiliary or SheetRecordingAudioBean, and a parse failure yields null.
 */
package com.xh.acldtch.module.answersheet.bean

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.Auxiliary
import com.xh.acldlib.sheet.bean.SheetPhotoInfo
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean
import com.pribelio.component.base.helper.GsonHelper

import java.io.Serializable
import java.util.HashMap

data class ScanTopicsRequestBean(val systemType: Int) : SheetWorkData(),Serializable,Comparable<ScanTopicsRequestBean>{
    var score = 0L
    var deductScore: Long? = null
    /**
     * The field can also be set to null, and getCheckScoreDef maps null back to -1.
     */
    var checkScore: Long? = -1L//默认 -1
    var auxiliary: String? = null
    var questionId: String? = null
    var showBlankNum: Int = 0

    var questionNumMap: HashMap<String, String>? = null

    var index: Int = 0
    var topicNo: Int = 0
    var span: Int = 0
    var level: Int = 0
    var optionNum: Int = 0
    var errorRules:Int? = null
    var height: Int = 0

    var questionNumStr: String? = null
    var unansweredScore:Long? = null

    var halfRules:Int? = null
    var threeIndex: Int = 0
    var fourIndex: Int = 0
    var doNot: Boolean = false
    /**
     * Starts as JudgeResult.NONE's value and is what getNoStuAnswerProof returns.
     */
    var emptyStuReplyProof: Int = JudgeResult.NONE.value

    var text: String? = null
    var answer: String? = null
    var stuEmendAnswer: String? = null
    var answerPhotos: List<SheetPhotoInfo>? = null
    var isChange: Boolean = false

    /**
     * Defaults to 60 and is returned by getRecordingMaxDuration; setRecordingMaxDuration replaces
     * it.
     */
    internal var recordingMaxDuration: Long = 60L

    /**
     * Compares topicNo, then index, threeIndex and fourIndex, and the first field that differs
     * decides the result. For example, topicNo 3 with index 1 sorts before topicNo 3 with index 2,
     * giving -1. Beans equal in all four fields return 0 even if their scores or answers differ.
     */
    override fun compareTo(other: ScanTopicsRequestBean): Int {
        if (topicNo > other.topicNo) return 1
        else if (topicNo < other.topicNo) return -1

        if (index > other.index) return 1
        else if (index < other.index) return -1

        if (threeIndex > other.threeIndex) return 1
        else if (threeIndex < other.threeIndex) return -1

        if (fourIndex > other.fourIndex) return 1
        else if (fourIndex < other.fourIndex) return -1

        return 0
    }

    override fun getSheetQuestionIndex(): Int = topicNo

    /**子题序号*/
    override fun getSonQuestionIndex(): Int = index

    override fun getThreeQuestionIndex(): Int = threeIndex

    override fun getFourQuestionIndex(): Int = fourIndex

    override fun getQuestionLevel(): Int = level

    /**
     * The type is looked up from systemType on every call rather than stored.
     */
    override fun getQuestionType(): SheetQuestionType {
        return SheetQuestionType.getType(systemType)
    }

    override fun getTeaAnswerPhotos(): List<SheetPhotoInfo>? = answerPhotos

    override fun getStuRevise(): String? = stuEmendAnswer

    override fun getAuxiliaryImage(): Auxiliary? {
        // A null or blank auxiliary returns null without parsing, and malformed JSON is caught by
        // runCatching, which also gives null.
        if (auxiliary.isNullOrBlank()) return null
        return runCatching {
            GsonHelper.gson.fromJson<Auxiliary>(
                auxiliary,
                object : TypeToken<Auxiliary>() {}.type
            )
        }.getOrNull()
    }

    override fun getRecordingAudioAnswerBean(): SheetRecordingAudioBean? {
        // Only RECORDING questions treat answer as JSON; every other type returns null. A parse
        // exception also gives null through runCatching.
        return if (questionType == SheetQuestionType.RECORDING) {
            runCatching {
                GsonHelper.gson.fromJson<SheetRecordingAudioBean>(
                    answer,
                    object : TypeToken<SheetRecordingAudioBean>() {}.type
                )
            }.getOrNull()
        } else null
    }

    override fun getRecordingMaxDuration(): Long {
        return recordingMaxDuration
    }

    fun getCheckScoreDef(): Long {
        return checkScore ?: -1L
    }

    fun setRecordingMaxDuration(recordingMaxDuration: Long) {
        this.recordingMaxDuration = recordingMaxDuration
    }

    fun bindQuestionNumMap(questionNumMap: HashMap<String, String>?) {
        // Stores the given reference, so later changes to that map show through this bean.
        this.questionNumMap = questionNumMap
    }

    override fun getNoStuAnswerProof(): Int = emptyStuReplyProof
}
