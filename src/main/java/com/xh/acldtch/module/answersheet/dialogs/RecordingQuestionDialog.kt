/*
 * Shows a two-field dialog for recording questions, filled in from the AnswerQuestionBean it is
 * given. On confirm it writes the typed count and score into that same bean. newInstance is the
 * entry point: it builds the dialog, picks the title, sets up the buttons and listener, stores the
 * mode and shows the dialog. initBodyData then finds the two fields and fills them from the bean.
 * A count or score of 0 or less brings up a toast and leaves the dialog open, because the sure
 * button is set not to dismiss it.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil

/**
 * Adds or edits recording (spoken answer) questions of an answer sheet: how many questions and
 * the score of each; the answer length stays the bean's recordingMaxDuration. Confirm reports the
 * bean to the callback, an add for every mode but MODE_EDIT.
 */
class RecordingQuestionDialog(
    context: Context,
    private val answerQuestionBean: AnswerQuestionBean,
    private val resultCallback: OnAnswerQuestionResultCallback
) : BaseCustomDialog(context) {

    /**
     * Starts as MODE_ADD; newInstance overwrites it before showing, so confirm sees the mode the
     * caller chose.
     */
    private var showMode: AddAndEditModeEnum = AddAndEditModeEnum.MODE_ADD
    private var etCount: EditText? = null
    private var etQuestionScore: EditText? = null

    override fun initBodyData(bodyView: View?) {
        // Without a body view there are no fields to fill or read, so the dialog closes at once.
        if (bodyView == null) {
            dismiss()
            return
        }
        etCount = bodyView.findViewById(R.id.etCount)
        etQuestionScore = bodyView.findViewById(R.id.etQuestionScore)
        etCount?.setText(answerQuestionBean.numberOfQuestions.toString())
        // The bean's score is turned into text by ScoreUtil.getScoreText instead of being shown
        // raw, and confirm converts the typed text back with ScoreUtil.makeScore.
        etQuestionScore?.setText(ScoreUtil.getScoreText(answerQuestionBean.scorePerQuestion))
    }

    private inner class RecordingDialogClickListener : BaseCustomDialog.DialogCommonListener() {
        override fun onClickConfirm() {
            // NumberUtil.toInt is given 0 as its default, so text it cannot turn into a number
            // ends up rejected by the same check as a typed 0.
            val count = NumberUtil.toInt(etCount?.text?.trim().toString(), 0)
            if (count <= 0) {
                ToastHelper.showShort("请添加题数")
                return
            }
            val scoreText = etQuestionScore?.text?.trim().toString()
            val score = if (TextUtils.isEmpty(scoreText)) 0.0 else NumberUtil.toDouble(scoreText, 0.0)
            if (score <= 0) {
                ToastHelper.showShort("请添加分数")
                return
            }
            // The bean is changed only after both checks pass, so a rejected confirm leaves it as
            // it was.
            answerQuestionBean.numberOfQuestions = count
            if (showMode == AddAndEditModeEnum.MODE_EDIT) {
                // Only an edit also records the count in questionNumNew.
                answerQuestionBean.questionNumNew = count
            }
            answerQuestionBean.scorePerQuestion = ScoreUtil.makeScore(score)
            // The first argument is true for every mode but MODE_EDIT; the bean passed on is the
            // caller's own instance, now updated.
            resultCallback.onAnswerQuestionResult(showMode != AddAndEditModeEnum.MODE_EDIT, answerQuestionBean)
            // Closed by hand here, because newInstance stops the sure button from dismissing the
            // dialog.
            dismiss()
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_short_answer_question

    companion object {
        fun newInstance(
            context: Context,
            mode: AddAndEditModeEnum,
            answerQuestionBean: AnswerQuestionBean,
            questionIdSet: List<String>?,
            resultCallback: OnAnswerQuestionResultCallback
        ): RecordingQuestionDialog {
            val dialog = RecordingQuestionDialog(context, answerQuestionBean, resultCallback)
            // A title from CommonUtil.getTitle is looked up only in edit mode; any other mode gets
            // null and falls back to the string resource.
            val title = if (mode == AddAndEditModeEnum.MODE_EDIT) CommonUtil.getTitle(questionIdSet) else null
            if (TextUtils.isEmpty(title)) {
                dialog.setTitleNameId(R.string.edit_recording_question)
            } else {
                dialog.setTitleNameText(title)
            }
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            // With this off, the early returns in onClickConfirm keep the dialog open so the input
            // can be corrected in place.
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            dialog.setDialogCommonListener(dialog.RecordingDialogClickListener())
            // Set before showDialog, which is enough for confirm, since it reads showMode only
            // when the button is clicked.
            dialog.showMode = mode
            dialog.showDialog()
            return dialog
        }
    }
}
