/*
 * Handles the state, edit and delete popup actions for one sheet question. Each action wraps the
 * single questionId in a new set and works on the rlSheetList view, either through SheetHelper or
 * through the activity. The row-position set that is passed along is created empty and stays
 * empty. The state and delete actions refresh the activity's question count and score afterwards.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.dialogs.EditAndDeleteActionPopup
import com.pribelio.component.base.utils.LogUtils

/**
 * Holds the question's type, score, option count and scoring rules so that onEditQuestionItem can
 * hand them to the activity.
 */
class LongQuestionEditCallback(
    private val questionId: String,
    private val systemType: SheetQuestionType,
    private val act: EditAnswerSheetAct,
    private val score: Long,
    private val optionNum: Int,
    private val checkScore: Long,
    private val halfRules: Int?,
    private val errorRules: Int?,
    private val deductScore: Long?,
    private val unansweredScore: Long?
) : EditAndDeleteActionPopup.OnEditAndDeleteActionCallback {
    override fun onStateQuestionItem(doNot: Boolean) {
        // The flag is inverted: doNot true passes isState false to SheetHelper.edit.
        var isState: Boolean = !doNot
        var ids: MutableSet<String> = mutableSetOf()
        var rowpotsition = mutableSetOf<Int>()

        ids.add(questionId)
        // All four listed type groups make the same edit call. Any other type is only logged and
        // not edited, but the count and score are still refreshed below.
        when (systemType) {
            SheetQuestionType.JUDGE_RESULT ->
                SheetHelper.edit(
                    act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                    rowpotsition, ids, isState
                )
            SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {

                SheetHelper.edit(
                    act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                    rowpotsition, ids, isState
                )
            }
            SheetQuestionType.COMPLETION_WRITE, SheetQuestionType.COMPLETION_KEYBOARD ->

                SheetHelper.edit(
                    act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                    rowpotsition, ids, isState
                )
            SheetQuestionType.ARTS, SheetQuestionType.RECORDING -> {
                SheetHelper.edit(
                    act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                    rowpotsition, ids, isState
                )
            }
            else -> LogUtils.i(EditAnswerSheetAct::class.java, "未知题型")
        }
        act.setTopicCountAndScoreToView()
    }

    override fun onEditQuestionItem() {

        var ids: MutableSet<String> = mutableSetOf()
        var rowpotsition = mutableSetOf<Int>()
        ids.add(questionId)

        // Sends the values captured at construction, together with the one-id set and an empty row
        // set, into the activity's edit flow.
        act.onEditQuestion(
            systemType,
            score, ids, rowpotsition,
            optionNum,
            false,
            checkScore,
            halfRules, errorRules, deductScore, unansweredScore
        )
    }

    override fun onDeleteQuestionItem() {

        var ids: MutableSet<String> = mutableSetOf()
        ids.add(questionId)
        // Passes null where the other calls pass a row set, along with the one-id set.
        SheetHelper.delSheetElement(
            act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
            null, ids
        )
        // Recounts after the removal so the shown totals no longer include the deleted question.
        act.setTopicCountAndScoreToView()
    }
}
