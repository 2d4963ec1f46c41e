/*
 * Shows a list of review questions for replacing a topic in a work task, with a question pool and
 * a per-question menu, and is driven by ReviewQuestionPresenter through the IReviewQuestionView
 * callbacks. initView sets up the list and buttons and calls presenter.initData; onResume calls
 * presenter.loadData, and the results come back through setData, which fills the adapter and
 * attaches the row listeners. Row actions open dialogs, the listening player or other screens, and
 * choices from the shared more-menu popup come back through onClickMoreMenu. The back button goes
 * through finishView, which reports the old and new question ids to HandWriteNewLoadTchHelper
 * before closing. EventBus events show or hide progress and redraw the list.
 */
package com.xh.acldtch.module.work.ui.impl

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.OnStemImgClickListener
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.helper.HandWriteNewLoadTchHelper
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.manager.TopicSaveToAlbumManager
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu
import com.xh.acldtch.module.book.widget.SaveTopicDialog
import com.xh.acldtch.module.work.adapter.ReviewQuestionAdapter
import com.xh.acldtch.module.work.holder.ReviewQuestionHolder
import com.xh.acldtch.module.work.presenter.impl.ReviewQuestionPresenter
import com.xh.acldtch.module.work.ui.IReviewQuestionView
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.toast

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 复习题目列表：替换题目、加入题库及更多菜单操作
 **/
class ReviewQuestionAct :
    BaseActivity<IReviewQuestionView, ReviewQuestionPresenter>(),
    IReviewQuestionView,
    QuestionMoreMenuPopu.OnClickMoreMenuCallback {

    /**
     * Created on the first setData call and reused after that, so later loads only swap its
     * contents.
     */
    private var mAdapter: ReviewQuestionAdapter? = null
    /**
     * One popup shared by all rows, built on the first menu click; later clicks only give it the
     * new topic id.
     */
    private var mMoreMenuPopu: QuestionMoreMenuPopu? = null

    /**
     * Keys for intent extras; the whole launching intent goes to the presenter in initPresenter.
     */
    companion object {
        const val INTENT_TITLE = "Title"
        const val INTENT_PARAMS = "IntentParams"
        const val INTENT_QUESTION_ID = "QuestionId"
        const val INTENT_SHOW_QUESTION_POOL = "ShowQuestionPool"
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_review_question
    }

    override fun initPresenter(): ReviewQuestionPresenter {
        return ReviewQuestionPresenter(intent)
    }

    /**
     * Opts this screen in to EventBus, which the handlers in the EventBus region below need.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        RecyclerViewUtils.configVertical(findViewById<RecyclerView>(R.id.rvList), null)

        // initData runs before the click handlers are wired up and before the loading indicator is
        // shown.
        presenter.initData()

        findViewById<ImageView>(R.id.ivBack).shakeClickNoMsg {
            finishView()
        }

        findViewById<LinearLayout>(R.id.llQuestionPool).shakeClickNoMsg {
            RouteManager.toQuestionPool(this)
        }

        findViewById<TextView>(R.id.tvReplaceTopic).shakeClickNoMsg {
            // When the presenter does not allow replacement, a toast tells the user to ask the
            // grading teacher, and replaceTopic is not called.
            if (!presenter.canReplace) {
                toast("为保证批改结果准确，请联系批改的老师进行替换")
                return@shakeClickNoMsg
            }
            presenter.replaceTopic()
        }

        showProgress("加载中", true)
    }

    override fun setViewTitle(title: String?) {
        // A null or empty title leaves the title the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tvTitle).text = title
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so the list is fresh again after returning from the pool,
        // recording or image screens.
        presenter.loadData()
    }

    override fun showQuestionPool(show: Boolean) {
        findViewById<LinearLayout>(R.id.llQuestionPool).show(show)
    }

    override fun showReplaceTopic(show: Boolean) {
        findViewById<LinearLayout>(R.id.llBottomReplaceTopic).show(show)
    }

    override fun setData(beans: List<QuestionBean>?) {
        if (mAdapter == null) {
            // presenter.showQuestionPool is read only here, when the adapter is first made; later
            // changes to it do not reach the adapter.
            mAdapter = ReviewQuestionAdapter(presenter.showQuestionPool)
            findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        }

        // Listeners are set again on each load; each one replaces the one before, so they do not
        // stack up.
        setAdapterListener()
        // Clear, append, then notify replaces the whole list rather than adding to it.
        mAdapter?.clear()
        mAdapter?.appendData(beans)
        mAdapter?.notifyDataSetChanged()
    }

    private fun setAdapterListener() {
        mAdapter?.onPoolCountChangedCallback = object:ReviewQuestionAdapter.OnPoolCountChangedCallback {
            override fun onPoolCountChanged(selected: Boolean, fromView: View, poolCount: Long) {
                // When a question is selected, a path animation runs from the row to the pool
                // button and the count changes after it ends. When it is deselected, the count
                // changes at once.
                if (selected) {
                    CommonUtil.pathAnimToPool(
                        this@ReviewQuestionAct,
                        fromView,
                        findViewById<LinearLayout>(R.id.llQuestionPool)
                    ) {
                        setQuestionPoolCount(poolCount)
                    }
                }else {
                    setQuestionPoolCount(poolCount)
                }
            }
        }

        mAdapter?.onPlayVideoClickListener = object : ReviewQuestionHolder.OnPlayVideoClickListener{
            override fun onPlayVideoClick(topicId: String?) {
                // Each dialog or screen opened from a row first hides the listening player, so the
                // audio stops playing behind it.
                closeListeningPlayer()
                CommonUtil.showPlayDialog(this@ReviewQuestionAct, topicId, false, false)
            }
        }

        mAdapter?.onRecordVideoClickListener = object : ReviewQuestionHolder.OnRecordVideoClickListener {
            override fun onRecordVideoClick(topicId: String?, parentTopicId: String?) {
                closeListeningPlayer()
                //录制
                RouteManager.toCwpMaker(this@ReviewQuestionAct, topicId!!, parentTopicId, null)
            }
        }

        mAdapter?.onExplainClickListener = object :ReviewQuestionHolder.OnExplainClickListener {
            override fun onExplainClick(explainContent: String?) {
                closeListeningPlayer()
                CommonUtil.showExplanatDialog(this@ReviewQuestionAct, explainContent)
            }
        }

        mAdapter?.onMenuClickListener = object : ReviewQuestionHolder.OnMenuClickListener {
            override fun onMenuClick(view: View, topicId: String?) {
                showMoreMenuPopu(view, topicId)
            }
        }

        mAdapter?.onListeningClickListener = object:ReviewQuestionHolder.OnListeningClickListener{
            override fun onListeningClick(listeningUrl: String?) {
                playPlayer(listeningUrl)
            }
        }

        // Opens the image viewer with the value given for the tapped stem image.
        mAdapter?.onStemImgClickListener = OnStemImgClickListener {
            RouteManager.showQuestionImgAct(this@ReviewQuestionAct, it)
        }
    }

    override fun finishView() {
        // Null ids become empty strings so that replace always gets three non-null arguments.
        val workTaskId = presenter.getWorkId() ?: ""
        val searchId = presenter.getOldQuestionId() ?: ""
        val replaceId = presenter.getQuestionId() ?: ""

        // Runs before finish so the replacement is passed on when the user leaves with the back
        // button.
        HandWriteNewLoadTchHelper.replace(workTaskId, searchId, replaceId)

        finish()
    }

    override fun setQuestionPoolCount(poolCount: Long) {
        findViewById<TextView>(R.id.tvQuestionPoolCount).text = poolCount.toString()
        // The pool entry can be tapped only when it holds something: a count of 0 shows "0" and
        // disables it, and a count of 3 shows "3" and enables it.
        findViewById<LinearLayout>(R.id.llQuestionPool).isEnabled = poolCount > 0
    }

    private fun showMoreMenuPopu(v: View?, topicId: String?) {
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = QuestionMoreMenuPopu(this, topicId!!, this)
            mMoreMenuPopu?.setShowSaveOrDel(true)
            mMoreMenuPopu?.setShowCollect(false)
            mMoreMenuPopu?.setShowSaveOrDel(false)
        }
        // The callback and topic id are set again on every show, because the single popup serves
        // whichever row was tapped last.
        mMoreMenuPopu?.setOnClickMoreMenuCallback(this)
        mMoreMenuPopu?.setTopicId(topicId!!)
        mMoreMenuPopu?.show(v!!)
    }

    override fun onClickMoreMenu(topicId: String, menuType: Int) {
        // Menu type 1 opens the dialog for saving to a book catalog, 2 collects the question, 3
        // opens error reporting and 6 saves to the album; any other type does nothing.
        when (menuType) {
            1 -> SaveTopicDialog(this, object :
                SaveBookCatalogAdapter.OnCallbackCatalogIdsListener {
                override fun callback(catalogIdList: List<String>, bookId: String) {
                    presenter.saveTopic(catalogIdList, topicId, bookId)
                }

                override fun onFail(vararg content: String) {
                    requestFailed(*content)
                }
            })
            2 -> presenter.collectQuestion(4, "", topicId)
            3 -> CommonUtil.showSendError(topicId, this)
            6 -> TopicSaveToAlbumManager(this).showSaveToAlbumDialog(topicId)
        }
    }

    //region 播放听力音频
    private fun closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide()
    }

    private fun playPlayer(listeningUrl: String?) {
        // An empty or null URL, or a second tap too soon after the first, is ignored.
        if (TextUtils.isEmpty(listeningUrl)) {
            return
        }
        if (OnClickHelper.isFastDoubleClick()) {
            return
        }
        // The old player is hidden and reset before the new URL is set, so only one clip plays, at
        // 1x speed.
        closeListeningPlayer()
        AccessoryPlayer.getInstance().reset()
            .initContext(this)
            .initView()
            .setAccessoryUrl(listeningUrl)
            .setPlayMultiple(1f, supportFragmentManager)
            .show()
    }
    //endregion

    //region EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowProgressEvent(event: ShowProgressEvent) {
        showProgress(event.text, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideProgressEvent(event: HideProgressEvent) {
        hideProgress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshListEvent: RefreshListEvent?) {
        // Redraws the rows from the data already loaded and does not ask the presenter again.
        mAdapter?.notifyDataSetChanged()
    }
    //endregion

    //region 下面是 Activity的 生命周期

    override fun onStop() {
        super.onStop()
        // Stops the listening audio whenever the screen leaves the foreground.
        closeListeningPlayer()
    }

    //endregion
}
