/*
 * Shows the teacher's work list with its entry buttons, search bar and empty state. The presenter
 * loads pages and also listens for pull-to-refresh and for row actions from WorkListAdapter.
 * Results return through replaceAll, addAll and the per-work refresh methods, which feed the
 * adapter and, for full loads, pages and deletes, recompute the empty state. EventBus events from
 * other screens trigger reloads, delayed row removals, an exam-success dialog or a
 * question-package update. showPrompt and workShow decide whether a new work gets scrolled to and
 * marked with a popup; workName makes replaceAll open a named work once it appears.
 */
package com.xh.acldtch.module.homework.ui.impl

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.ExamWorkRequestEntity
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.eventbus.AllCorrectSuccessEvent
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.eventbus.RefreshWorkListItem
import com.xh.acldtch.eventbus.TopicChangeEvent
import com.xh.acldtch.eventbus.WorkListUpdateEvent
import com.xh.acldtch.manager.ConfigResourceManager
import com.xh.acldtch.manager.ContentUrlManager
import com.xh.acldtch.manager.CopyWorkManager
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.manager.WorkListItemClickManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.dialogs.AIWorkPopup
import com.xh.acldtch.module.examination.dialogs.QRCodeDialog
import com.xh.acldtch.module.examination.dialogs.SubmitExamSuccessDialog
import com.xh.acldtch.module.holidaywork.HolidayWorkHelper
import com.xh.acldtch.module.home.ui.impl.MainActivity
import com.xh.acldtch.module.homework.adapter.WorkListAdapter
import com.xh.acldtch.module.homework.presenter.impl.WorkListPresenter
import com.xh.acldtch.module.homework.ui.IWorkListView
import com.xh.acldtch.module.homework.utils.WorkListItemDecoration
import com.xh.acldtch.module.questionlibfragment.ui.impl.SetHomeworkAct
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.wrongtikunew.ui.impl.WrongTiKuActivity
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.SetHomeWorkPromptPopup
import com.xh.lib.camera.CameraRouteManager
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.xh.xhcore.common.util.XHActivityUtil
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.widget.autocorrect.helper.DoAutoCorrectHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val TAG = "WorkListFragment"

class WorkListFragment : BaseFragment<IWorkListView, WorkListPresenter>(), IWorkListView, View.OnClickListener {
    /**
     * Preference key for the prompt flag; this class only ever writes false to it.
     */
    private val SHOWPROMPT = "SHOWPROMPT"
    private var srlRefresh: SwipeRefreshLayout? = null
    private var rvContent: RecyclerView? = null
    private var adapter: WorkListAdapter? = null
    private var llEmpty: LinearLayout? = null
    private var tvCount: TextView? = null
    private var tvAutoCorrectDemo: TextView? = null
    /**
     * Set by REFRESH_WORK_LIST while showPrompt is true. The next replaceAll then looks for a work
     * created in the last 60 seconds and clears this flag once it finds one.
     */
    private var workShow = false
    private var flWork: FrameLayout? = null

    /**
     * Name of a work to open after a full reload. replaceAll resolves it to a work id through the
     * presenter, and it is set back to null only once that row is found.
     */
    private var workName: String? = null /*要选中的item name*/
    /**
     * Starts true and is only ever set to false here, as soon as the presenter reports existing
     * work or the prompt has been shown.
     */
    private var showPrompt = true /*未发布作业时显示*/
    /**
     * Makes replaceAll hand schema URI data to MainActivity on the first full load only.
     */
    private var isFirst = true /*第一次加载*/
    private var llWorkBook: LinearLayoutCompat? = null
    private var appBarLayout: AppBarLayout? = null
    private var flContent: FrameLayout? = null
    private var searchContainer: FrameLayout? = null

    override fun initPresenter(): WorkListPresenter = WorkListPresenter()

    override fun initView() {
        //是否显示作业提示语
        if (presenter.hasWork()) {
            XHSPUtil.put(SHOWPROMPT, false)
            showPrompt = false
        }
        this.flContent = mRootView?.findViewById(R.id.flContent)
        this.llWorkBook = mRootView?.findViewById(R.id.llWorkBook)
        this.flWork = mRootView?.findViewById(R.id.fl_work)
        this.tvAutoCorrectDemo = mRootView?.findViewById<TextView>(R.id.tvAutoCorrectDemo)
        super.initView()
        setFillScreen(true)
        EventBus.getDefault().register(this)
        setShowWorkBookPower()
        setShowAutoCorrectDemoPower()
        flWork?.setOnClickListener(this)
        mRootView?.findViewById<TextView>(R.id.tv_roll)?.setOnClickListener(this)
        mRootView?.findViewById<TextView>(R.id.tv_wrong)?.setOnClickListener(this)
        mRootView?.findViewById<TextView>(R.id.tv_table)?.setOnClickListener(this)
        mRootView?.findViewById<LinearLayout>(R.id.ll_search)?.setOnClickListener(this)
        mRootView?.findViewById<TextView>(R.id.tvAnswerSheet)?.setOnClickListener(this)
        mRootView?.findViewById<TextView>(R.id.tvAI)?.setOnClickListener(this)
        mRootView?.findViewById<ImageView>(R.id.iv_recycle)?.setOnClickListener(this)
        tvAutoCorrectDemo?.shakeClickNoMsg { toAutoCorrectDemo() }
        llEmpty = mRootView?.findViewById(R.id.emptyll)
        tvCount = mRootView?.findViewById(R.id.tv_count)
        srlRefresh = mRootView?.findViewById(R.id.srl_refresh)
        // The presenter handles pull-to-refresh itself.
        srlRefresh?.setOnRefreshListener(presenter)
        rvContent = mRootView?.findViewById(R.id.rv_content)
        rvContent?.layoutManager = LinearLayoutManager(context)
        rvContent?.addItemDecoration(WorkListItemDecoration())
        rvContent?.itemAnimator = null
        appBarLayout = mRootView?.findViewById(R.id.app_bar_layout)
        searchContainer = mRootView?.findViewById(R.id.search_container)
        // Starts collapsed; updateEmptyView later turns scrolling of the search container on or
        // off.
        appBarLayout?.setExpanded(false)
        XhTchApplication.getXhApplication().setWorkListVisible(true)
        initAdapter()
        // First load: onRefresh shows the spinner and asks the presenter for data.
        onRefresh()
        // The AI entry is shown only when the cached CONFIG_LISTENWRITECORRECTION_PERMISSION flag
        // is true; a missing value counts as false.
        if (MMKVCacheManager.getBoolean(
                "CONFIG_LISTENWRITECORRECTION_PERMISSION",
                false
            )
        ) {
            mRootView?.findViewById<TextView>(R.id.tvAI)?.let { ViewExt.visible(it) }
        } else {
            mRootView?.findViewById<TextView>(R.id.tvAI)?.let { ViewExt.gone(it) }
        }
    }

    private fun toAutoCorrectDemo() {
        DoAutoCorrectHelper.startDoAutoCorrectWorkAct(context, ClientTypeEnum.TEACHER)
    }

    private fun setShowAutoCorrectDemoPower() {
        if (ConfigResourceManager.get().showAutoCorrect()) {
            tvAutoCorrectDemo?.let { ViewExt.visible(it) }
        } else {
            tvAutoCorrectDemo?.let { ViewExt.gone(it) }
        }
    }

    private fun setShowWorkBookPower() {
        // Exactly one of flWork and llWorkBook is visible. The workbook entry only gets a click
        // listener when it is shown.
        if (ConfigResourceManager.get().showWorkBook()) {
            flWork?.let { ViewExt.gone(it) }
            llWorkBook?.let { ViewExt.visible(it) }
            llWorkBook?.setOnClickListener(this)
        } else {
            flWork?.let { ViewExt.visible(it) }
            llWorkBook?.let { ViewExt.gone(it) }
        }
    }

    private fun initAdapter() {
        // The adapter and its listeners are built once; later calls from replaceAll reuse the same
        // instance.
        if (adapter == null) {
            adapter = WorkListAdapter().apply {
                onLoadMoreListener(presenter)
                onDeleteListener(presenter)
                onWorkSwitchListener(presenter)
                onOpenWorkTimeListener(presenter)
                onOpenWorkTimeWorkIdListener(presenter)
                onSetWorkTopListener(presenter)
                onCancelExamListener(presenter)
                onRemoveListener(presenter)
                setOnClickWorkItemListener(presenter)
                onUpdateItemListener(presenter)
                setOnCallBack(object : WorkListAdapter.CallBack {
                    // AI works reopen SetHomeworkAct with their image URLs; other works are copied
                    // by CopyWorkManager.
                    override fun againArrangement(work: HomeWorkListBean) {
                        context?.let {
                            if (work.isAIWork) {
                                val intent = Intent(it, SetHomeworkAct::class.java)
                                // The extra is first set to an empty string, so it is present even
                                // when the work has no images. With images, it is replaced by a
                                // JSON array of their URLs; for example, two images give a
                                // two-element string array.
                                intent.putExtra("intent-ai-work-images", "")
                                if (!work.images.isNullOrEmpty()) {
                                    intent.putExtra(
                                        "intent-ai-work-images",
                                        Gson().toJson(work.images.map {
                                            it.url
                                        })
                                    )
                                }
                                it.startActivity(intent)
                            } else {
                                CopyWorkManager.copyWork(it, work)
                            }

                        }
                    }
                })
            }

        }
        // Setting an adapter makes RecyclerView discard its current item views, so this is skipped
        // when the same adapter is already attached.
        if (rvContent?.adapter !== adapter) {
            rvContent?.adapter = adapter
        }
    }

    private fun onRefresh() {
        // Runs through the refresh layout's message queue. isRefreshing is set before the load, so
        // isRefresh() reports true while the presenter is loading.
        srlRefresh?.post {
            srlRefresh?.isRefreshing = true
            presenter?.onRefresh()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_roll -> context?.let {
                LogManager.getInstance().write("test", "WorkListFragment-------toWorkRollListAct")
                RouteManager.toWorkRollListAct(it)
            }
            R.id.tv_wrong -> {
                TextViewAdaptationUtil.setIsNewVersion(true)
                XHActivityUtil.startActivity(
                    this,
                    WrongTiKuActivity::class.java
                )
            }
            R.id.tv_table -> {
                // Double-tap guard: a second quick tap is ignored here, as in the recycle bin,
                // answer sheet and AI entries.
                if (OnClickHelper.isFastDoubleClick()) {
                    return
                }
                XHActivityUtil.startActivity(this, GradeTableActivity::class.java)
            }
            R.id.ll_search -> {
                TextViewAdaptationUtil.setIsNewVersion(true)
                XHActivityUtil.startActivity(this, SearchWorkLectureActivity::class.java)
            }
            R.id.iv_recycle -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return
                }
                context?.let {
                    RouteManager.toRecycleListAct(it)
                }
            }
            R.id.llWorkBook -> context?.let { RouteManager.toWorkBook(it) }
            R.id.tvAnswerSheet -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return
                }
                context?.let {
                    LogManager.getInstance()
                        .write("test", "WorkListFragment-------toAnswerSheetListAct")
                    RouteManager.toAnswerSheetListAct(it)
                }
            }
            R.id.tvAI -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return
                }
                // The popup's block opens the camera flow for AI work. The images it returns go to
                // SetHomeworkAct under the same extra key that againArrangement uses.
                val context = context ?: return
                val pop = AIWorkPopup(context)
                pop.block = {
                    CameraRouteManager.toDoAIWork(activity as Activity) { images ->
                        val intent = Intent(context, SetHomeworkAct::class.java)
                        intent.putExtra("intent-ai-work-images", images)
                        startActivity(intent)
                    }
                }
                pop.show(v)
            }
            R.id.fl_work -> {
                // Tapping the work entry scrolls the list back to its first row, and only when the
                // adapter has rows.
                rvContent?.post {
                    val itemCount = rvContent?.adapter?.itemCount ?: 0
                    if (itemCount > 0) {
                        rvContent?.scrollToPosition(0)
                    }
                }
            }
            else -> {}
        }
    }

    override fun getBundleData() {

    }

    override fun layoutId(): Int = R.layout.work_list_fragment

    override fun setTotalCount(count: String) {
        tvCount?.text = count
    }

    override fun replaceAll(list: List<HomeWorkListBean>?) {
        // The first full load also calls handleSchemaUriData on MainActivity, so that data is
        // handled only after the list has loaded once.
        if (isFirst) {
            isFirst = false
            if (activity is MainActivity) {
                (activity as MainActivity).handleSchemaUriData()
            }
        }
        // Ends the spinner started by onRefresh.
        srlRefresh?.isRefreshing = false
        initAdapter()
        adapter?.replaceAll(list)

        if (workShow) {
            var position = -1
            // Worked case: with the clock at 1,000,000 ms, a normal work created at 950,000 passes
            // because 940,000 < 950,000, while one at 930,000 does not. Exams and offline workbook
            // works are skipped, and the first match wins.
            for (item in list!!) {
                if (!item.isExam && !item.isWorkBookOffline) {
                    //在60s时间内
                    if (System.currentTimeMillis() - 60 * 1000 < item.createTime) {
                        position = list.indexOf(item)
                        break
                    }
                }
            }
            when (position) {
                -1 -> {}
                else -> {
                    // A match turns the prompt off for good and clears workShow, so the popup
                    // appears at most once.
                    XHSPUtil.put(SHOWPROMPT, false)
                    showPrompt = false
                    workShow = false
                    // Waits for the next layout so the new rows exist, and removes itself on the
                    // first call so it runs once. It then scrolls the match to the top and, 200 ms
                    // later, anchors the popup on that row's ivCopyLink if the row view and icon
                    // exist.
                    rvContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                rvContent?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                val manager = rvContent?.layoutManager as LinearLayoutManager?
                                manager?.scrollToPositionWithOffset(position, 0)
                                rvContent?.postDelayed({
                                    val itemView = rvContent?.findViewHolderForAdapterPosition(
                                        position
                                    )?.itemView
                                    val findViewById = itemView?.findViewById<View>(R.id.ivCopyLink)
                                    findViewById?.let {
                                        activity?.let { activity ->
                                            SetHomeWorkPromptPopup(activity)
                                                .showWithNoAdjustLocation(it, 0, 0)
                                        }
                                    }

                                }, 200)
                            }
                        })
                }
            }
        } else {
            // With no pending prompt, a reload that finds existing work still turns the prompt
            // off.
            if (presenter.hasWork()) {
                XHSPUtil.put(SHOWPROMPT, false)
                showPrompt = false
            }
        }

        val itemCount = adapter?.itemCount!!
        val totalCount = presenter?.getTotalCount()!!
        updateEmptyView(itemCount, totalCount)

        // The named work is looked up by id in the new list. If found, the list scrolls to it and
        // the item is opened as if tapped, including its uncorrected-count handling, and workName
        // is cleared. If not found, workName stays for the next reload.
        if (workName != null) {
            val workId = presenter.getWorkId(workName ?: "")
            if (workId != null) {
                val workItem =
                    list?.find { t -> t.workId == workId }
                val position = if (list == null) -1 else list.indexOfFirst { t -> workItem == t }
                if (-1 != position) {
                    rvContent?.post {
                        rvContent?.scrollToPosition(position)
                        /**
                         * 是否要跳转到作业详情
                         */
                        workName = null
                        WorkListItemClickManager.onClickWorkItem(requireContext(), workItem!!)
                        WorkListItemClickManager.onClickWorkUncorrectedCount(
                            requireContext(),
                            workItem,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Appends a page and re-evaluates the empty state using the total passed in, not the
     * presenter's count.
     */
    override fun addAll(list: List<HomeWorkListBean>?, totalCount: Int) {
        if (presenter.hasWork()) {
            XHSPUtil.put(SHOWPROMPT, false)
            showPrompt = false
        }
        adapter?.addAll(list, totalCount)
        updateEmptyView(adapter?.itemCount!!, totalCount)
    }

    override fun onRefresh(list: List<HomeWorkListBean>?) {
        adapter?.onRefresh(list)
    }

    override fun onRefreshByDeleteWork(workId: String, type: Int) {
        adapter?.onRefreshByDeleteWork(workId, type)
        // The empty state is recomputed after a delete, so removing the last rows switches to the
        // empty view.
        val itemCount = adapter?.itemCount!!
        val total = presenter?.getTotalCount()!!
        updateEmptyView(itemCount, total)
    }

    override fun onRefreshByOpenWork(workId: String) {
        adapter?.onRefreshByOpenWork(workId)
    }

    override fun onRefreshByCloseWork(workId: String) {
        adapter?.onRefreshByCloseWork(workId)
    }

    override fun onRefreshOpenWorkItem(workId: String, openWorkTime: Long) {
        adapter?.onRefreshOpenWorkTime(workId, openWorkTime)
    }

    override fun onLoadFail(showList: Boolean) {
        // Stops the spinner; the list keeps its current rows and is only redrawn.
        srlRefresh?.isRefreshing = false
        adapter?.notifyDataSetChanged()
    }

    /**
     * 是否处于刷新状态
     */
    override fun isRefresh(): Boolean {
        return srlRefresh?.isRefreshing ?: false
    }

    override fun onDestroyView() {
        // initView registers each time the view is created, so unregistering happens with the view
        // rather than the fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * These POSTING handlers run on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageEvent.Type.REFRESH_WORK_LIST -> {
                // Only a refresh requested while the prompt is still active arms workShow.
                // event.data, when present, names the work to open after the reload.
                if (showPrompt) {
                    workShow = true
                }
                onRefresh()
                if (event.data != null) {
                    workName = event.data as String
                }
            }

            MessageEvent.Type.SUBMIT_EXAM_SUCCESS -> {
                onRefresh()
                // The dialog waits 800 ms after the reload starts. event.data must be an
                // ExamWorkRequestEntity, because showSuccessDialog casts it.
                XhTchApplication.mMainHandler.postDelayed({
                    showSuccessDialog(
                        event.data
                    )
                }, 800)
            }

            MessageEvent.Type.EXIT_EXAM_SUCCESS -> {
                // Exit and cancel both remove the exam row by id after 500 ms without a reload.
                // They differ only in the type passed to the adapter: 2 for exit, 1 for cancel.
                XhTchApplication.mMainHandler.postDelayed({
                    val examId = event.data as String
                    adapter?.onRefreshByDeleteWork(examId, 2)
                }, 500)
            }

            MessageEvent.Type.CANCEL_EXAM_SUCCESS -> {
                XhTchApplication.mMainHandler.postDelayed({
                    val examId = event.data as String
                    adapter?.onRefreshByDeleteWork(examId, 1)
                }, 500)
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onWorkListUpdateEvent(event: WorkListUpdateEvent) {
        onUpdateNow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onAllCorrectSuccessEvent(event: AllCorrectSuccessEvent) {
    }

    /**
     * 校准题目
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onTopicChangeEvent(event: TopicChangeEvent) {
        val newContentUrl = event.newContentUrl
        // Nothing happens for a null or empty URL, or when the work is not in the local database.
        // Otherwise ContentUrlManager decides whether the stored contentUrl is out of date and, if
        // so, updates it; the outcome is only logged.
        if (newContentUrl.isNullOrEmpty()) {
            return
        }
        val bean = DBUtils.querySingleWorkListByWorkId(event.workId)
        if (bean != null) {
            val workId = bean.workId
            val contentUrl = bean.contentUrl
            val contentUrlManager = ContentUrlManager()
            if (contentUrlManager.checkContentUrlNeedUpdate(newContentUrl, contentUrl)) {
                //需要更新
                contentUrlManager.needUpdateContentUrl(
                    workId,
                    newContentUrl,
                    bean,
                    object : RequestCallback<String>() {
                        override fun onSuccess(t: String?) {
                            LogUtils.i("WorkListFragment", "题目包更新成功")
                        }

                        override fun onFail(messages: Array<String?>) {
                            LogUtils.e("WorkListFragment", "更新题目包数据失败，请重试")
                        }
                    })
            }
        }
    }

    /**
     * Set by showSuccessDialog and read later by the dialog callbacks and toArespunc; null until
     * an exam submit succeeds.
     */
    private var examWorkRequestEntity: ExamWorkRequestEntity? = null

    /**
     * 提交成功的通知
     *
     * @param data
     */
    private fun showSuccessDialog(data: Any) {
        // Kept in a field because the callbacks use it after this method returns. Invite-other
        // opens the older participant screen. To-public shows a QR code for the exam id. Closing
        // with isOpen true updates the exam's open state and asks for an update; closing with
        // isOpen false changes nothing.
        examWorkRequestEntity = data as ExamWorkRequestEntity?
        val dialog = SubmitExamSuccessDialog()
        dialog.onInviteListener = object :
            SubmitExamSuccessDialog.IOnInviteOtherClickListener {
            override fun onClickInviteOther() {
                dialog.dismiss()
                toArespunc(false)
            }

            override fun onClickToPublic() {
                dialog.dismiss()
                val qrCodeDialog = QRCodeDialog(examWorkRequestEntity!!.examId!!)
                qrCodeDialog.show(activity?.supportFragmentManager)
            }

            override fun dismiss(isOpen: Boolean, attendType: Int) {
                if (!isOpen) {
                    return
                }
                presenter.changeExamOpenSate(
                    examWorkRequestEntity!!.examId!!,
                    isOpen,
                    attendType
                )
                onUpdateNow()
            }
        }
        // The invite option is hidden once enrollment is stopped.
        dialog.isShowInvite = !examWorkRequestEntity!!.isStopEnroll
        dialog.show(activity?.supportFragmentManager)
    }

    /**
     * 跳转到参与人员选择界面
     */
    fun toArespunc(isNew: Boolean = true) {
        // With no submitted exam there is nothing to invite to. isNew true, the default, picks
        // inviteToArespunc; false picks inviteToArespuncOld with the same arguments.
        examWorkRequestEntity ?: return
        val xhUserId = XhTchApplication.getXHUserId()
        val startTimeStr = presenter.getExamStartText(
            examWorkRequestEntity!!.startTime, examWorkRequestEntity!!.examStartTimeText,
            examWorkRequestEntity!!.examOverTimeText
        )
        if (isNew) {
            activity?.let {
                RouteManager.inviteToArespunc(
                    it,
                    startTimeStr,
                    examWorkRequestEntity!!.examId,
                    examWorkRequestEntity!!.name,
                    xhUserId
                )
            }
        } else {
            activity?.let {
                RouteManager.inviteToArespuncOld(
                    it,
                    startTimeStr,
                    examWorkRequestEntity!!.examId,
                    examWorkRequestEntity!!.name,
                    xhUserId
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onRefreshItems(refreshWorkListItem: RefreshWorkListItem?) {
        // A null event passes null items to the adapter's onRefresh.
        adapter?.onRefresh(refreshWorkListItem?.items)
    }

    override fun onResume() {
        super.onResume()
        // The application's work-list-visible flag follows user visibility: set on resume, cleared
        // on pause, and mirrored in setUserVisibleHint. Resume also applies the current work
        // locally through localRefresh.
        if (isVisibleToUser) {
            XhTchApplication.getXhApplication().setWorkListVisible(true)
            localRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isVisibleToUser) {
            XhTchApplication.getXhApplication().setWorkListVisible(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        XhTchApplication.getXhApplication().setWorkListVisible(isVisibleToUser)
    }

    /**
     * 本地刷新
     */
    private fun localRefresh() {
        // Skipped while the fragment is not visible. Otherwise the work handed back by
        // WorkListItemClickManager.handleCurHomeWork goes to the adapter's updateWork, with no
        // full reload.
        if (!isVisible) {
            return
        }
        WorkListItemClickManager.handleCurHomeWork {
            adapter?.updateWork(it)
        }
    }

    private fun onUpdateNow() {
        // A hidden fragment ignores update requests, and nothing here replays them when it becomes
        // visible.
        if (!isVisible) {
            return
        }
        presenter?.onUpdate()
    }

    /**
     * 显示加载成功时候空布局
     */
    private fun updateEmptyView(itemCount: Int, count: Int) {
        // count is the total from the presenter or from addAll. Above zero, the empty view gets a
        // button that loads older work through presenter.onLoadMore; at zero, it gets a plain
        // empty view.
        if (count > 0) {
            showEmptyWithRetry(llEmpty!!, R.mipmap.empty_weibuzhi_img,
                R.string.no_work_rencent_week, R.string.show_before_work,
                R.drawable.bg_green_stroke, R.color.green_light
            ) {
                presenter.onLoadMore()
            }

            // Only more than one adapter row shows the list and lets the search bar scroll away.
            // For example, a count of 12 with itemCount 1 keeps the empty view with its load-more
            // button.
            if (itemCount > 1) {
                rvContent?.visibility = View.VISIBLE
                llEmpty?.visibility = View.GONE
                //开启AppBarLayout滚动，显示搜索框
                setAppBarLayoutScrollEnable(true)
                setFillScreen(false)
            } else {
                rvContent?.visibility = View.GONE
                llEmpty?.visibility = View.VISIBLE
                setAppBarLayoutScrollEnable(false)
                setFillScreen(true)
            }
        } else {
            addErrorView(
                llEmpty!!, R.mipmap.empty_weibuzhi_img, R.string.no_work_rencent_week,
                true
            )
            llEmpty?.visibility = View.VISIBLE
            rvContent?.visibility = View.GONE
            setFillScreen(true)
        }
    }

    private fun setAppBarLayoutScrollEnable(enable: Boolean) {
        // The cast requires searchContainer to sit directly in an AppBarLayout.
        val params =
            searchContainer?.getLayoutParams() as AppBarLayout.LayoutParams
        if (enable) {
            // Enabled: the container scrolls off, stays out until collapsed, snaps, and the bar is
            // collapsed. Disabled: the flags are cleared and the bar expanded, so the search box
            // stays in view.
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            params.scrollFlags = 0
        }
        appBarLayout?.setExpanded(!enable)
    }

    override fun onRefreshExamItemStatus(workId: String, type: Int) {
        adapter?.onRefreshItem(workId, type)
    }

    override fun onRefreshItemDeletelistener(workId: String) {
        adapter?.onRefreshDeleteItem(workId)
    }

    override fun getCurrentData(): MutableList<ItemEntity>? {
        return adapter?.dataList
    }

    override fun refreshPreDownloadInfo(workId: String, preDownloadInfo: String) {
        adapter?.updatePreDownloadInfo(workId, preDownloadInfo)
    }

    override fun showWorkDownloadDialog(url: String?) {
        // Null and empty URLs show a toast instead of the dialog.
        if (url == null || url.isEmpty()) {
            showToast("该作业没有下载地址！")
            return
        }

        val downloadUrl = "请把此地址放入浏览器中下载：\r\n" + url
        CommonUtil.showPostiveTipDialog(
            context,
            R.string.work_download_title, downloadUrl, R.string.I_got_it,
            R.color.green_light, false, true, object : BaseCustomDialog.DialogCommonListener() {
            }
        )
    }

    override fun getUnCorrectionStudents(work: HomeWorkListBean) {
        HolidayWorkHelper.getUnCorrectionStudents(
            context,
            work.workId,
            work.photoType,
            work.scoreCorrection,
            presenter.mView
        )
    }
}
