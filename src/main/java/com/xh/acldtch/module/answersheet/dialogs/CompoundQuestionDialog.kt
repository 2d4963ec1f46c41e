/*
 * Shows a modal dialog where the user sets a number and a title for an AnswerQuestionBean, then
 * returns the bean through the callback. newInstance sets up the buttons, installs the inner
 * confirm listener and sets the mode before showing. The base dialog then calls initBodyData with
 * the inflated body, which binds the views and sets up both inputs. Two number fields, numEt and
 * numBackEt, copy text to each other through a pair of TextWatchers, and the bean's current values
 * appear only as hints. Confirm writes non-empty field text into the bean, reports whether this
 * was an add, and dismisses.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.inputmethod.InputMethodConfig
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.ClearEditText
import com.pribelio.component.base.widget.EmojoInputFilter
import com.pribelio.component.base.wrapper.changeSelectionToEnd
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * answerQuestionBean is changed in place on confirm, and the same instance is passed to
 * resultCallback.
 */
class CompoundQuestionDialog(
    context: Context,
    private val answerQuestionBean: AnswerQuestionBean, private val resultCallback: OnAnswerQuestionResultCallback
) : BaseCustomDialog(context) {

    init {
        AppMethodBeat.i(1635)
        AppMethodBeat.o(1635)
    }

    /**
     * Read only on confirm: any mode other than MODE_EDIT is reported to the callback as a new
     * question.
     */
    private var showMode = AddAndEditModeEnum.MODE_ADD //参数弹框模式

    companion object {
        //创建弹框实例
        fun newInstance(
            context: Context, mode: AddAndEditModeEnum, answerQuestionBean: AnswerQuestionBean,
            questionIdSet: List<String>?, resultCallback: OnAnswerQuestionResultCallback
        ): CompoundQuestionDialog {
            AppMethodBeat.i(1645)
            val compoundQuestionDialog =
                CompoundQuestionDialog(context, answerQuestionBean, resultCallback)
            compoundQuestionDialog.setMainBodyLayoutPadding(0)
            compoundQuestionDialog.setPostiveTextId(R.string.ok)
            compoundQuestionDialog.setPositiveButtonTextColor(R.color.green_light)
            compoundQuestionDialog.setNegativeTextId(R.string.cancel)
            compoundQuestionDialog.setNegativeButtonTextColor(R.color.gray)
            // The confirm button does not close the dialog by itself; onClickConfirm calls dismiss
            // only after the bean is updated and the callback has run.
            compoundQuestionDialog.setClickSureBtnCallDismiss(false)
            compoundQuestionDialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            compoundQuestionDialog.setDialogCommonListener(compoundQuestionDialog.ShortAnswerDialogClickListener())
            // showMode is set before showDialog, so it is already in place when the user can press
            // confirm.
            compoundQuestionDialog.showMode = mode
            compoundQuestionDialog.showDialog()
            AppMethodBeat.o(1645)
            return compoundQuestionDialog
        }
    }

    private inner class ShortAnswerDialogClickListener : DialogCommonListener() {

        init {
            AppMethodBeat.i(1632)
            AppMethodBeat.o(1632)
        }

        override fun onClickConfirm() {
            AppMethodBeat.i(1647)

            // An empty field keeps the bean's old value, because that value was shown only as a
            // hint. For example, if the number is left blank while numName is "3", the callback
            // still gets "3".
            if (!TextUtils.isEmpty(numEt?.text.toString())) {
                answerQuestionBean.numName = numEt?.text.toString()
            }
            if (!TextUtils.isEmpty(titleEt?.text.toString())) {
                answerQuestionBean.titleName = titleEt?.text.toString()
            }
            // The first argument is true for add mode and false for edit mode.
            resultCallback.onAnswerQuestionResult(showMode != AddAndEditModeEnum.MODE_EDIT, answerQuestionBean)

            dismiss()
            AppMethodBeat.o(1647)
        }
    }


    private var numEt: ClearEditText? = null
    private var ivNum: ImageView? = null
    private var numBackEt: ClearEditText? = null
    private var titleEt: ClearEditText? = null

    private var viewNum: View? = null
    private var viewTitle: View? = null

    private var llNum: LinearLayout? = null
    private var llTitle: LinearLayout? = null

    override fun initBodyData(view: View?) {
        AppMethodBeat.i(1640)
        // With no body view there is nothing to bind, so the dialog closes at once.
        if (view == null) {
            dismiss()
            AppMethodBeat.o(1640)
            return
        }
        // The back key and outside taps do not close the dialog, so it can end only through its
        // buttons or confirm.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        numEt = view.findViewById(R.id.et_num)
        ivNum = view.findViewById(R.id.iv_num)
        numBackEt = view.findViewById(R.id.et_num_back)
        titleEt = view.findViewById(R.id.et_title)
        viewNum = view.findViewById(R.id.view_num)
        viewTitle = view.findViewById(R.id.view_title)
        llNum = view.findViewById(R.id.ll_num)
        llTitle = view.findViewById(R.id.ll_title)
        // initNum needs numEt, numBackEt and ivNum, so it runs only after all the lookups.
        initNum()
        initTitle()
        AppMethodBeat.o(1640)
    }

    /**
     * These caps feed the LengthFilters: the number field takes at most 3 characters and the title
     * at most 30.
     */
    private val maxNumLength = 3
    private val maxTitleLength = 30
    private fun initNum() {
        AppMethodBeat.i(1655)
        // Each missing view ends setup early. The o call before each return keeps it paired with
        // the i call at entry.
        val numEt = numEt ?: run {
            AppMethodBeat.o(1655)
            return
        }
        val numBackEt = numBackEt ?: run {
            AppMethodBeat.o(1655)
            return
        }
        val ivNum = ivNum ?: run {
            AppMethodBeat.o(1655)
            return
        }
        InputMethodConfig.updateInputExtras(numBackEt, 13)
        InputMethodConfig.updateInputExtras(numEt, -1)

        // Tapping the icon moves focus to numBackEt with the cursor at the end, so typing goes
        // through the second field.
        ivNum.shakeClickNoMsg {
            AppMethodBeat.i(1616)
            numBackEt.requestFocus()
            numBackEt.changeSelectionToEnd()
            AppMethodBeat.o(1616)
        }
        numEt.filters = arrayOf(EmojoInputFilter(), InputFilter.LengthFilter(maxNumLength))
        // The current value is only a hint and the field starts empty, which is why confirm skips
        // empty text.
        numEt.hint = answerQuestionBean.numName ?: ""
        numEt.changeSelectionToEnd()
        numEt.setClearOnFocusChangeListenerDef()
        // This watcher copies numBackEt into numEt whenever the two differ. The inequality checks
        // in both watchers stop them from setting each other's text without end.
        numBackEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(1694)
                if (numEt.text?.toString() != s?.toString()) {
                    // If numBackEt grew longer, numEt also takes focus and moves its cursor to the
                    // end. For example, numEt "1" and numBackEt "12" gives 1 < 2. On a shrink,
                    // only the text is copied.
                    if ((numEt.text?.toString()?.length ?: 0) < (s?.toString()?.length ?: 0)) {
                        numEt.requestFocus()
                        numEt.setText(s)
                        numEt.changeSelectionToEnd()
                    } else {
                        numEt.setText(s)
                    }

                }
                AppMethodBeat.o(1694)
            }
        })

        numEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(1667)
                // This copies numEt back into numBackEt. If numBackEt holds "1234", numEt's length
                // filter stores "123", and this call writes "123" back. The numBackEt watcher then
                // finds both equal and stops.
                if (numBackEt.text?.toString() != s?.toString()) {
                    numBackEt.setText(s)
                }
                AppMethodBeat.o(1667)
            }
        })
        // The number field gets the first focus when the dialog opens.
        numEt.requestFocus()
        AppMethodBeat.o(1655)
    }


    private fun initTitle() {
        AppMethodBeat.i(1658)
        val titleEt = titleEt ?: run {
            AppMethodBeat.o(1658)
            return
        }

        // The title field uses the same setup as the number field, but with a 30-character cap and
        // no mirror field.
        titleEt.filters = arrayOf(EmojoInputFilter(), InputFilter.LengthFilter(maxTitleLength))
        titleEt.hint = answerQuestionBean.titleName ?: ""
        titleEt.changeSelectionToEnd()
        titleEt.setClearOnFocusChangeListenerDef()
        AppMethodBeat.o(1658)
    }

    override fun dismiss() {
        AppMethodBeat.i(1660)
        super.dismiss()

        AppMethodBeat.o(1660)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_compound_answer_question
    }


}
