/*
 * Shows one student's answer sheet at a time so a teacher can mark it, step between students and
 * upload the marks. The presenter supplies the sheet and each student's answers through
 * showSheetAndResultData. The activity builds the SheetRecyclerView once and afterwards swaps only
 * the answer data, while score changes from the list flow back to the presenter through
 * addStuScore and removeStuScore. Before it moves to another student, closes, switches
 * hand-written scoring or opens the scaled question view, it reads the current work data set from
 * the list and hands it to the presenter. Answer visibility is remembered in preferences,
 * hand-written scoring per work id, and EventBus events drive image viewing, the scaled question
 * screen and progress dialogs.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.xh.acldlib.base.Task
import com.xh.acldlib.image.ReviewImageAct
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.sheet.SheetCallback
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetWorkData
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.sheet.event.SheetPhotoEvent
import com.xh.acldlib.sheet.event.SheetScaleEvent
import com.xh.acldlib.sheet.helper.SheetParsingDataViewHelper
import com.xh.acldlib.utils.SharedPreferManager
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RecordingManager
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.answersheet.dialogs.ShowAnswersPopup
import com.xh.acldtch.module.answersheet.presenter.impl.SinglePersonCorrectPresenter
import com.xh.acldtch.module.answersheet.ui.ISinglePersonCorrectView
import com.xh.acldtch.module.work.v4.listener.CorrectAppbarListener
import com.xh.acldtch.module.work.v4.utils.CorrectUIUtils
import com.xh.acldtch.module.work.v4.widget.CorrectWidget
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.acldtch.scale.ScaleUtils
import com.xh.acldtch.utils.CommonUtil
import com.xh.questiontype.ext.ViewExt
import com.xh.questiontype.utils.RecognitionUtils
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.wrapper.shakeClickNoMsg

import kotlinx.android.synthetic.main.activity_sheet_single_topic_correct.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 单人批改页面
 */
class SinglePersonCorrectAct : BaseActivity<ISinglePersonCorrectView, SinglePersonCorrectPresenter>(), ISinglePersonCorrectView {

    /**
     * Becomes true after the first showSheetAndResultData call has laid out the sheet; from then
     * on only student answers are replaced, so the sheet format and the hand-write flag are
     * applied only on that first load.
     */
    private var isLoadSheet = false
    /**
     * Whether standard answers are shown. initView loads it from XHSPUtil and uses false when the
     * key is absent; every setAnswerToggle call writes it back.
     */
    private var currentAnswerToggle = false
    /**
     * Created lazily on the first "more" click of a choice question and reused for all later
     * clicks.
     */
    private var showAnswerPopup: ShowAnswersPopup? = null
    /**
     * Hand-written scoring state for the current work. showWriteScoreSwich loads it per work id,
     * changeWriteScore flips it, and it reaches the list on the first sheet load or when toggled.
     */
    private var isHandWrite = false

    override fun initPresenter(): SinglePersonCorrectPresenter {
        // The presenter is built from the launching intent, so the extras it reads must be present
        // when this activity starts.
        return SinglePersonCorrectPresenter(intent)
    }

    /**
     * Once the sheet structure is loaded, requests student data with offset 0 and passes whatever
     * work data the list currently holds.
     */
    override fun notifyGetSheetDataFinish() {
        presenter.getStuWorkData(
            0,
            SheetHelper.getWorkDataSet(findViewById(R.id.sheetList))
        )
    }

    @Suppress("SetTextI18n")
    override fun showSheetAndResultData(
        sheetBean: SheetBean?,
        stuScanTopics: Set<SheetWorkData>,
        studentName: String,
        mWorkName: String,
        workId: String,
        studentId: Long,
        questionNum: Int,
        submitUrl: String?
    ) {
        // Ignores results that arrive after the activity has started finishing, so no views are
        // touched during teardown.
        if (isFinishing) return
        if (!isLoadSheet) {//Sheet格式只设置一次，之后只更新作答数据
            // The first load passes the singleCorrect scene, the initial answers and the
            // presenter's emend flag. The hand-write flag is applied right after, so a value
            // loaded earlier by showWriteScoreSwich reaches the new sheet.
            SheetHelper.setData(
                sheetList,
                SheetScene.singleCorrect,
                sheetBean,
                stuScanTopics,
                presenter.isEmendOpen
            )
            sheetList.setEnableWriteScore(isHandWrite)
            isLoadSheet = true
        } else {
            SheetHelper.updateWorkData(sheetList, stuScanTopics)
        }
        workName.text = mWorkName
        stuName.text = studentName
        // The picture button is shown only for a non-empty submitUrl. Its click listener is
        // replaced on every call, so it opens ShowPaperPicAct with the latest student's url under
        // the "ImgStr" extra.
        if (submitUrl.isNullOrEmpty()) {
            ViewExt.gone(findViewById<TextView>(R.id.tv_showpic))
        } else {
            ViewExt.visible(findViewById<TextView>(R.id.tv_showpic))
            findViewById<TextView>(R.id.tv_showpic).shakeClickNoMsg {
                startActivity(
                    Intent(
                        this,
                        ShowPaperPicAct::class.java
                    ).putExtra("ImgStr", submitUrl)
                )
            }
        }
        // For example, 12 questions displays "12题".
        countNumber.text = String.format("%d题", questionNum)
        // The total score comes from the list. Null hides the score field; otherwise the value is
        // converted by ScoreUtil.getNotScoreDouble, formatted for this work and recorded for
        // studentId in the presenter.
        val score = SheetHelper.getCurrScore(sheetList)
        if (score != null) {
            findViewById<TextView>(R.id.stuScore).visibility = View.VISIBLE
            val newScore = ScoreUtil.getNotScoreDouble(score)
            findViewById<TextView>(R.id.stuScore).text =
                CommonUtil.formatScore(newScore, false, workId)
            presenter.addStuScore(studentId, newScore)
        } else {
            findViewById<TextView>(R.id.stuScore).visibility = View.GONE
        }
        // The floating widget's previous and next handlers are set again on each call. Like preStu
        // and nextStu, they stop accessory playback and request offset -1 or 1 with the current
        // work data, so the presenter receives the edits before switching.
        findViewById<CorrectWidget>(R.id.correctWidget).setWidgetItemClick(object :
            CorrectWidget.CorrectWidgetItemClick() {
            override fun onPreClick() {
                super.onPreClick()
                RecordingManager.closeAccessoryPlayer()
                presenter.getStuWorkData(
                    -1,
                    SheetHelper.getWorkDataSet(findViewById(R.id.sheetList))
                )
            }

            override fun onNextClick() {
                super.onNextClick()
                RecordingManager.closeAccessoryPlayer()
                presenter.getStuWorkData(
                    1,
                    SheetHelper.getWorkDataSet(findViewById(R.id.sheetList))
                )
            }
        })
    }

    override fun initView() {
        super.initView()
        // The correction-area flag is 1 when the CORRECTION_TOOLS_ARES config is on and 0
        // otherwise.
        val tip = if (ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)) {
            1
        } else {
            0
        }
        findViewById<SheetRecyclerView>(R.id.sheetList).setCorrectArea(tip)
        // Pen parameters form a two-float array: the saved teacher colour (default color_ed2424)
        // converted to float, then the saved thickness (default dp2_5). onResume reads both again,
        // so changes made on other screens apply when the user returns.
        findViewById<PaintsView>(R.id.paint_view).setParams(floatArrayOf(SharedPreferManager.getInt(this,"pen_params", "teacher_color",ContextCompat.getColor(this,R.color.color_ed2424)).toFloat(),SharedPreferManager.getFloat(this,"pen_params", "teacher_thinkness",PaintsView.getNumber(R.dimen.dp2_5))))
        findViewById<SheetRecyclerView>(R.id.sheetList).setCallback(object : SheetCallback() {
            // A non-null total is converted and recorded without a student id. Null clears and
            // hides the score field and removes the current student's score from the presenter.
            override fun onTotalScoreChangeListener(newScore: Long?) {
                if (newScore != null) {
                    findViewById<TextView>(R.id.stuScore).visibility = View.VISIBLE
                    val sc = ScoreUtil.getNotScoreDouble(newScore)
                    findViewById<TextView>(R.id.stuScore).text =
                        CommonUtil.formatScore(sc, false, presenter.getWorkId())
                    presenter.addStuScore(sc)
                } else {
                    findViewById<TextView>(R.id.stuScore).visibility = View.GONE
                    findViewById<TextView>(R.id.stuScore).text = ""
                    presenter.removeStuScore()
                }
            }

            /**
             * 弹窗显示作答内容
             */
            override fun onChoiceMoreClickListener(view: View, stuReply: String) {
                RecordingManager.closeAccessoryPlayer()
                // Accessory playback stops first; the single popup instance is then filled with
                // the new reply and anchored to the clicked view.
                if (showAnswerPopup == null) {
                    showAnswerPopup = ShowAnswersPopup(this@SinglePersonCorrectAct)
                }
                showAnswerPopup?.setContent(stuReply)?.show(view)
            }

            /**
             * 播放录音
             */
            override fun onPlayRecording(bean: SheetQuestionBean, path: String) {
                // Playback is delegated to RecordingManager together with the work id and the
                // question bean.
                RecordingManager.onPlayRecording(
                    this@SinglePersonCorrectAct,
                    presenter.getWorkId(),
                    bean,
                    path
                )
            }

            /**
             * 批改试题界面查看素材
             */
            override fun playParsingCwp(cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
                // The base implementation runs before the helper, which receives the presenter and
                // this activity in order to show the material.
                super.playParsingCwp(cwp, parsingBean)
                SheetParsingDataViewHelper.playParsingCwp(
                    presenter,
                    this@SinglePersonCorrectAct,
                    cwp,
                    parsingBean
                )
            }

            /**
             * 查看图片素材
             */
            override fun playParsingPhoto(
                photoList: MutableList<SheetParsingPhotoBean>,
                parsingBean: SheetParsingBean,
                canEdit: Boolean
            ) {
                // canEdit is passed to the helper unchanged.
                SheetParsingDataViewHelper.playParsingPhoto(
                    this@SinglePersonCorrectAct,
                    photoList,
                    parsingBean,
                    canEdit
                )
            }
        })
        preStu.setTextColor(CommonUtil.generateColorStateList(R.color.black, R.color.gray))
        nextStu.setTextColor(CommonUtil.generateColorStateList(R.color.black, R.color.gray))
        //默认先禁用上下切换按钮
        showBtEnable(preBtEnable = false, nextBtEnable = false)
        // The work key and the work id both come from the presenter's work id. The list is also
        // given the paint view used for drawing on answers.
        findViewById<SheetRecyclerView>(R.id.sheetList).setWorkKey(presenter.getWorkId())
        findViewById<SheetRecyclerView>(R.id.sheetList).setWorkId(presenter.getWorkId())
        findViewById<SheetRecyclerView>(R.id.sheetList).setPaintsView(findViewById(R.id.paint_view))
        findViewById<SheetRecyclerView>(R.id.sheetList).layoutManager = LinearLayoutManager(this)
        // A missing preference key means answers stay hidden by default.
        currentAnswerToggle = if (XHSPUtil.contains(KEY_TOGGLE_ANSWER)) {
            XHSPUtil.getBoolean(KEY_TOGGLE_ANSWER)
        } else {
            false
        }
        // setAnswerToggle both applies the loaded value and saves it again.
        setAnswerToggle()
        initListener()
        // initData is called only after the list is configured and the listeners are attached.
        presenter.initData()
        //布局方向
        initOreition(resources.configuration)
        // Orientation, full-screen mode and question scaling are set after data loading starts.
        // The app bar listener is created last and is also recreated in onResume.
        setFillScreen(true)
        ScaleUtils.scaleTopic(resources.configuration, findViewById(R.id.fl_content))
        correctAppbarListener = CorrectAppbarListener.newInstance(findViewById(R.id.appbarLayout))
    }

    /**
     * Exists only between initView/onResume and onPause. onPause removes and clears it, and
     * onResume recreates it only when it is null, so a single listener is attached at a time.
     */
    private var correctAppbarListener: CorrectAppbarListener? = null
    override fun onPause() {
        super.onPause()
        // Leaving the screen stops accessory audio, pauses the list and detaches the app bar
        // listener.
        RecordingManager.closeAccessoryPlayer()
        findViewById<SheetRecyclerView>(R.id.sheetList)?.onPause()
        correctAppbarListener?.removeListener()
        correctAppbarListener = null
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the pen colour and thickness, then has the list refresh its own colour and
        // thickness settings.
        findViewById<PaintsView>(R.id.paint_view).setParams(floatArrayOf(SharedPreferManager.getInt(this,"pen_params", "teacher_color",ContextCompat.getColor(this,R.color.color_ed2424)).toFloat(),SharedPreferManager.getFloat(this,"pen_params", "teacher_thinkness",PaintsView.getNumber(R.dimen.dp2_5))))
        findViewById<SheetRecyclerView>(R.id.sheetList).initColorAndThinkness()
        // initView has already set the listener, so the first onResume does not create a second
        // one.
        if (correctAppbarListener == null) {
            correctAppbarListener = CorrectAppbarListener.newInstance(findViewById(R.id.appbarLayout))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored recording play position when the activity is destroyed.
        RecordingManager.clearRecordingPlayPosition()
    }

    @Suppress("SetTextI18n")
    private fun setAnswerToggle() {
        // The label, the list state and the saved preference are updated together so they stay in
        // step.
        answerToggle.text = if (currentAnswerToggle) "隐藏答案" else "显示答案"
        sheetList.setShowAnswer(currentAnswerToggle)
        XHSPUtil.put(KEY_TOGGLE_ANSWER, currentAnswerToggle)
    }

    private fun initListener() {
        // The back icon saves through onCloseActivity. The progress dialog shown here is hidden by
        // onCloseActivity before the activity finishes.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            showProgress("保存数据中")
            onCloseActivity(true)
        }
        // Previous and next request offsets -1 and 1 and hand the presenter the current work data,
        // so edits are kept when switching students.
        preStu.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            presenter.getStuWorkData(
                -1,
                SheetHelper.getWorkDataSet(findViewById(R.id.sheetList))
            )
        }
        nextStu.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            presenter.getStuWorkData(
                1,
                SheetHelper.getWorkDataSet(findViewById(R.id.sheetList))
            )
        }
        //上传数据
        upload.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            // Upload passes both the current work data set and the list itself to the presenter.
            presenter.submit(
                SheetHelper.getWorkDataSet(findViewById(R.id.sheetList)),
                findViewById<SheetRecyclerView>(R.id.sheetList)
            )
        }
        answerToggle.setOnClickListener {
            RecordingManager.closeAccessoryPlayer()
            currentAnswerToggle = !currentAnswerToggle
            setAnswerToggle()
        }
        ll_change_hand.setOnClickListener {
            changeWriteScore()
        }
    }

    /**
     * 上传前的提示弹窗
     */
    @Suppress("SetTextI18n")
    override fun showSubmitDialog(judgedCount: Int, noJudgedCount: Int) {
        // Nothing is shown when noJudgedCount is 0. With 5 judged and 2 unfinished, both buttons
        // appear. With 3 judged and 3 unfinished, only the confirm button appears, so force upload
        // is not offered.
        if (noJudgedCount > 0) {
            BaseTipDialog.newInstance(this)
                .setMainBodyTextString(
                    "已批改" + judgedCount + "人，其中" + noJudgedCount + "人未改完，继续批改？"
                )
                .setTitleNameId(R.string.upload)
                .setPostiveTextId(R.string.continue_judge)
                .setPositiveButtonTextColor(R.color.green_light)
                .setNegativeTextId(R.string.force_upload)
                .setNegativeButtonTextColor(R.color.gray3)
                .setShowType(
                    if (judgedCount == noJudgedCount) {
                        BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON
                    } else {
                        BaseCustomDialog.DialogShowType.DEFAULT_SHOW
                    }
                )
                .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                    // Confirm keeps marking. Cancel, labelled force upload, submits the current
                    // work data together with the list.
                    override fun onClickConfirm() {
                        presenter.continueJudge()
                    }

                    override fun onClickCancel() {
                        //提交作业数据
                        presenter.submitWork(
                            SheetHelper.getWorkDataSet(findViewById(R.id.sheetList)),
                            findViewById<SheetRecyclerView>(R.id.sheetList)
                        )
                    }
                }).showDialog()
        }
    }

    /**
     * 上下页按钮设置
     */
    override fun showBtEnable(preBtEnable: Boolean, nextBtEnable: Boolean) {
        preStu.isEnabled = preBtEnable
        nextStu.isEnabled = nextBtEnable
        // The widget takes the flags as (next, previous), the reverse order of this method's
        // parameters.
        findViewById<CorrectWidget>(R.id.correctWidget)
            .setEnableForUpDown(nextBtEnable, preBtEnable)
    }

    override fun onCloseActivity(saveData: Boolean) {
        // Saving runs on Task's executor. The UPDATE_ALL_SHEET_CORRECT_DATA event, hideProgress,
        // RESULT_OK and finish then run on the UI thread, after the save when saveData is true.
        Task.getInstance().executor {
            if (saveData) {
                presenter.saveCurrentStudentData(SheetHelper.getWorkDataSet(findViewById(R.id.sheetList)))
            }
            runOnUiThread {
                EventBus.getDefault()
                    .post(object : MessageEvent(MessageEvent.Type.UPDATE_ALL_SHEET_CORRECT_DATA, "") {})
                hideProgress()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Unlike onCloseActivity, saving here runs on the calling thread, before the result, the
        // refresh event and the default back handling.
        presenter.saveCurrentStudentData(SheetHelper.getWorkDataSet(findViewById(R.id.sheetList)))
        setResult(Activity.RESULT_OK)
        EventBus.getDefault()
            .post(object : MessageEvent(MessageEvent.Type.UPDATE_ALL_SHEET_CORRECT_DATA, "") {})
        super.onBackPressed()
    }

    override fun showWorkCount(size: Int) {
        // Displays the count passed by the presenter as plain text.
        uploadCount.text = size.toString()
    }

    private fun convertScoreLong2Float(score: Long): Float {
        return Math.round(score * 0.0001f * 100) / 100f
    }

    private fun changeWriteScore() {
        // Both checks run before any data is saved: a disabled icon means the switch is off for
        // this work, and a null recognition editor means hand-written scoring is not activated.
        if (!iv_change_hand.isEnabled) {
            ToastHelper.showShort("只有简答题支持打分")
            return
        }
        if (RecognitionUtils.getRecognitionEditor() == null) {
            ToastHelper.showShort("手写打分未激活")
            return
        }
        // Current data is saved before the flag flips. The new state is then stored under
        // getKey(workId), so reopening the same work restores it.
        presenter.saveCurrentStudentData(SheetHelper.getWorkDataSet(findViewById(R.id.sheetList)))
        isHandWrite = !isHandWrite
        ConstConfigHelper.putValue(getKey(presenter.getWorkId()), isHandWrite)
        iv_change_hand.setImageResource(
            if (isHandWrite)
                R.mipmap.ic_write_score_guanbi_2
            else
                R.mipmap.ic_write_score_guanbi
        )
        tv_change_hand.setTextColor(
            ContextCompat.getColor(
                this,
                if (isHandWrite) R.color.color_ffffff else R.color.alpha_80_ffffff
            )
        )
        // The list is updated only if it already has an adapter; otherwise the first
        // showSheetAndResultData call applies isHandWrite.
        findViewById<SheetRecyclerView>(R.id.sheetList)?.adapter?.let {
            findViewById<SheetRecyclerView>(R.id.sheetList).setEnableWriteScore(isHandWrite)
        }
    }

    override fun showWriteScoreSwich(enable: Boolean) {
        // The switch is enabled only when the presenter allows it and a recognition editor exists.
        // With a work id, the saved per-work state is then restored and shown on the icon and
        // label.
        if (enable && RecognitionUtils.getRecognitionEditor() != null) {
            if (presenter?.getWorkId() != null) {
                isHandWrite = ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId()))
                iv_change_hand.setImageResource(
                    if (isHandWrite)
                        R.mipmap.ic_write_score_guanbi_2
                    else
                        R.mipmap.ic_write_score_guanbi
                )
                tv_change_hand.setTextColor(
                    ContextCompat.getColor(
                        this,
                        if (isHandWrite) R.color.color_ffffff else R.color.alpha_80_ffffff
                    )
                )
            }
            iv_change_hand.isEnabled = true
            ll_change_hand.visibility = View.VISIBLE
        } else {
            // Otherwise the switch stays visible but is disabled and shows its disabled icon. The
            // toast appears only when the editor is missing, not when the presenter disallows the
            // switch.
            if (RecognitionUtils.getRecognitionEditor() == null) {
                ToastHelper.showShort("手写打分未激活")
            }
            iv_change_hand.setImageResource(R.mipmap.ic_enable_write_score)
            tv_change_hand.setTextColor(ContextCompat.getColor(this, R.color.alpha_60_ffffff))
            ll_change_hand.visibility = View.VISIBLE
            iv_change_hand.isEnabled = false
        }
    }

    /**
     * 返回当前页面是否支持矫正识别小题
     */
    override fun isSupportCorrectionSmallTopic(): Boolean {
        // Returns false when the list or its adapter is absent.
        return findViewById<SheetRecyclerView>(R.id.sheetList)?.adapter?.isSupportCorrectionSmallTopic()
            ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePhotoEvent(event: SheetPhotoEvent) {
        // Only type 3 is handled and other types are ignored. An empty path list shows a toast
        // instead of opening the viewer.
        when (event.type) {
            3 -> {//查看大图
                if (Utils.isListEmpty(event.paths)) {
                    showToast("查看图片时，图片不能为空哦")
                } else {
                    ReviewImageAct.toReviewImage(
                        this,
                        event.position,
                        event.paths,
                        "查看图片",
                        ""
                    )
                }
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleScaleEvent(event: SheetScaleEvent) {
        // Does nothing in listen-write mode. Otherwise the current data is saved first, even when
        // questionBean is null and no screen opens.
        if (presenter.isListenWrite) return
        //先保存当前学生数据
        presenter?.saveCurrentStudentData(SheetHelper.getWorkDataSet(findViewById(R.id.sheetList)))
        val correctionFlag = isSupportCorrectionSmallTopic()

        event.questionBean?.let {
            // Passes the three question indexes, the current user id (0 when null), a fixed 1, the
            // exam flag (false when null) and the correction-small-topic flag; the null arguments
            // are left unset.
            RouteManager.toScaleSheetActivity(
                this,
                presenter?.getWorkId(),
                it.sheetQuestionIndex,
                it.sonQuestionIndex,
                it.threeQuestionIndex,
                presenter?.getCurrentUserId() ?: 0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                1,
                presenter?.isExamSheet ?: false,
                correctionFlag
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowProgress(event: ShowProgressEvent) {
        // Progress dialogs can also be shown and hidden by events posted elsewhere.
        showProgress(event.text, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideProgress(event: HideProgressEvent) {
        hideProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On RESULT_OK for request 2003, the current student is removed and data is loaded again
        // with offset 0 and a null data set, so nothing is saved for the removed student.
        if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            presenter?.removeCurrent()
            presenter?.getStuWorkData(0, null)
        }
    }

    private fun getKey(workId: String?): String {
        // The key is "hand_status" followed by the work id; a null work id throws
        // NullPointerException.
        return "hand_status" + workId!!
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sheet_single_topic_correct
    }

    /**
     * 屏幕配置变化时重新缩放试题并更新布局方向
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScaleUtils.scaleTopic(newConfig, findViewById(R.id.fl_content))
        initOreition(newConfig)
    }

    /**
     * Set by initOreition from the most recent configuration.
     */
    var isPortrait = false

    /**
     * In portrait, the paint panel goes back into ll_parent_paint_single; in landscape, paint_view
     * is moved into the widget. The widget's limits and position are recomputed after the move.
     */
    private fun initOreition(newConfig: Configuration) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        changeStatus(isPortrait)
        CorrectUIUtils.updateLayoutParams(
            isPortrait,
            findViewById<CollapsingToolbarLayout>(R.id.collapsingToolLayout).getLayoutParams()
        )
        findViewById<CorrectWidget>(R.id.correctWidget)
            .setSceneType(7)
        if (isPortrait) {
            findViewById<CorrectWidget>(R.id.correctWidget)
                .restorePaints(findViewById<LinearLayout>(R.id.ll_parent_paint_single))
        } else {
            findViewById<CorrectWidget>(R.id.correctWidget)
                .addPaints(findViewById<PaintsView>(R.id.paint_view))
        }
        findViewById<CorrectWidget>(R.id.correctWidget).updateMaxParams()
        findViewById<CorrectWidget>(R.id.correctWidget).resetLocation()
    }

    /**
     * Time of the last unpaired key 718 press; reset to 0 after a pair completes.
     */
    private var time = 0L
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 画板显示时，500ms 内连按两次 718 键切换到下一个按钮
        if (findViewById<PaintsView>(R.id.paint_view).visibility == View.VISIBLE && event.keyCode == 718 && event.action == KeyEvent.ACTION_DOWN) {
            val ti = System.currentTimeMillis()
            // Example: a press at 1000 ms stores 1000. A press at 1300 falls within 500 ms, so
            // time resets to 0 and toNextButton runs. A press at 1400 is more than 500 after 0 and
            // starts a new pair. Every such key-down is consumed while the paint view is visible.
            if (ti - time > 500) {
                time = ti
            } else {
                time = 0
                findViewById<PaintsView>(R.id.paint_view).toNextButton()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun isInitStatusBar(): Boolean {
        // Tells the base class not to set up the status bar for this screen.
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun useEventBus(): Boolean {
        // Opts in to the base class's EventBus handling, which the @Subscribe handlers in this
        // class rely on.
        return true
    }

    companion object {
        const val KEY_CURRENT_USER_ID = "KEY_CURRENT_USER_ID"
        const val KEY_WORK_NAME = "KEY_WORK_NAME"
        const val KEY_WORK_ID = "KEY_WORK_ID"
        const val KEY_STUDENTS_IDS = "KEY_STUDENTS_IDS"
        /**
         * KEY_TOGGLE_ANSWER is the XHSPUtil key for the answer toggle; this class reads none of
         * the other keys.
         */
        const val KEY_TOGGLE_ANSWER = "KEY_TOGGLE_ANSWER"
        const val KEY_SCAN_WORK_ID = "KEY_SCAN_WORK_ID"
    }
}
