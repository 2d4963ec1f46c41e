/*
 * Holds the editable settings of one question group in the fast answer-sheet builder and turns
 * them into creation parameters. Each nested subtype (choice, completion, arts, judge, recording,
 * compound) sets its defaults in init and builds a one-line summary in getShowQuestionTip. In
 * handleEdit it copies its fields into an answer-question bean, opens the matching dialog, and
 * writes the dialog's result back before calling success. buildQuestionParam packs the current
 * fields into a SheetFastCreateParam.QuestionParam; subtypes add their own extra fields, and
 * Compound nests its children's parameters. initStartNum returns the next start index, so calling
 * it item by item with each return value chains the numbering, as Compound does for its children.
 */
package com.xh.acldtch.module.answersheet.view.fast

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.sheet.SheetTools
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.LibTimeUtils
import com.xh.acldlib.utils.NumberCovert
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.FillBlanksAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.answersheet.common.ChoiceTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTypesettingEnum
import com.xh.acldtch.module.answersheet.dialogs.ChoiceQuestionsDialog
import com.xh.acldtch.module.answersheet.dialogs.CompoundQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.FillBlanksDialog
import com.xh.acldtch.module.answersheet.dialogs.JudgeQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.RecordingQuestionDialog
import com.xh.acldtch.module.answersheet.dialogs.ShortAnswerQuestionDialog
import com.pribelio.widget.autocorrect.utils.ScoreUtil

/**
 * @Description:    答题卡快建题目item数据
 */
abstract class SheetFastQuestionItem private constructor(val item: SheetFastCreateQuestionTypeItem) : MultiItemEntity {

    /**
     * Starts as the type of the source item. Choice and Completion override getQuestionType, so
     * for them the type callers see follows topicForm, not this field.
     */
    protected var _questionType: SheetQuestionType = item.questionType      //题型

    var titleName: String = item.name                                       //标题名称

    /**
     * Stays null until a dialog returns a number. While it is null or empty, each handleEdit fills
     * the dialog bean with NumberCovert.numberToChinese(position + 1), so position 0 passes 1.
     */
    var numName: String? = null                                             //题号

    /**
     * buildQuestionParam sends getQuestionType().value, so an override here changes the type
     * written into the creation parameters.
     */
    open fun getQuestionType(): SheetQuestionType {
        return _questionType
    }

    open fun getShowQuestionTip(): String {
        return ""
    }

    // '最小',
    var minVal: Long = 0
    // '最大',
    var maxVal: Long = 0
    //'步长',
    var stepVal: Long = 0
    //题目数量
    var questionCount: Long = 0
    //每题分值
    var scorePerQuestion: Long = 0

    /**
     * Reads titleName on every access, so a title changed in an edit dialog reaches
     * buildQuestionParam without extra copying.
     */
    val showName: String get() = titleName

    //题目总分
    var totalVal: Long = 200


    var startNum: Int = 0


    /**
     * Records startIndex as this item's first number. It returns the index after its last question
     * only when numbering continues, and 0 otherwise. Example: startIndex 3 with questionCount 5
     * returns 8 when isContinue is true and 0 when it is false.
     */
    open fun initStartNum(startIndex: Int, isContinue: Boolean): Int {
        startNum = startIndex
        var next = 0
        if (isContinue) {
            next = (startIndex + questionCount).toInt()
        }
        return next
    }


    private var _itemType = 1

    /**
     * Required by MultiItemEntity; a multi-type adapter uses it to pick the row layout. It stays 1
     * here unless setItemType changes it, and Compound reports its own value instead.
     */
    override val itemType: Int get() {
        return _itemType
    }

    open fun setItemType(itemType: Int) {
        _itemType = itemType
    }

    /**
     * Span sent in QuestionParam. The base returns 0, Completion derives it from its column
     * layout, and Arts and Recording return 6.
     */
    open fun getQuestionSpan(): Int {
        return 0
    }

    /**
     * 构建题型创建参数
     */
    open fun buildQuestionParam(): SheetFastCreateParam.QuestionParam {
        // Positional order must match the QuestionParam constructor. questionCount is narrowed
        // from Long with toInt().
        return SheetFastCreateParam.QuestionParam(
                getQuestionType().value,
                showName,
                questionCount.toInt(),
                scorePerQuestion,
                getQuestionSpan(),
                numName
        )
    }


    /**
     * The base does nothing and never calls success. Every subtype in this file overrides it to
     * open its own dialog.
     */
    open fun handleEdit(
        context: Context, position: Int,
        reqCall: SheetFastQuestionEditReqCall,
        listenWrite: Boolean, success: () -> Unit
    ) {
    }


    /**
     * 选择题
     */

    @SuppressLint("SetTextI18n")
    class Choice constructor(
        item: SheetFastCreateQuestionTypeItem,
        var isChild: Boolean = false
    ) : SheetFastQuestionItem(item) {
        /**
         * Choice defaults: five questions, range 0 to 200 with step 5, and a per-question score
         * that getShowQuestionTip formats through ScoreUtil.getScoreLong.
         */
        init {
            _questionType = getQuestionType()
            questionCount = 5
            minVal = 0
            maxVal = 200
            stepVal = 5
            scorePerQuestion = 20000
        }

        /**
         * SINGLE_CHOICE maps to CHOICE_SINGLE and any other form maps to CHOICE_MULTI. Switching
         * topicForm in the dialog therefore changes the type that buildQuestionParam sends.
         */
        override fun getQuestionType(): SheetQuestionType {
            return if (topicForm == ChoiceTopicFormEnum.SINGLE_CHOICE) SheetQuestionType.CHOICE_SINGLE else SheetQuestionType.CHOICE_MULTI
        }

        //选择题选项类型'
        var numberOfOptions = 4

        private fun getOptionShow(): String {
            // For example, 4 options gives "4项".
            return "" + numberOfOptions + "项"
        }

        //题型 单选/多选
        var topicForm: ChoiceTopicFormEnum = ChoiceTopicFormEnum.SINGLE_CHOICE

        private fun getTopicFormShow(): String {
            return when (topicForm) {
                ChoiceTopicFormEnum.SINGLE_CHOICE -> {
                    "单选"
                }
                else -> {
                    "多选"
                }
            }
        }

        //多选检查规则
        var checkScore: Long = -1

        /**
         * The when covers both enum values without an else. The result decides whether checkScore
         * is kept and sent.
         */
        private fun isMultiSelect(): Boolean {
            return when (topicForm) {
                ChoiceTopicFormEnum.SINGLE_CHOICE -> {
                    false
                }
                ChoiceTopicFormEnum.MULTIPLE_CHOICE -> true
            }
        }


        //半/错规则
        var halfRules: Int? = null

        //总错规则
        var errorRules: Int? = null

        /**
         * Built from the formatted score, the option count and the form, for example "每题…分，4项，单选".
         */
        override fun getShowQuestionTip(): String {
            return "每题${
                ScoreUtil.getScoreLong(scorePerQuestion)
            }分，${getOptionShow()}，${getTopicFormShow()}"
        }

        override fun handleEdit(
            context: Context, position: Int,
            reqCall: SheetFastQuestionEditReqCall,
            listenWrite: Boolean, success: () -> Unit
        ) {
            // The bean starts with the current score. Every other field the dialog needs is copied
            // in below, including the whole sheet's question total from reqCall.
            val choiceAnswerQuestionBean = ChoiceAnswerQuestionBean(scorePerQuestion)
            choiceAnswerQuestionBean.isFastCreate = true
            //题号
            choiceAnswerQuestionBean.numName = if (TextUtils.isEmpty(numName)) NumberCovert.numberToChinese(position + 1) else numName
            //标题
            choiceAnswerQuestionBean.titleName = titleName
            //总题量
            choiceAnswerQuestionBean.totalQuestionCount = reqCall.getTotalQuestionCount()

            //题目数量
            choiceAnswerQuestionBean.numberOfQuestions = questionCount.toInt()
            //选项类型
            choiceAnswerQuestionBean.numberOfOptions = numberOfOptions
            //答题形式
            choiceAnswerQuestionBean.topicForm = topicForm
            //多选检查规则
            choiceAnswerQuestionBean.checkScore = checkScore
            // The multi-choice flag is derived from topicForm at this moment, next to the
            // checkScore it controls.
            choiceAnswerQuestionBean.isHaveMultiChoice = isMultiSelect()
            //半/错规则
            choiceAnswerQuestionBean.halfRules = halfRules
            choiceAnswerQuestionBean.errorRules = errorRules
            //扣分/漏选
            choiceAnswerQuestionBean.deductScore = deductScore ?: 0
            // A deduct or unanswered score that is still null goes to the dialog as 0.
            // buildQuestionParam, by contrast, forwards the nullable values unchanged.
            choiceAnswerQuestionBean.unansweredScore = unansweredScore ?: 0

            // isChild picks CHILD_MODE_ADD for a question inside a compound and MODE_ADD
            // otherwise.
            ChoiceQuestionsDialog.newInstance(
                context,
                (if (isChild) AddAndEditModeEnum.CHILD_MODE_ADD else AddAndEditModeEnum.MODE_ADD),
                choiceAnswerQuestionBean,
                null,
                object : OnAnswerQuestionResultCallback {
                    override fun onAnswerQuestionResult(
                        isAdd: Boolean,
                        answerQuestionBean: AnswerQuestionBean
                    ) {
                        // Count, score, option count and form are read back from the bean built
                        // above. Half and error rules, title and number come from the callback's
                        // argument.
                        questionCount = choiceAnswerQuestionBean.numberOfQuestions.toLong()
                        scorePerQuestion = choiceAnswerQuestionBean.scorePerQuestion
                        numberOfOptions = choiceAnswerQuestionBean.numberOfOptions
                        topicForm = choiceAnswerQuestionBean.topicForm
                        // Leaving multi-select resets checkScore to -1, so an old multi-choice
                        // rule is not kept for a single-choice group.
                        checkScore = if (isMultiSelect()) choiceAnswerQuestionBean.checkScore else -1
                        halfRules = answerQuestionBean.halfRules
                        errorRules = answerQuestionBean.errorRules
                        titleName = answerQuestionBean.titleName
                        numName = answerQuestionBean.numName
                        // Deduct and unanswered scores change only when the returned bean is a
                        // ChoiceAnswerQuestionBean; otherwise the previous values stay.
                        if (answerQuestionBean is ChoiceAnswerQuestionBean) {
                            //扣分/漏选
                            deductScore = answerQuestionBean.deductScore
                            unansweredScore = answerQuestionBean.unansweredScore
                        }

                        // Runs after every field is written, so whatever success refreshes sees
                        // the edited values.
                        success()
                    }

                })
        }

        //扣分/漏选
        var deductScore: Long? = null
        /**
         * Both stay null until a dialog returns values.
         */
        var unansweredScore: Long? = null

        override fun buildQuestionParam(): SheetFastCreateParam.QuestionParam {
            val questionParam = super.buildQuestionParam()
            // checkScore is added only for multi-select. A single-choice group leaves whatever
            // default QuestionParam holds.
            if (isMultiSelect()) {
                //多选检查规则
                questionParam.checkScore = checkScore
            }
            questionParam.halfRules = halfRules
            questionParam.errorRules = errorRules
            //扣分/漏选
            questionParam.deductScore = deductScore
            questionParam.unansweredScore = unansweredScore

            // The option count is sent as optionNum for both single and multi choice.
            questionParam.optionNum = numberOfOptions
            return questionParam
        }
    }

    /**
     * 完型填空类型
     */


    @SuppressLint("SetTextI18n")
    class Completion constructor(
        item: SheetFastCreateQuestionTypeItem,
        var isChild: Boolean = false
    ) : SheetFastQuestionItem(item) {
        //题型 键入/手写
        var topicForm: FillBlanksTopicFormEnum = FillBlanksTopicFormEnum.KEYBORD

        //排版
        var typesetting: FillBlanksTypesettingEnum = FillBlanksTypesettingEnum.ONE_COLUMN

        //题间距
        var spaceOfQuestions: Int = 1

        /**
         * Runs after topicForm and the other fields above are initialised, so getQuestionType here
         * sees KEYBORD and stores COMPLETION_KEYBOARD. Defaults are five questions, range 0 to 50
         * and step 5.
         */
        init {
            _questionType = getQuestionType()
            questionCount = 5
            minVal = 0
            maxVal = 50
            stepVal = 5
            scorePerQuestion = 20000
        }

        /**
         * KEYBORD maps to COMPLETION_KEYBOARD and any other form to COMPLETION_WRITE, so the type
         * sent follows the form chosen in the dialog.
         */
        override fun getQuestionType(): SheetQuestionType {
            return if (topicForm == FillBlanksTopicFormEnum.KEYBORD) SheetQuestionType.COMPLETION_KEYBOARD else SheetQuestionType.COMPLETION_WRITE
        }

        /**
         * Converts the one-, two- or three-column layout into a span with
         * SheetTools.getSpanByColumn. The when covers all three enum values.
         */
        override fun getQuestionSpan(): Int {
            return when (typesetting) {
                FillBlanksTypesettingEnum.ONE_COLUMN -> {
                    SheetTools.getSpanByColumn(1)
                }
                FillBlanksTypesettingEnum.TWO_COLUMNS -> {
                    SheetTools.getSpanByColumn(2)
                }
                FillBlanksTypesettingEnum.THREE_COLUMNS -> {
                    SheetTools.getSpanByColumn(3)
                }
            }
        }

        private fun getTopicFormText(): String {
            return when (topicForm) {
                FillBlanksTopicFormEnum.KEYBORD -> "键盘"
                else -> "手写"
            }
        }

        /**
         * One "=" per column; for example, TWO_COLUMNS shows "==".
         */
        private fun getTypeSettingText(): String {
            return when (typesetting) {
                FillBlanksTypesettingEnum.ONE_COLUMN -> "="
                FillBlanksTypesettingEnum.TWO_COLUMNS -> "=="
                else -> "==="
            }
        }

        /**
         * For example "每题…分，键盘，=" for a keyboard group in one column.
         */
        override fun getShowQuestionTip(): String {
            return "每题${ScoreUtil.getScoreLong(scorePerQuestion)}分，${getTopicFormText()}，${getTypeSettingText()}"
        }

        override fun handleEdit(
            context: Context, position: Int,
            reqCall: SheetFastQuestionEditReqCall,
            listenWrite: Boolean, success: () -> Unit
        ) {
            // The bean is seeded with the current score and then filled with number, title, sheet
            // total, count, spacing, form and layout.
            val fillBlanksAnswerQuestionBean = FillBlanksAnswerQuestionBean(scorePerQuestion)

            fillBlanksAnswerQuestionBean.isFastCreate = true
            //题号
            fillBlanksAnswerQuestionBean.numName = if (TextUtils.isEmpty(numName)) NumberCovert.numberToChinese(position + 1) else numName
            //标题
            fillBlanksAnswerQuestionBean.titleName = titleName
            //总题量
            fillBlanksAnswerQuestionBean.totalQuestionCount = reqCall.getTotalQuestionCount()

            //题目数量
            fillBlanksAnswerQuestionBean.numberOfQuestions = questionCount.toInt()
            //题间距
            fillBlanksAnswerQuestionBean.spaceOfQuestions = spaceOfQuestions
            //答题形式
            fillBlanksAnswerQuestionBean.topicForm = topicForm
            //排版
            fillBlanksAnswerQuestionBean.typesetting = typesetting

            // This is the only dialog call that receives the caller's listenWrite flag.
            FillBlanksDialog.newInstance(
                context,
                (if (isChild) AddAndEditModeEnum.CHILD_MODE_ADD else AddAndEditModeEnum.MODE_ADD),
                fillBlanksAnswerQuestionBean,
                null,
                listenWrite,
                object : OnAnswerQuestionResultCallback {
                    override fun onAnswerQuestionResult(
                        isAdd: Boolean,
                        answerQuestionBean: AnswerQuestionBean
                    ) {
                        // Count, score, form and layout come from the bean built above; title and
                        // number come from the callback's argument.
                        questionCount = fillBlanksAnswerQuestionBean.numberOfQuestions.toLong()
                        scorePerQuestion = fillBlanksAnswerQuestionBean.scorePerQuestion
                        topicForm = fillBlanksAnswerQuestionBean.topicForm
                        typesetting = fillBlanksAnswerQuestionBean.typesetting
                        titleName = answerQuestionBean.titleName
                        numName = answerQuestionBean.numName

                        success()
                    }

                })
        }


    }

    /**
     * 简答题类型
     */

    class Arts constructor(
        item: SheetFastCreateQuestionTypeItem,
        var isChild: Boolean = false
    ) : SheetFastQuestionItem(item) {
        /**
         * Arts defaults: a single question, range 0 to 25 with step 1, and a larger per-question
         * score than choice or completion.
         */
        init {
            questionCount = 1
            minVal = 0
            maxVal = 25
            stepVal = 1
            scorePerQuestion = 100000
        }

        override fun getShowQuestionTip(): String {
            return "每题${ScoreUtil.getScoreLong(scorePerQuestion)}分"
        }


        override fun handleEdit(
            context: Context, position: Int,
            reqCall: SheetFastQuestionEditReqCall,
            listenWrite: Boolean, success: () -> Unit
        ) {
            // A plain AnswerQuestionBean is enough here: only number, title, sheet total and count
            // are sent.
            val answerQuestionBean = AnswerQuestionBean(scorePerQuestion)
            answerQuestionBean.isFastCreate = true
            //题号
            answerQuestionBean.numName = if (TextUtils.isEmpty(numName)) NumberCovert.numberToChinese(position + 1) else numName
            //标题
            answerQuestionBean.titleName = titleName
            //总题量
            answerQuestionBean.totalQuestionCount = reqCall.getTotalQuestionCount()

            //题目数量
            answerQuestionBean.numberOfQuestions = questionCount.toInt()


            ShortAnswerQuestionDialog.newInstance(
                context,
                (if (isChild) AddAndEditModeEnum.CHILD_MODE_ADD else AddAndEditModeEnum.MODE_ADD),
                answerQuestionBean,
                null,
                object : OnAnswerQuestionResultCallback {
                    override fun onAnswerQuestionResult(
                        isAdd: Boolean,
                        answerQuestionBean: AnswerQuestionBean
                    ) {
                        // The callback parameter has the same name as the outer local and hides
                        // it, so these reads come from the bean the dialog returns.
                        questionCount = answerQuestionBean.numberOfQuestions.toLong()
                        scorePerQuestion = answerQuestionBean.scorePerQuestion

                        titleName = answerQuestionBean.titleName
                        numName = answerQuestionBean.numName

                        success()
                    }

                })
        }

        /**
         * A fixed span of 6, independent of any layout setting.
         */
        override fun getQuestionSpan(): Int {
            return 6
        }
    }

    /**
     * 判断题类型
     */

    @SuppressLint("SetTextI18n")
    class Judge constructor(
        item: SheetFastCreateQuestionTypeItem,
        var isChild: Boolean = false
    ) : SheetFastQuestionItem(item) {
        /**
         * Reuses the last judge score and count stored under these ConstConfigHelper keys. A
         * stored 0 falls back to the defaults: count 0 gives 5 questions and score 0 gives 20000,
         * while a stored count of 8 gives 8.
         */
        init {
            val lastScore = ConstConfigHelper.getLongValue("judge_last_topic_score")
            val lastQuestionCount =
                ConstConfigHelper.getIntValue("judge_last_topic_count")
            questionCount = if (lastQuestionCount == 0) 5 else lastQuestionCount.toLong()
            minVal = 0
            maxVal = 200
            stepVal = 1
            scorePerQuestion = if (lastScore == 0L) 20000L else lastScore
        }

        /**
         * Shows only the formatted per-question score.
         */
        override fun getShowQuestionTip(): String {
            return "每题${ScoreUtil.getScoreLong(scorePerQuestion)}分"
        }


        override fun handleEdit(
            context: Context, position: Int,
            reqCall: SheetFastQuestionEditReqCall,
            listenWrite: Boolean, success: () -> Unit
        ) {
            val answerQuestionBean = AnswerQuestionBean(scorePerQuestion)

            answerQuestionBean.isFastCreate = true
            //题号
            answerQuestionBean.numName = if (TextUtils.isEmpty(numName)) NumberCovert.numberToChinese(position + 1) else numName
            //标题
            answerQuestionBean.titleName = titleName
            //总题量
            answerQuestionBean.totalQuestionCount = reqCall.getTotalQuestionCount()

            //题目数量
            answerQuestionBean.numberOfQuestions = questionCount.toInt()


            // The extra boolean argument is fixed at false here rather than taken from
            // listenWrite.
            JudgeQuestionDialog.newInstance(
                context,
                (if (isChild) AddAndEditModeEnum.CHILD_MODE_ADD else AddAndEditModeEnum.MODE_ADD),
                answerQuestionBean,
                null, false,
                object : OnAnswerQuestionResultCallback {
                    override fun onAnswerQuestionResult(
                        isAdd: Boolean,
                        answerQuestionBean: AnswerQuestionBean
                    ) {
                        // As in Arts, the parameter hides the outer bean, so the count, score,
                        // title and number all come from the dialog's result.
                        questionCount = answerQuestionBean.numberOfQuestions.toLong()
                        scorePerQuestion = answerQuestionBean.scorePerQuestion

                        titleName = answerQuestionBean.titleName
                        numName = answerQuestionBean.numName

                        success()
                    }

                })
        }


        override fun buildQuestionParam(): SheetFastCreateParam.QuestionParam {
            val questionParam = super.buildQuestionParam()
            // Always two options for a judge group, whatever was edited.
            questionParam.optionNum = 2
            return questionParam
        }
    }


    /**
     * 语音题型
     */

    @Suppress("DEPRECATION")
    class Recording constructor(
        item: SheetFastCreateQuestionTypeItem,
        var isChild: Boolean = false
    ) : SheetFastQuestionItem(item) {
        /**
         * Recording defaults: a single question, range 0 to 25 with step 1, and the same default
         * score as Arts.
         */
        init {
            questionCount = 1
            minVal = 0
            maxVal = 25
            stepVal = 1
            scorePerQuestion = 100000
        }

        //最长录制时长 秒
        var recordingMaxDuration: Long = 60


        /**
         * Turns the duration in seconds into a worded time through LibTimeUtils.secToTimeInWords.
         */
        private fun getMaxDurationText(): String {
            return LibTimeUtils.secToTimeInWords(recordingMaxDuration)
        }

        /**
         * Combines the formatted score with the worded time limit.
         */
        override fun getShowQuestionTip(): String {
            return "每题${ScoreUtil.getScoreLong(scorePerQuestion)}分，限时${getMaxDurationText()}"
        }


        override fun handleEdit(
            context: Context, position: Int,
            reqCall: SheetFastQuestionEditReqCall,
            listenWrite: Boolean, success: () -> Unit
        ) {
            val answerQuestionBean = AnswerQuestionBean(scorePerQuestion)

            answerQuestionBean.isFastCreate = true
            //题号
            answerQuestionBean.numName = if (TextUtils.isEmpty(numName)) NumberCovert.numberToChinese(position + 1) else numName
            //标题
            answerQuestionBean.titleName = titleName
            //总题量
            answerQuestionBean.totalQuestionCount = reqCall.getTotalQuestionCount()

            //题目数量
            answerQuestionBean.numberOfQuestions = questionCount.toInt()

            // The current limit is sent to the dialog and replaced by the returned value in the
            // callback below.
            answerQuestionBean.recordingMaxDuration = recordingMaxDuration


            RecordingQuestionDialog.newInstance(
                context, (if (isChild) AddAndEditModeEnum.CHILD_MODE_ADD else AddAndEditModeEnum.MODE_ADD),
                answerQuestionBean,
                null,
                object : OnAnswerQuestionResultCallback {
                    override fun onAnswerQuestionResult(
                        isAdd: Boolean,
                        answerQuestionBean: AnswerQuestionBean
                    ) {
                        questionCount = answerQuestionBean.numberOfQuestions.toLong()
                        scorePerQuestion = answerQuestionBean.scorePerQuestion

                        recordingMaxDuration = answerQuestionBean.recordingMaxDuration

                        titleName = answerQuestionBean.titleName
                        numName = answerQuestionBean.numName

                        success()
                    }

                })
        }

        /**
         * Adds the time limit in seconds to the shared parameters.
         */
        override fun buildQuestionParam(): SheetFastCreateParam.QuestionParam {
            val questionParam = super.buildQuestionParam()
            questionParam.recordingMaxDuration = recordingMaxDuration
            return questionParam
        }

        /**
         * Same fixed span of 6 as Arts.
         */
        override fun getQuestionSpan(): Int {
            return 6
        }
    }

    /**
     * 复合题型
     */
    @Suppress("LocalVariableName", "ConvertSecondaryConstructorToPrimary")
    class Compound constructor(
        item: SheetFastCreateQuestionTypeItem
    ) : SheetFastQuestionItem(item) {

        /**
         * Child groups in display order. Their initStartNum and buildQuestionParam are chained by
         * the overrides below.
         */
        val listQuestion: MutableList<SheetFastQuestionItem> = arrayListOf()

        /**
         * This is a separate field from the base class's private _itemType, which stays 1.
         * itemType and setItemType below are overridden so that a compound reports and stores 2
         * through this field.
         */
        private var _itemType = 2

        /**
         * Feeds each child's return value to the next child. Example: startIndex 6 with children
         * of 5 and 2 questions and continuing numbering gives starts 6 and 11 and returns 13.
         * Without continuing, the first child starts at 6, later children receive 0, and the
         * result is 0.
         */
        override fun initStartNum(startIndex: Int, isContinue: Boolean): Int {
            startNum = startIndex
            var num = startIndex
            listQuestion.forEach {
                num = it.initStartNum(num, isContinue)
            }
            return if (!isContinue) 0 else num
        }

        override val itemType: Int get() {
            return _itemType
        }

        override fun setItemType(itemType: Int) {
            _itemType = itemType
        }

        /**
         * Children with zero or fewer questions are dropped, so an empty child adds nothing to the
         * nested list.
         */
        private fun buildSonQuestionParam(): List<SheetFastCreateParam.QuestionParam> {
            return listQuestion.mapNotNull {
                if (it.questionCount <= 0) null else it.buildQuestionParam()
            }
        }

        /**
         * The compound's own parameters carry the children's parameters in questionParamList.
         */
        override fun buildQuestionParam(): SheetFastCreateParam.QuestionParam {
            val questionParam = super.buildQuestionParam()
            questionParam.questionParamList = buildSonQuestionParam()
            return questionParam
        }

        /**
         * Unlike the other subtypes, this always opens in MODE_ADD and sends no question total.
         * Only the title and number are written back; the children are not changed here.
         */
        override fun handleEdit(
            context: Context, position: Int,
            reqCall: SheetFastQuestionEditReqCall,
            listenWrite: Boolean, success: () -> Unit
        ) {
            val answerQuestionBean = AnswerQuestionBean(scorePerQuestion)

            answerQuestionBean.isFastCreate = true
            //题号
            answerQuestionBean.numName = if (TextUtils.isEmpty(numName)) NumberCovert.numberToChinese(position + 1) else numName
            //标题
            answerQuestionBean.titleName = titleName


            CompoundQuestionDialog.newInstance(
                context, AddAndEditModeEnum.MODE_ADD, answerQuestionBean, null,
                object : OnAnswerQuestionResultCallback {
                    override fun onAnswerQuestionResult(
                        isAdd: Boolean,
                        answerQuestionBean: AnswerQuestionBean
                    ) {
                        titleName = answerQuestionBean.titleName
                        numName = answerQuestionBean.numName

                        success()
                    }


                })
        }


    }
}
