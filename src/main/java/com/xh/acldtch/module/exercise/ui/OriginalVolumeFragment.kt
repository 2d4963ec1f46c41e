/*
 * Shows a vertical list of exercise questions with handwriting, answer details and media actions,
 * filled by the presenter through setData and the paint-tool calls. initView attaches a lazily
 * built VolumeAdapter to the RecyclerView, registers a screen-off receiver and installs the row
 * click handlers. Paint settings and the geometry listener are kept in fields, so an adapter built
 * later still receives them. Click handlers hide the shared AccessoryPlayer before opening
 * anything else. EventBus events pause that player, redraw the row whose video was played, or
 * redraw a question's row when the fragment is not visible.
 */
package com.xh.acldtch.module.exercise.ui

import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.eventbus.HandWritingEvent
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.adapter.VolumeAdapter
import com.xh.acldtch.module.exercise.adapter.holder.VolumeQuestionDetailHolder
import com.xh.acldtch.module.exercise.contract.OriginalVolumeContract
import com.xh.acldtch.module.exercise.contract.WorkBookCorrectContract
import com.xh.acldtch.module.exercise.helper.ExerciseSimilarQuestionsHelper
import com.xh.acldtch.module.exercise.pop.ExerciseQuestionMoreMenuPop
import com.xh.acldtch.module.exercise.presenter.OriginalVolumePresenter
import com.xh.acldtch.receiver.ScreenoffReceiver
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer
import com.xh.xhcore.common.base.XhBasePresenter
import com.pelnotor.xh_handwriting.DrawType
import com.pelnotor.xh_handwriting.HandWritingView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OriginalVolumeFragment : BaseFragment<OriginalVolumeContract.IOriginalVolumeView, XhBasePresenter<OriginalVolumeContract.IOriginalVolumeView>>(), OriginalVolumeContract.IOriginalVolumeView {
    /**
     * Set by setListener; createaAdapter hands it to the adapter only if it is already set when
     * the adapter is first built.
     */
    private var mGeometryViewListener: HandWritingView.IGeometryViewListener? = null
    /**
     * These three fields hold the last paint tools so createaAdapter can apply them to a newly
     * built adapter.
     */
    private var drawType = DrawType.CURVE
    private var actionType = 0
    /**
     * Stays null until setPaintTools receives an array of exactly two values.
     */
    private var colorAndThickness: FloatArray? = null
    private var recyclerView: RecyclerView? = null
    private var groupIds: List<Int>? = null
    private var screenOffReceiver: ScreenoffReceiver? = null
    /**
     * Built on first access, normally in initView, from whatever listener and paint fields are set
     * at that moment.
     */
    private val adapter by lazy { createaAdapter() }

    /**
     * 听力解析视频播放
     */
    private var mCurrentPosition = -1

    override fun initPresenter(): XhBasePresenter<OriginalVolumeContract.IOriginalVolumeView> {
        return OriginalVolumePresenter()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_original_volume
    }

    override fun initView() {
        super.initView()
        recyclerView = mRootView?.findViewById(R.id.recyclerView)
        recyclerView?.let {
            val llm = LinearLayoutManager(it.context)
            llm.orientation = RecyclerView.VERTICAL
            it.layoutManager = llm
            it.adapter = adapter
        }
        bindAdapterListener()
    }

    override fun setListener(view: PaintsView) {
        mGeometryViewListener = view as HandWritingView.IGeometryViewListener
        // Before initView the listener is only stored, and createaAdapter picks it up later.
        if (recyclerView != null) {
            adapter.setGeometryViewListener(mGeometryViewListener)
        }
    }

    override fun setData(
        workId: String,
        groupIds: List<Int>,
        questions: List<QuestionBean>,
        highToLow: Boolean,
        isNormalBook: Boolean,
        isHolidayWork: Boolean,
        isOnlyWorkBook: Boolean
    ) {
        this.groupIds = groupIds
        // The adapter gets the work id with a suffix, so "42" becomes "42--volume".
        adapter.setWorkId("$workId--volume")
        adapter.setNormalBook(isNormalBook)
        // Similar-question entries are shown only when isOnlyWorkBook is true.
        adapter.setShowSimilarQuestions(isOnlyWorkBook)
        adapter.setData(questions)
    }

    override fun getBundleData() {
    }

    override fun sort(highToLow: Boolean) {
    }

    override fun getNormalBookLiftData(): List<BaseLiftBean> {
        return adapter.liftData
    }

    override fun setPaintTools(drawType: DrawType, actionType: Int, colorAndThickness: FloatArray?) {
        this.drawType = drawType
        this.actionType = actionType
        // An array of any other size, or null, leaves the stored value unchanged; the adapter call
        // below still receives the argument as passed.
        if (colorAndThickness != null && colorAndThickness.size == 2) {
            this.colorAndThickness = colorAndThickness
        }
        // Before initView the values are only stored, and createaAdapter applies them when the
        // adapter is built.
        if (recyclerView == null) return
        adapter.setPaintTools(drawType, actionType, colorAndThickness)
    }

    override fun scrollToIndex(questionId: String?) {
        if (questionId == null) return
        val been = adapter.been

        // Every row is checked; rows whose data is not a QuestionBean are skipped, and each match
        // scrolls so that row sits at the top with offset 0.
        been.forEachIndexed { index, it ->
            if (it.data is QuestionBean) {
                val data = it.data as QuestionBean
                if (data.questionId == questionId) {
                    val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
                    layoutManager?.scrollToPositionWithOffset(index, 0)
                }
            }
        }
    }

    override fun getIds(): List<Int>? {
        return groupIds
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Show-answer-detail and type 1 are fixed for every adapter this fragment builds.
     */
    private fun createaAdapter(): VolumeAdapter {
        val adapter = VolumeAdapter()
        if (mGeometryViewListener != null) {
            adapter.setGeometryViewListener(mGeometryViewListener)
        }
        adapter.setShowAnswerDetail(true)
        adapter.setType(1)
        adapter.setPaintTools(drawType, actionType, colorAndThickness)
        return adapter
    }

    override fun onPause() {
        super.onPause()
        // The listening player is hidden whenever the fragment pauses, so audio does not keep
        // playing behind another screen.
        closeListeningPlayer()
    }

    override fun onDestroy() {
        // The player is hidden and the last registered screen-off receiver is unregistered before
        // the base class tears down.
        closeListeningPlayer()
        screenOffReceiver?.let {
            activity?.unregisterReceiver(it)
        }
        super.onDestroy()
    }

    private fun bindAdapterListener() {
        val screenofFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        screenOffReceiver?.let {
            activity?.unregisterReceiver(it)
        }
        screenOffReceiver = ScreenoffReceiver()
        // Registered on every initView call, after the previous one is unregistered; the last one
        // is unregistered in onDestroy.
        activity?.registerReceiver(screenOffReceiver, screenofFilter)

        // Every handler except image preview, similar questions and answer detail goes through
        // checkClick and hides the player first.
        adapter.setClickListener(object : VolumeQuestionDetailHolder.IClickListener() {
            /**
             * 播放视频解析
             */
            override fun onPlayVideo(position: Int, topicId: String) {
                checkClick {
                    closeListeningPlayer()
                    // Records which row's video is open, so the RefreshListEvent sent after
                    // playback can redraw just that row.
                    mCurrentPosition = position
                    CommonUtil.showPlayDialog(activity, topicId, true, false)
                }
            }

            /**
             * 显示文字解析
             */
            override fun onShowExplain(explain: String) {
                checkClick {
                    closeListeningPlayer()
                    CommonUtil.showExplanatDialog(activity, explain)
                }
            }

            /**
             * 显示听力播放器
             */
            override fun onShowListeningPlayer(topicId: String, listeningUrl: String) {
                checkClick {
                    closeListeningPlayer()
                    // The singleton is reset and rebuilt for this activity on each open, then
                    // pointed at the listening URL.
                    activity?.let {
                        AccessoryPlayer.getInstance()
                            .reset()
                            .initContext(it)
                            .initView()
                            .setIsFromTiku(true)
                            .setAccessoryUrl(listeningUrl)
                            .show()
                    }
                }
            }

            /**
             * 点击图片预览
             */
            override fun onStemImgClick(imgUrl: String) {
                // Opens the image preview directly, with no double-click guard.
                RouteManager.showQuestionImgAct(activity, imgUrl)
            }

            /**
             * 点击错误提交按钮
             */
            override fun onMenuClick(topicId: String, v: View) {
                checkClick {
                    closeListeningPlayer()
                    // A blank topic id opens no menu, although the player has already been hidden.
                    if (topicId.isNotBlank()) {
                        showMoreMenuPop(topicId, v)
                    }
                }
            }

            /**
             * 相似推荐
             */
            override fun onSimilarQuestions(topicId: String, v: View) {
                super.onSimilarQuestions(topicId, v)
                activity?.let {
                    // The fragment's presenter is passed to the helper after a cast to the library
                    // BasePresenter type.
                    ExerciseSimilarQuestionsHelper.loadRecommendToPage(it, topicId, presenter as com.xh.acldlib.base.BasePresenter<*>)
                }
            }

            /**
             * 完成详情
             */
            override fun onAnswerQuestionsDetail(topicId: String, v: View) {
                super.onAnswerQuestionsDetail(topicId, v)
                activity?.let {
                    // Only a host activity implementing IWorkBookCorrectView opens the detail; any
                    // other host ignores the click.
                    if (it is WorkBookCorrectContract.IWorkBookCorrectView) {
                        it.toDetail(topicId)
                    }
                }
            }
        })
    }

    /**
     * 关闭附件
     */
    private fun closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide()
    }

    private fun pauseAccessoryPlayer() {
        AccessoryPlayer.getInstance().pause()
    }

    /**
     * 显示更多菜单
     */
    private fun showMoreMenuPop(topicId: String, v: View) {
        activity?.let { activity ->
            ExerciseQuestionMoreMenuPop(activity, object : ExerciseQuestionMoreMenuPop.CallBack {
                override fun onReportError() {
                    // The error report needs the host to be a BaseActivity, and the cast throws if
                    // it is not.
                    CommonUtil.showSendError(topicId, activity as BaseActivity<*, *>)
                }
            }).show(v)
        }
    }

    private inline fun checkClick(block: () -> Unit) {
        // A click that OnClickHelper reports as a fast double click skips the block entirely.
        if (OnClickHelper.isFastDoubleClick()) return
        block()
    }

    /**
     * 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pauseListeningPlayer(event: PauseListeningPlayerEvent) {
        // Sent from elsewhere to pause, not hide, the shared player.
        pauseAccessoryPlayer()
    }

    //听力课视频播放后刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListAdapter(event: RefreshListEvent) {
        // Example: after a video from row 3, row 3's existsLecture becomes 2 if the event reports
        // a delete, otherwise 1. Only row 3 is redrawn and the position is reset; with no pending
        // row, the whole list is redrawn.
        if (mCurrentPosition != -1) {
            // A bad index or non-question data is only logged, and the row is still notified and
            // the position reset.
            try {
                val be = adapter.been[mCurrentPosition]
                (be.data as QuestionBean).existsLecture = if (event.isDelete) 2 else 1
            } catch (e: Exception) {
                e.printStackTrace()
            }

            adapter.notifyItemChanged(mCurrentPosition)
            mCurrentPosition = -1
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleHandWriteEvent(event: HandWritingEvent) {
        // While visible the row is left unchanged; while hidden, only the row of event.topicId is
        // refreshed so it shows the new handwriting when the fragment returns.
        if (this@OriginalVolumeFragment.isVisible) {
            //UI在前台,不处理
        } else {
            //UI在后台,更新UI
            adapter.notifyItemByQuestionId(event.topicId)
        }

    }
}
