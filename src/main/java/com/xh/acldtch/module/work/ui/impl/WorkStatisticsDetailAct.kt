/*
 * Shows a teacher the statistics for one assignment in a single class: the students grouped by
 * hand-in, correction and revision status, a grid of per-question answer rates, and a popup for
 * the assignment's settings. Each onResume posts this activity as a Runnable 80 ms later, and
 * run() asks the presenter to load the work. The presenter then calls back into the view methods,
 * chiefly setStudentListData and setQuestionNumberData. setStudentListData sorts the students into
 * seven bucket lists, picks a header colour scene from the counts, and then setStudentDataByStatus
 * fills the student grid for the tab held in presenter.workScenesCatchUpEnum. Tab and class
 * choices are written through ConstConfigHelper under keys from presenter.getKey. The scoring-rate
 * mode is kept in MMKV, and the presenter stores the current scene enums that this view reads and
 * writes.
 */
package com.xh.acldtch.module.work.ui.impl

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.xh.acldlib.base.GlHandler
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.bean.AttachMent
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.liftview.SheetTakeLiftView
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.eventbus.ModifyScoreEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.manager.WorkTotalScoreManager
import com.xh.acldtch.module.answersheet.common.ShowSheetDetailMode
import com.xh.acldtch.module.answersheet.ui.impl.AttachListTypeToken
import com.xh.acldtch.module.work.adapter.AnswerStatusListAdapter
import com.xh.acldtch.module.work.adapter.WorkDetailStudentListAdapter
import com.xh.acldtch.module.work.bean.AnswerStatusBean
import com.xh.acldtch.module.work.bean.WorkDetailInfoStatisticsBean
import com.xh.acldtch.module.work.bean.WorkDetailStudentBean
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.common.WorkCorrectScenesEnum
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum
import com.xh.acldtch.module.work.common.WorkStudentScenesEnum
import com.xh.acldtch.module.work.common.WorkTypeEnum
import com.xh.acldtch.module.work.dialogs.BaseWorkContentDetailPopup
import com.xh.acldtch.module.work.dialogs.OnAnswerOfPhotoOpenTypeChangeCallback
import com.xh.acldtch.module.work.dialogs.OnChangeScoreCallback
import com.xh.acldtch.module.work.dialogs.ScoringRatePop
import com.xh.acldtch.module.work.dialogs.WorkContentDetailPopup
import com.xh.acldtch.module.work.dialogs.WorkSelectedClassPopup
import com.xh.acldtch.module.work.event.HomeWorkChangeConfigEvent
import com.xh.acldtch.module.work.helper.HomeWorkChangeConfigHelper
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsDetailPresenter
import com.xh.acldtch.module.work.widget.comparator.WorkDetailScoreComparator
import com.xh.acldtch.module.work.widget.comparator.WorkDetailSubmitedComparator
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.LiftUtils
import com.xh.acldtch.widget.AdvanceSwipeRefreshLayout
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.helper.HtmlUrlHelper
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.show

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Collections
import kotlin.math.abs

/**
 * 作业统计 - 详情【老师端】
 */
class WorkStatisticsDetailAct : BaseActivity<IWorkStatisticsDetailView, WorkStatisticsDetailPresenter>(), IWorkStatisticsDetailView, View.OnClickListener,
    Runnable, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in initStudentListView and null before initView runs; setStudentDataToAdapter checks
     * for null, so data that arrives earlier is dropped rather than crashing.
     */
    private var workStudentAdapter: WorkDetailStudentListAdapter? = null// 作业学生
    /**
     * Handler tied to this activity; it posts this activity's run() 80 ms after each onResume, and
     * onStop removes the pending post so no load starts while the screen is hidden.
     */
    private val delayedTaskHandler: GlHandler<WorkStatisticsDetailAct> = GlHandler(this)
    /**
     * Built in initQuestionNumberList; its click lambda reads the tapped AnswerStatusBean back
     * from this same field by position.
     */
    private var answerStatusListAdapter: AnswerStatusListAdapter? = null// 答题情况

    @JvmField
    var workContentDetailPopup: WorkContentDetailPopup? = null

    /**
     * Created on the first class-picker tap and reused after that; each opening refreshes its data
     * and callback.
     */
    private var workSelectedClassPopup: WorkSelectedClassPopup? = null// 作业选班级

    /**
     * Holds every student from the last statistics bean; setStudentListData clears and refills all
     * seven bucket lists together, so they always describe the same response.
     */
    private val allStudent: MutableList<WorkDetailStudentBean> =
        ArrayList()// 用于计算作业状态 <所有学生>

    /**
     * Students whose handInTime is 0 and whose schedule is 0, 1 or 2.
     */
    private val notPaidStudent: MutableList<WorkDetailStudentBean> =
        ArrayList()// 用于计算作业状态 <未交学生>

    /**
     * Every student not counted as not-paid. It is sorted in place when the submitted tab is
     * shown, and the answer-sheet tap handler copies it to build the ordered list of ids to page
     * through.
     */
    private val submitedStudent: MutableList<WorkDetailStudentBean> =
        ArrayList()// 用于计算作业状态 <已交学生>

    /**
     * Submitted students with schedule 4. It is internal, so other classes in the module can read
     * it, and its size is passed to the correction screens.
     */
    internal val uncorrectedStudent: MutableList<WorkDetailStudentBean> =
        ArrayList()// 用于计算作业状态 <未批学生>

    /**
     * Submitted students whose schedule is anything other than 4. It is sorted in place by score
     * when a grades tab is shown.
     */
    internal val correctedStudent: MutableList<WorkDetailStudentBean> =
        ArrayList()// 用于计算作业状态 <已批学生>

    /**
     * Filled from isUnEmend regardless of the hand-in bucket, so a student can be in this list and
     * in any hand-in list at once.
     */
    private val unEmendStudent: MutableList<WorkDetailStudentBean> =
        ArrayList()// 用于计算作业状态 <未订正学生>

    /**
     * Filled only when isUnEmend is false and isHaveEmend is true, so the two revision lists never
     * share a student.
     */
    private val haveEmendStudent: MutableList<WorkDetailStudentBean> =
        ArrayList()// 用于计算作业状态 <已订正学生>

    /**
     * Read once from MMKV when the activity is created, falling back to WRONG_RATE. Only the
     * scoring-rate popup in onClick changes it, and it writes the new value back to MMKV first, so
     * the choice outlives the screen.
     */
    var rateMode: Int = MMKVCacheManager.getInt(
        ScoringRatePop.RATE_MODE_KEY,
        ScoringRatePop.WRONG_RATE
    )
        private set

    //实际总分
    private var reallyTotalScore: Long? = -1L

    /**
     * Replaced wholesale by notifyAttachs. onActivityResult appends to whichever list is held (at
     * most 10 entries), and the settings popup receives it for display.
     */
    private var attachMents = mutableListOf<AttachData>()

    /**
     * The presenter reads its work id and other arguments from the launching intent.
     */
    override fun initPresenter(): WorkStatisticsDetailPresenter {
        return WorkStatisticsDetailPresenter(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 23 and above, the light-status-bar flag gives dark status icons over the white
        // bar image set next. The scene methods reset this flag when the header colour changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setStatusBar(R.mipmap.ic_detail_white_bar_bg)

    }

    /**
     * Sets up the header and lists before any data exists: the not-paid white theme is the
     * default, and every counter starts at 0 until setStudentListData runs.
     */
    override fun initView() {
        super.initView()

        showViewOfWorkScenes(WorkCorrectScenesEnum.WORK_NOT_PAID)

        findViewById<TextView>(R.id.tvAverageUseTime).visibility =
            View.GONE
        findViewById<TextView>(R.id.tvHorizontalScreen).visibility =
            View.GONE

        // Runs before initQuestionNumberList, which later replaces the item animator of the same
        // view with null.
        closeDefaultAnimator()

        // The listeners need the views from the layout inflated by BaseActivity, so they are
        // attached here and not in onCreate.
        setAppBarLayoutListener()
        initStudentListView()
        initQuestionNumberList()
        setViewListener()

        // The loading dialog is shown here; the presenter's load is started only later by run(),
        // after onResume.
        showProgress("加载中")

        setWorkStatusTipsText("还没有人上交")

        setNotPaidCount(0)
        setSubmittedCount(0)

        // 未订正、已订正
        setUnEmendCount(0)
        setHaveEmendCount(0)
    }

    /**
     * Links the collapsing header to the pull-to-refresh and to the compact title bar.
     */
    private fun setAppBarLayoutListener() {
        // 设置列表滚动监听
        findViewById<AppBarLayout?>(R.id.appbarLayout)?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh).isEnabled = (i >= 0)

            // Shows the compact bar once the header has moved up by more than 43% of llHeaderBg's
            // height. For example, with a height of 400 px the threshold is 172, so an offset of
            // -180 shows the bar and -100 hides it. The alpha == 1 check makes the hide run once
            // per crossing, not on every scroll event.
            if (abs(i) > findViewById<LinearLayout>(R.id.llHeaderBg).measuredHeight * 0.43f) {
                findViewById<RelativeLayout>(R.id.rlNormalHeaderBar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlNormalHeaderBar).alpha = 1f
            } else if (findViewById<RelativeLayout>(R.id.rlNormalHeaderBar).alpha == 1f) {
                findViewById<RelativeLayout>(R.id.rlNormalHeaderBar).alpha = 0f
                findViewById<RelativeLayout>(R.id.rlNormalHeaderBar).visibility = View.GONE
            }
        })

        // AppBarLayout设置始终可拖拽
        findViewById<AppBarLayout?>(R.id.appBarLayout)?.post {
            val params = findViewById<AppBarLayout>(R.id.appBarLayout).layoutParams as CoordinatorLayout.LayoutParams
            if (params.behavior != null) {
                val behavior = params.behavior as AppBarLayout.Behavior
                behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return true
                    }
                })
            }
        }

        // The delegate answers true only while the app bar's top has moved above 0, meaning the
        // header is partly collapsed; AdvanceSwipeRefreshLayout decides what that answer does to
        // touch handling.
        findViewById<AdvanceSwipeRefreshLayout?>(R.id.srlRefresh)?.onPreInterceptTouchEventDelegate =
            object : AdvanceSwipeRefreshLayout.OnPreInterceptTouchEventDelegate {
                override fun shouldDisallowInterceptTouchEvent(ev: MotionEvent?): Boolean {
                    return findViewById<AppBarLayout>(R.id.appBarLayout).top < 0
                }
            }
    }

    /**
     * The expanded and the compact header both carry a back icon and a class name, and both
     * versions are wired to the same onClick, so either header works in every scroll state.
     */
    private fun setViewListener() {
        findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh).setOnRefreshListener(this)

        findViewById<ImageView>(R.id.ivNormalBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.llNormalClassName).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNormalClassName).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llClassName).setOnClickListener(this)
        findViewById<TextView>(R.id.tvClassName).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivWorkTips).setOnClickListener(this)

        findViewById<TextView>(R.id.tvCorrectionBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.tvTranscriptBtn).setOnClickListener(this)

        findViewById<TextView>(R.id.tvQuestionPercentTip).setOnClickListener(this)
        findViewById<TextView>(R.id.tvHorizontalScreen).setOnClickListener(this)
        // 学生互动
        findViewById<TextView>(R.id.tvSceneCatchUp).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGraspingResults).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSceneEmend).setOnClickListener(this)
        // 追平场景
        findViewById<TextView>(R.id.tvNotPaidCount).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSubmittedCount).setOnClickListener(this)
        // 掌握情况
        findViewById<TextView>(R.id.tvGoodGrades).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPoorGrade).setOnClickListener(this)
        // 订正列表
        findViewById<TextView>(R.id.tvUnEmendCount).setOnClickListener(this)
        findViewById<TextView>(R.id.tvHaveEmendCount).setOnClickListener(this)

        findViewById<TextView>(R.id.tvScoringRate).setOnClickListener(this)
    }

    private fun startDelayedTask() {
        // An 80 ms delay after onResume, so the first load starts after the resumed screen is laid
        // out rather than inside the lifecycle call.
        delayedTaskHandler.postDelayed(this, 80)
    }

    private fun removeDelayedTask() {
        // Drops a run() that is still waiting, so leaving and returning quickly does not queue two
        // loads.
        delayedTaskHandler.removeCallbacks(this)
        delayedTaskHandler.removeCallbacks(null)
    }

    private fun initStudentListView() {
        // Four students per row. Nested scrolling is turned off so the grid scrolls with the outer
        // scroll view instead of on its own.
        val studentListManager = GridLayoutManager(this, 4)
        studentListManager.isSmoothScrollbarEnabled = true
        findViewById<RecyclerView>(R.id.rvStudentList).layoutManager = studentListManager
        findViewById<RecyclerView>(R.id.rvStudentList).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvStudentList).itemAnimator =
            null
        findViewById<RecyclerView>(R.id.rvStudentList).isNestedScrollingEnabled =
            false
        // The adapter gets the work id and a click lambda that receives the item position and the
        // tapped child view.
        workStudentAdapter = WorkDetailStudentListAdapter(
            presenter.workId
        ) { position, view ->
            when (view.id) {
                R.id.flStudentInfo -> {
                    // The student is read back from the adapter by position, so it comes from
                    // whichever bucket list the current tab put there.
                    val studentInfo =
                        workStudentAdapter?.getItem(position)?.student

                    // 未订正 点击学生，不跳页
                    if (WorkScenesCatchUpEnum.UN_EMEND
                        == presenter.workScenesCatchUpEnum
                    ) {
                        ToastHelper.showShort(studentInfo?.userName + "未订")
                        return@WorkDetailStudentListAdapter
                    }


                    // Falls back to an empty work id and user id 0 when the data is missing.
                    val workId = presenter.workId ?: ""
                    val studentUserId =
                        studentInfo?.userId
                            ?: 0L
                    val isAnswerSheet = presenter.workListBean?.isSheetWork ?: false
                    // A handInTime other than 0 counts as handed in. Otherwise the tap only shows
                    // a toast, even if the student is in the submitted bucket.
                    if ((studentInfo?.handInTime ?: 0L) != 0L) {// 已交
                        if (isAnswerSheet) {
                            val studentIds: MutableSet<Long> = LinkedHashSet()
                            // Sorts a copy with the same comparator mode as the grades tabs (2 for
                            // GOOD_GRADES, 1 for anything else), so the correction screen pages
                            // through students in the order the teacher sees them, and
                            // submitedStudent itself keeps its order.
                            val mode =
                                if (presenter.workScenesCatchUpEnum == WorkScenesCatchUpEnum.GOOD_GRADES) 2 else 1
                            val list = ArrayList<WorkDetailStudentBean>()
                            list.addAll(submitedStudent)
                            Collections.sort(list, WorkDetailScoreComparator(mode))
                            //跳过未交
                            val filter = list.filter { param-> 0L!= param.handInTime }
                            // The LinkedHashSet keeps the sorted order and keeps only the first
                            // copy of a repeated user id; it is then copied into the ArrayList the
                            // route needs.
                            filter.forEach {
                                 studentIds.add(it.userId);
                            }
                            val ids : ArrayList<Long> = ArrayList<Long>()
                            ids.addAll(studentIds)
                            RouteManager.toSheetSinglePersonCorrectAct(
                                this,
                                workId,
                                studentUserId,
                                ids,
                                presenter.workVersion
                            )
                        } else {
                            // Non-answer-sheet work opens the single-person correction screen for
                            // only this student, passing false plus the work version and revision
                            // flag from the presenter.
                            RouteManager.toSinglePersonCorrect(
                                this,
                                workId,
                                studentUserId,
                                false,
                                presenter.workVersion,
                                presenter.workEmendVersionFlag
                            )
                        }
                    } else {
                        ToastHelper.showShort(
                            studentInfo?.userName + "未做题或未提交"
                        )
                    }
                }
                R.id.flEmendStatus -> {
                    // The revision badge on a student cell opens the transcript filtered by
                    // whichever tab is active.
                    onClickTranscriptBtn(presenter.workScenesCatchUpEnum)
                }
            }
        }

        findViewById<RecyclerView>(R.id.rvStudentList).adapter =
            workStudentAdapter
    }

    private fun initQuestionNumberList() {
        // Ten question numbers per row, set up the same way as the student grid.
        val questionNumberListManager = GridLayoutManager(this, 10)
        questionNumberListManager.isSmoothScrollbarEnabled = true
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList).layoutManager = questionNumberListManager
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList).setHasFixedSize(true)
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList).itemAnimator =
            null
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList).isNestedScrollingEnabled =
            false
        // Tapping a question opens the all-students correction screen at that question. It passes
        // the bucket sizes from the last setStudentListData, the class id (-1 when none is
        // selected) and the class name shown in the header.
        answerStatusListAdapter = AnswerStatusListAdapter { position, view ->
            val answerStatusBean =
                answerStatusListAdapter?.getItem(position)
            when (view.id) {
                com.xh.acldlib.R.id.flAnswerStatus -> {
                    // The log falls back to question 1 while the route falls back to topic 0, so
                    // the two can differ when the bean is missing.
                    LogUtils.d(
                        WorkStatisticsDetailAct::class.java,
                        "点击答题情况：第" + (answerStatusBean?.topicNo ?: 1) + "题"
                    )
                    RouteManager.toAnswerSheetAllCorrectAct(
                        this,
                        presenter.workId ?: "",
                        presenter.sheetId,
                        presenter.selectedWorkInfoClassBean?.classId ?: -1L,
                        findViewById<TextView>(R.id.tvClassName)?.text.toString(),

                        presenter.workName, uncorrectedStudent.size,
                        correctedStudent.size,
                        answerStatusBean?.topicNo ?: 0,
                        presenter.workVersion
                    )
                }
            }
        }

    }

    /**
     * 设置状态栏背景
     */
    private fun setStatusBar(imgResId: Int) {
        // statusBar() is called first when tintManager is still null, so the tint call below has a
        // manager to use.
        if (tintManager == null) {
            statusBar()
        }

        tintManager.setStatusBarTintResource(imgResId)
    }

    /**
     * 换班级箭头向上
     */
    private fun showClassArrowExpand() {
        // The not-paid scene uses its own upward arrow to match its white header; the two coloured
        // scenes share one icon. Any other scene leaves the arrow unchanged.
        when (presenter.workCorrectScenesEnum) {
            WorkCorrectScenesEnum.WORK_NOT_PAID -> setChangeClassArrow(R.mipmap.ic_zuoye_shang_hui) // 未交

            WorkCorrectScenesEnum.WORK_ALREADY_HANDED_IN -> setChangeClassArrow(R.mipmap.ic_zuoye_shang_bai) // 已交未批

            WorkCorrectScenesEnum.WORK_CORRECTED -> setChangeClassArrow(R.mipmap.ic_zuoye_shang_bai) // 已批

            else -> {}
        }
    }

    /**
     * 换班级箭头向下
     */
    private fun showClassArrowFold() {
        // Same scene mapping as showClassArrowExpand, but with the downward icons; it runs when
        // the class popup is dismissed.
        when (presenter.workCorrectScenesEnum) {
            WorkCorrectScenesEnum.WORK_NOT_PAID -> setChangeClassArrow(R.mipmap.ic_zuoye_xia_hui) // 未交

            WorkCorrectScenesEnum.WORK_ALREADY_HANDED_IN -> setChangeClassArrow(R.mipmap.ic_zuoye_xia_bai) // 已交未批

            WorkCorrectScenesEnum.WORK_CORRECTED -> setChangeClassArrow(R.mipmap.ic_zuoye_xia_bai) // 已批

            else -> {}
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh reloads through the presenter; onRefreshComplete stops the spinner when
        // the presenter reports back.
        presenter?.getData()
    }

    override fun notifyAttachs(list: MutableList<AttachData>) {
        // Stores the list reference itself, so attachments added later in onActivityResult go into
        // this list.
        attachMents = list
    }

    override fun onRefreshComplete() {
        // The null check lets the call arrive safely while the layout is being torn down.
        if (findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh) != null) {
            findViewById<AdvanceSwipeRefreshLayout>(R.id.srlRefresh).isRefreshing =
                false
        }
    }

    /**
     * 延时加载数据
     */
    override fun run() {
        // Clears any other pending post first, so each resume triggers exactly one initWorkData.
        removeDelayedTask()

        presenter.initWorkData()
        // The revision tab is shown or hidden from the presenter's isOpenEmend each time data is
        // loaded.
        findViewById<TextView>(R.id.tvSceneEmend).show(
            presenter.isOpenEmend()
        )
    }

    /**
     * 展示不同状态的作业
     */
    override fun showViewOfWorkScenes(correctScenesEnum: WorkCorrectScenesEnum) {
        // Maps the three correction scenes to their header themes; any other value leaves the
        // header unchanged.
        when (correctScenesEnum) {
            WorkCorrectScenesEnum.WORK_NOT_PAID -> showNotPaidView() // 未交
            WorkCorrectScenesEnum.WORK_ALREADY_HANDED_IN -> showAlreadyHandedInView() // 已交未批
            WorkCorrectScenesEnum.WORK_CORRECTED -> showCorrectedView() // 已批
            else -> {}
        }
    }

    override fun showNotPaidView() {
        // The scene is stored in the presenter before the header is restyled, so the class-arrow
        // methods pick icons that match the theme.
        presenter.workCorrectScenesEnum = WorkCorrectScenesEnum.WORK_NOT_PAID

        // White theme: the light-status-bar flag gives dark icons, and the texts are set to dark
        // colours to stay readable on the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setStatusBarAndHeaderBg(
            R.mipmap.ic_detail_white_bar_bg,
            R.mipmap.ic_detail_white_bar_bg,
            R.mipmap.ic_detail_white_bg
        )

        findViewById<ImageView>(R.id.ivNormalBack).setImageResource(R.mipmap.icon_back_hui)
        findViewById<ImageView>(R.id.ivBack).setImageResource(R.mipmap.icon_back_hui)

        findViewById<TextView>(R.id.tvNormalClassName).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray_dark
            )
        )
        findViewById<TextView>(R.id.tvClassName).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray_dark
            )
        )
        setChangeClassArrow(R.mipmap.ic_zuoye_xia_hui)

        findViewById<TextView>(R.id.tvNormalTitle).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvWorkStatusTips).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvWorkStatusCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray
            )
        )
    }

    override fun showAlreadyHandedInView() {
        presenter.workCorrectScenesEnum = WorkCorrectScenesEnum.WORK_ALREADY_HANDED_IN

        // Assigning LAYOUT_STABLE alone clears the light-status-bar flag, so the status icons turn
        // light over the blue background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // The status bar and the compact header share one blue bar image; the expanded header area
        // gets the full blue background.
        setStatusBarAndHeaderBg(
            R.mipmap.ic_detail_blue_bar_bg,
            R.mipmap.ic_detail_blue_bar_bg,
            R.mipmap.ic_detail_blue_bg
        )

        findViewById<ImageView>(R.id.ivNormalBack).setImageResource(R.mipmap.ic_my_back_default)
        findViewById<ImageView>(R.id.ivBack).setImageResource(R.mipmap.ic_my_back_default)

        findViewById<TextView>(R.id.tvNormalClassName).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tvClassName).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        setChangeClassArrow(R.mipmap.ic_zuoye_xia_bai)

        findViewById<TextView>(R.id.tvNormalTitle).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tvWorkStatusTips).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tvWorkStatusCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
    }

    /**
     * Same as the handed-in scene except for the green images; the back icons, arrow and white
     * texts are identical.
     */
    override fun showCorrectedView() {
        presenter.workCorrectScenesEnum = WorkCorrectScenesEnum.WORK_CORRECTED

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        setStatusBarAndHeaderBg(
            R.mipmap.ic_detail_green_bar_bg,
            R.mipmap.ic_detail_green_bar_bg,
            R.mipmap.ic_detail_green_bg
        )

        findViewById<ImageView>(R.id.ivNormalBack).setImageResource(R.mipmap.ic_my_back_default)
        findViewById<ImageView>(R.id.ivBack).setImageResource(R.mipmap.ic_my_back_default)

        findViewById<TextView>(R.id.tvNormalClassName).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tvClassName).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        setChangeClassArrow(R.mipmap.ic_zuoye_xia_bai)

        findViewById<TextView>(R.id.tvNormalTitle).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tvWorkStatusTips).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.tvWorkStatusCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
    }

    /**
     * 设置 状态栏、标题栏、主要内容背景色
     */
    override fun setStatusBarAndHeaderBg(
        statusBarImgRes: Int,
        actionBarBgResId: Int,
        bgResId: Int
    ) {
        // Sets the status bar image, then the compact header bar and the expanded header
        // background, which are separate views shown at different scroll offsets.
        setStatusBar(statusBarImgRes)

        findViewById<RelativeLayout>(R.id.rlNormalHeaderBar).setBackgroundResource(actionBarBgResId)
        findViewById<LinearLayout>(R.id.llHeaderBg).setBackgroundResource(bgResId)
    }

    override fun setClassName(className: String?) {
        // Both header variants get the same class name so switching between them during scroll
        // shows no change.
        findViewById<TextView>(R.id.tvNormalClassName).text = className
        findViewById<TextView>(R.id.tvClassName).text = className
    }

    override fun setChangeClassArrow(imgResId: Int) {
        // Both header variants show the same arrow, so expand and fold stay in step whichever
        // header is visible.
        findViewById<ImageView>(R.id.ivNormalChangeClassArrow).setImageResource(imgResId)
        findViewById<ImageView>(R.id.ivChangeClassArrow).setImageResource(imgResId)
    }

    override fun setWorkStatusTipsText(text: String) {
        findViewById<TextView>(R.id.tvWorkStatusTips).text = text
    }

    override fun setWorkStatusCountText(text: String) {
        findViewById<TextView>(R.id.tvWorkStatusCount).text = text
    }

    override fun setWorkName(text: String?) {
        findViewById<TextView>(R.id.tvNormalTitle).text = text
        findViewById<TextView>(R.id.tvWorkName).text = text
    }

    override fun setQuestionCountText(questionCount: Int) {
        // For example, 12 gives the label "12题".
        findViewById<TextView>(R.id.tvQuestionCount).text = "${questionCount}题"
    }

    override fun setAverageScoreText(text: String) {
        findViewById<TextView>(R.id.tvAverageScore).text = text
    }

    override fun setAverageUseTime(text: String) {
        findViewById<TextView>(R.id.tvAverageUseTime).text = text
    }

    override fun setNotPaidCount(count: Int) {
        // Each count label is a fixed prefix followed by the number, e.g. 5 gives "未交5"; the same
        // applies to the three setters below.
        findViewById<TextView>(R.id.tvNotPaidCount).setText("未交" + count)

    }

    override fun setSubmittedCount(count: Int) {
        findViewById<TextView>(R.id.tvSubmittedCount).setText("已交" + count)
    }

    override fun setUnEmendCount(count: Int) {
        findViewById<TextView>(R.id.tvUnEmendCount).setText("未订" + count)
    }

    override fun setHaveEmendCount(count: Int) {
        findViewById<TextView>(R.id.tvHaveEmendCount).setText("已订" + count)
    }

    /**
     * @param show true 显示空视图，false 不显示空视图
     * @param emptyText 空布局文本
     */
    override fun showStudentListEmptyView(show: Boolean, emptyText: String) {
        // Either the list or the empty box is visible, never both; the empty text is only set when
        // showing the box.
        if (show) {
            findViewById<RecyclerView>(R.id.rvStudentList).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llStudentListEmpty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvStudentListEmptyText).text =
                emptyText
        } else {
            findViewById<RecyclerView>(R.id.rvStudentList).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llStudentListEmpty).visibility = View.GONE
        }
    }

    /**
     * Rebuilds every bucket from the bean, updates the counters and header text, picks the header
     * scene from the counts, and finally refills the grid for the active tab. A null bean behaves
     * as an empty class.
     */
    override fun setStudentListData(bean: WorkDetailInfoStatisticsBean?) {
        val averageScore = bean?.average ?: 0f
        // A null bean or a missing average formats as 0; the text is replaced by a dash further
        // down when nothing has been corrected.
        var formatScore = CommonUtil.formatScore(
            averageScore,
            false,
            presenter.workId
        )

        setAverageScoreText("平均分" + formatScore)

        allStudent.clear()
        notPaidStudent.clear()
        submitedStudent.clear()
        uncorrectedStudent.clear()
        correctedStudent.clear()

        unEmendStudent.clear()
        haveEmendStudent.clear()

        val scanWorkInfoStatisticsListDTOList =
            bean?.scanWorkInfoStatisticsListDTOList
        // A missing student list counts as 0 students, which leads to the no-one-submitted branch
        // below.
        val totalCount = scanWorkInfoStatisticsListDTOList?.size ?: 0

        scanWorkInfoStatisticsListDTOList?.forEach {
            allStudent.add(it)

            // Not paid needs both conditions: handInTime 0 and schedule 0, 1 or 2. A student with
            // handInTime 0 and schedule 3 therefore counts as submitted, and because 3 is not 4,
            // also as corrected.
            val isNotPaid =
                it.handInTime == 0L && (it.schedule == 0 || it.schedule == 1 || it.schedule == 2)
            if (isNotPaid) {// 未交
                notPaidStudent.add(it)
            } else {// 已交(未批+已批)
                submitedStudent.add(it)

                // Among submitted students only schedule 4 means not yet corrected; every other
                // schedule value goes to the corrected list.
                if (it.schedule == 4) {
                    uncorrectedStudent.add(it)
                } else {
                    correctedStudent.add(it)
                }
            }

            // 未订正、已订正
            if (it.isUnEmend) {
                unEmendStudent.add(it)
            } else if (it.isHaveEmend) {
                haveEmendStudent.add(it)
            }
        }

        // 未订正、已订正
        setUnEmendCount(unEmendStudent.size)
        setHaveEmendCount(haveEmendStudent.size)

        val notPaidCount = notPaidStudent.size
        val submitedCount = submitedStudent.size
        val uncorrectedCount = uncorrectedStudent.size
        val correctedCount = correctedStudent.size

        // The screen stays in the not-paid scene until at least 80% have handed in. With 30
        // students the bar is 24.0, so 23 submissions keep it and give "还有7人未交", while 24 move on
        // to the branches below. An empty class also lands here, since 0 submissions fail the
        // first test.
        if (submitedCount <= 0 || submitedCount < totalCount * 0.8f) {// 未交
            if (submitedCount <= 0) {
                setAverageUseTime("平均用时 —")

                setWorkStatusTipsText("还没有人上交")
                // With no submissions the second status line is hidden but keeps its space, so the
                // header height does not change.
                findViewById<TextView>(R.id.tvWorkStatusCount).visibility = View.INVISIBLE
            } else {
                setWorkStatusTipsText("还有" + notPaidCount + "人未交")
                findViewById<TextView>(R.id.tvWorkStatusCount).visibility = View.VISIBLE
                setWorkStatusCountText(uncorrectedCount.toString() + "人未批")
            }
            showViewOfWorkScenes(WorkCorrectScenesEnum.WORK_NOT_PAID)// 未交
        } else {
            findViewById<TextView>(R.id.tvWorkStatusCount).visibility = View.VISIBLE

            // correctedCount == totalCount can only hold when no one is unpaid, so this branch
            // means everyone handed in and everything is corrected.
            if (uncorrectedCount <= 0 && correctedCount == totalCount) {// 已批(全交)
                setWorkStatusTipsText("作业已批完")
                setWorkStatusCountText("作业已交齐")

                showViewOfWorkScenes(WorkCorrectScenesEnum.WORK_CORRECTED)// 已批
            } else if (correctedCount == submitedCount) {// 已交
                setWorkStatusTipsText("上交作业已批完")
                setWorkStatusCountText(notPaidCount.toString() + "人未交")

                showViewOfWorkScenes(WorkCorrectScenesEnum.WORK_CORRECTED)// 已批
            } else if (notPaidCount <= 0 && submitedCount == totalCount && correctedCount <= 0) {// 已交齐
                setWorkStatusTipsText("作业已交齐")
                setWorkStatusCountText(uncorrectedCount.toString() + "人未批")

                showViewOfWorkScenes(WorkCorrectScenesEnum.WORK_ALREADY_HANDED_IN)// 已交未批
            } else if (notPaidCount >= 0 && correctedCount > 0) {// 部改
                setWorkStatusTipsText("还有" + uncorrectedCount + "人未批改")
                setWorkStatusCountText(notPaidCount.toString() + "人未交")

                showViewOfWorkScenes(WorkCorrectScenesEnum.WORK_ALREADY_HANDED_IN)// 已交未批
            } else {// 部交
                setWorkStatusTipsText("还有" + notPaidCount + "人未交")
                setWorkStatusCountText(uncorrectedCount.toString() + "人未批")

                showViewOfWorkScenes(WorkCorrectScenesEnum.WORK_ALREADY_HANDED_IN)// 已交未批
            }
        }

        // A dash replaces the formatted average only when the average is not positive and nobody
        // is corrected; a real 0 average with corrected work still shows the number.
        if (averageScore <= 0 && correctedCount <= 0) {
            setAverageScoreText("平均分 —")
        }

        setNotPaidCount(notPaidCount)
        setSubmittedCount(submitedCount)

        // 设置学生数据
        setStudentDataByStatus()
    }

    /**
     * 设置 追平场景的状态下，学生数据
     *
     *  未交、已交、分数阶段、未订、已订
     */
    override fun setStudentDataByStatus() {
        // Each tab shows its bucket, or an empty view with its own text. The sorting branches
        // reorder the shared bucket lists in place, and later taps read them in that order.
        when (presenter.workScenesCatchUpEnum) {
            WorkScenesCatchUpEnum.NOT_PAID_COUNT -> {// 未交
                if (notPaidStudent.size <= 0) {
                    showStudentListEmptyView(true, "作业已交齐～")
                } else {
                    showStudentListEmptyView(false, "")
                    setStudentDataToAdapter(notPaidStudent)
                }
            }
            WorkScenesCatchUpEnum.SUBMITTED_COUNT -> {// 已交
                if (submitedStudent.size <= 0) {
                    showStudentListEmptyView(true, "还没有人上交哦～")
                } else {
                    showStudentListEmptyView(false, "")

                    // Reorders submitedStudent in place with WorkDetailSubmitedComparator before
                    // it is handed to the adapter.
                    Collections.sort(
                        submitedStudent,
                        WorkDetailSubmitedComparator()
                    )
                    setStudentDataToAdapter(submitedStudent)
                }
            }
            WorkScenesCatchUpEnum.GOOD_GRADES, WorkScenesCatchUpEnum.POOR_GRADE -> {// 优秀或落后（已批）
                if (correctedStudent.size <= 0) {
                    showStudentListEmptyView(true, "您还没有批改哦～")
                } else {
                    showStudentListEmptyView(false, "")

                    // The same mode mapping as the answer-sheet tap handler: 2 for GOOD_GRADES and
                    // 1 for POOR_GRADE, so the two screens order students the same way.
                    val mode =
                        if (presenter.workScenesCatchUpEnum == WorkScenesCatchUpEnum.GOOD_GRADES) 2 else 1
                    Collections.sort(correctedStudent, WorkDetailScoreComparator(mode))
                    setStudentDataToAdapter(correctedStudent)
                }
            }
            WorkScenesCatchUpEnum.UN_EMEND -> {// 待订正
                if (unEmendStudent.size <= 0) {
                    showStudentListEmptyView(true, "还没有人需要订正哦～")
                } else {
                    showStudentListEmptyView(false, "")
                    setStudentDataToAdapter(unEmendStudent)
                }
            }
            WorkScenesCatchUpEnum.HAVE_EMEND -> {// 已订正
                if (haveEmendStudent.size <= 0) {
                    showStudentListEmptyView(true, "还没有人上交订正哦～")
                } else {
                    showStudentListEmptyView(false, "")
                    setStudentDataToAdapter(haveEmendStudent)
                }
            }
            else -> {}
        }
    }

    override fun setStudentDataToAdapter(bean: List<WorkDetailStudentBean>) {
        if (workStudentAdapter != null) {
            // The adapter gets the bucket list object itself, followed by a full rebind.
            workStudentAdapter?.setStudentData(bean)
        }
        if (workStudentAdapter != null) {
            workStudentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * @param show true 显示空视图，false 不显示空视图
     * @param emptyText 空布局文本
     */
    override fun showQuestionNumberEmptyView(show: Boolean, emptyText: String) {
        // Same pattern as the student list: exactly one of the grid and the empty box is visible.
        if (show) {
            findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.llQuestionNumberEmpty).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tvQuestionNumberEmptyText).text =
                emptyText
        } else {
            findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.llQuestionNumberEmpty).visibility = View.GONE
        }
    }

    override fun setQuestionNumberData(
        beans: List<AnswerStatusBean>?,
        handIn: Int,
        emptyText: String
    ) {
        // The empty view is decided from the list as received, so a null list shows the empty text
        // and is then handed on as an empty list.
        if (Utils.isListEmpty(beans)) {
            showQuestionNumberEmptyView(true, emptyText)
        } else {
            showQuestionNumberEmptyView(false, "")
        }

        var beans = beans
        if (beans == null) {
            beans = ArrayList()
        }
        // The sheet data is turned into grid items through two callbacks: the first receives the
        // items for the lift view, the second the total score of the sheet.
        LiftUtils.transformSheetDataToMultiItems(
            presenter?.workId,
            presenter?.sheetId, beans, handIn,
            object : RequestCallback<List<MultiItemEntity?>?>() {
                override fun onSuccess(t: List<MultiItemEntity?>?) {
                    // A null item list leaves the grid and its label as they were.
                    if (t == null) return
                    // The label follows rateMode: SCORE_RATE shows "得分率", any other value "错误率".
                    findViewById<TextView>(R.id.tvScoringRate)
                        .text = if (rateMode == ScoringRatePop.SCORE_RATE) "得分率" else "错误率"
                    // rateMode is set on the view before setData so the first drawing already uses
                    // the chosen rate.
                    findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)
                        .rateMode = rateMode
                    findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)
                        .setData(
                            t as List<MultiItemEntity>,
                            QuestionNumberItemCallBack(this@WorkStatisticsDetailAct)
                        )
                }
            },
            object : RequestCallback<Long?>() {
                override fun onSuccess(t: Long?) {
                    // Kept for the total-score dialog; it can become null here, which replaces the
                    // initial -1.
                    reallyTotalScore = t
                }
            })

    }

    /**
     * Rebuilds the settings popup on each tap from the presenter's current data, dismissing and
     * dropping any copy still showing, so the switches never show stale values.
     */
    override fun showWorkContentDetailPopup(v: View) {
        if (workContentDetailPopup != null) {
            if (workContentDetailPopup!!.isShowing) {
                workContentDetailPopup!!.dismiss()
                workContentDetailPopup = null
            }
        }
        workContentDetailPopup = WorkContentDetailPopup(
            this,
            supportFragmentManager
        )

        workContentDetailPopup?.run {
            // Each setter gets a fallback for missing work data: revision state 2, late-submit
            // state 1 and an empty late-user list. When the work is missing, isExam falls back to
            // true, so the late-submit switch is passed false.
            setWorkData(
                presenter.workListBean,
                presenter.microLessonMasterSwitchEnum, presenter.isAllObject()
            )
            setWorkClassData(presenter.workInfoClassBeans)
            setReviseSwitch(
                true,
                presenter.workListBean?.emendOpenState ?: 2
            )
            setLateSubmitSwitch(
                !(presenter.workListBean?.isExam
                    ?: true),
                presenter.workListBean?.submitLate ?: 1,
                presenter.workListBean?.lateUsers ?: ArrayList()
            )
            setAnswerOfPhotoValue(
                presenter.getAnswerOfPhotoSwitchEnum(),
                presenter.showAnswerOfPhotoSwitch(), presenter.getOverdueSwitchEnum()
            )
            setOverdueRecordingValue(
                presenter.getOverdueRecordingSwitchEnum(),
                presenter.showOverdueRecordingSwitch()
            )
            setPublishAnswerValue(
                presenter.getPublishAnswerSwitchEnum(),
                presenter.showPublishAnswerSwitch()
            )
            // Switch changes go to the presenter. The main switch uses class id -1 and a per-class
            // switch uses that class's id; answers map to 1 or 0, micro lessons to MICRO_OPEN or
            // MICRO_CLOSE, and micro speed to 1 when on and 2 when off.
            setOnWorkStatusChangeCallback(object : BaseWorkContentDetailPopup.OnWorkStatusChangeCallback {
                override fun onMainSwitchChanged(
                    checked: Boolean,
                    switchTypeEnum: BaseWorkContentDetailPopup.SwitchTypeEnum
                ) {
                    when (switchTypeEnum) {
                        // 解答
                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER -> {
                            presenter.operateAnswerState(if (checked) 1 else 0, -1)
                        }
                        // 微课
                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO -> {
                            presenter.operateMicroSwitchState(
                                if (checked) MicroLessonSwitchEnum.MICRO_OPEN else MicroLessonSwitchEnum.MICRO_CLOSE,
                                -1
                            )
                        }
                        // 微课倍速
                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                            presenter.operateMicroSpeedSwitchState(
                                if (checked) 1 else 2,
                                -1
                            )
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
                        // 解答
                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER -> {
                            presenter.operateAnswerState(
                                if (checked) 1 else 0,
                                group.classId
                            )
                        }
                        // 微课
                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO -> {
                            presenter.operateMicroSwitchState(
                                if (checked) MicroLessonSwitchEnum.MICRO_OPEN else MicroLessonSwitchEnum.MICRO_CLOSE,
                                group.classId
                            )
                        }
                        // 微课倍速
                        BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED -> {
                            presenter.operateMicroSpeedSwitchState(
                                if (checked) 1 else 2,
                                group.classId
                            )
                        }

                        else -> {}
                    }
                }

                override fun addAttachments() {
                    // Opens the resource center through HtmlUrlHelper with an action bound to this
                    // activity.
                    HtmlUrlHelper.useResourceCenter(AddAttachmentsAction(this@WorkStatisticsDetailAct))

                }
            })


            setOnAnswerOfPhotoOpenTypeChangeCallback(object :
                OnAnswerOfPhotoOpenTypeChangeCallback {

                // 解题拍照改变
                override fun onAnswerOfPhotoOpenTypeChanged(
                    isClickOverdueSwitch: Boolean,
                    openTypeEnum: AnswerOfPhotoSwitchEnum,
                    overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
                    overdueTime: Long
                ) {
                    // The presenter receives the new photo-answer states and an
                    // OpenTypeChangedAction carrying the same click flag and open type.
                    presenter.operateAnswerOfPhotoState(
                        isClickOverdueSwitch,
                        openTypeEnum, overdueSwitchEnum, overdueTime,
                        OpenTypeChangedAction(
                            this@WorkStatisticsDetailAct,
                            isClickOverdueSwitch, openTypeEnum
                        )
                    )
                }

                // 过期录音改变
                override fun onOverdueRecordingOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum) {
                    // Overdue recording changes go straight to the presenter with no callback
                    // object.
                    presenter.operateOverdueRecordingState(openTypeEnum)
                }

                override fun onShowAiOpenTypeChanged(openTypeEnum: AnswerOfPhotoSwitchEnum) {

                }

                // 点击去设置分数
                override fun toSetScore() {
                    // Opens the answer-sheet detail screen in modify-score mode. Missing work data
                    // falls back to version 0, empty ids and a total score of 0.
                    RouteManager.toAnswerSheetDetailAct(
                        this@WorkStatisticsDetailAct,
                        presenter.workListBean?.workVersion ?: 0,
                        presenter.workListBean?.scanWorkId ?: "",
                        presenter.workListBean?.name,
                        ShowSheetDetailMode.MODE_MODIFY_SCORE,
                        (presenter.workListBean?.totalScore ?: 0).toLong(),
                        presenter.workListBean?.workId ?: ""
                    )
                }

                override fun onReviseSwitch(emendOpenState: Int) {
                    // The revision switch value goes to the presenter with an action bound to this
                    // activity for the outcome.
                    presenter.operateReviseState(
                        emendOpenState,
                        ReviseSwitchAction(this@WorkStatisticsDetailAct)
                    )
                }

                override fun onLateSubmitSwitch(emendOpenState: Int) {
                    // The late-submit switch reuses the same integer parameter name as the
                    // revision switch and is passed to its own presenter method.
                    presenter.operateLateSubmitState(
                        emendOpenState,
                        LateSubmitSwitchAction(this@WorkStatisticsDetailAct)
                    )
                }

                override fun onExcellentSwitch(excellentState: Int) {
                    // Same pattern as the revision switch, for the excellent-work state.
                    presenter.operateExcellentState(
                        excellentState,
                        ExcellentSwitchAction(this@WorkStatisticsDetailAct)
                    )
                }

                override fun onPublishAnswerOpenTypeChanged(
                    switchOperateDataBean: SwitchOperateDataBean,
                    successAction: () -> Unit
                ) {
                    // Publishing answers goes through WorkSwitchManager with the work id, work
                    // mode, a mapper built from the same switch data, the popup's success action
                    // and a follow-up action bound to this activity.
                    WorkSwitchManager.operatePublishAnswerState(
                        this@WorkStatisticsDetailAct, presenter.workId, presenter.workMode,
                        switchOperateDataBean,
                        PublishAnswerOpenTypeMapper(
                            switchOperateDataBean,
                            this@WorkStatisticsDetailAct
                        ), successAction,
                        PublishAnswerTypeChangedAction(this@WorkStatisticsDetailAct)
                    )
                }

                override fun onAutoCorrectSwitch(
                    openState: Int,
                    openAutoTime: Long,
                    all: Boolean,
                    failAction: () -> Unit
                ) {
                    // Auto-correction goes through WorkSwitchManager; the callback object holds
                    // the requested time and state plus the popup's failAction.
                    WorkSwitchManager.operateAutoCorrect(
                        presenter.workId, presenter.workMode, openState,
                        openAutoTime, all,
                        AutoCorrectSwitchCallback(
                            this@WorkStatisticsDetailAct,
                            openAutoTime,
                            openState,
                            failAction
                        )
                    )

                }

            })

            onChangeScoreCallback = object : OnChangeScoreCallback {
                override fun onTotalScoreChanged() {
                    // A total-score change from the popup opens the score dialog below, which is
                    // built from the presenter's data and reallyTotalScore.
                    showChooseTotalScoreDialog()
                }
            }

            // Hands the current attachment list to the popup so attachments saved before appear
            // again.
            setAttachMents(attachMents)//附件回显
            this@WorkStatisticsDetailAct.let {
                // The config helper gets the activity, this popup, the presenter and the fragment
                // manager to set up editing of the assignment.
                HomeWorkChangeConfigHelper.setupHandleChange(it,this,presenter,supportFragmentManager)
            }//提供编辑操作

            // The popup is configured in any case but only opens, anchored to the tapped view,
            // once the work data has loaded.
            if (presenter.workListBean != null) {
                show(v)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 99 (TOWEB) is handled here; every other request code goes to
        // HomeWorkChangeConfigHelper.
        if (requestCode == TOWEB) {//资源中心返回的
            if (RESULT_OK == resultCode) {
                val resultJson = data!!.getStringExtra("ATTACHMENTS")

                // The result carries a JSON list under ATTACHMENTS; an empty or missing string
                // changes nothing.
                if (!TextUtils.isEmpty(resultJson)) {
                    val list: MutableList<AttachMent> =
                        JsonUtil.parseToList(resultJson, AttachListTypeToken().type)
                    // New attachments are matched by id against the resourceId values already
                    // saved, and the list never grows past 10. For example, with 8 saved and 4 new
                    // distinct ones, only the first 2 are added.
                    var savedIds = mutableListOf<String?>()
                    attachMents.forEach {
                        savedIds.add(it.resourceId)
                    }
                    list.forEach { attach ->
                        if (!savedIds.contains(attach.id) && attachMents.size < 10) {
                            savedIds.add(attach.id)
                            attachMents.add(
                                AttachData(
                                    attach.id,
                                    attach.name,
                                    null
                                )
                            )
                        }
                    }
                    // The whole merged list is sent to the presenter, not just the new entries.
                    presenter.modifyAttachments(attachMents)
                }
            }
        } else HomeWorkChangeConfigHelper.handleOnActivityResult(
            requestCode,
            resultCode,
            data,
        )
    }

    private fun showChooseTotalScoreDialog() {
        // Falls back to 100 when the work or its total score is not known.
        val totalScore: Int = (presenter?.workListBean?.totalScore ?: 100)

        WorkTotalScoreManager.showChooseTotalScoreDialog(
            supportFragmentManager,
            totalScore,
            reallyTotalScore
        ) { inputScore: Float? ->
            val isExam: Boolean = presenter.homeWorkListBean?.isExam ?: false
            // Exams are changed by examId and other work by workId, each falling back to an empty
            // string.
            val workId = if (isExam) presenter?.homeWorkListBean?.examId ?: "" else
                presenter?.workId ?: ""

            // A null input becomes 0 and goes through Convert.format and then toInt; the old
            // total, target id and exam flag go along, with a TotalScoreChosen callback bound to
            // this activity.
            WorkTotalScoreManager.changeWorkTotalScore(
                this@WorkStatisticsDetailAct,
                Convert.format(inputScore ?: 0f).toInt(), totalScore, workId, isExam,
                TotalScoreChosen(this@WorkStatisticsDetailAct)
            )
        }
    }

    /**
     * Unlike showWorkContentDetailPopup, this only dismisses and keeps the reference, so later
     * changeClass* calls still reach the closed popup.
     */
    override fun hideWorkContentDetailPopup() {
        if (workContentDetailPopup != null) {
            if (workContentDetailPopup!!.isShowing) {
                workContentDetailPopup!!.dismiss()
            }
        }
    }

    /**
     * These forwarders pass presenter results into the popup's switches and do nothing while no
     * popup has been built.
     */
    override fun changeClassAnswerType(answerType: Int, classId: Long) {
        workContentDetailPopup?.changeClassAnswerType(answerType, classId)
    }

    override fun changeClassMicroType(
        switchEnum: MicroLessonSwitchEnum,
        classId: Long
    ) {
        workContentDetailPopup?.changeClassMicroType(switchEnum, classId)
    }

    override fun changeClassMicroSpeedType(microSpeedType: Int, classId: Long) {
        workContentDetailPopup?.changeClassMicroSpeedType(microSpeedType, classId)
    }

    override fun changeAnswerOfPhotoOpenType(
        isClickOverdueSwitch: Boolean,
        openTypeEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum
    ) {
        workContentDetailPopup?.changeAnswerOfPhotoType(
            isClickOverdueSwitch, openTypeEnum,
            overdueSwitchEnum
        )
    }

    override fun changeOverdueRecordingOpenType(openTypeEnum: AnswerOfPhotoSwitchEnum) {
        workContentDetailPopup?.changeOverdueRecordingType(openTypeEnum)
    }

    /**
     * Opens the class picker below the class name. With no class data it only logs and shows a
     * toast, so the arrow stays folded.
     */
    override fun showWorkSelectedClassPopup(v: View) {
        val selectedClassList = presenter.workInfoClassBeans

        if (Utils.isListEmpty(selectedClassList)) {
            LogUtils.i(
                WorkStatisticsDetailAct::class.java,
                "没有相应的班级，数据可能已被删除！"
            )
            ToastHelper.showShort("没有相应的班级")
            return
        }

        if (workSelectedClassPopup == null) {
            workSelectedClassPopup = WorkSelectedClassPopup(this)
        }

        workSelectedClassPopup?.run {
            // The popup marks the currently selected class, or none when the id falls back to -1.
            setClassData(
                presenter.selectedWorkInfoClassBean?.classId ?: -1L,
                selectedClassList
            )
            // Picking a class updates the presenter and the header, stores the class id
            // asynchronously for the next visit, and reloads all data for that class.
            onWorkSelectedClassCallback = object : WorkSelectedClassPopup.OnWorkSelectedClassCallback {
                    override fun onSelectedClass(group: WorkInfoClassBean) {
                        presenter.selectedWorkInfoClassBean = group
                        this@WorkStatisticsDetailAct.setClassName(group.className)

                        ConstConfigHelper.asyncPutValue(
                            presenter.getKey("KeySelectedClassId"),
                            group.classId
                        )

                        // 选择班级之后，刷新数据
                        presenter.getData()
                    }
                }

            // Shown 15 dp higher than the anchor's default position; dismissing it flips the arrow
            // back to folded.
            showWithNoAdjustLocation(
                v, 0, -(resources.getDimension(R.dimen.dp_15).toInt())
            )
            setOnDismissListener {
                showClassArrowFold() // 换班级箭头
            }
        }

        // The arrow is flipped up after the popup is set up, and the dismiss listener above flips
        // it back.
        showClassArrowExpand()
    }

    override fun hideWorkSelectedClassPopup() {
        if (workSelectedClassPopup != null) {
            if (workSelectedClassPopup!!.isShowing) {
                workSelectedClassPopup!!.dismiss()
            }
        }
    }

    override fun setStudentScenesStatus(status: WorkStudentScenesEnum) {
        // Maps each scene to its click handler; the handler restyles the scene tabs and restores
        // that scene's last sub-tab.
        when (status) {
            WorkStudentScenesEnum.SCENE_CATCH_UP -> onClickSceneCatchUp() // 追平
            WorkStudentScenesEnum.SCENE_GRASPING_RESULTS -> onClickGraspingResults() // 掌握情况
            WorkStudentScenesEnum.SCENE_EMEND -> onClickSceneEmend() // 订正
            else -> {}
        }
    }

    override fun setScenesCatchUpByStatus(status: WorkScenesCatchUpEnum) {
        // The click handler sets the enum and highlights its tab; the grid is refilled afterwards
        // for every value, including an unknown one.
        when (status) {
            WorkScenesCatchUpEnum.NOT_PAID_COUNT -> onClickNotPaidCount() // 未交
            WorkScenesCatchUpEnum.SUBMITTED_COUNT -> onClickSubmittedCount() // 已交
            WorkScenesCatchUpEnum.GOOD_GRADES -> onClickGoodGrades() // 优秀
            WorkScenesCatchUpEnum.POOR_GRADE -> onClickPoorGrade() // 落后
            WorkScenesCatchUpEnum.UN_EMEND -> onClickUnEmendCount() // 待订正
            WorkScenesCatchUpEnum.HAVE_EMEND -> onClickHaveEmendCount() // 已订正
            else -> {}
        }

        setStudentDataByStatus()
    }

    /**
     * Opens the all-students correction screen with no question number, using the same fallbacks
     * and bucket sizes as the question-grid tap.
     */
    override fun onClickCorrectionBtn() {
        val workId = presenter.workId ?: ""
        val sheetId = presenter.sheetId
        val classId = presenter.selectedWorkInfoClassBean?.classId ?: -1L

        val workVersion = presenter.workVersion

        RouteManager.toAnswerSheetAllCorrectAct(
            this, workId, sheetId, classId,
            findViewById<TextView>(R.id.tvClassName)?.text.toString(),
            presenter.workName,
            uncorrectedStudent.size, correctedStudent.size,
            workVersion
        )
    }

    override fun onClickTranscriptBtn(workScenesCatchUpEnum: WorkScenesCatchUpEnum) {
        val classId = presenter.selectedWorkInfoClassBean?.classId ?: -1L
        val isSheetWork = presenter.workListBean?.isSheetWork ?: false
        // Answer-sheet work and normal work open the transcript with different work types; the
        // three trailing zeros are passed as they stand.
        val workType = if (isSheetWork) WorkTypeEnum.WORK_OF_ANSWER_SHEET else WorkTypeEnum.WORK_OF_NORMAL

        RouteManager.toWorkStatisticsAct(this, presenter.workId, presenter.workName,
                presenter.questionCount, workType, classId, workScenesCatchUpEnum, 0, 0, 0)
    }

    // 追平
    override fun onClickSceneCatchUp() {
        // Entering the catch-up scene restores presenter.lastCatchUpState as the active tab. The
        // chosen scene title is 22sp in the dark colour, the other two 20sp in grey, and only the
        // catch-up panel is visible.
        presenter.workStudentScenesEnum = WorkStudentScenesEnum.SCENE_CATCH_UP
        presenter.workScenesCatchUpEnum = presenter.lastCatchUpState

        findViewById<TextView>(R.id.tvSceneCatchUp).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvSceneCatchUp).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_22)
        )

        findViewById<TextView>(R.id.tvGraspingResults).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.yzy_b8b8b8
            )
        )
        findViewById<TextView>(R.id.tvGraspingResults).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_20)
        )

        findViewById<TextView>(R.id.tvSceneEmend).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.yzy_b8b8b8
            )
        )
        findViewById<TextView>(R.id.tvSceneEmend).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_20)
        )

        findViewById<LinearLayout>(R.id.llScenesCatchUp).visibility =
            View.VISIBLE
        findViewById<LinearLayout>(R.id.llEmendUp).visibility =
            View.GONE
        findViewById<LinearLayout>(R.id.llSceneGraspingResult).visibility =
            View.GONE

        // Highlights the restored tab and refills the grid for it.
        setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
    }

    // 掌握情况
    override fun onClickGraspingResults() {
        presenter.workStudentScenesEnum = WorkStudentScenesEnum.SCENE_GRASPING_RESULTS
        presenter.workScenesCatchUpEnum = presenter.lastGradesState

        findViewById<TextView>(R.id.tvSceneCatchUp).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.yzy_b8b8b8
            )
        )
        findViewById<TextView>(R.id.tvSceneCatchUp).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_20)
        )

        findViewById<TextView>(R.id.tvGraspingResults).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvGraspingResults).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_22)
        )

        findViewById<TextView>(R.id.tvSceneEmend).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.yzy_b8b8b8
            )
        )
        findViewById<TextView>(R.id.tvSceneEmend).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_20)
        )

        findViewById<LinearLayout>(R.id.llScenesCatchUp).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llEmendUp).visibility =
            View.GONE
        findViewById<LinearLayout>(R.id.llSceneGraspingResult).visibility =
            View.VISIBLE

        setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
    }

    // 订正
    override fun onClickSceneEmend() {
        presenter.workStudentScenesEnum = WorkStudentScenesEnum.SCENE_EMEND
        presenter.workScenesCatchUpEnum = presenter.lastEmendState

        findViewById<TextView>(R.id.tvSceneCatchUp).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.yzy_b8b8b8
            )
        )
        findViewById<TextView>(R.id.tvSceneCatchUp).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_20)
        )

        findViewById<TextView>(R.id.tvGraspingResults).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.yzy_b8b8b8
            )
        )
        findViewById<TextView>(R.id.tvGraspingResults).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_20)
        )

        findViewById<TextView>(R.id.tvSceneEmend).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvSceneEmend).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_22)
        )

        findViewById<LinearLayout>(R.id.llScenesCatchUp).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llEmendUp).visibility =
            View.VISIBLE
        findViewById<LinearLayout>(R.id.llSceneGraspingResult).visibility =
            View.GONE

        setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
    }

    /**
     * The chosen tab gets the dark text and the rounded stroke background; its partner gets grey
     * text and background resource 0, which removes the background. The other three pairs below
     * work the same way.
     */
    override fun onClickNotPaidCount() {
        presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.NOT_PAID_COUNT

        findViewById<TextView>(R.id.tvNotPaidCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvNotPaidCount).setBackgroundResource(
            R.drawable.shape_big_round_stroke_c9c9c9_bg_ffffff
        )

        findViewById<TextView>(R.id.tvSubmittedCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray
            )
        )
        findViewById<TextView>(R.id.tvSubmittedCount).setBackgroundResource(0)
    }

    override fun onClickSubmittedCount() {
        presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.SUBMITTED_COUNT

        findViewById<TextView>(R.id.tvNotPaidCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray
            )
        )
        findViewById<TextView>(R.id.tvNotPaidCount).setBackgroundResource(0)

        findViewById<TextView>(R.id.tvSubmittedCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvSubmittedCount).setBackgroundResource(
            R.drawable.shape_big_round_stroke_c9c9c9_bg_ffffff
        )
    }

    override fun onClickGoodGrades() {
        presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.GOOD_GRADES

        findViewById<TextView>(R.id.tvGoodGrades).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvGoodGrades).setBackgroundResource(
            R.drawable.shape_big_round_stroke_c9c9c9_bg_ffffff
        )

        findViewById<TextView>(R.id.tvPoorGrade).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray
            )
        )
        findViewById<TextView>(R.id.tvPoorGrade).setBackgroundResource(0)
    }

    override fun onClickPoorGrade() {
        presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.POOR_GRADE

        findViewById<TextView>(R.id.tvGoodGrades).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray
            )
        )
        findViewById<TextView>(R.id.tvGoodGrades).setBackgroundResource(0)

        findViewById<TextView>(R.id.tvPoorGrade).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvPoorGrade).setBackgroundResource(
            R.drawable.shape_big_round_stroke_c9c9c9_bg_ffffff
        )
    }

    override fun onClickUnEmendCount() {
        presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.UN_EMEND

        findViewById<TextView>(R.id.tvUnEmendCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvUnEmendCount).setBackgroundResource(
            R.drawable.shape_big_round_stroke_c9c9c9_bg_ffffff
        )

        findViewById<TextView>(R.id.tvHaveEmendCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray
            )
        )
        findViewById<TextView>(R.id.tvHaveEmendCount).setBackgroundResource(0)
    }

    override fun onClickHaveEmendCount() {
        presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.HAVE_EMEND

        findViewById<TextView>(R.id.tvHaveEmendCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black_dark
            )
        )
        findViewById<TextView>(R.id.tvHaveEmendCount).setBackgroundResource(
            R.drawable.shape_big_round_stroke_c9c9c9_bg_ffffff
        )

        findViewById<TextView>(R.id.tvUnEmendCount).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.gray
            )
        )
        findViewById<TextView>(R.id.tvUnEmendCount).setBackgroundResource(0)
    }

    override fun finishView() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both back icons close the screen; the expanded one is matched through another
            // module's R class.
            R.id.ivNormalBack, com.xh.widget.login.R.id.ivBack -> finish()

            R.id.llNormalClassName, R.id.tvNormalClassName, R.id.llClassName, R.id.tvClassName -> {
                // “切换班级”按钮
                showWorkSelectedClassPopup(v!!)
            }

            R.id.ivWorkTips -> {
                // 设置、发布作业详情
                showWorkContentDetailPopup(v!!)
            }

            R.id.tvCorrectionBtn -> {
                // 去批改按钮
                onClickCorrectionBtn()
            }

            R.id.tvTranscriptBtn -> {
                // 成绩单
                onClickTranscriptBtn(WorkScenesCatchUpEnum.GOOD_GRADES)
            }

            R.id.tvQuestionPercentTip -> CommonUtil.showAnswerSituationRuleDialog(
                this, BaseCustomDialog.DialogCommonListener()
            )

            // 学生交互场景（追平、掌握情况、订正）
            R.id.tvSceneCatchUp -> {
                // setLastStudentScenes runs before the scene changes. The scene and its restored
                // sub-tab are then written in one asynchronous call.
                presenter.setLastStudentScenes()

                ConstConfigHelper.asyncPutValues(linkedMapOf<String, Any?>(
                    presenter.getKey("KeyStudentScenes") to WorkStudentScenesEnum.SCENE_CATCH_UP.value,
                    presenter.getKey("KeySceneCatchUp") to presenter.lastCatchUpState.value
                ))

                setStudentScenesStatus(WorkStudentScenesEnum.SCENE_CATCH_UP)
            }
            R.id.tvGraspingResults -> {
                presenter.setLastStudentScenes()

                ConstConfigHelper.asyncPutValues(linkedMapOf<String, Any?>(
                    presenter.getKey("KeyStudentScenes") to WorkStudentScenesEnum.SCENE_GRASPING_RESULTS.value,
                    presenter.getKey("KeySceneCatchUp") to presenter.lastGradesState.value
                ))

                setStudentScenesStatus(WorkStudentScenesEnum.SCENE_GRASPING_RESULTS)
            }
            // The revision scene skips setLastStudentScenes and stores only the scene key.
            R.id.tvSceneEmend -> {
                ConstConfigHelper.asyncPutValue<Int>(
                    presenter.getKey("KeyStudentScenes"),
                    WorkStudentScenesEnum.SCENE_EMEND.value
                )

                setStudentScenesStatus(WorkStudentScenesEnum.SCENE_EMEND)
            }

            // 追平场景（未交、已交、优秀、落后、未订、已订）
            R.id.tvNotPaidCount -> {
                // Each sub-tab tap stores the choice asynchronously, sets the enum, then goes
                // through setScenesCatchUpByStatus, which restyles the tab and refills the grid
                // from the existing buckets without a reload.
                ConstConfigHelper.asyncPutValue<Int>(
                    presenter.getKey("KeySceneCatchUp"),
                    WorkScenesCatchUpEnum.NOT_PAID_COUNT.value
                )

                presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.NOT_PAID_COUNT
                setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
            }
            R.id.tvSubmittedCount -> {
                ConstConfigHelper.asyncPutValue<Int>(
                    presenter.getKey("KeySceneCatchUp"),
                    WorkScenesCatchUpEnum.SUBMITTED_COUNT.value
                )

                presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.SUBMITTED_COUNT
                setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
            }
            R.id.tvPoorGrade -> {
                ConstConfigHelper.asyncPutValue<Int>(
                    presenter.getKey("KeySceneCatchUp"),
                    WorkScenesCatchUpEnum.POOR_GRADE.value
                )

                presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.POOR_GRADE
                setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
            }
            // Only shows a toast; no landscape view is opened.
            R.id.tvHorizontalScreen -> {// 去横屏
                ToastHelper.showShort("横屏讲题功能开发中...")
            }
            R.id.tvHaveEmendCount -> {
                ConstConfigHelper.asyncPutValue<Int>(
                    presenter.getKey("KeySceneCatchUp"),
                    WorkScenesCatchUpEnum.HAVE_EMEND.value
                )

                presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.HAVE_EMEND
                setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
            }

            R.id.tvUnEmendCount -> {
                ConstConfigHelper.asyncPutValue<Int>(
                    presenter.getKey("KeySceneCatchUp"),
                    WorkScenesCatchUpEnum.UN_EMEND.value
                )

                presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.UN_EMEND
                setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
            }
            R.id.tvGoodGrades -> {
                ConstConfigHelper.asyncPutValue<Int>(
                    presenter.getKey("KeySceneCatchUp"),
                    WorkScenesCatchUpEnum.GOOD_GRADES.value
                )

                presenter.workScenesCatchUpEnum = WorkScenesCatchUpEnum.GOOD_GRADES
                setScenesCatchUpByStatus(presenter.workScenesCatchUpEnum)
            }
            R.id.tvScoringRate ->//答题情况得分率
            {

                // The popup reports the picked mode. Only an actual change is acted on: it is
                // stored in MMKV and the field, the label is updated, and the grid redraws with
                // the new rate.
                ScoringRatePop().show(findViewById<TextView>(R.id.tvScoringRate)){
                        pos->
                    if (pos == ScoringRatePop.WRONG_RATE) {
                        if (rateMode != ScoringRatePop.WRONG_RATE) {
                            MMKVCacheManager.put(
                                ScoringRatePop.RATE_MODE_KEY,
                                ScoringRatePop.WRONG_RATE
                            )
                            rateMode =
                                ScoringRatePop.WRONG_RATE
                            findViewById<TextView>(R.id.tvScoringRate)
                                .setText("错误率")
                            findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)
                                .rateMode =
                                rateMode
                            findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList).adapter?.notifyDataSetChanged()
                        }
                    } else if (pos == ScoringRatePop.SCORE_RATE) {
                        if (rateMode != ScoringRatePop.SCORE_RATE) {
                            MMKVCacheManager.put(
                                ScoringRatePop.RATE_MODE_KEY,
                                ScoringRatePop.SCORE_RATE
                            )
                            rateMode =
                                ScoringRatePop.SCORE_RATE
                            findViewById<TextView>(R.id.tvScoringRate)
                                .setText("得分率")
                            findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)
                                .rateMode =
                                rateMode
                            findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList).adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A load is scheduled on every resume, so returning from a correction screen shows fresh
        // statistics.
        startDelayedTask()
    }

    override fun onStop() {
        super.onStop()
        // Cancels a load that has not started yet when the screen stops.
        removeDelayedTask()
    }

    /**
     * Sets the question grid's animator durations to zero and turns off change animations; every
     * step is skipped if the view or animator is missing.
     */
    fun closeDefaultAnimator() {
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)?.itemAnimator?.addDuration = 0
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)?.itemAnimator?.changeDuration = 0
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)?.itemAnimator?.moveDuration = 0
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)?.itemAnimator?.removeDuration = 0
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)?.itemAnimator?.apply {
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * 横竖屏切换
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Closes the settings popup on rotation. After 100 ms, once the new layout has settled, it
        // stops any fling, scrolls to the top and rebinds every question cell.
        super.onConfigurationChanged(newConfig)

        if (workContentDetailPopup != null && workContentDetailPopup!!.isShowing) {
            workContentDetailPopup?.dismiss()
        }

        //横竖屏切换刷新
        findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)?.postDelayed({
            findViewById<NestedScrollView>(R.id.nested_scroll_view).fling(0)
            findViewById<NestedScrollView>(R.id.nested_scroll_view).smoothScrollTo(0, 0)
            findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)?.adapter?.notifyItemRangeChanged(
                0,
                findViewById<SheetTakeLiftView>(R.id.rvQuestionNumberList)?.adapter?.itemCount
                    ?: 0
            )
        }, 100)
    }

    /**
     * Intent key names for starting this screen, and the private request code checked in
     * onActivityResult.
     */
    companion object {
        const val INTENT_WORK_ID = "Intent-Work-Id"
        const val INTENT_WORK_TYPE = "Intent-Work-Type"
        const val INTENT_WORK_BEAN = "Intent-Work-bean"
        private const val TOWEB = 99
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_work_statistics_detail
    }

    /**
     * Turns on EventBus registration in BaseActivity for the two MAIN-thread subscribers below.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    //修改总分事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyScoreEvent(event: ModifyScoreEvent?){
        // A score changed on another screen is saved through the presenter; a null event passes a
        // null score.
        presenter?.saveScore(event?.score)
    }

    //重新给作业布置消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeWorkChangeConfigEvent(event: HomeWorkChangeConfigEvent){
        // The event updates the presenter's work bean itself, and the callback then puts the new
        // work name in both titles.
        presenter?.let {
            event.handle(it.homeWorkListBean, {
                setWorkName(event.homeWorkListBean.name)
            })
        }
    }


}
