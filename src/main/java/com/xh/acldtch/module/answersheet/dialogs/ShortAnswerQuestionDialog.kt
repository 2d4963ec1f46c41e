/*
 * Shows a dialog for adding or editing short-answer questions on an answer sheet, and writes the
 * checked input back into the AnswerQuestionBean it was given. newInstance sets the title,
 * buttons, confirm listener and add/edit mode, then shows the dialog. initBodyData binds the views
 * and hands the question-count and score steppers to AnswerQuestionViewHelper, capping the count
 * so the sheet stays within 200 questions. In fast-create add mode, two mirrored fields hold the
 * question number and a further field holds the title; outside the add modes, an extra stepper
 * edits etQuestionNum up to 20. On confirm, each failed check shows a toast and returns with the
 * dialog still open, and only a fully valid entry reaches the callback and dismisses it.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.inputmethod.InputMethodConfig
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.ClearEditText
import com.pribelio.component.base.widget.EmojoInputFilter
import com.pribelio.component.base.wrapper.changeSelectionToEnd
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible

/**
 * Des：答案为简答题的题型
 */
class ShortAnswerQuestionDialog(
    context: Context,
    private val answerQuestionBean: AnswerQuestionBean,
    private val resultCallback: OnAnswerQuestionResultCallback
) : BaseCustomDialog(context) {

    /**
     * 问题数视图帮助类
     */
    private var answerQuestionViewHelper: AnswerQuestionViewHelper? = null

    /**
     * 编辑和添加的状态
     */
    private var showMode: AddAndEditModeEnum = AddAndEditModeEnum.MODE_ADD

    private var rlNumberOfQuestions: RelativeLayout? = null
    private var ivJianCount: ImageView? = null//减
    private var etCount: EditText? = null//题数

    private var ivJiaCount: ImageView? = null//加
    private var viewCenterLine: View? = null//中间的线

    /**
     * Its label is switched in initSpitNum: per-question score in the add modes, "题目总分" in the
     * other modes.
     */
    private var tvTotalText: TextView? =
        null
    private var ivJianScore: ImageView? = null//减
    private var etQuestionScore: EditText? = null//分数
    private var ivJiaScore: ImageView? = null//加

    /**
     * 最大总题数余量
     */
    private var maxTotalRemainderCount = 0L




    /**
     * This group of views forms the etQuestionNum stepper; initSpitNum hides it in the add modes
     * and wires it in the other modes.
     */
    private var rlSettingNum: RelativeLayout? = null
    private var viewCenterLine1: View? = null//中间的线
    private var ivJianNum: ImageView? = null//减
    private var etQuestionNum: EditText? = null//输入题数
    private var ivJiaNum: ImageView? = null//加
    private var llTitle: LinearLayout? = null
    private var llNum: LinearLayout? = null
    private var viewTitle: View? = null
    private var viewNum: View? = null
    /**
     * numEt and numBackEt copy each other's text through the watchers in initNum; titleEt is read
     * on confirm only when the bean is fast-create.
     */
    private var titleEt: ClearEditText? = null
    private var numEt: ClearEditText? = null
    private var numBackEt: ClearEditText? = null
    private var ivNum: ImageView? = null
    /**
     * These limits feed the InputFilter.LengthFilter instances in initNum and initTitle, so typed
     * input cannot exceed 3 characters for the number or 30 for the title.
     */
    private val maxNumLength = 3;
    private val maxTitleLength = 30;
    /**
     * 初始化主体数据
     */
    override fun initBodyData(bodyView: View?) {
        // Without a body view nothing can be bound, so the dialog closes at once instead of
        // showing empty controls.
        if (bodyView == null) {
            dismiss()
            return
        }
        // Back presses and outside taps do not close the dialog, so the user leaves it through its
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        //问题数
        rlNumberOfQuestions = bodyView.findViewById(R.id.rlNumberOfQuestions)//上下布局父布局
        ivJianCount = bodyView.findViewById(R.id.ivJianCount)//减
        etCount = bodyView.findViewById(R.id.etCount)//题数
        ivJiaCount = bodyView.findViewById(R.id.ivJiaCount)//加
        viewCenterLine = bodyView.findViewById(R.id.viewCenterLine)//中间的线

        //分数
        tvTotalText = bodyView.findViewById(R.id.tv_total_text)
        ivJianScore = bodyView.findViewById(R.id.ivJianScore)//减
        etQuestionScore = bodyView.findViewById(R.id.etQuestionScore)//分数
        ivJiaScore = bodyView.findViewById(R.id.ivJiaScore)//加

        //编号
        numEt = bodyView.findViewById(R.id.et_num)
        ivNum = bodyView.findViewById(R.id.iv_num)
        numBackEt = bodyView.findViewById(R.id.et_num_back)

        //标题
        titleEt = bodyView.findViewById(R.id.et_title)

        //布局
        viewNum = bodyView.findViewById(R.id.view_num)
        viewTitle = bodyView.findViewById(R.id.view_title)
        llNum = bodyView.findViewById(R.id.ll_num)
        llTitle = bodyView.findViewById(R.id.ll_title)

        val tvTitle = bodyView.findViewById<TextView>(R.id.tv_title)
        // Copies the text of the base dialog's titleName into the body's own title view;
        // newInstance sets that title and also selects HIDE_TITLE.
        tvTitle.text = titleName.text
        // 处理闪答提示的显示
        answerQuestionBean.handleShowFastCreateTip(bodyView.findViewById(R.id.tv_title_tip))

        // The helper receives showMode as it is at this moment; newInstance assigns showMode
        // before calling showDialog.
        answerQuestionViewHelper = AnswerQuestionViewHelper(
            answerQuestionBean,
            showMode,
            rlNumberOfQuestions/*父布局*/,
            viewCenterLine/*中间的线*/,

            etCount/*题数*/,
            ivJianCount/*减*/,
            ivJiaCount/*加*/,

            etQuestionScore/*分数*/,
            ivJianScore/*减*/,
            ivJiaScore/*加*/
        )

        //步长
        answerQuestionViewHelper?.setStepCount(1L)
        //最小值
        answerQuestionViewHelper?.setMinCount(0L)
        //最大值
        val remainderCount =
            200L - answerQuestionBean.totalQuestionCount
        // Clamps the remaining room to the range 0..25, e.g. a total of 190 leaves 10, so max is
        // 10; a total of 150 leaves 50, capped at 25; a total of 205 gives -5, so max is 0.
        val maxCount =
            if (remainderCount > 25L) {
                25L
            } else if (remainderCount > 0L) {
                remainderCount
            } else {
                0L
            }
        // Kept for onClickConfirm, which rejects counts above it and treats 0 as the 200-question
        // limit already reached.
        maxTotalRemainderCount = maxCount
        answerQuestionViewHelper?.setMaxCount(maxCount)

        //添加监听
        answerQuestionViewHelper?.setAnswerQuestionListener()

        //分裂
        initSpitNum(bodyView)

        // Fast create shows viewNum and viewTitle; only in MODE_ADD are the number and title rows
        // also shown and wired. Every other case hides the rows, and the non-fast path hides
        // everything.
        if (answerQuestionBean.isFastCreate) {//闪答
            viewNum?.let {
                it.visible()
            }
            viewTitle?.let {
                it.visible()
            }
            if (showMode == AddAndEditModeEnum.MODE_ADD) {//添加模式
                llNum?.let {
                    it.visible()
                }
                llTitle?.let {
                    it.visible()
                }
                initNum()
                initTitle()
            } else {//编辑模式
                llNum?.let {
                    ViewExt.gone(it)
                }
                llTitle?.let {
                    ViewExt.gone(it)
                }
            }
        } else {//非闪答
            viewNum?.let {
                ViewExt.gone(it)
            }
            viewTitle?.let {
                ViewExt.gone(it)
            }
            llNum?.let {
                ViewExt.gone(it)
            }
            llTitle?.let {
                ViewExt.gone(it)
            }
        }
    }

    /**
     * 初始化编号
     */
    private fun initNum() {
        // If any of the three views is missing, none of the number wiring is done.
        val etNum = this.numEt ?: return
        val numBackEt = this.numBackEt ?: return
        val ivNum = this.ivNum ?: return
        InputMethodConfig.updateInputExtras(numBackEt, 13)
        InputMethodConfig.updateInputExtras(etNum, -1)
        // Tapping the icon moves focus to numBackEt with the cursor at the end, so typing
        // continues in that field.
        ivNum.shakeClickNoMsg {
            numBackEt.requestFocus()
            numBackEt.changeSelectionToEnd()
        }
        // Blocks emoji input and limits input to maxNumLength characters.
        etNum.filters = arrayOf(EmojoInputFilter(), InputFilter.LengthFilter(maxNumLength))
        val hintName = answerQuestionBean.numName ?: ""
        etNum.hint = hintName
        etNum.changeSelectionToEnd()
        etNum.setClearOnFocusChangeListenerDef()
        // Copies numBackEt's text into etNum. The isSame check stops the two watchers from setting
        // each other's text forever, since each setText fires the other watcher.
        numBackEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val isSame = etNum.text?.toString() == s?.toString()
                if (!isSame) {
                    val newLength = etNum.text?.toString()?.length ?: 0
                    val srcLength = s?.toString()?.length ?: 0
                    // For example, etNum holds "1" and numBackEt becomes "12": 1 < 2, so etNum
                    // takes focus before receiving "12" and its cursor moves to the end. A shorter
                    // or equal text is copied without moving focus.
                    if (newLength < srcLength) {
                        etNum.requestFocus()
                        etNum.setText(s)
                        etNum.changeSelectionToEnd()
                    } else {
                        etNum.setText(s)
                    }
                }
            }

        })
        // Reverse direction: edits made in etNum are pushed into numBackEt, again only when the
        // texts differ.
        etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val isSame = numBackEt.text?.toString() == s?.toString()
                if (!isSame) {
                    numBackEt.setText(s)
                }
            }

        })
        // In add mode the number field gets the initial focus.
        etNum.requestFocus()
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        val titleEt = this.titleEt ?: return
        // Same filtering as the number field, with a maxTitleLength limit; the bean's titleName
        // (or an empty string) becomes the hint, not the text.
        titleEt.filters = arrayOf(EmojoInputFilter(), InputFilter.LengthFilter(maxTitleLength))
        val hintName = answerQuestionBean.titleName ?: ""
        titleEt.hint = hintName
        titleEt.changeSelectionToEnd()
        titleEt.setClearOnFocusChangeListenerDef()
    }

    /**
     * 初始化分解
     */
    private fun initSpitNum(bodyView: View?) {

        //问题数
        rlSettingNum = bodyView?.findViewById(R.id.rl_setting_num)
        ivJianNum = bodyView?.findViewById(R.id.ivJianNum)//减
        ivJiaNum = bodyView?.findViewById(R.id.ivJiaNum)//加
        etQuestionNum = bodyView?.findViewById(R.id.etQuestionNum)
        viewCenterLine1 = bodyView?.findViewById(R.id.viewCenterLine_1)

        // Both add modes hide the stepper and label the score as per-question. Every other mode
        // shows a total-score label and wires the stepper.
        if (showMode == AddAndEditModeEnum.MODE_ADD || showMode == AddAndEditModeEnum.CHILD_MODE_ADD) {
            rlSettingNum?.visibility = View.GONE
            viewCenterLine1?.visibility = View.GONE
            tvTotalText?.setText(R.string.score_per_question)
        } else {
            tvTotalText?.text = "题目总分"

            // The input is limited by NumberInputFilter with an upper value of 20, matching
            // maxQuestionNum in QuestionNumClickListener.
            etQuestionNum?.filters = arrayOf(NumberInputFilter(true, 20L))

            ivJianNum?.setOnClickListener(QuestionNumClickListener())
            ivJiaNum?.setOnClickListener(QuestionNumClickListener())
            etQuestionNum?.addTextChangedListener(QuestionNumTextWatcher())

            // Starts from the bean's questionNumOld, or 1 when that is null.
            val defQuestionNumOld = answerQuestionBean.questionNumOld ?: 1
            setNumberOfQuestionText(defQuestionNumOld)
        }


    }

    /**
     * 设置题数
     */
    fun setNumberOfQuestionText(questionNum: Int) {
        // Writes the value and puts the cursor after the last digit; if etQuestionNum is null, the
        // length is null and the selection is skipped.
        etQuestionNum?.setText(questionNum.toString())
        val index = etQuestionNum?.text?.length
        if (index != null) {
            etQuestionNum?.setSelection(index)
        }
    }

    /**
     * 点击取消或确定按钮的监听事件
     */
    private inner class ShortAnswerDialogClickListener : BaseCustomDialog.DialogCommonListener() {
        /**
         * Checks run in this order: count (add modes only), score, question number (MODE_EDIT
         * only), fast-create texts. Any early return leaves the bean partly updated and the dialog
         * open.
         */
        override fun onClickConfirm() {
            val isAddMode =
                showMode == AddAndEditModeEnum.MODE_ADD || showMode == AddAndEditModeEnum.CHILD_MODE_ADD

            //设置题数
            if (isAddMode) { //添加模式
                // isError is true when etCount and its text both exist, and only then is the count
                // validated and stored.
                val isError = etCount != null && etCount?.text != null
                if (isError) {//题数输入框不为空
                    //获取题数数据
                    val numberOfQuestions = etCount!!.text!!.trim().toString()
                    // An empty count is rejected and the helper resets the field to 1 so the user
                    // can confirm again.
                    if (TextUtils.isEmpty(numberOfQuestions)) {
                        ToastHelper.showShort("请添加题目")
                        val defNumberOfQuestions = 1
                        answerQuestionViewHelper?.setNumberOfQuestionText(defNumberOfQuestions)
                        return
                    }
                    // Text that does not parse falls back to 0, so for example "abc" is handled
                    // like an entered 0.
                    val numberOfQuestionsLong = NumberUtil.toInt(numberOfQuestions, 0)
                    if (numberOfQuestionsLong <= 0) {
                        // With room left, a zero count is reset to 1. With no room left, the
                        // 200-limit toast appears only for non-fast-create; in either case nothing
                        // is saved.
                        if (maxTotalRemainderCount > 0L) {
                            ToastHelper.showShort("请添加题目")
                            val defNumberOfQuestions = 1
                            answerQuestionViewHelper?.setNumberOfQuestionText(defNumberOfQuestions)
                        } else if (!answerQuestionBean.isFastCreate) { //即 answerQuestionBean.getTotalQuestionCount() >= 200L
                            ToastHelper.showShort("添加的题目数量最多不能超过200题")
                        }
                        return
                    }
                    // For example, with maxTotalRemainderCount 10 and 12 entered, the toast says
                    // the maximum is 10 questions and the count is not stored.
                    if (numberOfQuestionsLong > maxTotalRemainderCount) {
                        if (maxTotalRemainderCount == 0L) { //即 answerQuestionBean.getTotalQuestionCount() >= 200L
                            ToastHelper.showShort("添加的题目数量最多不能超过200题")
                        } else {
                            ToastHelper.showShort("添加的题目数量最多不能超过${maxTotalRemainderCount}题")
                        }
                        return
                    }
                    // Reached only for 1..maxTotalRemainderCount.
                    answerQuestionBean.numberOfQuestions = numberOfQuestionsLong
                }
            }

            //设置分数
            if (etQuestionScore != null && etQuestionScore?.text != null) {
                val questionScore = etQuestionScore!!.text!!.trim().toString()
                if (TextUtils.isEmpty(questionScore)) {
                    ToastHelper.showShort("请添加分数")
                    // An empty or non-positive score is rejected, and the helper resets the field
                    // to this fixed default before returning.
                    val defScorePerQuestion = 100000L
                    answerQuestionViewHelper?.setQuestionScoreText(defScorePerQuestion)
                    return
                }
                val questionScoreLong = NumberUtil.toDouble(questionScore, 0.0)
                if (questionScoreLong <= 0) {
                    ToastHelper.showShort("请添加分数")
                    val defScorePerQuestion = 100000L
                    answerQuestionViewHelper?.setQuestionScoreText(defScorePerQuestion)
                    return
                }
                // The parsed decimal score is passed through ScoreUtil.makeScore before it is
                // stored in the bean.
                answerQuestionBean.scorePerQuestion = ScoreUtil.makeScore(questionScoreLong)
            }

            //题号
            if (etQuestionNum != null && etQuestionNum?.text != null) {
                // Only MODE_EDIT stores the stepper value as questionNumNew; an empty field leaves
                // questionNumNew untouched, and unparsable text stores 0.
                if (showMode == AddAndEditModeEnum.MODE_EDIT) {
                    val mQuestionNum = etQuestionNum?.text?.trim().toString()
                    if (!TextUtils.isEmpty(mQuestionNum)) {
                        val questionNum = NumberUtil.toInt(mQuestionNum, 0)
                        answerQuestionBean.questionNumNew = questionNum
                    }
                }
            }

            // The bean's numName and titleName are overwritten only by non-empty text, so a
            // left-blank field keeps the earlier value, which was also shown as the hint.
            if (answerQuestionBean.isFastCreate) {
                val texts = numEt?.text.toString()
                if (!TextUtils.isEmpty(texts)) {
                    answerQuestionBean.numName = numEt?.text.toString()
                }
                val text = titleEt?.text.toString()
                if (!TextUtils.isEmpty(text)) {
                    answerQuestionBean.titleName = titleEt?.text.toString()
                }
            }
            // The first argument is true for every mode other than MODE_EDIT, CHILD_MODE_ADD
            // included.
            resultCallback.onAnswerQuestionResult(showMode != AddAndEditModeEnum.MODE_EDIT, answerQuestionBean)
            // This is the only dismiss in the confirm path, so the dialog closes only after a
            // successful callback.
            dismiss()
        }
    }

    /**
     * 点击事件
     */
    private inner class QuestionNumClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Without the field or its text there is nothing to step from.
            if (etQuestionNum == null || etQuestionNum?.text == null) {
                return
            }

            //先获取当前输入的值
            val numberOfQuestionsStr = etQuestionNum?.text?.trim().toString()
            // An empty field is treated as 0 before stepping.
            val numberOfQuestionsStrDef =
                if (TextUtils.isEmpty(numberOfQuestionsStr)) "0" else numberOfQuestionsStr
            val currentNumberOfQuestions = NumberUtil.toLong(numberOfQuestionsStrDef)
            // Stays 1 if the clicked view's id matches neither button.
            var resultNumberOfQuestions = 1L

            val maxQuestionNum = 20L
            val minQuestionNum = 0L
            // Both calls step by 1 within 0..20; the last argument is 2 for the minus button and 1
            // for the plus button.
            if (v?.id == ivJianNum?.id) { //减

                //减
                resultNumberOfQuestions = AddAndSubtractUtil.addAndSubtractAction(
                    currentNumberOfQuestions,
                    1L,
                    minQuestionNum,
                    maxQuestionNum,
                    2
                )
            } else if (v?.id == ivJiaNum?.id) { //加
                //加
                resultNumberOfQuestions = AddAndSubtractUtil.addAndSubtractAction(
                    currentNumberOfQuestions,
                    1L,
                    minQuestionNum,
                    maxQuestionNum,
                    1
                )
                // The toast appears once the result reaches the cap of 20; the value itself is
                // still written below.
                if (resultNumberOfQuestions >= maxQuestionNum) {
                    //题目数量最多不能超过20题
                    ToastHelper.showShort("添加的题目数量最多不能超过20题")
                }
            }
            // Writes through setNumberOfQuestionText, so the cursor also ends up after the last
            // digit.
            setNumberOfQuestionText(resultNumberOfQuestions.toInt())
        }

    }

    /**
     * 文本改变的监听事件
     */
    private inner class QuestionNumTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the field itself rather than s; an empty field produces no warning.
            val numberOfQuestions = etQuestionNum?.text!!.trim().toString()
            if (TextUtils.isEmpty(numberOfQuestions)) {
                return
            }
            val numberOfQuestionsLong = NumberUtil.toInt(numberOfQuestions, 0)
            // Only a toast is shown; the typed text is left as it is.
            if (numberOfQuestionsLong > 20L) {
                ToastHelper.showShort("添加的题目数量最多不能超过200题")
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

    /**
     * Closes the soft keyboard using etQuestionScore before the dialog goes away; if that view was
     * never bound, this step is skipped.
     */
    override fun dismiss() {
        etQuestionScore?.let {
            XHKeyBoardUtil.closeKeybord(it, context)
        }
        super.dismiss()
    }


    companion object {
        /**
         * 获取短答题题目的dialog对象
         * @param context 上下文
         * @param mode 添加或编辑模式
         * @param answerQuestionBean 答案为短答题的题型的数据对象
         * @param questionIdSet 问题Id的集合（用于确定是第几题的标题）
         * @param resultCallback 答案为短答题的题型数据的保存事件的回调
         */
        fun newInstance(
            context: Context,
            mode: AddAndEditModeEnum,
            answerQuestionBean: AnswerQuestionBean,
            questionIdSet: List<String>?,
            resultCallback: OnAnswerQuestionResultCallback
        ): ShortAnswerQuestionDialog {
            val shortAnswerQuestionDialog =
                ShortAnswerQuestionDialog(context, answerQuestionBean, resultCallback)
            // In the add modes, the title depends on fast create; in other modes, it comes from
            // CommonUtil.getTitle over questionIdSet, with the edit string as fallback when that
            // is empty.
            if (mode == AddAndEditModeEnum.MODE_ADD || mode == AddAndEditModeEnum.CHILD_MODE_ADD) {
                if (answerQuestionBean.isFastCreate) {//闪答
                    shortAnswerQuestionDialog.setTitleNameId(R.string.edit_short_answer_question)
                } else {
                    shortAnswerQuestionDialog.setTitleNameId(R.string.add_short_answer_question)
                }
            } else {
                val title = CommonUtil.getTitle(questionIdSet)
                if (TextUtils.isEmpty(title)) {
                    shortAnswerQuestionDialog.setTitleNameId(R.string.edit_short_answer_question)
                } else {
                    shortAnswerQuestionDialog.setTitleNameText(title)
                }
            }

            shortAnswerQuestionDialog.setMainBodyLayoutPadding(0)
            shortAnswerQuestionDialog.setPostiveTextId(R.string.ok)
            shortAnswerQuestionDialog.setPositiveButtonTextColor(R.color.green_light)
            shortAnswerQuestionDialog.setNegativeTextId(R.string.cancel)
            shortAnswerQuestionDialog.setNegativeButtonTextColor(R.color.gray)
            // Works together with the explicit dismiss at the end of onClickConfirm, so failed
            // validation keeps the dialog on screen.
            shortAnswerQuestionDialog.setClickSureBtnCallDismiss(false)
            shortAnswerQuestionDialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            // The confirm listener is an inner class, so it reads this instance's views, showMode
            // and bean.
            shortAnswerQuestionDialog.setDialogCommonListener(shortAnswerQuestionDialog.ShortAnswerDialogClickListener())
            // showMode is assigned before showDialog, the last step here, so the add/edit checks
            // in this class see the chosen mode.
            shortAnswerQuestionDialog.showMode = mode
            shortAnswerQuestionDialog.showDialog()
            return shortAnswerQuestionDialog
        }
    }

    /**
     * The body layout must contain every id that initBodyData and initSpitNum look up; missing
     * ones stay null and their steps are skipped.
     */
    override fun getLayoutRes(): Int {
        return R.layout.dialog_short_answer_question
    }
}
