/*
 * A dialog for choosing how many blanks a fill-in question is split into, plus a "show blank
 * numbers" checkbox that is stored under is_select_show_check_num. initBodyData binds the views,
 * derives the upper limit from the question's level set, installs a numeric input filter with that
 * limit and seeds the field from spaceOfQuestions. The minus and plus buttons step the field by
 * one through AddAndSubtractUtil, bounded by minSpaceCount and maxSpaceCount. On confirm,
 * SplitSpaceDialogListener validates the count, writes it and the checkbox state into the bean,
 * stores the checkbox state and notifies resultCallback. newInstance configures the title and
 * buttons, then shows the dialog.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.answersheet.bean.FillBlanksAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog

class SplitSpaceDialog : BaseCustomDialog, View.OnClickListener {
    /**
     * 步长
     */
    private val stepSpaceCount = 1L
    /**
     * 空最小值
     */
    private val minSpaceCount = 1L

    /**
     * 空最大值
     */
    private var maxSpaceCount = 20L

    /**
     * Edited in place. Its levelSet sets the limit, and its spaceOfQuestions and isShowBlankNum
     * are overwritten on confirm.
     */
    private val answerQuestionBean: FillBlanksAnswerQuestionBean

    /**
     * Called once per successful confirm, with false and the same bean.
     */
    private val resultCallback: OnAnswerQuestionResultCallback

    private var rlTitleSpace: RelativeLayout? = null

    private var ivJianSpaceCount: ImageView? = null
    private var etSpaceCount: EditText? = null
    private var ivJiaSpaceCount: ImageView? = null
    private var viewSpaceLine: View? = null
    private var checkLayout: FrameLayout? = null
    private var updateCheckLayout: LinearLayout? = null
    private var checkShowImg: ImageView? = null

    /**
     * Checkbox state. It is loaded from stored config in initBodyData, toggled through
     * updateCheckLayout and saved on confirm.
     */
    private var isSelect = false

    constructor(
        context: Context,
        answerQuestionBean: FillBlanksAnswerQuestionBean,
        resultCallback: OnAnswerQuestionResultCallback
    ) : super(context) {
        this.answerQuestionBean = answerQuestionBean
        this.resultCallback = resultCallback
    }

    override fun initBodyData(contentView: View?) {
        // With no content view there is nothing to bind, so the dialog closes at once.
        if (contentView == null) {
            dismiss()
            return
        }
        isSelect = ConstConfigHelper.getBooleanValue("is_select_show_check_num")
        rlTitleSpace = contentView.findViewById(R.id.rlTitleSpace)
        ivJianSpaceCount = contentView.findViewById(R.id.ivJianSpaceCount)
        etSpaceCount = contentView.findViewById(R.id.etSpaceCount)
        ivJiaSpaceCount = contentView.findViewById(R.id.ivJiaSpaceCount)
        viewSpaceLine = contentView.findViewById(R.id.viewSpaceLine)
        checkLayout = contentView.findViewById(R.id.checkLayout)
        updateCheckLayout = contentView.findViewById(R.id.updateCheckLayout)
        checkShowImg = contentView.findViewById(R.id.checkShowImg)

        //题目所属大题的类别集合
        val levelSet = answerQuestionBean.levelSet
        // The limit starts at 20. A LEVEL_TOPIC_FIRST entry sets it to 20, and second- or
        // third-level entries cap it at 15, so order matters: SECOND then FIRST ends at 20, while
        // FIRST then SECOND ends at 15. A null or empty set keeps 20.
        levelSet?.forEach {
            when (SheetTopicLevelEnum.valuesOf(it)) {
                SheetTopicLevelEnum.LEVEL_TOPIC_FIRST -> {//大题 最多填空20
                    this.maxSpaceCount = 20L
                }
                SheetTopicLevelEnum.LEVEL_BLANK_SECOND, SheetTopicLevelEnum.LEVEL_BLANK_THREE -> {//大小题 最多填空15
                    if (this.maxSpaceCount > 15L) {
                        this.maxSpaceCount = 15L
                    }
                }
                else -> {
                }
            }
        }

        // Built after the loop, so the filter uses the final maxSpaceCount.
        etSpaceCount?.filters = arrayOf<InputFilter>(NumberInputFilter(false, maxSpaceCount))

        // Shows the bean's current count with the cursor placed at the end.
        setSpaceOfQuestionsText(answerQuestionBean.spaceOfQuestions)
        ivJianSpaceCount?.setOnClickListener(SpaceCountClickListener())
        ivJiaSpaceCount?.setOnClickListener(SpaceCountClickListener())
        updateCheckLayout?.setOnClickListener(this)
        checkLayout?.visibility = View.VISIBLE
        updateCheckShow()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.updateCheckLayout -> {
                // Inverts the image's selected state rather than isSelect. The two stay equal
                // because updateCheckShow copies isSelect onto the image. A missing image yields
                // false.
                isSelect = if (checkShowImg == null) false else !checkShowImg!!.isSelected
                updateCheckShow()
            }
        }
    }

    private fun updateCheckShow() {
        checkShowImg?.isSelected = isSelect
    }

    private inner class SpaceCountClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (etSpaceCount == null || etSpaceCount?.text == null) {
                return
            }
            val text = etSpaceCount?.text?.trim()?.toString()
            // Empty or whitespace-only text is treated as 0 before stepping.
            val blanksCount = NumberUtil.toLong(if (TextUtils.isEmpty(text)) "0" else text)
            // 减号传 2，加号传 1
            val newBlanksCount =
                when (v?.id) {
                    // Mode 2 steps down and mode 1 steps up. Both pass minSpaceCount and
                    // maxSpaceCount as the bounds.
                    R.id.ivJianSpaceCount -> AddAndSubtractUtil.addAndSubtractAction(
                        blanksCount,
                        stepSpaceCount,
                        minSpaceCount,
                        maxSpaceCount,
                        2
                    )
                    R.id.ivJiaSpaceCount -> AddAndSubtractUtil.addAndSubtractAction(
                        blanksCount,
                        stepSpaceCount,
                        minSpaceCount,
                        maxSpaceCount,
                        1
                    )
                    else -> 1L
                }
            // Written back through the shared setter, so the cursor also moves to the end.
            setSpaceOfQuestionsText(newBlanksCount.toInt())
        }

    }



    /**
     *  设置空数
     */
    private fun setSpaceOfQuestionsText(spaceOfQuestions: Int) {
        etSpaceCount?.setText(spaceOfQuestions.toString())
        // Moving the cursor to the end after setText lets further typing append to the number.
        etSpaceCount?.text?.length?.let { etSpaceCount?.setSelection(it) }
    }

    private inner class SplitSpaceDialogListener : DialogCommonListener() {
        override fun onClickConfirm() {

            // If the text is null, the count is left unchanged but the checkbox state is still
            // saved.
            if (etSpaceCount?.text != null) {
                val trim = etSpaceCount?.text?.trim().toString()
                // Empty input, or input that parses to zero or less (for example "0"), shows a
                // toast, resets the field to 1 and returns with the dialog still open.
                if (TextUtils.isEmpty(trim)) {
                    ToastHelper.showShort("请添加题目空数")
                    setSpaceOfQuestionsText(1)
                    return
                }
                val i = NumberUtil.toInt(trim, 0)
                if (i <= 0) {
                    ToastHelper.showShort("请添加题目空数")
                    setSpaceOfQuestionsText(1)
                    return
                }
                answerQuestionBean.spaceOfQuestions = i
            }
            answerQuestionBean.isShowBlankNum = isSelect

            // Stored so the next dialog starts with the same checkbox state (read in
            // initBodyData).
            ConstConfigHelper.asyncPutValue("is_select_show_check_num", isSelect)

            resultCallback.onAnswerQuestionResult(false, answerQuestionBean)

            dismiss()
        }
    }

    override fun dismiss() {
        // Hides the soft keyboard opened for etSpaceCount before the dialog goes away.
        etSpaceCount?.let { XHKeyBoardUtil.closeKeybord(it, context) }
        super.dismiss()
    }

    override fun getLayoutRes(): Int = R.layout.dialog_split_space

    companion object {
        fun newInstance(
            context: Context, answerQuestionBean: FillBlanksAnswerQuestionBean,
            titleName: String?,
            resultCallback: OnAnswerQuestionResultCallback
        ): SplitSpaceDialog {
            var dialog = SplitSpaceDialog(context, answerQuestionBean, resultCallback)
            // A null or blank title falls back to the default "拆分小空".
            if (titleName.isNullOrBlank()) {
                dialog.setTitleNameText("拆分小空")
            } else {
                dialog.setTitleNameText(titleName)
            }
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            // Confirm does not close the dialog automatically. This lets the listener keep it open
            // on invalid input, and it dismisses the dialog itself on success.
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setDialogCommonListener(dialog.SplitSpaceDialogListener())
            // The dialog is already showing when it is returned.
            dialog.showDialog()
            return dialog;
        }
    }
}
