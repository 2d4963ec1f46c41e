/*
 * Shows an exercise's questions and lets the teacher assign the exercise to classes, or, in
 * holiday-work mode, opens the holiday-work setup screen instead. initView reads the intent
 * extras, wires the click listeners and the list, and then hands the Exercise to the presenter.
 * The presenter reports back through showExercise, showQuestion, refreshOver and exit. Question
 * actions come through the adapter's click listener and usually hide the shared AccessoryPlayer
 * first. EventBus events update class assignments, pause the player and refresh rows, and the
 * screen-off receiver lives from initView until onDestroy.
 */
package com.xh.acldtch.module.exercise.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.http.res.Exercise
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.adapter.ExerciseQuestionDetailAdapter
import com.xh.acldtch.module.exercise.adapter.holder.QuestionDetailHolder
import com.xh.acldtch.module.exercise.bean.WorkBookClassBean
import com.xh.acldtch.module.exercise.contract.ExerciseDetailContract
import com.xh.acldtch.module.exercise.dialog.AssignWorkBookChoiceClassDialog
import com.xh.acldtch.module.exercise.event.AssignWorkBookSuccessEvent
import com.xh.acldtch.module.exercise.helper.ExerciseSimilarQuestionsHelper
import com.xh.acldtch.module.exercise.pop.ExerciseQuestionMoreMenuPop
import com.xh.acldtch.module.exercise.presenter.ExerciseDetailPresenter
import com.xh.acldtch.module.holidaywork.HolidayWorkHelper
import com.xh.acldtch.receiver.ScreenoffReceiver
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *@description: 试卷详情
 */
class ExerciseDetailAct : BaseActivity<ExerciseDetailContract.View, ExerciseDetailPresenter>(), ExerciseDetailContract.View {
    /**
     * Read once in initView. It decides whether the class header is shown and which branch
     * onArrangement takes.
     */
    private var isHolidayWork: Boolean = false //是否是寒假作业

    /**
     * Stays null until bindAdapterListener registers it. onDestroy unregisters it only when it is
     * set.
     */
    private var screenOffReceiver: ScreenoffReceiver? = null

    /**
     * A mutable holder passed by reference into the adapter header. Changing show and then calling
     * notifyHeader updates the header text without building a new item.
     */
    data class ArrangementClassData(var show: String) {

    }

    override fun initPresenter(): ExerciseDetailPresenter {
        return ExerciseDetailPresenter()
    }

    override fun getLayoutResId() = R.layout.act_exercise_detail

    override fun initView() {
        super.initView()
        // This must be read before initRcv, because initRcv passes the flag to the adapter.
        isHolidayWork = intent?.getBooleanExtra(ISHOLIDAYWORK, false) ?: false
        initListener()
        initRcv()
        // The presenter is initialized last, so the adapter and listeners exist before its
        // callbacks arrive. A missing extra, or one of the wrong type, turns into null through the
        // safe cast.
        presenter?.init(intent?.getSerializableExtra(EXT_DATA) as? Exercise)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_title_back)?.setOnClickListener {
            finish()
        }

        findViewById<FontAdjustTextView>(R.id.tv_arrangement)?.shakeClickNoMsg {
            onArrangement()
        }
        bindAdapterListener()
    }

    private val classData = ArrangementClassData("")
    /**
     * The adapter is built on first use, which happens in bindAdapterListener during initListener.
     * Its header item holds the same classData instance that showClass mutates.
     */
    private val adapter by lazy {
        ExerciseQuestionDetailAdapter().apply {
            setShowSimilarQuestions(true)
            setShowAnswerDetail(false) // 隐藏详解
            setHeader(ItemEntity(ItemEntity.Type.TYPE_ARRANGEMENT_CLASS, classData))
        }
    }

    private fun initRcv() {
        // A pull-to-refresh reloads through the presenter. The spinner is only stopped when the
        // presenter calls refreshOver.
        findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.setOnRefreshListener {
            presenter?.loadDate(false)
        }
        findViewById<RecyclerView>(R.id.rlList)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this@ExerciseDetailAct.adapter.setHolidayWork(isHolidayWork)
            adapter = this@ExerciseDetailAct.adapter
            // Item animations are turned off, so notifyItemChanged and notifyDataSetChanged redraw
            // rows without change animations.
            itemAnimator = null
        }
    }

    private fun onArrangement() {
        // Holiday mode skips the "all classes assigned" check and goes straight to the setup
        // screen.
        if (isHolidayWork) {
            presenter?.useExercise {
                closeListeningPlayer()
                HolidayWorkHelper.toSetHolidayWorkAct(
                    this@ExerciseDetailAct,
                    it.subjectId,
                    it.id,
                    it.name,
                    (presenter as ExerciseDetailPresenter).mView
                )
            }

        } else {
            // Only showClass sets isSelected, and only when some class is unassigned. If the class
            // list was null or empty, the view keeps its default unselected state and this toast
            // appears. Comparing with false lets a missing view fall through.
            if (findViewById<FontAdjustTextView>(R.id.tv_arrangement)?.isSelected == false) {
                "所有班级均已布置".toast()
                return
            }
            // The dialog receives the exercise id, answer sheet id, subject and class list of the
            // presenter's current exercise.
            presenter?.useExercise {
                closeListeningPlayer()
                AssignWorkBookChoiceClassDialog.showChoiceClassDialog(
                    supportFragmentManager,
                    it.id,
                    it.answerSheetId,
                    it.subjectId,
                    it.classes
                )
            }

        }

    }

    override fun showExercise(exercise: Exercise) {
        findViewById<FontAdjustTextView>(R.id.tv_name)?.text = exercise.name ?: ""
        // In holiday mode the class header is removed from the adapter entirely.
        if (!isHolidayWork) {
            showClass(exercise.classes)
        } else {
            adapter.setHeader(null)
        }
    }

    override fun showQuestion(list: List<QuestionBean>) {
        adapter.setData(list)
    }

    override fun refreshOver() {
        findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.isRefreshing = false
    }

    private fun showClass(list: List<WorkBookClassBean>?) {
        // A null or empty list leaves the header text and the button state as they were.
        if (list.isNullOrEmpty()) return
        val assignedClassList = list.filter {
            it.assigned
        }
        // For example, classes A (assigned), B (not assigned) and C (assigned) produce "A、C", and
        // hasUnassigned is true.
        val assignedClassNames = assignedClassList.joinToString("、") { it.groupName }
        classData.show = assignedClassNames
        adapter.notifyHeader()
        // selectable while some class has not been assigned yet
        val hasUnassigned = list.any {
            !it.assigned
        }
        // White marks the button as active. The 0x4D alpha variant shows it dimmed once every
        // class is assigned.
        findViewById<FontAdjustTextView>(R.id.tv_arrangement).setTextColor(
            Color.parseColor(
                if (hasUnassigned) "#FFFFFF" else "#4DFFFFFF"
            )
        )
        findViewById<FontAdjustTextView>(R.id.tv_arrangement).isSelected = hasUnassigned
    }

    override fun exit(msg: String) {
        msg.toast()
        finish()
    }

    /**
     * Leaving the screen hides any listening player opened here.
     */
    override fun onPause() {
        super.onPause()
        closeListeningPlayer()
    }

    override fun onDestroy() {
        closeListeningPlayer()
        screenOffReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AssignWorkBookSuccessEvent) {
        presenter?.useExercise {
            if (it.id == event.examId) {
                it.changgeClass(event.checkedClassList)
                showExercise(it)
            }
        }
    }

    override fun useEventBus() = true

    private fun bindAdapterListener() {
        // The receiver is registered here, so it is tied to initListener being called once from
        // initView.
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        screenOffReceiver = ScreenoffReceiver()
        registerReceiver(screenOffReceiver, filter)

        adapter.setClickListener(object : QuestionDetailHolder.IClickListener() {

            override fun onPlayVideo(position: Int, topicId: String) {
                checkClick {
                    closeListeningPlayer()
                    // The row is remembered so that the next RefreshListEvent redraws just this
                    // item instead of the whole list.
                    mCurrentPosition = position//避免刷新界面,listview需要做保存position操作，
                    CommonUtil.showPlayDialog(this@ExerciseDetailAct, topicId, true, false)
                }
            }

            override fun onShowExplain(explain: String) {
                checkClick {
                    closeListeningPlayer()
                    CommonUtil.showExplanatDialog(this@ExerciseDetailAct, explain)
                }
            }

            override fun onShowListeningPlayer(topicId: String, listeningUrl: String) {
                checkClick {
                    closeListeningPlayer()
                    // The shared singleton player is reset and rebound to this activity before it
                    // shows the new listening URL.
                    AccessoryPlayer.getInstance().reset().initContext(this@ExerciseDetailAct)
                        .initView().setIsFromTiku(true).setAccessoryUrl(listeningUrl).show()
                }
            }

            override fun onStemImgClick(imgUrl: String) {
                RouteManager.showQuestionImgAct(this@ExerciseDetailAct, imgUrl)
            }

            override fun onMenuClick(topicId: String, v: View) {
                checkClick {
                    closeListeningPlayer()
                    // A blank topic id shows no menu, but the player has already been hidden.
                    if (topicId.isNotBlank()) {
                        showMoreMenuPop(topicId, v)
                    }
                }
            }

            // Unlike the other actions, this one is not throttled by checkClick and does not hide
            // the player.
            override fun onSimilarQuestions(topicId: String, v: View) {
                super.onSimilarQuestions(topicId, v)
                ExerciseSimilarQuestionsHelper.loadRecommendToPage(
                    this@ExerciseDetailAct,
                    topicId,
                    presenter
                )
            }

        })
    }

    private fun closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide()
    }

    private fun pauseAccessoryPlayer() {
        AccessoryPlayer.getInstance().pause()
    }


    private fun showMoreMenuPop(topicId: String, v: View) {
        // The popup's only callback sends an error report for this topic.
        ExerciseQuestionMoreMenuPop(this,
            object : ExerciseQuestionMoreMenuPop.CallBack {
                override fun onReportError() {
                    CommonUtil.showSendError(topicId, this@ExerciseDetailAct)
                }
            }).show(v)
    }

    /**
     * The block is dropped whenever OnClickHelper reports a fast repeat click.
     */
    private fun checkClick(block: () -> Unit) {
        if (OnClickHelper.isFastDoubleClick()) return
        block.invoke()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pauseListeningPlayer(event: PauseListeningPlayerEvent) {
        pauseAccessoryPlayer()
    }

    /**
     * -1 means no row is tracked.
     */
    var mCurrentPosition = -1
    @Subscribe(threadMode = ThreadMode.MAIN)//回传处刷新
    fun refreshListAdapter(event: RefreshListEvent) {
        // For example, after a video is opened at position 3, the next event refreshes only row 3
        // and resets to -1. Any later event refreshes the whole list.
        if (mCurrentPosition != -1) {
            adapter.notifyItemChanged(mCurrentPosition)
            mCurrentPosition = -1
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val EXT_DATA = "data"
        private const val ISHOLIDAYWORK = "isHolidayWork"
        @JvmStatic
        fun open(context: Context, data: Exercise, isHolidayWork: Boolean) {
            val intent = Intent(context, ExerciseDetailAct::class.java).apply {
                putExtra(EXT_DATA, data)
                putExtra(ISHOLIDAYWORK, isHolidayWork)
            }
            context.startActivity(intent)
        }
    }

}
