/*
 * Applies the result of a choice-question dialog to the activity's sheet list. When isSplit is
 * true, it splits the selected choice questions and then refreshes the activity's count and score
 * display. Otherwise it edits their option count and single or multiple mode. The split path takes
 * titles and ids from the returned bean, while the edit path takes them from the bean given at
 * construction. The isAdd flag is never read.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.ChoiceTopicFormEnum

class BatchEditOptionCallback(val isSplit: Boolean?, val act: EditAnswerSheetAct, val choiceAnswerQuestionBean: ChoiceAnswerQuestionBean) : OnAnswerQuestionResultCallback {
    override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
        // isSplit is nullable, so a null value takes the edit branch, the same as false.
        if (isSplit == true) {
            //拆题
            SheetHelper.splitChoice(
                act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                answerQuestionBean.titleIndexSet,
                answerQuestionBean.questionIdSet,
                choiceAnswerQuestionBean.spaceOfQuestions
            )
            act.setTopicCountAndScoreToView()
            // Only the split path makes this call, and its return value is not used.
            SheetHelper.getSelectItems(act.findViewById<SheetRecyclerView>(R.id.rlSheetList))
        } else {
            //编辑选项
            SheetHelper.editChoice(
                act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                choiceAnswerQuestionBean.titleIndexSet,
                choiceAnswerQuestionBean.questionIdSet,
                choiceAnswerQuestionBean.numberOfOptions,
                choiceAnswerQuestionBean.topicForm == ChoiceTopicFormEnum.MULTIPLE_CHOICE,
                spaceOfQuestions = choiceAnswerQuestionBean.spaceOfQuestions
            )
        }
    }
}
