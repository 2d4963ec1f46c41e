/*
 * Copies a dialog's per-question score, along with its half, error and check rules, into one
 * SheetQuestionBean. It then refreshes the sheet list, marks the activity's score as changed and
 * updates the count and score display.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback

class TitleScoreSonEventCallback(val questionBean: SheetQuestionBean, val act: EditAnswerSheetAct) : OnAnswerQuestionResultCallback {
    override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
        // isAdd is ignored; the result always overwrites questionBean's score and rule fields.
        questionBean.score = answerQuestionBean.scorePerQuestion
        questionBean.halfRules = answerQuestionBean.halfRules
        questionBean.errorRules = answerQuestionBean.errorRules
        questionBean.checkScore = answerQuestionBean.checkScore
        // The bean's fields are assigned directly, so the list is refreshed to show the new
        // values.
        SheetHelper.refreshWithChanged(act.findViewById<SheetRecyclerView>(R.id.rlSheetList))
        // Set without comparing old and new values, unlike JudgeQuestionCallback, which checks
        // isChangeScoreOfEditQuestion first.
        act.hasChangeScore = true
        act.setTopicCountAndScoreToView()
    }
}
