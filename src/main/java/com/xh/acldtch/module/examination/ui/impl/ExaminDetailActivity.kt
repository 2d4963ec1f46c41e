/*
 * Runs a teacher's exam detail screen: the header, a status-dependent body, enrollment tabs,
 * answer statistics with two chart views, and a settings popup whose switch changes go to the
 * presenter. The presenter drives the screen through the IExaminDetailView methods here, such as
 * updateWorkInfoView, initEnrollLayout, updateAnswerStatisticInfo and showChartData; the activity
 * calls back into the presenter for loads and changes. updateWorkInfoView sets isSponsor, which
 * the popups, share, cancel and exit flows read later. initView wires the listeners and starts the
 * first loads, and onResume reloads the detail through onRefresh after a 100 ms delay. The
 * attachment list, the chosen enrollment tab and the chart adapter are kept in fields across those
 * reloads.
 */
package com.xh.acldtch.module.examination.ui.impl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.base.ISendRequest
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.TotalScoreBean
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.examination.adapter.ExamChartAdapter
import com.xh.acldtch.module.examination.adapter.ExamResultStatisticAdapter
import com.xh.acldtch.module.examination.adapter.ExamainDetailEnrollPagerAdapter
import com.xh.acldtch.module.examination.dialogs.ExamDetailStatisticDialog
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.module.examination.ui.IExaminDetailView
import com.xh.acldtch.module.work.dialogs.ExamContentDetailPopup
import com.xh.acldtch.module.work.dialogs.WorkSelectedClassPopup
import com.xh.acldtch.widget.ExamSettingPop
import com.xh.acldtch.widget.OpenBookTipPop
import com.zalnerex.open.api.IXHAPI
import com.zalnerex.open.api.IXHAPIEventHandler
import com.zalnerex.open.api.XHAPIFactory
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.utils.LogUtils
import android.widget.FrameLayout
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.TeacherData
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.common.ExamCorrectTypeEnum
import com.xh.acldtch.module.examination.common.ExamTopicsOpenTypeEnum
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.dialogs.BaseWorkContentDetailPopup
import com.xh.acldtch.module.work.dialogs.OnAnswerOfPhotoOpenTypeChangeCallback
import com.xh.acldtch.module.work.dialogs.OnChangeScoreCallback
import com.xh.acldtch.module.work.helper.HomeWorkChangeConfigHelper
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.pribelio.component.base.helper.HtmlUrlHelper
import android.app.Activity
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.AttachMent
import com.xh.acldlib.score.Convert
import com.xh.acldtch.manager.WorkTotalScoreManager
import com.xh.xhcore.common.util.JsonUtil
import androidx.cardview.widget.CardView
import com.xh.acldlib.base.BaseTextCenterPop
import com.xh.acldlib.utils.CalTimeUtil
import com.xh.acldlib.utils.WorkVersion
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.dialogs.ForceCollectDialog
import com.xh.acldtch.utils.SubjectUtils
import com.xh.acldtch.widget.selecttime.GetTimeUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.xh.acldlib.liftview.CommonDecoration
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.sheet.liftview.SheetTakeLifBeanEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLiftView
import com.xh.acldlib.utils.Utils
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.examination.bean.ExamAnswerStatistic
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.LiftUtils
import com.xh.acldtch.widget.NoScrollViewPager
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.wrapper.visible
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.module.examination.bean.SubmitReviseDialogInfo
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.WorkTypeEnum
import com.xh.acldtch.module.work.ui.impl.WorkStatisticsDetailAct
import org.greenrobot.eventbus.EventBus
import android.content.res.Configuration
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.examination.bean.ExamChartResponse
import com.zalnerex.open.base.BaseResponse
import com.xh.acldlib.utils.DateTimeUtil
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.eventbus.ModifyScoreEvent
import com.xh.acldtch.module.examination.dialogs.QRCodeDialog
import com.xh.acldtch.module.home.utils.SchemaUriUtils
import com.xh.acldtch.module.work.event.HomeWorkChangeConfigEvent
import com.xh.acldtch.widget.ExamCancelPromptDialog
import com.zalnerex.open.base.BaseRequest
import com.zalnerex.open.msg.SendMessageToXH
import com.pribelio.component.base.dialogs.BaseTipDialog
import kotlinx.android.synthetic.main.activity_exam_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Status and button updates, the share, cancel and confirm dialog flows, the event
// handlers and the lifecycle hooks. It uses the presenter inherited from BaseActivity.
/**
 * Exam detail screen. It builds the exam content popup and forwards each switch change made there
 * to the presenter.
 *
 * Activity that shows the details of an exam.
 *
 * Examination detail screen: sheet and answer-list handling, the enroll tabs
 * and pager, and the cancel dialog.
 *
 * description：考试详情和答题界面
 */
class ExaminDetailActivity : BaseActivity<IExaminDetailView, ExaminDetailPresenter>(), IExaminDetailView, OnListItemClickListener, AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener
        , TakeLiftRecyclerView.IOnLiftItemClickListener, View.OnClickListener, IXHAPIEventHandler
        ,ISendRequest, ExamSettingPop.IExamSetting {


    // Rebuilt on each showSubmitOrReviseInfo call, which first dismisses the old one if it is
    // showing. It is dismissed and cleared in onDestroy.
    private var statisticDialogInfo: ExamDetailStatisticDialog? = null
    // Created in initView with this activity as event handler. handleIntent feeds it the current
    // intent, request() sends through it, and onDestroy detaches it.
    private var api: IXHAPI? = null

    // Set from the work bean in updateWorkInfoView. Until the first detail load it stays false, so
    // popups or cancel flows opened before then treat the user as not the sponsor.
    var isSponsor: Boolean = false
    // Student count from initEnrollLayout. It is stored before that method's visibility check, so
    // it is kept even when the enroll layout is hidden. It is passed to the content popup.
    private var currentStudentCounts: Int = 0
    // Rebuilt on every open and set back to null by its dismiss listener. Every presenter-facing
    // change* method below is a no-op while it is null.
    var examContentDetailPopup: ExamContentDetailPopup? = null

    // allCorrectPg and teacherCorrectPg come from updateWorkInfoView. onClickItem compares them
    // with 0.8 to choose CORRECTED or UNFINISHED, and treats null as 0.
    private var allCorrectPg: Float? = null
    private var teacherCorrectPg: Float? = null
    // Created on the first non-null chart data, with its item width fixed from the histogram
    // list's width at that moment. Later data reuses it.
    private var examChartAdapter: ExamChartAdapter? = null
    // Created once, on the first tap of the invite/enroll button. Its listener is this activity
    // through the IExamSetting methods state, share and exit.
    private var exampop: ExamSettingPop? = null
    // Set by updateControlSuccess and setDefaultControlStatus, and read only when the book-mode
    // tip popup is built.
    private var isOverControl: Boolean = false
    // Replaced by a new adapter on each initEnrollLayout call.
    private var mFragmentAdapter: ExamainDetailEnrollPagerAdapter? = null
    // Kept so showTopicScoreTipDialog can skip opening a second tip while one is still showing.
    private var mScoreDialog: BaseCustomDialog? = null
    private var openBookTipPop: OpenBookTipPop? = null
    // Title of the enrollment tab last chosen for this work. It is cached here and persisted under
    // a per-work key by saveEnrollTab.
    private var selectedEnrollTab: String? = null
    private var totalScoreBeanLists: ArrayList<TotalScoreBean>? = null
    // Starts at -1 and is overwritten by the total-score callback of the LiftUtils transforms in
    // updateAnswerStatisticInfo. It is then handed to the total score dialog.
    private var reallyTotalScore: Long? = -1L
    // Attachments of the work. notify replaces the list, and onActivityResult appends to it up to
    // 10 entries.
    private var attachMents: MutableList<AttachData> = ArrayList()

    companion object {
        private val MAX_STUDENT_COUNTS = 5000
        private val TOWEB = 99
    }

    // The presenter is built from the launching intent. onNewIntent does not call this again; it
    // only hands the new intent to api.
    override fun initPresenter(): ExaminDetailPresenter {
        return ExaminDetailPresenter(intent)
    }

    // Does nothing while api is null, i.e. before initView. Exceptions from the API are caught and
    // printed so a bad intent does not crash the screen.
    private fun handleIntent() {
        try {
            api?.handleIntent(intent, this)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    // setIntent must come first, because handleIntent reads the activity's intent rather than the
    // parameter.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.setIntent(intent)
        handleIntent()
    }

    // The presenter is detached before the base teardown. After that the statistic dialog is
    // dismissed and dropped and the API is detached.
    override fun onDestroy() {
        presenter?.detach()
        super.onDestroy()
        statisticDialogInfo?.dismiss()
        statisticDialogInfo = null
        api?.detach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the status bar with a drawable before the base system bar setup runs.
        setStatusBar(R.mipmap.beijing_1)
        initSystemBar()
    }

    override fun initView() {
        super.initView()
        // The API and its handler must exist before handleIntent, or the launching intent would
        // not reach it. After the listeners are wired, this method shows progress, applies the
        // default chart tab and requests the attachments.
        api = XHAPIFactory.createXHAPI(this)
        api?.setEventHandler(this)
        handleIntent()


        //作业名隐藏的监听
        findViewById<AppBarLayout>(R.id.examAppBar).addOnOffsetChangedListener(this)
        // The back arrow just finishes the activity.
        findViewById<ImageView>(R.id.come_back)?.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivExamInfo).setOnClickListener(this)
        // The pop's parameters are read fresh from mWorkBean on every tap. With no bean,
        // stop-enroll becomes false, the sign flag becomes true (null is not 1) and attendType
        // becomes 1.
        findViewById<LinearLayout>(R.id.inviteEnroll)?.apply {
            setOnClickListener {
                if (null == exampop) {
                    exampop = ExamSettingPop(this@ExaminDetailActivity)
                    exampop?.listener = this@ExaminDetailActivity
                }
                exampop?.setParams(isSponsor,
                        presenter?.mWorkBean?.isStopEnroll() ?: false,
                        presenter?.mWorkBean?.signState != 1,
                        presenter?.mWorkBean?.attendType ?: 1)
                exampop?.show(this, false)
            }
        }
        judgeConfiguration(resources.configuration)

        // All three summary cards make the same request. The dialog later built in
        // showSubmitOrReviseInfo gets presenter.mExamState, so what it shows can differ by exam
        // status.
        findViewById<LinearLayout>(R.id.haveSubmitLayout)?.setOnClickListener {
            presenter.getDialogDataInfo()
        }
        findViewById<LinearLayout>(R.id.noCorrectReviseLayout)?.setOnClickListener {
            presenter.getDialogDataInfo()
        }
        findViewById<LinearLayout>(R.id.noSubmitLayout)?.setOnClickListener {
            presenter.getDialogDataInfo()
        }


        // Opens the class chooser anchored on the class name text.
        findViewById<LinearLayout>(R.id.exam_llClassName)?.setOnClickListener {
            LogUtils.d(ExaminDetailActivity::class.java, "click select")
            val v: TextView = findViewById<TextView>(R.id.className)
            showWorkSelectedClassPopup(v)
        }
        // Acts only in the presenter's review mode and when workListBean is loaded. The popup's
        // toSetScore callback reuses this handler through performClick.
        findViewById<TextView>(R.id.examName).setOnClickListener { view ->
            if (presenter.isReviewExamTopics()) {
                presenter.workListBean?.let {
                    RouteManager.toWorkTaskDetail(view.context, it)
                }
            }
        }

        //查看开关课本模式
        findViewById<ImageView>(R.id.ivExamBookMode).setOnClickListener {
            // A new tip popup is built on each tap. Its first flag is true whenever control is not
            // 1, and that includes a missing workListBean.
            openBookTipPop = OpenBookTipPop(this@ExaminDetailActivity, (presenter.workListBean?.control != 1)
                    , isOverControl, SwitchControlListener(this@ExaminDetailActivity))
            // Both offsets are negative dimension values. showAsDropDown takes the x offset before
            // the y offset, so dp_332 shifts the popup horizontally and dp_18 shifts it
            // vertically.
            val marginX = -resources.getDimensionPixelSize(R.dimen.dp_18)
            val marginY = -resources.getDimension(R.dimen.dp_332).toInt()
            openBookTipPop?.initOpenBookView()
            openBookTipPop?.showAsDropDown(findViewById<ImageView>(R.id.ivExamBookMode),marginY,marginX)
        }
        //数据统计
        findViewById<ImageView>(R.id.iv_data).setOnClickListener {
            // A tap on the tab that is already selected is ignored, which avoids a duplicate
            // statistics request. Otherwise the tab switches and statistics reload.
            if (presenter.defaultChartType==0) {
                return@setOnClickListener
            }
            showChartByTab(0)
            presenter.getExamAnswerStatistic()
        }
        //柱状图
        findViewById<ImageView>(R.id.iv_histogram).setOnClickListener {
            // Same guard as the data tab, for chart type 1.
            if (presenter.defaultChartType==1) {
                return@setOnClickListener
            }
            showChartByTab(1)
            presenter.getExamAnswerStatistic()
        }

        // Closing the tip box swaps it back for the small tip label.
        findViewById<ImageView>(R.id.iv_close_tip_content).setOnClickListener {
            findViewById<RelativeLayout>(R.id.ll_tab_tip_content)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab_tip)!!.visibility = View.VISIBLE
        }
        // The explanation text is chosen from the presenter's chart type at the moment of the tap:
        // 0 gives the error-rate text, anything else the scoring-rate text.
        findViewById<TextView>(R.id.tv_tab_tip).setOnClickListener {
            findViewById<RelativeLayout>(R.id.ll_tab_tip_content)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_tab_tip)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab_tip_txt_content)!!.setText(if (presenter.defaultChartType==0) R.string.exam_error_rate else R.string.exam_scoring_rate)
        }

        initRecycler()


        // Pull-to-refresh is enabled here. onOffsetChanged then turns it on only while the app bar
        // is fully expanded.
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.isEnabled = true
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.setOnRefreshListener(this@ExaminDetailActivity)
        setFillScreen(true)
        showProgress("加载中")

        // Uses the presenter's stored chart type, so a reload keeps the tab the user last picked.
        showChartByTab(presenter.defaultChartType)

        initHistogramView()

        // Attachments are requested separately from the detail load. They come back through
        // notify.
        presenter.getAttachMents()

    }


    /**
     * 展示切换的图表
     */
    override fun showChartByTab(tab: Int) {
        // When the work's error rate is exactly 0, only the data panel is shown, with no tab
        // toggles or tips. The method then returns before updateChartTabStatus, so the presenter's
        // tab is left unchanged. A null rate does not match 0 and takes the normal path.
        val errorRate = presenter?.workListBean?.newErrorRate
        if (errorRate == 0) {
            findViewById<FrameLayout>(R.id.fl_data).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_histogram).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_data).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_histogram).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tab_tip).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_tab_tip_content).visibility = View.GONE
            return
        }
        // Tab 0 selects the data panel and tab 1 the histogram; each also sets its icon pair and
        // tip text. Any other value changes no views but is still passed to updateChartTabStatus.
        when (tab) {
            0 -> {
                findViewById<ImageView>(R.id.iv_data).setImageResource(R.mipmap.ic_dati1_pre)
                findViewById<ImageView>(R.id.iv_histogram)
                    .setImageResource(R.mipmap.ic_dati2_nor)
                findViewById<FrameLayout>(R.id.fl_data).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_histogram).visibility = View.GONE
                findViewById<TextView>(R.id.tv_tab_tip).text = "错误率说明"
                findViewById<TextView>(R.id.tv_tab_tip_txt_content).setText(R.string.exam_error_rate)
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_data).setImageResource(R.mipmap.ic_dati1_nor)
                findViewById<ImageView>(R.id.iv_histogram)
                    .setImageResource(R.mipmap.ic_dati2_pre)
                findViewById<FrameLayout>(R.id.fl_data).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_histogram).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tab_tip).text = "相对得分率说明"
                findViewById<TextView>(R.id.tv_tab_tip_txt_content).setText(R.string.exam_scoring_rate)
            }
        }
        (presenter as ExaminDetailPresenter).updateChartTabStatus(tab)
    }

    /**
     * 展示开卷或者闭卷的图标
     */
    override fun showBookMode(examControl: Int) {
        // Posted to the UI thread, so the presenter may call this from any thread. Values 1 and 2
        // show one of the two book-mode icons; anything else hides the icon.
        runOnUiThread {
            when (examControl) {
                1 -> {
                    findViewById<ImageView>(R.id.ivExamBookMode).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivExamBookMode)
                        .setImageResource(R.mipmap.ic_bijuan)
                }
                2 -> {
                    findViewById<ImageView>(R.id.ivExamBookMode).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivExamBookMode)
                        .setImageResource(R.mipmap.ic_kaijuan)
                }
                else -> {
                    findViewById<ImageView>(R.id.ivExamBookMode).visibility = View.GONE
                }
            }
        }
    }


    override fun showExamContentDetailPopup(v: View) {
         // A popup still on screen is dismissed first. A new popup is then built from scratch, so
         // it reflects the presenter's current state.
         if (examContentDetailPopup != null) {
            if (examContentDetailPopup!!.isShowing) {
                examContentDetailPopup!!.dismiss()
                examContentDetailPopup = null
            }
        }
        examContentDetailPopup = ExamContentDetailPopup(this, supportFragmentManager)
        examContentDetailPopup?.setSponsor(isSponsor)
        // Correction-type choices are set up only for non-sheet work, when the user is the sponsor
        // and an applicant teacher exists.
        if (!presenter.isSheetWork() && isSponsor && presenter.hasApplicantTeacher) {
            examContentDetailPopup?.setCorrectTypeParams(presenter.sponsorId, presenter.members, presenter.currentType.value, presenter.current, presenter.questionDatas)
        }
        examContentDetailPopup?.setWorkData(
            presenter.workListBean,
            presenter.microLessonMasterSwitchEnum,
            presenter.isAllObject()
        )
        // The revise switch starts from studentCorrect (default 2). For sheet work it is
        // overwritten below by emendOpenState.
        examContentDetailPopup?.setReviseSwitch(
            true,
            presenter.workListBean?.studentCorrect ?: 2
        )
        examContentDetailPopup?.setStuCounts(currentStudentCounts)
        // The total score is formatted by ScoreUtil with "分" appended. A missing bean counts as 0.
        examContentDetailPopup?.setTotalScore(ScoreUtil.getScoreText(presenter.mWorkBean?.totalScore?:  0) + "分")
        examContentDetailPopup?.setTotalNum(presenter.mWorkBean?.topicNum.toString() + "题")
        examContentDetailPopup?.showChangeTotal(presenter.workListBean?.isSponsor)
        examContentDetailPopup?.setDeadlineTimeText(presenter.getRegistrationDeadlineTime())
        examContentDetailPopup?.setKeepSecretValue(presenter.getExamOpenType(), presenter.isShowExamOpenTypeSwitch())
        examContentDetailPopup?.setWorkClassData(presenter.workInfoClassBeans)
        examContentDetailPopup?.setAnswerOfPhotoValue(
            presenter.getAnswerOfPhotoSwitchEnum(),
            presenter.showAnswerOfPhotoSwitch(),
            presenter.getOverdueSwitchEnum()
        )
        examContentDetailPopup?.setOverdueRecordingValue(presenter.getOverdueRecordingSwitchEnum(), presenter.showOverdueRecordingSwitch())
        examContentDetailPopup?.setShowAiValue(
            presenter.getShowAiSwitchEnum(),
            presenter.showAiSwitch()
        )
        examContentDetailPopup?.setPublishAnswerValue(presenter.getPublishAnswerSwitchEnum(), presenter.showPublishAnswerSwitch())
        if (presenter.workListBean?.isSheetWork == true) {
            examContentDetailPopup?.setReviseSwitch(
                true,
                presenter.workListBean?.emendOpenState ?: 2
            )
        }
        // The main switch passes -1 as the class id. The per-class handler below passes the
        // group's class id to the same presenter methods.
        examContentDetailPopup?.setOnWorkStatusChangeCallback(object : BaseWorkContentDetailPopup.OnWorkStatusChangeCallback {
            override fun onMainSwitchChanged(
                checked: Boolean,
                switchTypeEnum: BaseWorkContentDetailPopup.SwitchTypeEnum
            ) {
                when (switchTypeEnum) {
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER -> {
                        presenter.operateAnswerState(if (checked) 1 else 0, -1)
                    }
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO -> {
                        val mlse = if (checked) MicroLessonSwitchEnum.MICRO_OPEN else MicroLessonSwitchEnum.MICRO_CLOSE
                        presenter.operateMicroSwitchState(mlse, -1)
                    }
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                        // The speed switch maps checked to 1 and unchecked to 2. The per-class
                        // handler below uses the same mapping.
                        val microSpeedType: Int = if (checked) 1 else 2
                        presenter.operateMicroSpeedSwitchState(microSpeedType, -1)
                    }
                    else -> {}
                }
            }

            override fun onClassItemChanged(
                checked: Boolean,
                group: WorkInfoClassBean,
                switchTypeEnum: BaseWorkContentDetailPopup.SwitchTypeEnum
            ) {
                when (switchTypeEnum) {
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER -> {
                        presenter.operateAnswerState(if (checked) 1 else 0, group.getClassId())
                    }
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO -> {
                        val mlse = if (checked) MicroLessonSwitchEnum.MICRO_OPEN else MicroLessonSwitchEnum.MICRO_CLOSE
                        presenter.operateMicroSwitchState(mlse, group.getClassId())
                    }
                    BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                        val microSpeedType: Int = if (checked) 1 else 2
                        presenter.operateMicroSpeedSwitchState(microSpeedType, group.getClassId())
                    }
                    else -> {}
                }
            }

            override fun addAttachments() {
                // The picked resources come back in onActivityResult under request code 99.
                HtmlUrlHelper.useResourceCenter(AddAttachmentAction(this@ExaminDetailActivity))
            }

            // The share state is passed to the presenter unchanged.
            override fun toShare(state: Int) {
                presenter.shareToSchool(state)
            }

            // The local list is replaced first, so later popups and onActivityResult work from the
            // edited list. Then the presenter saves it.
            override fun modifyAttachments(attachMents: MutableList<AttachData>) {
                notify(attachMents)
                presenter.modifyAttachments(attachMents)
            }
        })
        // Changing the correction type clears whatever no longer applies. CLASS clears both the
        // member and the questions, PERSON clears the questions, and QUESTION clears the member.
        // Picking a member or a question then clears the other, so at most one of them is set.
        examContentDetailPopup?.onExamOpenTypeChangeCallback = (object : ExamContentDetailPopup.OnExamOpenTypeChangeCallback {
            override fun onExamOpenTypeChanged(openTypeEnum: ExamTopicsOpenTypeEnum) {
                presenter.operateOpenTypeState(openTypeEnum)
            }

            override fun onExamCorrectTypeChanged(correctTypeEnum: ExamCorrectTypeEnum) {
                presenter.currentType = correctTypeEnum
                when(correctTypeEnum) {
                    ExamCorrectTypeEnum.CORRECT_CLASS -> {
                        presenter.current = null
                        presenter.questionDatas = arrayListOf()
                    }
                    ExamCorrectTypeEnum.CORRECT_PERSON -> {
                        presenter.questionDatas = arrayListOf()
                    }
                    ExamCorrectTypeEnum.CORRECT_QUESTION -> {
                        presenter.current = null
                    }
                    else -> {}
                }
            }

            override fun onExamCorrectMemberChanged(selectMember: ExamWorkDetailBean.MembersBean?) {
                presenter.current = selectMember
                presenter.questionDatas = arrayListOf()
            }

            override fun onExamCorrectQuestionChanged(datas: MutableList<TeacherData>) {
                presenter.questionDatas = datas
                presenter.current = null
            }
        })
        // A change of total score opens the total score dialog. That dialog's result goes to the
        // presenter and back into this popup.
        examContentDetailPopup?.onChangeScoreCallback = (object : OnChangeScoreCallback {
            override fun onTotalScoreChanged() {
                showChooseTotalScoreDialog()
            }
        })
        examContentDetailPopup?.setOnAnswerOfPhotoOpenTypeChangeCallback(object : OnAnswerOfPhotoOpenTypeChangeCallback {
            override fun onAnswerOfPhotoOpenTypeChanged(
                isClickOverdueSwitch: Boolean,
                openTypeEnum: AnswerOfPhotoSwitchEnum,
                overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
                overdueTime: Long
            ) {
                // The trailing lambda updates the popup's photo-answer switch only when the main
                // switch was toggled, not the overdue one.
                presenter.operateAnswerOfPhotoState(
                    isClickOverdueSwitch,
                    openTypeEnum,
                    overdueSwitchEnum,
                    overdueTime
                ) {
                    if (!isClickOverdueSwitch) {
                        examContentDetailPopup?.setAnswerOfPhotoValue(
                            openTypeEnum,
                            presenter.showAnswerOfPhotoSwitch(),
                            presenter.getOverdueSwitchEnum()
                        )
                    }
                }
            }

            override fun onOverdueRecordingOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum) {
                presenter.operateOverdueRecordingState(openTypeEnum)
            }

            override fun onShowAiOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum) {
                presenter.operateShowAiState(openTypeEnum)
            }

            // Reuses examName's click handler, which acts only in review mode.
            override fun toSetScore() {
                findViewById<TextView>(R.id.examName).performClick()
            }

            override fun onReviseSwitch(emendOpenState: Int) {
                // The page reloads from the lambda handed to the presenter, so the header and
                // cards show the new state.
                presenter.operateReviseState(emendOpenState) {
                    onRefresh()
                }
            }

            override fun onLateSubmitSwitch(emendOpenState: Int) {

            }

            // Same pattern as the revise switch, for the excellent switch.
            override fun onExcellentSwitch(excellentState: Int) {
                presenter.operateExcellentState(excellentState) {
                    onRefresh()
                }
            }

            override fun onPublishAnswerOpenTypeChanged(
                switchOperateDataBean: SwitchOperateDataBean,
                successAction: () -> Unit
            ) {
                // A refresh runs on both of the outer callbacks, the first also handing back the
                // cached work to update; successAction is handed through unchanged.
                WorkSwitchManager.operatePublishAnswerState(this@ExaminDetailActivity, presenter.workId, presenter.getWorkMode(), switchOperateDataBean, { onRefresh(); presenter.workListBean }, successAction, { onRefresh() })
            }

            override fun onAutoCorrectSwitch(
                openState: Int,
                openAutoTime: Long,
                all: Boolean,
                failAction: () -> Unit
            ) {
                // On success the page refreshes. On failure failAction is called instead, with no
                // refresh.
                WorkSwitchManager.operateAutoCorrect(presenter.workId, presenter.getWorkMode(), openState, openAutoTime, all, object : RequestCallback<String>() {
                    override fun onSuccess(t: String?) {
                        onRefresh()
                    }

                    override fun onFail(vararg messages: String?) {
                        failAction()
                    }
                })
            }
        })
        // Cancelling from the popup opens the same confirmation dialog as exit().
        examContentDetailPopup?.cancelExam = (object : ExamContentDetailPopup.ICancelExam {
            override fun cancel() {
                cancelExam()
            }
        })
        // Clearing the field here makes the presenter's change* callbacks no-ops once the popup
        // closes. It also runs for the old popup that is dismissed at the top of this method.
        examContentDetailPopup?.setOnDismissListener {
            examContentDetailPopup = null
        }
        // The popup gets this activity's attachment list at build time.
        examContentDetailPopup?.setAttachMents(attachMents)
        HomeWorkChangeConfigHelper.setupHandleChange(
            this,
            examContentDetailPopup as BaseWorkContentDetailPopup,
            presenter as BasePresenter<*>,
            supportFragmentManager
        )
        // With no workListBean the popup is fully built and assigned but not shown.
        if (presenter.workListBean == null) {
            return
        }
        examContentDetailPopup?.show(v)
    }


    private fun checkCorrectState(activity: ExaminDetailActivity) {
        (activity.presenter as ExaminDetailPresenter).checkCorrectState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 99 is the one the popup's addAttachments flow expects. Any other code goes
        // to HomeWorkChangeConfigHelper.
        if (requestCode == 99) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            // A RESULT_OK reply is assumed to carry data. The picked resources arrive as a JSON
            // list under "ATTACHMENTS".
            var attachmentsJson = data!!.getStringExtra("ATTACHMENTS")
            if (!TextUtils.isEmpty(attachmentsJson)) {
                var attachmentsNew: List<AttachMent> = JsonUtil.parseToList<AttachMent>(
                    attachmentsJson,
                    object : TypeToken<List<AttachMent>>() {}.type
                )
                // ids already attached, used to skip duplicates
                var idArray = ArrayList<Any?>()
                // Ids already attached are collected first. New items are then skipped when their
                // id is already present or when the list has reached 10; this includes repeats
                // within the same reply. Example: 8 attached and 4 new distinct picks gives 10,
                // because only the first two are added.
                for (attachData in (attachMents)) {
                    idArray.add(attachData.resourceId)
                }
                for (attachMent in attachmentsNew) {
                    if (!idArray.contains(attachMent.id) && attachMents.size < 10) {
                        idArray.add(attachMent.id)
                        attachMents.add(AttachData(attachMent.id, attachMent.name, null))
                    }
                }
                // The popup is refreshed only if it is open. A closed popup picks the list up at
                // its next build. The presenter gets the whole updated list.
                if (examContentDetailPopup != null && examContentDetailPopup!!.isShowing) {
                    examContentDetailPopup?.setAttachMents(attachMents)
                }
                (presenter as ExaminDetailPresenter).modifyAttachments(attachMents)
            }
        } else {
            HomeWorkChangeConfigHelper.handleOnActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }
    
    private fun showChooseTotalScoreDialog() {
        // The current total comes from mWorkBean (0 when absent) and is shown next to
        // reallyTotalScore.
        val totalScore: Int = presenter?.mWorkBean?.totalScore ?: 0
        
        WorkTotalScoreManager.showChooseTotalScoreDialog(
            supportFragmentManager,
            totalScore,
            reallyTotalScore
        ) { totalScore1 ->
            (presenter as ExaminDetailPresenter).changeTotalScore(Convert.format(totalScore1 ?: 0f).toInt())
            // The chosen float is passed through Convert.format and toInt before going to the
            // presenter. The open popup is updated on the UI thread with the same conversion, so
            // both show the same value.
            if (examContentDetailPopup != null && examContentDetailPopup!!.isShowing) {
                runOnUiThread { updatePopupTotalScore(this@ExaminDetailActivity, totalScore1) }
            }
        }
    }
    
    // Uses the same format-then-toInt step as the value sent to the presenter, so the popup text
    // matches what was saved.
    private fun updatePopupTotalScore(activity: ExaminDetailActivity, totalScore: Float?) {
        if (activity.examContentDetailPopup != null) {
            activity.examContentDetailPopup?.setTotalScore("${ScoreUtil.getScoreText(Convert.format(totalScore ?: 0f).toInt())}分")
        }
    }


    // Dismissal triggers the popup's dismiss listener, which clears the field.
    override fun hideExamContentDetailPopup() {
        if (examContentDetailPopup != null && examContentDetailPopup!!.isShowing) {
            examContentDetailPopup!!.dismiss()
        }
    }

    // This and the following change* methods push a presenter result into the open popup. Each
    // does nothing when no popup is open.
    override fun changeClassAnswerType(answerType: Int, classId: Long) {
        examContentDetailPopup?.changeClassAnswerType(answerType, classId)
    }

    override fun changeClassMicroType(switchEnum: MicroLessonSwitchEnum, classId: Long) {
        examContentDetailPopup?.changeClassMicroType(switchEnum, classId)
    }

    override fun changeClassMicroSpeedType(microSpeedType: Int, classId: Long) {
        examContentDetailPopup?.changeClassMicroSpeedType(microSpeedType, classId)
    }

    override fun changeOpenType(openTypeEnum: ExamTopicsOpenTypeEnum) {
        examContentDetailPopup?.changeKeepSecretType(openTypeEnum)
    }

    override fun changeAnswerOfPhotoOpenType(
        isClickOverdueSwitch: Boolean,
        openTypeEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    ) {
        examContentDetailPopup?.changeAnswerOfPhotoType(
            isClickOverdueSwitch,
            openTypeEnum,
            overdueSwitchEnum
        )
    }


    override fun changeOverdueRecordingOpenType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        examContentDetailPopup?.changeOverdueRecordingType(openTypeEnum)
    }

    override fun changeShowAiType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        examContentDetailPopup?.changeShowAiType(openTypeEnum)
    }

    // Stores the caller's list itself, not a copy. Later appends in onActivityResult change that
    // same list.
    override fun notify(attachments: MutableList<AttachData>) {
        attachMents = attachments
    }


    // Reveals the content and hides the empty view, stores both correct percentages, fills the
    // header, and sets isSponsor before the status branches read it. The time line reads start-end
    // plus "共N分钟", with N from limitTime.
    override fun updateWorkInfoView(workBean: ExamWorkDetailBean.WorkBean, teacherCorrectPg: Float, overAllCorrectPg: Float) {
        findViewById<LinearLayout>(R.id.contentLayout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.emptyViewll).visibility = View.GONE
        this.teacherCorrectPg = teacherCorrectPg
        this.allCorrectPg = overAllCorrectPg
        findViewById<TextView>(R.id.examName)?.text = workBean.name
        findViewById<TextView>(R.id.subjectName)?.text = SubjectUtils.getSubjectName(workBean.subject)
        findViewById<TextView>(R.id.topicNum)?.text = workBean.topicNum.toString() + "题"
        findViewById<TextView>(R.id.totalScore)?.text = ScoreUtil.getScoreText(workBean.totalScore) + "分"
        findViewById<TextView>(R.id.examDateText)?.text = GetTimeUtil.getDateText(workBean.startTime)
        val startTime = workBean.startTime
        val endTime = workBean.endTime
        findViewById<TextView>(R.id.titleName).text = workBean.name
        findViewById<TextView>(R.id.examTimeDetailText)?.text = GetTimeUtil.getHourDay(startTime) + "-" + GetTimeUtil.getHourDay(endTime) + " 共" + workBean.limitTime.toString() + "分钟"
        isSponsor = workBean.isSponsor()
        // Exam status: 1 not started, 2 in progress, 3 ended, 4 cancelled. Each branch records the
        // status in the presenter and picks which sections are visible.
        when (workBean.getExamStatus()) {
            1 -> {                // 考试未开始
                findViewById<TextView>(R.id.examTips).alpha = 1f
                findViewById<ImageView>(R.id.examStatus).alpha = 1f

                (presenter as ExaminDetailPresenter).mExamState = 1
                findViewById<ImageView>(R.id.examStatus).setImageResource(R.mipmap.biaoqian_3)

                findViewById<RelativeLayout>(R.id.enrollLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.resultLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answerLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.GONE

                //考试倒计时展示
                (presenter as ExaminDetailPresenter).initCountTimer(startTime, endTime, startTime - CalTimeUtil.getCurrentTime())
                (presenter as ExaminDetailPresenter).startTimer()

                // Non-sponsors get the already-registered label and return early, skipping the
                // sponsor's signStep handling.
                if (!isSponsor) {
                    findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.inviteName).setText(R.string.have_registration)
                    return
                }

                //发起人的报名状态显示
                when (workBean.signStep) {
                    // Sign steps 1, 2 and 4 each show the invite button. Steps 2 and 4 also set
                    // the presenter's isSendRequest flag. Other steps leave the button's
                    // visibility as it was.
                    1 -> {
                        findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.inviteName).text = getString(R.string.registration_opend)
                    }
                    2 -> {
                        (presenter as ExaminDetailPresenter).isSendRequest = true
                        findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.inviteName).text = getString(R.string.registration_closed)
                        workBean.isCanRestart()
                    }
                    4 -> {
                        findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.VISIBLE
                        (presenter as ExaminDetailPresenter).isSendRequest = true

                    }
                }
            }
            // In progress: the countdown restarts toward the end time. Force collect is shown only
            // to the sponsor, and the submitted count reads handed-in over expected, e.g. "12/40".
            2 -> {                //已开考

                (presenter as ExaminDetailPresenter).isSendRequest = true
                findViewById<TextView>(R.id.examTips).alpha = 1f
                findViewById<ImageView>(R.id.examStatus).alpha = 1f


                (presenter as ExaminDetailPresenter).initCountTimer(startTime, endTime, endTime - CalTimeUtil.getCurrentTime())
                (presenter as ExaminDetailPresenter).startTimer()

                (presenter as ExaminDetailPresenter).mExamState = 2
                findViewById<ImageView>(R.id.examStatus).setImageResource(R.mipmap.biaoqian_1)
                findViewById<RelativeLayout>(R.id.enrollLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.resultLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answerLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.inviteEnroll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.haveSubmitLayout).visibility = View.VISIBLE

                //发起人可强制收卷
                if (isSponsor) {
                    findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.GONE
                }
                findViewById<TextView>(R.id.haveSubmitNum).text = workBean.handIn.toString() + "/" + workBean.handInNum.toString()
                handleMore(workBean)
            }

            // Ended: the timer stops and the enrollment area gives way to the results and answer
            // sections.
            3 -> {                  //已结束

                findViewById<TextView>(R.id.examTips).alpha = 0.8f
                findViewById<ImageView>(R.id.examStatus).alpha = 0.8f
                (presenter as ExaminDetailPresenter).stopTimer()
                findViewById<TextView>(R.id.examTips).text = "考试已结束"
                findViewById<TextView>(R.id.timeShowText).visibility = View.GONE

                (presenter as ExaminDetailPresenter).mExamState = 3
                findViewById<ImageView>(R.id.examStatus).setImageResource(R.mipmap.biaoqian_2)

                findViewById<RelativeLayout>(R.id.enrollLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.resultLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.answerLayout).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.haveSubmitLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.noSubmitLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.GONE
                // The not-submitted count is clamped at zero. With 40 expected and 38 handed in it
                // shows "2"; with 38 expected and 40 handed in it shows "0".
                val noSubmitHasBackNum = workBean.handInNum - workBean.handIn
                findViewById<TextView>(R.id.noSubmitNum).text = if (noSubmitHasBackNum < 0) "0" else noSubmitHasBackNum.toString()

                handleMore(workBean)

                //首次进入时提示统计图
                if (!ConstConfigHelper.getBooleanValue("IS_FRIST_JOIN_EXAM_CORRECT")) {
                    //有已批改的学生 && 统计图可见
                    val hasExamStudent = presenter?.workListBean?.correctNum ?: 0 > 0

                    val showXH = findViewById<ImageView>(R.id.iv_histogram).visibility == View.VISIBLE
                    if (hasExamStudent && showXH) {
                        // The offset scales 5 by the ratio of screen width to the application's
                        // xhWidth. Example: a ratio of 1.5 gives 7 px.
                        val ratio = (XHScreenUtil.getScreenWidth().times(1.0f) / XhTchApplication.getXhApplication().xhWidth.times(1.0f))
                        val popWindow = BaseTextCenterPop(this).setContent(R.string.exam_chart_tip)

                        popWindow.showOffset(findViewById(R.id.iv_histogram), (ratio).times(5).toInt())
                        ConstConfigHelper.putValue("IS_FRIST_JOIN_EXAM_CORRECT", true)
                    }
                }
            }
            // Cancelled: the timer stops, all sections are hidden, and the cancel dialog leads to
            // finish().
            4 -> {                    //已取消
                findViewById<TextView>(R.id.examTips).alpha = 0.8f
                findViewById<ImageView>(R.id.examStatus).alpha = 0.8f
                findViewById<TextView>(R.id.examTips).text = "考试已取消"
                (presenter as ExaminDetailPresenter).stopTimer()

                (presenter as ExaminDetailPresenter).mExamState = 4
                findViewById<ImageView>(R.id.examStatus).setImageResource(R.mipmap.biaoqian_4)

                findViewById<RelativeLayout>(R.id.enrollLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.resultLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.answerLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.examCollectLayout).visibility = View.GONE

                //弹出考试已取消提示
                showCancelDialog()
            }
        }
    }

    // Shared by statuses 2 and 3. The correction card comes first, then the revise cards, then the
    // click listeners, which are set again on every load.
    private fun handleMore(workBean: ExamWorkDetailBean.WorkBean) {
        handleCorrectState()

        // Sheet exams never show the revise cards. For other exams the counts decide them, and a
        // studentCorrect other than 1 hides both whatever the counts.
        if (workBean.isExamSheet()) {
            findViewById<LinearLayout>(R.id.noCorrectReviseLayout).visibility = View.GONE
            findViewById<CardView>(R.id.correctReviseLayout).visibility = View.GONE
        } else {
            if (workBean.unEmendNum > 0) {
                findViewById<LinearLayout>(R.id.noCorrectReviseLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.noCorrectReviseNum).text = workBean.unEmendNum.toString()
            } else {
                findViewById<LinearLayout>(R.id.noCorrectReviseLayout).visibility = View.GONE
                // The text is cleared when nothing is left to revise, because changeReviseState
                // shows this card only when the text is non-empty.
                findViewById<TextView>(R.id.noCorrectReviseNum).text = ""
            }
            // The revise card stays visible either way. Its colour flags work left: yellow with a
            // count, green without.
            if (workBean.unCorrectEmendNum > 0) {
                findViewById<CardView>(R.id.correctReviseLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.correctReviseNum).visibility = View.VISIBLE
                findViewById<TextView>(R.id.correctReviseNum).text = workBean.unCorrectEmendNum.toString()
                findViewById<CardView>(R.id.correctReviseLayout).setBackgroundResource(R.drawable.yellow_corner22)
            } else {
                findViewById<CardView>(R.id.correctReviseLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.correctReviseNum).visibility = View.GONE
                findViewById<CardView>(R.id.correctReviseLayout).setBackgroundResource(R.drawable.green_corner22)
            }
            //                是否允许学生纠错 studentCorrect== 1
            val isCorrect = (presenter as ExaminDetailPresenter).workListBean?.studentCorrect == 1
            if (!isCorrect) {
                findViewById<LinearLayout>(R.id.noCorrectReviseLayout).visibility = View.GONE
                findViewById<CardView>(R.id.correctReviseLayout).visibility = View.GONE
            }
        }
        // workListBean.isExamDetail is passed as isSingleTopic, so it decides between the full
        // correction screen and the single-topic one.
        findViewById<CardView>(R.id.correctLayout)?.setOnClickListener {
            toAllCorrect("", (presenter as ExaminDetailPresenter).workListBean?.isExamDetail ?: false)
        }
        findViewById<CardView>(R.id.examDetailLayout)?.setOnClickListener {
            RouteManager.toAllCorrect(this,
                    (presenter as ExaminDetailPresenter).workId,
                    true, "", (presenter as ExaminDetailPresenter).hasApplicantTeacher,
                    true, (presenter as ExaminDetailPresenter).workListBean?.workVersion ?: WorkVersion.WORK_3_0)
        }
        // Force collect asks for confirmation, and the dialog's lambda calls the presenter.
        findViewById<RelativeLayout>(R.id.examCollectLayout)?.shakeClickNoMsg {
            val tipDialog = ForceCollectDialog { (presenter as ExaminDetailPresenter).forceCollect() }
            tipDialog.show(supportFragmentManager)
        }
        findViewById<CardView>(R.id.correctReviseLayout)?.setOnClickListener {
            RouteManager.toAllCorrectRevise(this, (presenter as ExaminDetailPresenter).workId, true, (presenter as ExaminDetailPresenter).getWorkVersion(), (presenter as ExaminDetailPresenter).getWorkEmendVersionFlag())
        }
    }


    // Enrollment pages, refilled on each initEnrollLayout call rather than reallocated.
    private var mFragmentList: MutableList<EnrollFragment>? = null


    // Opens correction for answer-sheet work, scoped to the selected class. When no class is
    // selected, classId is -1 and the name becomes "全部" (all). A null entity, as passed from
    // toAllCorrect, gives a size of 0.
    internal fun toSheetAllCorrect(examRequestBean: ExamWorkDetailBean.WorkBean, sheetTakeLifBeanEntity: SheetTakeLifBeanEntity?) {
        val workId = examRequestBean.workId
        val name = examRequestBean.name
        val scanWorkId = examRequestBean.scanWorkId
        val num = examRequestBean.unCorrectNum
        val correctNum = examRequestBean.correctNum
        val bean = presenter.selectedWorkInfoClassBean
        val classId = bean?.classId ?: -1L
        val className = if (classId > 0) bean?.className ?: "" else "全部"
        val workVersion = presenter.workListBean?.workVersion ?: WorkVersionUtil.getMinWorkVersion()
        val size = sheetTakeLifBeanEntity?.liftBean?.getNum() ?: 0
        RouteManager.toAnswerSheetAllCorrectAct(this, workId, scanWorkId, classId, className, name, num, correctNum, size, workVersion)
    }


    // Sheet work goes to the sheet correction screen and ignores both arguments. Otherwise
    // isSingleTopic chooses the single-topic screen, which uses fixed arguments and ignores
    // questionId, over the full correction screen for questionId.
    private fun toAllCorrect(questionId: String = "", isSingleTopic: Boolean = false) {
        val wrapper = presenter.mWorkBean
        if (wrapper != null && wrapper.isSheetWork()) {
            toSheetAllCorrect(wrapper, null)
        } else {
            if (!isSingleTopic) {
                RouteManager.toAllCorrect(
                    this,
                    presenter.workId,
                    true,
                    questionId,
                    presenter.hasApplicantTeacher,
                    presenter.workListBean?.isExamDetail ?: false,
                    presenter.workListBean?.workVersion ?: WorkVersion.WORK_3_0
                )
            } else {
                RouteManager.toSingleTopicTeacherCorrectV4(this, presenter.workId, false, null, 0, true, 0, false, false, -1L)
            }
        }
    }


    // The only button logs the work id and the presenter's exam state, then closes the screen.
    override fun showCancelDialog() {
        CommonUtil.showPostiveTipDialog(
            this, R.string.dialog_tip, "当前考试已经被取消或删除了！", R.string.I_got_it, R.color.green_light, false,
            object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    LogManager.getInstance().write(
                        presenter.workId,
                        "点击的考试是非正常状态，examState->" + presenter.mExamState
                    )
                    finish()
                }
            })
    }

    // The adapter reports row taps back to this activity's onClickItem.
    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.resultRecyclerView).layoutManager = LinearLayoutManager(this)
        examResultStatisticAdapter = ExamResultStatisticAdapter(presenter?.workId, this)
        findViewById<RecyclerView>(R.id.resultRecyclerView).adapter = examResultStatisticAdapter
    }

    override fun initEnrollLayout(members: MutableList<ExamWorkDetailBean.MembersBean>
                                  , currentSchoolMembers: MutableList<ExamWorkDetailBean.MembersBean>, schoolMembersData: MutableList<ExamWorkDetailBean.MembersBean>, schoolNum: Int, stuNum: Int) {
        // The count is stored before the early return so the content popup still gets it when the
        // enroll layout is hidden (statuses 3 and 4).
        currentStudentCounts = stuNum
        if (findViewById<RelativeLayout>(R.id.enrollLayout).visibility != View.VISIBLE) {
            return
        }
        // Loads the persisted tab into selectedEnrollTab before the titles are matched against it.
        getEnrollTab()
        if (mFragmentList == null) {
            mFragmentList = ArrayList()
        } else {
            mFragmentList?.clear()
        }
        val mTitleList = arrayListOf<String>()
        var defaultFragmentIndex: Int = 0
        // A single school gets one untitled page with no tab strip. Several schools get two tabs,
        // "本校" (this school) and "全部" (all), whose pages get different member lists and show
        // types.
        if (schoolNum == 1) {
            findViewById<TextView>(R.id.enrollInfo).text = "${stuNum}人"
            findViewById<SmartTabLayout>(R.id.stlTab).visibility = View.GONE
            val enrollFragment = EnrollFragment.newInstance(presenter.workId)
            enrollFragment.setData(members)
            enrollFragment.showType = 1
            enrollFragment.sponsorId = presenter.sponsorId
            mFragmentList?.add(enrollFragment)
        } else {
            findViewById<TextView>(R.id.enrollInfo).text = "${schoolNum}校 ${stuNum}人"
            findViewById<SmartTabLayout>(R.id.stlTab).visibility = View.VISIBLE
            mTitleList.add("本校")
            mTitleList.add("全部")
            // Restore the tab that was last chosen for this work
            if (!selectedEnrollTab.isNullOrBlank()) {
                val index = mTitleList.indexOfFirst { TextUtils.equals(it, selectedEnrollTab) }
                if (index != -1) {
                    defaultFragmentIndex = index
                    var tips = findViewById<TextView>(R.id.bottomTips)
                    tips?.visibility = if (TextUtils.equals(selectedEnrollTab, "本校")) View.VISIBLE else View.GONE
                }
            }
            for ((index, value) in mTitleList.withIndex()) {
                val enrollFragment = EnrollFragment.newInstance(presenter.workId)
                if (TextUtils.equals(value, "本校")) {
                    enrollFragment.showType = 1
                    enrollFragment.setData(currentSchoolMembers)
                } else {
                    enrollFragment.showType = 2
                    enrollFragment.setData(schoolMembersData)
                }
                enrollFragment.sponsorId = presenter.sponsorId
                mFragmentList?.add(enrollFragment)
            }
        }
        mFragmentAdapter = ExamainDetailEnrollPagerAdapter(mFragmentList, supportFragmentManager).also {
            it.titleList = mTitleList
        }
        findViewById<NoScrollViewPager>(R.id.enrollViewPager).adapter = mFragmentAdapter
        findViewById<SmartTabLayout>(R.id.stlTab).setViewPager(findViewById<NoScrollViewPager>(R.id.enrollViewPager))
        // With titles, every page stays loaded and tab changes are saved and toggle the tip. A
        // single school has no titles, so it gets a limit of 1, page 0 and no listener.
        if (mTitleList.isNotEmpty()) {
            findViewById<NoScrollViewPager>(R.id.enrollViewPager).offscreenPageLimit = mTitleList.size
            findViewById<NoScrollViewPager>(R.id.enrollViewPager).currentItem = defaultFragmentIndex
            findViewById<SmartTabLayout>(R.id.stlTab).setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    if (mTitleList.isNotEmpty() && position < mTitleList.size) {
                        saveEnrollTab(mTitleList[position])
                        if (TextUtils.equals(mTitleList[position], "本校")) {
                            findViewById<TextView>(R.id.bottomTips).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.bottomTips).visibility = View.GONE
                        }
                    }
                }
            })
        } else {
            findViewById<NoScrollViewPager>(R.id.enrollViewPager).offscreenPageLimit = 1
            findViewById<NoScrollViewPager>(R.id.enrollViewPager).currentItem = 0
        }
        mFragmentAdapter?.notifyDataSetChanged()

        // The tip counts the entries in the this-school list as the number of classes.
        findViewById<TextView>(R.id.bottomTips).text = "本校共" + currentSchoolMembers.size + "个班级参加"
    }

    // The workId prefix keeps the saved tab separate for each work.
    private fun getEnrollTabKey(): String {
        return "${presenter.workId}_${Constants.ENROLL_TAB_KEY}"
    }

    // Reads storage only while the in-memory value is null or blank. A blank saved value therefore
    // counts as no choice.
    private fun getEnrollTab(): String? {
        if (selectedEnrollTab.isNullOrBlank()) {
            selectedEnrollTab = ConstConfigHelper.getStringValue(getEnrollTabKey())
        }
        return selectedEnrollTab
    }

    // Memory is updated at once; the stored copy is written asynchronously.
    internal fun saveEnrollTab(tab: String?) {
        selectedEnrollTab = tab
        ConstConfigHelper.asyncPutValue(getEnrollTabKey(), tab)
    }

    // Any enrollment change reloads the whole detail, whatever its new state.
    override fun changeEnrollStateSuccess(singState: Int) {
        onRefresh()
    }


    // An empty list shows a message that depends on whether anyone has handed in. The data is
    // still transformed, and the transform's second callback updates reallyTotalScore.
    override fun updateAnswerStatisticInfo(examStatistics: MutableList<ExamAnswerStatistic>?, handIn: Int) {
        if (Utils.isListEmpty(examStatistics)) {
            if (handIn == 0) {

                showStatisticEmptyView(true, "还没有人上交哦~")
            } else {
                showStatisticEmptyView(true, "批改上传一下就可以看到准确数据哦~")
            }
        } else {

            showStatisticEmptyView(false, "")
        }
        val wrapper = presenter?.mWorkBean
        // Sheet work renders into the sheet view, whose item taps open sheet correction. Other
        // work renders into the lift list, whose taps reach onItemClick.
        if (wrapper != null && wrapper.isSheetWork()) {
            val workId = wrapper.workId
            val scanWorkId = wrapper.scanWorkId
            LiftUtils.transformSheetDataToMultiItems(workId, scanWorkId, examStatistics
                    ?: ArrayList(), handIn, object : RequestCallback<MutableList<MultiItemEntity>>() {
                override fun onSuccess(t: MutableList<MultiItemEntity>?) {
                    findViewById<SheetTakeLiftView>(R.id.sheetAnswerRecyclerView).visible()
                    findViewById<SheetTakeLiftView>(R.id.sheetAnswerRecyclerView).setData(t, object : SheetTakeLiftView.CallBack {
                        override fun onItemClick(entity: SheetTakeLifBeanEntity?) {
                            toSheetAllCorrect(wrapper, entity)
                        }
                    })
                }
            },
                    object : RequestCallback<Long>() {
                        override fun onSuccess(t: Long?) {
                            super.onSuccess(t)
                            reallyTotalScore = t
                        }

                    })
        } else {
            LiftUtils.transformData(presenter.workId, examStatistics
                    ?: ArrayList(), object : RequestCallback<List<BaseLiftBean>>() {
                override fun onSuccess(t: List<BaseLiftBean>?) {
                    findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView).visible()
                    findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView).setData(t?.toMutableList(), 10, 1, CommonDecoration(null), this@ExaminDetailActivity)
                }
            },
                    object : RequestCallback<Long>() {
                        override fun onSuccess(t: Long?) {
                            super.onSuccess(t)
                            reallyTotalScore = t
                        }

                    })
        }
    }


    // The class chooser, created on first use and reused afterwards.
    private var workSelectedClassPopup : WorkSelectedClassPopup?=null

    private var examResultStatisticAdapter : ExamResultStatisticAdapter? =null


    // Toggles only the lift list and the empty layout; the sheet view is not affected here.
    private fun showStatisticEmptyView(isShow: Boolean, text: String) {
        if (isShow) {
            findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyAnswerStatisticLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.emptyText).text = text
        } else {
            findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emptyAnswerStatisticLayout).visibility = View.GONE
        }
    }


    private fun showResultEmptyView(isShow: Boolean, text: String) {
        if (isShow) {
            findViewById<RecyclerView>(R.id.resultRecyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyResultLinearlayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.resultText).text = text
        } else {
            findViewById<RecyclerView>(R.id.resultRecyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emptyResultLinearlayout).visibility = View.GONE
        }
    }

    // statusBar() is called when tintManager is null, before tintManager is used.
    private fun setStatusBar(imgRes: Int) {
        if (tintManager == null) {
            statusBar()
        }
        tintManager.setStatusBarTintResource(imgRes)
    }

    /**
     * 展示班级选择列表
     */
    private fun showWorkSelectedClassPopup(v: View) {
        // With no classes it shows a toast and stops. Otherwise the chooser opens with the current
        // class marked, or -1 when none is selected.
        var dates: List<WorkInfoClassBean>? = presenter.workInfoClassBeans
        if (Utils.isListEmpty(dates)) {
            LogUtils.i(WorkStatisticsDetailAct::class.java, "没有相应的班级，数据可能已被删除！")
            ToastHelper.showShort("没有相应的班级")
            return
        }
        if (workSelectedClassPopup == null) {
            workSelectedClassPopup = WorkSelectedClassPopup(this)
        }

        if (workSelectedClassPopup != null) {
            workSelectedClassPopup!!.setClassData(presenter.selectedWorkInfoClassBean?.classId
                    ?: -1, dates, true)
            // A selection updates the presenter's class, the label and the saved per-work class,
            // then reloads statistics for that class.
            workSelectedClassPopup!!.onWorkSelectedClassCallback = WorkSelectedClassPopup.OnWorkSelectedClassCallback { group ->
                presenter.selectedWorkInfoClassBean = group
                presenter.selectClassInfo = group.classId
                setClassName(group.className)
                //数据持久化,统一班级选中
                ConstConfigHelper.asyncPutValue(
                    presenter.getKey(
                        "key_exam_select_class"
                    ), group.classId
                )
                //更新信息
                presenter.getExamAnswerStatistic()
            }
            // The arrow points up while the chooser is open and goes back down in its dismiss
            // listener.
            workSelectedClassPopup!!.show(v)
            workSelectedClassPopup!!.setOnDismissListener { showClassArrowFold() }
        }
        showClassArrowExpand()
    }


    // An empty list shows the no-results message and leaves the adapter's old items in place.
    override fun initResultStatisticData(itemEntities :List<ItemEntity>){
        if(!Utils.isListEmpty(itemEntities)){
            examResultStatisticAdapter?.itemEntitys = itemEntities
            examResultStatisticAdapter?.notifyDataSetChanged()
            showResultEmptyView(false,"")
        }else{
            showResultEmptyView(true,"暂时还未有成绩情况")
        }
    }

    /**
     * 显示向上箭头
     */
    private fun showClassArrowExpand() {
        findViewById<ImageView>(R.id.changeClassArrow).setImageResource(R.mipmap.ic_more_up)
    }

    /**
     * 显示向下箭头
     */
    private fun showClassArrowFold() {
        findViewById<ImageView>(R.id.changeClassArrow).setImageResource(R.mipmap.ic_more_down)
    }

    override fun setClassName(text: String) {
        findViewById<TextView>(R.id.className).text = text
    }


    // The row's data type picks the report. Teacher rows open the class report, school rows the
    // school report, and overall rows the total report.
    override fun onClickItem(position: Int, v: View?) {
        val bean =
            examResultStatisticAdapter?.itemEntitys?.get(position)
        val data = bean?.data
        // Class report: allCorrectPg of at least 0.8 counts as CORRECTED, so 0.75 gives
        // UNFINISHED. The work type separates answer-sheet exams from plain exams.
        if (data is ExamWorkDetailBean.TeacherStaticsBean) {

            //老师
            val correctState = presenter.schoolStatistic?.correctState ?: ExamCorrectState.UNFINISHED
            /**
             * 正确率
             */
            val allCorrectState =if(allCorrectPg?:0f  >= 0.8) ExamCorrectState.CORRECTED  else ExamCorrectState.UNFINISHED
            RouteManager.toClassExamReportAct(
                this,
                presenter.workId,
                findViewById<TextView>(R.id.examName)?.text?.toString(),
                data.groupId,
                correctState,
                allCorrectState,
                if(presenter.workListBean?.isSheetWork() == true) WorkTypeEnum.WORK_OF_EXAM_SHEET else  WorkTypeEnum.WORK_OF_EXAM,
                presenter.hasApplicantTeacher
            )

        } else if (data is ExamWorkDetailBean.SchoolStaticsBean) {
            //学校
            /**
             * 老师正确率
             */
            val teacherCorrectState =if(teacherCorrectPg?:0f  >= 0.8f) ExamCorrectState.CORRECTED  else ExamCorrectState.UNFINISHED
            RouteManager.toSchoolExamReportAct(
                this,
                presenter.workId,
                presenter.workListBean?.name,
                teacherCorrectState
            )
        } else if (data is ExamWorkDetailBean.OverallStaticsBean) {
            //总计
            val correctState = presenter.schoolStatistic?.correctState ?: ExamCorrectState.UNFINISHED


            RouteManager.toTotalExamReportAct(
                this,
                presenter.workId,
                presenter.workListBean?.name,
                correctState
            )

        }
    }

    /**
     * 更新考试剩余时间/考试已结束（考试倒计时）
     */
    override fun updateCountTimeShow(text: String) {
        // Set by the presenter's countdown.
        findViewById<TextView>(R.id.timeShowText)?.text = text
    }

    /**
     * 是否显示剩余时间
     */
    override fun updateCountTimeVisible(isShow: Boolean) {
        // The countdown text and the tip label are shown or hidden together.
        findViewById<TextView>(R.id.timeShowText)?.visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.examTips)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // The countdown stops when the screen leaves the foreground. In the code here, only
    // updateWorkInfoView starts it again, for statuses 1 and 2.
    override fun onPause() {
        super.onPause()
        presenter.stopTimer()
    }


    /**
     * 监听标题栏布局
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The toolbar title appears once the app bar has scrolled past examName's height. Example:
        // with a height of 60, an offset of -80 shows it.
        if(Math.abs(verticalOffset) > findViewById<TextView>(R.id.examName).measuredHeight){
            findViewById<TextView>(R.id.titleName).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.titleName).visibility = View.GONE
        }

        // Pull-to-refresh works only at offset 0, so it does not fight the app bar's scroll.
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.let {it.isEnabled =  Math.abs(verticalOffset) <= 0}
    }

    // The spinner is stopped at once and the detail is reloaded; the refreshed views come from the
    // presenter's callbacks.
    override fun onRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.detailRefresh)?.let{
            it.isRefreshing = false
        }
        presenter.getExamWorkDetail()
    }

    // Any open dialog is replaced. The new one gets the exam status and hand-in count, and it
    // reports urge-remind actions to the presenter.
    override fun showSubmitOrReviseInfo(t: SubmitReviseDialogInfo?) {
        if(statisticDialogInfo?.dialog?.isShowing == true){
            statisticDialogInfo?.dismiss()
        }
        statisticDialogInfo = ExamDetailStatisticDialog()
        statisticDialogInfo?.submitReviseDialogInfo = t
        statisticDialogInfo?.examStep = presenter.mExamState
        statisticDialogInfo?.mHandInNum = presenter.mHandInNum
        statisticDialogInfo?.setWidth(Constants.LARGE_TANCHUANG_WIDTH)
        statisticDialogInfo?.onCallbackUrgeRemind = presenter
        statisticDialogInfo?.show(supportFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // Runs 100 ms after resume: the histogram items are redrawn if that panel is visible, then
        // the detail reloads. The post is not cancelled if the screen pauses first.
        findViewById<FrameLayout>(R.id.fl_histogram).postDelayed({
            if(findViewById<FrameLayout>(R.id.fl_histogram).visibility == View.VISIBLE) examChartAdapter?.notifyItemRangeChanged(0,examChartAdapter?.itemCount?:0)
            onRefresh()
        },100)
    }

    // The event type depends on isSponsor, so other screens can tell a sponsor's cancel from a
    // participant's exit.
    override fun exitExamSuccess() {
        EventBus.getDefault().post(
            MessageEvent(
                if (isSponsor) MessageEvent.Type.CANCEL_EXAM_SUCCESS else MessageEvent.Type.EXIT_EXAM_SUCCESS,
                presenter.workId
            )
        )
        finish()
    }

    override fun onRefreshData() {
        onRefresh()
    }


    /**
     * 加载失败时显示考试基本信息和空白页面
     */
    override fun loadFailData(workBean: HomeWorkListBean?) {
        // Fills the header from the list bean when the detail load fails. The duration uses the
        // end minus start span, not limitTime. Each AppMethodBeat.i has a matching o with the same
        // number on every return path.
        AppMethodBeat.i(7401)
        findViewById<TextView>(R.id.examName)?.text = workBean?.name
        findViewById<TextView>(R.id.subjectName)?.text = SubjectUtils.getSubjectName(workBean?.subject ?: 0)
        findViewById<TextView>(R.id.topicNum)?.text = "${workBean?.topicNum}题"
        findViewById<TextView>(R.id.totalScore)?.text = "${workBean?.totalScore}分"
        findViewById<TextView>(R.id.examDateText)?.text = GetTimeUtil.getDateText(workBean?.startTime ?: 0L)
        var endTime :Long?  = workBean?.endTime
        var startTime :Long?  = workBean?.startTime

        findViewById<TextView>(R.id.titleName)!!.text = workBean?.name
        findViewById<TextView>(R.id.examTimeDetailText)?.text = "${GetTimeUtil.getHourDay(startTime ?: 0L)}-${GetTimeUtil.getHourDay(endTime
                ?: 0L)} " +
                "共${GetTimeUtil.getMinusTime(endTime?.minus(startTime ?: 0L) ?: 0L)}分钟"
        val state = workBean?.examStatus
        // Status handling mirrors updateWorkInfoView in a reduced form, without timers, enrollment
        // or cards.
        when (state) {
            1 -> {//考试未开始
                findViewById<ImageView>(R.id.examStatus)!!.alpha = 1.0f
                findViewById<TextView>(R.id.examTips)!!.alpha = 1.0f
                (presenter as ExaminDetailPresenter).mExamState = 1
                findViewById<ImageView>(R.id.examStatus)!!.setImageResource(R.mipmap.biaoqian_3)
            }
            2 -> {//考试中
                //设置标记正在考试
                (presenter as ExaminDetailPresenter).isSendRequest = true
                findViewById<ImageView>(R.id.examStatus)!!.alpha = 1.0f
                findViewById<TextView>(R.id.examTips)!!.alpha = 1.0f
                (presenter as ExaminDetailPresenter).mExamState = 2
                findViewById<ImageView>(R.id.examStatus)!!.setImageResource(R.mipmap.biaoqian_1)
            }
            3 -> {//考试结束
                findViewById<ImageView>(R.id.examStatus)!!.alpha = 0.8f
                findViewById<TextView>(R.id.examTips)!!.alpha = 0.8f
                (presenter as ExaminDetailPresenter).stopTimer()
                findViewById<TextView>(R.id.examTips)!!.text = "考试已结束"
                findViewById<TextView>(R.id.timeShowText)!!.visibility = View.GONE
                (presenter as ExaminDetailPresenter).mExamState = 3
                findViewById<ImageView>(R.id.examStatus)!!.setImageResource(R.mipmap.biaoqian_2)
            }
            4 -> {//考试已取消
                findViewById<ImageView>(R.id.examStatus)!!.alpha = 0.8f
                findViewById<TextView>(R.id.examTips)!!.alpha = 0.8f
                findViewById<TextView>(R.id.examTips)!!.text = "考试已取消"
                (presenter as ExaminDetailPresenter).stopTimer()
                (presenter as ExaminDetailPresenter).mExamState = 4
                findViewById<ImageView>(R.id.examStatus)!!.setImageResource(R.mipmap.biaoqian_4)
                findViewById<RelativeLayout>(R.id.enrollLayout)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.resultLayout)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.answerLayout)!!.visibility = View.GONE
                //弹窗提示考试取消
                showCancelDialog()
            }
        }

        /**
         * 服务端数据异常或者空数据时候的空白页面显示
         */
        findViewById<LinearLayout>(R.id.contentLayout)!!.visibility = View.GONE
        // The content is hidden and the empty page shown whatever the status.
        findViewById<LinearLayout>(R.id.emptyViewll)!!.visibility = View.VISIBLE
        AppMethodBeat.o(7401)
    }

    override fun isNoLoaded(): Boolean {
        AppMethodBeat.i(7406)
        // True while examName has no text, meaning no header has been filled yet.
        var isLoaded = findViewById<TextView>(R.id.examName)?.text.isNullOrBlank()
        AppMethodBeat.o(7406)
        return isLoaded
    }

    // Tapping a question in the answer list or the chart opens correction for that question.
    override fun onItemClick(topicNo: Int, questionId: String) {
        AppMethodBeat.i(7410)
        LogUtils.d(WorkStatisticsDetailAct::class.java, "点击答题情况：第${topicNo}题")
        toAllCorrect(questionId, false)
        AppMethodBeat.o(7410)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(7412)
        when (v?.id) {
            R.id.ivExamInfo -> {
                // Only the info icon goes through this listener; it opens the content popup.
                showExamContentDetailPopup(v)
            }
        }
        AppMethodBeat.o(7412)
    }

    override fun showEntranceTipDialog() {
        AppMethodBeat.i(7414)
        // Posted so that examName's width is already measured. The tip's x offset is two thirds of
        // it, e.g. 300 px gives 200.
        findViewById<TextView>(R.id.examName)!!.post {
            AppMethodBeat.i(8194)
            var width = findViewById<TextView>(R.id.examName)!!.width
            var x = (width * 2) / 3
            BaseTextCenterPop(this@ExaminDetailActivity).setContent(R.string.examin_entrance_tip_text)
                    .showAsDropDown(findViewById<TextView>(R.id.examName)!!, x, 0)
            AppMethodBeat.o(8194)
        }
        AppMethodBeat.o(7414)
    }

    override fun showTotalChangeTipDialog(tip: String) {
        AppMethodBeat.i(7416)
        CommonUtil.showPostiveTipDialog(this@ExaminDetailActivity, R.string.exam_change_total_score, tip,
                R.string.I_got_it, R.color.green_light, null)
        AppMethodBeat.o(7416)
    }

    override fun showTopicScoreTipDialog(content: String, dialogListener: BaseCustomDialog.DialogCommonListener) {
        AppMethodBeat.i(7419)
        val len = content.length
        // Empty content shows nothing. The check against mScoreDialog keeps tips from stacking.
        if (len == 0) {
            AppMethodBeat.o(7419)
            return
        }
        if (mScoreDialog?.isShowing == true) {
            AppMethodBeat.o(7419)
            return
        }

        mScoreDialog = CommonUtil.showPostiveTipDialog(this@ExaminDetailActivity, R.string.dialog_tip, content,
                R.string.I_got_it, R.color.green_light, false, dialogListener)
        AppMethodBeat.o(7419)
    }

    private fun initHistogramView() {
        AppMethodBeat.i(7427)
        // Horizontal layout with every animation time set to 0 and change animations off, so
        // replacing chart data redraws in place. The cast assumes the list keeps a
        // SimpleItemAnimator.
        findViewById<RecyclerView>(R.id.rv_histogram)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator?.addDuration = 0
        findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator?.changeDuration = 0
        findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator?.moveDuration = 0
        findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator?.removeDuration = 0
        (findViewById<RecyclerView>(R.id.rv_histogram)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        AppMethodBeat.o(7427)
    }


    override fun showChartData(bean: ExamChartResponse?) {
        AppMethodBeat.i(7432)
        // Posted so measuredWidth is known. Each bar is a tenth of the list width, e.g. 1000 px
        // gives 100, fixed when the adapter is first created. A null response swaps the list for
        // the empty text.
        findViewById<RecyclerView>(R.id.rv_histogram)!!.post {
            AppMethodBeat.i(8202)
            if (bean != null) {
                findViewById<RecyclerView>(R.id.rv_histogram)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_histogram_empty)!!.visibility = View.GONE
                if (examChartAdapter == null) {
                    examChartAdapter = ExamChartAdapter(findViewById<RecyclerView>(R.id.rv_histogram)!!.measuredWidth / 10)
                    examChartAdapter?.setData(bean)
                    findViewById<RecyclerView>(R.id.rv_histogram)!!.adapter = examChartAdapter
                } else {
                    examChartAdapter?.setData(bean)
                }
                examChartAdapter?.setOnLiftItemClickListener(this)
            } else {
                findViewById<RecyclerView>(R.id.rv_histogram)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_histogram_empty)!!.visibility = View.VISIBLE
            }
            AppMethodBeat.o(8202)
        }
        AppMethodBeat.o(7432)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppMethodBeat.i(7436)
        super.onConfigurationChanged(newConfig)
        // Open popups are dismissed because their positions were computed for the old
        // configuration.
        if (openBookTipPop?.isShowing == true) {
            openBookTipPop?.dismiss()
        }
        if (examContentDetailPopup?.isShowing == true) {
            examContentDetailPopup?.dismiss()
        }
        if (exampop?.isShowing == true) {
            exampop?.dismiss()
        }
        // The answer list is redrawn 100 ms later, once the new layout has been applied.
        findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView)?.postDelayed({
            AppMethodBeat.i(8205)
            findViewById<TakeLiftRecyclerView>(R.id.answerRecyclerView)?.adapter?.notifyDataSetChanged()
            AppMethodBeat.o(8205)
        }, 100)
        AppMethodBeat.o(7436)
    }

    override fun configurationLand(newConfig: Configuration) {
        AppMethodBeat.i(7438)
        super.configurationLand(newConfig)
        // Landscape and portrait each get their own root background.
        findViewById<LinearLayout>(R.id.ll_root)!!.setBackgroundResource(R.mipmap.bg_exam_land)
        AppMethodBeat.o(7438)
    }

    override fun configurationPortrait(newConfig: Configuration) {
        AppMethodBeat.i(7441)
        super.configurationPortrait(newConfig)
        findViewById<LinearLayout>(R.id.ll_root)!!.setBackgroundResource(R.mipmap.beijing_3)
        AppMethodBeat.o(7441)
    }

    override fun onResponse(response: BaseResponse) {
        AppMethodBeat.i(7449)
        // Error code -3 sends the user to the older invite route with the exam's start text. Other
        // errors show the server message and log the whole response.
        if (-3 == response.errorCode) {
            val xhUserId = XhTchApplication.getXHUserId()
            val workBean = (presenter as ExaminDetailPresenter).mWorkBean
            var examStartText = CommonUtil.getExamStartText(workBean?.startTime, workBean?.endTime)
            RouteManager.inviteToArespuncOld(this@ExaminDetailActivity, examStartText, (presenter as ExaminDetailPresenter).examId, workBean?.name, xhUserId)
        } else {
            showToast(response.errorStr)
            LogUtils.d("onResponse", JsonUtil.toJsonString(response))
        }
        AppMethodBeat.o(7449)
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_exam_detail
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


    // Turns on the base class's event bus handling, so the @Subscribe methods below receive
    // events.
    override fun useEventBus(): Boolean {
        return true
    }

    // Called after the student-correct setting changes. The uncorrected card comes back only if
    // handleMore left a count in its text.
    override fun changeReviseState() {
        if ((presenter as ExaminDetailPresenter).workListBean?.studentCorrect == 1) {
            correctReviseLayout.visibility = View.VISIBLE
            if (noCorrectReviseNum.getText().toString() != "") noCorrectReviseLayout.visibility =
                View.VISIBLE
        } else {
            correctReviseLayout.visibility = View.GONE
            noCorrectReviseLayout.visibility = View.GONE
        }
    }

    override fun handleCorrectState() {
        //试卷详情布局

        if (((presenter as ExaminDetailPresenter).workListBean?.showExamDetail() != false)) {
            examDetailLayout.visibility = View.VISIBLE
            examDetailLayout.setBackgroundResource(R.drawable.green_corner22)
        } else {
            examDetailLayout.visibility = View.GONE
        }
        //批改的布局
        if (((presenter as ExaminDetailPresenter).workListBean?.showUnCorrect() == true)) {
            // When batch correction is possible, the label reads "统批" with no count and turns
            // yellow while unExamCorrectNum > 0. Otherwise it reads "批改", with unCorrectNum as
            // count and colour: 3 shows "3" on yellow, 0 shows "" on green.
            correctLayout.visibility = View.VISIBLE
            correctText.setText(
                if (((presenter as ExaminDetailPresenter).workListBean?.canCorrect()
                        ?: false)
                ) "统批" else "批改"
            );
            if (((presenter as ExaminDetailPresenter).workListBean?.canCorrect() ?: false)) {
                // 可统批
                if (((presenter as ExaminDetailPresenter).workListBean?.unExamCorrectNum
                        ?: 0) > 0
                ) {//未统批
                    correctLayout.setBackgroundResource(R.drawable.yellow_corner22)
                } else {//统批完成（可能是老师统批也可能是学生自评）
                    correctLayout.setBackgroundResource(R.drawable.green_corner22)
                }
            } else {
                // 不可统批
                if (((presenter as ExaminDetailPresenter).workListBean?.unCorrectNum
                        ?: 0) > 0
                ) {//未批改
                    correctLayout.setBackgroundResource(R.drawable.yellow_corner22)
                } else {//批改完成（可能是老师批改也可能是学生自评）
                    correctLayout.setBackgroundResource(R.drawable.green_corner22)
                }
            }
            correctNum.setText(
                if (((presenter as ExaminDetailPresenter).workListBean?.canCorrect()
                        ?: false)
                ) {
                    ""
                } else { // 不考虑学生自评，只有老师批改
                    if (((presenter as ExaminDetailPresenter).workListBean?.unCorrectNum ?: 0) > 0
                    ) "${(presenter as ExaminDetailPresenter).workListBean?.unCorrectNum}" else ""
                }
            )

        } else {
            correctLayout.visibility = View.GONE
        }
    }

    /**
     *  分享阅卷
     */
    override fun shareToArespunc(data: WorkRollDetail) {
        // Passes the roll's fields with the SHARE_WORK_ROLL schema type.
        RouteManager.shareToArespunc(
            this,
            data.workVolumeId,
            data.name,
            data.teacherName,
            data.teacherId,
            data.createTime,
            SchemaUriUtils.SchemaUriType.SHARE_WORK_ROLL.value
        )
    }

    /**
     * 开启/关闭报名
     */
    override fun state(isClose: Boolean, attendType: Int) {
        // Only the sponsor may toggle enrollment. The pop reports isClose, so the presenter is
        // given its inverse.
        if (!isSponsor) {
            return
        }
        presenter?.changeExamOpenSate(!isClose, attendType)
    }

    /**
     * isPublic=true:扫码邀请
     * isPublic=false:随手约群
     */
    override fun share(isPublic: Boolean) {
        // The public path shows a QR code for examId, which needs a non-null id. The other path
        // uses the older invite route.
        if (isPublic) {
            if (presenter?.examId == null) {
                showToast("考试id为空")
                return
            }
            QRCodeDialog((presenter as ExaminDetailPresenter).examId!!).show(supportFragmentManager)
        } else {
            toArespunc(false)
        }
    }

    /**
     *  退出考试
     */
    override fun exit() {
        // Exiting opens the same confirmation as cancelling from the popup.
        cancelExam()
    }

    /**
     *  没招生或者是没开启的时候
     */
    override fun stopRegistration() {
        // Half-transparent faded button. The sponsor sees the closed label and others the
        // already-registered one.
        inviteName.setAlpha(0.5f);
        inviteEnroll.setBackgroundResource(R.drawable.yellow_corner22_alpha50)
        if (isSponsor) {
            inviteName.setText(R.string.registration_closed)
        } else {
            inviteName.setText(R.string.have_registration)
        }
    }

    override fun updateView(isOpen: Boolean) {
        if (isOpen) {
            inviteName.setText(R.string.registration_opend)
        } else {
            inviteName.setText(R.string.registration_closed)
        }
    }

    override fun updateControlSuccess(isOpen: Boolean) {
        isOverControl = isOpen
    }

    override fun setDefaultControlStatus(isControl: Int) {
        isOverControl = isControl == 1
    }


    override fun request(req: SendMessageToXH.Req) {
        // Forwarded only once api exists.
        if (api != null) api!!.request(req)
    }


    override fun onRequest(request: BaseRequest) {
        LogUtils.d("onRequest", JsonUtil.toJsonString(request))
    }


    //是否允许点击退出考试
    private fun checkCancelExam(): Boolean {
        val step = presenter?.mWorkBean?.examStep
        if (step == 1 || step == 2) {
            //考试前，考试中
            if (presenter?.let { presenter as ExaminDetailPresenter }?.mWorkBean
                    ?.isExamSignedTime() == true
            ) {
                showExamNotCancelDialog()
                return false
            }
        } else if (step == 3) {
            //考试后允许退出
            return true
        }
        return true
    }

    private fun cancelExam() {
        // The dialog gets isSponsor, and confirming passes it to the presenter's exitExam.
        // exitExamSuccess is the view callback that posts the result event and closes the screen.
        val dialog = ExamCancelPromptDialog(this, isSponsor)
        dialog.setIDialog(object : ExamCancelPromptDialog.IDialog {
            override fun sure() {
                presenter?.let { presenter as ExaminDetailPresenter }?.exitExam(isSponsor)
            }

            override fun cancel() {}
        })
        dialog.show()
    }

    private inner class ConfirmInfoDialogListener :
        BaseCustomDialog.DialogCommonListener {
        private var type = 0

        constructor(type: Int) {
            this.type = type
        }

        override fun onClickConfirm() {
            when (type) {
            }
        }
    }

    private class ExamNotCancelDialogListener :
        BaseCustomDialog.DialogCommonListener() {
        override fun onClickConfirm() {
            //关闭该弹窗
        }
    }


    private fun showConfirmInfoDialog(
        titleId: Int,
        oneTipId: Int,
        twoTipId: Int,
        oneNegativeTextId: Int,
        twoNegativeTextId: Int,
        type: Int
    ) {
        BaseTipDialog.newInstance(this).setMainBodyRes(oneTipId).setTitleNameId(titleId)
            .setNegativeTextId(R.string.cancel_delete_think_more)
            .setNegativeButtonTextColor(R.color.gray)
            .setPositiveButtonTextColor(R.color.red).setPostiveTextId(oneNegativeTextId)
            .setDialogCommonListener(object :
                BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    BaseTipDialog.newInstance(this@ExaminDetailActivity)
                        .setMainBodyRes(twoTipId)
                        .setTitleNameId(titleId)
                        .setNegativeTextId(R.string.cancel_delete_think_more)
                        .setNegativeButtonTextColor(R.color.gray)
                        .setPositiveButtonTextColor(R.color.red).setPostiveTextId(twoNegativeTextId)
                        .setDialogCommonListener(ConfirmInfoDialogListener(type)).showDialog()
                }
            }).showDialog()
    }

    //考试前5分钟和考试中不能退出考试的提示弹窗
    private fun showExamNotCancelDialog() {
        CommonUtil.showPostiveTipDialog(
            this,
            R.string.dialog_tip,
            "考试前5分钟和考试中都不能退出考试哦",
            R.string.got_it,
            R.color.green_light,
            true,
            ExamNotCancelDialogListener()
        )
    }

    /**
     * 约群和分享
     */
    fun toArespunc(isNew: Boolean = true) {
        // Needs mWorkBean. The start date is formatted as "yyyy年MM月dd日 " with a trailing space,
        // and isNew picks the new or the old invite route. share(false) passes false.
        val data: ExamWorkDetailBean.WorkBean? =
            presenter?.mWorkBean
        if (data == null) {
            showToast("考试数据为空")
            return
        }
        val xhStaffId: String = XhTchApplication.getXHUserId()
        val timeDir: String =
            DateTimeUtil.timeMillisToString(data.startTime, "yyyy年MM月dd日 ")
        //考试群id
        if (isNew) {
            RouteManager.inviteToArespunc(
                this, timeDir, presenter!!.examId, data.name,
                xhStaffId
            )
        } else {
            RouteManager.inviteToArespuncOld(
                this, timeDir, presenter!!.examId, data.name,
                xhStaffId
            )
        }
    }

    // 保存当前考试的分数
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyScoreEvent(event: ModifyScoreEvent?) {
        // The event's score goes to the presenter; it is null when the event itself is null.
        if (presenter != null) {
            (presenter as ExaminDetailPresenter).saveScore(event?.score)

        }

    }

    // 修改当前考试的标题
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeWorkChangeConfigEvent(event: HomeWorkChangeConfigEvent) {
        // The event applies its change to workListBean, and the lambda copies the new name into
        // both the toolbar title and examName.
        if (presenter != null) {
            event.handle(
                (presenter as ExaminDetailPresenter).workListBean,
                {
                    titleName.setText(event.homeWorkListBean.name)
                    examName?.setText(event.homeWorkListBean.name)
                })
        }

    }


}
