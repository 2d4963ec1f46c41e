/*
 * Shows a list of questions whose ids arrive as the keys of a HashMap in the TOPIC_ID intent
 * extra. The whole map goes to the adapter, and the keys go to
 * ReviewOldQuestionPresenter.getQTQuestion, which answers through renderQTQuestion. Row actions
 * come back from the adapter through the listener interfaces this activity implements, and each
 * one opens a dialog, a popup or another screen. EventBus and a CwpMakerReceiver are registered in
 * initView and unregistered in onDestroy, and EventBus events toggle progress and rebind the list.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl

import android.content.Context
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.manager.TopicSaveToAlbumManager
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu
import com.xh.acldtch.module.book.widget.SaveTopicDialog
import com.xh.acldtch.module.wrongtikunew.adapter.ReviewOldQuestionAdapter
import com.xh.acldtch.module.wrongtikunew.presenter.impl.ReviewOldQuestionPresenter
import com.xh.acldtch.module.wrongtikunew.ui.IReviewOldQuestionVIew
import com.xh.acldtch.receiver.CwpMakerReceiver
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implementing every adapter listener lets initView assign this single object to all of them, and
 * the popup callback routes menu choices into onClickMoreMenu.
 */
class ReviewOldQuestionActivity : BaseActivity<IReviewOldQuestionVIew, ReviewOldQuestionPresenter>(), IReviewOldQuestionVIew,
        ReviewOldQuestionAdapter.OnExplainClickListener, ReviewOldQuestionAdapter.OnRecordClickListener,
        ReviewOldQuestionAdapter.OnMenuClickListener, ReviewOldQuestionAdapter.OnPlayAudioListener,
        ReviewOldQuestionAdapter.OnPlayVideoListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback,
        ReviewOldQuestionAdapter.OnReviewOldQuestionListener {

    /**
     * Created lazily on the first menu click and then reused, with only its topic id and callback
     * refreshed on later clicks.
     */
    private var mMoreMenuPopu: QuestionMoreMenuPopu? = null
    /**
     * Built with the activity, so it already exists when initView attaches it and when the
     * presenter calls renderQTQuestion.
     */
    private val adapter = ReviewOldQuestionAdapter()

    companion object {
        // Intent extra key whose value is read as a HashMap<String, String>.
        const val TOPIC_ID = "topicId"
    }


    override fun initPresenter(): ReviewOldQuestionPresenter {
        return ReviewOldQuestionPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_review_old_question
    }

    /**
     * Undoes the two registrations made in initView before the base class tears down.
     */
    override fun onDestroy() {
        unregisterVideoReceiver()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView() {
        super.initView()
        // The @Subscribe methods below receive events only between this call and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        registerVideoReceiver()
        findViewById<ImageView>(R.id.header_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.data_list).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.data_list).adapter = adapter
        adapter.onExplainListener = this
        adapter.onRecordClickListener = this
        adapter.onMenuClickListener = this
        adapter.onPlayAudioListener = this
        adapter.onPlayVideoListener = this
        adapter.setOnReviewOldQuestionListener(this)
        // Runs after the adapter and all its listeners are set, so a presenter reply can be
        // rendered straight away.
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the screen returns to the foreground.
        adapter.notifyDataSetChanged()
    }

    private fun initData() {
        // The full map goes to the adapter, while only its keys are sent to the presenter.
        val map = intent.getSerializableExtra(TOPIC_ID) as java.util.HashMap<String, String>
        adapter.setNewOldRelation(map)
        val ids = ArrayList<String?>()
        // For example, a map {a→x, b→y} yields ids [a, b] in HashMap iteration order, which is not
        // fixed.
        ids.addAll(map.keys)
        (presenter as ReviewOldQuestionPresenter).getQTQuestion(ids)
    }

    override fun onVideoClick(questionBean: QuestionBean) {
        playVideo(questionBean)
    }

    /**
     * Audio clicks open the same play dialog as video clicks.
     */
    override fun onAudioClick(questionBean: QuestionBean) {
        playVideo(questionBean)
    }

    override fun onMenuClick(view: View, topicId: String) {
        showMoreMenuPopu(view, topicId)
    }

    override fun onRecordClickListener(questionBean: QuestionBean) {
        recordVideo(questionBean)
    }

    override fun onExplainClickListener(questionBean: QuestionBean) {
        //关闭听录播放
        closeListeningPlayer()
        // Opens the dialog with the question's explainContent after the accessory player is
        // hidden.
        CommonUtil.showExplanatDialog(this as FragmentActivity, questionBean.explainContent)
    }

    //播放题目讲解
    private fun playVideo(questionBean: QuestionBean) {
        // Opens the play dialog with every id in allQuestionIds and the fixed flags true and
        // false.
        CommonUtil.showPlayDialog(this as FragmentActivity, questionBean.allQuestionIds, true, false)
    }

    /**
     * 更多菜单
     * @param v
     * @param topicId
     */
    private fun showMoreMenuPopu(v: View?, topicId: String?) {
        // setShowSaveOrDel(false) and setShowCollect(false) run only at creation, and they stay in
        // effect for every later reuse.
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = QuestionMoreMenuPopu(this as Context, topicId!!, this)
            if (mMoreMenuPopu != null) {
                mMoreMenuPopu!!.setShowSaveOrDel(false)
            }
            if (mMoreMenuPopu != null) {
                mMoreMenuPopu!!.setShowCollect(false)
            }
        }
        if (mMoreMenuPopu != null) {
            // Refreshed on each click, because the cached popup would otherwise keep the first
            // topic id.
            mMoreMenuPopu!!.setTopicId(topicId!!)
        }
        if (mMoreMenuPopu != null) {
            mMoreMenuPopu!!.setOnClickMoreMenuCallback(this)
        }
        if (mMoreMenuPopu != null) {
            // Anchors the popup to the tapped row's view.
            mMoreMenuPopu!!.show(v!!)
        }
    }

    //录微课
    private fun recordVideo(questionBean: QuestionBean) {
        // Opens the maker screen with the question's questionId and parentId and null as the last
        // argument.
        RouteManager.toCwpMaker(this as Context, questionBean.questionId, questionBean.parentId, null)
    }

    /**
     * 关闭听录播放
     */
    private fun closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide()
    }

    /**
     * Handles menuType 1 (save), 2 (collect), 3 (send error) and 6 (save to album), and any other
     * value does nothing.
     */
    override fun onClickMoreMenu(topicId: String, menuType: Int) {
        when (menuType) {
            //保存
            1 -> {
                // The dialog returns the chosen catalog ids and a bookId, which go to the
                // presenter with this topicId, and failure messages are passed on to
                // requestFailed.
                SaveTopicDialog(this as Context, object : SaveBookCatalogAdapter.OnCallbackCatalogIdsListener {
                    override fun callback(catalogIdList: MutableList<String>, bookId: String) {
                        (presenter as ReviewOldQuestionPresenter).saveTopic(catalogIdList, topicId, bookId)
                    }

                    override fun onFail(content: Array<out String>) {
                        requestFailed(*content)
                    }

                })
            }

            //微课发送自动纠错组
            3 -> {
                CommonUtil.showSendError(topicId, this)
            }

            //收藏试题
            2 -> {
                (presenter as ReviewOldQuestionPresenter).collectQuestion(4, "", topicId)
            }

            //保存相册
            6 -> {
                TopicSaveToAlbumManager(this as Context).showSaveToAlbumDialog(topicId)
            }
        }

    }

    override fun renderQTQuestion(questionBean: List<QuestionBean>) {
        // Presenter callback, which hands the loaded questions to the adapter.
        adapter.setData(questionBean)
    }

    override fun onReviewOldQuestion(questionId: String) {
        // Navigates through RouteManager.toReviewOldQuestionAct with the tapped question's id.
        RouteManager.toReviewOldQuestionAct(this as Context, questionId)
    }

    /**
     * Non-null only while registered, so register and unregister each act at most once.
     */
    private var mCWPMakerReceiver: CwpMakerReceiver? = null
    /**
     * 微课广播
     */
    private fun registerVideoReceiver() {
        if (mCWPMakerReceiver == null) {
            mCWPMakerReceiver = CwpMakerReceiver()
            // 实例化过滤器并设置要过滤的广播
            val intentFilter = IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver")
            // 注册广播
            registerReceiver(mCWPMakerReceiver, intentFilter)
        }
    }

    /**
     * 解绑广播
     */
    private fun unregisterVideoReceiver() {
        if (mCWPMakerReceiver != null) {
            // Cleared after unregistering, so a second call does nothing.
            unregisterReceiver(mCWPMakerReceiver)
            mCWPMakerReceiver = null
        }
    }

    // 显示进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadShowProgress(event: ShowProgressEvent) {
        // Only events flagged isFromTiku change the progress UI, and all others are ignored.
        if (event.isFromTiku) {
            // Makes the loading view non-cancelable before showing progress with the event's text.
            progressLoadingView?.setCancelable(false)
            showProgress(event.text, false)
        }
    }

    //隐藏进度条
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadHideProgress(event: HideProgressEvent) {
        if (event.isFromTiku) {
            hideProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListAdapter(event: RefreshListEvent) {
        // Any RefreshListEvent rebinds every row, and the event's contents are not read.
        adapter.notifyDataSetChanged()
    }
}
