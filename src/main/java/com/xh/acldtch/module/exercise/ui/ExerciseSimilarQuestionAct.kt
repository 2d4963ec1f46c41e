/*
 * Shows the recommended similar questions passed in through the launching intent, hands them to
 * the presenter and renders what it returns in a vertical list with pull-to-refresh. The presenter
 * answers through showQuestion with the list and refreshOver to stop the refresh spinner. Adapter
 * clicks open video, explanation, listening audio, image and menu popups, most of them dropping
 * fast double clicks and first hiding the shared listening player. The player is hidden on pause
 * and destroy and paused on a bus event, while mCurrentPosition remembers which row opened a video
 * so a later refresh event redraws only that row.
 */
package com.xh.acldtch.module.exercise.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.adapter.ExerciseQuestionDetailAdapter
import com.xh.acldtch.module.exercise.adapter.holder.QuestionDetailHolder
import com.xh.acldtch.module.exercise.bean.RecommendQuestionDTO
import com.xh.acldtch.module.exercise.contract.ExerciseSimilarQuestionsContract
import com.xh.acldtch.module.exercise.pop.ExerciseQuestionMoreMenuPop
import com.xh.acldtch.module.exercise.presenter.ExerciseSimilarQuestionsPresenter
import com.xh.acldtch.receiver.ScreenoffReceiver
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExerciseSimilarQuestionAct : BaseActivity<ExerciseSimilarQuestionsContract.View, ExerciseSimilarQuestionsPresenter>(), ExerciseSimilarQuestionsContract.View {

    companion object {
        private const val EXT_DATA = "data"

        @JvmStatic
        fun open(
            context: Context,
            recommendQuestions: RecommendQuestionDTO
        ) {
            val intent = Intent(context, ExerciseSimilarQuestionAct::class.java)
            // initView reads this back with getSerializableExtra and a safe cast, so a missing or
            // differently typed extra leaves the presenter with null questions.
            intent.putExtra(EXT_DATA, recommendQuestions)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.act_exercise_similar_question

    override fun useEventBus(): Boolean = true

    private var screenOffReceiver: ScreenoffReceiver? = null

    // 当前点击播放视频的题目位置
    var mCurrentPosition = -1

    override fun initPresenter(): ExerciseSimilarQuestionsPresenter = ExerciseSimilarQuestionsPresenter()

    /**
     * Built on first use, which is in bindAdapterListener; similar questions and answer details
     * are hidden for every row of this list.
     */
    private val adapter: ExerciseQuestionDetailAdapter by lazy {
        ExerciseQuestionDetailAdapter().apply {
            setShowSimilarQuestions(false)
            setShowAnswerDetail(false)
        }
    }

    override fun initView() {
        super.initView()
        // Runs before initRcv, so the click listener is set on the adapter before it is attached
        // to the list.
        initListener()
        initRcv()
        val dto = intent?.getSerializableExtra(EXT_DATA) as? RecommendQuestionDTO
        // A null dto reaches the presenter as null questions rather than stopping the screen.
        presenter?.init(dto?.questions)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_title_back)?.setOnClickListener { finish() }
        bindAdapterListener()
    }

    private fun initRcv() {
        findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.setOnRefreshListener {
            // The spinner stays visible until the presenter calls refreshOver.
            presenter?.loadData(false)
        }
        findViewById<RecyclerView>(R.id.rlList)?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
            // With no item animator, notifyItemChanged in refreshListAdapter redraws a row without
            // the change animation.
            it.itemAnimator = null
        }
    }

    override fun showQuestion(list: List<QuestionBean>?) {
        adapter.setData(list)
    }

    override fun refreshOver() {
        findViewById<SwipeRefreshLayout?>(R.id.srlRefresh)?.isRefreshing = false
    }

    override fun onPause() {
        super.onPause()
        closeListeningPlayer()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports the focus change to the Matrix trace library.
        AppMethodBeat.at(this, hasFocus)
    }

    override fun onDestroy() {
        closeListeningPlayer()
        // The receiver is only set in bindAdapterListener, so this check avoids unregistering one
        // that was never registered.
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver)
        }
        super.onDestroy()
    }

    /**
     * 绑定adapter监听事件
     */
    private fun bindAdapterListener() {
        // Registered here once per initView and unregistered in onDestroy.
        val intentFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        screenOffReceiver = ScreenoffReceiver()
        registerReceiver(screenOffReceiver, intentFilter)
        adapter.setClickListener(object : QuestionDetailHolder.IClickListener() {
            override fun onPlayVideo(position: Int, topicId: String) {
                // checkClick drops the tap when OnClickHelper treats it as a fast double click.
                checkClick {
                    // 关闭听力播放器
                    closeListeningPlayer()
                    //点击破题位置
                    mCurrentPosition = position
                    CommonUtil.showPlayDialog(
                        this@ExerciseSimilarQuestionAct,
                        topicId,
                        true,
                        false
                    )
                }
            }

            override fun onShowExplain(explain: String) {
                checkClick {
                    closeListeningPlayer()
                    CommonUtil.showExplanatDialog(this@ExerciseSimilarQuestionAct, explain)
                }

            }

            override fun onShowListeningPlayer(topicId: String, listeningUrl: String) {
                checkClick {
                    closeListeningPlayer()
                    // reset is called on the shared player before it is rebuilt for this activity
                    // and the new listening URL, so state from an earlier question does not carry
                    // over.
                    AccessoryPlayer.getInstance().reset()
                        .initContext(this@ExerciseSimilarQuestionAct)
                        .initView().setIsFromTiku(true)
                        .setAccessoryUrl(listeningUrl)
                        .show()
                }
            }

            override fun onStemImgClick(imgUrl: String) {
                // Unlike the other handlers, image taps are not filtered by checkClick and do not
                // hide the listening player.
                RouteManager.showQuestionImgAct(this@ExerciseSimilarQuestionAct, imgUrl)
            }

            override fun onMenuClick(topicId: String, v: View) {
                checkClick {
                    closeListeningPlayer()
                    // A blank topic id still hides the player but opens no menu, since the report
                    // action needs the id.
                    if (topicId.isNotBlank()) {
                        showMoreMenuPop(topicId, v)
                    }
                }
            }

        })
    }

    /**
     * 关闭听力播放器
     */
    private fun closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide()
    }

    /**
     * 暂停音频播放器
     */
    private fun pauseAccessoryPlayer() {
        AccessoryPlayer.getInstance().pause()
    }

    /**
     * 更多菜单弹窗
     */
    private fun showMoreMenuPop(topicId: String, v: View) {
        val dialog = ExerciseQuestionMoreMenuPop(
            this,
            object : ExerciseQuestionMoreMenuPop.CallBack {
                override fun onReportError() {
                    // Uses the topicId captured when the menu was opened.
                    CommonUtil.showSendError(topicId, this@ExerciseSimilarQuestionAct)
                }
            }
        )
        dialog.show(v)
    }

    private fun checkClick(block: () -> Unit) {
        // A rejected click runs none of the block, including the player hiding.
        if (OnClickHelper.isFastDoubleClick()) return
        block()
    }

    /**
     * 暂停听力播放器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pauseListeningPlayer(event: PauseListeningPlayerEvent) {
        pauseAccessoryPlayer()
    }

    /**
     * 刷新adapter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListAdapter(event: RefreshListEvent) {
        // Example: a video opened from row 3 sets mCurrentPosition to 3; the next RefreshListEvent
        // calls notifyItemChanged(3) and resets it to -1, so any following event redraws the whole
        // list.
        if (mCurrentPosition != -1) {
            adapter.notifyItemChanged(mCurrentPosition)
            mCurrentPosition = -1
        } else {
            adapter.notifyDataSetChanged()
        }
    }


}
