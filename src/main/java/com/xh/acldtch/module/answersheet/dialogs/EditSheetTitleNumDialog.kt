/*
 * Shows a dialog for editing one sheet title's question number and title name, then writes both
 * back into the SheetTitleBean it was given. newInstance configures the dialog, stores the bean
 * and callback, and then shows it. initBodyData fills and wires three inputs: two number fields
 * that copy text into each other, and a title field. Every edit rebuilds a preview tip in the form
 * "number、title". On confirm, the input is checked, the number and title are written into the
 * bean, and the bean is passed to the callback before the dialog closes.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.inputmethod.InputMethodConfig
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.ClearEditText
import com.pribelio.component.base.widget.EmojoInputFilter
import com.pribelio.component.base.wrapper.changeSelectionToEnd
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * 答卷 - 设置试卷的题号
 */
class EditSheetTitleNumDialog(context: Context) : BaseCustomDialog(context) {
    companion object {
        init {
            AppMethodBeat.i(1880)
            AppMethodBeat.o(1880)
        }
        /**
         * @param sheetTitleBean 试卷的单个标题实体
         */
        fun newInstance(context: Context, sheetTitleBean: SheetTitleBean, callback: Callback): EditSheetTitleNumDialog {
            // Each exit path of every method calls AppMethodBeat.o with the same id that was
            // passed to AppMethodBeat.i on entry, including the early returns.
            AppMethodBeat.i(1909)
            val editSheetTitleNumDialog = EditSheetTitleNumDialog(context)
            editSheetTitleNumDialog.setMainBodyLayoutPadding(0)
            editSheetTitleNumDialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            editSheetTitleNumDialog.setPostiveTextId(R.string.ok)
            editSheetTitleNumDialog.setPositiveButtonTextColor(R.color.green_light)
            editSheetTitleNumDialog.setNegativeTextId(R.string.cancel)
            editSheetTitleNumDialog.setNegativeButtonTextColor(R.color.gray)
            // onClickConfirm calls dismiss itself only after every check passes, so a failed check
            // leaves the dialog open with its toast showing.
            editSheetTitleNumDialog.setClickSureBtnCallDismiss(false)
            editSheetTitleNumDialog.setDialogCommonListener(editSheetTitleNumDialog.DialogClickListener())
            // The bean and callback are assigned before showDialog, because the init methods and
            // the confirm handler read them from these fields.
            editSheetTitleNumDialog.sheetTitleBean = sheetTitleBean
            editSheetTitleNumDialog.mCallback = callback
            editSheetTitleNumDialog.showDialog()
            AppMethodBeat.o(1909)
            return editSheetTitleNumDialog
        }
    }

    /**
     * Only numEt gets this LengthFilter; numBackEt has no length limit, so the cap takes effect
     * when text is copied into numEt.
     */
    private val maxNumLength = 3

    private val TIP_NUM_SPLICE = "、" // tip 里面的拼接符号

    private val maxTitleLength = 30

    /**
     * Each lazy view is looked up once on first use and is null if mRootView is null or the id is
     * absent.
     */
    private val tipTv: TextView? by lazy {
        AppMethodBeat.i(1854)
        val tipTv = mRootView?.findViewById<TextView>(R.id.tv_tip)
        AppMethodBeat.o(1854)
        tipTv
    }

    private val numEt: ClearEditText? by lazy {
        AppMethodBeat.i(1861)
        val numEt = mRootView?.findViewById<ClearEditText>(R.id.et_question_num)
        AppMethodBeat.o(1861)
        numEt
    }

    private val numBackEt: ClearEditText? by lazy {
        AppMethodBeat.i(1881)
        val numBackEt = mRootView?.findViewById<ClearEditText>(R.id.et_question_num_back)
        AppMethodBeat.o(1881)
        numBackEt
    }

    private val ivNum: ImageView? by lazy {
        AppMethodBeat.i(1849)
        val ivNum = mRootView?.findViewById<ImageView>(R.id.iv_num)
        AppMethodBeat.o(1849)
        ivNum
    }

    private val titleEt: ClearEditText? by lazy {
        AppMethodBeat.i(1851)
        val titleEt = mRootView?.findViewById<ClearEditText>(R.id.et_question_name)
        AppMethodBeat.o(1851)
        titleEt
    }

    // 试卷的单个标题实体
    private var sheetTitleBean: SheetTitleBean? = null

    public var mCallback: Callback? = null

    interface Callback {
        fun confirm(sheetTitleBean: SheetTitleBean)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_sheet_edit_title_by_title
    }

    /**
     * A null body view closes the dialog at once instead of leaving it without inputs.
     */
    override fun initBodyData(view: View?) {
        AppMethodBeat.i(1847)
        if (view == null) {
            dismiss()
            AppMethodBeat.o(1847)
            return
        }

        // 禁止点击外部取消和返回键取消
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        initNum()
        initTitle()

        // Runs after initNum and initTitle have set their starting text, because that text was set
        // before any watcher existed and so did not refresh the tip.
        updateTip()
        AppMethodBeat.o(1847)
    }

    private fun initNum() {
        AppMethodBeat.i(1858)
        val numEt = numEt ?: run {
            AppMethodBeat.o(1858)
            return
        }
        val numBackEt = numBackEt ?: run {
            AppMethodBeat.o(1858)
            return
        }
        val ivNum = ivNum ?: run {
            AppMethodBeat.o(1858)
            return
        }

        InputMethodConfig.updateInputExtras(numBackEt, 13)
        InputMethodConfig.updateInputExtras(numEt, -1)

        // Tapping the number icon moves focus to numBackEt and puts the cursor at the end of its
        // text.
        ivNum.shakeClickNoMsg {
            numBackEt.requestFocus()
            numBackEt.changeSelectionToEnd()
        }
        numEt.filters = arrayOf(EmojoInputFilter(), InputFilter.LengthFilter(maxNumLength))
        // The hint holds the default number; getNumByShow falls back to it, so the tip still shows
        // a number when numEt is empty.
        numEt.hint = sheetTitleBean?.let { SheetQuestionNumHelper.getQuestionNumByDef(it) } ?: ""
        // Set before the watchers are added, so this does not refresh the tip; the same text is
        // copied into numBackEt here.
        numEt.setText(sheetTitleBean?.let { SheetQuestionNumHelper.getQuestionNumByCustom(it) } ?: "")
        numBackEt.setText(numEt.text?.toString() ?: "")
        numEt.changeSelectionToEnd()
        numEt.setClearOnFocusChangeListenerDef()

        // Copies numBackEt's text into numEt whenever the two differ. When the new text is longer,
        // numEt also takes focus with the cursor at the end. For example, with numEt at "1" and
        // numBackEt changed to "12", numEt gets "12" and focus; a deletion down to "" just sets
        // the text.
        numBackEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(1848)
                if (numEt.text?.toString() != s?.toString()) {
                    val length1 = numEt.text?.toString()?.length ?: 0
                    val length = s?.toString()?.length ?: 0
                    if (length1 < length) {
                        numEt.requestFocus()
                        // setText passes through numEt's filters. If numBackEt holds "1234", numEt
                        // receives "123", and numEt's own watcher then writes "123" back into
                        // numBackEt.
                        numEt.setText(s)
                        numEt.changeSelectionToEnd()
                    } else {
                        numEt.setText(s)
                    }

                    updateTip()
                }
                AppMethodBeat.o(1848)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })


        // The inequality check stops the two watchers from setting each other's text in an endless
        // loop; once the texts match, neither one writes.
        numEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(1889)
                if (numBackEt.text?.toString() != s?.toString()) {
                    numBackEt.setText(s)
                }
                AppMethodBeat.o(1889)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                AppMethodBeat.i(1892)
                // Keeps the tip current on every change to numEt, including changes copied over
                // from numBackEt.
                updateTip()
                AppMethodBeat.o(1892)
            }
        })

        numEt.requestFocus()
        AppMethodBeat.o(1858)
    }

    private fun initTitle() {
        AppMethodBeat.i(1859)

        val titleEt = titleEt ?: run {
            AppMethodBeat.o(1859)
            return
        }
        // Limits the title to 30 characters and applies the same emoji filter used on the number
        // field.
        titleEt.filters = arrayOf(EmojoInputFilter(), InputFilter.LengthFilter(maxTitleLength))
        titleEt.setText(sheetTitleBean?.titleName ?: "")
        titleEt.changeSelectionToEnd()
        titleEt.setClearOnFocusChangeListenerDef()

        titleEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                AppMethodBeat.i(1844)
                updateTip()
                AppMethodBeat.o(1844)

            }
        })

        AppMethodBeat.o(1859)
    }

    /**
     * Returns "" when the field or its text is null, so callers never see null.
     */
    private fun getInputNum(editText: EditText?): String {
        AppMethodBeat.i(1860)
        val result = editText?.text?.toString() ?: ""
        AppMethodBeat.o(1860)
        return result
    }

    /**
     * 获取输入的题号，无输入则返回 hint
     */
    private fun getNumByShow(editText: EditText?): String {
        AppMethodBeat.i(1863)
        val inputNum = getInputNum(editText)
        if (inputNum.isEmpty()) {
            val hint = editText?.hint?.toString() ?: ""
            AppMethodBeat.o(1863)
            return hint
        }
        AppMethodBeat.o(1863)
        return inputNum
    }

    /**
     * 检测题号输入是否合法，不合法时提示并返回 false
     */
    private fun checkInput(editText: EditText?): Boolean {
        // Rejects input only when it is non-empty but entirely whitespace: "  " fails with a
        // toast, while "" passes and is later stored as an empty custom number.
        AppMethodBeat.i(1864)
        val inputNum = getInputNum(editText)
        // 如果有输入，但是输入内容都是空格的，则是错误
        if (inputNum.isNotEmpty() && inputNum.isBlank()) {
            ToastHelper.showShort("请输入题号")
            AppMethodBeat.o(1864)
            return false
        }
        AppMethodBeat.o(1864)
        return true
    }

    private fun getInputTitle(): String {
        AppMethodBeat.i(1865)
        val inputTitle = titleEt?.text?.toString() ?: ""
        AppMethodBeat.o(1865)
        return inputTitle
    }

    /**
     *  更新 tip 内容
     */
    private fun updateTip() {
        AppMethodBeat.i(1867)
        // With number "5" and title "选择题", the tip reads "5、选择题". With an empty title it ends with
        // the separator, for example "5、".
        tipTv?.text = getNumByShow(numEt).plus(TIP_NUM_SPLICE).plus(getInputTitle())
        AppMethodBeat.o(1867)
    }

    /**
     * Closes the keyboard through titleEt before the base class dismisses the dialog; if titleEt
     * is null, only the base dismiss runs.
     */
    override fun dismiss() {
        AppMethodBeat.i(1870)
        // 关闭键盘
        titleEt?.let {
            XHKeyBoardUtil.closeKeybord(titleEt, context)
        }
        super.dismiss()
        AppMethodBeat.o(1870)
    }

    inner class DialogClickListener : BaseCustomDialog.DialogCommonListener() {

        init {
            AppMethodBeat.i(1969)
            AppMethodBeat.o(1969)
        }

        /**
         * Checks run in this order: repeated click, missing bean, empty title, then number format.
         * Any failure returns without changing the bean.
         */
        override fun onClickConfirm() {
            AppMethodBeat.i(1976)
            if (OnClickHelper.isFastDoubleClick()) {
                AppMethodBeat.o(1976)
                return
            }
            val sheetTitleBean = sheetTitleBean ?: run {
                AppMethodBeat.o(1976)
                return
            }

            val inputTitle = getInputTitle()
            // isEmpty, not isBlank, is used here, so a title made only of spaces is accepted as
            // is.
            if (inputTitle.isEmpty()) {
                ToastHelper.showShort("请输入标题")
                AppMethodBeat.o(1976)
                return
            }

            // 检测数字输入是否合法
            if (!checkInput(numEt)) {
                AppMethodBeat.o(1976)
                return
            }

            // Stores the raw input, not getNumByShow. An empty number field therefore saves ""
            // rather than the hint shown in the tip.
            SheetQuestionNumHelper.setQuestionNumByCustom(sheetTitleBean, getInputNum(numEt))

            sheetTitleBean.titleName = inputTitle

            // The callback receives the same bean object that was passed in, already updated, and
            // the dialog is dismissed afterwards.
            mCallback?.confirm(sheetTitleBean)
            dismiss()
            AppMethodBeat.o(1976)
        }
    }
}
