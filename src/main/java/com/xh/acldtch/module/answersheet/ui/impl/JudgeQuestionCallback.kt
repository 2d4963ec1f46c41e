/*
 * Applies the result of a judge-question dialog to the activity's sheet list by splitting, adding
 * or editing questions. When isSplit is true, it splits the selected questions. Otherwise it first
 * flags a score change if the activity reports one. It then either creates new questions, storing
 * the entered count and score in ConstConfigHelper, or edits the selected ones. Every path ends by
 * refreshing the activity's count and score display.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback

class JudgeQuestionCallback(val isSplit: Boolean?, val act: EditAnswerSheetAct) : OnAnswerQuestionResultCallback {
    override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
        // A null isSplit falls through to the add or edit branch, the same as false.
        if (isSplit == true) {
            //拆题
            SheetHelper.splitJudgeQuestion(
                act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                answerQuestionBean.titleIndexSet,
                answerQuestionBean.questionIdSet,
                answerQuestionBean.spaceOfQuestions
            )
            act.setTopicCountAndScoreToView()
            SheetHelper.getSelectItems(act.findViewById<SheetRecyclerView>(R.id.rlSheetList))
        } else {
            // This check runs before the sheet is modified and on both add and edit. The flag is
            // only ever set to true here and is never reset.
            if (act.isChangeScoreOfEditQuestion(answerQuestionBean)) {
                act.hasChangeScore = true
            }
            if (isAdd) {
                // Only the add path writes these two keys, and it writes them before the questions
                // are created.
                ConstConfigHelper.putValue(
                    "judge_last_topic_count",
                    answerQuestionBean.numberOfQuestions
                )
                ConstConfigHelper.putValue(
                    "judge_last_topic_score",
                    answerQuestionBean.scorePerQuestion
                )
                //新增判断题
                SheetHelper.createJudge(
                    act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                    answerQuestionBean.titleIndex,
                    answerQuestionBean.numberOfQuestions,
                    answerQuestionBean.scorePerQuestion
                )
            } else {
                // Editing passes only the per-question score and spacing, so the question count is
                // not used here.
                SheetHelper.editJudgeQuestion(
                    act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                    answerQuestionBean.titleIndexSet,
                    answerQuestionBean.questionIdSet,
                    answerQuestionBean.scorePerQuestion,
                    spaceOfQuestions = answerQuestionBean.spaceOfQuestions
                )
            }
            act.setTopicCountAndScoreToView()
        }
    }
}
