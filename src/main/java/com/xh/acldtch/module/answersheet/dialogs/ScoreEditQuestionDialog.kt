/*
 * Shows a dialog for editing a short-answer or recording question, with two fields: the score for
 * each sub-question and how many sub-questions it is split into. Each field has its own minus and
 * plus buttons and a text watcher, and any change to either field recomputes the subtotal label as
 * score times count. Scores are held as Long values built by ScoreUtil.makeScore and turned back
 * into text for display. On confirm, both values are checked, written into the shared
 * AnswerQuestionBean, and handed to the result callback before the dialog closes itself.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.acldlib.inputfilter.NumberDecimalInputFilter
import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import kotlin.math.ceil

/**
 * 短答题编辑题目
 */
class ScoreEditQuestionDialog(
    context: Context,
    private val answerQuestionBean: AnswerQuestionBean,
    private val resultCallback: OnAnswerQuestionResultCallback
) : BaseCustomDialog(context) {

    //设置拆题为1个的按钮父布局
    private var rlSettingNum: RelativeLayout? = null

    //减号
    private var ivJianNum: ImageView? = null

    //加号
    private var ivJiaNum: ImageView? = null

    //大题中包括小题的数量
    private var etQuestionNum: EditText? = null

    //标题总分
    private var tvSubTitleScore: TextView? = null

    /**
     * Looked up in initBodyData but never written to afterwards.
     */
    private var tvTotalText: TextView? = null

    //减号
    private var ivJianScore: ImageView? = null

    //加号
    private var ivJiaScore: ImageView? = null

    //每小题分数
    private var etQuestionScore: EditText? = null

    //题号中间的分割线
    private var viewCenterLine1: View? = null

    /**
     * Lower bound for the score buttons: 0.5, in the same Long form that ScoreClickListener builds
     * from the typed text.
     */
    private val minScore = ScoreUtil.makeScore(0.5)

    /**
     * Upper bound for the score buttons, built from 100 with Convert.format rather than makeScore.
     */
    private val maxScore = Convert.format(100L)

    /**
     * Each minus or plus press moves the score by 0.5.
     */
    private val stepScore = ScoreUtil.makeScore(0.5)

    companion object {
        // Builds, configures and shows the dialog in one call. The returned dialog is already on
        // screen.
        fun newInstance(
            context: Context,
            systemType: SheetQuestionType,
            answerQuestionBean: AnswerQuestionBean,
            questionIdSet: List<String>?,
            resultCallback: OnAnswerQuestionResultCallback
        ): ScoreEditQuestionDialog {
            val dialog = ScoreEditQuestionDialog(context, answerQuestionBean, resultCallback)
            val title = CommonUtil.getTitle(questionIdSet)
            // With no title from the question ids, the title falls back by system type: ARTS gets
            // the short-answer title and every other type gets the recording title.
            if (TextUtils.isEmpty(title)) {
                dialog.setTitleNameId(if (systemType == SheetQuestionType.ARTS) R.string.edit_short_answer_question else R.string.edit_recording_question)
            } else {
                dialog.setTitleNameText(title)
            }
            // The built-in title is hidden because initBodyData copies titleName into the layout's
            // own tv_title.
            dialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            // The confirm button does not close the dialog by itself, so a failed check in
            // onClickConfirm leaves it open and only a successful confirm calls dismiss.
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setDialogCommonListener(dialog.ShortAnswerDialogClickListener())
            dialog.showDialog()
            return dialog
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_short_answer_edit_question
    }

    /**
     * With no view there is nothing to bind, so the dialog closes right away.
     */
    override fun initBodyData(view: View?) {
        if (view == null) {
            dismiss()
            return
        }
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = titleName.text
        tvSubTitleScore = view.findViewById(R.id.tv_sub_total_score)
        // Back and outside taps are turned off, which leaves the two buttons as the only ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvTotalText = view.findViewById(R.id.tv_total_text)
        //减号
        ivJianScore = view.findViewById(R.id.ivJianScore)
        //加号
        ivJiaScore = view.findViewById(R.id.ivJiaScore)
        //减号
        ivJianScore?.setOnClickListener(ScoreClickListener())
        //加号
        ivJiaScore?.setOnClickListener(ScoreClickListener())

        etQuestionScore = view.findViewById(R.id.etQuestionScore)
        etQuestionScore?.apply {
            // The watcher is attached before the starting score is set, so that first setText
            // already refreshes the subtotal.
            filters = arrayOf(NumberDecimalInputFilter(1, 100))
            addTextChangedListener(BatchScoreWatcher())
        }
        setQuestionScoreText(answerQuestionBean.scorePerQuestion)
        initSpitNum(view)

        updateScoreText()
    }

    /**
     * 初始化设置拆题为1个
     */
    private fun initSpitNum(view: View?) {
        rlSettingNum = view?.findViewById(R.id.rl_setting_num)
        //减号
        ivJianNum = view?.findViewById(R.id.ivJianNum)
        //加号
        ivJiaNum = view?.findViewById(R.id.ivJiaNum)
        //大题中包括小题的数量
        etQuestionNum = view?.findViewById(R.id.etQuestionNum)
        //题号中间的分割线
        viewCenterLine1 = view?.findViewById(R.id.viewCenterLine_1)
        etQuestionNum?.filters = arrayOf(NumberInputFilter(true, 20))
        //减号
        ivJianNum?.setOnClickListener(QuestionNumClickListener())
        //加号
        ivJiaNum?.setOnClickListener(QuestionNumClickListener())
        etQuestionNum?.addTextChangedListener(QuestionNumTextWatcher())
        // A bean with no old question count starts at 1.
        setNumberOfQuestionText(answerQuestionBean.questionNumOld ?: 1)
    }

    /**
     * 设置题目分数
     */
    private fun setQuestionScoreText(score: Long) {
        // Turns the stored Long score back into a one-decimal double before deciding how to show
        // it.
        val format = Convert.format(score)
        val questionScore =
            NumberUtil.get1PointDouble(ScoreUtil.makeScoreToOrginDouble(format)) //保留一位小数

        // The remainder is taken on tenths: 2.5 gives 25 % 5 = 0 and is shown through
        // getDoubleValue, while 2.3 gives 23 % 5 = 3 and is shown as the integer "2".
        val remainder = 10 * questionScore % 5
        val questionScoreText = if (remainder == 0.0) {
            NumberUtil.getDoubleValue(questionScore)
        } else if (remainder < 5) {
            questionScore.toInt().toString()
        } else {
            ceil(questionScore).toInt().toString()
        }
        etQuestionScore?.setText(questionScoreText)
        // Puts the cursor at the end so the user keeps typing after the current value.
        val length = etQuestionScore?.text?.length
        if (length != null) {
            etQuestionScore?.setSelection(length)
        }
    }

    /**
     * 设置小计分值是总分
     */
    private fun updateScoreText() {
        // The subtotal is score times count, so 2.5 per question with 4 questions gives 10.0. An
        // empty or unparsable field counts as 0.
        val totalText = NumberUtil.get1PointDoubleOfHalfDown(getScore() * getQuestionNum())
        val total = "（共计" + totalText + "分）"
        tvSubTitleScore?.text = total
    }

    /**
     * 获取每小题的分值
     */
    private fun getScore(): Double {
        val questionScore = etQuestionScore?.text?.toString() ?: ""
        // Empty or unparsable text becomes 0.0, which onClickConfirm then rejects.
        return NumberUtil.get1PointDouble(NumberUtil.toDouble(questionScore, 0.0))
    }

    /**
     * 获取拆题数量
     */
    private fun getQuestionNum(): Int {
        // Blank or non-numeric text becomes 0, which fails the count check on confirm.
        return NumberUtil.toInt(etQuestionNum?.text?.trim().toString(), 0)
    }

    /**
     * 设置拆题数量
     */
    fun setNumberOfQuestionText(number: Int) {
        etQuestionNum?.setText(number.toString())
        val length = etQuestionNum?.text?.length
        if (length != null) {
            etQuestionNum?.setSelection(length)
        }
    }

    /**
     * 每小题分值输入监听
     */
    private inner class BatchScoreWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }

        /**
         * 更新分数显示
         * 小计：x * 题目数量 x：每小题分数
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on every keystroke, so the subtotal tracks partial input as it is typed.
            updateScoreText()
        }
    }

    override fun dismiss() {
        // Closes the soft keyboard tied to the score field before the window goes away.
        etQuestionScore?.let { XHKeyBoardUtil.closeKeybord(it, context) }
        super.dismiss()
    }

    /**
     * 弹窗点击事件回调
     */
    private inner class ShortAnswerDialogClickListener : BaseCustomDialog.DialogCommonListener() {

        override fun onClickConfirm() {
            // The score is checked first and written to the bean before the count is checked, so a
            // rejected count still leaves the new score in the bean.
            val questionScore = getScore()
            if (questionScore <= 0) {
                ToastHelper.showShort("请添加分数")
                return
            }
            answerQuestionBean.scorePerQuestion = ScoreUtil.makeScore(questionScore)

            val questionNum = getQuestionNum()
            if (questionNum <= 0) {
                ToastHelper.showShort("小题数不能小于1")
                return
            } else {
                answerQuestionBean.questionNumNew = questionNum
            }

            // The callback gets the same bean object that was updated above.
            resultCallback.onAnswerQuestionResult(false, answerQuestionBean)
            dismiss()
        }
    }

    private inner class ScoreClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Blank text counts as score 0 before stepping. The last argument of
            // addAndSubtractAction is 2 for the minus button and 1 for the plus button, within
            // minScore..maxScore.
            val etText = etQuestionScore?.text?.trim()?.toString()
            etText?.let {
                val count: Long = ScoreUtil.makeScore(
                    NumberUtil.toDouble(if (TextUtils.isEmpty(etText)) "0" else etText, 0.0)
                )
                if (v?.id == ivJianScore?.id) { //减号
                    val num = AddAndSubtractUtil.addAndSubtractAction(
                        count, stepScore,
                        minScore, maxScore,
                        2
                    )
                    setQuestionScoreText(num)
                } else if (v?.id == ivJiaScore?.id) {//加号
                    val num = AddAndSubtractUtil.addAndSubtractAction(
                        count, stepScore,
                        minScore, maxScore,
                        1
                    )
                    setQuestionScoreText(num)
                }
                // setQuestionScoreText already fires BatchScoreWatcher, so this second refresh
                // repeats the same calculation.
                updateScoreText()
            }
        }
    }

    /**
     * 设置拆题
     */
    private inner class QuestionNumTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the field rather than s. The !! assumes the watcher only runs while
            // etQuestionNum is bound.
            val etText: String = etQuestionNum?.text!!.trim().toString()
            if (!TextUtils.isEmpty(etText) && NumberUtil.toInt(etText, 0) > 20) {
                ToastHelper.showShort("添加的题目数量最多不能超过200题")
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * 设置拆题
     */
    private inner class QuestionNumClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val etText: String? = etQuestionNum?.text?.trim()?.toString()
            etText?.let {
                // Steps by 1 within 0..20, using the same direction codes as the score buttons (2
                // for minus, 1 for plus).
                val count: Long = NumberUtil.toLong(if (TextUtils.isEmpty(etText)) "0" else etText)
                val num: Long
                if (v?.id == ivJianNum?.id) { //减号
                    num = AddAndSubtractUtil.addAndSubtractAction(count, 1L, 0L, 20L, 2)
                } else if (v?.id == ivJiaNum?.id) {//加号
                    num = AddAndSubtractUtil.addAndSubtractAction(count, 1L, 0L, 20L, 1)
                    // The warning shows when a plus press reaches 20, including when the value was
                    // already at 20.
                    if (num >= 20L) {
                        ToastHelper.showShort("添加的题目数量最多不能超过20题")
                    }
                } else {
                    // A click from any other view resets the count to 1.
                    num = 1L
                }
                setNumberOfQuestionText(num.toInt())
                updateScoreText()
            }
        }
    }
}
