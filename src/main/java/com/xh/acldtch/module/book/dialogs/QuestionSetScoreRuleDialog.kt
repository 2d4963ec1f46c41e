/*
 * A dialog for setting a question's score, or one score for a batch of questions, together with
 * the rules for partial and wrong answers. newInstance configures and shows it. initBodyData then
 * fills the score field and rebuilds the rule state from the saved calJson for ScoreRuleView. The
 * plus and minus buttons and typed edits push each new score into ScoreRuleView and the
 * total-score tip. On confirm the score is validated and packed with the view's rules into a
 * CalcRules JSON. That JSON is written back into the shared QuestionSetScoreData and reported
 * through OnScoreChangedListener. Scores are held as Long values in the unit produced by
 * Convert.makeScore.
 */
package com.xh.acldtch.module.book.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.inputfilter.NumberDecimalInputFilter
import com.xh.acldlib.score.CalcRules
import com.xh.acldlib.score.Convert
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.widget.ErrorRuleType
import com.xh.acldlib.widget.ScoreRuleData
import com.xh.acldlib.widget.ScoreRuleResultData
import com.xh.acldlib.widget.ScoreRuleType
import com.xh.acldlib.widget.ScoreRuleView
import com.xh.acldlib.widget.ScoreRuleWorkType
import com.xh.acldtch.R
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.xhcore.common.util.JsonUtil
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible

class QuestionSetScoreRuleDialog (context: Context,
                                  setScoreData: QuestionSetScoreData,
                                  onScoreChangedListener: OnScoreChangedListener)
    : BaseCustomDialog(context) {

    private var tvScoreTips: TextView? = null
    private var ivJianScore: ImageView? = null
    private var etQuestionScore: EditText? = null
    private var ivJiaScore: ImageView? = null
    private var scoreRuleView: ScoreRuleView? = null

    private val setScoreData: QuestionSetScoreData
    private val onScoreChangedListener: OnScoreChangedListener
    /**
     * The minimum, maximum and step are used only by the plus and minus buttons, which clamp each
     * step into this range.
     */
    private val minScore: Long
    private val maxScore: Long
    private val stepScore: Long

    init {
        this.setScoreData = setScoreData
        this.onScoreChangedListener = onScoreChangedListener
        minScore = Convert.makeScore(0.5)
        maxScore = Convert.format(100L)
        stepScore = Convert.makeScore(0.5)
    }

    /**
     * The watcher is attached only after the initial setText, so filling the field here does not
     * call setChoiceCheckScore. That matters because ScoreRuleView only receives its data at the
     * end of this method.
     */
    override fun initBodyData(bodyView: View?) {
        if (bodyView == null) {
            dismiss()
            return
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        tvScoreTips = bodyView.findViewById(R.id.tvScoreTips)
        ivJianScore = bodyView.findViewById(R.id.ivJianScore)
        etQuestionScore = bodyView.findViewById(R.id.etQuestionScore)
        ivJiaScore = bodyView.findViewById(R.id.ivJiaScore)
        scoreRuleView = bodyView.findViewById(R.id.scoreRuleView)

        etQuestionScore?.filters = arrayOf<InputFilter>(NumberDecimalInputFilter(1, 100))
        setQuestionScoreText(setScoreData.score, false)

        ivJianScore?.setOnClickListener(ScoreClickListener())
        ivJiaScore?.setOnClickListener(ScoreClickListener())
        etQuestionScore?.addTextChangedListener(BatchScoreWatcher())

        // Confirm must not dismiss on its own, so that onClickConfirm can return on invalid input
        // and keep the dialog open. onClickConfirm calls dismiss itself on success.
        setClickSureBtnCallDismiss(false)

        val scoreRuleData = getScoreRuleDataForCalJson()
        scoreRuleView?.setScoreRuleData(scoreRuleData)
    }

    /**
     * The tip is hidden when a single question is being edited or there are no topics. Otherwise
     * it shows topicCount multiplied by the per-question score, rounded to one decimal.
     */
    private fun setScoreTipsText(score: Long) {
        val topicCount = setScoreData.topicCount
        if (setScoreData.question != null || topicCount <= 0) {
            tvScoreTips?.gone()
            return
        }

        val chanageScore = Convert.format(score)
        val allChanageScore = topicCount * chanageScore
        val formatRulesScore = NumberUtil.get1PointDouble(Convert.makeScoreToOrginDouble(allChanageScore))
        val formatRulesScoreText = NumberUtil.getDoubleValue(formatRulesScore)
        val allTips = getContext().getString(R.string.dialog_batch_set_score_text)
        val newTips = String.format(allTips, topicCount.toString(), formatRulesScoreText)
        tvScoreTips?.text = newTips
        tvScoreTips?.visible()
    }

    /**
     * The default check score is half the question score, using integer division, so an odd Long
     * value such as 5 gives 2. If calJson does not parse or has no new half rule, the legacy pair
     * HalfScoreOrFewerChoices and noScoreChoices is used and any saved checkScore is ignored.
     */
    private fun getScoreRuleDataForCalJson(): ScoreRuleData {
        val setScoreTemp = Convert.format(setScoreData.score)
        var checkScoreTemp = setScoreTemp / 2

        // 设置评分规则
        val calcRulesBean = JsonUtil.parseObject(setScoreData.calJson, CalcRules::class.java)
        val ruleCheckScore = calcRulesBean?.getCheckScore() ?: checkScoreTemp

        val hasNewHalfRule = calcRulesBean?.hasNewHalfRule() ?: false

        val scoreRule: ScoreRuleType
        if (!hasNewHalfRule) {
            scoreRule = ScoreRuleType.HalfScoreOrFewerChoices
        } else {
            val calHalfRules = calcRulesBean?.halfRules
            // A halfRules value that matches neither option-score rule falls back to
            // HalfScoreOrFewerChoices.
            scoreRule = if (calHalfRules != null && calHalfRules == ScoreRuleType.OptionScoreAndOneOptionGets.getValue()) {
                ScoreRuleType.OptionScoreAndOneOptionGets
            } else if (calHalfRules != null && calHalfRules == ScoreRuleType.OptionScoreAndAverageGets.getValue()) {
                ScoreRuleType.OptionScoreAndAverageGets
            } else {
                ScoreRuleType.HalfScoreOrFewerChoices
            }
            // 仅新规则使用保存的判分值
            checkScoreTemp = ruleCheckScore
        }

        val errorRule : ErrorRuleType
        if (!hasNewHalfRule) {
            errorRule = ErrorRuleType.noScoreChoices
        } else {
            val calErrorRules = calcRulesBean?.errorRules
            // Only OptionScoreAndOneOptionGets is recognised for wrong answers; any other value
            // means noScoreChoices.
            errorRule = if (calErrorRules != null && calErrorRules == ErrorRuleType.OptionScoreAndOneOptionGets.getValue()) {
                ErrorRuleType.OptionScoreAndOneOptionGets
            } else {
                ErrorRuleType.noScoreChoices
            }
        }

        return ScoreRuleData(ScoreRuleWorkType.WorkNormal, setScoreTemp, scoreRule, errorRule,
            checkScoreTemp, true, setScoreData.question != null)
    }

    // 分数修改回调
    interface OnScoreChangedListener {
        /**
         * @param titlePosition 每个question对应的title位置，最后修改分数则取的这个questions的位置
         * @param score 设置的分数
         * @param calJson 设置的分数规则
         * @param topic 如果只是设置单个知识点，则此值不为空
         */
        public fun onScoreChanged(titlePosition: Int, score: Long, calJson: String, topic: QuestionBean?)
    }

    /**
     * Without a ScoreRuleView, the legacy rules are returned with half of the score currently
     * typed. Otherwise the view's result is returned, and a null result makes confirm do nothing.
     */
    private fun getChoiceScoreRuleData(): ScoreRuleResultData? {
        if (scoreRuleView == null)

        {
            val checkScore = getScore(etQuestionScore) / 2
            return ScoreRuleResultData(ScoreRuleType.HalfScoreOrFewerChoices, ErrorRuleType.noScoreChoices, checkScore)
        }

        return scoreRuleView?.getScoreRuleResultData()
    }

    // 设置题目分数
    private fun setQuestionScoreText(score: Long, isChangeRuleScore: Boolean = true) {
        val inputUnitQuestionScore = Convert.format(score)
        val newQuestionScore = NumberUtil.get1PointDouble(Convert.makeScoreToOrginDouble(inputUnitQuestionScore))
        val newQuestionScoreText = NumberUtil.getDoubleValue(newQuestionScore)
        etQuestionScore?.setText(newQuestionScoreText)
        val length = etQuestionScore?.text?.length
        if (length != null) {
            etQuestionScore?.setSelection(length)
        }

        if (isChangeRuleScore) {
            setChoiceCheckScore(inputUnitQuestionScore)
        } else {
            setScoreTipsText(score)
        }
    }

    /**
     * Passes the new question score to ScoreRuleView so its rule values follow it, then recomputes
     * the batch tip.
     */
    private fun setChoiceCheckScore(score: Long) {
        scoreRuleView?.onChangeTopicScore(score, null)
        setScoreTipsText(score)
    }

    /**
     * One instance is attached to each button, and onClick tells them apart by comparing view ids.
     * Empty text counts as 0 before conversion to the score unit.
     */
    private inner class ScoreClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (etQuestionScore == null || etQuestionScore?.text == null) return

            var currScore = etQuestionScore!!.text!!.trim().toString()
            currScore = if (TextUtils.isEmpty(currScore)) "0" else currScore
            val currDoubleScore: Double = NumberUtil.toDouble(currScore, 0.0)
            val inputUnitScore = Convert.makeScore(currDoubleScore)

            if (v?.id == ivJianScore?.id) {
                // 计算分数（2 为减）
                val chgScore =
                    AddAndSubtractUtil.addAndSubtractAction(inputUnitScore, stepScore, minScore, maxScore,
                        2)
                // addAndSubtractAction gets operation code 2 here and 1 in the plus branch, as the
                // inline comments mark. In both cases the result is bounded by minScore and
                // maxScore.
                setQuestionScoreText(chgScore, false)
            } else if (v?.id == ivJiaScore?.id) {
                // 计算分数（1 为加）
                val chgScore =
                    AddAndSubtractUtil.addAndSubtractAction(inputUnitScore, stepScore, minScore, maxScore,
                        1)
                setQuestionScoreText(chgScore, false)
            }
        }
    }

    /**
     * Every non-empty edit, typed or set by code, updates ScoreRuleView. Clearing the field leaves
     * the view holding the last score.
     */
    private inner class BatchScoreWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s == null || s.isEmpty()) {
                // 如果是空，则不作处理
                return
            }

            val chaoce = s.toString()
            val doubleChoice: Double = NumberUtil.toDouble(chaoce, 0.0)
            // This path converts with Convert.format followed by toLong, unlike the
            // Convert.makeScore conversion used by the buttons and confirm.
            val chara = Convert.format(doubleChoice).toLong()
            setChoiceCheckScore(chara)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Handles the positive button. Any early return leaves the dialog open because automatic
     * dismiss on confirm is turned off.
     */
    private inner class OnDialogClickListener () : DialogCommonListener() {

        override fun onClickConfirm() {
            // newScore starts as the saved score and is replaced by the typed value once that
            // value passes validation.
            var newScore = setScoreData.score
            if (etQuestionScore != null || etQuestionScore?.text != null) {
                val currScore = etQuestionScore!!.text!!.trim().toString()
                // 出现设置为空时
                if (TextUtils.isEmpty(currScore)) {
                    ToastHelper.showShort("请添加分数")
                    return
                }

                // 转为分数单位
                val currDoubleScore: Double = NumberUtil.toDouble(currScore, 0.0)
                newScore = Convert.makeScore(currDoubleScore)
                // A value that converts to 0, such as "0" or text NumberUtil cannot parse, is
                // rejected with a toast.
                if (newScore == 0L) {
                    ToastHelper.showShort("题目分数为0分，请重新设置")
                    return
                }
            }

            val calcBean = getChoiceScoreRuleData() ?: return

            // 更新值
            val rules = CalcRules(newScore)

            val scoreRule = calcBean.getScoreRule()
            val currCheckScore = calcBean.getCheckScore()
            val errorRule = calcBean.getErrorRule()

            rules.setHalfRules(scoreRule.value)
            rules.errorRules = errorRule.value
            rules.checkScore = currCheckScore

            val jsonText: String = GsonHelper.toJsonExt(rules)
            // setScoreData is the caller's object, so these assignments are visible to it before
            // the callback fires.
            setScoreData.score = newScore
            setScoreData.calJson = jsonText

            // question is null in batch mode, which tells the listener the score applies to every
            // topic under titlePosition.
            onScoreChangedListener.onScoreChanged(setScoreData.titlePosition, newScore, jsonText, setScoreData.question)
            dismiss()
        }
    }

    /**
     * Reads an EditText as a score in the Convert.makeScore unit, treating empty text as 0.
     */
    fun getScore(editText: EditText?): Long {
        var text = editText?.text?.trim().toString()
        text = if (TextUtils.isEmpty(text)) "0" else text
        val doubleScore: Double = NumberUtil.toDouble(text, 0.0)
        return Convert.makeScore(doubleScore)
    }

    /**
     * The soft keyboard is closed before the window goes away. The early dismiss in initBodyData
     * skips this because no field is bound yet.
     */
    override fun dismiss() {
        val editText = etQuestionScore
        if (editText != null) {
            XHKeyBoardUtil.closeKeybord(editText, editText.context)
        }
        super.dismiss()
    }

    /**
     * Applies titles, button texts and colours, hides the title bar, attaches the confirm listener
     * and shows the dialog. The caller receives a dialog that is already visible.
     */
    companion object {
        @JvmStatic
        fun newInstance(context: Context,
                        setScoreData: QuestionSetScoreData,
                        onScoreChangedListener: OnScoreChangedListener) : QuestionSetScoreRuleDialog {
            val dialog = QuestionSetScoreRuleDialog(context, setScoreData, onScoreChangedListener)
            dialog.setTitleNameId(R.string.dialog_batch_set_score_title)
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            dialog.setDialogCommonListener(dialog.OnDialogClickListener())
            dialog.showDialog()
            return dialog
        }
    }

    /**
     * Supplies the layout whose views initBodyData looks up by id.
     */
    override fun getLayoutRes(): Int {
        return R.layout.dialog_question_set_score_rule_layout
    }

}
