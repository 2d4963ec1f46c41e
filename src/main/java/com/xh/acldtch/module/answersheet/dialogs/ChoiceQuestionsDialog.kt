/*
 * Builds and runs the dialog that adds or edits choice questions on an answer sheet, and writes
 * the settings back into the ChoiceAnswerQuestionBean it was given. newInstance creates the
 * dialog, picks its title, attaches the confirm listener and sets showMode before showing it.
 * initBodyData then looks up the views and hands the count, score, deduct and unanswered fields to
 * an AnswerQuestionViewHelper. It also wires the option-count and space-count steppers and shows
 * or hides rows by mode, by topic form and by fast-create state. On confirm,
 * ChoiceAnswerDialogClickListener checks each field in turn and copies it into the bean, then
 * reports the bean through the result callback and dismisses.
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
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.widget.ScoreRuleView
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.answersheet.common.ChoiceTopicFormEnum
import com.xh.acldtch.module.answersheet.common.SheetConst
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.inputmethod.InputMethodConfig
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.ClearEditText
import com.pribelio.component.base.widget.EmojoInputFilter
import com.pribelio.component.base.wrapper.changeSelectionToEnd
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show

/**
 * 选择题添加或编辑
 */
class ChoiceQuestionsDialog : BaseCustomDialog, View.OnClickListener {
    /**创建类型*/
    private var showMode = AddAndEditModeEnum.MODE_ADD

    /**
     * Created and stored at the end of initBodyData; the confirm path reaches it with safe calls,
     * so its reset calls do nothing if initBodyData never got that far.
     */
    private var answerQuestionViewHelper: AnswerQuestionViewHelper? = null
    /**
     * Set once in the constructor and changed in place by the confirm listener. The same instance
     * is then passed to resultCallback.
     */
    private val answerQuestionBean: ChoiceAnswerQuestionBean
    private val resultCallback: OnAnswerQuestionResultCallback

    private var rlNumberOfQuestions: RelativeLayout? = null //题目数量布局
    private var ivJianCount: ImageView? = null //减数量ImageView
    private var etCount: EditText? = null //数量EditText
    private var ivJiaCount: ImageView? = null //加数量ImageView
    private var viewCenterLine: View? = null //间隔线
    private var ivJianScore: ImageView? = null //减分数ImageView
    private var etQuestionScore: EditText? = null //分数EditText
    private var ivJiaScore: ImageView? = null //加分数ImageView

    private var rlTitleSpace: RelativeLayout? = null //题目空数布局
    private var ivJianSpaceCount: ImageView? = null //减空数量ImageView
    private var etSpaceCount: EditText? = null //空数量EditText
    private var ivJiaSpaceCount: ImageView? = null //加空数量ImageView
    private var viewSpaceLine: View? = null //间隔线

    private var ivJianOptions: ImageView? = null //减选项ImageView
    private var etNumberOfOptions: EditText? = null //选项EditText
    private var ivJiaOptions: ImageView? = null //加选项ImageView

    private var llSingleChoice: LinearLayout? = null //单选题布局
    private var ivSingleChoice: ImageView? = null //单选题ImageView
    private var llMultipleChoice: LinearLayout? = null //多选题布局
    private var ivMultipleChoice: ImageView? = null //多选题ImageView

    private var viewCheckScore: View? = null //多选题给分布局
    private var scoreRuleView: ScoreRuleView? = null

    private var etQuestionDeduct: EditText? = null
    private var etQuestionUnanswered: EditText? = null
    private var rlDeduct: RelativeLayout? = null
    private var rlUnanswered: RelativeLayout? = null
    private var ivJianDeduct: ImageView? = null
    private var ivJianUnanswered: ImageView? = null
    private var ivJiaDeduct: ImageView? = null
    private var ivJiaUnanswered: ImageView? = null
    private var tvScore: TextView? = null
    /**
     * Room left under the 200-question cap, worked out in initBodyData and clamped to 0..200; the
     * confirm check rejects any question count above it.
     */
    private var maxTotalRemainderCount = 0L //总剩余题目数量
    private var viewNum: View? = null //数字布局
    private var ivNum: ImageView? = null // 题号按钮
    private var viewTitle: View? = null //标题布局
    /**
     * Kept in sync with numEt in both directions by the two TextWatchers set up in initNum.
     */
    private var numBackEt: ClearEditText? = null // 检测数字的背景布局
    private var numEt: ClearEditText? = null // 题号输入框
    private var titleEt: ClearEditText? = null
    private var llNum: LinearLayout? = null
    private var llTitle: LinearLayout? = null
    private var viewDeduct: View? = null
    private var viewUnanswered: View? = null

    constructor(
        context: Context,
        answerQuestionBean: ChoiceAnswerQuestionBean,
        resultCallback: OnAnswerQuestionResultCallback
    ) : super(context) {
        this.answerQuestionBean = answerQuestionBean
        this.resultCallback = resultCallback
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_choice_questions
    }

    /**
     * Reads showMode to choose which rows to show, so newInstance must assign the mode before the
     * body is built.
     */
    override fun initBodyData(v: View?) {
        //这里写dialog body体内的逻辑
        if (v == null) {
            // Without a body view there is nothing to bind, so the dialog closes at once and no
            // listeners are attached.
            dismiss()
            return
        }

        // With back-press and outside-touch closing off, the dialog closes only through its
        // buttons or an explicit dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        rlNumberOfQuestions = v.findViewById(R.id.rlNumberOfQuestions)
        ivJianCount = v.findViewById(R.id.ivJianCount)
        etCount = v.findViewById(R.id.etCount)
        ivJiaCount = v.findViewById(R.id.ivJiaCount)
        viewCenterLine = v.findViewById(R.id.viewCenterLine)
        ivJianScore = v.findViewById(R.id.ivJianScore)
        etQuestionScore = v.findViewById(R.id.etQuestionScore)
        ivJiaScore = v.findViewById(R.id.ivJiaScore)

        rlTitleSpace = v.findViewById(R.id.rlTitleSpace)
        ivJianSpaceCount = v.findViewById(R.id.ivJianSpaceCount)
        etSpaceCount = v.findViewById(R.id.etSpaceCount)
        ivJiaSpaceCount = v.findViewById(R.id.ivJiaSpaceCount)
        viewSpaceLine = v.findViewById(R.id.viewSpaceLine)

        ivJianOptions = v.findViewById(R.id.ivJianOptions)
        etNumberOfOptions = v.findViewById(R.id.etNumberOfOptions)
        ivJiaOptions = v.findViewById(R.id.ivJiaOptions)

        llSingleChoice = v.findViewById(R.id.llSingleChoice)
        ivSingleChoice = v.findViewById(R.id.ivSingleChoice)
        llMultipleChoice = v.findViewById(R.id.llMultipleChoice)
        ivMultipleChoice = v.findViewById(R.id.ivMultipleChoice)
        viewCheckScore = v.findViewById<LinearLayout>(R.id.viewCheckScore)
        scoreRuleView = v.findViewById(R.id.scoreRuleView)

        numEt = v.findViewById(R.id.et_num)
        ivNum = v.findViewById<ImageView>(R.id.iv_num)
        numBackEt = v.findViewById(R.id.et_num_back)
        titleEt = v.findViewById(R.id.et_title)
        viewNum = v.findViewById(R.id.view_num)
        viewTitle = v.findViewById(R.id.view_title)
        llNum = v.findViewById(R.id.ll_num)
        llTitle = v.findViewById(R.id.ll_title)
        tvScore = v.findViewById(R.id.tv_score)
        rlDeduct = v.findViewById(R.id.rl_deduct)
        ivJianDeduct = v.findViewById(R.id.ivJianDeduct)
        etQuestionDeduct = v.findViewById(R.id.etQuestionDeduct)
        ivJiaDeduct = v.findViewById(R.id.ivJiaDeduct)
        viewDeduct = v.findViewById(R.id.view_deduct)

        rlUnanswered = v.findViewById(R.id.rl_unanswered)
        ivJianUnanswered = v.findViewById(R.id.ivJianUnanswered)
        etQuestionUnanswered = v.findViewById(R.id.etQuestionUnanswered)
        ivJiaUnanswered = v.findViewById(R.id.ivJiaUnanswered)
        viewUnanswered = v.findViewById(R.id.view_unanswered)

        // The NumberInputFilter is built with 12, the same as maxOptionsCount. The confirm path
        // checks only the lower bound of 2.
        etNumberOfOptions?.filters = arrayOf<InputFilter>(NumberInputFilter(false, 12L))
        setNumberOfOptionsText(answerQuestionBean.numberOfOptions)
        // newInstance uses HIDE_TITLE, so the title chosen there is copied into the layout's own
        // title view.
        v.findViewById<TextView>(R.id.tv_title).text = titleName.text
        answerQuestionBean.handleShowFastCreateTip(v.findViewById(R.id.tv_title_tip))

        // The helper gets the showMode value current at this point. A later change to showMode
        // does not reach it.
        val answerQuestionViewHelper = AnswerQuestionViewHelper(
            answerQuestionBean = answerQuestionBean,
            showMode = showMode,
            rlNumberOfQuestions = rlNumberOfQuestions,
            viewCenterLine = viewCenterLine,
            etCount = etCount,

            ivJianCount = ivJianCount,
            ivJiaCount = ivJiaCount,

            etQuestionScore = etQuestionScore,

            ivJianScore = ivJianScore,
            ivJiaScore = ivJiaScore,

            etQuestionDeduct = etQuestionDeduct,
            ivJianDeduct = ivJianDeduct,
            ivJiaDeduct = ivJiaDeduct,
            etQuestionUnanswered = etQuestionUnanswered,
            ivJianUnanswered = ivJianUnanswered,
            ivJiaUnanswered = ivJiaUnanswered
        )
        answerQuestionViewHelper.setStepCount(stepCount = 5)
        answerQuestionViewHelper.setMinCount(minCount = 0)
        // Remaining room under 200, clamped to 0..200. A total of 150 gives 50; 210 gives -10,
        // which becomes 0; -5 gives 205, which becomes 200.
        val count = 200L - answerQuestionBean.totalQuestionCount
        val maxCount = if (count > 200) {
            200L
        } else if (count > 0) {
            count
        } else {
            0L
        }
        maxTotalRemainderCount = maxCount
        answerQuestionViewHelper.setMaxCount(maxCount)

        // When the helper reports a new per-question total, the score rule view is updated along
        // with whether the form is single choice.
        answerQuestionViewHelper.totalScoreChangeCallBack = { totalScore, isSingleChoice ->
            scoreRuleView?.onChangeTopicScore(totalScore, isSingleChoice)
        }

        // AnswerQuestionViewHelper设置数字增减的回调
        answerQuestionViewHelper.setAnswerQuestionListener()
        this.answerQuestionViewHelper = answerQuestionViewHelper

        // Each button gets its own listener instance; the listener tells minus from plus by
        // comparing view ids.
        ivJianOptions?.setOnClickListener(OptionsCountClickListener())
        ivJiaOptions?.setOnClickListener(OptionsCountClickListener())

        llSingleChoice?.setOnClickListener(this)
        llMultipleChoice?.setOnClickListener(this)

        // The score rules are loaded from the bean before the topic form is applied;
        // setTopicFormChecked then only toggles whether that view is shown.
        scoreRuleView?.setScoreRuleData(answerQuestionBean.getScoreRuleData())

        setTopicFormChecked(answerQuestionBean.topicForm)

        // The number and title inputs can be typed into only when adding in fast-create mode. In
        // the other modes, fast create keeps viewNum and viewTitle visible but hides the input
        // rows; outside fast create, everything is hidden.
        if (answerQuestionBean.isFastCreate) {
            viewNum?.visible()
            viewTitle?.visible()
            if (showMode == AddAndEditModeEnum.MODE_ADD) {
                llNum?.visible()
                llTitle?.visible()
                initNum()
                initTitle()
            } else {
                llNum?.gone()
                llTitle?.gone()
            }
        } else {
            viewNum?.gone()
            viewTitle?.gone()
            llNum?.gone()
            llTitle?.gone()
        }
        // The space-count row appears only in edit mode. It is hidden again if any entry in
        // levelSet ranks above LEVEL_TOPIC_FIRST; a null or empty levelSet leaves it shown.
        if (showMode == AddAndEditModeEnum.MODE_EDIT) {
            rlTitleSpace?.visible()
            viewSpaceLine?.visible()
            val levelSet = answerQuestionBean.levelSet
            if (levelSet != null) {
                for (level in levelSet) {
                    val sheetTopicLevelEnum: SheetTopicLevelEnum = SheetTopicLevelEnum.valuesOf(level)
                    // Enum compareTo follows declaration order, so this is true for every level
                    // declared after LEVEL_TOPIC_FIRST. Once the row is hidden, later entries
                    // never show it again.
                    if (sheetTopicLevelEnum.compareTo(SheetTopicLevelEnum.LEVEL_TOPIC_FIRST) > 0) {
                        rlTitleSpace?.gone()
                        viewSpaceLine?.gone()
                    }
                }
            }
        } else {
            rlTitleSpace?.gone()
            viewSpaceLine?.gone()
        }

        // The filter takes maxSpaceCount as it is at this moment (15); changing the field later
        // does not update this filter.
        etSpaceCount?.filters = arrayOf<InputFilter>(NumberInputFilter(false, maxSpaceCount))
        ivJianSpaceCount?.setOnClickListener(SpaceCountClickListener())
        ivJiaSpaceCount?.setOnClickListener(SpaceCountClickListener())
        setSpaceOfQuestionsText(answerQuestionBean.spaceOfQuestions)
    }

    /**
     * 设置题号（板书号）
     */
    private fun initNum() {
        // If any of the three views is missing, no filters, hints, mirroring or focus are set up.
        val numEt = numEt ?: return
        val numBackEt = numBackEt ?: return
        val ivNum = ivNum ?: return
        // 设置输入法的附加输入类型
        InputMethodConfig.updateInputExtras(numBackEt, 13)
        InputMethodConfig.updateInputExtras(numEt, -1)

        // 点击后聚焦到背景输入框
        ivNum.shakeClickNoMsg {
            numBackEt.requestFocus()
            numBackEt.changeSelectionToEnd()
        }
        // numEt is limited to maxNumLength (3) characters, but numBackEt gets no length filter
        // here.
        numEt.filters = arrayOf<InputFilter>(
            EmojoInputFilter(),
            InputFilter.LengthFilter(maxNumLength),
        )
        // The hint shows the bean's current number name. At confirm, an empty field leaves numName
        // unchanged, so the hinted value is kept.
        numEt.hint = answerQuestionBean.numName ?: ""
        numEt.changeSelectionToEnd()
        numEt.setClearOnFocusChangeListenerDef()
        // Copies background text into numEt. Because TextView.setText runs numEt's filters, typing
        // "1234" in the background gives "123" in numEt, and numEt's watcher then writes "123"
        // back.
        numBackEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val old = numEt.text?.toString()
                val new = s?.toString()
                // Comparing strings first stops the two watchers from calling each other forever.
                // Each only writes when the other field differs.
                if (old != new) {
                    val oldLength = numEt.text?.toString()?.length ?: 0
                    val newLength = s?.toString()?.length ?: 0
                    // 新文本更长时，聚焦并将光标移到末尾
                    if (oldLength < newLength) {
                        numEt.requestFocus()
                        numEt.setText(s)
                        numEt.changeSelectionToEnd()
                    } else {
                        numEt.setText(s)
                    }
                }
            }
        })
        // Mirrors edits made directly in numEt back to the background field, so both hold the same
        // text.
        numEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val old = numBackEt.text?.toString()
                val new = s?.toString()
                if (old != new) {
                    numBackEt.setText(s)
                }
            }
        })
        // Runs last, so the visible number field has focus when the dialog opens.
        numEt.requestFocus()
    }

    /**
     * 设置标题
     */
    private fun initTitle() {
        val titleEt = titleEt ?: return
        titleEt.filters = arrayOf<InputFilter>(
            EmojoInputFilter(),
            InputFilter.LengthFilter(maxTitleLength),
        )
        // As with numEt, the hint holds the bean's title, and an empty field at confirm keeps that
        // title.
        titleEt.hint = answerQuestionBean.titleName ?: ""
        titleEt.changeSelectionToEnd()
        titleEt.setClearOnFocusChangeListenerDef()
    }

    /**
     * 设置选项
     */
    private fun setNumberOfOptionsText(numberOfOptions: Int) {
        // Writes the count and puts the cursor at the end; both stepper listeners and the confirm
        // resets go through this.
        etNumberOfOptions?.setText(numberOfOptions.toString())
        etNumberOfOptions?.text?.length?.let {
            etNumberOfOptions?.setSelection(it)
        }
    }

    /**
     * Reads the dialog's own choiceTopicForm, not the bean's; the bean gets the form only at
     * confirm.
     */
    private fun isSingleChoice(): Boolean {
        return ChoiceTopicFormEnum.SINGLE_CHOICE == choiceTopicForm
    }

    /**
     * Starts as single choice, is replaced by the bean's topicForm in initBodyData, and is changed
     * by the two form buttons.
     */
    private var choiceTopicForm = ChoiceTopicFormEnum.SINGLE_CHOICE//题型

    //选中的题型
    private fun setTopicFormChecked(topicForm: ChoiceTopicFormEnum) {
        // Single choice shows the deduct and unanswered rows. Multiple choice hides them and shows
        // the score-rule block instead.
        choiceTopicForm = topicForm
        val isSingleChoice = isSingleChoice()
        ivSingleChoice?.isSelected = isSingleChoice
        ivMultipleChoice?.isSelected = !isSingleChoice
        viewCheckScore.show(!isSingleChoice)
        rlDeduct.show(isSingleChoice)
        viewDeduct.show(isSingleChoice)
        rlUnanswered.show(isSingleChoice)
        viewUnanswered.show(isSingleChoice)
        // The label in front of the score field reads differently for single-choice and
        // multiple-choice questions.
        tvScore?.text = if (isSingleChoice) {
            "答        对"
        } else {
            "全答对"
        }
    }

    /**
     * Only the two form rows are registered with this listener; any other view id falls through
     * and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llSingleChoice -> {
                // 切换为单选题
                setTopicFormChecked(ChoiceTopicFormEnum.SINGLE_CHOICE)
            }
            R.id.llMultipleChoice -> {
                // 切换为多选题
                setTopicFormChecked(ChoiceTopicFormEnum.MULTIPLE_CHOICE)
            }
        }
    }

    /**
     * Step and bounds passed to AddAndSubtractUtil by the option stepper; the upper bound matches
     * the 12 in the options input filter.
     */
    private val stepOptionsCount = 1L //每次增加或减少的选项数量
    private val minOptionsCount = 2L//最少选项
    private val maxOptionsCount = 12L//最大选项

    /**
     * Character limits used by the LengthFilter on the number field and the title field.
     */
    private val maxNumLength: Int = 3
    private val maxTitleLength: Int = 30

    /**
     * Reads the current option count, steps it through AddAndSubtractUtil with the 2..12 bounds,
     * and writes the result back as text.
     */
    private inner class OptionsCountClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val editable: Editable? = etNumberOfOptions?.text
            if (editable == null) {
                return
            }
            val s = editable.trim().toString()
            // An empty field counts as 0 before stepping. NumberUtil.toLong handles any other
            // text.
            val current: Long = NumberUtil.toLong(if (TextUtils.isEmpty(s)) "0" else s)
            // 2：减少，1：增加
            val count: Long = if (v?.id == ivJianOptions?.id) {
                AddAndSubtractUtil.addAndSubtractAction(current, stepOptionsCount, minOptionsCount, maxOptionsCount, 2)
            } else if (v?.id == ivJiaOptions?.id) {
                AddAndSubtractUtil.addAndSubtractAction(current, stepOptionsCount, minOptionsCount, maxOptionsCount, 1)
            } else {
                // Any view other than the two option buttons sets the count to 1; in this file the
                // listener is only attached to those two buttons.
                1L
            }
            setNumberOfOptionsText(count.toInt())
        }
    }

    /**
     * Bounds for the space stepper; maxSpaceCount also sets the limit of the space input filter in
     * initBodyData.
     */
    private val stepSpaceCount = 1L  //每次增加或减少的空数量
    private val minSpaceCount = 1L //最少空数量
    private var maxSpaceCount = 15L  //最大空数量

    /**
     * Works like the option stepper, but matches the clicked view by resource id instead of the
     * stored views' ids.
     */
    private inner class SpaceCountClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            val editable: Editable? = etSpaceCount?.text
            if (editable == null) {
                return
            }
            val s = editable.trim().toString()
            val current: Long = NumberUtil.toLong(if (TextUtils.isEmpty(s)) "0" else s)
            // 2：减少，1：增加
            val count: Long = when (v?.id) {
                R.id.ivJianSpaceCount -> {
                    AddAndSubtractUtil.addAndSubtractAction(current, stepSpaceCount, minSpaceCount, maxSpaceCount, 2)
                }
                R.id.ivJiaSpaceCount -> {
                    AddAndSubtractUtil.addAndSubtractAction(current, stepSpaceCount, minSpaceCount, maxSpaceCount, 1)
                }
                else -> 1L
            }
            setSpaceOfQuestionsText(count.toInt())
        }
    }

    /**设置题目的空数量*/
    private fun setSpaceOfQuestionsText(spaceOfQuestions: Int) {
        etSpaceCount?.setText(spaceOfQuestions.toString())
        etSpaceCount?.text?.length?.let {
            etSpaceCount?.setSelection(it)
        }
    }

    /**
     * Closes the keyboard from each score field before the base dismiss, so the keyboard is not
     * left open after the dialog closes.
     */
    override fun dismiss() {
        etQuestionScore?.let {
            XHKeyBoardUtil.closeKeybord(it, context)
        }
        etQuestionDeduct?.let {
            XHKeyBoardUtil.closeKeybord(it, context)
        }
        etQuestionUnanswered?.let {
            XHKeyBoardUtil.closeKeybord(it, context)
        }
        super.dismiss()
    }

    private inner class ChoiceAnswerDialogClickListener : BaseCustomDialog.DialogCommonListener() {
        /**
         * Checks the fields in a fixed order and writes each one into the bean as soon as it
         * passes. A failed check shows a toast, may reset that field, and returns without the
         * callback or dismiss, so fields written earlier in the bean stay changed.
         */
        override fun onClickConfirm() {
            //确定
            if (AddAndEditModeEnum.MODE_ADD == showMode || AddAndEditModeEnum.CHILD_MODE_ADD == showMode) {
                //添加
                val editable: Editable? = etCount?.text
                // Question count is checked in both add modes only. If etCount is missing, the
                // check is skipped and numberOfQuestions keeps its old value.
                if (editable != null) {
                    val s = editable.trim().toString()
                    if (TextUtils.isEmpty(s)) {
                        ToastHelper.showShort("请添加题目")
                        answerQuestionViewHelper?.setNumberOfQuestionText(SheetConst.DEFAULT_CHOICE_COUNT)
                        return
                    }
                    // Text that does not parse becomes 0 and is treated as no questions.
                    val count = NumberUtil.toInt(s, 0)
                    if (count <= 0) {
                        // When there is room left, the count is reset to the default. When none is
                        // left, the cap message appears only outside fast create; either way the
                        // method returns.
                        if (maxTotalRemainderCount > 0) {
                            ToastHelper.showShort("请添加题目")
                            answerQuestionViewHelper?.setNumberOfQuestionText(SheetConst.DEFAULT_CHOICE_COUNT)
                        } else if (!answerQuestionBean.isFastCreate) {
                            ToastHelper.showShort("添加的题目数量最多不能超过200题")
                        }
                        return
                    }
                    //允许的最大数量
                    if (count > maxTotalRemainderCount) {
                        // With 50 left, entering 60 gives the "at most 50" toast. With nothing
                        // left, the general 200-question message is shown instead.
                        if (maxTotalRemainderCount == 0L) {
                            ToastHelper.showShort("添加的题目数量最多不能超过200题")
                        } else {
                            ToastHelper.showShort("添加的题目数量最多不能超过$maxTotalRemainderCount" + "题")
                        }
                        return
                    }
                    answerQuestionBean.numberOfQuestions = count
                }
            }
            // Space count is checked only in edit mode, which is also the only mode whose space
            // row can be visible.
            if (AddAndEditModeEnum.MODE_EDIT == showMode) {
                //编辑
                val editable: Editable? = etSpaceCount?.text
                if (editable != null) {
                    val s = editable.trim().toString()
                    if (TextUtils.isEmpty(s)) {
                        ToastHelper.showShort("请添加题目空数")
                        // An empty or non-positive value is reset to 1, the same as minSpaceCount.
                        setSpaceOfQuestionsText(1)
                        return
                    }
                    val count = NumberUtil.toInt(s, 0)
                    if (count <= 0) {
                        ToastHelper.showShort("请添加题目空数")
                        setSpaceOfQuestionsText(1)
                        return
                    }
                    answerQuestionBean.spaceOfQuestions = count
                }
            }

            //分数
            val answerQuestionScoreEdt: Editable? = etQuestionScore?.text
            // The per-question score must parse to a value above 0; otherwise the helper resets
            // the field to the default choice score.
            if (answerQuestionScoreEdt != null) {
                val s = answerQuestionScoreEdt.trim().toString()
                if (TextUtils.isEmpty(s)) {
                    ToastHelper.showShort("请添加分数")
                    answerQuestionViewHelper?.setQuestionScoreText(SheetConst.DEFAULT_CHOICE_SCORE)
                    return
                }
                val score: Double = NumberUtil.toDouble(s, 0.0)
                if (score <= 0) {
                    ToastHelper.showShort("请添加分数")
                    answerQuestionViewHelper?.setQuestionScoreText(SheetConst.DEFAULT_CHOICE_SCORE)
                    return
                }
                // The decimal score goes through ScoreUtil.makeScore to get the Long stored in the
                // bean.
                val finalScore: Long = ScoreUtil.makeScore(score)
                answerQuestionBean.scorePerQuestion = finalScore
            }

            // Deduct is read whenever the field exists, whether or not its row is visible for the
            // current form. Empty input resets the field through the helper and stops.
            val answerQuestionDeductEdt: Editable? = etQuestionDeduct?.text
            if (answerQuestionDeductEdt != null) {
                val s = answerQuestionDeductEdt.trim().toString()
                if (TextUtils.isEmpty(s)) {
                    ToastHelper.showShort("请添加分数")
                    answerQuestionViewHelper?.setQuestionDeductText(20000L)
                    return
                }
                // The minus sign is removed before parsing and put back afterwards, so makeScore
                // always receives a non-negative value. "-1.5" is converted as 1.5 and then
                // negated.
                val isNegative = s.startsWith("-")
                val s1 = if (isNegative) {
                    s.substring(1)
                } else {
                    s
                }
                val score: Double = NumberUtil.toDouble(s1, 0.0)
                var finalScore = ScoreUtil.makeScore(score)
                if (isNegative) {
                    finalScore = -finalScore
                }
                answerQuestionBean.deductScore = finalScore
            }

            // Same sign handling as the deduct score, stored as unansweredScore.
            val answerQuestionUnansweredEdt: Editable? = etQuestionUnanswered?.text
            if (answerQuestionUnansweredEdt != null) {
                val s = answerQuestionUnansweredEdt.trim().toString()
                if (TextUtils.isEmpty(s)) {
                    ToastHelper.showShort("请添加分数")
                    answerQuestionViewHelper?.setQuestionUnansweredText(20000L)
                    return
                }
                val isNegative = s.startsWith("-")
                val s1 = if (isNegative) {
                    s.substring(1)
                } else {
                    s
                }
                val score: Double = NumberUtil.toDouble(s1, 0.0)
                var finalScore: Long = ScoreUtil.makeScore(score)
                if (isNegative) {
                    finalScore = -finalScore
                }
                answerQuestionBean.unansweredScore = finalScore
            }

            // Only the lower bound is checked here; the upper bound of 12 comes from the input
            // filter and the stepper.
            val answerQuestionEdt: Editable? = etNumberOfOptions?.text
            if (answerQuestionEdt != null) {
                val s = answerQuestionEdt.trim().toString()
                if (TextUtils.isEmpty(s)) {
                    ToastHelper.showShort("至少需要2个选项")
                    setNumberOfOptionsText(2)
                    return
                }
                val count = NumberUtil.toInt(s, 0)
                // Values below 2, including text that does not parse and becomes 0, are reset to 2
                // and rejected.
                if (count < 2) {
                    setNumberOfOptionsText(2)
                    ToastHelper.showShort("至少需要2个选项")
                    return
                }
                answerQuestionBean.numberOfOptions = count
            }

            //多选题 有给分原则
            if (!isSingleChoice()) {
                // For multiple choice, a missing view or a null rule result ends confirm here, so
                // the dialog stays open with the earlier fields already written.
                val scoreRuleData = scoreRuleView?.getScoreRuleResultData() ?: return
                answerQuestionBean.checkScore = scoreRuleData.checkScore
                answerQuestionBean.halfRules = scoreRuleData.scoreRule.value
                answerQuestionBean.errorRules = scoreRuleData.errorRule.value
            }

            // The form chosen in the dialog is written to the bean only at this point, after every
            // check has passed.
            answerQuestionBean.topicForm = choiceTopicForm

            // Names are replaced only when their field has text; empty fields keep the bean's
            // existing names.
            if (answerQuestionBean.isFastCreate) {
                if (!TextUtils.isEmpty(numEt?.text.toString())) {
                    answerQuestionBean.numName = numEt?.text.toString()
                }
                if (!TextUtils.isEmpty(titleEt?.text.toString())) {
                    answerQuestionBean.titleName = titleEt?.text.toString()
                }
            }

            // The flag is true for both add modes and false for edit, so the receiver can tell a
            // new question from a changed one.
            resultCallback.onAnswerQuestionResult(showMode != AddAndEditModeEnum.MODE_EDIT, answerQuestionBean)
            // Called explicitly because confirm does not close the dialog by itself; this also
            // runs the keyboard-closing override.
            dismiss()
        }
    }

    companion object {
        /**
         * questionIdSet is used only for the title in non-add modes. Fast create reuses the edit
         * title even when adding.
         */
        fun newInstance(context: Context, mode: AddAndEditModeEnum, answerQuestionBean: ChoiceAnswerQuestionBean, questionIdSet: MutableList<String>?, resultCallback: OnAnswerQuestionResultCallback): ChoiceQuestionsDialog {
            val dialog = ChoiceQuestionsDialog(context = context, answerQuestionBean = answerQuestionBean, resultCallback = resultCallback)
            when (mode) {
                AddAndEditModeEnum.MODE_ADD,
                AddAndEditModeEnum.CHILD_MODE_ADD -> {
                    if (answerQuestionBean.isFastCreate) {
                        dialog.setTitleNameId(R.string.edit_choice_question)
                    } else {
                        dialog.setTitleNameId(R.string.add_choice_question)
                    }
                }
                else -> {
                    // If CommonUtil builds no title from the ids, the generic edit title is used.
                    val title = CommonUtil.getTitle(questionIdSet)
                    if (TextUtils.isEmpty(title)) {
                        dialog.setTitleNameId(R.string.edit_choice_question)
                    } else {
                        dialog.setTitleNameText(title)
                    }
                }
            }

            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            // With auto-dismiss on confirm turned off, a failed check keeps the dialog open, and
            // the confirm handler closes it on success.
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            // The inner listener is created through this dialog instance, so it reads this
            // dialog's fields and bean.
            dialog.setDialogCommonListener(dialog.ChoiceAnswerDialogClickListener())
            // Must be set before showDialog, because initBodyData and the helper read showMode
            // when the body is set up.
            dialog.showMode = mode
            dialog.showDialog()
            return dialog
        }
    }
}
