package com.xh.acldtch.module.answersheet.ui.impl

import android.graphics.Point
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.AddAndEditModeEnum
import com.xh.acldtch.module.answersheet.common.ChoiceTopicFormEnum
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper
import com.xh.acldtch.module.answersheet.dialogs.ChoiceQuestionsDialog
import com.xh.acldtch.module.answersheet.dialogs.CompoundQuestionCreateDialog
import com.xh.acldtch.module.answersheet.dialogs.EditAndDeleteActionPopup
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.dialogs.EditSheetQuestionNumDialog
import com.xh.acldtch.module.answersheet.dialogs.EditSheetTitleNumDialog
import com.xh.acldtch.module.answersheet.helper.SheetAddQuestionHelper
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.module.answersheet.view.fast.SheetCreateCompoundView
import com.xh.acldtch.utils.CommonUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import kotlin.NoWhenBranchMatchedException

class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView,
    View.OnClickListener,
    Runnable,
    EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {

    companion object {
        /**
         * Cap on the number of questions on one sheet. The toast text in handleAddSheetQuestion
         * also says 200, so change both together.
         */
        private const val TOTAL_QUESTION_NUM = 200L
    }

    private var editAndDeleteActionPopup: EditAndDeleteActionPopup? = null
    private var editItemSheetQuestionPopup: EditItemSheetQuestionPopup? = null

    var hasChangeScore = false

    private var totalQuestionCount = 0

    override fun hideEditItemSheetQuestionPopup() {
        AppMethodBeat.i(4350)
        editItemSheetQuestionPopup?.apply {
            if (isShowing) {
                editItemSheetQuestionPopup!!.dismiss()
            }
        }
        AppMethodBeat.o(4350)
    }

    private fun onLongQuestionEdit(
        v: View,
        uniqueId: String,
        systemType: SheetQuestionType,
        scorePerQuestion: Long,
        numberOfOptions: Int,
        checkScore: Long,
        halfRules: Int?,
        errorRules: Int?,
        deductScore: Long?,
        unansweredScore: Long?,
        parsingBean: SheetParsingBean? = null,
        cwp: SheetParsingCwpBean? = null
    ) {
        AppMethodBeat.i(4357)
        val recyclerView = findViewById<SheetRecyclerView>(R.id.rlSheetList)
        val quesAndTitlePair = SheetHelper.getQuestionAndTitleById(recyclerView, uniqueId)
            ?: run {
                // Every early return must close the AppMethodBeat section it opened, with the same
                // id, or the trace pairs stop matching. Here the question id was not found in the
                // list, so nothing is shown.
                AppMethodBeat.o(4357)
                return
            }
        val sheetTitleBean = quesAndTitlePair.first
        val sheetQuestionBean = quesAndTitlePair.second

        // Lets the popup show the parsing actions of the long-pressed question
        val setUpViewCall: (EditAndDeleteActionPopup) -> Unit = { popup ->
            popup.setUpParsing(this, v, sheetTitleBean, sheetQuestionBean, parsingBean, cwp)
        }

        showEditAndDeleteActionPopup(v, systemType,
            setUpViewCall,
            object : EditAndDeleteActionPopup.OnEditAndDeleteActionCallback {
                override fun onEdit() {
                    hideEditAndDeleteActionPopup()
                    showEditQuestionDialog(
                        uniqueId, systemType, scorePerQuestion, numberOfOptions, checkScore, halfRules, errorRules,
                        deductScore, unansweredScore
                    )
                }

                override fun onDelete() {
                    // Dismiss the popup before deleting, then refresh the totals so they match the
                    // shortened list.
                    hideEditAndDeleteActionPopup()
                    SheetHelper.deleteQuestion(findViewById<SheetRecyclerView>(R.id.rlSheetList), uniqueId)
                    setTopicCountAndScoreToView()
                }
            })
        AppMethodBeat.o(4357)
    }

    fun handleAddSheetQuestion(
        levelEnum: SheetTopicLevelEnum,
        sheetTitleBean: SheetTitleBean,
        sheetQuestionBean: SheetQuestionBean,
    ) {
        AppMethodBeat.i(4372)
        //计算还能添加的题目
        val remainCount = (TOTAL_QUESTION_NUM - totalQuestionCount).coerceAtLeast(0L)
        if (levelEnum == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST && sheetTitleBean.systemType == SheetQuestionType.COMPOUND) {
            // 大题复制下的复合题
            val params = SheetCreateCompoundView.Params(this, remainCount)
            CompoundQuestionCreateDialog.newInstance(params) {
                AppMethodBeat.i(3796)
                val recyclerView = findViewById<SheetRecyclerView>(R.id.rlSheetList)
                SheetHelper.addQuestionIntoQuestionAfter(
                    recyclerView,
                    sheetQuestionBean.id,
                    SheetTopicLevelEnum.LEVEL_TOPIC_FIRST,
                    it.buildCreateCompoundParam()
                )
                setTopicCountAndScoreToView()
                AppMethodBeat.o(3796)
            }.show(supportFragmentManager)
        } else {
            //添加小题跟大题无关 不管是复合题还是普通题 只走一套逻辑
            if (levelEnum == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST && remainCount < 1) {
                //添加大题校验
                ToastHelper.showShort("添加的题目总量最多不能超过200题")
                // Close the trace section before this early return.
                AppMethodBeat.o(4372)
                return
            }
            val recyclerView = findViewById<SheetRecyclerView>(R.id.rlSheetList)
            SheetAddQuestionHelper.copyQuestionIntoAfter(recyclerView, levelEnum, sheetQuestionBean)
            setTopicCountAndScoreToView()
        }
        AppMethodBeat.o(4372)
    }

    private fun showEditAndDeleteActionPopup(
        v: View,
        sheetQuestionType: SheetQuestionType?,
        function: (EditAndDeleteActionPopup) -> Unit,
        callback: EditAndDeleteActionPopup.OnEditAndDeleteActionCallback,
    ) {
        AppMethodBeat.i(4381)

        // A new popup is built on each long press, and the field then points at the newest one.
        // hideEditAndDeleteActionPopup only reaches that one.
        editAndDeleteActionPopup = EditAndDeleteActionPopup(this)
        editAndDeleteActionPopup?.apply {

            setOnEditAndDeleteActionCallback(callback)

            //开放接口设置view
            setUpView(function)

            when (sheetQuestionType) {
                SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI -> {
                    show(v)
                }

                SheetQuestionType.COMPLETION_KEYBOARD -> {
                    // Keyboard completion items store their anchor offset under the tag_point key.
                    // A missing or wrong-typed tag falls back to offset 0,0.
                    val point = v.getTag(R.id.tag_point) as? Point
                    show(v, point?.x ?: 0, point?.y ?: 0)
                }

                SheetQuestionType.ARTS, SheetQuestionType.RECORDING, SheetQuestionType.COMPLETION_WRITE -> {
                    // These types store the offset in the view's plain tag, not under tag_point.
                    // Keep the two in step with whoever sets the tags.
                    val point = v.tag as? Point
                    show(v, point?.x ?: 0, point?.y ?: 0)
                }

                else -> {
                    show(v)
                }
            }
        }
        AppMethodBeat.o(4381)
    }

    override fun hideEditAndDeleteActionPopup() {
        AppMethodBeat.i(4385)
        editAndDeleteActionPopup?.apply {
            // Dismiss only while showing, so calling this with no visible popup is a no-op.
            if (isShowing) {
                editAndDeleteActionPopup!!.dismiss()
            }
        }
        AppMethodBeat.o(4385)
    }


    override fun dismissAllPopup() {
        AppMethodBeat.i(4388)
        hideAddSheetQuestionTypePopup()
        hideEditItemSheetQuestionPopup()
        hideEditAndDeleteActionPopup()
        // Closing every popup also stops the accessory player, so audio does not keep playing
        // after the editing UI is gone.
        RecordingManager.closeAccessoryPlayer()
        AppMethodBeat.o(4388)
    }

    override fun onEditQuestionType(
        titleIndex: Int,
        sheetQuestionType: SheetQuestionType?
    ) {
        AppMethodBeat.i(4395)
        onAddQuestion(titleIndex, sheetQuestionType)
        AppMethodBeat.o(4395)
    }

    override fun onEditQuestionTitle(title: SheetTitleBean) {
        AppMethodBeat.i(4397)
        showEditTitleNumDialog(title)
        AppMethodBeat.o(4397)
    }

    private fun showEditTitleNumDialog(title: SheetTitleBean) {
        AppMethodBeat.i(4400)
        EditSheetTitleNumDialog.newInstance(this, title, object : EditSheetTitleNumDialog.Callback {
            override fun confirm(sheetTitleBean: SheetTitleBean) {
                AppMethodBeat.i(3802)
                val adapter = this@EditAnswerSheetAct.findViewById<SheetRecyclerView?>(R.id.rlSheetList)?.adapter
                // The view may be missing by the time the dialog confirms, so both the lookup and
                // the adapter are treated as nullable.
                adapter?.notifyItemChangedByBean(sheetTitleBean,
                    "PAYLOAD_CHANGE_TITLE"
                )
                AppMethodBeat.o(3802)
            }

        })
        AppMethodBeat.o(4400)
    }

    private fun showEditQuestionNumDialog(questionBean: SheetQuestionBean) {
        AppMethodBeat.i(4403)
        EditSheetQuestionNumDialog.newInstance(this, questionBean, object : EditSheetQuestionNumDialog.Callback {
            override fun confirm(sheetQuestionBean: SheetQuestionBean) {
                AppMethodBeat.i(3800)
                val adapter = findViewById<SheetRecyclerView>(R.id.rlSheetList).adapter
                adapter?.updateNumByQuestionBean(questionBean)
                AppMethodBeat.o(3800)
            }

        })
        AppMethodBeat.o(4403)
    }

    override fun moveUp(titleIndex: Int, sheetQuestionType: SheetQuestionType?) {
        AppMethodBeat.i(4408)
        SheetHelper.upTitle(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)
        AppMethodBeat.o(4408)
    }

    override fun moveDown(titleIndex: Int, sheetQuestionType: SheetQuestionType?) {
        AppMethodBeat.i(4410)
        SheetHelper.downTitle(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)
        AppMethodBeat.o(4410)
    }

    override fun delete(titleIndex: Int, sheetQuestionType: SheetQuestionType?) {
        AppMethodBeat.i(4413)
        if (SheetHelper.containsQuestions(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)){
            //有小题 二次提示
            CommonUtil.showNoTitleTipDialog(this,
                "删除大题时会将小题一并删除",
                R.string.confirmText, R.color.bg_F3352F,
                R.string.cancel, R.color.gray,
                object : BaseCustomDialog.DialogCommonListener{
                    override fun onClickConfirm() {
                        AppMethodBeat.i(3695)
                        SheetHelper.deleteTitle(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)
                        // Totals are refreshed only after the confirmed delete, since the dialog
                        // returns before the user answers.
                        setTopicCountAndScoreToView()
                        AppMethodBeat.o(3695)
                    }

                }
            )
        }else{
            SheetHelper.deleteTitle(findViewById<SheetRecyclerView>(R.id.rlSheetList), titleIndex)
            setTopicCountAndScoreToView()
        }
        AppMethodBeat.o(4413)
    }

    fun modifyQuestionType(titleIndex: Int, sheetQuestionType: SheetQuestionType) {
        AppMethodBeat.i(4416)
        SheetCreateFileHelper.modifyTitleQuestionType(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            titleIndex,
            sheetQuestionType
        )
        AppMethodBeat.o(4416)
    }

    private fun isChangeScoreOfEditQuestion(answerQuestionBean: AnswerQuestionBean) : Boolean{
        AppMethodBeat.i(4419)
        // True when the entered per-question score differs from the score the question started
        // with.
        if (answerQuestionBean.scoreOfOrigin != answerQuestionBean.scorePerQuestion) {
            AppMethodBeat.o(4419)
            return true
        } else {
            AppMethodBeat.o(4419)
            return false
        }

    }

    override fun showChoiceQuestionDialog(choiceAnswerQuestionBean: ChoiceAnswerQuestionBean, mode: AddAndEditModeEnum) {
        AppMethodBeat.i(4429)
        val questionNum = SheetHelper.getQuestionNum(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            choiceAnswerQuestionBean.titleIndexSet,
            choiceAnswerQuestionBean.questionIdSet
        )
        //如果有子筐 需要保存子框集合
        choiceAnswerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(
            findViewById<SheetRecyclerView>(R.id.rlSheetList),
            choiceAnswerQuestionBean.titleIndexSet,
            choiceAnswerQuestionBean.questionIdSet
        )

        ChoiceQuestionsDialog.newInstance(this, mode, choiceAnswerQuestionBean, questionNum, object : OnAnswerQuestionResultCallback{
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                AppMethodBeat.i(3803)
                // The result is cast to ChoiceAnswerQuestionBean, so a result of any other type
                // fails with a ClassCastException.
                val hasMultipleAnswers = when ((answerQuestionBean as ChoiceAnswerQuestionBean).topicForm) {
                    ChoiceTopicFormEnum.SINGLE_CHOICE -> false
                    ChoiceTopicFormEnum.MULTIPLE_CHOICE -> true
                    else -> {
                        // Close the trace section before throwing for an unknown topic form.
                        AppMethodBeat.o(3803)
                        throw NoWhenBranchMatchedException()
                    }
                }
                // hasChangeScore is only ever set to true here, never reset, so one changed score
                // keeps it true for the rest of this screen.
                if (isChangeScoreOfEditQuestion(answerQuestionBean)){
                    hasChangeScore = true
                }
                // Adding uses a single title index and a question count. Editing uses the selected
                // title and question id sets and also applies the spacing.
                when (isAdd) {
                    true -> {
                        SheetHelper.createChoice(
                            findViewById(R.id.rlSheetList), answerQuestionBean.titleIndex,
                            answerQuestionBean.numberOfQuestions, answerQuestionBean.scorePerQuestion, answerQuestionBean.numberOfOptions, hasMultipleAnswers,
                            answerQuestionBean.checkScore, answerQuestionBean.halfRules, answerQuestionBean.errorRules
                        )
                    }
                    false -> {
                        SheetHelper.editChoice(
                            findViewById(R.id.rlSheetList), answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet,
                            answerQuestionBean.scorePerQuestion, answerQuestionBean.numberOfOptions, hasMultipleAnswers,
                            answerQuestionBean.checkScore, answerQuestionBean.halfRules, answerQuestionBean.errorRules,
                            spaceOfQuestions = answerQuestionBean.spaceOfQuestions
                        )
                    }
                }
                // Counts and scores are refreshed after both add and edit, since either can change
                // the totals.
                setTopicCountAndScoreToView()
                AppMethodBeat.o(3803)
            }

        })
        AppMethodBeat.o(4429)
    }

}
