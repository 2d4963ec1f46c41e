/*
 * A dialog for editing a question's blank count. It fills an EditText with the bean's
 * questionNumOld, or 1 if that is null. Two image buttons step the value through
 * AddAndSubtractUtil with step 1 and bounds 1 to 20. On confirm, a positive parsed value is
 * written to questionNumNew and passed to the result callback. newInstance builds the dialog, sets
 * the title and buttons, attaches the confirm listener and shows it, so callers get a dialog that
 * is already visible.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.InputFilter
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

class RecordingSplitSpaceDialog(
    context: Context,
    private val answerQuestionBean: AnswerQuestionBean,
    private val resultCallback: OnAnswerQuestionResultCallback,
) : BaseCustomDialog(context), View.OnClickListener {
    // 题目空数每次增减的步长
    private val stepSpaceCount = 1L

    // 本dialog支持的最终保存的题目空数的最小值
    private val minSpaceCount = 1L

    // 本dialog支持的最终保存的题目空数的最大值
    private val maxSpaceCount = 20L

    /**
     * These views stay null until initBodyData finds them, so every use goes through safe calls.
     */
    private var rlTitleSpace: RelativeLayout? = null
    private var ivJianSpaceCount: ImageView? = null
    private var etSpaceCount: EditText? = null
    private var ivJiaSpaceCount: ImageView? = null
    private var viewSpaceLine: View? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_split_space
    }

    override fun initBodyData(bodyView: View?) {
        // With no body view the dialog closes at once and all view fields stay null.
        if (bodyView == null) {
            dismiss()
            return
        }

        rlTitleSpace = bodyView.findViewById(R.id.rlTitleSpace)
        ivJianSpaceCount = bodyView.findViewById(R.id.ivJianSpaceCount)
        etSpaceCount = bodyView.findViewById(R.id.etSpaceCount)
        ivJiaSpaceCount = bodyView.findViewById(R.id.ivJiaSpaceCount)
        viewSpaceLine = bodyView.findViewById(R.id.viewSpaceLine)

        // The filter limits typed input. Zero or empty text is still possible and is rejected on
        // confirm.
        etSpaceCount?.filters = arrayOf<InputFilter>(
            NumberInputFilter(
                false, maxSpaceCount
            )
        )
        // A null old count starts the editor at 1.
        val spaceOfQuestionsText = answerQuestionBean.questionNumOld ?: 1
        setSpaceOfQuestionsText(spaceOfQuestionsText)

        // Both buttons get their own listener instance, and the listener tells them apart by view
        // id.
        ivJianSpaceCount?.setOnClickListener(SpaceCountClickListener())

        ivJiaSpaceCount?.setOnClickListener(SpaceCountClickListener())
    }

    /**
     * After the text is set, the cursor moves to the end, so typing continues after the digits.
     * For example, "12" puts the selection at 2.
     */
    private fun setSpaceOfQuestionsText(text: Int) {
        etSpaceCount?.setText(text.toString())
        val textLength = if (etSpaceCount?.text == null) {
            null
        } else {
            etSpaceCount?.text?.length
        }
        if (textLength != null) {
            etSpaceCount?.setSelection(textLength)
        }
    }

    override fun onClick(v: View?) {

    }

    override fun dismiss() {
        // The soft keyboard is closed before the dialog goes away, and the confirm paths rely on
        // this through their dismiss calls.
        if (etSpaceCount != null) {
            XHKeyBoardUtil.closeKeybord(etSpaceCount, context)
        }
        super.dismiss()
    }

    /**
     * 控制bodyview的整体-事件监听类
     */
    private inner class SplitSpaceDialogListener : DialogCommonListener() {
        override fun onClickConfirm() {
            // If the field is missing, the bean is reported unchanged and the dialog closes.
            if (etSpaceCount == null || etSpaceCount?.text == null) {
                resultCallback.onAnswerQuestionResult(false, answerQuestionBean)
                dismiss()
                return
            }

            val spaceCount = etSpaceCount?.text!!.trim().toString()
            // Blank input shows a toast, resets the field to 1 and returns without dismissing.
            if (TextUtils.isEmpty(spaceCount)) {
                ToastHelper.showShort("请添加题目空数")
                setSpaceOfQuestionsText(1)
                return
            }

            // Unparsable text falls back to 0 and is handled like "0": a toast, a reset to 1, and
            // the dialog stays open.
            val spaceCountVal = NumberUtil.toInt(spaceCount, 0)
            if (spaceCountVal <= 0) {
                ToastHelper.showShort("请添加题目空数")
                setSpaceOfQuestionsText(1)
                return
            }

            // Only questionNumNew changes. questionNumOld keeps its value for the caller to
            // compare.
            answerQuestionBean.questionNumNew = spaceCountVal
            resultCallback.onAnswerQuestionResult(false, answerQuestionBean)
            dismiss()
        }
    }

    /**
     * 题目空数调整 点击事件
     */
    private inner class SpaceCountClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (etSpaceCount?.text == null) {
                return
            }

            // Empty text is treated as "0", so stepping from an empty field starts from 0.
            var spaceCount = etSpaceCount?.text!!.trim().toString()
            if (TextUtils.isEmpty(spaceCount)) {
                spaceCount = "0"
            }
            val spaceVal = NumberUtil.toLong(spaceCount)

            val key = if (v == null) {
                0
            } else {
                v.id
            }

            val spaceResultVal: Long
            // The two buttons differ only in the last mode argument, 2 for ivJianSpaceCount and 1
            // for ivJiaSpaceCount. Step and bounds are the same for both.
            if (key == R.id.ivJianSpaceCount) {
                spaceResultVal = AddAndSubtractUtil.addAndSubtractAction(
                    spaceVal,
                    stepSpaceCount,
                    minSpaceCount,
                    maxSpaceCount,
                    2
                )
            } else if (key == R.id.ivJiaSpaceCount) {
                spaceResultVal = AddAndSubtractUtil.addAndSubtractAction(
                    spaceVal,
                    stepSpaceCount,
                    minSpaceCount,
                    maxSpaceCount,
                    1
                )
            } else {
                // A null view or any other id resets the count to 1.
                spaceResultVal = 1L
            }
            setSpaceOfQuestionsText(spaceResultVal.toInt())
        }
    }

    companion object {
        fun newInstance(
            context: Context,
            answerQuestionBean: AnswerQuestionBean,
            questionIdSet: List<String>?,
            resultCallback: OnAnswerQuestionResultCallback
        ): RecordingSplitSpaceDialog {
            val dialog = RecordingSplitSpaceDialog(
                context,
                answerQuestionBean,
                resultCallback
            )
            // questionIdSet is used only to build the title. An empty title falls back to the
            // edit_recording_question string.
            val title = CommonUtil.getTitle(questionIdSet)
            if (TextUtils.isEmpty(title)) {
                dialog.setTitleNameId(R.string.edit_recording_question)
            } else {
                dialog.setTitleNameText(title?:"")
            }
            dialog.setMainBodyLayoutPadding(
                0
            )
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            // The confirm listener decides when to dismiss, which lets invalid input keep the
            // dialog open.
            dialog.setClickSureBtnCallDismiss(false)
            // SplitSpaceDialogListener is an inner class, so it can only be created from an
            // existing dialog instance.
            dialog.setDialogCommonListener(dialog.SplitSpaceDialogListener())

            dialog.showDialog()
            return dialog
        }
    }
}
