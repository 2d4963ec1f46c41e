/*
 * Shows a dialog for adding fill-in-the-blank questions to an answer sheet or editing one. It
 * writes the checked choices into the shared FillBlanksAnswerQuestionBean and hands that bean to
 * the result callback. newInstance builds the dialog, sets its title, buttons, confirm listener,
 * showMode and listenWrite, and then shows it; initBodyData reads showMode and listenWrite, so
 * both must be set before it runs. initBodyData binds the views, lets switchMode pick the rows for
 * the mode, and gives the question count and score steppers to AnswerQuestionViewHelper, while
 * this class runs the blank count stepper, the answer form, the column layout and the blank number
 * checkbox. The total score label is worked out again from score times blank count whenever either
 * changes, and confirm checks each field in turn, stopping with a toast and a reset value at the
 * first bad one.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.acldlib.inputfilter.NumberInputFilter
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.utils.AddAndSubtractUtil
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.FillBlanksAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTypesettingEnum
import com.xh.acldtch.module.answersheet.common.SheetConst
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.inputmethod.InputMethodConfig
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.widget.ClearEditText
import com.pribelio.component.base.widget.EmojoInputFilter
import com.pribelio.component.base.wrapper.changeSelectionToEnd
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * Keeps the bean it edits for its whole life; confirm writes into this same instance before
 * passing it to resultCallback.
 */
internal class FillBlanksDialog(
    context: Context, private val answerQuestionBean: FillBlanksAnswerQuestionBean,
    private val resultCallback: OnAnswerQuestionResultCallback
) : BaseCustomDialog(context), View.OnClickListener {

    /**
     * Runs the question count and score steppers; it is created in initBodyData with the current
     * showMode, so it stays null until then.
     */
    private var answerQuestionViewHelper: AnswerQuestionViewHelper? = null
    private var rlNumberOfQuestions: RelativeLayout? = null
    private var ivJianCount: ImageView? = null
    private var etCount: EditText? = null
    private var ivJiaCount: ImageView? = null
    private var viewCenterLine: View? = null
    private var ivJianScore: ImageView? = null
    private var etQuestionScore: EditText? = null
    private var ivJiaScore: ImageView? = null
    /**
     * Points at the base dialog's totalScoreText, not at a view from this layout; updateTotalScore
     * checks its visibility to decide whether to compute anything.
     */
    private var tvTotalScoreText: TextView? = null
    private var rlTitleSpace: RelativeLayout? = null
    private var ivJianSpaceCount: ImageView? = null
    /**
     * Blank count input; initBodyData gives it a NumberInputFilter built with maxSpaceCount.
     */
    private var etSpaceCount: EditText? = null
    private var ivJiaSpaceCount: ImageView? = null
    private var viewSpaceLine: View? = null
    private var llKeyboardChoice: LinearLayout? = null
    private var ivKeyboardChoice: ImageView? = null
    private var llHandwritingChoice: LinearLayout? = null
    private var ivHandwritingChoice: ImageView? = null
    private var rlTypesetting: RelativeLayout? = null
    private var ivOneColumn: ImageView? = null
    private var ivOneColumnArrow: ImageView? = null
    private var ivTwoColumn: ImageView? = null
    private var ivTwoColumnArrow: ImageView? = null
    private var ivThreeColumn: ImageView? = null
    private var ivThreeColumnArrow: ImageView? = null
    private var llTypesettingImage: LinearLayout? = null
    private var ivFillBlanksTypesettingImg: ImageView? = null


    /**
     * Current answer form and column layout choices; initBodyData seeds them from the bean, and
     * only confirm copies them back.
     */
    private var topicForm = FillBlanksTopicFormEnum.KEYBORD
    private var typesettingEnum = FillBlanksTypesettingEnum.ONE_COLUMN

    //进入当前界面的模式
    private var showMode = AddAndEditModeEnum.MODE_ADD

    private var updateCheckLayout: LinearLayout? = null

    /**
     * switchMode shows this area only in edit mode, and updateCheckShow syncs checkShowImg only
     * while it is visible.
     */
    private var checkLayout: FrameLayout? = null
    private var checkShowImg: ImageView? = null

    /**
     * Whether blank numbers are shown; it is loaded from the is_select_show_check_num config value
     * on open, flipped by updateCheckLayout and saved back on confirm.
     */
    private var isSelect = false

    /**
     * Last total computed by updateTotalScore, rounded to one decimal place.
     */
    private var totalQuestionScore: Double? = null
    //父题目的友好编号
    private var numEt: ClearEditText? = null
    /**
     * Tapping it moves focus to numBackEt; see initNum.
     */
    private var ivNum: ImageView? = null
    // 是否听写
    var listenWrite: Boolean = false
    // 作答形式（听写时隐藏）
    private var rl_form: RelativeLayout? = null
    private var view_form: View? = null

    //父题目的友好编号
    private var numBackEt: ClearEditText? = null
    /**
     * Fast-create title input, limited to maxTitleLength characters.
     */
    private var titleEt: ClearEditText? = null

    /**
     * Dividers shown for any fast-create bean, even in edit mode, where the input rows themselves
     * are hidden.
     */
    private var viewNum: View? = null
    private var viewTitle: View? = null

    private var llNum: LinearLayout? = null
    private var llTitle: LinearLayout? = null

    /**
     * Runs with the inflated body; a null parent closes the dialog at once because no views can be
     * bound, and back presses and outside touches are set not to cancel it.
     */
    override fun initBodyData(parent: View?) {
        if (parent == null) {
            dismiss()
            return
        }
        isSelect = ConstConfigHelper.getBooleanValue("is_select_show_check_num")
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        rlNumberOfQuestions = parent.findViewById(R.id.rlNumberOfQuestions)
        ivJianCount = parent.findViewById(R.id.ivJianCount)
        etCount = parent.findViewById(R.id.etCount)
        ivJiaCount = parent.findViewById(R.id.ivJiaCount)
        viewCenterLine = parent.findViewById(R.id.viewCenterLine)
        ivJianScore = parent.findViewById(R.id.ivJianScore)
        etQuestionScore = parent.findViewById(R.id.etQuestionScore)
        ivJiaScore = parent.findViewById(R.id.ivJiaScore)
        tvTotalScoreText = totalScoreText
        rlTitleSpace = parent.findViewById(R.id.rlTitleSpace)
        ivJianSpaceCount = parent.findViewById(R.id.ivJianSpaceCount)
        etSpaceCount = parent.findViewById(R.id.etSpaceCount)
        ivJiaSpaceCount = parent.findViewById(R.id.ivJiaSpaceCount)
        viewSpaceLine = parent.findViewById(R.id.viewSpaceLine)
        llKeyboardChoice = parent.findViewById(R.id.llKeyboardChoice)
        ivKeyboardChoice = parent.findViewById(R.id.ivKeyboardChoice)
        llHandwritingChoice = parent.findViewById(R.id.llHandwritingChoice)
        ivHandwritingChoice = parent.findViewById(R.id.ivHandwritingChoice)
        rlTypesetting = parent.findViewById(R.id.rlTypesetting)
        ivOneColumn = parent.findViewById(R.id.ivOneColumn)
        ivOneColumnArrow = parent.findViewById(R.id.ivOneColumnArrow)
        ivTwoColumn = parent.findViewById(R.id.ivTwoColumn)
        ivTwoColumnArrow = parent.findViewById(R.id.ivTwoColumnArrow)
        ivThreeColumn = parent.findViewById(R.id.ivThreeColumn)
        ivThreeColumnArrow = parent.findViewById(R.id.ivThreeColumnArrow)
        llTypesettingImage = parent.findViewById(R.id.llTypesettingImage)
        ivFillBlanksTypesettingImg = parent.findViewById(R.id.ivFillBlanksTypesettingImg)
        checkLayout = parent.findViewById<FrameLayout>(R.id.checkLayout)
        updateCheckLayout = parent.findViewById<LinearLayout>(R.id.updateCheckLayout)
        checkShowImg = parent.findViewById<ImageView>(R.id.checkShowImg)
        numEt = parent.findViewById(R.id.et_num)
        ivNum = parent.findViewById(R.id.iv_num)
        numBackEt = parent.findViewById(R.id.et_num_back)
        titleEt = parent.findViewById(R.id.et_title)
        viewNum = parent.findViewById(R.id.view_num)
        viewTitle = parent.findViewById(R.id.view_title)
        llNum = parent.findViewById(R.id.ll_num)
        llTitle = parent.findViewById(R.id.ll_title)
        rl_form = parent.findViewById(R.id.rl_form)
        view_form = parent.findViewById((R.id.view_form))
        // When listenWrite is set, the answer form row and its divider are hidden.
        if (listenWrite){
            rl_form?.gone()
            view_form?.gone()
        } else {
            rl_form?.visible()
            view_form?.visible()
        }
        // switchMode sets the visibility that updateTotalScore and updateCheckShow test later, so
        // it runs before either can be triggered below.
        switchMode()
        val title = parent.findViewById<TextView>(R.id.tv_title)
        // Copies the base dialog's title text into this layout's own title view.
        title.text = titleName.text
        val tips = parent.findViewById<TextView>(R.id.tv_title_tip)
        answerQuestionBean.handleShowFastCreateTip(tips)
        answerQuestionViewHelper = AnswerQuestionViewHelper(
            answerQuestionBean, //进入当前界面的模式
            showMode,
            rlNumberOfQuestions, viewCenterLine,
            etCount, ivJianCount, ivJiaCount,
            etQuestionScore, ivJianScore, ivJiaScore
        )
        answerQuestionViewHelper?.run {
            // Question count steps by 5 and may go down to 0.
            val stepCount = 5L
            setStepCount(stepCount)
            setMinCount(0L)
            // The sheet holds at most 200 questions, and one add may request at most 50. With 170
            // present, remainderCount is 30 and the max is 30; with 120 present it is 80, capped
            // to 50; with 200 or more it is 0, which confirm reports as the 200 limit.
            val remainderCount = 200L - answerQuestionBean.totalQuestionCount
            val maxRemainderCount = when {
                remainderCount > 50L -> 50L
                remainderCount > 0 -> remainderCount
                else -> 0L
            }
            // Kept on this dialog as well, because confirm checks the entered count against it.
            maxTotalRemainderCount = maxRemainderCount
            setMaxCount(maxRemainderCount)
            // Score edits in the helper call back into updateTotalScore through this listener.
            onCallbackScoreListener = onCallbackSingleScoreListener
            setAnswerQuestionListener()
        }

        // First-level topics and second to fourth level blanks in the bean's level set set
        // maxSpaceCount to 15; other levels leave it as it is.
        answerQuestionBean.levelSet?.forEach {
            when (SheetTopicLevelEnum.valuesOf(it)) {
                SheetTopicLevelEnum.LEVEL_TOPIC_FIRST -> //一级题目
                    maxSpaceCount = 15L
                SheetTopicLevelEnum.LEVEL_BLANK_SECOND, SheetTopicLevelEnum.LEVEL_BLANK_THREE, SheetTopicLevelEnum.LEVEL_BLANK_FOUR -> if (maxSpaceCount > 15L) {
                    maxSpaceCount = 15L
                }
                else -> {
                }
            }
        }
        // The filter is built after the loop so that it uses the final maxSpaceCount; both stepper
        // buttons get the same listener type, which tells them apart by view id.
        etSpaceCount?.filters = arrayOf<InputFilter>(NumberInputFilter(false, maxSpaceCount))
        ivJianSpaceCount?.setOnClickListener(SpaceCountClickListener())
        ivJiaSpaceCount?.setOnClickListener(SpaceCountClickListener())
        // Seeds the choices and the blank count from the bean; setSpaceOfQuestionsText also
        // schedules a total score refresh.
        setTopicFormChecked(answerQuestionBean.topicForm)
        setTypesettingChecked(answerQuestionBean.typesetting)
        setSpaceOfQuestionsText(answerQuestionBean.spaceOfQuestions)
        llKeyboardChoice?.setOnClickListener(this)
        llHandwritingChoice?.setOnClickListener(this)
        ivOneColumn?.setOnClickListener(this)
        ivTwoColumn?.setOnClickListener(this)
        ivThreeColumn?.setOnClickListener(this)
        updateCheckLayout?.setOnClickListener(this)
        // Shows the stored checkbox state; this only takes effect while the checkbox area is
        // visible.
        updateCheckShow()
        // For a fast-create bean, the number and title inputs appear only when showMode is
        // MODE_ADD; in any other mode the input rows are hidden but their dividers stay.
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

    }

    /**
     * Sets up the number input as two mirrored fields, numEt and numBackEt, and returns early if
     * any of the three views is missing. Each watcher copies its text to the other field only when
     * the two differ, which stops the two setText calls from echoing back and forth without end.
     */
    private fun initNum() {
        val numEt = this.numEt ?: return
        val numBackEt = this.numBackEt ?: return
        val ivNum = this.ivNum ?: return
        InputMethodConfig.updateInputExtras(numBackEt, 13)
        InputMethodConfig.updateInputExtras(numEt, -1)
        // Tapping the icon puts the cursor at the end of numBackEt, whose watcher then feeds
        // numEt.
        ivNum.shakeClickNoMsg {
            numBackEt.requestFocus()
            numBackEt.changeSelectionToEnd()
        }
        // numEt takes no emoji and at most maxNumLength characters; the bean's current numName is
        // shown as hint.
        numEt.filters = arrayOf<InputFilter>(EmojoInputFilter(), InputFilter.LengthFilter(maxNumLength))
        numEt.hint = answerQuestionBean.numName ?: ""
        numEt.changeSelectionToEnd()
        numEt.setClearOnFocusChangeListenerDef()

        numBackEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // When numBackEt's text is longer than numEt's, focus jumps to numEt with the cursor
            // at the end. For example, numBackEt going to "12" while numEt holds "1" leaves numEt
            // holding "12" and focused; a shorter or equal text is copied without moving focus.
            override fun afterTextChanged(s: Editable?) {
                val txt = numEt.text?.toString()
                val compare = s?.toString()
                if (txt != compare) {
                    val textLength = txt?.length ?: 0
                    val sLength = s?.toString()?.length ?: 0
                    if (textLength < sLength) {
                        numEt.requestFocus()
                        numEt.setText(s)
                        numEt.changeSelectionToEnd()
                    } else {
                        numEt.setText(s)
                    }
                }
            }
        })

        numEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Copies numEt edits back; the inequality check ends the round trip after numBackEt's
            // watcher has just set this text.
            override fun afterTextChanged(s: Editable?) {
                val txt = numBackEt.text?.toString()
                val compare = s?.toString()
                if (txt != compare) {
                    numBackEt.setText(s)
                }
            }
        })

        // The number input gets focus first when initNum runs.
        numEt.requestFocus()

    }

    /**
     * Prepares the fast-create title field with the same emoji filter, a maxTitleLength limit and
     * the bean's titleName as hint.
     */
    private fun initTitle() {
        val titleEt = this.titleEt ?: return

        titleEt.filters = arrayOf<InputFilter>(EmojoInputFilter(), InputFilter.LengthFilter(maxTitleLength))
        titleEt.hint = answerQuestionBean.titleName ?: ""
        titleEt.changeSelectionToEnd()
        titleEt.setClearOnFocusChangeListenerDef()
    }

    /**
     * Handles both blank count buttons. It reads the current text, counting empty as 0, and asks
     * AddAndSubtractUtil for the next value with stepSpaceCount, minSpaceCount and maxSpaceCount,
     * passing 1 for the plus button and 2 for the minus button. An id that matches neither button
     * sets the count to 1.
     */
    private inner class SpaceCountClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Without text there is no value to step from, so the click does nothing.
            if (etSpaceCount?.text == null) {
                return
            }
            val spaceStr = etSpaceCount?.text!!.trim().toString()
            val spaceCount = NumberUtil.toLong(if (TextUtils.isEmpty(spaceStr)) "0" else spaceStr)
            var number = 1L
            when (v?.id) {
                R.id.ivJiaSpaceCount ->
                    number = AddAndSubtractUtil.addAndSubtractAction(
                        spaceCount,
                        stepSpaceCount, minSpaceCount, maxSpaceCount,
                        1
                    )
                R.id.ivJianSpaceCount ->
                    number = AddAndSubtractUtil.addAndSubtractAction(
                        spaceCount,
                        stepSpaceCount, minSpaceCount, maxSpaceCount,
                        2
                    )
            }

            // Writing the result back also refreshes the total score.
            setSpaceOfQuestionsText(number.toInt())
        }
    }

    /**
     * 占空数
     */
    private val stepSpaceCount = 1L
    /**
     * The blank count floor is 1 and the ceiling is maxSpaceCount; initBodyData may set that
     * ceiling to 15 again.
     */
    private val minSpaceCount = 1L
    private var maxSpaceCount = 15L

    /**
     * Character limits for the fast-create number and title inputs.
     */
    private val maxNumLength = 3
    private val maxTitleLength = 30

    /**
     * 最大可添加的题目数量
     */
    private var maxTotalRemainderCount = 0L

    /**
     * Picks rows by showMode. Both add modes hide the blank count row, the total label and the
     * checkbox area and show the column choice. Edit mode does the reverse, but keeps the blank
     * count row hidden if any level in the bean's level set is not split according to
     * SheetHelper.isSplit. Other modes change nothing.
     */
    private fun switchMode() {
        when (showMode) {
            AddAndEditModeEnum.MODE_ADD, AddAndEditModeEnum.CHILD_MODE_ADD -> {
                rlTitleSpace?.gone()
                viewSpaceLine?.gone()
                rlTypesetting?.visible()
                llTypesettingImage?.visible()
                tvTotalScoreText?.gone()
                checkLayout?.gone()
            }
            AddAndEditModeEnum.MODE_EDIT -> {
                rlTitleSpace?.visible()
                viewSpaceLine?.visible()
                answerQuestionBean.levelSet?.forEach {
                    val curLevel = SheetTopicLevelEnum.valuesOf(it)
                    if (!SheetHelper.isSplit(curLevel)) {
                        rlTitleSpace?.gone()
                        viewSpaceLine?.gone()
                    }
                }
                rlTypesetting?.gone()
                llTypesettingImage?.gone()
                tvTotalScoreText?.visible()
                checkLayout?.visible()
            }
            else -> {
            }
        }
    }

    /**
     * Writes the count and puts the cursor after it, then schedules a total refresh, because the
     * total depends on this count.
     */
    private fun setSpaceOfQuestionsText(spaceCount: Int) {
        etSpaceCount?.run {
            setText("$spaceCount")
            text?.length?.let(this::setSelection)
        }
        updateTotalScore()
    }

    /**
     * Records the answer form and marks one of the two choice icons as selected and the other as
     * not.
     */
    private fun setTopicFormChecked(topicForm: FillBlanksTopicFormEnum) {
        this.topicForm = topicForm
        val isKeybord = when (topicForm) {
            FillBlanksTopicFormEnum.KEYBORD -> true
            FillBlanksTopicFormEnum.HANDWRTING -> false
        }
        ivKeyboardChoice?.isSelected = isKeybord
        ivHandwritingChoice?.isSelected = !isKeybord
    }

    /**
     * Records the column layout, selects only its icon, shows only its arrow and swaps the preview
     * image to match.
     */
    private fun setTypesettingChecked(typesettingEnum: FillBlanksTypesettingEnum) {
        this.typesettingEnum = typesettingEnum
        when (typesettingEnum) {
            FillBlanksTypesettingEnum.ONE_COLUMN -> {
                ivOneColumn?.isSelected = true
                ivOneColumnArrow?.visibility = View.VISIBLE
                ivTwoColumn?.isSelected = false
                ivTwoColumnArrow?.visibility = View.GONE
                ivThreeColumn?.isSelected = false
                ivThreeColumnArrow?.visibility = View.GONE
                ivFillBlanksTypesettingImg?.setImageResource(R.mipmap.ic_one_column_img)
            }
            FillBlanksTypesettingEnum.TWO_COLUMNS -> {
                ivOneColumn?.isSelected = false
                ivOneColumnArrow?.visibility = View.GONE
                ivTwoColumn?.isSelected = true
                ivTwoColumnArrow?.visibility = View.VISIBLE
                ivThreeColumn?.isSelected = false
                ivThreeColumnArrow?.visibility = View.GONE
                ivFillBlanksTypesettingImg?.setImageResource(R.mipmap.ic_two_column_img)
            }
            FillBlanksTypesettingEnum.THREE_COLUMNS -> {
                ivOneColumn?.isSelected = false
                ivOneColumnArrow?.visibility = View.GONE
                ivTwoColumn?.isSelected = false
                ivTwoColumnArrow?.visibility = View.GONE
                ivThreeColumn?.isSelected = true
                ivThreeColumnArrow?.visibility = View.VISIBLE
                ivFillBlanksTypesettingImg?.setImageResource(R.mipmap.ic_three_column_img)
            }
        }
    }

    /**
     * Answer form and column clicks change only local state; they reach the bean on confirm.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llKeyboardChoice -> setTopicFormChecked(FillBlanksTopicFormEnum.KEYBORD)
            R.id.llHandwritingChoice -> setTopicFormChecked(FillBlanksTopicFormEnum.HANDWRTING)
            R.id.ivOneColumn -> setTypesettingChecked(FillBlanksTypesettingEnum.ONE_COLUMN)
            R.id.ivTwoColumn -> setTypesettingChecked(FillBlanksTypesettingEnum.TWO_COLUMNS)
            R.id.ivThreeColumn -> setTypesettingChecked(FillBlanksTypesettingEnum.THREE_COLUMNS)
            R.id.updateCheckLayout -> {
                // Flips the checkbox from the image's current state; with no image it falls back
                // to false.
                isSelect = checkShowImg?.let { !it.isSelected } ?: false
                updateCheckShow()
            }
            else -> {
            }
        }
    }

    /**
     * Posted 50 ms later on the main handler, so the inputs hold their latest text when read. It
     * works only while the total label is visible, which switchMode turns on in edit mode. Empty
     * fields count as 0, and the product is rounded to one decimal place; for example, a score of
     * 2.5 with 3 blanks gives 7.5.
     */
    fun updateTotalScore() {
        XhTchApplication.mMainHandler.postDelayed({
            if (tvTotalScoreText?.visibility == View.VISIBLE) {
                var singleScoreStr = etQuestionScore?.text?.toString()
                var singleScore = 0.0
                if (!singleScoreStr.isNullOrEmpty()) {
                    singleScore = NumberUtil.toDouble(singleScoreStr, 0.0)
                }
                var spaceCountStr = etSpaceCount?.text?.toString()
                var spaceCount: Int = 0
                if (!spaceCountStr.isNullOrEmpty()) {
                    spaceCount = NumberUtil.toInt(spaceCountStr, 0)
                }
                var totalScore = singleScore * spaceCount
                val totalQuestionScore1Point = NumberUtil.get1PointDouble(totalScore)
                totalQuestionScore = totalQuestionScore1Point
                val totalScoreStr = NumberUtil.getDoubleValue(totalQuestionScore1Point)
                tvTotalScoreText?.run {
                    text = "（共计${totalScoreStr}分）"
                }
            }
        }, 50)
    }

    /**
     * Closes the soft keyboard through the score field before the dialog goes away.
     */
    override fun dismiss() {
        etQuestionScore?.let { XHKeyBoardUtil.closeKeybord(it, context) }
        super.dismiss()
    }

    /**
     * Confirm handler. Each failed check shows a toast, puts a default back into the field and
     * returns, so the dialog stays open; the dialog closes only after the bean is filled and
     * handed to resultCallback.
     */
    private inner class FillBlanksAnswerDialogClickListener : DialogCommonListener() {
        override fun onClickConfirm() {
            //添加题目
            if (AddAndEditModeEnum.MODE_ADD == showMode || AddAndEditModeEnum.CHILD_MODE_ADD == showMode) {
                // In both add modes the entered count must be above 0 and no more than
                // maxTotalRemainderCount.
                etCount?.text?.let {
                    val countStr = it.trim().toString()
                    if (TextUtils.isEmpty(countStr)) {
                        ToastHelper.showShort("请添加题目")
                        answerQuestionViewHelper?.setNumberOfQuestionText(SheetConst.DEFAULT_FILL_BLANKS_COUNT)
                        return
                    }
                    val count = NumberUtil.toInt(countStr, 0)

                    // A count of 0 asks the user to add questions while there is still room; once
                    // the sheet is full it shows the 200 limit, except for fast-create beans,
                    // which get no toast in that case.
                    if (count <= 0) {
                        if (0L < maxTotalRemainderCount) {
                            ToastHelper.showShort("请添加题目")
                            answerQuestionViewHelper?.setNumberOfQuestionText(SheetConst.DEFAULT_FILL_BLANKS_COUNT)
                        } else {
                            if (!answerQuestionBean.isFastCreate) {
                                ToastHelper.showShort("添加的题目数量最多不能超过200题")
                            }
                        }
                        return
                    }
                    // With maxTotalRemainderCount at 30, entering 35 shows the 30 limit; with 0
                    // left, any count shows the 200 limit.
                    if (count > maxTotalRemainderCount) {
                        if (0L == maxTotalRemainderCount) {
                            ToastHelper.showShort("添加的题目数量最多不能超过200题")
                        } else {
                            ToastHelper.showShort("添加的题目数量最多不能超过" + maxTotalRemainderCount + "题")
                        }
                        return
                    }
                    answerQuestionBean.numberOfQuestions = count
                }

                // The column layout is saved only in the add modes.
                answerQuestionBean.typesetting = typesettingEnum
            }

            //编辑题目
            if (AddAndEditModeEnum.MODE_EDIT == showMode) {
                // In edit mode the blank count must be a positive number; it is stored before the
                // score check below, which uses it.
                if (etSpaceCount?.text != null) {
                    val spaceStr = etSpaceCount!!.text!!.trim().toString()
                    if (TextUtils.isEmpty(spaceStr)) {
                        ToastHelper.showShort("请添加题目空数")
                        setSpaceOfQuestionsText(1)
                        return
                    }
                    val space = NumberUtil.toInt(spaceStr, 0)
                    if (space <= 0) {
                        ToastHelper.showShort("请添加题目空数")
                        setSpaceOfQuestionsText(1)
                        return
                    }
                    answerQuestionBean.spaceOfQuestions = space
                }
            }

            //添加与编辑都操作
            if (etQuestionScore != null) {
                // A score is required in every mode and must be positive.
                val scoreStr = etQuestionScore!!.text!!.trim().toString()
                if (TextUtils.isEmpty(scoreStr)) {
                    ToastHelper.showShort("请添加分数")
                    answerQuestionViewHelper?.setQuestionScoreText(SheetConst.DEFAULT_FILL_BLANKS_SCORE)
                    return
                }
                val score = NumberUtil.toDouble(scoreStr, 0.0)
                if (score <= 0) {
                    ToastHelper.showShort("请添加分数")
                    answerQuestionViewHelper?.setQuestionScoreText(SheetConst.DEFAULT_FILL_BLANKS_SCORE)
                    return
                }

                // Editing requires at least 0.1 per blank: with 4 blanks the score must be at
                // least 0.4, and a lower score is reset to the default.
                if (AddAndEditModeEnum.MODE_EDIT == showMode) {
                    val tempScore = 0.1 * answerQuestionBean.spaceOfQuestions
                    if (score < tempScore) {
                        val score01 = NumberUtil.get1PointDouble(tempScore)
                        ToastHelper.showLong("每空分数不能小于0.1分，当前分数不能小于${score01}分")
                        answerQuestionViewHelper?.setQuestionScoreText(SheetConst.DEFAULT_FILL_BLANKS_SCORE)
                        return
                    }
                    val makeScore = ScoreUtil.makeScore(score)
                    answerQuestionBean.scorePerQuestion = makeScore
                } else {
                    val makeScore = ScoreUtil.makeScore(score)
                    answerQuestionBean.scorePerQuestion = makeScore
                }
            }

            // The checkbox choice goes into the bean and is saved as the starting state for the
            // next dialog.
            LogUtils.d(FillBlanksDialog::class.java, "isSelect---->$isSelect")
            answerQuestionBean.isShowBlankNum = isSelect
            ConstConfigHelper.asyncPutValue("is_select_show_check_num", isSelect)

            answerQuestionBean.topicForm = topicForm
            // Fast-create names replace the bean's values only when the inputs are not empty, so
            // an untouched field keeps the name it showed as hint.
            if (answerQuestionBean.isFastCreate) {
                if (!TextUtils.isEmpty(numEt?.text.toString())) {
                    answerQuestionBean.numName = numEt?.text.toString()
                }

                if (!TextUtils.isEmpty(titleEt?.text.toString())) {
                    answerQuestionBean.titleName = titleEt?.text.toString()
                }
            }
            // The first argument is true for every mode except MODE_EDIT.
            resultCallback.onAnswerQuestionResult(
                showMode != AddAndEditModeEnum.MODE_EDIT,
                answerQuestionBean
            )
            this@FillBlanksDialog.dismiss()
        }
    }

    /**
     * Given to the helper in initBodyData, so score changes there refresh the total label.
     */
    private var onCallbackSingleScoreListener: IOnCallbackUpdateTotalListener = object :
        IOnCallbackUpdateTotalListener {
        override fun onCallbackSingleScore() {
            updateTotalScore()
        }
    }

    /**
     * Applies isSelect to the checkbox image only while the checkbox area is shown.
     */
    private fun updateCheckShow() {
        if (checkLayout?.visibility == View.VISIBLE) {
            checkShowImg?.isSelected = isSelect
        }
    }

    override fun getLayoutRes(): Int = R.layout.dialog_fill_blanks

    /**
     * Lets AnswerQuestionViewHelper report a changed single score back to this dialog.
     */
    interface IOnCallbackUpdateTotalListener {
        fun onCallbackSingleScore()
    }

    companion object {
        /**
         * Builds, sets up and shows the dialog in one step. Both add modes use the edit title for
         * fast-create beans and the add title otherwise; other modes use
         * CommonUtil.getTitle(questionIdSet) and fall back to the edit title when that is blank.
         */
        fun newInstance(
            context: Context, mode: AddAndEditModeEnum,
            answerQuestionBean: FillBlanksAnswerQuestionBean,
            questionIdSet: MutableList<String>?, listenWrite: Boolean,
            resultCallback: OnAnswerQuestionResultCallback
        ): FillBlanksDialog {
            val dialog = FillBlanksDialog(context, answerQuestionBean, resultCallback)
            //标题
            if (AddAndEditModeEnum.MODE_ADD == mode || AddAndEditModeEnum.CHILD_MODE_ADD == mode) {
                if (answerQuestionBean.isFastCreate) {
                    dialog.titleNameId = R.string.edit_fill_blanks_question
                } else {
                    dialog.titleNameId = R.string.add_fill_blanks_question
                }
            } else {
                val titleName = CommonUtil.getTitle(questionIdSet)
                if (!titleName.isNullOrBlank()) {
                    dialog.setTitleNameText(titleName)
                } else {
                    dialog.titleNameId = R.string.edit_fill_blanks_question
                }
            }
            dialog.setMainBodyLayoutPadding(0)
            dialog.postiveTextId = R.string.ok
            dialog.positiveButtonTextColor = R.color.green_light
            dialog.negativeTextId = R.string.cancel
            dialog.negativeButtonTextColor = R.color.gray
            // The confirm handler calls dismiss itself once every check passes, so a failed check
            // leaves the dialog open.
            dialog.setClickSureBtnCallDismiss(false)
            dialog.showType = BaseCustomDialog.DialogShowType.HIDE_TITLE
            dialog.dialogCommonListener = dialog.FillBlanksAnswerDialogClickListener()
            // showMode and listenWrite are set before showDialog because initBodyData reads them.
            dialog.showMode = mode
            dialog.listenWrite = listenWrite
            dialog.showDialog()
            return dialog
        }
    }
}
