/*
 * Shows an answer sheet that the presenter loads, either read-only or with editable scores, and
 * lets the teacher share it, assign it as homework or exam work, or open it for editing. initView
 * wires the list, the buttons and the XHAPI handler, then asks the presenter for the detail, which
 * comes back through setSheetData to fill rclSheetList and the header totals. Score edits arrive
 * as EventBus events, open BatchSetScoreDialog, write the results into the list and set
 * hasChangeScore. The save button checks that flag before it sends the changed topics. Share
 * results come back through onResponse, which can retry using the stored sheetSnapshotId.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.event.TitleScoreEvent
import com.xh.acldlib.event.TitleScoreSonEvent
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.SheetCallback
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.sheet.helper.SheetParsingDataViewHelper
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.AnswerQuestionBean
import com.xh.acldtch.module.answersheet.callback.OnAnswerQuestionResultCallback
import com.xh.acldtch.module.answersheet.common.SheetConst
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.dialogs.BatchSetScoreDialog
import com.xh.acldtch.module.answersheet.presenter.impl.AnswerSheetDetailPreImpl
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetDetailView
import com.xh.acldtch.module.home.utils.SchemaUriUtils
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.scale.ScaleUtils
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.dialogs.AbstractHomeworkAssImpl
import com.xh.acldtch.widget.dialogs.HomeworkAssignmentDialog
import com.xh.acldtch.widget.dialogs.HomeworkDialogEnum
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.open.api.IXHAPI
import com.zalnerex.open.api.IXHAPIEventHandler
import com.zalnerex.open.api.XHAPIFactory
import com.zalnerex.open.base.BaseRequest
import com.zalnerex.open.base.BaseResponse
import com.zalnerex.open.msg.SendMessageToXH
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.manager.DeviceManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.utils.VirtualKeyUtil
import com.pribelio.component.base.wrapper.toast

import kotlinx.android.synthetic.main.activity_answer_sheet_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's view, the click listener for the header and bottom-bar buttons, and
 * the event handler and request sender for the XHAPI instance created in initView.
 */
class AnswerSheetDetailActivity : BaseActivity<IAnswerSheetDetailView, AnswerSheetDetailPreImpl>(), IAnswerSheetDetailView, View.OnClickListener, IXHAPIEventHandler, ISendRequest {

    /**
     * Created in initView and detached in onDestroy. If the factory returns null it stays null,
     * and every api?. call below is then skipped.
     */
    private var api: IXHAPI? = null
    /**
     * Set by toShareResponse and read by onResponse for the old-route retry. It is null until a
     * share has started, and a -3 response is ignored while it is null.
     */
    private var sheetSnapshotId: String? = null

    /**
     * Cached only by setTopicCountAndScoreToView after a score edit. setSheetData computes its
     * totals in locals and does not touch these two fields.
     */
    private var totalQuestionCount = 0
    private var totalScore: Long = 0L
    /**
     * Reset to 0 before each dialog opens and formatted into the checked-count string, so the
     * dialogs opened from this screen show a count of 0.
     */
    private var mSelectedItemCount: Int = 0
    /**
     * Set true after any dialog result writes scores into the list, and cleared only by reset().
     * While it is false, the save button shows a toast instead of saving.
     */
    var hasChangeScore = false



    override fun initPresenter(): AnswerSheetDetailPreImpl = AnswerSheetDetailPreImpl(intent)

    /**
     * Passes the current intent to the XHAPI so that it can dispatch to onRequest or onResponse.
     * Exceptions are printed and swallowed, so a bad intent does not stop the screen.
     */
    private fun handleIntent() {
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Must come before handleIntent, which reads the activity's intent property. Without it
        // the API would see the intent the activity was first started with.
        setIntent(intent)
        handleIntent()
    }

    override fun onResume() {
        super.onResume()
        // Clears the stored recording play position each time the screen returns to the
        // foreground, as onDestroy also does.
        RecordingManager.clearRecordingPlayPosition()
    }

    override fun onDestroy() {
        super.onDestroy()
        api?.detach()
        RecordingManager.clearRecordingPlayPosition()
    }

    override fun initView() {
        super.initView()
        // The handler is registered before handleIntent runs, so an API message carried by the
        // launching intent can be dispatched at once.
        api = XHAPIFactory.createXHAPI(this)?.apply { setEventHandler(this@AnswerSheetDetailActivity) }
        handleIntent()
        setSheetTitle(presenter.sheetName)
        tvEditChange.visibility = View.GONE
        viewSpace.visibility = View.GONE
        tvArrangeSheet.visibility = View.GONE
        // The refresh spinner is stopped at once and the detail is requested again. The new data
        // arrives once more through setSheetData.
        srlRefresh.setOnRefreshListener {
            srlRefresh.isRefreshing = false
            initData()
        }
        ivShare.setOnClickListener(this)
        tvEditChange.setOnClickListener(this)
        tvArrangeSheet.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        tvSaveScore.setOnClickListener(this)

        rclSheetList.setCallback(SheetListCallback())

        presenter.setViewMode()
        // The list width is fixed to the application-wide xhWidth value, not taken from the
        // layout.
        val paddingSize = XhTchApplication.getXhApplication().xhWidth
        srlRefresh.layoutParams.width = paddingSize
        // Applies the layout for the current orientation now. setSheetData repeats this once the
        // list has been filled.
        judgeConfiguration(resources.configuration)
        showProgress("加载中", true)
        initData()
    }

    private fun initData() {
        presenter.getSheetDetail()
    }

    override fun setSheetTitle(title: String) {
        tvSheetTitle.text = title
    }

    /**
     * Hiding the bar also turns off pull-to-refresh and hides the share icon. The save button's
     * visibility does not depend on isEnable and is decided only by getIsCanModifyScore.
     */
    override fun setBottomActionBarEnable(isEnable: Boolean) {
        if (!isEnable) {
            llBottomAction.visibility = View.GONE
            srlRefresh.setEnabled(false)
            ivShare.visibility = View.GONE
        } else {
            llBottomAction.visibility = View.VISIBLE
            srlRefresh.setEnabled(true)
            ivShare.visibility = View.VISIBLE
        }
        if (presenter.getIsCanModifyScore()) {
            tvSaveScore.visibility = View.VISIBLE
        } else {
            tvSaveScore.visibility = View.GONE
        }
    }

    override fun setTotalTopicsAndScores(topics: Int, scores: Long) {
        // The raw long score goes through Convert.format and ScoreUtil.makeScoreToOrginDouble.
        // NumberUtil then rounds it to one decimal, and the result fills total_topics_and_scores
        // together with the topic count.
        val number = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(ScoreUtil.makeScoreToOrginDouble(Convert.format(scores))))
        val totalTopicsAndScores = resources.getString(R.string.total_topics_and_scores, topics, number)
        tvTitleCount.text = totalTopicsAndScores
    }


    override fun setSheetData(sheetBean: SheetBean?) {
        // The scene picks how the list renders: modifyScore when scores may be changed, otherwise
        // details.
        SheetHelper.setData(rclSheetList, if (presenter.getIsCanModifyScore()) SheetScene.modifyScore else SheetScene.details, sheetBean)
        val topics = SheetHelper.getTotalQuestionCount(rclSheetList)
        // For a sheet that cannot be edited, the presenter's preview score is shown when it is
        // non-zero. A preview of 0 falls back to the list's own summed total. Editable sheets
        // always use the list sum.
        val scores = if (presenter?.getIsCanEdit() == false) {
            presenter.getPreviewScore().let { if (0L == it) SheetHelper.getTotalScore(rclSheetList) else it }
        } else {
            SheetHelper.getTotalScore(rclSheetList)
        }
        setTotalTopicsAndScores(topics, scores)
        updateBottomLayout()
        judgeConfiguration(resources.configuration)
    }

    /**
     * Both branches show tvEditChange. When haveAnswerByAllChoiceJudge is true it gets the
     * outlined green edit_change style and the arrange button with its spacer appears. Otherwise
     * it becomes the filled use_answer_sheet button and both of those are hidden.
     */
    private fun updateBottomLayout() {
        if (SheetHelper.haveAnswerByAllChoiceJudge(rclSheetList)) {
            tvEditChange.visibility = View.VISIBLE
            tvEditChange.setBackgroundResource(R.drawable.shape_green_stroke)
            tvEditChange.text = resources.getString(R.string.edit_change)
            tvEditChange.setTextColor(ContextCompat.getColor(this, R.color.green_light))
            viewSpace.visibility = View.VISIBLE
            tvArrangeSheet.visibility = View.VISIBLE
        } else {
            tvEditChange.visibility = View.VISIBLE
            tvEditChange.setBackgroundResource(R.drawable.shape_big_round_bg_30b482_to_2da2af)
            tvEditChange.text = resources.getString(R.string.use_answer_sheet)
            tvEditChange.setTextColor(ContextCompat.getColor(this, R.color.white))
            viewSpace.visibility = View.GONE
            tvArrangeSheet.visibility = View.GONE
        }
    }

    /**
     * Builds a SetHomeworkParamsEntity from the list's current contents and opens the set-homework
     * screen. workType is 3 when called from onAssignmentWork and 5 from onAssignmentExamWork.
     * Both the question and title lists must be non-empty, otherwise only a toast is shown.
     */
    private fun toArrange(workType: Int) {
        val sheetBean = SheetHelper.getSheetData(rclSheetList)
        // listenWrite is copied before the emptiness check. A null request bean gives false.
        sheetBean?.listenWrite = presenter.requestBean?.listenWrite ?: false
        if (sheetBean != null && !Utils.isListEmpty(sheetBean.questionBeen) && !Utils.isListEmpty(sheetBean.titleBeen)) {
            // A sheet without its own id takes the presenter's sheetId, so the request bean built
            // below carries an id.
            if (TextUtils.isEmpty(sheetBean.sheetId)) {
                sheetBean.sheetId = presenter.sheetId
            }
            val sheetName = SheetConst.generateSheetName(presenter?.requestBean?.title)
            val sheetScore = SheetHelper.getTotalScore(rclSheetList)
            // -1 is passed as modelType when the request bean is null.
            val sheetRequestBean = SheetDataHelper.performSheetBeanToSheetRequestBean(presenter.requestBean?.modelType
                    ?: -1, sheetBean)
            val data = SetHomeworkParamsEntity(workType, 1)
            data.setWorkName(sheetName)
            data.sheetRequestBean = sheetRequestBean
            data.sheetScore = sheetScore
            // True only when fractionState is exactly true; both null and false give false.
            data.showSheetScoreDialog = presenter.requestBean?.fractionState != null && presenter.requestBean?.fractionState == true
            data.subjectId = sheetRequestBean.subject
            data.gradeId = sheetRequestBean.period
            data.createNewSheet = false
            // The photo-answer switch and the recording flag are derived from the sheet's own
            // questions, through hasArts and hasRecordingTopic.
            data.showAnswerOfPhotoSwitch = SheetHelper.hasArts(sheetBean)
            data.hasSheetRecordingTopic = SheetHelper.hasRecordingTopic(sheetBean)
            data.workListBean = null
            data.attachments = presenter.attachments
            RouteManager.toSetHomeworkAct(this, data)
        } else {
            showToast("请为答题卡添加题型")
        }
    }

    /**
     * Stores the snapshot id for a possible retry in onResponse. The title falls back to
     * sheetName, and missing teacher fields or creation time become an empty string or 0.
     */
    override fun toShareResponse(sheetSnapshotId: String) {
        this.sheetSnapshotId = sheetSnapshotId
        RouteManager.shareSheetToArespunc(this, sheetSnapshotId, presenter.requestBean?.title
                ?: presenter.sheetName, presenter.requestBean?.teacherName
                ?: "", presenter.requestBean?.teacherId ?: 0L, presenter.requestBean?.createTime
                ?: 0L, SchemaUriUtils.SchemaUriType.SHARE_ANSWER_SHEET.value)
    }

    override fun reset() {
        hasChangeScore = false
    }

    override fun onClick(v: View?) {
        // Runs before the id switch, so any click, back included, stops a playing attachment.
        RecordingManager.closeAccessoryPlayer()
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.tvEditChange -> {
                RouteManager.toEditAnswerSheetAct(this, presenter.sheetId)
            }

            // Three checks run in order: the change flag, the total against the limit, then the
            // presenter's list of changed topics. Each one can stop with a toast. Only after all
            // three pass does the confirm dialog open, and saving happens only from its confirm
            // button.
            R.id.tvSaveScore -> {
                if (!hasChangeScore) {
                    toast("没有重新设置题目分数，不需要保存")
                    return
                }
                if (isExceedMaxScore()) {
                    toast("总分超过最大300分")
                    return
                }
                val changeList = presenter.getChangeTopicScoreList(rclSheetList.getAdapter()?.getSourceData())
                if (changeList.isEmpty()) {
                    toast("没有重新设置题目分数，不需要保存")
                    return
                }
                CommonUtil.showCancelAndConfirmDialog(this, "修改题目分数后，需要重新上传已批作业", R.string.confirm_edit, R.color.green_light,
                        false,
                        object : BaseCustomDialog.DialogCommonListener() {
                            override fun onClickConfirm() {
                                // The total is read again when confirm is pressed, and 100 is used
                                // if the adapter or its total is null. changeList is the one
                                // captured before the dialog opened.
                                presenter.saveScore(rclSheetList.adapter?.totalScore?.toInt() ?: 100, changeList)
                            }
                        })
            }

            R.id.tvArrangeSheet -> {
                // Too old a scan version ends here with a tip dialog. Otherwise the assignment
                // dialog's callbacks lead on to toArrange.
                if (!supportSheet()) {
                    return
                }
                HomeworkAssignmentDialog.showHomeworkAssDialog(this@AnswerSheetDetailActivity,
                        HomeworkDialogEnum.SHEET_WORK, HomeworkAssImpl())
            }

            R.id.ivShare -> {
                // The fast-double-click guard runs before the version check, so presenter.onShare
                // is reached only after both guards pass.
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return
                }
                if (!supportSheet()) {
                    return
                }
                presenter?.onShare()

            }
        }
    }

    private fun isExceedMaxScore(): Boolean {
        // Both sides go through Convert.format, so the adapter total and the 300 limit are
        // compared on the same scale. A null adapter or total is taken as 100.
        if (Convert.format(rclSheetList.getAdapter()?.getTotalScore() ?: 100L) > Convert.format(300L)) {
            ToastHelper.showShort("总分不得超过300分")
            return true
        }
        return false
    }

    private fun supportSheet(): Boolean {
        // A null request bean passes a null scanVersion to SheetVersion. When the version is not
        // supported, a one-button tip dialog with an empty listener is shown and false is
        // returned.
        if (!SheetVersion.supportSheet(presenter.requestBean?.scanVersion)) {
            CommonUtil.showPostiveTipDialog(this@AnswerSheetDetailActivity, R.string.upgrade_prompt, "当前云作业版本比较低不支持该答题卡模板，请更新云作业后再使用!", R.string.I_got_it, R.color.green_light,
                    object : BaseCustomDialog.DialogCommonListener() {})
            return false
        }
       return true;
    }

    override fun configurationLand(newConfig: Configuration?) {
        super.configurationLand(newConfig)
        // Landscape scales the list and pads its bottom by getPaddingBottomSize. Portrait scales
        // it and clears the padding.
        ScaleUtils.scaleTopic(newConfig, srlRefresh)
        val paddingBottomSize = getPaddingBottomSize()
        srlRefresh.setPadding(0, 0, 0, paddingBottomSize)

    }

    override fun configurationPortrait(newConfig: Configuration?) {
        super.configurationPortrait(newConfig)
        ScaleUtils.scaleTopic(newConfig, srlRefresh)
        srlRefresh.setPadding(0, 0, 0, 0)
    }

    /**
     * The base height is 162 dp: dp2px(162) normally, or 162 times the adaptation ratio when
     * isNoteCreatedNewVersion is true. The virtual-key height is added once, or twice when
     * isSMP615C is true. For example, ratio 2.0 with a key height of 48 gives 324 + 48 = 372, or
     * 420 on that device.
     */
    private fun getPaddingBottomSize(): Int {
        val heightOld = DensityHelper.dp2px(162f)
        val heightNew = (TextViewAdaptationUtil.getAdaptationRadio() * 162f).toInt()
        val actionBarHeight = if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) heightNew else heightOld
        val bottomVirtualHeight = VirtualKeyUtil.getBottomStatusHeight(this)
        if (DeviceManager.isSMP615C()) {
            return actionBarHeight + bottomVirtualHeight * 2
        }
        return actionBarHeight + bottomVirtualHeight
    }

    override fun onResponse(baseResponse: BaseResponse) {
        // Error code -3: share through the old route instead
        if (-3 == baseResponse.errorCode) {
            // Without a stored snapshot id there is no share to redo, so the old route is skipped.
            if (sheetSnapshotId == null) return
            RouteManager.shareSheetToArespuncOld(this, sheetSnapshotId!!, presenter.requestBean?.title
                    ?: presenter.sheetName, presenter.requestBean?.teacherName
                    ?: "", presenter.requestBean?.teacherId ?: 0L, presenter.requestBean?.createTime
                    ?: 0L, SchemaUriUtils.SchemaUriType.SHARE_ANSWER_SHEET.value)
        } else {
            // Every other code, success included, shows errorStr as a toast and logs the whole
            // response as JSON.
            showToast(baseResponse.errorStr)
            LogUtils.d("onResponse", JsonUtil.toJsonString(baseResponse))
        }
    }

    override fun onRequest(baseRequest: BaseRequest) {
        // Incoming requests are only logged as JSON; nothing else is done with them.
        LogUtils.d("onRequest", JsonUtil.toJsonString(baseRequest))

    }

    override fun request(req: SendMessageToXH.Req) {
        // Sends the message through the XHAPI. The message is dropped if api is null.
        api?.request(req)
    }

    override fun onPause() {
        super.onPause()
        // Stops attachment playback whenever the screen leaves the foreground.
        RecordingManager.closeAccessoryPlayer()
    }

    /**
     * Main-thread EventBus subscriber that shows the event's text, passing false as showProgress's
     * second argument, unlike the true used at startup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowProgress(showProgressEvent: ShowProgressEvent) {
        showProgress(showProgressEvent.getText(), false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideProgress(hideProgressEvent: HideProgressEvent) {
        hideProgress()
    }

    /**
     * Ignored unless scores may be modified. The bean is scoped by the event's question ids, and
     * its title index set stays empty. Choice, recording, arts, judge and compound types open the
     * dialog normally. The two completion types open it in fill-blank-only mode, and any other
     * type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTitleScoreSpanEvent(titleScoreEvent: TitleScoreEvent) {
        if (!presenter.getIsCanModifyScore()) return
        val score = titleScoreEvent.score
        val bean = AnswerQuestionBean(score)
        bean.checkScore = titleScoreEvent.checkScore
        bean.titleIndexSet = mutableSetOf()
        bean.questionIdSet = mutableSetOf()
        // A null questionIds leaves the set empty instead of null.
        titleScoreEvent.questionIds?.let { bean.questionIdSet = it.toMutableSet() }
        // The average score of the selected questions comes from the list, and falls back to the
        // event's own score when it is null.
        bean.scorePerQuestion = SheetHelper.getAvgScoreById(rclSheetList, bean.titleIndexSet, bean.questionIdSet)
                ?: score
        bean.totalSpaceCount = SheetHelper.getTotalSpaceCountById(rclSheetList, bean.titleIndexSet, bean.questionIdSet)
        bean.isHaveMultiChoice = titleScoreEvent.isHaveMulti
        bean.halfRules = titleScoreEvent.halfRules
        bean.errorRules = titleScoreEvent.errorRules
        mSelectedItemCount = 0
        bean.showQuestionNumOrSelectedCount = true
        when (titleScoreEvent.questionType) {
            SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI, SheetQuestionType.RECORDING, SheetQuestionType.ARTS, SheetQuestionType.JUDGE_RESULT, SheetQuestionType.COMPOUND -> {
                showBatchSetScoreDialog(bean, false)
            }

            SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> {
                showBatchSetScoreDialog(bean, true)
            }

            else -> {
            }
        }
    }

    /**
     * Handles a single question, so the id set holds only that bean's id. Rule fields are copied,
     * and canChangeRule is turned off, only for multi-choice questions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTitleScoreSonEvent(titleScoreSonEvent: TitleScoreSonEvent) {
        if (!presenter.getIsCanModifyScore()) return
        val mBean = titleScoreSonEvent.getMBean()
        val bean = AnswerQuestionBean(mBean.score)
        bean.questionIdSet = mutableSetOf(mBean.id)
        bean.titleIndexSet = mutableSetOf()
        bean.totalSpaceCount = SheetHelper.getTotalSpaceCountById(rclSheetList, bean.titleIndexSet, bean.questionIdSet)
        if (titleScoreSonEvent.isHaveMultiChoice) {
            bean.isHaveMultiChoice = true
            bean.checkScore = titleScoreSonEvent.getMBean().checkScore
            bean.halfRules = titleScoreSonEvent.getMBean().halfRules
            bean.errorRules = titleScoreSonEvent.getMBean().errorRules
            bean.canChangeRule = false
        }
        mSelectedItemCount = 0
        bean.showQuestionNumOrSelectedCount = true
        val questionNum = SheetHelper.getQuestionNum(rclSheetList, bean.titleIndexSet, bean.questionIdSet)
        val hasSelectedCountStr = getString(R.string.edit_answer_sheet_checked_count, mSelectedItemCount)
        BatchSetScoreDialog.newInstance(this, bean, false, hasSelectedCountStr, questionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                // The dialog's result is written straight into the event's bean. The list is then
                // refreshed and the header totals are recomputed from it.
                mBean.score = answerQuestionBean.scorePerQuestion
                mBean.halfRules = answerQuestionBean.halfRules
                mBean.errorRules = answerQuestionBean.errorRules
                mBean.checkScore = answerQuestionBean.checkScore
                SheetHelper.refreshWithChanged(rclSheetList)
                hasChangeScore = true

                setTopicCountAndScoreToView()
            }
        })
    }

    /**
     * canChangeRule is forced false for every dialog opened here. On a result, batchSetScore
     * applies scorePerQuestion, checkScore and both rule sets to every question matched by the two
     * sets. The screen is then marked changed.
     */
    fun showBatchSetScoreDialog(answerQuestionBean: AnswerQuestionBean, isOnlyFillBlank: Boolean?) {
        val questionNum = SheetHelper.getQuestionNum(rclSheetList, answerQuestionBean.titleIndexSet, answerQuestionBean.questionIdSet)
        answerQuestionBean.canChangeRule = false
        val hasSelectedCountStr = getString(R.string.edit_answer_sheet_checked_count, mSelectedItemCount)
        BatchSetScoreDialog.newInstance(this@AnswerSheetDetailActivity, answerQuestionBean, isOnlyFillBlank, hasSelectedCountStr, questionNum, object : OnAnswerQuestionResultCallback {
            override fun onAnswerQuestionResult(isAdd: Boolean, answerQuestionBean: AnswerQuestionBean) {
                // These sets come from the result bean the dialog returns, which shadows the
                // method parameter.
                val titleIndexSet = answerQuestionBean.titleIndexSet
                val questionIdSet = answerQuestionBean.questionIdSet
                SheetHelper.batchSetScore(rclSheetList, titleIndexSet, questionIdSet, answerQuestionBean.scorePerQuestion,
                        true, answerQuestionBean.checkScore, answerQuestionBean.halfRules, answerQuestionBean.errorRules)
                hasChangeScore = true
                setTopicCountAndScoreToView()
            }
        })
    }

    private fun isChangeScoreOfEditQuestion(answerQuestionBean: AnswerQuestionBean): Boolean {
        if (answerQuestionBean.scoreOfOrigin != answerQuestionBean.scorePerQuestion) {
            return true;
        }
        return false;
    }

    /**
     * Recomputes from the list, not from the presenter's preview score, so after an edit the
     * header shows the list sum.
     */
    fun setTopicCountAndScoreToView() {
        totalQuestionCount = SheetHelper.getTotalQuestionCount(rclSheetList)
        totalScore = SheetHelper.getTotalScore(rclSheetList)
        setTotalTopicsAndScores(totalQuestionCount, totalScore)
    }

    /**
     * Forwards playback from list items. Recordings go to RecordingManager with an empty string
     * argument, and cwp and photo parsing items go to SheetParsingDataViewHelper.
     */
    private inner class SheetListCallback() : SheetCallback() {
        override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
            RecordingManager.onPlayRecording(this@AnswerSheetDetailActivity, "", bean, path)
        }

        override fun playParsingCwp(cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
            super.playParsingCwp(cwp, parsingBean)
            SheetParsingDataViewHelper.playParsingCwp(presenter, this@AnswerSheetDetailActivity, cwp, parsingBean)
        }

        override fun playParsingPhoto(photoList: MutableList<SheetParsingPhotoBean>, parsingBean: SheetParsingBean, canEdit: Boolean) {
            SheetParsingDataViewHelper.playParsingPhoto(this@AnswerSheetDetailActivity, photoList, parsingBean, canEdit)
        }
    }


    /**
     * Each choice ignores fast repeat taps, dismisses the dialog first, then calls toArrange with
     * 3 for plain work or 5 for exam work.
     */
    private inner class HomeworkAssImpl : AbstractHomeworkAssImpl() {
        override fun onAssignmentWork(dialog: Dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return
            }
            dialog.dismiss()
            toArrange(3)
        }

        override fun onAssignmentExamWork(dialog: Dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return
            }
            dialog.dismiss()
            toArrange(5)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_answer_sheet_detail
    override fun useEventBus(): Boolean = true

}
