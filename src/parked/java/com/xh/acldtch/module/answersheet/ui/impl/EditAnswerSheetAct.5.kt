package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View
import com.xh.acldlib.event.TitleScoreSonEvent
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.FillBlanksAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTypesettingEnum
import com.xh.acldtch.module.answersheet.common.SubjectAndAnswerKeyTypeEnum
import com.xh.acldtch.module.answersheet.dialogs.BatchSetScoreDialog
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.dialogs.FillBlanksDialog
import com.xh.acldtch.module.answersheet.dialogs.JudgeQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.RecordingQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.ScoreEditQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.ShortAnswerQuestionDialog
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import org.greenrobot.eventbus.EventBus

/**
 * Screen for editing an answer sheet. Every dialog result is applied to the rlSheetList sheet and
 * then the totals are refreshed.
 */
class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView, View.OnClickListener, Runnable, EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {
    companion object {
    }

    private var mSelectedItemCount: Int = 0
    /**
     * Passed only to the fill-in-the-blank dialog.
     */
    private var listenWrite: Boolean = false
    /**
     * Set to true by any dialog result that changes a score. Nothing in this class sets it back to
     * false.
     */
    private var hasChangeScore: Boolean = false

    override fun showFillBlanksQuestionDialog(fillBlanksAnswerQuestionBean: FillBlanksAnswerQuestionBean, mode: AddAndEditModeEnum) {
        // The question number is read once, when the dialog opens, and reflects the sheet at that
        // moment.
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), fillBlanksAnswerQuestionBean.titleIndexSet, fillBlanksAnswerQuestionBean.questionIdSet)
        // This writes into the caller's bean before the dialog opens, so the dialog sees the
        // sheet's current split levels.
        fillBlanksAnswerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(findViewById<SheetRecyclerView>(R.id.rlSheetList), fillBlanksAnswerQuestionBean.titleIndexSet, fillBlanksAnswerQuestionBean.questionIdSet)
        FillBlanksDialog.newInstance(this, mode, fillBlanksAnswerQuestionBean, questionNum, listenWrite, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                val newQuestionBean = answerQuestionBean as FillBlanksAnswerQuestionBean
                // This is an exhaustive when over the enum, so adding a topic form value stops
                // compiling until it is mapped here.
                val isHandWriting = when (newQuestionBean.topicForm) {
                    FillBlanksTopicFormEnum.KEYBORD -> {
                        false
                    }
                    FillBlanksTopicFormEnum.HANDWRTING -> {
                        true
                    }
                }
                // Maps typesetting to 1, 2 or 3 columns. Only the add path uses columnNum;
                // editCompletion does not receive it.
                val columnNum = when (newQuestionBean.typesetting) {
                    FillBlanksTypesettingEnum.ONE_COLUMN -> {
                        1
                    }
                    FillBlanksTypesettingEnum.TWO_COLUMNS -> {
                        2
                    }
                    FillBlanksTypesettingEnum.THREE_COLUMNS -> {
                        3
                    }
                }
                // The score comparison runs before the sheet is changed.
                if (isChangeScoreOfEditQuestion(newQuestionBean)) {
                    hasChangeScore = true
                }
                // Adding places new questions by titleIndex and count. Editing targets existing
                // ones by titleIndexSet and questionIdSet taken from the returned bean.
                if (isAdd) {
                    SheetHelper.createCompletion(findViewById<SheetRecyclerView>(R.id.rlSheetList), newQuestionBean.titleIndex, newQuestionBean.numberOfQuestions, newQuestionBean.scorePerQuestion, isHandWriting, columnNum)
                } else {
                    SheetHelper.editCompletion(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, newQuestionBean.scorePerQuestion, newQuestionBean.spaceOfQuestions, isHandWriting, 0, answerQuestionBean.isShowBlankNum)
                }
                // Totals on screen are refreshed after every add or edit.
                setTopicCountAndScoreToView()
            }
        })
    }

    private fun showScoreEditDialog(systemType: SheetQuestionType, answerQuestionBean: AnswerQuestionBean) {
        // A question already split into several ones is edited through the title score event
        if ((answerQuestionBean.questionNumOld ?: 1) > 1) {
            // When the first question id is missing or no question matches it, this returns
            // without opening any dialog or posting an event.
            val questionById = SheetHelper.getQuestionById(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.questionIdSet?.firstOrNull() ?: "") ?: return
            EventBus.getDefault().post(TitleScoreSonEvent(questionById))
            return
        }
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        ScoreEditQuestionDialog.newInstance(this@EditAnswerSheetAct, systemType, answerQuestionBean, questionNum, object : OnAnswerQuestionResultCallback {

            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                if (isChangeScoreOfEditQuestion(answerQuestionBean)) {
                    hasChangeScore = true
                }
                // The split runs before the score edit, so the edit below applies to the sheet
                // after its question count has changed. A null new count splits into 1; when both
                // counts are null no split happens.
                if (answerQuestionBean.questionNumOld != answerQuestionBean.questionNumNew) {
                    //发生拆分
                    if (systemType == SheetQuestionType.ARTS) {
                        SheetHelper.splitArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                    } else {
                        SheetHelper.splitRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)

                    }
                }
                // Any system type other than ARTS is handled as a recording question. This path
                // passes true as the last argument, where the short answer and recording dialogs
                // pass false for the same calls.
                if (systemType == SheetQuestionType.ARTS) {
                    SheetHelper.editArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.scorePerQuestion, true)
                } else {
                    SheetHelper.editRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.scorePerQuestion, true)
                }
                setTopicCountAndScoreToView()
            }
        })
    }


    override fun showShortAnswerQuestionDialog(answerQuestionBean: AnswerQuestionBean, mode: AddAndEditModeEnum) {
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        ShortAnswerQuestionDialog.newInstance(this@EditAnswerSheetAct, mode, answerQuestionBean, questionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                if (isChangeScoreOfEditQuestion(answerQuestionBean)) {
                    hasChangeScore = true
                }
                // A new question has no old count, so the split check only applies when editing.
                if (isAdd) {
                    SheetHelper.createArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndex, answerQuestionBean.numberOfQuestions, answerQuestionBean.scorePerQuestion)
                } else {
                    if (answerQuestionBean.questionNumOld != answerQuestionBean.questionNumNew) {
                        //发生拆分
                        SheetHelper.splitArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                    }
                    // The split, if any, runs first, so this edit covers the questions after the
                    // count change.
                    SheetHelper.editArts(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.scorePerQuestion, false)
                }
                setTopicCountAndScoreToView()
            }
        })
    }

    override fun showRecordingQuestionDialog(answerQuestionBean: AnswerQuestionBean, mode: AddAndEditModeEnum) {
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        RecordingQuestionDialog.newInstance(this@EditAnswerSheetAct, mode, answerQuestionBean, questionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                if (isChangeScoreOfEditQuestion(answerQuestionBean)) {
                    hasChangeScore = true
                }
                if (isAdd) {
                    SheetHelper.createRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndex, answerQuestionBean.numberOfQuestions, answerQuestionBean.scorePerQuestion, answerQuestionBean.recordingMaxDuration)
                } else {
                    if (answerQuestionBean.questionNumOld != answerQuestionBean.questionNumNew) {
                        //发生拆分
                        SheetHelper.splitRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                    }
                    // The split, if any, runs first, so this edit covers the questions after the
                    // count change.
                    SheetHelper.editRecording(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.scorePerQuestion, false)
                }
                setTopicCountAndScoreToView()

            }
        })
    }

    override fun showJudgeQuestionDialog(answerQuestionBean: AnswerQuestionBean, mode: AddAndEditModeEnum, isSplit: Boolean?) {
        val questionNum = SheetHelper.getQuestionNum(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        answerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(findViewById<SheetRecyclerView>(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        // A null isSplit is treated as false, and the same value goes to the dialog and to the
        // create or edit call.
        JudgeQuestionDialog.newInstance(this, mode, answerQuestionBean, questionNum, isSplit ?: false, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                if (isChangeScoreOfEditQuestion(answerQuestionBean)) {
                    hasChangeScore = true
                }
                if (isAdd) {
                    // Throws if the dialog returns a bean without choiceOptionSet. A new judge
                    // question always uses the judge answer key and never allows half scores.
                    SheetHelper.createChoice(
                        findViewById<SheetRecyclerView>(R.id.rlSheetList),
                        answerQuestionBean.titleIndex,
                        answerQuestionBean.numberOfQuestions,
                        answerQuestionBean.scorePerQuestion,
                        isHalf = false,
                        rightStr = SubjectAndAnswerKeyTypeEnum.RIGHT_STR_JUDGE,
                        availableOptionsSet = answerQuestionBean.choiceOptionSet!!,
                        isSplit = isSplit ?: false,
                        levels = answerQuestionBean.levelSet?: arrayListOf(),
                        isAllIfAllDone = answerQuestionBean.isAllIfAllDone,
                        isProgressInheritable = answerQuestionBean.isProgressInheritable
                    )
                } else {
                    // Throws if the returned bean has no rightStr.
                    SheetHelper.editChoice(
                        findViewById<SheetRecyclerView>(R.id.rlSheetList),
                        answerQuestionBean.titleIndexSet,
                        answerQuestionBean.questionIdSet,
                        answerQuestionBean.rightStr!!,
                        answerQuestionBean.scorePerQuestion,
                        answerQuestionBean.checkScore,
                        answerQuestionBean.isHalf,
                        isSplit ?: false,
                        0
                    )
                }
                setTopicCountAndScoreToView()
            }
        })
    }

    override fun showBatchSetScoreDialog(
        answerQuestionBean: AnswerQuestionBean,
        isOnlyFillBlank: Boolean?
    ) {
        val questionNum = SheetHelper.getQuestionNum(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            answerQuestionBean.titleIndexSet,
            answerQuestionBean.questionIdSet
        )

        // The header text shows mSelectedItemCount as it is when the dialog opens.
        BatchSetScoreDialog.newInstance(
            this@EditAnswerSheetAct, answerQuestionBean, isOnlyFillBlank,
            getString(R.string.edit_answer_sheet_checked_count, mSelectedItemCount), questionNum,
            object : OnAnswerQuestionResultCallback {
                override fun onAnswerQuestionResult(
                    isAdd: Boolean,
                    answerQuestionBean: AnswerQuestionBean
                ) {
                    //批量设置分值
                    SheetHelper.batchSetScore(
                        findViewById<SheetRecyclerView>(R.id.rlSheetList),
                        answerQuestionBean.titleIndexSet,
                        answerQuestionBean.questionIdSet,
                        answerQuestionBean.scorePerQuestion,
                        true,
                        answerQuestionBean.checkScore,
                        answerQuestionBean.halfRules,
                        answerQuestionBean.errorRules
                    )
                    // Unlike the other dialogs, a batch result always marks the score as changed,
                    // without calling isChangeScoreOfEditQuestion.
                    hasChangeScore = true
                    setTopicCountAndScoreToView()
                }

            }
        );
    }
}
