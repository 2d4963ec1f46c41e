package com.xh.acldtch.module.answersheet.ui.impl

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.event.TitleScoreEvent
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.holder.ArtsHolder
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.enums.SheetCreateTypeEnum
import com.xh.acldtch.module.answersheet.helper.SheetTchHelper
import com.xh.acldtch.module.answersheet.presenter.impl.EditAnswerSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView, View.OnClickListener,
        Runnable, EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {

    private var mTitleIndexSet: Set<Int>? = null
    private var mQuestionIdSet: Set<String>? = null

    private var mSelectedItemCount: Int = 0

    var listenWrite = false

    override fun showBackDialog() {
        var sheetBean = getSaveSheetData()
        // If there are no questions or no titles, there is nothing to save, so the screen closes
        // without a prompt.
        if (sheetBean != null && !Utils.isListEmpty(sheetBean.questionBeen) && !Utils.isListEmpty(sheetBean.titleBeen)) {
            // An existing sheet whose list is unchanged closes without asking to save. A new
            // sheet, or one with edits, always gets the save prompt.
            if (!TextUtils.isEmpty((presenter as EditAnswerSheetPresenter).answerSheetId) && !SheetHelper.isDataChanged(rlSheetList)) { //没有之前的答案做修改 并且 数据未做更改 则直接退出不走保存的逻辑
                finishView()
                return
            }
            BaseTipDialog.newInstance(this)
                    .setMainBodyTextString(resources.getString(R.string.answer_sheet_back_tips))
                    .setTitleNameText(resources.getString(R.string.modify_sheet_answer_name))
                    .setPostiveTextId(R.string.save)
                    .setPositiveButtonTextColor(R.color.green_light)
                    .setNegativeTextId(R.string.do_not_save)
                    .setNegativeButtonTextColor(R.color.gray)
                    .setOutsideCancel(true)
                    .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener {
                        override fun onClickCancel() {
                            // Choosing not to save throws away the temp file kept while creating
                            // the sheet.
                            SheetTchHelper.deleteCreateTempFile()
                            finishView()
                        }

                        override fun onClickConfirm() {
                            toSave(sheetBean, SheetCreateTypeEnum.HISTORY.modeType)
                        }

                    }).setShowType(0).showDialog()
            return
        }
        finishView()
    }

    override fun finishView() {
        finish()
    }

    private var mSheetQuestionType: SheetQuestionType? = null

    override fun onClick(v: View?) {
        // Any open popup is closed before a click is handled, so at most one stays visible.
        dismissAllPopup()
        when (v?.id) {
            R.id.ivBack -> showBackDialog() //返回
            R.id.ivArrows -> showAddSheetQuestionTypePopup(v) //各种类别弹框
            R.id.tvAddFillBlank -> closeEnterAnswerTips(true, true)
            R.id.tvEditSheet -> showViewCreateOrEditMode(true) //进入编辑
            R.id.tvBatchEdit -> showViewCreateOrEditMode(false) //退出编辑
            R.id.tvBatchDelete -> { //删除
                SheetHelper.delSheetElement(rlSheetList, mTitleIndexSet, mQuestionIdSet)
                // The deleted items were the selection, so the selection and its type are cleared.
                // The batch buttons are then turned off until something new is selected.
                mTitleIndexSet = null
                mQuestionIdSet = null
                mSheetQuestionType = null
                setDeleteButtonEnable(false)
                setBatchEditButtonEnable(false)
                setDoAndNotEnable(false)
                setTopicCountAndScoreToView() //实时更新数据
                setOptionsOrSplitButton(isShowEditOptions = false, isShowEditSpace = false)
                rlSheetList?.scrollBy(0, 1)
            }
            R.id.tvBatchDo -> { //设置分值
                // Batch actions need a selection. A null type means nothing is selected.
                if (mSheetQuestionType == null) {
                    return
                }
                val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
                val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
                mQuestionIdSet?.let {
                    hashQuestionIdSet.addAll(it)
                }
                mTitleIndexSet?.let {
                    hashTitleIndexSet.addAll(it)
                }

                val answerBean = AnswerQuestionBean(20000L)
                answerBean.titleIndexSet = mTitleIndexSet
                answerBean.questionIdSet = mQuestionIdSet
                var score = SheetHelper.getAvgScoreByIdAll(rlSheetList, answerBean.titleIndexSet, answerBean.questionIdSet)
                answerBean.scorePerQuestion = score ?: 20000L
                val item = rlSheetList.adapter?.getQuestion(answerBean.titleIndexSet, answerBean.questionIdSet)
                // Half-credit and wrong-answer rules come from the first selected item. They are
                // used only when every selected item is multiple choice.
                if (!item.isNullOrEmpty()) {
                    val sheetQuestionBean = item.first()
                    answerBean.isHaveMultiChoice = item.all { it.questionType == SheetQuestionType.CHOICE_MULTI } //判断题号选中的是否都是多选 如果都是多选题,那么 答案规则就可以生效
                    if (answerBean.isHaveMultiChoice) {
                        answerBean.halfRules = sheetQuestionBean.halfRules
                        answerBean.errorRules = sheetQuestionBean.errorRules
                    }
                }
                showBatchSetScoreDialog(answerBean, false)
            }
            R.id.tvSplitLine -> {//增加题目分割线
                if (mSheetQuestionType == null) {
                    return
                }
                val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
                val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
                // The selection is copied into new ordered sets, so the helper gets mutable sets
                // in selection order and the stored selection stays as it is.
                mQuestionIdSet?.let {
                    hashQuestionIdSet.addAll(it)
                }
                mTitleIndexSet?.let {
                    hashTitleIndexSet.addAll(it)
                }
                SheetHelper.edit(rlSheetList, hashTitleIndexSet, hashQuestionIdSet, true)
            }
            R.id.tvSplitQuestion, R.id.tvBatchSplitSpace -> { //拆分各种类型
                if (mSheetQuestionType == null) {
                    return
                }
                val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
                val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
                mQuestionIdSet?.let {
                    hashQuestionIdSet.addAll(it)
                }
                mTitleIndexSet?.let {
                    hashTitleIndexSet.addAll(it)
                }

                // A split creates 4 options for choice questions and 1 blank for completion
                // questions. Every other type gets 0.
                val count = when (mSheetQuestionType) {
                    SheetQuestionType.CHOICE_SINGLE,
                    SheetQuestionType.CHOICE_MULTI,
                    -> 4 //如果是选择就是4个选项
                    SheetQuestionType.COMPLETION_KEYBOARD,
                    SheetQuestionType.COMPLETION_WRITE,
                    -> 1 //如果是填空或者填写就是1个空
                    else -> 0
                }
                onEditQuestion(
                        mSheetQuestionType!!,
                        20000L,
                        hashQuestionIdSet,
                        hashTitleIndexSet,
                        count,
                        true,
                        20000L,
                        null,
                        null,
                        null,
                        null,
                        v == tvBatchSplitSpace
                )
            }
            R.id.tvConfirm -> { //保存
                // With listenWrite set, every row must finish OCR before the save dialog opens.
                // Otherwise the dialog opens at once.
                if (listenWrite) {
                    checkOcr()
                } else {
                    showSheetArrangeAndSaveDialog()
                }
            }
            R.id.tvRelevant -> {//关联...
                var sheetBean = SheetHelper.getPreview(rlSheetList)
                RouteManager.toSetSheetQuestionNum(this@EditAnswerSheetAct, 1001, sheetBean)
            }
            R.id.tvEditOptions -> {
                if (mSheetQuestionType == null) {
                    return
                }
                val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
                val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
                mQuestionIdSet?.let {
                    hashQuestionIdSet.addAll(it)
                }
                mTitleIndexSet?.let {
                    hashTitleIndexSet.addAll(it)
                }
                SheetHelper.edit(rlSheetList, hashTitleIndexSet, hashQuestionIdSet, false)
            }
            R.id.llOptionSettings -> {//选项排列
                onMoveOptions()
            }
        }
    }

    private fun checkOcr() {
        // Returns -1 once no row needs OCR. Each round handles one row and then runs again, so the
        // progress dialog stays up until the last row is done.
        val position: Int = SheetHelper.needOcrPosition(rlSheetList)
        if (-1 != position) { //开始ocr取值
            // Scrolling first lets the RecyclerView bind the holder that doJob waits for.
            rlSheetList.scrollToPosition(position)
            showProgress("答案生成中，请稍后")
            doJob(position) {
                checkOcr()
            }
        } else {
            hideProgress()
            showSheetArrangeAndSaveDialog()
        }
    }

    // 等待对应位置的 ViewHolder 出现后再取值，未出现则延时重试
    private fun doJob(position: Int, run: () -> Unit) {
        // Each try waits 300 ms. If the ViewHolder for the position is not bound yet, it tries
        // again with no limit. This depends on the earlier scrollToPosition bringing the row on
        // screen.
        rlSheetList.postDelayed({
            val holder: RecyclerView.ViewHolder? = rlSheetList.findViewHolderForAdapterPosition(position)
            if (holder == null) {
                doJob(position, run)
                return@postDelayed
            } else {
                if (holder is ArtsHolder) {
                    // Only an ArtsHolder calls back, and it does so after getPath reports. That
                    // callback re-enters checkOcr, which looks for the next position still needing
                    // OCR.
                    holder.getPath { _, _ -> run() }
                }
            }
        }, 300)
    }

    private fun onMoveOptions() {
        val hashTitleIndexSet: MutableSet<Int> = LinkedHashSet()
        val hashQuestionIdSet: MutableSet<String> = LinkedHashSet()
        mTitleIndexSet?.let {
            hashTitleIndexSet.addAll(it)
        }
        mQuestionIdSet?.let {
            hashQuestionIdSet.addAll(it)
        }
        // With nothing selected there is nothing to move. After a move, the screen leaves edit
        // mode.
        if (hashTitleIndexSet.isEmpty() && hashQuestionIdSet.isEmpty()) {
            return
        }
        SheetHelper.handleMove(this, rlSheetList, hashTitleIndexSet, hashQuestionIdSet) {
            showViewCreateOrEditMode(false)
        }
    }

    /**
     * Runs on the main thread because it reads the list and opens a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTitleScoreSpanEvent(event: TitleScoreEvent) {
        val answerBean = AnswerQuestionBean(event.score)
        // The title set stays empty, so the score and space count are worked out from the event's
        // question ids only.
        answerBean.titleIndexSet = LinkedHashSet()
        answerBean.questionIdSet = LinkedHashSet()
        event.questionIds?.let {
            answerBean.questionIdSet?.addAll(it)
        }
        var score = SheetHelper.getAvgScoreById(rlSheetList, answerBean.titleIndexSet, answerBean.questionIdSet)
        // If no average can be worked out, the event's own score is used.
        answerBean.scorePerQuestion = score ?: event.score //计算每题的平均分
        answerBean.totalSpaceCount = SheetHelper.getTotalSpaceCountById(rlSheetList, answerBean.titleIndexSet, answerBean.questionIdSet)
        answerBean.isHaveMultiChoice = event.isHaveMulti
        answerBean.checkScore = event.checkScore
        answerBean.halfRules = event.halfRules
        answerBean.errorRules = event.errorRules
        mSelectedItemCount = 0
        answerBean.isShowQuestionNumOrSelectedCount = true
        // The second argument is true only for completion types. Types not listed here open no
        // dialog.
        when (event.questionType) {
            SheetQuestionType.CHOICE_SINGLE,
            SheetQuestionType.CHOICE_MULTI,
            SheetQuestionType.ARTS,
            SheetQuestionType.JUDGE_RESULT,
            SheetQuestionType.RECORDING,
            SheetQuestionType.COMPOUND,
            -> {
                showBatchSetScoreDialog(answerBean, false)
            }
            SheetQuestionType.COMPLETION_KEYBOARD,
            SheetQuestionType.COMPLETION_WRITE,
            -> {
                showBatchSetScoreDialog(answerBean, true)
            }
        }
    }
}
