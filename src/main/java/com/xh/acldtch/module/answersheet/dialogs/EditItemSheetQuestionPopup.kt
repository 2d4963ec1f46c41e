/*
 * Shows a popup menu of actions for one answer-sheet question. Five text rows share one click
 * handler, which dismisses the popup and passes the current title's index and type, or the whole
 * title, to the caller's callback. A title must be set before any click, since clicks with a null
 * title do nothing. updateFileCrate separately shows or hides the modify row and makes it open a
 * question-type popup anchored to the given view.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible

/**
 * @Description: 编辑项 弹窗
 */
class EditItemSheetQuestionPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    init {
        AppMethodBeat.i(1678)
        AppMethodBeat.o(1678)
    }

    /**
     * Read only when a row is clicked, so setting a new title before showing again retargets the
     * same popup.
     */
    var title: SheetTitleBean? = null
    var onEditItemSheetQuestionCallback: OnEditItemSheetQuestionCallback? = null

    override fun initPopupView(rootView: View) {
        AppMethodBeat.i(1683)
        rootView.findViewById<TextView>(R.id.tvAddTopic).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tvModifyAnswerTitle).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tvMoveUp).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tvMoveDown).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tvDelete).setOnClickListener(this)
        // For a PopupWindow, 0 turns off the show and dismiss animations.
        animationStyle = 0
        AppMethodBeat.o(1683)
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_edit_item_sheet_question
    }

    fun updateFileCrate(
        view: View,
        fromFileCrate: Boolean,
        sheetQuestionType: SheetQuestionType,
        block: (SheetQuestionType) -> Unit
    ) {
        AppMethodBeat.i(1686)

        // If the root view is null, nothing changes, including the listener on the modify row.
        mRootView?.apply {
            if (fromFileCrate) {
                findViewById<LinearLayout>(R.id.llModify)?.visible()
            } else {
                findViewById<LinearLayout>(R.id.llModify)?.gone()
            }

            // Set on every call, so the latest view, type and block are used; the row keeps this
            // listener even while hidden.
            findViewById<LinearLayout>(R.id.llModify)?.setOnClickListener() {
                AppMethodBeat.i(1691)
                // This popup closes before the type-change popup opens.
                dismiss()
                SheetCreateFileHelper.showModifyTitleQuestionTypePop(
                    view.context,
                    view, sheetQuestionType, block
                )
                AppMethodBeat.o(1691)
            }
        }

        AppMethodBeat.o(1686)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(1688)

        val titleBean = title ?: run {
            // Closes the trace pair opened above before the early return.
            AppMethodBeat.o(1688)
            return
        }

        // A null view or any other id only closes the trace. With no callback set, each branch
        // still dismisses.
        when (v?.id) {
            R.id.tvAddTopic -> {
                dismiss()
                onEditItemSheetQuestionCallback?.onEditQuestionType(
                    titleBean.titleIndex,
                    titleBean.systemType
                )
            }
            R.id.tvModifyAnswerTitle -> {
                dismiss()
                onEditItemSheetQuestionCallback?.onEditQuestionTitle(titleBean)
            }
            R.id.tvMoveUp -> {
                dismiss()
                onEditItemSheetQuestionCallback?.moveUp(titleBean.titleIndex, titleBean.systemType)
            }
            R.id.tvMoveDown -> {
                dismiss()
                onEditItemSheetQuestionCallback?.moveDown(
                    titleBean.titleIndex,
                    titleBean.systemType
                )
            }
            R.id.tvDelete -> {
                dismiss()
                onEditItemSheetQuestionCallback?.delete(titleBean.titleIndex, titleBean.systemType)
            }
        }

        AppMethodBeat.o(1688)
    }

    /**
     * Only onEditQuestionTitle receives the whole title; the other methods get its index and its
     * type, which may be null.
     */
    interface OnEditItemSheetQuestionCallback {
        fun onEditQuestionType(titleIndex: Int, sheetQuestionType: SheetQuestionType?)

        fun onEditQuestionTitle(title: SheetTitleBean)

        fun moveUp(titleIndex: Int, sheetQuestionType: SheetQuestionType?)

        fun moveDown(titleIndex: Int, sheetQuestionType: SheetQuestionType?)

        fun delete(titleIndex: Int, sheetQuestionType: SheetQuestionType?)
    }
}
