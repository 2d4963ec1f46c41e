/*
 * Shows one searched question and its child questions in a list, loaded through the presenter from
 * the bean passed in the intent, and lets the teacher add questions to the local question pool,
 * play listening audio or videos, record a video, read the explanation or open a per-question
 * menu. The adapter reports each click through the listener interfaces this activity implements,
 * all wired in initView. A singleton keyword holder is set while the screen is in front and
 * cleared on pause, on stop and before opening a work detail, so the search term is only
 * highlighted here. EventBus and a broadcast receiver are registered in initView and released in
 * onDestroy.
 */
package com.xh.acldtch.module.homework.ui.impl

import android.content.IntentFilter
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.manager.TopicSaveToAlbumManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu
import com.xh.acldtch.module.book.widget.SaveTopicDialog
import com.xh.acldtch.module.homework.adapter.LookSearchQuestionAdapter
import com.xh.acldtch.module.homework.bean.SearchQuestionBean
import com.xh.acldtch.module.homework.presenter.impl.LookSearchQuestionPresenter
import com.xh.acldtch.module.homework.ui.ILookSearchQuestionView
import com.xh.acldtch.receiver.CwpMakerReceiver
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer
import com.xh.questiontype.utils.QTQuestionContentKeyword

import kotlinx.android.synthetic.main.activity_look_search_question.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 查看搜索结果
 */
class LookSearchQuestionActivity : BaseActivity<ILookSearchQuestionView, LookSearchQuestionPresenter>(), ILookSearchQuestionView, View.OnClickListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback,
    LookSearchQuestionAdapter.OnExplainClickListener, LookSearchQuestionAdapter.OnRecordClickListener, LookSearchQuestionAdapter.OnMenuClickListener,
    LookSearchQuestionAdapter.OnFooterClickListener, LookSearchQuestionAdapter.OnPlayAudioListener, LookSearchQuestionAdapter.OnPlayVideoListener,
    LookSearchQuestionAdapter.OnCheckboxListener, LookSearchQuestionAdapter.OnImgClickListener {

    override fun getLayoutResId() = R.layout.activity_look_search_question

    override fun initPresenter(): LookSearchQuestionPresenter = LookSearchQuestionPresenter()

    private val data = mutableListOf<QuestionBean>()
    /**
     * The adapter holds this same list, and renderQTQuestion changes it in place before notifying,
     * so the list must not be replaced by a new instance.
     */
    private val adapter = LookSearchQuestionAdapter(data)
    private var questionBean: SearchQuestionBean? = null
    /**
     * Starts as an empty string and is then overwritten in initData with the intent extra, which
     * is null when the extra is absent.
     */
    private var keyWord: String? = ""

    override fun onResume() {
        super.onResume()
        // onPause clears the keyword, so it is set again here. The pool count and the list are
        // also refreshed so that checkbox states match the database after returning from another
        // screen.
        QTQuestionContentKeyword.getInstance().keyword = keyWord
        initQuestionPool()
        adapter.notifyDataSetChanged()
    }

    override fun onStop() {
        QTQuestionContentKeyword.getInstance().keyword = ""
        closeListeningPlayer()
        super.onStop()
    }

    override fun onPause() {
        QTQuestionContentKeyword.getInstance().keyword = ""
        super.onPause()
    }

    override fun onDestroy() {
        closeListeningPlayer()
        EventBus.getDefault().unregister(this)
        unregisterVideoReceiver()
        super.onDestroy()
    }

    override fun initView() {
        super.initView()
        // Paired with the unregister call in onDestroy. Registering twice would throw, so initView
        // must run only once per instance.
        EventBus.getDefault().register(this)
        registerVideoReceiver()
        data_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        data_list.adapter = adapter
        // The adapter is attached before loading starts. The click listeners are assigned
        // afterwards but still during initView.
        initData()

        header_back.setOnClickListener {
            finish()
        }
        ll_question_pool.setOnClickListener {
            RouteManager.toQuestionPool(this)
        }

        adapter.onCheckBoxClickListener = this
        adapter.onExplainListener = this
        adapter.onImgClickListener = this
        adapter.onRecordClickListener = this
        adapter.onMenuClickListener = this
        adapter.onFooterClickListener = this
        adapter.onPlayAudioListener = this
        adapter.onPlayVideoListener = this
    }

    /** 播放听力 */
    private fun playPlayer(bean: QuestionBean) {
        // Ignores rapid repeat taps. Any open player is hidden, then the shared player is reset
        // and configured with this question's listening URL at normal speed (1f).
        if (OnClickHelper.isFastDoubleClick()) return
        closeListeningPlayer()
        AccessoryPlayer.getInstance()
            .reset().initContext(this@LookSearchQuestionActivity).initView()
            .setIsFromTiku(true)
            .setAccessoryUrl(bean.listeningUrl)
            .setPlayMultiple(1f, supportFragmentManager).show()
    }

    private fun initData() {
        // The cast to a nullable type gives null when the extra is missing. The topic id is then
        // passed as null to the presenter through the safe call.
        questionBean = intent.getSerializableExtra(QUESTION_BEAN) as SearchQuestionBean?
        adapter.bean = questionBean
        keyWord = intent.getStringExtra(KEY_WORD)
        QTQuestionContentKeyword.getInstance().keyword = keyWord
        presenter.getQTQuestion(questionBean?.getValidTopicId())
    }

    private fun initQuestionPool() {
        // The badge shows the stored count, and the pool entry is clickable only when that count
        // is above zero. For example, 0 shows "0" and disables the click.
        val count = DBUtils.queryParentQuestionPoolCount()
        tv_question_pool.text = "$count"
        ll_question_pool.isEnabled = count > 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Handles only the library's back id. The header back button uses its own lambda set
            // in initView.
            com.xh.acldlib.R.id.back -> finish()
        }
    }

    private var mCWPMakerReceiver: CwpMakerReceiver? = null
    /** 录制视频 */
    private fun recordVideo(questionBean: QuestionBean) {
        RouteManager.toCwpMaker(this, questionBean.questionId, questionBean.parentId, true, null)
    }

    /** 播放视频 */
    private fun playVideo(questionBean: QuestionBean) {
        CommonUtil.showPlayDialog(this, questionBean.allQuestionIds, true, false)
    }

    private fun closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide()
    }

    private var mMoreMenuPopu: QuestionMoreMenuPopu? = null
    private fun showMoreMenuPopu(v: View, topicId: String) {
        // The popup is built once and reused for every row. Its save/delete visibility is fixed at
        // creation from presenter.isBuildMyself().
        if (null == mMoreMenuPopu) {
            mMoreMenuPopu = QuestionMoreMenuPopu(this, topicId, this)
            mMoreMenuPopu?.setShowCollect(false)
            mMoreMenuPopu?.setShowSaveOrDel(false)
            mMoreMenuPopu?.setShowSaveOrDel(presenter.isBuildMyself())
        }
        // Because the popup is shared, the callback and topic id are refreshed on every show so
        // that the menu acts on the row that was tapped.
        mMoreMenuPopu?.setOnClickMoreMenuCallback(this) //这里需要重新赋值
        mMoreMenuPopu?.setTopicId(topicId)
        mMoreMenuPopu?.show(v)
    }

    override fun onClickMoreMenu(topicId: String, menuType: Int) {
        when (menuType) {
            QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO -> SaveTopicDialog(this@LookSearchQuestionActivity, object : SaveBookCatalogAdapter.OnCallbackCatalogIdsListener {
                override fun callback(catalogIdList: List<String>, bookId: String) {
                    presenter.saveTopic(catalogIdList, topicId, bookId)
                }

                override fun onFail(vararg content: String) {
                    requestFailed(*content)
                }
            })
            QuestionMoreMenuPopu.QuestionMoreMenuType.COLLECT -> presenter.collectQuestion(4, "", topicId)
            QuestionMoreMenuPopu.QuestionMoreMenuType.REPORT_ERROR -> CommonUtil.showSendError(topicId, this)
            QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO_ALBUM -> TopicSaveToAlbumManager(this).showSaveToAlbumDialog(topicId)
        }
    }

    /**
     * 添加到(或移除)题框
     */
    private fun addOrRemoveFromPool(selected: Boolean, questionBean: QuestionBean) {
        // Looks up the pool entry by question id. When selected, it stores the children's ids as
        // one string: an existing entry is updated, otherwise a new entry is added under the app's
        // current subject. When deselected, it deletes the entry if one exists. The badge is
        // refreshed in every case.
        val qpq = DBUtils.queryQuestionPool(questionBean.questionId)
        if (selected) {
            var childIds: List<String>? = null
            questionBean.child?.apply {
                childIds = this.map { it.questionId }
            }
            if (null != qpq) {
                qpq.childQuestionIds = CommonUtil.list2String(childIds)
                DBUtils.insertOrUpdateQuestionPool(qpq)
            } else {
                // Enum valueOf throws IllegalArgumentException if the stored subject id matches no
                // SubjectEnum constant name.
                val subjectId = SubjectEnum.valueOf(XhTchApplication.getXhApplication().subjectId)
                DBUtils.addNewQuestionPool(questionBean.questionId, 1, "", "", subjectId,
                    true, questionBean.layoutType, CommonUtil.list2String(childIds))
            }
        } else {
            if (null != qpq) {
                DBUtils.deleteQuestionPool(qpq)
            }
        }
        initQuestionPool()
    }

    override fun onCheckboxClickListener(view: View, questionBean: QuestionBean) {
        // The view's selected state is flipped first and then drives the action. Adding to the
        // pool waits for the fly-to-pool animation callback, while removing happens at once.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            CommonUtil.pathAnimToPool(this, view, ll_question_pool) {
                addOrRemoveFromPool(view.isSelected, questionBean)
            }
        } else {
            addOrRemoveFromPool(view.isSelected, questionBean)
        }
    }

    override fun onVideoClick(questionBean: QuestionBean) {
        playVideo(questionBean)
    }

    override fun onAudioClick(questionBean: QuestionBean) {
        playPlayer(questionBean)
    }

    override fun onFooterClick() {
        // The non-null assertions throw NullPointerException if the intent carried no question
        // bean or the bean lacks a work or topic id.
        presenter.downloadWork(questionBean?.workId!!, questionBean?.topicId!!)
    }

    override fun onMenuClick(view: View, topicId: String) {
        showMoreMenuPopu(view, topicId)
    }

    override fun onRecordClickListener(questionBean: QuestionBean) {
        recordVideo(questionBean)
    }

    override fun onExplainClickListener(questionBean: QuestionBean) {
        closeListeningPlayer()
        CommonUtil.showExplanatDialog(this, questionBean.explainContent)
    }

    /**
     * 渲染数据
     */
    override fun renderQTQuestion(qtQuestionByQuestionBean: QuestionBean, child: MutableList<QuestionBean>?) {
        // Rebuilds the list with the parent first, numbered "1", followed by its children numbered
        // from 1. For example, three children get "1", "2" and "3". Each child takes the parent's
        // layout type and its show-select-son-question flag.
        data.clear()
        data.add(qtQuestionByQuestionBean)
        qtQuestionByQuestionBean.num = "1"
        child?.forEachIndexed { index, questionBean ->
            questionBean.layoutType = qtQuestionByQuestionBean.layoutType
            questionBean.parentIsShowSelectSonQuestion = qtQuestionByQuestionBean.isShowSelectSonQuestion
            questionBean.num = "${index + 1}"
        }
        child?.let { data.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun browseWork(bean: HomeWorkListBean, topicId: String) {
        // Clears the highlight keyword before navigating so that the work detail screen does not
        // show it.
        QTQuestionContentKeyword.getInstance().keyword = ""
        RouteManager.toWorkTaskDetail(this, bean.workId, topicId)
    }

    private fun registerVideoReceiver() {
        // The null check makes repeated calls register only once. unregisterVideoReceiver resets
        // the field to null, which allows a later registration.
        if (null == mCWPMakerReceiver) {
            mCWPMakerReceiver = CwpMakerReceiver()
            val filter = IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver")
            registerReceiver(mCWPMakerReceiver, filter)
        }
    }

    private fun unregisterVideoReceiver() {
        mCWPMakerReceiver?.let {
            unregisterReceiver(it)
            mCWPMakerReceiver = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadShowProgress(event: ShowProgressEvent) {
        // Reacts only to events flagged isFromTiku. The loading view is made non-cancelable before
        // it is shown.
        if (event.isFromTiku) {
            this.progressLoadingView?.isCancelable = false
            showProgress(event.text, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadHideProgress(event: HideProgressEvent) {
        if (event.isFromTiku) {
            hideProgress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshListAdapter(event: RefreshListEvent) {
        // Redraws the current rows without reloading them from the presenter.
        adapter.notifyDataSetChanged()
    }

    override fun onImgClick(imgUrl: String) {
        RouteManager.showQuestionImgAct(this, imgUrl)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        /**
         * Intent extra keys that initData reads: the search keyword and the serialized
         * SearchQuestionBean.
         */
        const val KEY_WORD: String = "key_word"
        const val QUESTION_BEAN: String = "question_bean"
    }

}
