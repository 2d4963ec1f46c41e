package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.GlHandler
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.FillBlanksAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum.MODE_ADD
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum.MODE_EDIT
import com.xh.acldtch.module.answersheet.common.ChoiceTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTopicFormEnum
import com.xh.acldtch.module.answersheet.common.FillBlanksTypesettingEnum
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper
import com.xh.acldtch.module.answersheet.dialogs.ArtsSplitSpaceDialog
import com.xh.acldtch.module.answersheet.dialogs.CompoundQuestionCreateDialog
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.dialogs.RecordingSplitSpaceDialog
import com.xh.acldtch.module.answersheet.presenter.impl.EditAnswerSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.module.answersheet.view.fast.SheetCreateCompoundView
import com.pribelio.component.base.utils.LogUtils

/**
 * 功能描述：预览编辑答案卡
 */
class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView, View.OnClickListener,
    Runnable, EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {

    /**
     * 题目总数量
     */
    private var totalQuestionCount = 0

    /**
     * 延迟任务
     */
    private lateinit var delayedTaskHandler: GlHandler<EditAnswerSheetAct>




    /**
     * 新增题目
     * @param titleIndex        添加锚点titleIndex
     * @param sheetQuestionType 题目类型
     */
    private fun onAddQuestion(titleIndex: Int?, sheetQuestionType: SheetQuestionType?) {
        // Each AppMethodBeat.i has a matching o with the same id for Matrix tracing. Any early
        // return added here needs its own o call first.
        AppMethodBeat.i(3836)
        val judgeDefaultQuestionNum = 5 //判断题默认题数

        when (sheetQuestionType) {
            SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {
                // The constructor argument is the per-question score, the same slot onEditQuestion
                // fills with the edited score. New choice questions start at 5 questions with 4
                // options.
                var answerQuestionBean = ChoiceAnswerQuestionBean(20000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = 5
                answerQuestionBean.numberOfOptions =   4
                answerQuestionBean.topicForm = ChoiceTopicFormEnum.SINGLE_CHOICE
                showChoiceQuestionDialog(answerQuestionBean, MODE_ADD)
            }

            SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> {
                // New fill-blanks questions start at 5 questions with one blank each, in one
                // column.
                var answerQuestionBean = FillBlanksAnswerQuestionBean(20000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = 5
                answerQuestionBean.spaceOfQuestions = 1
                answerQuestionBean.topicForm = FillBlanksTopicFormEnum.KEYBORD
                answerQuestionBean.typesetting = FillBlanksTypesettingEnum.ONE_COLUMN
                showFillBlanksQuestionDialog(answerQuestionBean, MODE_ADD)
            }

            SheetQuestionType.ARTS -> {
                // Arts and recording questions start as a single question with a larger default
                // score than choice, fill-blanks or judge.
                var answerQuestionBean = AnswerQuestionBean(100000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = 1
                showShortAnswerQuestionDialog(answerQuestionBean, MODE_ADD)
            }

            SheetQuestionType.JUDGE_RESULT -> {
                // The last judge score and count are read from saved config. A zero for either
                // leaves the bean's own default in place.
                var newTopicScore = ConstConfigHelper.getLongValue("judge_last_topic_score")
                var oldTopicCount = ConstConfigHelper.getIntValue("judge_last_topic_count")

                var answerQuestionBean = AnswerQuestionBean(20000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                // A stored count of 0 counts as "none saved", so the default of 5 is used. A
                // stored 8 is used as is.
                answerQuestionBean.numberOfQuestions = if(oldTopicCount == 0) judgeDefaultQuestionNum else oldTopicCount
                if(newTopicScore != 0L){//有指定题目分值， 则题目分值修改为指定分值
                    answerQuestionBean.scorePerQuestion = newTopicScore
                }
                showJudgeQuestionDialog(answerQuestionBean, MODE_ADD, false)
            }

            SheetQuestionType.RECORDING -> {
                var answerQuestionBean = AnswerQuestionBean(100000L)
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.titleIndex = titleIndex
                answerQuestionBean.numberOfQuestions = 1
                showRecordingQuestionDialog(answerQuestionBean, MODE_ADD)
            }
            SheetQuestionType.COMPOUND -> {
                // The count still available to the compound dialog is 200 minus the questions
                // already on the sheet, floored at zero. For example, 185 existing gives 15, and
                // 230 existing gives 0 rather than -30.
                var params = SheetCreateCompoundView.Params(this,
                        (200L - totalQuestionCount).coerceAtLeast(0L))
                CompoundQuestionCreateDialog.newInstance(params) { param ->
                    SheetHelper.createCompound(rlSheetList, titleIndex, param.buildCreateCompoundParam())
                    setTopicCountAndScoreToView()
                }.show(supportFragmentManager)
            }

            else -> LogUtils.i(EditAnswerSheetAct::class.java, "未知题型")
        }
        AppMethodBeat.o(3836)
    }

    /**
     * 编辑题目
     * @param systemType                编辑题目类型
     * @param score                     编辑题分值
     * @param questionIdSet             编辑题id列表
     * @param titleIndexSet             编辑题所在 titleIndex 列表
     * @param optionNum                 选择题选项数量
     * @param isSplitSpaceOrChangeOption 是否是 拆分空格 或 更改选项, 不是单独编辑的时候isSplitSpaceOrChangeOption=true
     * @param checkScore                计分选项
     * @param halfRules                 半对规则
     * @param errorRules                错误规则
     * @param deductScore               部分正确得分
     * @param unansweredScore           未作答得分
     * @param isSplit                   true 拆分， false 合并
     */
    private fun onEditQuestion(systemType: SheetQuestionType, score: Long,
                               questionIdSet: Set<String>, titleIndexSet: Set<Int>, optionNum: Int,
                               isSplitSpaceOrChangeOption: Boolean?, checkScore: Long,
                               halfRules: Int?, errorRules: Int?, deductScore: Long?,
                               unansweredScore: Long?, isSplit: Boolean? = false) {
        AppMethodBeat.i(3855)
        val defaultQuestionNum = 1
        when (systemType) {
            SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {
                // The bean is rebuilt from the current values on every edit, and scoreOfOrigin
                // keeps the score the edit started from.
                var answerQuestionBean = ChoiceAnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.numberOfOptions = optionNum
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                answerQuestionBean.checkScore = checkScore
                val choiceTopicFormEnum =
                        when (systemType) {
                            SheetQuestionType.CHOICE_SINGLE -> {
                                ChoiceTopicFormEnum.SINGLE_CHOICE
                            }
                            SheetQuestionType.CHOICE_MULTI -> {
                                ChoiceTopicFormEnum.MULTIPLE_CHOICE
                            }
                            else -> ChoiceTopicFormEnum.SINGLE_CHOICE
                        }
                answerQuestionBean.topicForm = choiceTopicFormEnum
                answerQuestionBean.deductScore = deductScore
                answerQuestionBean.unansweredScore = unansweredScore
                // Batch path for split or merge. Only a split seeds two spaces per question; a
                // merge leaves spaceOfQuestions as the bean has it.
                if (isSplitSpaceOrChangeOption == true) {
                    if(isSplit == true){
                        //拆分空格
                        answerQuestionBean.spaceOfQuestions = 2
                    }
                    showBatchEditOptionDialog(answerQuestionBean, isSplit)
                } else {
                    // Half and error rules are carried only into the single-edit dialog, not into
                    // the batch option dialog.
                    answerQuestionBean.halfRules = halfRules
                    answerQuestionBean.errorRules = errorRules
                    showChoiceQuestionDialog(answerQuestionBean, MODE_EDIT)
                }
            }

            SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> {
                var answerQuestionBean = FillBlanksAnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                // For fill-blanks, optionNum carries the number of blanks per question, not a
                // choice option count.
                answerQuestionBean.spaceOfQuestions = optionNum
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                val fillBlanksTopicFormEnum =
                        when (systemType) {
                            SheetQuestionType.COMPLETION_KEYBOARD -> {
                                FillBlanksTopicFormEnum.KEYBORD
                            }
                            SheetQuestionType.COMPLETION_WRITE -> {
                                FillBlanksTopicFormEnum.HANDWRTING
                            }
                            else -> FillBlanksTopicFormEnum.KEYBORD
                        }
                answerQuestionBean.topicForm = fillBlanksTopicFormEnum
                // Fill-blanks treats the flag as a split every time, and isSplit is not consulted
                // here.
                if (isSplitSpaceOrChangeOption == true) {
                    //拆分空格
                    answerQuestionBean.spaceOfQuestions = 2
                    showBatchSplitSpaceDialog(answerQuestionBean)
                } else {
                    showFillBlanksQuestionDialog(answerQuestionBean, MODE_EDIT)
                }
            }

            SheetQuestionType.ARTS -> {
                var answerQuestionBean = AnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                // Uses the average space count of the selected questions, and falls back to 1 when
                // the helper returns null.
                answerQuestionBean.questionNumOld = SheetHelper.getAvgSpaceCountById(rlSheetList, titleIndexSet
                        , questionIdSet) ?: defaultQuestionNum
                if (isSplitSpaceOrChangeOption == true) {
                    showArtsSplitSpaceDialog(answerQuestionBean)
                } else {
                    showScoreEditDialog(systemType, answerQuestionBean)
                }
            }
            SheetQuestionType.JUDGE_RESULT -> {
                var answerQuestionBean = AnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                // Two spaces are seeded only when both flags are true. A plain edit or a merge
                // passes the bean through unchanged.
                if (isSplitSpaceOrChangeOption == true && isSplit == true) {
                    answerQuestionBean.spaceOfQuestions = 2
                }
                showJudgeQuestionDialog(answerQuestionBean, MODE_EDIT, isSplit)
            }
            SheetQuestionType.RECORDING -> {
                var answerQuestionBean = AnswerQuestionBean(score)
                answerQuestionBean.scoreOfOrigin = score
                answerQuestionBean.totalQuestionCount = totalQuestionCount
                answerQuestionBean.questionIdSet = questionIdSet
                answerQuestionBean.titleIndexSet = titleIndexSet
                answerQuestionBean.questionNumOld = SheetHelper.getAvgSpaceCountById(rlSheetList, titleIndexSet
                        , questionIdSet) ?: defaultQuestionNum
                if (isSplitSpaceOrChangeOption == true) {
                    showRecordingSplitSpaceDialog(answerQuestionBean)
                } else {
                    showScoreEditDialog(systemType, answerQuestionBean)
                }
            }
            else -> LogUtils.i(EditAnswerSheetAct::class.java, "未知题型")
        }
        AppMethodBeat.o(3855)
    }

    /**
     * 显示简答题、作文题 分解题目选择弹框
     */
    private fun showArtsSplitSpaceDialog(answerQuestionBean: AnswerQuestionBean) {
        AppMethodBeat.i(3868)
        // The current question count is read from the sheet before the dialog opens, so the dialog
        // starts from what is on the sheet now.
        var currentQuestionNum = SheetHelper.getQuestionNum(rlSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        ArtsSplitSpaceDialog.newInstance(this, answerQuestionBean, currentQuestionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                // The callback uses its own trace ids, separate from the method's, because it runs
                // later when the dialog reports a result.
                AppMethodBeat.i(3722)
                // The map is read before splitArts and applied after it. Reading it after the
                // split would hand editArtsTotalScore the already split sheet instead of the
                // totals the questions had before.
                val artsQuestionTotalScoreMap = SheetHelper.getArtsQuestionTotalScoreMap(rlSheetList)
                // When the dialog returns no new count, the selection is split into a single part.
                SheetHelper.splitArts(rlSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                SheetHelper.editArtsTotalScore(rlSheetList, artsQuestionTotalScoreMap)
                setTopicCountAndScoreToView()
                AppMethodBeat.o(3722)
            }
        })
        AppMethodBeat.o(3868)
    }

    /**
     * 显示录音题 分解题目选择弹框
     */
    private fun showRecordingSplitSpaceDialog(answerQuestionBean: AnswerQuestionBean) {
        AppMethodBeat.i(3871)
        var currentQuestionNum = SheetHelper.getQuestionNum(rlSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        RecordingSplitSpaceDialog.newInstance(this, answerQuestionBean, currentQuestionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                AppMethodBeat.i(3723)
                // Same order as the arts split: read the recording totals first, split, then write
                // them back.
                val recordingQuestionTotalScoreMap = SheetHelper.getRecordingQuestionTotalScoreMap(rlSheetList)
                SheetHelper.splitRecording(rlSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet, answerQuestionBean.questionNumNew ?: 1)
                SheetHelper.editRecordingTotalScore(rlSheetList, recordingQuestionTotalScoreMap)
                setTopicCountAndScoreToView()
                AppMethodBeat.o(3723)
            }
        })
        AppMethodBeat.o(3871)
    }

    /** 启动延迟任务 */
    private fun startDelayedTask(){
        AppMethodBeat.i(3872)
        // postDelayed does not replace an earlier post of the same Runnable, so rapid calls queue
        // several copies; run() removes the rest when the first one fires.
        delayedTaskHandler.postDelayed(this,80)
        AppMethodBeat.o(3872)
    }

    /**
     * 移除延迟任务
     */
    private fun removeDelayedTask() {
        AppMethodBeat.i(3875)
        delayedTaskHandler.removeCallbacks(this)
        delayedTaskHandler.removeCallbacks(null)
        AppMethodBeat.o(3875)
    }

    override fun run() {
        AppMethodBeat.i(3879)
        // Clearing the queue first means that several startDelayedTask calls made within the 80 ms
        // window collapse into one generateAnswerSheet run, because the extra posted copies are
        // dropped before they fire.
        removeDelayedTask()
        (presenter as EditAnswerSheetPresenter).generateAnswerSheet()
        // The file-create view is set up only when the new file-create path is switched on;
        // otherwise only the presenter runs.
        if (SheetCreateFileHelper.isUseNewFileCreate()) {
            initFileCreateWithAnswerView()
        }
        AppMethodBeat.o(3879)
    }

    companion object {

    }
}
