/*
 * Shows the questions of a shared work roll and lets the user save it through the presenter.
 * createPresenter builds the presenter and has it read the launching intent, then initView sets
 * the title, shows a progress indicator and starts the snapshot load. setTotalTopics, setListData
 * and saveSharedResult are the IWorkRollShareDetailView callbacks through which results come back.
 * Row callbacks from the adapter open explanations, listening audio, stem images and
 * question-amendment screens. EventBus delivers progress and question-update events, and on a
 * successful save a refresh event is posted and the screen closes.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.eventbus.HideProgressEvent
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.eventbus.ShowProgressEvent
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.work.adapter.WorkListDetailAdapter
import com.xh.acldtch.module.work.holder.WorkListDetailHolder
import com.xh.acldtch.module.work.utils.DividerItemDecoration
import com.xh.acldtch.module.workroll.events.RefreshWorkRollEvent
import com.xh.acldtch.module.workroll.presenter.impl.WorkRollShareDetailPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollShareDetailView
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.AccessoryPlayer
import com.xh.xhcore.common.base.XhBasePresenter

import kotlinx.android.synthetic.main.act_work_roll_share_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description 作业单详情
 */
class WorkRollShareDetailAct : BaseActivity<IWorkRollShareDetailView, XhBasePresenter<IWorkRollShareDetailView>>(), IWorkRollShareDetailView, View.OnClickListener {
    private var adapter:WorkListDetailAdapter? = null


    /**
     * Returns createPresenter so the presenter has already read the intent extras. Every later
     * cast to WorkRollShareDetailPresenter depends on this type.
     */
    override fun initPresenter():XhBasePresenter<IWorkRollShareDetailView> {
        AppMethodBeat.i(12895)
        val presenter = createPresenter()
        AppMethodBeat.o(12895)
        return presenter
    }

    override fun initView(){
        AppMethodBeat.i(12709)
        super.initView()
        setRollTitle((presenter as WorkRollShareDetailPresenter).rollName)
        // Pull-to-refresh starts disabled. If it is turned on, the listener below clears the
        // spinner at once and reloads through initData.
        srlRefresh.isEnabled = false
        srlRefresh.setOnRefreshListener{
            AppMethodBeat.i(12755)
            srlRefresh.isRefreshing = false
            initData()
            AppMethodBeat.o(12755)
        }
        rlvList.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        rlvList.setHasFixedSize(true)
        // With no item animator, replaceAll and updateQuestionBean redraw rows without animation.
        rlvList.itemAnimator = null
        rlvList.addItemDecoration(DividerItemDecoration())
        initListAdapter()
        tvSaveSheet.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        // Within this class the indicator is cleared only by uploadHideProgress, on a
        // HideProgressEvent.
        showProgress("加载中", true)
        initData()
        AppMethodBeat.o(12709)
    }

    override fun onNewIntent(intent: Intent?) {
        AppMethodBeat.i(12711)
        super.onNewIntent(intent)
        // A reused activity rereads the new intent and reloads the list. The title set in initView
        // is not updated here.
        if (presenter != null && intent != null) {
            (presenter as WorkRollShareDetailPresenter).getIntentData(intent)
            initData()
        }
        AppMethodBeat.o(12711)
    }
    private fun initData() {
        // This only starts the presenter's load. Nothing comes back to this method.
        AppMethodBeat.i(12714)
        (presenter as WorkRollShareDetailPresenter).getSnapshotRollData()
        AppMethodBeat.o(12714)
    }

    private fun initListAdapter() {
        AppMethodBeat.i(12716)
        // The adapter starts with a null list. initListAdapter also reattaches every row listener,
        // which is why setListData can call it safely after onDestroy has cleared the adapter.
        adapter = WorkListDetailAdapter(null)
        rlvList.adapter = adapter
        setAdapterListener()
        AppMethodBeat.o(12716)
    }

    private fun setAdapterListener(){
        AppMethodBeat.i(12720)
        adapter?.setOnShowExplainListener { explain ->
            AppMethodBeat.i(12757)
            // A fast second tap is ignored. The early return still calls AppMethodBeat.o, so each
            // i call stays paired with an o call.
            if (OnClickHelper.isFastDoubleClick()) {
                AppMethodBeat.o(12757)
                return@setOnShowExplainListener
            }
            // Any playing audio is hidden before the explanation dialog opens.
            closeListeningPlayer()
            CommonUtil.showExplanatDialog(this, explain)
            AppMethodBeat.o(12757)
        }
        adapter?.setOnShowListeningPlayerListener{ _, listeningUrl ->
            AppMethodBeat.i(12759)
            if (OnClickHelper.isFastDoubleClick()) {
                AppMethodBeat.o(12759)
                return@setOnShowListeningPlayerListener
            }
            closeListeningPlayer()
            // The shared player is reset and rebuilt on every tap, bound to this activity and the
            // tapped URL. The first callback argument is ignored.
            AccessoryPlayer.getInstance().reset()
                .initContext(this)
                .initView()
                .setIsFromTiku(false)
                .setAccessoryUrl(listeningUrl)
                .setPlayMultiple(supportFragmentManager)
                .show()
            AppMethodBeat.o(12759)
        }

        adapter?.setOnStemImgClickListener{ stemImg ->
            AppMethodBeat.i(12894)
            RouteManager.showQuestionImgAct(this, stemImg)
            AppMethodBeat.o(12894)
        }
        adapter?.setOnBadQuestionAmendListener(object : WorkListDetailHolder.OnBadQuestionAmendListener{
            // Only newQuestionId is passed on. oldQuestionId is not used.
            override fun onBadQuestionAmend(
                newQuestionId: String?,
                oldQuestionId: String?
            ) {
                AppMethodBeat.i(12601)
                // 错题修订
                RouteManager.toReviewQuestionNotReplaceAct(this@WorkRollShareDetailAct, newQuestionId)
                AppMethodBeat.o(12601)
            }

            override fun onReviewBadQuestion(latestOldQuestionId: String?) {
                AppMethodBeat.i(12603)
                // 查看错题
                RouteManager.toReviewOldQuestionAct(this@WorkRollShareDetailAct, latestOldQuestionId)
                AppMethodBeat.o(12603)
            }

        })
        AppMethodBeat.o(12720)
    }

    private fun closeListeningPlayer() {
        AppMethodBeat.i(12723)
        AccessoryPlayer.getInstance().hide()
        AppMethodBeat.o(12723)
    }

    override fun setRollTitle(title: String) {
        AppMethodBeat.i(12726)
        tvRollTitle.text = title
        AppMethodBeat.o(12726)
    }

    override fun setTotalTopics(totalTopics: Int) {
        AppMethodBeat.i(12730)
        // For example, a totalTopics of 5 gives the label 共5题.
        tvTitleCount.text = "共"+totalTopics+"题"
        AppMethodBeat.o(12730)
    }

    override fun setListData(list: MutableList<ItemEntity>?) {
        AppMethodBeat.i(12734)
        // Rebuilds the adapter if onDestroy cleared it, turns on the optional mode, then replaces
        // all rows. The presenter's amendment map is passed along, cast to Map<String?,
        // UpdatedQuestionBean?>.
        if (adapter == null) initListAdapter()
        adapter?.setNeedOptional(true)
        adapter?.replaceAll(list,(presenter as WorkRollShareDetailPresenter?)?.getQuestionAmendMaps() as Map<String?, UpdatedQuestionBean?>?)
        AppMethodBeat.o(12734)
    }

    override fun saveSharedResult() {
        AppMethodBeat.i(12737)
        // The refresh event is posted before navigating with RouteManager.toArespunc and
        // finishing, so its subscribers can reload the roll list.
        EventBus.getDefault().post(RefreshWorkRollEvent())
        showToast("保存成功")
        RouteManager.toArespunc(this)
        finish()
        AppMethodBeat.o(12737)
    }

    override fun onMessageEvent(event: MessageEvent) {
        AppMethodBeat.i(12739)
        when(event.type){

            MessageEvent.Type.UPDATE_BAD_QUESTION_BY_ALL_CORRECT -> {
                // Only String payloads are handled. The string is used to query DBUtils, and the
                // row for the resulting question is updated. Every other event type falls through
                // to the empty branch.
                if (adapter != null && event.data is String) {
                    adapter?.updateQuestionBean(DBUtils.queryQuestion(event.data.toString()))
                }
            }

            else -> {}
        }
        AppMethodBeat.o(12739)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(12741)
        when(v?.id){
            // The close button's id comes from the com.xh.widget.login R class, not from this
            // module's R.
            com.xh.widget.login.R.id.ivClose -> finish()

            R.id.tvSaveSheet -> {
                // Unlike the row callbacks, this check uses isFastDoubleClickShowTips. The early
                // return keeps the AppMethodBeat pair balanced.
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    AppMethodBeat.o(12741)
                    return
                }
                (presenter as WorkRollShareDetailPresenter?)?.saveRoll()
            }
        }
        AppMethodBeat.o(12741)
    }
    /**
     * 显示上传progress
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadShowProgress(event: ShowProgressEvent?) {
        AppMethodBeat.i(12745)
        // The loading view is made non-cancelable before it is shown. A null event shows an empty
        // message.
        progressLoadingView?.setCancelable(false)
        showProgress(if (event != null) event.text else "", false)
        AppMethodBeat.o(12745)
    }

    /**
     * 隐藏progress
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadHideProgress(event: HideProgressEvent) {
        AppMethodBeat.i(12746)
        hideProgress()
        AppMethodBeat.o(12746)
    }

    fun createPresenter():WorkRollShareDetailPresenter{
        AppMethodBeat.i(12748)
        val presenter = WorkRollShareDetailPresenter(this)
        // The intent is read right after construction, so fields such as rollName, which initView
        // reads, are set before any load starts.
        presenter.getIntentData(intent)
        AppMethodBeat.o(12748)
        return presenter
    }

    override fun onStop() {
        AppMethodBeat.i(12749)
        // Audio is hidden before super.onStop, so playback does not continue while the screen is
        // not visible.
        closeListeningPlayer()
        super.onStop()
        AppMethodBeat.o(12749)
    }

    override fun onDestroy() {
        AppMethodBeat.i(12750)
        super.onDestroy()
        // Clearing the adapter after super.onDestroy means a late setListData builds a new one
        // through initListAdapter.
        adapter = null
        AppMethodBeat.o(12750)
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_work_roll_share_detail
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }


    companion object {
        private const val TAG = "WorkRollShareDetailAct"
        const val ROLL_ID = "rollId"
        const val ROLL_NAME = "rollName"
        const val AUTHOR_ID = "authorId"
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
