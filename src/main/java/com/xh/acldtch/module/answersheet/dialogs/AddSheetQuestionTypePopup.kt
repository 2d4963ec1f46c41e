/*
 * A popup that lists six question types to add, with window animations turned off. Each of the six
 * views, once clicked, dismisses the popup and reports exactly one SheetQuestionType through
 * onAddSheetQuestionTypeCallback. The types are CHOICE_SINGLE, COMPLETION_KEYBOARD, ARTS,
 * JUDGE_RESULT, RECORDING and COMPOUND. Every view shares this popup as its click listener, and
 * onClick tells them apart by view id.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.R

/**
 * 添加题目类型弹窗
 */
class AddSheetQuestionTypePopup constructor(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Nullable; if no callback is set, a tap only closes the popup.
     */
    var onAddSheetQuestionTypeCallback: OnAddSheetQuestionTypeCallback? = null

    override fun initPopupView(rootView: View) {
        val tvChoiceQuestion = rootView.findViewById<TextView>(R.id.tvChoiceQuestion)
        val tvFillBlanksQuestion = rootView.findViewById<TextView>(R.id.tvFillBlanksQuestion)
        val tvShortAnswerQuestion = rootView.findViewById<TextView>(R.id.tvShortAnswerQuestion)
        val tvJudgeResult = rootView.findViewById<TextView>(R.id.addPop_tvJudgeResult)
        val tvRecording = rootView.findViewById<TextView>(R.id.addPop_tvRecording)

        tvChoiceQuestion.setOnClickListener(this)
        tvFillBlanksQuestion.setOnClickListener(this)
        tvShortAnswerQuestion.setOnClickListener(this)
        tvJudgeResult.setOnClickListener(this)
        tvRecording.setOnClickListener(this)
        // The compound view is looked up and wired inline rather than kept in a local, but it gets
        // the same listener so its id reaches onClick.
        rootView.findViewById<TextView>(R.id.addPop_tvCompound).setOnClickListener(this)

        // An animation style of 0 disables window animations for showing and dismissing.
        animationStyle = 0
    }

    override fun onClick(v: View?) {
        // Every branch dismisses before calling back, so the listener runs with the popup already
        // closed; an id not listed here falls through and does nothing.
        when(v?.id) {
            R.id.tvChoiceQuestion -> {
                dismiss()
                onAddSheetQuestionTypeCallback?.onAddSheetQuestionType(SheetQuestionType.CHOICE_SINGLE)
            }
            R.id.tvFillBlanksQuestion -> {
                dismiss()
                onAddSheetQuestionTypeCallback?.onAddSheetQuestionType(SheetQuestionType.COMPLETION_KEYBOARD)
            }
            R.id.tvShortAnswerQuestion -> {
                dismiss()
                onAddSheetQuestionTypeCallback?.onAddSheetQuestionType(SheetQuestionType.ARTS)
            }
            R.id.addPop_tvJudgeResult -> {
                dismiss()
                onAddSheetQuestionTypeCallback?.onAddSheetQuestionType(SheetQuestionType.JUDGE_RESULT)
            }
            R.id.addPop_tvRecording -> {
                dismiss()
                onAddSheetQuestionTypeCallback?.onAddSheetQuestionType(SheetQuestionType.RECORDING)
            }
            R.id.addPop_tvCompound -> {
                dismiss()
                onAddSheetQuestionTypeCallback?.onAddSheetQuestionType(SheetQuestionType.COMPOUND)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_add_sheet_question_type
    }

    /**
     * Declared as a fun interface so a Kotlin lambda can be assigned as the callback.
     */
    fun interface OnAddSheetQuestionTypeCallback {
        fun onAddSheetQuestionType(sheetQuestionType: SheetQuestionType)
    }
}
