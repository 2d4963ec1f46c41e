package com.xh.acldtch.module.answersheet.ui.impl

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetSubjectiveLayout
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.ChoiceAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.FillBlanksAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.GenerateAnswerQuestionBean
import com.xh.acldtch.module.answersheet.bean.SheetFastCreateParam
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.SheetConst
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.cratefile.SheetCrateFileParams
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.dialogs.EditOptionDialog
import com.xh.acldtch.module.answersheet.dialogs.ModifyAnswerTitleDialog
import com.xh.acldtch.module.answersheet.dialogs.SheetArrangeAndSaveDialog
import com.xh.acldtch.module.answersheet.dialogs.SplitSpaceDialog
import com.xh.acldtch.module.answersheet.enums.SheetCreateTypeEnum
import com.xh.acldtch.module.answersheet.presenter.impl.EditAnswerSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity
import com.xh.acldtch.widget.dialogs.HomeworkAssignmentDialog
import com.xh.acldtch.widget.dialogs.HomeworkDialogEnum
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible

// This excerpt shows part of the answer-sheet editing activity: the handlers that open
// the editing dialogs, fill the sheet list from fast or file creation, and arrange or save
// the sheet. The members it uses from the rest of the class are:
//   fun setTitleName(titleName: String)
//   fun setSheetName(titleName: String, topics: Int, scores: Long)
//   fun setTotalTopicsAndScores(topics: Int, scores: Long)
//   fun isChangeScopeStatus(): Boolean
//   private inner class HomeworkAssImpl : AbstractHomeworkAssImpl
class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView,
    View.OnClickListener, Runnable, EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {

    companion object

    private var totalQuestionCount = 0 // 总题目数
    private var totalScore = 0L // 总分
    private var isConfigurationChange = false

    /** 是否带听写卷 */
    private var listenWrite = false

    override fun showSheetArrangeAndSaveDialog() {
        val sheetBean = getSaveSheetData()
        // Stop with a toast when nothing can be saved: no sheet data, no questions, or no titles.
        // Neither dialog opens in that case.
        if (sheetBean == null || sheetBean.questionBeen.isNullOrEmpty() || sheetBean.titleBeen.isNullOrEmpty()) {
            showToast("请为答题卡添加题型")
            return
        }
        val haveAnswerByAllChoiceJudge =
            SheetHelper.haveAnswerByAllChoiceJudge(rlSheetList)
        // When every choice and judge question already has an answer, go straight to the homework
        // assignment dialog. Otherwise offer arrange-or-save, and the save path keeps the model
        // type the user picked.
        if (haveAnswerByAllChoiceJudge) {
            HomeworkAssignmentDialog.showHomeworkAssDialog(
                this,
                HomeworkDialogEnum.SHEET_WORK_OF_EDIT,
                HomeworkAssImpl(sheetBean)
            )
        } else {
            SheetArrangeAndSaveDialog.newInstance(this,
                object : SheetArrangeAndSaveDialog.OnSheetArrangeAndSaveCallback {
                    override fun onSaveSheet(modelType: Int) {
                        toSave(sheetBean, modelType)
                    }
                })
        }
    }
    override fun showBatchSplitSpaceDialog(fillBlanksAnswerQuestionBean: FillBlanksAnswerQuestionBean) {
        val checkedCount = getString(R.string.edit_answer_sheet_checked_count, mSelectedItemCount)
        // Fill the level set from the current list before the dialog opens, so the dialog works on
        // the levels of the selected titles and questions.
        fillBlanksAnswerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(rlSheetList,
            fillBlanksAnswerQuestionBean.titleIndexSet,
            fillBlanksAnswerQuestionBean.questionIdSet)
        SplitSpaceDialog.newInstance(this, fillBlanksAnswerQuestionBean, checkedCount,
            object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                SheetHelper.splitCompletion(rlSheetList,
                    answerQuestionBean.titleIndexSet,
                    answerQuestionBean.questionIdSet,
                    fillBlanksAnswerQuestionBean.spaceOfQuestions,
                    answerQuestionBean.isShowBlankNum
                )
                // Recount totals after the split changes the question structure, then refresh the
                // selection.
                setTopicCountAndScoreToView()
                SheetHelper.getSelectItems(rlSheetList)
            }
        })
    }

    private inner class BatchEditOptionCallback(private val isSplit: Boolean?, private val activity: EditAnswerSheetAct?,
                                                private val choiceAnswerQuestionBean: ChoiceAnswerQuestionBean
    ) : OnAnswerQuestionResultCallback {
        /**
         * Applies the option edit to the titles and questions in the result, using the split mode
         * given when the dialog was opened.
         */
        override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
            SheetHelper.splitOption(rlSheetList,
                answerQuestionBean.titleIndexSet,
                answerQuestionBean.questionIdSet,
                answerQuestionBean.optionValue,
                answerQuestionBean.isHideOption, isSplit)
            setTopicCountAndScoreToView()
            SheetHelper.getSelectItems(rlSheetList)
        }
    }

    override fun showBatchEditOptionDialog(choiceAnswerQuestionBean: ChoiceAnswerQuestionBean, isSplit: Boolean?) {
        val questionNum = SheetHelper.getQuestionNum(rlSheetList,
        choiceAnswerQuestionBean.titleIndexSet, choiceAnswerQuestionBean.questionIdSet)
        choiceAnswerQuestionBean.levelSet = SheetHelper.getSplitCompletionLevelSet(rlSheetList,
            choiceAnswerQuestionBean.titleIndexSet,
            choiceAnswerQuestionBean.questionIdSet)
        EditOptionDialog.newInstance(this, choiceAnswerQuestionBean, questionNum, isSplit,
        BatchEditOptionCallback(isSplit, this, choiceAnswerQuestionBean))
    }

    override fun generateAnswerSheetToView(generateAnswerQuestionBean: GenerateAnswerQuestionBean) {
        SheetHelper.fastCreateSheet(rlSheetList,
            generateAnswerQuestionBean.numberOfChoice,
            generateAnswerQuestionBean.numberOfFillBlanks,
            generateAnswerQuestionBean.numberOfShortAnswer,
            generateAnswerQuestionBean.numberOfRecording,
            listenWrite,
            onEditListener,
            onFocusChange)
        setTopicCountAndScoreToView()
    }

    override fun fastAnswerSheetToView(sheetFastCreateParam: SheetFastCreateParam) {
        // Store the listen-write flag before building, because the sheet is created with it. With
        // listen-write on, question numbering, blank splitting and option moving are hidden.
        listenWrite = sheetFastCreateParam.listenWrite
        // 有听写卷的情况下不能设置topic
        if (listenWrite) {
            questionNumSetting.gone()
            tvBatchSplitSpace.gone()
            tvMoveOptions.gone()
        } else {
            questionNumSetting.visible()
            tvBatchSplitSpace.visible()
            tvMoveOptions.visible()
        }
        SheetHelper.fastCreateSheet(rlSheetList,
            sheetFastCreateParam.buildTitleParam(),
            null,
            listenWrite,
            onEditListener,
            onFocusChange)
        setTopicCountAndScoreToView()
    }

    override fun fileAnswerSheetToView(sheetFileCreateParam: SheetCrateFileParams) {
        val result = sheetFileCreateParam.buildParam()
        val sheetName = sheetFileCreateParam.getSheetName()
        // A blank or missing file name keeps the current title.
        if (!sheetName.isNullOrBlank()) {
            presenter.sheetTitle = sheetName
        }
        SheetHelper.fastCreateSheet(rlSheetList,
            result.titleList, result.sheetParsing, listenWrite, onEditListener, onFocusChange)
        // 把文件创建参数写入答题卡扩展数据
        SheetHelper.updateSheetExtDataDto(rlSheetList) { extDataDto ->
            sheetFileCreateParam.updateExtData(extDataDto)
        }
        setTopicCountAndScoreToView()
    }

    override fun setAnswerSheetListData(sheetBean: SheetBean?) {
        // A null bean counts as no listen-write.
        listenWrite = (sheetBean?.isListenWrite ?: false)
        SheetHelper.setData(rlSheetList, SheetScene.edit,
            sheetBean, null, onEditListener, onFocusChange)
        setTopicCountAndScoreToView()
    }

    private var mSelectedItemCount = 0 // 选中的题目数
    override fun setTopicCountAndScoreToView() {
        totalQuestionCount = SheetHelper.getTotalQuestionCount(rlSheetList)
        totalScore = SheetHelper.getTotalScore(rlSheetList)
        setTotalTopicsAndScores(totalQuestionCount, totalScore)
        // With no title, show the default create title; otherwise show the name with the current
        // question count and total score.
        if (TextUtils.isEmpty(presenter.sheetTitle)) {
            setTitleName(resources.getString(R.string.create_answer_sheet))
        } else {
            setSheetName(presenter.sheetTitle ?: "", totalQuestionCount, totalScore)
        }
    }

    /**
     * **跳转到布置作业**
     */
    override fun toArrange(sheetBean: SheetBean, workType: Int) {
        // Fall back to the presenter's sheet id first. An edited sheet then has its id cleared, so
        // a new sheet is generated. The clearing must come after the fallback.
        if (TextUtils.isEmpty(sheetBean.sheetId)) {
            sheetBean.sheetId = presenter.answerSheetId
        }
        // 进行比对 答题卡是否修改过，需要把sheetId设置为空 生成新的答题卡并去布置
        val dataChanged = SheetHelper.isDataChanged(rlSheetList)
        if (dataChanged) {
            sheetBean.sheetId = null
        }
        val sheetTitle = presenter?.sheetTitle
        val pageInfo = SheetConst.generateSheetName(sheetTitle)
        val totalScore = SheetHelper.getTotalScore(rlSheetList)
        val sheetRequestBean = SheetDataHelper.performSheetBeanToSheetRequestBean(
            SheetCreateTypeEnum.HISTORY.getModeType(), sheetBean)
        // fractionState is only ever null (score scope unchanged) or true; it is never false.
        if (!isChangeScopeStatus()) { //未修改分值时把分值的参数置为null
            sheetRequestBean.fractionState = null
        } else {
            sheetRequestBean.fractionState = true
        }
        // Nulls are dropped, and the same filtered list goes to both the request and the entity.
        val attachments = presenter.attachMents.filterNotNull()
        sheetRequestBean.attachments = attachments
        val entity = SetHomeworkParamsEntity(workType, 1)
        entity.workName = pageInfo //设置答题卡的名称
        entity.sheetScore = totalScore
        entity.showSheetScoreDialog = hasChangeScore
        entity.subjectId = XhTchApplication.getXhApplication().subjectId
        entity.gradeId = XhTchApplication.getXhApplication().gradeId
        entity.createNewSheet = true
        entity.showAnswerOfPhotoSwitch = SheetHelper.hasArts(sheetBean)
        entity.hasSheetRecordingTopic = SheetHelper.hasRecordingTopic(sheetBean)
        //处理编辑作业修改作业类型的情况
        entity.workListBean = presenter?.copyWorkReqBean
        // When an existing homework is being edited, an unchanged sheet reuses its scanWorkId and
        // only the work type changes. A changed sheet gets no id and is created again.
        if (null != entity.workListBean) {
            if (SheetHelper.isDataChanged(rlSheetList)) {
                // 答题卡修改过，重新生成答题卡
                sheetRequestBean.sheetId = null
                entity.createNewSheet = true
            } else {
                // 答题卡没有修改过，修改作业类型
                sheetRequestBean.sheetId = presenter.copyWorkReqBean?.scanWorkId
                entity.createNewSheet = false
            }
        }
        entity.sheetRequestBean = sheetRequestBean
        isConfigurationChange = true

        entity.attachments = attachments
        RouteManager.toSetHomeworkAct(this, entity)
    }
    /**
     * **保存答题卡**
     */
    override fun toSave(sheetBean: SheetBean, modelType: Int) {
        val sheetTitle = presenter?.sheetTitle
        val pageInfo = SheetConst.generateSheetName(sheetTitle)
        // History saves pass "TYPE_SHEET_HISTORY" and template saves pass "TYPE_SHEET"; other
        // model types get no type.
        ModifyAnswerTitleDialog.newInstance(
            this,
            if (SheetCreateTypeEnum.HISTORY.getModeType() == modelType) {
                "TYPE_SHEET_HISTORY"
            } else if (SheetCreateTypeEnum.MINE_TEMPLATE.getModeType() == modelType) {
                "TYPE_SHEET"
            } else {
                ""
            },
            R.string.save,
            R.string.most_word_count,
            pageInfo,
            50,
            XhTchApplication.getXhApplication().subjectId,
            XhTchApplication.getXhApplication().gradeId,
            object : ModifyAnswerTitleDialog.OnModifyAnswerTitleCallback {
                override fun onModifyAnswerTitle(answerTitle: String, subjectId: Int, gradeId: Int) {
                    // Saving uses the title, subject and grade returned by the dialog, not the
                    // application values passed in.
                    presenter.onSaveSheet(answerTitle,modelType,sheetBean,subjectId,gradeId)
                }
            }
        )
    }
    private var hasChangeScore = false

    private fun getSaveSheetData(): SheetBean? {
        // Returns null when the list has no data, before any file-creation handling.
        val sheetData = SheetHelper.getSheetData(rlSheetList)
        if (sheetData == null) {
            return sheetData
        }
        if (presenter.isFromFileCrate()) {
            // Sheets created from a file are prepared here before saving.
            SheetCreateFileHelper.saveSheetBefore(sheetData)
        }
        // The current listen-write flag is written on every call, so saved data matches the mode
        // shown.
        sheetData.isListenWrite = listenWrite
        return sheetData
    }
    /**
     * 输入完成时清除焦点并收起键盘
     */
    private val onEditListener = TextView.OnEditorActionListener { _, _, _ ->
        val currentFocus = currentFocus
        currentFocus?.clearFocus()
        SheetHelper.hideKeyboard(currentFocus)
        false
    }
    private val onFocusChange = View.OnFocusChangeListener { view, hasFocus ->
        if (view != null && view.parent != null) {
            // The focused view must sit exactly three levels below a SheetSubjectiveLayout.
            val layoutItem = view.parent.parent.parent as SheetSubjectiveLayout
            if (layoutItem.bean != null) {
                // The focus state is kept in the item bean, so it does not depend on the view
                // alone.
                layoutItem.bean.isFocus = hasFocus
            }
        }
    }

}
