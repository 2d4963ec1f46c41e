/*
 * A popup that offers two question types to add, with background animation turned off. Tapping
 * tvFillBlanksQuestion dismisses the popup and reports COMPLETION_KEYBOARD through
 * onAddSheetQuestionTypeCallback. Tapping tvShortAnswerQuestion does the same and reports ARTS.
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
class AddSheetListenWriteQuestionTypePopup constructor(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Nullable; if it is unset, taps still dismiss the popup but report nothing.
     */
    var onAddSheetQuestionTypeCallback: OnAddSheetQuestionTypeCallback? = null

    override fun initPopupView(rootView: View) {
        val tvFillBlanksQuestion = rootView.findViewById<TextView>(R.id.tvFillBlanksQuestion)
        val tvShortAnswerQuestion = rootView.findViewById<TextView>(R.id.tvShortAnswerQuestion)

        tvFillBlanksQuestion.setOnClickListener(this)
        tvShortAnswerQuestion.setOnClickListener(this)

        // An animation style of 0 disables window animations, so the popup appears and disappears
        // at once.
        animationStyle = 0
    }

    override fun onClick(v: View?) {
        // Each branch dismisses first and then reports its type; clicks from any other id are
        // ignored.
        when(v?.id) {
            R.id.tvFillBlanksQuestion -> {
                dismiss()
                onAddSheetQuestionTypeCallback?.onAddSheetQuestionType(SheetQuestionType.COMPLETION_KEYBOARD)
            }
            R.id.tvShortAnswerQuestion -> {
                dismiss()
                onAddSheetQuestionTypeCallback?.onAddSheetQuestionType(SheetQuestionType.ARTS)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_add_sheet_listenwrite_question_type
    }

    /**
     * Declared as a fun interface so callers can assign a Kotlin lambda directly.
     */
    fun interface OnAddSheetQuestionTypeCallback {
        fun onAddSheetQuestionType(sheetQuestionType: SheetQuestionType)
    }
}
