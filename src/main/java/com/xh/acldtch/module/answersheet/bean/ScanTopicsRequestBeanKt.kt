/*
 * Converts between the scan-topic request bean and the sheet library's question bean in both
 * directions, copying fields one by one where several carry different names on each side (index
 * and sonIndex, topicNo and questionIndex, height and itemHeight, doNot and isDoNot). Both
 * directions force checkScore to -1 unless the question is multi-choice. Each body sits between a
 * paired AppMethodBeat i/o call sharing one id.
 */
package com.xh.acldtch.module.answersheet.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType

/**
 * Fills a fresh SheetQuestionBean inside run; nullable questionId and questionNumMap get an empty
 * string and a new empty HashMap, so the target never receives null for those two.
 */
fun ScanTopicsRequestBean.toSheetQuestionBean(): SheetQuestionBean {
    AppMethodBeat.i(1089)
    return SheetQuestionBean().run {
        systemType = this@toSheetQuestionBean.systemType
        answer = this@toSheetQuestionBean.answer
        sonIndex = this@toSheetQuestionBean.index
        threeIndex = this@toSheetQuestionBean.threeIndex
        fourIndex = this@toSheetQuestionBean.fourIndex
        level = this@toSheetQuestionBean.level
        optionNum = this@toSheetQuestionBean.optionNum
        score = this@toSheetQuestionBean.score
        span = this@toSheetQuestionBean.span
        questionIndex = this@toSheetQuestionBean.topicNo
        itemHeight = this@toSheetQuestionBean.height
        showBlankNum = this@toSheetQuestionBean.showBlankNum
        emptyStuReplyProof = this@toSheetQuestionBean.emptyStuReplyProof
        // Example: systemType CHOICE_MULTI with checkScore 3 keeps 3, with null gives -1; any
        // other type gives -1 whatever its checkScore holds.
        checkScore = if (this@toSheetQuestionBean.systemType == SheetQuestionType.CHOICE_MULTI.value) {
            this@toSheetQuestionBean.checkScore ?: -1L
        } else {
            -1L
        }
        answerPhotos = this@toSheetQuestionBean.answerPhotos
        isDoNot = this@toSheetQuestionBean.doNot
        stuEmendAnswer = this@toSheetQuestionBean.stuEmendAnswer
        auxiliary = this@toSheetQuestionBean.auxiliary
        recordingMaxDuration = this@toSheetQuestionBean.recordingMaxDuration
        questionId = this@toSheetQuestionBean.questionId ?: ""
        questionNumMap = this@toSheetQuestionBean.questionNumMap ?: hashMapOf()
        halfRules = this@toSheetQuestionBean.halfRules
        errorRules = this@toSheetQuestionBean.errorRules
        deductScore = this@toSheetQuestionBean.deductScore
        unansweredScore = this@toSheetQuestionBean.unansweredScore
        text = this@toSheetQuestionBean.text
        isChange = this@toSheetQuestionBean.isChange
        // run returns its last expression, so this yields the filled bean, which also passes
        // through before the trace exit call.
        this
    }.also { AppMethodBeat.o(1089) }
}

/**
 * Builds the request bean from the question's type value, then copies the remaining fields onto it
 * inside also.
 */
fun SheetQuestionBean.toScanTopicsRequestBean(): ScanTopicsRequestBean {
    AppMethodBeat.i(1102)
    return ScanTopicsRequestBean(type.value).also {
        it.answer = answer
        it.index = sonIndex
        it.threeIndex = threeIndex
        it.fourIndex = fourIndex
        it.level = level
        it.optionNum = optionNum
        it.score = score
        it.span = span
        it.topicNo = questionIndex
        it.height = itemHeight
        it.showBlankNum = showBlankNum
        // This direction reads noStuAnswerProof from the question bean, not the emptyStuReplyProof
        // property the forward direction writes.
        it.emptyStuReplyProof = noStuAnswerProof
        // takeIf tests the new request bean's systemType, so a non-multi-choice question with
        // checkScore 4 is sent as -1.
        it.checkScore = checkScore.takeIf { _ -> it.systemType == SheetQuestionType.CHOICE_MULTI.value } ?: -1L
        it.answerPhotos = answerPhotos
        it.doNot = isDoNot
        it.stuEmendAnswer = stuEmendAnswer
        it.auxiliary = auxiliary
        it.recordingMaxDuration = recordingMaxDuration
        it.questionId = questionId
        it.bindQuestionNumMap(questionNumMap)
        it.halfRules = halfRules
        it.errorRules = errorRules
        it.deductScore = deductScore
        it.unansweredScore = unansweredScore
        it.text = text
        it.isChange = isChange
    }.also { AppMethodBeat.o(1102) }
}
