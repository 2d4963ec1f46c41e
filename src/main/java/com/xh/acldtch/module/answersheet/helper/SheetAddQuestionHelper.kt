/*
 * Inserts a copy of a question directly after the given one in the sheet list. cloneNewQuestion
 * clones the bean, gives the copy a new id from SheetHelper, and resets its answer, proof, level,
 * indices, number map and layout fields, keeping other settings from the source.
 * copyQuestionIntoAfter hands that single copy to SheetHelper. If cloning fails, a toast is shown
 * and nothing is inserted.
 */
package com.xh.acldtch.module.answersheet.helper

import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.pribelio.component.base.wrapper.toast

object SheetAddQuestionHelper {

    /**
     * 在当前题目后添加一题，复制上一题题型
     */
    fun copyQuestionIntoAfter(
        sheetRecyclerView: SheetRecyclerView,
        level: SheetTopicLevelEnum,
        sheetQuestionBean: SheetQuestionBean
    ) {
        val sourceQuestion = cloneNewQuestion(sheetQuestionBean)
        if (sourceQuestion == null) {
            toast("题目添加失败")
            return
        }
        // The source question's id is the anchor for the insert, and the copy is passed as a
        // one-element mutable list.
        SheetHelper.addQuestionIntoQuestionAfter(
            sheetRecyclerView,
            sheetQuestionBean.id,
            level,
            mutableListOf(sourceQuestion)
        )
    }

    /**
     * 克隆一题，同时处理特殊题型特殊数据
     */
    private fun cloneNewQuestion(sheetQuestionBean: SheetQuestionBean): SheetQuestionBean? {
        // A null clone is the only failure path, and it makes the caller show a toast.
        val question = sheetQuestionBean.clone() ?: return null
        question.questionId = SheetHelper.generateQuestionId()
        question.clearAnswer()
        question.auxiliary = null
        question.emptyStuReplyProof = JudgeResult.NONE.value
        // The copy is always set to the first level, whatever level the source had.
        question.level = SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level
        question.questionIndex = 0
        question.sonIndex = 0
        question.threeIndex = 0
        // The copy gets a fresh empty map instead of sharing the source's number map.
        question.questionNumMap = hashMapOf()
        question.doNot = false
        // Choice and judge types get span reset to 0, recording gets recordingMaxDuration set to
        // 60, and every other type keeps its cloned values.
        when (question.questionType) {
            SheetQuestionType.CHOICE_SINGLE,
            SheetQuestionType.CHOICE_MULTI,
            SheetQuestionType.CHOICE_JUDGE,
            SheetQuestionType.JUDGE_RESULT -> {
                question.span = 0
            }

            SheetQuestionType.RECORDING -> {
                question.recordingMaxDuration = 60L
            }

            else -> Unit
        }
        // Height and temporary level are zeroed so the source's stored values do not carry over to
        // the copy.
        question.itemHeight = 0
        question.tempItemLevel = 0
        return question
    }
}
