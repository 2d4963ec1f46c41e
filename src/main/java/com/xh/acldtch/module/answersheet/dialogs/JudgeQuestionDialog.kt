/*
 * Shows a dialog for adding or editing a run of judge questions on an answer sheet, and writes the
 * result back into the AnswerQuestionBean it was given. newInstance builds the dialog, picks its
 * title and assigns isSplit and showMode before calling showDialog; initBodyData reads both of
 * those fields when it lays out the rows. initBodyData binds the views and hands the count and
 * score fields to AnswerQuestionViewHelper with a count limit. It then shows or hides the
 * fast-create number and title rows, the spacing row and the score row. On confirm,
 * JudgeQuestionDialogListener checks the count, spacing and score in that order, changes the
 * shared bean in place, passes it to resultCallback and dismisses.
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
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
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
import kotlin.math.min

/**
 * The dialog never copies answerQuestionBean. Confirm writes the count, spacing, score, number and
 * title into this same object before handing it back through resultCallback.
 */
class JudgeQuestionDialog(
    context: Context,
    private val answerQuestionBean: AnswerQuestionBean,
    private val resultCallback: OnAnswerQuestionResultCallback
) : BaseCustomDialog(context) {

    private var llTitle: LinearLayout? = null
    private var viewTitle: View? = null
    private var llNum: LinearLayout? = null
    private var viewNum: View? = null
    private var titleEt: ClearEditText? = null
    /**
     * Second question-number field. initNum keeps its text mirrored with numEt in both directions.
     */
    private var numBackEt: ClearEditText? = null
    private var numEt: ClearEditText? = null
    private var ivNum: ImageView? = null

    //判断题数量
    private var rlNumberOfQuestions: RelativeLayout? = null  //判断题数量根布局
    private var ivJianCount: ImageView? = null  //减
    private var etCount: EditText? = null  //数量
    private var ivJiaCount: ImageView? = null  //加
    private var viewCenterLine: View? = null  //分隔线
    private var answerQuestionViewHelper: AnswerQuestionViewHelper? = null  //与数量有关的帮助类

    private var rlTitleSpace: RelativeLayout? = null //题目间隔行数根布局
    private var ivJianSpaceCount: ImageView? = null
    private var etSpaceCount: EditText? = null
    private var ivJiaSpaceCount: ImageView? = null
    private var viewSpaceLine: View? = null  //间隔分隔线

    //分值
    private var etQuestionScore: EditText? = null  //判断题题目分数
    private var rlScoreSpace: RelativeLayout? = null //分值根布局
    private var tvTotalText: TextView? = null  //多题分
    private var ivJianScore: ImageView? = null  //分数减
    private var ivJiaScore: ImageView? = null  //分数加
    private var viewScoreLine: View? = null  //分隔线

    /**
     * When true, initBodyData hides the per-question score row. newInstance sets it after
     * construction.
     */
    private var isSplit: Boolean = false

    /**
     * Defaults to add mode, but newInstance always overwrites it with the caller's mode before the
     * dialog is shown.
     */
    private var showMode = AddAndEditModeEnum.MODE_ADD

    /**
     * Used as LengthFilter limits: 3 characters for the question number and 30 for the title.
     */
    private val maxNumLength = 3
    private val maxTitleLength = 30

    //最大总的剩余可添加的题目数量
    private var maxTotalRemainderCount = 0L
    private val stepSpaceCount = 1L  //每次点增加和减少的数量
    private val minSpaceCount = 1L //最小间隔行数
    /**
     * Upper bound for the spacing field. It is used both by the typing filter and by the plus and
     * minus clamp in SpaceCountClickListener.
     */
    private var maxSpaceCount = 15L //最大间隔行数


    /**
     * A null body view leaves nothing to bind, so the dialog closes at once.
     */
    override fun initBodyData(view: View?) {
        if (view == null) {
            dismiss()
            return
        }
        // Touching outside or pressing back cannot close the dialog, so it only closes through its
        // buttons or dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        rlNumberOfQuestions = view.findViewById(R.id.judge_rlNumberOfQuestions)
        ivJianCount = view.findViewById(R.id.judge_ivJianCount)
        etCount = view.findViewById(R.id.judge_etCount)
        ivJiaCount = view.findViewById(R.id.judge_ivJiaCount)
        viewCenterLine = view.findViewById(R.id.judge_viewCenterLine)

        rlTitleSpace = view.findViewById(R.id.rlTitleSpace)
        ivJianSpaceCount = view.findViewById(R.id.ivJianSpaceCount)
        etSpaceCount = view.findViewById(R.id.etSpaceCount)
        ivJiaSpaceCount = view.findViewById(R.id.ivJiaSpaceCount)
        viewSpaceLine = view.findViewById(R.id.viewSpaceLine)

        rlScoreSpace = view.findViewById(R.id.rlScoreSpace)
        viewScoreLine = view.findViewById(R.id.viewScoreLine)

        tvTotalText = view.findViewById(R.id.judge_tv_total_text)
        ivJianScore = view.findViewById(R.id.judge_ivJianScore)
        etQuestionScore = view.findViewById(R.id.judge_etQuestionScore)
        ivJiaScore = view.findViewById(R.id.judge_ivJiaScore)


        // newInstance selects the HIDE_TITLE show type, so the chosen title text is copied into
        // the body's own title view.
        view.findViewById<TextView>(R.id.tv_title).text = titleName.text

        this.numEt = view.findViewById(R.id.et_num)
        this.ivNum = view.findViewById(R.id.iv_num)
        this.numBackEt = view.findViewById(R.id.et_num_back)
        this.titleEt = view.findViewById(R.id.et_title)
        this.viewNum = view.findViewById(R.id.view_num)
        this.viewTitle = view.findViewById(R.id.view_title)
        this.llNum = view.findViewById(R.id.ll_num)
        this.llTitle = view.findViewById(R.id.ll_title)
        answerQuestionBean.handleShowFastCreateTip(view.findViewById(R.id.tv_title_tip))
        //判断题数量选择框动作初始化
        val answerQuestionViewHelper = AnswerQuestionViewHelper(answerQuestionBean, showMode,
            rlNumberOfQuestions, viewCenterLine,
            etCount, ivJianCount, ivJiaCount,
            etQuestionScore, ivJianScore, ivJiaScore
        )
        //每次增减1题，最少0题
        answerQuestionViewHelper?.stepCount = 1
        // The count steps by 1 per tap and may go down to 0. Confirm rejects 0 separately.
        answerQuestionViewHelper?.minCount = 0

        //限制单次最大添加数为50题，总共最大可以添加200题
        val maxCount = 200L - answerQuestionBean.totalQuestionCount
        // This is the room left under the 200-question sheet total. For example, a total of 180
        // gives 20 and a total of 250 gives -50, which is clamped to 0. A value above 200 only
        // arises from a negative total and is clamped to 200.
        val count = when {
            maxCount > 200L -> 200L
            maxCount > 0L -> maxCount
            else -> 0L
        }
        answerQuestionViewHelper?.maxTotalCount = SheetConst.MAX_JUDGE_COUNT
        //设置最大题目个数的限制（总题目剩余与单个类型可配置的最大数比较的最小值）
        maxTotalRemainderCount = min(count, answerQuestionViewHelper?.maxTotalCount ?: SheetConst.MAX_JUDGE_COUNT)
        LogUtils.d(JudgeQuestionDialog::class.java, "maxTotalRemainderCount--->$maxTotalRemainderCount")
        // Assigned before setAnswerQuestionListener is called.
        answerQuestionViewHelper?.maxCount = maxTotalRemainderCount
        answerQuestionViewHelper?.setAnswerQuestionListener()
        // Kept in a field so the confirm listener can reset the count and score texts.
        this.answerQuestionViewHelper = answerQuestionViewHelper

        // The number and title rows appear only for fast-create in add mode. In other modes
        // initNum and initTitle are never run, so the two fields get no filters or mirroring.
        if (this.answerQuestionBean.isFastCreate) {
            viewNum?.visible()
            viewTitle?.visible()
            if (showMode == AddAndEditModeEnum.MODE_ADD) {
                // 快速创建可以设置题号
                llNum?.visible()
                // 快速创建可以设置标题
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

        //编辑模式下显示题目间距，层级高于一级题目时不显示间距
        if (showMode == AddAndEditModeEnum.MODE_EDIT) {
            rlTitleSpace?.visible()
            viewSpaceLine?.visible()
            // Rows are shown first, then hidden if any level in the set is deeper than the first
            // level. The loop does not stop early, and hiding again has no further effect.
            for (level in answerQuestionBean.levelSet.orEmpty()) {
                val topicLevelEnumAnswerSheetTopicLevelEnum = SheetTopicLevelEnum.valuesOf(level)
                if (topicLevelEnumAnswerSheetTopicLevelEnum > SheetTopicLevelEnum.LEVEL_TOPIC_FIRST) {
                    rlTitleSpace?.gone()
                    viewSpaceLine?.gone()
                }
            }
        } else {
            rlTitleSpace?.gone()
            viewSpaceLine?.gone()
        }

        // 判断题间隔行数填框最大数量限制
        etSpaceCount?.filters = arrayOf(NumberInputFilter(false, maxSpaceCount))
        // Both icons get their own listener instance. Each instance chooses its direction from the
        // clicked view's id.
        ivJianSpaceCount?.setOnClickListener(SpaceCountClickListener())
        ivJiaSpaceCount?.setOnClickListener(SpaceCountClickListener())
        // The field is filled with the bean's current spacing only when that view exists in the
        // layout.
        etSpaceCount?.let {
            //初始化已选题目的间隔行数
            setSpaceOfQuestionsText(answerQuestionBean.spaceOfQuestions)
        }

        //多题分分值设置
        if (isSplit) {
            rlScoreSpace?.gone()
            viewScoreLine?.gone()
        } else {
            rlScoreSpace?.visible()
            viewScoreLine?.visible()
        }
    }

    /**
     *初始化题号输入，两个输入框内容互相同步
     */
    private fun initNum() {
        // If any of the three views is missing, nothing is set up, including the mirroring between
        // the fields.
        val et1 = this.numEt ?: return
        val et2 = this.numBackEt ?: return
        val iv = this.ivNum ?: return
        InputMethodConfig.updateInputExtras(et2, 13)
        InputMethodConfig.updateInputExtras(et1, -1)
        // Tapping the icon moves focus to the second field and puts the cursor at the end.
        shakeClickNoMsg(iv) {
            et2.requestFocus()
            et2.changeSelectionToEnd()
        }

        // Only numEt gets these filters, but TextView.setText also runs them. Typing "1234" into
        // numBackEt sets numEt to "123", and numEt's watcher then writes "123" back into
        // numBackEt.
        et1.filters = arrayOf<InputFilter>(
            EmojoInputFilter(),  //表情符号校验
            InputFilter.LengthFilter(maxNumLength)  // 最大输入字符限制
        )

        et1.setHint(answerQuestionBean.numName ?: "")
        et1.changeSelectionToEnd()
        et1.setClearOnFocusChangeListenerDef()
        et2.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The inequality check stops the two watchers from copying text back and forth
                // forever. Once both texts match, neither calls setText again.
                if (et1.text?.toString() != s?.toString()) {
                    val len1 = et1.text?.toString()?.length ?: 0
                    val len2 = s?.toString()?.length ?: 0
                    // A longer text in numBackEt means characters were added, so focus moves to
                    // numEt with the cursor at the end. A deletion copies the text without moving
                    // focus.
                    if (len1 < len2) {
                        et1.requestFocus()
                        et1.setText(s)
                        et1.changeSelectionToEnd()
                    } else {
                        et1.setText(s)
                    }
                }
            }

        })
        et1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (et2.text?.toString() != s?.toString()) {
                    et2.setText(s)
                }
            }

        })
        // numEt starts with focus, so typing begins in the filtered field.
        et1.requestFocus()
    }

    /**
     *初始化标题输入
     */
    private fun initTitle() {
        // The title has a single field with no mirror. It only gets a filter, a hint and
        // clear-on-focus behaviour.
        val et1 = this.titleEt ?: return
        et1.filters = arrayOf<InputFilter>(
            EmojoInputFilter(),  //表情符号校验
            InputFilter.LengthFilter(maxTitleLength)  // 最大输入字符限制
        )
        et1.setHint(answerQuestionBean.titleName ?: "")
        et1.changeSelectionToEnd()
        et1.setClearOnFocusChangeListenerDef()
    }

    /**
     *注释：已选题目的间隔行数
     */
    private fun setSpaceOfQuestionsText(spaceOfQuestions: Int) {
        // The cursor is moved to the end after each programmatic change, so further typing
        // appends.
        etSpaceCount?.setText(spaceOfQuestions.toString())
        val lenEditText = etSpaceCount?.text?.length
        if (lenEditText != null) etSpaceCount?.setSelection(lenEditText)
    }

    override fun getLayoutRes() = R.layout.dialog_judge_result_question

    private inner class JudgeQuestionDialogListener : DialogCommonListener() {
        /**
         * Each failed check shows a toast, resets the offending field and returns before the
         * callback and dismiss, so the dialog stays open for another try.
         */
        override fun onClickConfirm() {
            // The question count is only validated in the two add modes. Edit mode leaves
            // numberOfQuestions untouched.
            if ((AddAndEditModeEnum.MODE_ADD == showMode || AddAndEditModeEnum.CHILD_MODE_ADD == showMode)
                && etCount?.text != null
            ) {
                val countText = etCount?.text!!.trim().toString()
                if (TextUtils.isEmpty(countText)) {
                    ToastHelper.showShort("请添加题目")
                    answerQuestionViewHelper?.setNumberOfQuestionText(SheetConst.DEFAULT_JUDEGE_QUESTION_COUNT)
                    return
                } else {
                    // Text that cannot be parsed becomes 0 and is handled as "no questions".
                    val count = NumberUtil.toInt(countText, 0)
                    if (count <= 0) {
                        // If there is room left, the count is reset to the default. With no room
                        // left, the 200-limit toast is shown, except during fast-create, which
                        // returns silently.
                        if (maxTotalRemainderCount > 0L) {
                            ToastHelper.showShort("请添加题目")
                            answerQuestionViewHelper?.setNumberOfQuestionText(SheetConst.DEFAULT_JUDEGE_QUESTION_COUNT)
                        } else {
                            if (!answerQuestionBean.isFastCreate) {
                                ToastHelper.showShort("添加的题目数量最多不能超过" + 200 + "题")
                            }
                        }
                        return
                    }
                    // With a remainder of 20, typing 25 shows "at most 20". When the remainder is
                    // 0, the message falls back to the fixed 200.
                    if (count > maxTotalRemainderCount) {
                        if (maxTotalRemainderCount == 0L) {
                            ToastHelper.showShort("添加的题目数量最多不能超过" + 200 + "题")
                        } else {
                            ToastHelper.showShort("添加的题目数量最多不能超过" + maxTotalRemainderCount + "题")
                        }
                        return
                    }
                    answerQuestionBean.numberOfQuestions = count
                }
            }
            // Spacing is only read in edit mode. An empty or non-positive value is reset to 1, the
            // lower bound that SpaceCountClickListener also uses.
            if (AddAndEditModeEnum.MODE_EDIT == showMode && etSpaceCount?.text != null) {
                val text = etSpaceCount?.text!!.trim().toString()
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showShort("请添加题目空数")
                    setSpaceOfQuestionsText(1)
                    return
                }
                val spaceCount = NumberUtil.toInt(text, 0)
                if (spaceCount <= 0) {
                    ToastHelper.showShort("请添加题目空数")
                    setSpaceOfQuestionsText(1)
                    return
                }
                answerQuestionBean.spaceOfQuestions = spaceCount
            }
            // The score is checked in every mode. An empty or non-positive entry resets the field
            // through the helper. Otherwise ScoreUtil.makeScore converts the decimal into the
            // value stored on the bean.
            etQuestionScore?.let {
                val text = it.text.trim().toString()
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showShort("请添加分数")
                    answerQuestionViewHelper?.setQuestionScoreText(200 * 100L)
                    return
                }
                val textD = NumberUtil.toDouble(text, 0.0)
                if (textD <= 0.0) {
                    ToastHelper.showShort("请添加分数")
                    answerQuestionViewHelper?.setQuestionScoreText(200 * 100L)
                    return
                }
                val score = ScoreUtil.makeScore(textD)
                answerQuestionBean.scorePerQuestion = score
            }

            //快速创建时编辑之后可以修改题号和标题
            if (answerQuestionBean.isFastCreate) {
                if (!TextUtils.isEmpty(numEt?.text.toString())) {
                    answerQuestionBean.numName = numEt?.text.toString()
                }
                if (!TextUtils.isEmpty(titleEt?.text.toString())) {
                    answerQuestionBean.titleName = titleEt?.text.toString()
                }
            }
            // The first argument is true for both add modes and false only for edit mode.
            resultCallback.onAnswerQuestionResult(showMode != AddAndEditModeEnum.MODE_EDIT, answerQuestionBean)
            dismiss()
        }
    }

    /**
     * Empty text counts as 0. The plus icon passes action 1 and the minus icon action 2, with step
     * 1 and bounds 1 to 15. Any other view sets the value to the minimum of 1.
     */
    private inner class SpaceCountClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (etSpaceCount?.text != null) {
                val countText = etSpaceCount?.text!!.trim().toString()
                val nowCount: Long = NumberUtil.toLong(if (TextUtils.isEmpty(countText)) "0" else countText)
                val viewId = view?.id

                val newCount = if (viewId != null && viewId == R.id.ivJiaSpaceCount) {
                    AddAndSubtractUtil.addAndSubtractAction(nowCount, stepSpaceCount, minSpaceCount, maxSpaceCount, 1)
                } else if (viewId != null && viewId == R.id.ivJianSpaceCount) {
                    AddAndSubtractUtil.addAndSubtractAction(nowCount, stepSpaceCount, minSpaceCount, maxSpaceCount, 2)
                } else {
                    minSpaceCount
                }
                setSpaceOfQuestionsText(newCount.toInt())
            }
        }
    }


    /**
     * The keyboard is closed through the score field before the base class dismisses. This also
     * covers the dismiss that follows a successful confirm.
     */
    override fun dismiss() {
        etQuestionScore?.let {
            XHKeyBoardUtil.closeKeybord(it, context);
        }
        super.dismiss()
    }

    companion object {

        /**
         * In add modes the title is the edit string for fast-create and the add string otherwise.
         * In edit mode the title comes from questionIdSet, with the edit string as a fallback when
         * that result is empty.
         */
        fun newInstance(
            context: Context,
            mode: AddAndEditModeEnum,
            answerQuestionBean: AnswerQuestionBean,
            questionIdSet: MutableList<String>?,
            isSplit: Boolean = false,
            resultCallback: OnAnswerQuestionResultCallback
        ): JudgeQuestionDialog {
            val dialog = JudgeQuestionDialog(context, answerQuestionBean, resultCallback)
            if (mode == AddAndEditModeEnum.MODE_ADD || mode == AddAndEditModeEnum.CHILD_MODE_ADD) {
                if (answerQuestionBean.isFastCreate) {
                    dialog.setTitleNameId(R.string.edit_judge_question)
                } else {
                    dialog.setTitleNameId(R.string.add_judge_question)
                }
            } else {
                val title = CommonUtil.getTitle(questionIdSet)
                if (TextUtils.isEmpty(title)) {
                    dialog.setTitleNameId(R.string.edit_judge_question)
                } else {
                    dialog.setTitleNameText(title)
                }
            }
            dialog.isSplit = isSplit
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            // An inner-class instance, so the confirm logic reads this dialog's fields and helper.
            dialog.setDialogCommonListener(dialog.JudgeQuestionDialogListener())
            // Assigned before showDialog, alongside isSplit.
            dialog.showMode = mode
            dialog.showDialog()
            return dialog
        }
    }
}
