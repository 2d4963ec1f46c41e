/*
 * Shows a shared answer sheet snapshot as a read-only list and lets the user save it as their own
 * sheet, either saving only or saving and then opening it for editing. The presenter is built from
 * the launching intent before any view work, so initView can read its sheet name and then ask it
 * for the snapshot data. The setSheetData view callback fills the list and recomputes the header
 * totals from it. Saving first passes the scan-version check in supportSheet, then goes through
 * the presenter, and saveSharedResult finishes the flow. Accessory audio playback is stopped on
 * save, close and pause.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import android.view.View
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.SheetCallback
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.CreateAnswerSheetSuccessEvent
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.presenter.impl.AnswerSheetShareDetailPresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetShareDetailView
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.utils.CommonUtil
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlinx.android.synthetic.main.activity_answer_sheet_share_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerSheetShareDetailAct : BaseActivity<IAnswerSheetShareDetailView, AnswerSheetShareDetailPresenter>(), IAnswerSheetShareDetailView, View.OnClickListener {

    companion object {
        /**
         * Keys for the extras carried by the launching intent.
         */
        const val SHEET_SNAPSHOT_ID = "sheetSnapshotId"
        const val SHEET_NAME = "sheetName"
        const val AUTHOR_ID = "authorId"
        private const val TAG = "AnswerSheetShareDetailAct"
    }

    /**
     * Delegates to createPresenter, so the presenter already holds the intent data when initView
     * reads presenter.sheetName.
     */
    override fun initPresenter(): AnswerSheetShareDetailPresenter {
        return createPresenter()
    }

    override fun initView() {
        super.initView()
        setSheetTitle(presenter.sheetName)
        // Pull-to-refresh starts disabled. If the gesture fires, the spinner is cleared at once
        // and the snapshot is requested again.
        srlRefresh.isEnabled = false
        srlRefresh.setOnRefreshListener {
            srlRefresh.isRefreshing = false
            initData()
        }
        // Both buttons run the same version gate and stop playback first. The boolean given to
        // saveSheet is the only difference between save-only and save-and-use.
        tvSaveSheet.shakeClickNoMsg {
            if (!supportSheet()) return@shakeClickNoMsg
            RecordingManager.closeAccessoryPlayer()
            presenter?.saveSheet(false)
        }
        tvSaveAndUseSheet.shakeClickNoMsg {
            if (!supportSheet()) return@shakeClickNoMsg
            RecordingManager.closeAccessoryPlayer()
            presenter?.saveSheet(true)
        }
        ivClose.setOnClickListener(this)
        rclSheetList.setCallback(SheetListCallback())
        // The loading dialog goes up before the first request, and onHideProgress removes it when
        // a HideProgressEvent arrives.
        showProgress("加载中", true)
        initData()
    }

    /**
     * Reloads the extras into the existing presenter and fetches again, so a new snapshot can be
     * shown without recreating the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (presenter != null && intent != null) {
            presenter.getIntentData(intent)
            initData()
        }
    }

    private fun initData() {
        presenter?.getSnapshotSheetData()
    }

    override fun setSheetTitle(title: String) {
        tvSheetTitle.text = title
    }

    /**
     * The long score is passed through Convert.format and ScoreUtil, rounded to a one-decimal
     * string and parsed back to a double for the format string.
     */
    override fun setTotalTopicsAndScores(topics: Int, scores: Long) {
        val dScore = Convert.format(scores)
        var valueStr = NumberUtil.get1PointDouble(ScoreUtil.makeScoreToOrginDouble(dScore))
        var d = NumberUtil.getDoubleValue(valueStr)

        val text = resources.getString(
            R.string.total_topics_and_scores,
            topics,
            d
        )
        tvTitleCount.text = text
    }

    override fun setSheetData(sheetBean: SheetBean?) {
        // The totals are read back from the list after setData, so they match exactly what was
        // rendered.
        SheetHelper.setData(rclSheetList, SheetScene.details, sheetBean)
        setTotalTopicsAndScores(
            SheetHelper.getTotalQuestionCount(rclSheetList),
            SheetHelper.getTotalScore(rclSheetList)
        )
    }

    override fun saveSharedResult(sheetId: String, use: Boolean) {
        // The event is posted before navigating so that subscribers learn a sheet was created.
        EventBus.getDefault().post(CreateAnswerSheetSuccessEvent())
        showToast("保存成功")
        // With use true the editor opens for the new sheetId; otherwise the other route is taken.
        // The activity finishes in both cases.
        if (use) {
            RouteManager.toEditAnswerSheetAct(this, sheetId)
        } else {
            RouteManager.toArespunc(this)
        }
        finish()
    }

    override fun onClick(v: View?) {
        // Playback is stopped on every click, before the id is dispatched.
        RecordingManager.closeAccessoryPlayer()
        when (v?.id) {
            com.xh.widget.login.R.id.ivClose -> {
                finish()
            }
        }
    }

    private fun supportSheet(): Boolean {
        // requestBean may be null. The safe call then passes a null scanVersion to
        // SheetVersion.supportSheet.
        val snapshotInfoByIdRequest =
            presenter.requestBean

        // For an unsupported version, an upgrade tip with a no-op listener is shown and false is
        // returned, so neither save button reaches the presenter.
        if (!SheetVersion.supportSheet(snapshotInfoByIdRequest?.scanVersion)) {
            CommonUtil.showPostiveTipDialog(
                this,
                R.string.upgrade_prompt,
                "当前云作业版本比较低不支持该答题卡模板，请更新云作业后再使用!",
                R.string.I_got_it,
                R.color.green_light,
                object : BaseCustomDialog.DialogCommonListener() {

                }
            )
            return false
        }
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_answer_sheet_share_detail
    }

    /**
     * Returning true opts this screen into EventBus, which the two main-thread subscribers below
     * depend on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowProgress(event: ShowProgressEvent) {
        showProgress(event.text, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideProgress(event: HideProgressEvent) {
        hideProgress()
    }

    /**
     * Routes list item actions for recordings, courseware and photos to RecordingManager and
     * SheetParsingDataViewHelper, using this activity as context.
     */
    private inner class SheetListCallback : SheetCallback() {
        override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
            RecordingManager.onPlayRecording(
                this@AnswerSheetShareDetailAct,
                "",
                bean,
                path
            )
        }

        /**
         * The base behaviour runs first, then the helper receives the activity's presenter along
         * with the activity itself.
         */
        override fun playParsingCwp(cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
            super.playParsingCwp(cwp, parsingBean)
            com.xh.acldlib.sheet.helper.SheetParsingDataViewHelper.playParsingCwp(
                this@AnswerSheetShareDetailAct.presenter,
                this@AnswerSheetShareDetailAct,
                cwp,
                parsingBean
            )
        }

        override fun playParsingPhoto(
            photoList: List<SheetParsingPhotoBean>,
            parsingBean: SheetParsingBean,
            canEdit: Boolean
        ) {
            com.xh.acldlib.sheet.helper.SheetParsingDataViewHelper.playParsingPhoto(this@AnswerSheetShareDetailAct, photoList, parsingBean, canEdit)
        }
    }

    /**
     * Called from initPresenter and reads getIntent directly, so the first load uses the launching
     * intent's extras.
     */
    fun createPresenter(): AnswerSheetShareDetailPresenter {
        var answerSheetShareDetailPresenter = AnswerSheetShareDetailPresenter()
        var intent = getIntent()
        answerSheetShareDetailPresenter.getIntentData(intent)
        return answerSheetShareDetailPresenter
    }

    override fun onPause() {
        super.onPause()
        // Audio is stopped whenever the screen leaves the foreground.
        RecordingManager.closeAccessoryPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stored playback position is cleared only when the activity is destroyed, not on
        // pause.
        RecordingManager.clearRecordingPlayPosition()
    }
}
