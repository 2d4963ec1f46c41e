/*
 * Shows a dialog where one score per question or per blank is entered for an AnswerQuestionBean,
 * either by typing or with plus and minus icons. Beans flagged isHaveMultiChoice also get a
 * ScoreRuleView of scoring rules. newInstance builds, titles and shows the dialog; initBodyData
 * then binds the views and fills the field from the bean's scorePerQuestion. Each change to the
 * field, typed or set by the icons, ends in onChangeTotalScore, which updates the rule view and,
 * for fill-blank-only use, the running total. On confirm the score and rule results are written
 * back into the same bean and passed to the callback; the dialog stays open until the input passes
 * its checks.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.inputfilter.NumberDecimalInputFilter
import com.xh.acldlib.score.Convert
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.widget.ScoreRuleView
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.wrapper.show

class BatchSetScoreDialog(context: Context,
                          private val answerQuestionBean: AnswerQuestionBean,
                          private val isOnlyFillBlank: Boolean?,
                          private val resultCallback: OnAnswerQuestionResultCallback
) : BaseCustomDialog(context) {


    companion object {

        /**
         * Picks the title before showing. With showQuestionNumOrSelectedCount false the caller's
         * titleName is used; with it true, a title built by CommonUtil.getTitle from
         * questionNumSet takes priority when that list is not empty. In every branch a null or
         * blank result falls back to R.string.batch_set_score. The dialog is shown before it is
         * returned, so callers need not call showDialog.
         */
        fun newInstance(context: Context, answerQuestionBean: AnswerQuestionBean, isOnlyFillBlank: Boolean?, titleName: String?,
                        questionNumSet: List<String>?,
                        resultCallback: OnAnswerQuestionResultCallback): BatchSetScoreDialog {

            val customDialog = BatchSetScoreDialog(context, answerQuestionBean, isOnlyFillBlank, resultCallback)

            if(!answerQuestionBean.showQuestionNumOrSelectedCount){
                if(titleName.isNullOrBlank()){
                    customDialog.setTitleNameId(R.string.batch_set_score)
                }else{
                    customDialog.setTitleNameText(titleName)
                }
            }else{

                if(!Utils.isListEmpty(questionNumSet)){
                    val title = CommonUtil.getTitle(questionNumSet)

                    if(title.isNullOrBlank()){
                        customDialog.setTitleNameId(R.string.batch_set_score)
                    }else{
                        customDialog.setTitleNameText(title)
                    }
                }else{
                    if(titleName.isNullOrBlank()){
                        customDialog.setTitleNameId(R.string.batch_set_score)
                    }else{
                        customDialog.setTitleNameText(titleName)
                    }
                }
            }

            customDialog.setMainBodyLayoutPadding(0)
            customDialog.setPostiveTextId(R.string.ok)
            customDialog.setPositiveButtonTextColor(R.color.green_light)

            customDialog.setNegativeTextId(R.string.cancel)
            customDialog.setNegativeButtonTextColor(R.color.gray)
            // The listener is an inner class, so it needs the instance created above, and it reads
            // views that exist only after initBodyData has bound them.
            customDialog.setDialogCommonListener(customDialog.BatchScoreDialogClickListener())
            customDialog.showDialog()
            return customDialog

        }
    }

    private val minScore: Long
    private val maxScore: Long
    private val stepScore: Long
    private var scoreRuleView: ScoreRuleView? = null
    private var totalScore: TextView? = null
    private var perText: TextView? = null

    private var etQuestionScore: EditText? = null

    private var ivJiaScore: ImageView? = null
    private var ivJianScore: ImageView? = null

    private var viewCheckScore: View? = null

    /**
     * minScore and stepScore come from the same ScoreUtil.makeScore conversion that confirm
     * applies to the typed score, so the icons and confirm work in one unit; the step equals the
     * minimum.
     */
    init {
        minScore = ScoreUtil.makeScore(0.5)
        maxScore = Convert.format(100)
        stepScore = ScoreUtil.makeScore(0.5)
    }


    override fun getLayoutRes(): Int {
        return R.layout.dialog_batch_set_score
    }

    override fun initBodyData(view: View?) {

        // Without an inflated body there is nothing to bind, so the dialog closes at once instead
        // of showing empty.
        if(view == null){
            dismiss()
            return
        }

        setCancelable(false)
        //点击外部不退出
        setCanceledOnTouchOutside(false)

        perText = view.findViewById(R.id.per_blank_text)
        totalScore = view.findViewById(R.id.totalScoreText)

        ivJianScore = view.findViewById(R.id.ivJianScore)
        etQuestionScore = view.findViewById(R.id.etQuestionScore)
        etQuestionScore?.filters = arrayOf(NumberDecimalInputFilter(1, 100))

        ivJiaScore = view.findViewById(R.id.ivJiaScore)

        viewCheckScore = view.findViewById<LinearLayout>(R.id.viewCheckScore)

        scoreRuleView = view.findViewById(R.id.scoreRuleView)

        initScoreText()

        // Both icons share one listener class that tells them apart by view id.
        ivJianScore?.setOnClickListener(ScoreClickListener())
        ivJiaScore?.setOnClickListener(ScoreClickListener())

        // The watcher is added before the field is filled below, so that first setText already
        // runs onChangeTotalScore.
        etQuestionScore?.addTextChangedListener(BatchScoreWatcher())

        //点击确定不关闭窗口
        setClickSureBtnCallDismiss(false)

        setQuestionScoreText(this.answerQuestionBean.scorePerQuestion)

        // Only beans with isHaveMultiChoice show the rule panel, and confirm reads rule results
        // back only in this same case.
        if(this.answerQuestionBean.isHaveMultiChoice){
            viewCheckScore.show(true)
            scoreRuleView?.scoreRuleData = this.answerQuestionBean.getScoreRuleData()
        }else{
            viewCheckScore.show(false)
        }

    }

    /**
     * 侦听文本修改器
     */
    private inner class BatchScoreWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // An empty field or a lone decimal point has no value yet, so the totals keep their
            // last value rather than dropping to zero.
            if (TextUtils.isEmpty(s) || "." == s.toString()) {
                return
            }

            val stemString = s?.toString()
            val doubleScore = NumberUtil.toDouble(stemString, 0.0)
            // Scales by 10000 directly; for example, typing 2.5 passes 25000 to
            // onChangeTotalScore, and unparsable text becomes 0.0 through the fallback.
            val score = (doubleScore*10000).toLong()
            onChangeTotalScore(score)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private inner class ScoreClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            etQuestionScore ?: return
            val etText = etQuestionScore?.text ?: return
            val trim = etText.trim().toString()
            // A blank field counts as 0, so pressing an icon on an empty field starts from zero.
            val newTrim = if (TextUtils.isEmpty(trim)) "0" else trim
            val doubleScore = NumberUtil.toDouble(newTrim, 0.0)
            // The result goes through setQuestionScoreText, which rewrites the field and so also
            // fires the watcher again.
            val currentScore = ScoreUtil.makeScore(doubleScore)
            when (v?.id) {
                ivJianScore?.id -> {
                    //减
                    val newScore = AddAndSubtractUtil.addAndSubtractAction(currentScore, stepScore,
                            minScore, maxScore, 2)
                    setQuestionScoreText(newScore)
                }
                ivJiaScore?.id -> {
                    //加
                    val newScore = AddAndSubtractUtil.addAndSubtractAction(currentScore, stepScore,
                            minScore, maxScore, 1)
                    setQuestionScoreText(newScore)
                }
            }

        }

    }

    /**
     * 点击事件监听
     */
    private inner class BatchScoreDialogClickListener : DialogCommonListener() {

        /**
         * Each failed check shows a toast and returns before dismiss, which leaves the dialog open
         * for correction, because the confirm button was set not to close it. A score that comes
         * out as 0, including non-numeric text through the 0.0 fallback, is rejected just like a
         * blank one.
         */
        override fun onClickConfirm() {

            if (etQuestionScore != null || etQuestionScore?.text != null) {
                val trim = etQuestionScore!!.text!!.trim().toString()
                if (TextUtils.isEmpty(trim)) {
                    ToastHelper.showShort("请添加分数")
                    return
                }

                val score = ScoreUtil.makeScore(NumberUtil.toDouble(trim, 0.0))
                if (score == 0L) {
                    ToastHelper.showShort("题目分数为0分，请重新设置")
                    return
                }

                answerQuestionBean.scorePerQuestion = score
            }
            if (answerQuestionBean.isHaveMultiChoice) {
                // A null rule result ends confirm here without calling back or dismissing,
                // although scorePerQuestion has already been updated on the bean above.
                val scoreRuleResultData = scoreRuleView?.scoreRuleResultData ?: return
                answerQuestionBean.checkScore = scoreRuleResultData.checkScore
                answerQuestionBean.halfRules = scoreRuleResultData.scoreRule.value
                answerQuestionBean.errorRules = scoreRuleResultData.errorRule.value
            }

            // The bean passed back is the same object the caller supplied, now changed in place.
            resultCallback.onAnswerQuestionResult(isAdd = false, answerQuestionBean = answerQuestionBean)

            dismiss()

        }

    }

    private fun initScoreText(){

        // The total label is made visible for every bean, but only updateScoreText fills it, and
        // that does so only for fill-blank-only dialogs.
        totalScore?.visibility = View.VISIBLE
        perText?.text = "每空/题分数"

    }

    private fun updateScoreText(){

        // A null isOnlyFillBlank counts as false here, so only an explicit true shows the total.
        if(isOnlyFillBlank != true) return

        val stemString = etQuestionScore?.text?.toString()?:""

        if (TextUtils.isEmpty(stemString)) {
            return
        }

        val doubleScore = NumberUtil.toDouble(stemString, 0.0)
        val score = NumberUtil.get1PointDouble(doubleScore)

        val totalSpaceCount = this.answerQuestionBean.totalSpaceCount
        // The total is the rounded per-blank score times totalSpaceCount, and a null count gives
        // 0; for example, 1.5 per blank over 4 blanks gives 6.0 before the final formatting.
        totalScore?.text = "共计${NumberUtil.get1PointDoubleOfHalfDown(score * (totalSpaceCount?: 0))}分"

    }

    /**
     * Turns a long score into its decimal text, writes it to the field and moves the cursor to the
     * end so that further typing appends. Because setText fires BatchScoreWatcher,
     * onChangeTotalScore runs once from the watcher with the 10000-scaled text value and again
     * below with the Convert.format result.
     */
    private fun setQuestionScoreText(score: Long) {
        val newScore = Convert.format(score)
        val doubleScore = ScoreUtil.makeScoreToOrginDouble(newScore)
        val glodScoreString = NumberUtil.get1PointDouble(doubleScore)
        etQuestionScore?.setText(glodScoreString.toString())
        val length = etQuestionScore?.text?.length
        if (length != null) {
            etQuestionScore?.setSelection(length)
        }
        onChangeTotalScore(newScore)
    }

    /**
     * 调整题目并计算分数
     */
    fun onChangeTotalScore(score: Long) {
        // The rule view is told about the new score only when multi-choice rules are shown.
        if (answerQuestionBean.isHaveMultiChoice) {
            scoreRuleView?.onChangeTopicScore(score, null)
        }
        updateScoreText()
    }

    override fun dismiss() {
        // Hides the soft keyboard from the score field first; this runs on both the confirm path
        // and the null-view path, since both call dismiss.
        etQuestionScore?.let { XHKeyBoardUtil.closeKeybord(it, context) }
        super.dismiss()
    }
}
