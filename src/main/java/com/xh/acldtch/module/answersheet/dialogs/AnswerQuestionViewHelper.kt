/*
 * Binds a question type's count, per-question score, deduct and unanswered EditTexts, and their
 * minus and plus ImageViews, to an AnswerQuestionBean. Callers set bounds and callbacks, then call
 * setAnswerQuestionListener. That method installs input filters, fills the fields from the bean
 * and wires the buttons, and only then adds the text watchers, so the initial fill does not reach
 * them. Button clicks read the current text, step it through AddAndSubtractUtil and write the
 * result back through the set*Text methods. Each of those moves the cursor to the end and notifies
 * onCallbackScoreListener; the score setters also pass the raw Long to totalScoreChangeCallBack.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.xh.acldlib.inputfilter.NumberDecimalInputFilter
import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.score.Convert
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.work.widget.ScoreUtil

/**
 * Every view is nullable and each step skips a missing one, so layouts without deduct or
 * unanswered rows can leave the last six views at their null defaults.
 */
class AnswerQuestionViewHelper(
    private val answerQuestionBean: AnswerQuestionBean,
    private val showMode: AddAndEditModeEnum,
    private val rlNumberOfQuestions: RelativeLayout?,
    private val viewCenterLine: View?,
    private val etCount: EditText?,
    private val ivJianCount: ImageView?,
    private val ivJiaCount: ImageView?,
    private val etQuestionScore: EditText?,
    private val ivJianScore: ImageView?,
    private val ivJiaScore: ImageView?,
    private val etQuestionDeduct: EditText? = null,
    private val ivJianDeduct: ImageView? = null,
    private val ivJiaDeduct: ImageView? = null,
    private val etQuestionUnanswered: EditText? = null,
    private val ivJianUnanswered: ImageView? = null,
    private val ivJiaUnanswered: ImageView? = null,

    ) {

    /**
     * Step and bounds for the count buttons; maxCount also caps the initial count and drives the
     * over-limit toasts.
     */
    internal var stepCount = 1L
    internal var minCount = 0L
    internal var maxCount = 100L
    /**
     * Bounds and step for the per-question score buttons; the deduct and unanswered buttons use
     * the same step but range from -maxScore to maxScore.
     */
    private val minScore = ScoreUtil.makeScore(0.5)
    private val maxScore = Convert.format(100L)
    private val stepScore = ScoreUtil.makeScore(0.5)

    /**
     * Only sets the count field's input filter limit, and zero falls back to 200.
     */
    var maxTotalCount = 0L
    /**
     * Receives a score Long, with false for the per-question score or true for deduct and
     * unanswered values.
     */
    var totalScoreChangeCallBack: ((score: Long, isDeduct: Boolean?) -> Unit)? = null

    fun getStepCount(): Long {
        return stepCount
    }

    fun setStepCount(stepCount: Long) {
        this.stepCount = stepCount
    }

    fun getMinCount(): Long {
        return minCount
    }

    fun setMinCount(minCount: Long) {
        this.minCount = minCount
    }

    fun getMaxCount(): Long {
        return maxCount
    }

    /**
     * Set this before setAnswerQuestionListener for the initial count cap to use it.
     */
    fun setMaxCount(maxCount: Long) {
        this.maxCount = maxCount
    }

    /**
     * Notified after every write made through setNumberOfQuestionText or the three score setters.
     */
    internal var onCallbackScoreListener: FillBlanksDialog.IOnCallbackUpdateTotalListener? = null

    fun setAnswerQuestionListener() {
        etCount?.filters =
            arrayOf<InputFilter>(NumberInputFilter(true, if (maxTotalCount == 0L) 200L else maxTotalCount))

        etQuestionScore?.filters = arrayOf<InputFilter>(NumberDecimalInputFilter(1, 100))
        etQuestionDeduct?.filters = arrayOf<InputFilter>(NumberDecimalInputFilter(1, 100))
        etQuestionUnanswered?.filters = arrayOf<InputFilter>(NumberDecimalInputFilter(1, 100))
        // Shows the bean's count capped at maxCount: with maxCount 100, 5 questions shows 5 and
        // 150 shows 100.
        setNumberOfQuestionText(
            if (this.maxCount > answerQuestionBean.numberOfQuestions) answerQuestionBean.numberOfQuestions else this.maxCount.toInt()
        )
        setQuestionScoreText(answerQuestionBean.scorePerQuestion)
        // Only choice questions carry deduct and unanswered scores; a null value is shown as 0.
        if (answerQuestionBean is ChoiceAnswerQuestionBean) {
            setQuestionDeductText(answerQuestionBean.deductScore ?: 0)
            setQuestionUnansweredText(answerQuestionBean.unansweredScore ?: 0)
        }
        ivJianCount?.setOnClickListener(QuestionCountClickListener())
        ivJiaCount?.setOnClickListener(QuestionCountClickListener())

        ivJianScore?.setOnClickListener(ScoreClickListener())
        ivJiaScore?.setOnClickListener(ScoreClickListener())
        ivJianDeduct?.setOnClickListener(ScoreClickListener())
        ivJiaDeduct?.setOnClickListener(ScoreClickListener())
        ivJianUnanswered?.setOnClickListener(ScoreClickListener())
        ivJiaUnanswered?.setOnClickListener(ScoreClickListener())
        switchMode()

        // The watchers are added last so the setText calls above do not trigger them.
        etCount?.addTextChangedListener(QuestionCountTextWatcher())
        etQuestionScore?.addTextChangedListener(QuestionTotalScoreWatcher())
    }

    /**
     * Edit mode hides the question count row and its divider; every other mode shows them.
     */
    private fun switchMode() {
        val visibility = when (showMode) {
            AddAndEditModeEnum.MODE_EDIT -> View.GONE
            else -> View.VISIBLE
        }
        rlNumberOfQuestions?.visibility = visibility
        viewCenterLine?.visibility = visibility
    }

    /**
     * Reports each typed per-question score to totalScoreChangeCallBack while the user edits.
     */
    private inner class QuestionTotalScoreWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // An empty field or a lone "." cannot be parsed yet, so the change is ignored until a
            // digit is typed.
            if (TextUtils.isEmpty(s) || "." == s?.toString()) {
                return
            }
            // The typed value is scaled by 10000 and truncated, so "2.5" is reported as 25000, as
            // a non-deduct score.
            onChangeTotalScore(s?.toString()?.toDouble()?.let { (it * 10000).toLong() }, false)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private inner class QuestionCountTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the field itself rather than s; this watcher is only attached when etCount
            // exists.
            val count = etCount!!.text.trim().toString()
            if (!TextUtils.isEmpty(count)) {
                val questionCount = count.toInt()
                // These checks only warn with a toast, and the typed count stays in the field as
                // it is.
                if (maxCount == 0L) {
                    ToastHelper.showShort("添加的题目总量最多不能超过200题")
                    return
                }
                if (questionCount > maxCount) {
                    ToastHelper.showShort("添加的题目数量最多不能超过${maxCount}题")
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Handles the count minus and plus buttons, writing the stepped count back through
     * setNumberOfQuestionText.
     */
    private inner class QuestionCountClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (etCount == null || etCount.text == null) {
                return
            }
            val numberStr = etCount.text.trim().toString()
            // An empty field counts as 0 before stepping.
            val number = NumberUtil.toLong(if (TextUtils.isEmpty(numberStr)) "0" else numberStr)
            // The clicked view is matched by id, and any other view resets the count to 1.
            val questionCount: Long = when (v?.id) {
                ivJianCount?.id -> {
                    //减操作
                    AddAndSubtractUtil.addAndSubtractAction(number, stepCount, minCount, maxCount, 2)
                }

                ivJiaCount?.id -> {
                    //加操作
                    if (maxCount <= 0) {
                        ToastHelper.showShort("添加的题目数量最多不能超过200题")
                        return
                    }
                    val count = AddAndSubtractUtil.addAndSubtractAction(number, stepCount, minCount, maxCount, 1)
                    if (count > maxCount) {
                        ToastHelper.showShort("添加的题目数量最多不能超过${maxCount}题")
                    }
                    count
                }

                else -> {
                    1L
                }
            }
            // Writing the text also fires QuestionCountTextWatcher, which repeats the limit check
            // on the new value.
            setNumberOfQuestionText(questionCount.toInt())
        }
    }

    /**
     * Writes the count, moves the cursor to the end so further typing appends, then notifies the
     * score listener.
     */
    fun setNumberOfQuestionText(number: Int) {
        etCount?.setText(number.toString())
        etCount?.text?.length?.let {
            etCount.setSelection(it)
        }
        onCallbackScoreListener?.onCallbackSingleScore()
    }

    /**
     * Converts the stored Long for display through the Convert, ScoreUtil and NumberUtil chain,
     * then reports the same unconverted Long as a non-deduct score.
     */
    fun setQuestionScoreText(score: Long) {
        val scoreText = NumberUtil.getDoubleValue(
            NumberUtil.get1PointDouble(
                ScoreUtil.makeScoreToOrginDouble(
                    Convert.format(score)
            )))
        etQuestionScore?.setText(scoreText)
        etQuestionScore?.text?.length?.let {
            etQuestionScore.setSelection(it)
        }
        onCallbackScoreListener?.onCallbackSingleScore()
        onChangeTotalScore(score, false)

    }

    /**
     * The sign is split off and prefixed here, so the conversion chain only sees the magnitude; a
     * negative score shows as "-" plus the formatted magnitude, while the signed value is reported
     * with isDeduct true.
     */
    fun setQuestionDeductText(score: Long) {
        var isNegative = false
        var scoreValue = score
        if (score < 0) {
            isNegative = true
            scoreValue = -score
        }

        val scoreText = "${if (isNegative) "-" else ""}${
            NumberUtil.getDoubleValue(
                NumberUtil.get1PointDouble(
                    ScoreUtil.makeScoreToOrginDouble(
                        Convert.format(scoreValue)
                    ))
            )
        }"
        etQuestionDeduct?.setText(scoreText)
        etQuestionDeduct?.text?.length?.let {
            etQuestionDeduct.setSelection(it)
        }
        onCallbackScoreListener?.onCallbackSingleScore()
        onChangeTotalScore(score, true)
    }

    /**
     * Formats the unanswered field the same way as setQuestionDeductText, and its value is also
     * reported with isDeduct true, so the callback cannot tell the two apart.
     */
    fun setQuestionUnansweredText(score: Long) {
        var isNegative = false
        var scoreValue = score
        if (score < 0) {
            isNegative = true
            scoreValue = -score
        }
        val scoreText = "${if (isNegative) "-" else ""}${
            NumberUtil.getDoubleValue(
                NumberUtil.get1PointDouble(
                    ScoreUtil.makeScoreToOrginDouble(
                        Convert.format(scoreValue)
                    ))
            )
        }"
        etQuestionUnanswered?.setText(scoreText)
        etQuestionUnanswered?.text?.length?.let {
            etQuestionUnanswered.setSelection(it)
        }
        onCallbackScoreListener?.onCallbackSingleScore()
        onChangeTotalScore(score, true)
    }

    fun onChangeTotalScore(score: Long?, isDeduct: Boolean?) {
        // A null score is passed on as 0.
        totalScoreChangeCallBack?.invoke(score ?: 0, isDeduct)
    }

    /**
     * Handles the minus and plus buttons of all three score fields; each click writes back through
     * the matching setter, which also fires both callbacks.
     */
    private inner class ScoreClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Without a per-question score field every button here is ignored, including the
            // deduct and unanswered ones.
            if (etQuestionScore == null || etQuestionScore.text == null) {
                return
            }
            // All three values are read up front, and only the one that matches the clicked button
            // is used.
            val score = getScore(etQuestionScore)
            val deductScore = getScore(etQuestionDeduct)
            val unansweredScore = getScore(etQuestionUnanswered)
            when (v?.id) {
                ivJianScore?.id -> {
                    //减操作
                    val subtractScore =
                        AddAndSubtractUtil.addAndSubtractAction(score, stepScore, minScore, maxScore, 2)
                    setQuestionScoreText(subtractScore)
                }

                ivJiaScore?.id -> {
                    //加操作
                    val addScore = AddAndSubtractUtil.addAndSubtractAction(score, stepScore, minScore, maxScore, 1)
                    setQuestionScoreText(addScore)
                }

                ivJianDeduct?.id -> {
                    //减操作
                    val subtractScore =
                        AddAndSubtractUtil.addAndSubtractAction(deductScore, stepScore, -maxScore, maxScore, 2)
                    setQuestionDeductText(subtractScore)
                }

                ivJiaDeduct?.id -> {
                    //加操作
                    val addScore = AddAndSubtractUtil.addAndSubtractAction(deductScore, stepScore, -maxScore, maxScore, 1)
                    setQuestionDeductText(addScore)
                }

                ivJianUnanswered?.id -> {
                    //减操作
                    val subtractScore =
                        AddAndSubtractUtil.addAndSubtractAction(unansweredScore, stepScore, -maxScore, maxScore, 2)
                    setQuestionUnansweredText(subtractScore)
                }

                ivJiaUnanswered?.id -> {
                    //加操作
                    val addScore = AddAndSubtractUtil.addAndSubtractAction(unansweredScore, stepScore, -maxScore, maxScore, 1)
                    setQuestionUnansweredText(addScore)
                }

                else -> {

                }
            }
        }

        /**
         * A missing field or empty text counts as 0.0; otherwise the text is parsed as a double
         * and converted with ScoreUtil.makeScore.
         */
        fun getScore(editText: EditText?): Long {
            if (editText == null) {
                return ScoreUtil.makeScore(0.0)
            }
            val score = editText.text?.trim().toString()
            return ScoreUtil.makeScore(if (TextUtils.isEmpty(score)) "0".toDouble() else score.toDouble())
        }
    }

}
