/*
 * Lets the user choose how many blanks a question is split into, holding that count in an EditText
 * that can be typed into or stepped by two image buttons. newInstance builds, configures and shows
 * the dialog. initBodyData binds the views and seeds the count from the bean's questionNumOld. On
 * confirm, SplitSpaceDialogListener checks the text, writes a positive count into the shared
 * bean's questionNumNew, passes the bean to the callback and dismisses. Empty or non-positive
 * input resets the field to 1 and keeps the dialog open.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.utils.CommonUtil
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * 描述：文科选项拆分的 “分割” 弹框
 */
class ArtsSplitSpaceDialog(
    context: Context,
    private val answerQuestionBean: AnswerQuestionBean,
    private val resultCallback: OnAnswerQuestionResultCallback
) :
    BaseCustomDialog(context), View.OnClickListener {

    private var rlTitleSpace: RelativeLayout? = null

    private var ivJianSpaceCount: ImageView? = null
    private var etSpaceCount: EditText? = null
    private var ivJiaSpaceCount: ImageView? = null
    private var viewSpaceLine: View? = null

    /**
     * 题目空数 步长、最小值和最大值设置
     */
    private val stepSpaceCount: Long = 1
    private val minSpaceCount: Long = 1
    /**
     * Step, minimum and maximum are passed to AddAndSubtractUtil on each button press; confirm
     * itself only requires a value above zero.
     */
    private val maxSpaceCount: Long = 20

    override fun initBodyData(rootView: View?) {
        // With no root view there is nothing to bind, so the dialog closes at once; dismiss
        // handles the still-null etSpaceCount.
        if (rootView == null) {
            dismiss()
            return
        }
        rlTitleSpace = rootView.findViewById(R.id.rlTitleSpace)

        ivJianSpaceCount = rootView.findViewById(R.id.ivJianSpaceCount)
        etSpaceCount = rootView.findViewById(R.id.etSpaceCount)
        ivJiaSpaceCount = rootView.findViewById(R.id.ivJiaSpaceCount)
        viewSpaceLine = rootView.findViewById(R.id.viewSpaceLine)

        etSpaceCount?.filters = arrayOf(NumberInputFilter(false, 20))

        // A null questionNumOld falls back to 1, the same value used when input is rejected.
        setSpaceOfQuestionsText(answerQuestionBean.questionNumOld ?: 1)

        ivJianSpaceCount?.setOnClickListener(SpaceCountClickListener())
        ivJiaSpaceCount?.setOnClickListener(SpaceCountClickListener())
    }

    /**
     * 设置题目空数，并将光标移到末尾
     */
    private fun setSpaceOfQuestionsText(questionsNum: Int) {
        etSpaceCount?.setText("$questionsNum")
        // The selection is set to the text length so the cursor lands after the last digit, e.g.
        // index 2 after "12".
        val index = etSpaceCount?.text?.length
        if (index != null) {
            etSpaceCount?.setSelection(index)
        }
    }

    override fun dismiss() {
        // Hides the soft keyboard from the count field before the window goes away.
        if (etSpaceCount != null) {
            XHKeyBoardUtil.closeKeybord(etSpaceCount, context)
        }
        super.dismiss()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_split_space
    }

    override fun onClick(v: View?) {

    }

    companion object {
        fun newInstance(
            context: Context, answerQuestionBean: AnswerQuestionBean,
            questionIdSet: List<String>?, resultCallback: OnAnswerQuestionResultCallback
        ): ArtsSplitSpaceDialog? {
            // SplitSpaceDialogListener is an inner class, so it can only be created once this
            // instance exists; it reads etSpaceCount and the bean through it.
            val dialog =
                ArtsSplitSpaceDialog(context, answerQuestionBean, resultCallback)
            //题目名称
            val title = CommonUtil.getTitle(questionIdSet)
            // A blank title from CommonUtil.getTitle falls back to the string resource.
            if (TextUtils.isEmpty(title)) {
                dialog.setTitleNameId(R.string.edit_short_answer_question)
            } else {
                dialog.setTitleNameText(title)
            }
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)

            //确定按钮不直接关闭弹框
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setDialogCommonListener(dialog.SplitSpaceDialogListener())
            dialog.showDialog()
            return dialog
        }
    }

    private inner class SpaceCountClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (etSpaceCount != null && etSpaceCount?.text != null) {
                // The trimmed text becomes a Long, with an empty field read as "0"; e.g. " 5 "
                // gives 5 before stepping.
                var countNum = NumberUtil.toLong(
                    etSpaceCount?.text!!.trim().toString()
                        .let { if (TextUtils.isEmpty(it)) "0" else it })
                when (view?.id) {
                    // ivJianSpaceCount passes mode 2 and ivJiaSpaceCount mode 1, each with a step
                    // of 1 and the range 1 to 20; any other view sets the count to 1.
                    R.id.ivJianSpaceCount -> {
                        countNum = AddAndSubtractUtil.addAndSubtractAction(
                            countNum,
                            stepSpaceCount, minSpaceCount, maxSpaceCount, 2
                        )
                    }
                    R.id.ivJiaSpaceCount -> {
                        countNum = AddAndSubtractUtil.addAndSubtractAction(
                            countNum,
                            stepSpaceCount, minSpaceCount, maxSpaceCount, 1
                        )
                    }
                    else -> countNum = 1
                }
                // The result goes back through setSpaceOfQuestionsText, which also moves the
                // cursor to the end.
                setSpaceOfQuestionsText(countNum.toInt())
            }
        }
    }

    private inner class SplitSpaceDialogListener : BaseCustomDialog.DialogCommonListener() {

        override fun onClickConfirm() {
            if (etSpaceCount != null) {
                if (etSpaceCount?.text != null) {
                    // The empty case and the non-positive case both show the same toast, reset the
                    // field to 1 and return without dismissing, which
                    // setClickSureBtnCallDismiss(false) allows.
                    val countText = etSpaceCount!!.text!!.trim().toString()
                    if (TextUtils.isEmpty(countText)) {
                        ToastHelper.showShort("请添加题目空数")
                        setSpaceOfQuestionsText(1)
                        return
                    }
                    // Text that does not parse maps to 0 here, so "abc" and "0" are both rejected
                    // by the next check.
                    val countNum = NumberUtil.toInt(countText, 0)
                    if (countNum <= 0) {
                        ToastHelper.showShort("请添加题目空数")
                        setSpaceOfQuestionsText(1)
                        return
                    }
                    answerQuestionBean.questionNumNew = countNum
                }
            }
            // The callback gets false and the same bean instance; if etSpaceCount is null,
            // questionNumNew is left unchanged.
            resultCallback.onAnswerQuestionResult(false, answerQuestionBean)
            dismiss()
        }
    }

}
