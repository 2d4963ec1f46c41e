/*
 * Feeds a RecyclerView of homework and exam rows, followed by a load-more footer row whose data is
 * a Process value. The host fills and changes the shared dataList through replaceAll, addAll and
 * the workId-based refresh methods. Most of these mutate entries in place and then either re-sort
 * with CompareByTopState or notify only the touched position. Listeners are registered on the
 * adapter, then copied into each ItemHolder or LoadMoreHolder when RecyclerView creates it, so
 * they must be set before the first layout. ItemHolder.setData decides every view's visibility
 * from the bound HomeWorkListBean and runs exam countdowns, while its click handlers read the bean
 * most recently bound.
 */
package com.xh.acldtch.module.homework.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.Task
import com.xh.acldlib.image.ReviewImageAct
import com.xh.acldlib.utils.CalTimeUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.developer.DevWorkActivity
import com.xh.acldtch.manager.WorkListItemClickManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.utils.ExamTimeUtils
import com.xh.acldtch.module.homework.compares.CompareByTopState
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.DateUtils
import com.xh.acldtch.widget.ExamCancelPromptDialog
import com.xh.acldtch.widget.dialogs.DefineOpenTimeDialog
import com.xh.acldtch.widget.dialogs.OpenWorkTimeDialog
import com.xh.acldtch.widget.selecttime.GetTimeUtil
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.widget.login.R as LoginR
import com.tom.player.R as PlayerR
import com.pribelio.component.base.dev.DevUtils
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.widget.SwipeMenuLayout
import com.pribelio.component.base.wrapper.gone as goneView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible as visibleView
import java.util.Locale

class WorkListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds work rows (TYPE_WORK_LIST_ITEM with a HomeWorkListBean) mixed with footer rows
     * (TYPE_WORK_LIST_LOAD with a Process). It stays null until setDataList or addItemEntity
     * supplies a list, and getItemCount then reports 0.
     */
    internal var dataList: MutableList<ItemEntity>? = null
    private var onLoadMoreListener: IOnLoadMoreListener? = null
    private var onDeleteListener: IOnDeleteListener? = null
    private var onWorkSwitchListener: IOnWorkSwitchListener? = null
    /**
     * These listener fields are read only in onCreateViewHolder, which copies them into each new
     * holder; holders created before a setter runs keep the value they were given.
     */
    private var onCallbackOpenTimeListener: DefineOpenTimeDialog.OnCallbackOpenTimeListener? = null
    private var onCallbackOpenWorkIdListener: IOnWorkTimeOpenListener? = null
    private var onSetTopStateListener: IOnSetTopListener? = null
    private var onCancelExamListener: IOnCancelExamListener? = null
    private var onRemoveItemListener: IOnRemoveItemListener? = null
    private var onUpdateExamItemListener: IOnUpdateExamItemListener? = null
    private var onClickWorkItemListener: IOnClickWorkItemListener? = null
    private var onCallBack: CallBack? = null

    /**
     * Read once when the adapter is built. It decides whether the batch-operate button is shown,
     * but the click handler re-checks DevUtils when pressed.
     */
    private val isSupportWorkBatchOperate = DevUtils.isDevWorkBatchOperate()
    /**
     * Also read once at construction; when false, pre-download text is neither stored nor passed
     * to holders, so rows show an empty string.
     */
    private val isShowPreDownloadInfo = DevUtils.isShowPreDownloadInfo()

    /**
     * Keyed by workId. Entries are kept even for works not currently listed, so a later bind of
     * that work still finds its text; replaceAll empties the map.
     */
    private val preDownloadInfoMap = mutableMapOf<String, String?>()

    fun getDataList(): MutableList<ItemEntity>? = dataList

    /**
     * Stores the caller's list reference and sends no notify, so the caller must refresh the view;
     * later calls such as replaceAll mutate that same list object.
     */
    fun setDataList(dataList: MutableList<ItemEntity>?) {
        this.dataList = dataList
    }

    fun replaceAll(list: List<HomeWorkListBean>?) {
        // A fresh page starts with no pre-download text; the host must push it again through
        // updatePreDownloadInfo.
        preDownloadInfoMap.clear()
        // If dataList is still null this does nothing, and addItemEntity below creates the list on
        // the first add.
        dataList?.clear()
        list?.forEach { addItemEntity(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_ITEM, it)) }
        // One footer is appended after the beans, in the SHOW_IN_TWO_WEEKS state. An empty or null
        // list therefore leaves just this footer row.
        addItemEntity(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, Process.SHOW_IN_TWO_WEEKS))
        sortDataBySetTop()
        notifyDataSetChanged()
    }

    /**
     * 用新数据刷新已有的作业项并存库
     */
    fun onRefresh(list: List<HomeWorkListBean>?) {
        // Only works already in the list are updated; beans whose workId has no row are dropped,
        // not inserted. For example, with rows A and B and an incoming list of B and C, row B
        // takes the new bean, C is ignored, and only [B] is saved.
        val updatedBeans = mutableListOf<HomeWorkListBean>()
        dataList?.forEachIndexed { index, itemEntity ->
            val data = itemEntity.data
            // The null and empty check repeats for every row, so a null list skips the matching
            // but still falls through to the re-sort below.
            if (list != null && list.isNotEmpty() && itemEntity.type == ItemEntity.Type.TYPE_WORK_LIST_ITEM && data is HomeWorkListBean) {
                for (bean in list) {
                    if (bean.workId == data.workId) {
                        updatedBeans.add(bean)
                        // The row keeps its position and gets the new bean object; the sort below
                        // may then move it if its top state changed.
                        itemEntity.data = bean
                        notifyItemChanged(index)
                    }
                }
            }
        }
        if (updatedBeans.isNotEmpty()) {
            // All matched beans are written in one call, on the calling thread, unlike the
            // single-item writes below that go through Task's executor.
            DBUtil.getHomeWorkListBeanService().insertOrUpdate(updatedBeans)
        }
        // Runs even when nothing matched, so the list is always re-sorted and fully redrawn.
        sortDataBySetTop()
    }

    // 更新item的考试阶段并存库
    fun onRefreshItem(workId: String, type: Int) {
        // Every row whose workId matches is changed, because the loop does not stop at the first
        // hit. The value written is the exam step that setData maps to not started (1), in
        // progress (2) or ended (3).
        dataList?.forEachIndexed { index, itemEntity ->
            val data = itemEntity.data
            if (itemEntity.type == ItemEntity.Type.TYPE_WORK_LIST_ITEM && data is HomeWorkListBean
                && workId == data.workId
            ) {
                data.examStep = type
                notifyItemChanged(index)
                // The bean is saved on Task's background executor after it is mutated here on the
                // caller's thread.
                Task.getInstance().executor { DBUtil.getHomeWorkListBeanService().insertOrUpdate(data) }
            }
        }
    }

    // 删除后刷新item
    fun onRefreshDeleteItem(workId: String) {
        // Only the first matching row is removed. The return below stops the loop so it never
        // continues over a list that just shifted.
        dataList?.forEachIndexed { index, itemEntity ->
            val data = itemEntity.data
            if (itemEntity.type == ItemEntity.Type.TYPE_WORK_LIST_ITEM && data is HomeWorkListBean
                && workId == data.workId
            ) {
                val workBean = data
                dataList?.removeAt(index)
                notifyItemRemoved(index)
                // The removed bean is passed to insertOrUpdate, not deleted from the store.
                Task.getInstance().executor { DBUtil.getHomeWorkListBeanService().insertOrUpdate(workBean) }
                return
            }
        }
    }

    /**
     * 把置顶的排到上面
     */
    private fun sortDataBySetTop() {
        // The list is sorted in place, so positions given to any earlier notifyItem call no longer
        // apply; the full notify redraws everything.
        dataList?.sortWith(CompareByTopState())
        notifyDataSetChanged()
    }

    /**
     * 加载更多
     */
    fun addAll(list: List<HomeWorkListBean>?, totalCount: Int) {
        // Strips the old footer first so the new page is appended right after the last work row.
        onlyKeepItem()
        if (list != null && list.isNotEmpty()) {
            // Taken after the footer is removed. With 10 rows and a footer, the count drops to 10,
            // a 5-bean page then fills positions 10 to 14, and the new footer lands at 15, making
            // 6 inserted rows.
            val positionStart = itemCount
            for (bean in list) {
                addItemEntity(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_ITEM, bean))
            }
            // A non-empty page means more may follow, so the footer switches to CLICK_LOAD.
            addItemEntity(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, Process.CLICK_LOAD))
            notifyItemRangeInserted(positionStart, list.size + 1)
        } else {
            // An empty page adds a NO_MORE footer only when work rows remain; if the list is empty
            // after stripping, no footer is shown at all.
            if (itemCount > 0) {
                addItemEntity(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, Process.NO_MORE))
                notifyItemInserted(itemCount - 1)
            }
        }
        // The positional notifies above are followed by a sort and a full redraw, so the final
        // order comes from CompareByTopState.
        sortDataBySetTop()
    }

    private fun addItemEntity(itemEntity: ItemEntity) {
        // Lazily creates the backing list, so addAll and replaceAll work even when setDataList was
        // never called.
        if (dataList == null) dataList = mutableListOf()
        dataList?.add(itemEntity)
    }

    /**
     * 只保留 TYPE_WORK_LIST_ITEM
     */
    private fun onlyKeepItem() {
        // Walks backward so that removeAt(i) only shifts indices that were already visited. Any
        // non-item row, and any item row whose data is not a HomeWorkListBean, is removed and
        // notified one position at a time.
        dataList?.run {
            if (this.isEmpty()) return
            val size = this.size
            for (i in size - 1 downTo 0) {
                val itemEntity = this[i]
                if (itemEntity.type != ItemEntity.Type.TYPE_WORK_LIST_ITEM || itemEntity.data !is HomeWorkListBean) {
                    dataList?.removeAt(i)
                    notifyItemRemoved(i)
                }
            }
        }
    }

    /**
     * Searches from the end and acts on the first match only. A type of 1 keeps the row and sets
     * its state to 2; any other type removes the row.
     */
    fun onRefreshByDeleteWork(workId: String, type: Int) {
        dataList?.run {
            if (this.isEmpty()) {
                return
            }
            for (i in size - 1 downTo 0) {
                val itemEntity = this[i]
                val data = itemEntity.data
                if (itemEntity.type == ItemEntity.Type.TYPE_WORK_LIST_ITEM && data is HomeWorkListBean) {
                    if (data.workId == workId) {
                        if (type == 1) {
                            data.state = 2
                            notifyItemChanged(i)
                        } else {
                            dataList?.removeAt(i)
                            notifyItemRemoved(i)
                        }
                        return
                    }
                }
            }
        }
    }

    fun onRefreshByOpenWork(workId: String) {
        updateWorkState(workId, true)
    }

    fun onRefreshByCloseWork(workId: String) {
        updateWorkState(workId, false)
    }

    /**
     * Ignored entirely when the pre-download flag is off. Otherwise the text is stored even if no
     * row matches, and only the last matching row is redrawn.
     */
    fun updatePreDownloadInfo(workId: String, preDownloadInfo: String?) {
        if (!isShowPreDownloadInfo) return
        preDownloadInfoMap[workId] = preDownloadInfo
        dataList?.run {
            if (this.isEmpty()) {
                return
            }
            for (i in size - 1 downTo 0) {
                val itemEntity = this[i]
                val data = itemEntity.data
                if (itemEntity.type == ItemEntity.Type.TYPE_WORK_LIST_ITEM && data is HomeWorkListBean) {
                    if (data.workId == workId) {
                        notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    /**
     * Sets openState to 1 when opening or 2 when closing, the same values setData checks. Closing
     * also clears timingOpenTime, which hides the scheduled-open clock icon because setData shows
     * it only when that time is above 0.
     */
    private fun updateWorkState(workId: String, isOpenWork: Boolean) {
        dataList?.run {
            if (this.isEmpty()) {
                return
            }
            for (i in size - 1 downTo 0) {
                val itemEntity = this[i]
                val data = itemEntity.data
                if (itemEntity.type == ItemEntity.Type.TYPE_WORK_LIST_ITEM && data is HomeWorkListBean) {
                    if (data.workId == workId) {
                        data.openState = if (!isOpenWork) 2 else 1
                        if (!isOpenWork) {
                            data.timingOpenTime = 0L
                        }
                        notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    /**
     * Swaps in the caller's bean for the first matching row in forward order; it neither saves nor
     * re-sorts.
     */
    fun updateWork(bean: HomeWorkListBean) {
        dataList?.forEachIndexed { index, itemEntity ->
            if (itemEntity.type == ItemEntity.Type.TYPE_WORK_LIST_ITEM && itemEntity.data is HomeWorkListBean) {
                val data = itemEntity.data as HomeWorkListBean
                if (data.workId == bean.workId) {
                    itemEntity.data = bean
                    notifyItemChanged(index)
                    return
                }
            }
        }
    }

    /**
     * Stores the scheduled open time for the last matching row. setData shows the clock only while
     * this is above 0 and the work is closed (openState 2).
     */
    fun onRefreshOpenWorkTime(workId: String, openWorkTime: Long) {
        dataList?.run {
            if (this.isEmpty()) {
                return
            }
            for (i in size - 1 downTo 0) {
                val itemEntity = this[i]
                val data = itemEntity.data
                if (itemEntity.type == ItemEntity.Type.TYPE_WORK_LIST_ITEM && data is HomeWorkListBean) {
                    if (data.workId == workId) {
                        data.timingOpenTime = openWorkTime
                        notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }

    /**
     * The view type is the ordinal of the entity's Type. A null type yields -1, which
     * onCreateViewHolder rejects by throwing.
     */
    override fun getItemViewType(position: Int): Int {
        dataList?.run {
            val entity = this[position]
            return entity.type?.ordinal ?: -1
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Work rows get a holder that receives every adapter listener at creation time; re-binding
        // never refreshes them.
        return if (viewType == ItemEntity.Type.TYPE_WORK_LIST_ITEM.ordinal) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_work_list, parent, false)
            val itemHolder = ItemHolder(view, isSupportWorkBatchOperate)
            itemHolder.onDeleteListener = onDeleteListener
            itemHolder.onCallbackOpenTimeListener = onCallbackOpenTimeListener
            itemHolder.onCallbackOpenWorkIdListener = onCallbackOpenWorkIdListener
            itemHolder.onWorkSwitchListener = onWorkSwitchListener
            itemHolder.onCancelExamListener = onCancelExamListener
            itemHolder.onSetTopStateListener = onSetTopStateListener
            itemHolder.onUpdateExamItem = onUpdateExamItemListener
            itemHolder.onRemoveItemListener = onRemoveItemListener
            itemHolder.onClickWorkItemListener = onClickWorkItemListener
            itemHolder.onCallBack = onCallBack
            itemHolder
        } else if (viewType == ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_work_load_more, parent, false)
            // The footer holder gets only the load-more listener.
            val loadMoreHolder = LoadMoreHolder(view)
            loadMoreHolder.setListener(onLoadMoreListener)
            loadMoreHolder
        } else {
            // Any view type other than the two known ordinals ends here, including the -1 from
            // getItemViewType.
            throw TypeNotPresentException("未知类型异常", null)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class picks the branch, and the data class must also match; a mismatch binds
        // nothing and leaves the recycled views unchanged.
        val itemEntity = dataList?.get(position)
        val data = itemEntity?.data
        if (holder is LoadMoreHolder) {
            if (data is Process) {
                holder.setData(data)
            }
        } else if (holder is ItemHolder && data is HomeWorkListBean) {
            // Pre-download text is looked up by workId only when the flag is on; otherwise null is
            // passed, and setData shows it as empty.
            holder.setData(data, if (isShowPreDownloadInfo) preDownloadInfoMap[data.workId] else null)
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    /**
     * Footer row that shows the Process state and starts the next page load on tap.
     */
    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pbLoading: ProgressBar? = itemView.findViewById(LoginR.id.pb_loading)
        private val tvMessage: TextView? = itemView.findViewById(LoginR.id.tv_message)
        /**
         * Set by setData during binding; the click handler reads it to decide whether a load may
         * start.
         */
        private lateinit var process: Process
        private var onLoadMoreListener: IOnLoadMoreListener? = null

        init {
            // A tap starts loading only from SHOW_IN_TWO_WEEKS or CLICK_LOAD. It switches the
            // state to LOADING locally, so repeat taps do nothing until addAll rebinds a new
            // footer; taps in LOADING or NO_MORE are ignored.
            itemView.shakeClickNoMsg {
                when (process) {
                    Process.SHOW_IN_TWO_WEEKS, Process.CLICK_LOAD -> {
                        process = Process.LOADING
                        tvMessage?.setText(process.value)
                        pbLoading?.visible()
                        onLoadMoreListener?.onLoadMore()
                    }
                    else -> {}
                }
            }
        }

        /**
         * Text and spinner follow the state: the trailing arrow drawable shows only for
         * SHOW_IN_TWO_WEEKS, and the progress bar shows only for LOADING.
         */
        fun setData(process: Process) {
            this.process = process
            tvMessage?.setText(process.value)
            tvMessage?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    if (process == Process.SHOW_IN_TWO_WEEKS) R.drawable.ic_work_list_more else 0, 0)
            pbLoading?.visibility = if (process === Process.LOADING) View.VISIBLE else View.GONE
        }

        fun setListener(listener: IOnLoadMoreListener?) {
            onLoadMoreListener = listener
        }
    }

    /**
     * Holder for one work or exam row. Its views are looked up once; setData re-applies each one's
     * visibility on every bind, because recycled rows keep whatever the previous bean set.
     */
    class ItemHolder(itemView: View, isSupportWorkBatchOperate: Boolean) : RecyclerView.ViewHolder(itemView) {

        val swipeItemLayout: SwipeMenuLayout? = itemView.findViewById(R.id.swipe_item_layout)
        private val llWorkListItem: LinearLayout? = itemView.findViewById(R.id.llWorkListItem)
        private val tvWrongTopicTag: TextView? = itemView.findViewById(R.id.tvWrongTopicTag)
        private val tvPaper: TextView? = itemView.findViewById(R.id.tv_paper)
        private val tvName: TextView? = itemView.findViewById(R.id.tv_name)
        private val tvPostscript: TextView? = itemView.findViewById(R.id.tv_postscript)
        private val tvTopicNum: TextView? = itemView.findViewById(R.id.tv_topic_num)
        private val tvGrading = itemView.findViewById<TextView>(R.id.tvGrading)
        private val tvAI = itemView.findViewById<TextView>(R.id.tv_AI)
        private val tvAnswerState: TextView? = itemView.findViewById(R.id.tv_answer_state)
        private val tvUpTo: TextView? = itemView.findViewById(R.id.tv_up_to)
        private val tvDate: TextView? = itemView.findViewById(R.id.tv_date)
        private val tvTime: TextView? = itemView.findViewById(LoginR.id.tv_time)
        private val tvDoneCount: TextView? = itemView.findViewById(R.id.tv_done_count)
        private val tvTotalCount: TextView? = itemView.findViewById(R.id.tv_total_count)
        private val tvExamDetail = itemView.findViewById<TextView>(R.id.tv_exam_deatil)
        private val tvUncorrectedCount: TextView? = itemView.findViewById(R.id.tv_uncorrected_count)
        private val tvUnrevisedCount: TextView? = itemView.findViewById(R.id.tv_unrevised_count)
        private val tvWorkDownload: TextView? = itemView.findViewById(R.id.tvWorkDownload)
        private val ivSwitch: ImageView? = itemView.findViewById(R.id.iv_switch)
        private val timeClock: ImageView? = itemView.findViewById(R.id.time_clock)
        private val tvTimeLimit: TextView? = itemView.findViewById(R.id.tv_time_limit)
        private val tvAnswerSheet: TextView? = itemView.findViewById(R.id.tv_answer_sheet)
        private val tvPreDownloadInfo: TextView? = itemView.findViewById(R.id.tv_pre_download_info)

        private val cancelExam: TextView? = itemView.findViewById(R.id.cancelExam)
        private val exitCancelExam: TextView? = itemView.findViewById(R.id.exitExam)
        private val examStatus: ImageView? = itemView.findViewById(R.id.examStatus)
        private val tvOnlineExamTag: TextView? = itemView.findViewById(R.id.tvOnlineExamTag)
        private val timeOpen: TextView? = itemView.findViewById(R.id.tv_timeOpen)
        private val tvSetTop: TextView? = itemView.findViewById(R.id.topState)
        private val tvCancelTop: TextView? = itemView.findViewById(R.id.cancelTopState)
        /**
         * Also stores the running CountDownTimer in its tag, so a later bind can find and cancel
         * it.
         */
        internal val examStatusText: TextView? = itemView.findViewById(R.id.examStatusText)

        private val delete: TextView? = itemView.findViewById(PlayerR.id.tv_delete)
        private val classes: FontAdjustTextView? = itemView.findViewById(R.id.classes)

        var onDeleteListener: IOnDeleteListener? = null
        var onWorkSwitchListener: IOnWorkSwitchListener? = null
        var onCallbackOpenTimeListener: DefineOpenTimeDialog.OnCallbackOpenTimeListener? = null
        var onCallbackOpenWorkIdListener: IOnWorkTimeOpenListener? = null
        var onSetTopStateListener: IOnSetTopListener? = null
        var onCancelExamListener: IOnCancelExamListener? = null
        var onUpdateExamItem: IOnUpdateExamItemListener? = null
        var onClickWorkItemListener: IOnClickWorkItemListener? = null
        var onRemoveItemListener: IOnRemoveItemListener? = null
        /**
         * Assigned at the start of setData; every click handler reads this field when clicked, so
         * it acts on the bean most recently bound.
         */
        internal lateinit var bean: HomeWorkListBean

        var onCallBack: CallBack? = null

        /**
         * Points at the most recently started countdown, either to exam start or to exam end.
         */
        var countDownTimer: CountDownTimer? = null
        /**
         * Set through setKeyword and kept across rebinds; while it is non-empty, setData
         * highlights it in the name.
         */
        private var keyWord: String? = null

        init {
            itemView.findViewById<LinearLayout?>(R.id.llWorkListItem)?.shakeClickNoMsg {
                // AI works go to the statistics page instead of the regular item page.
                if (bean.isAIWork) {
                    WorkListItemClickManager.onClickWorkStatistics(it.context, bean)
                } else {
                    WorkListItemClickManager.onClickWorkItem(it.context, bean)
                }
            }

            itemView.findViewById<TextView?>(R.id.tv_delete)?.shakeClickNoMsg {
                if (bean.isExam()) {
                    // An exam needs two confirmations, and type 3 is what lets the second one call
                    // deleteWork.
                    showConfirmInfoDialog(R.string.delete_work, R.string.delet_exam_tip_one,
                            R.string.delet_exam_tip_two, R.string.delete_work, R.string.sure_delete,
                            3)
                } else {
                    // 删除作业
                    var isDeleteHoliday = true
                    // A work with workFlag 3 always gets the single confirm. For any other flag,
                    // the single confirm is used only when handIn is 0 or less.
                    if (bean.workFlag != 3) {
                        // 已有提交时需多次确认
                        isDeleteHoliday = bean.handIn <= 0
                    }
                    // For example, workFlag 1 with handIn 4 skips the single confirm and goes
                    // through showDeleteNext1, 2 and 3 before deleteWork is called.
                    if (isDeleteHoliday) {
                        CommonUtil.showNoTitleTipDialog(itemView.context, R.string.delete_the_job,
                                R.string.dialog_confirm_delete, R.color.red_f83f40, R.string.cancel,
                                R.color.gray, object : BaseCustomDialog.DialogCommonListener() {
                            override fun onClickConfirm() {
                                onDeleteListener?.deleteWork(bean.isExam(), bean.workId)
                            }
                        })
                    } else {
                        showDeleteNext1Dialog()
                    }
                }
            }

            itemView.findViewById<LinearLayout?>(R.id.ll_statistics)?.shakeClickNoMsg {
                WorkListItemClickManager.onClickWorkStatistics(it.context, bean)
            }

            // The switch's selected state is set from openState == 1 in setData, so a selected
            // switch means the work is open and a tap asks to close it.
            itemView.findViewById<ImageView?>(R.id.iv_switch)?.shakeClickNoMsg {
                if (it.isSelected) {
                    onWorkSwitchListener?.closeWork(bean.workId)
                } else {
                    onWorkSwitchListener?.openWork(bean.workId)
                }
            }

            itemView.findViewById<TextView?>(R.id.tv_postscript)?.shakeClickNoMsg {
                // With no sheet images, the postscript text appears in a plain dialog; otherwise
                // the image viewer opens at index 0 with the name and postscript.
                if (Utils.isListEmpty(bean.sheetImgs())) {
                    CommonUtil.showPostiveTipDialog(it.context, R.string.postscript, bean.postscript,
                            R.string.close, 0, null)
                } else {
                    ReviewImageAct.toReviewImage(it.context, 0, bean.sheetImgs(), bean.name, bean.postscript)
                }
            }

            // AI works again go to statistics; otherwise the click manager also gets the item
            // listener, which offers getUnCorrectionStudents.
            itemView.findViewById<TextView?>(R.id.tv_uncorrected_count)?.shakeClickNoMsg {
                if (bean.isAIWork) {
                    WorkListItemClickManager.onClickWorkStatistics(it.context, bean)
                } else {
                    WorkListItemClickManager.onClickWorkUncorrectedCount(it.context, bean,
                            onClickWorkItemListener)
                }
            }

            // 成绩详情
            itemView.findViewById<TextView?>(R.id.tv_exam_deatil)?.shakeClickNoMsg {
                WorkListItemClickManager.onClickExamDetail(it.context, bean, onClickWorkItemListener)
            }

            itemView.findViewById<TextView?>(R.id.tv_unrevised_count)?.shakeClickNoMsg {
                WorkListItemClickManager.onClickWorkUnrevisedCount(it.context, bean)
            }

            // 定时开启
            itemView.findViewById<TextView?>(R.id.tv_timeOpen)?.shakeClickNoMsg {
                // The workId is reported first. The dialog's result then goes to
                // onCallbackOpenTimeListener, which is not given the workId, so the host has to
                // connect the two calls.
                onCallbackOpenWorkIdListener?.timeOpenWork(bean.workId)
                // 获取定时开放作业的时间
                val fragmentActivity = itemView.context as? FragmentActivity
                // This is null when the item's context is not a FragmentActivity, and that null is
                // still passed to show.
                val fm = fragmentActivity?.supportFragmentManager
                // The choices are built from the deadline and any current scheduled time, and the
                // same two values preset the dialog.
                val openTimeBeanList = DateUtils.getInstance().initOpenTimeList(bean.uptoTime,
                        bean.timingOpenTime)
                val openWorkTimeDialog = OpenWorkTimeDialog
                        .newInstance()
                        .setSubmitTime(bean.uptoTime)
                        .setOpenWorkTime(bean.timingOpenTime)
                        .setOpenTimeBeanList(openTimeBeanList)
                        .setOnCallbackOpenTime(onCallbackOpenTimeListener)
                openWorkTimeDialog.show(fm)
            }

            itemView.findViewById<TextView?>(R.id.devBatchOperate)?.let {
                // Visibility uses the flag captured when the adapter was built, while the click
                // re-reads DevUtils at tap time.
                it.visibility = if (isSupportWorkBatchOperate) View.VISIBLE else View.GONE
                it.shakeClickNoMsg {
                    if (DevUtils.isDevWorkBatchOperate()) {
                        (it.context as? Activity)?.let { act ->
                            Intent(act, DevWorkActivity::class.java).run {
                                // Opens the batch-operate screen for this work only when the
                                // item's context is an Activity.
                                act.startActivity(this.putExtra("KEY_WORK_ID", bean.workId))
                            }
                        }
                    }
                }
            }

            // 取消考试
            itemView.findViewById<TextView?>(R.id.cancelExam)?.shakeClickNoMsg {
                // Type 1 is the sponsor's cancel; the dialog receives type == 1 as its flag.
                cancelExam(type = 1)
            }

            // 退出考试
            itemView.findViewById<TextView?>(R.id.exitExam)?.shakeClickNoMsg {
                // Type 2 is a non-sponsor leaving the exam; the dialog receives false.
                cancelExam(type = 2)
            }

            // 置顶
            itemView.findViewById<TextView?>(R.id.topState)?.shakeClickNoMsg {
                // The host gets the whole bean and the requested state; the row shows the new
                // state only after the host updates data and rebinds.
                onSetTopStateListener?.setTopState(true, bean)
            }

            //取消置顶
            itemView.findViewById<TextView?>(R.id.cancelTopState)?.shakeClickNoMsg {
                onSetTopStateListener?.setTopState(false, bean)
            }

            itemView.findViewById<TextView?>(R.id.tvWorkDownload)?.shakeClickNoMsg {
                // Only holiday works show this button, as setData arranges.
                onClickWorkItemListener?.onWorkDownload(bean)
            }

            itemView.findViewById<TextView?>(R.id.tv_again_arrangement)?.shakeClickNoMsg {
                onCallBack?.againArrangement(bean)
            }

        }

        // 提示框
        private fun cancelExam(type: Int) {
            // CancelExamPromptListener is given the type and this holder, so it can read the bound
            // bean and the holder's listeners when the dialog returns.
            val examCancelPromptDialog = ExamCancelPromptDialog(itemView.context,
                    type == 1)
            examCancelPromptDialog.setIDialog(CancelExamPromptListener(type, this))
            examCancelPromptDialog.show()
        }

        /**
         * 删除二次弹框提示
         *
         * @param oneTipId         一次提示语
         * @param twoTipId         二次提示语
         * @param oneNegativeTextId 一次确认的文案
         * @param twoNegativeTextId 二次确认的文案
         */
        private fun showConfirmInfoDialog(titleId: Int, oneTipId: Int, twoTipId: Int, oneNegativeTextId: Int,
                                          twoNegativeTextId: Int, type: Int) {
            // Builds the first dialog now and the second only after the first is confirmed. Both
            // share the title and a gray cancel button, and deletion happens only when type is 3.
            BaseTipDialog.newInstance(itemView.context)
                    .setMainBodyRes(oneTipId)
                    .setTitleNameId(titleId)
                    .setNegativeTextId(R.string.cancel_delete_think_more)
                    .setNegativeButtonTextColor(R.color.gray)
                    .setPositiveButtonTextColor(R.color.red)
                    .setPostiveTextId(oneNegativeTextId)
                    .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                        override fun onClickConfirm() {
                            BaseTipDialog.newInstance(itemView.context)
                                    .setMainBodyRes(twoTipId)
                                    .setTitleNameId(titleId)
                                    .setNegativeTextId(R.string.cancel_delete_think_more)
                                    .setNegativeButtonTextColor(R.color.gray)
                                    .setPositiveButtonTextColor(R.color.red)
                                    .setPostiveTextId(twoNegativeTextId)
                                    .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                                        override fun onClickConfirm() {
                                            if (type == 3) {
                                                onDeleteListener?.deleteWork(bean.isExam(), bean.workId)
                                            }
                                        }
                                    })
                                    .showDialog()
                        }
                    }).showDialog()
        }

        /**
         * The keyword is not cleared by setData, so every later bind of this holder keeps
         * highlighting it until another value is set.
         */
        fun setKeyword(keyWord: String) {
            this.keyWord = keyWord
        }

        /**
         * 删除确认
         */
        private fun showDeleteNext1Dialog() {
            // Step one of three for a work that already has submissions; cancelling at any step
            // stops the chain without deleting.
            CommonUtil.showNoTitleTipDialog(itemView.context, R.string.delete_student_work,
                    R.string.move_out_bookshelf, R.color.red_f83f40, R.string.cancel,
                    R.color.gray, object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    showDeleteNext2Dialog()
                }
            })
        }

        /**
         * 删除确认2
         */
        private fun showDeleteNext2Dialog() {
            // Reached only by confirming step one.
            CommonUtil.showNoTitleTipDialog(itemView.context, R.string.delete_student_work_1,
                    R.string.dialog_confirm_delete, R.color.red_f83f40, R.string.cancel,
                    R.color.gray, object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    showDeleteNext3Dialog()
                }
            })
        }

        /**
         * 删除确认3
         */
        private fun showDeleteNext3Dialog() {
            // Only confirming this third dialog calls deleteWork.
            CommonUtil.showNoTitleTipDialog(itemView.context, R.string.delete_student_work_2,
                    R.string.inist_delete, R.color.red_f83f40, R.string.cancel,
                    R.color.gray, object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    onDeleteListener?.deleteWork(bean.isExam(), bean.workId)
                }
            })
        }

        fun setData(bean: HomeWorkListBean, preDownloadInfo: String?) {
            // Stored first so that click handlers and timer callbacks read this bean.
            this.bean = bean
            // Re-enabled on every bind because the workbook branches below turn swipe off on rows
            // that may later be reused for other works.
            swipeItemLayout?.setSwipeEnable(true)
            // A null value shows as empty, so text from a recycled row never carries over.
            tvPreDownloadInfo?.text = preDownloadInfo ?: ""
            classes?.text = bean.classListText
            tvTime?.gone()
            tvOnlineExamTag?.gone()
            if (!keyWord.isNullOrEmpty()) {
                // While a keyword is set, the name is drawn with it highlighted; otherwise the
                // plain name is used, and a null name becomes empty.
                tvName?.text = keyWord?.let { CommonUtil.highLightKeyWord(bean.name, it) }
            } else {
                tvName?.text = bean.name ?: ""
            }
            // Deadline texts are cleared here and refilled only by the workFlag branches that show
            // a date.
            tvUpTo?.text = ""
            tvDate?.text = ""

            tvTime?.text = ""
            tvTopicNum?.text = String.format("%s题", bean.topicNum.toString())
            tvDoneCount?.text = bean.handIn.toString()
            // The submitted count turns green only when someone has submitted and the work is open
            // (openState 1); otherwise it is gray.
            tvDoneCount?.setTextColor(ContextCompat.getColor(itemView.context,
                    if (bean.handIn <= 0 || bean.openState != 1) R.color.gray_98 else R.color.green_44B08F))
            tvTotalCount?.text = String.format(Locale.getDefault(), "/%d", bean.handInNum)
            if (bean.showExamDetail()) {
                tvExamDetail.visibleView()
            } else {
                tvExamDetail.goneView()
            }
            // Works that canCorrect show a batch-correct label, and its selected state follows
            // unExamCorrectNum. Other works show their unCorrectNum; for example, 3 with openState
            // 2 shows the count but is not selected.
            tvUncorrectedCount?.text = if (bean.canCorrect())
                "统批" else String.format(Locale.getDefault(), "未批 %d", bean.unCorrectNum)
            tvUncorrectedCount?.isSelected =
                    ((if (bean.canCorrect()) bean.unExamCorrectNum > 0 else bean.unCorrectNum > 0) && bean.openState == 1)
            // Holiday works show the download button instead of the unrevised count.
            if (bean.isHolidayWork) {
                //假期作业
                tvUnrevisedCount?.gone()
                tvWorkDownload?.visible()
            } else {
                if (bean.studentCorrect == 1) {
                    tvUnrevisedCount?.visible()
                } else {
                    tvUnrevisedCount?.gone()
                }
                tvWorkDownload?.gone()
                tvUnrevisedCount?.text = String.format(Locale.getDefault(),
                        "未批订 %d", bean.emendNum)
                tvUnrevisedCount?.isSelected = (bean.emendNum > 0 && bean.openState == 1)
            }
            var postscript = ""
            // Whitespace-only postscripts count as empty, so no prefix label is shown.
            if (bean.postscript != null && bean.postscript!!.trim().isNotEmpty()) {
                postscript = "附言:" + bean.postscript
            }
            tvPostscript?.text = postscript
            setPostscriptDrawable(bean)

            tvAnswerState?.text = if (bean.answerType == 1) "答案开" else "答案关"
            ivSwitch?.isSelected = bean.openState == 1

            // 关闭状态下的选中样式
            tvName?.isSelected = bean.openState != 1
            tvAnswerSheet?.isSelected = bean.openState != 1
            tvTimeLimit?.isSelected = bean.openState != 1
            tvWrongTopicTag?.isSelected = bean.openState != 1
            // Reset on every bind; only the workFlag 4 branch turns the answer-sheet icon back on.
            showAnswerSheetIcon(false)

            // This sets the tag, counts and date by workFlag. Blocks further down (timed open,
            // exam, workbook, top state, AI) run later and override some of these views, so their
            // order matters.
            when (bean.workFlag) {
                1 -> {
                    tvWrongTopicTag?.gone()
                    tvPaper?.gone()

                    // The uncorrected count shows only when the bean allows it; the unrevised
                    // count shows only for non-holiday works with student revision on.
                    if (bean.showUnCorrect()) {
                        tvUncorrectedCount?.visible()
                    } else {
                        tvUncorrectedCount?.gone()
                    }
                    if (!bean.isHolidayWork) {
                        if (bean.studentCorrect == 1) {
                            tvUnrevisedCount?.visible()
                        }
                    }

                    // A deadline of 0 or less hides the whole date line.
                    if (bean.uptoTime > 0) {
                        tvUpTo?.visible()
                        tvDate?.visible()
                        tvUpTo?.text = "截止"
                        tvDate?.text = String.format("%s %s",
                                CommonUtil.convertDate(bean.uptoTime), CommonUtil.convertDayDate(bean.uptoTime))
                    } else {
                        tvUpTo?.gone()
                        tvTime?.gone()
                        tvDate?.gone()
                    }
                }
                2 -> {
                    //显示错题标签
                    tvWrongTopicTag?.visible()
                    tvPaper?.gone()

                    if (bean.showUnCorrect()) {
                        tvUncorrectedCount?.visible()
                    } else {
                        tvUncorrectedCount?.gone()
                    }
                    if (!bean.isHolidayWork) {
                        if (bean.studentCorrect == 1) {
                            tvUnrevisedCount?.visible()
                        }
                    }

                    if (bean.uptoTime > 0) {
                        tvUpTo?.visible()
                        tvDate?.visible()
                        tvUpTo?.text = "截止"
                        tvDate?.text = String.format("%s %s", CommonUtil.convertDate(bean.uptoTime),
                                CommonUtil.convertDayDate(bean.uptoTime))
                    } else {
                        tvUpTo?.gone()
                        tvTime?.gone()
                        tvDate?.gone()
                    }
                }
                3 -> {
                    //公布答案
                    tvWrongTopicTag?.gone()
                    tvPaper?.visible()

                    //未批，未订
                    tvUncorrectedCount?.gone()
                    tvUnrevisedCount?.gone()

                    // A publish time of 0 or less means answers are published by hand, so only the
                    // date text is shown, with that label.
                    if (bean.publishTime <= 0) {
                        //手动公布答案
                        tvUpTo?.gone()
                        tvDate?.visible()
                        tvDate?.text = "手动公布答案"
                    } else {
                        tvUpTo?.visible()
                        tvDate?.visible()
                        tvUpTo?.text = "公布答案"
                        tvDate?.text = String.format("%s %s", CommonUtil.convertDate(bean.publishTime),
                                CommonUtil.convertDayDate(bean.publishTime))
                    }
                }
                4 -> {
                    //显示答题卡图标
                    showAnswerSheetIcon(true)
                    tvWrongTopicTag?.gone()
                    tvPaper?.gone()

                    // For answer-sheet works the uncorrected count is always shown, without
                    // checking showUnCorrect.
                    tvUncorrectedCount?.visible()
                    tvUnrevisedCount?.gone()

                    if (bean.uptoTime > 0) {
                        tvUpTo?.visible()
                        tvDate?.visible()
                        tvUpTo?.text = "截止"
                        tvDate?.text = String.format("%s %s", CommonUtil.convertDate(bean.uptoTime),
                                CommonUtil.convertDayDate(bean.uptoTime))
                    } else {
                        tvUpTo?.gone()
                        tvTime?.gone()
                        tvDate?.gone()
                    }
                }
                else -> {
                    tvWrongTopicTag?.gone()
                    tvPaper?.gone()
                    tvUncorrectedCount?.gone()
                    tvUnrevisedCount?.gone()
                    tvUpTo?.gone()
                    tvTime?.gone()
                    tvDate?.gone()
                }

            }

            // 是否定时开放作业
            if (bean.uptoTime > DateUtils.getInstance().nowTime && bean.openState == 2 && bean.workFlag != 3
                    && !bean.isOnlyWorkBook) {
                // 未到截止时间且作业关闭时才能显示定时开放
                // workFlag 为 3 和实体练习不显示
                timeOpen?.visible()
            } else {
                timeOpen?.gone()
            }

            // The clock needs a scheduled time, and updateWorkState clears that time when the work
            // is closed through the adapter.
            if (bean.timingOpenTime > 0 && bean.openState == 2 && !bean.isOnlyWorkBook) {
                // 作业关闭，有定时开放时间的时候才显示
                timeClock?.visible()
            } else {
                timeClock?.gone()
            }

            // 是否显示限时作业，实体练习不显示限时
            if (bean.limitTime != null && bean.limitTime != 0 && !bean.isOnlyWorkBook) {
                tvTimeLimit?.visible()
            } else {
                tvTimeLimit?.gone()
            }

            // 统一处理是否是在线正式考试
            if (bean.isExam()) {
                if (bean.isExamSheet()) {
                    tvUnrevisedCount?.gone()
                }
                // 限时
                tvTimeLimit?.gone()
                // 截止日期
                tvUpTo?.gone()
                tvTime?.gone()
                tvDate?.gone()

                // 状态开关
                ivSwitch?.gone()

                // 显示取消考试和退出考试按钮
                if (bean.isSponsor()) {
                    cancelExam?.visible()
                    exitCancelExam?.gone()
                } else {
                    exitCancelExam?.visible()
                    cancelExam?.gone()
                }

                examStatus?.visible()
                examStatusText?.visible()

                // A recycled holder may still run a timer from its last bind; it is cancelled so
                // it cannot write into, or finish for, the newly bound exam.
                if (examStatusText?.tag != null && examStatusText.tag is CountDownTimer) {
                    (examStatusText.tag as? CountDownTimer)?.cancel()
                }

                // 按考试阶段显示状态
                when (bean.examStep) {
                    // Not started. If the start is within the hour and still ahead, a per-second
                    // countdown runs; otherwise a static date range is shown.
                    1 -> {
                        delete?.gone()
                        examStatusText?.setTextColor(ContextCompat.getColor(itemView.context,
                                R.color.color_666666))
                        examStatus?.setImageResource(R.mipmap.biaoqian_3)
                        if (GetTimeUtil.isInOneHour(bean.startTime)) {
                            examStatusText?.visible()
                            if (bean.startTime > CalTimeUtil.currentTime) {
                                // Runs from now until the start, ticking every 1000 ms; a start 40
                                // minutes away gives 2,400,000 ms. The timer is also stored in the
                                // view tag so the next bind can cancel it.
                                countDownTimer = object : CountDownTimer(bean.startTime - CalTimeUtil.currentTime, 1000) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        examStatusText?.text = ExamTimeUtils.getExamStatusText(millisUntilFinished, false)
                                    }

                                    override fun onFinish() {
                                        // When the countdown ends, the host is asked to move this
                                        // work to step 2. The workId comes from the holder's bean
                                        // field at finish time.
                                        onUpdateExamItem?.updateExamStatus(bean.workId, 2)
                                    }
                                }
                                countDownTimer?.start()
                                examStatusText?.tag = countDownTimer
                            } else {
                                // The start has already passed while examStep still says 1, so no
                                // countdown is started.
                                countDownTimer?.cancel()
                            }
                        } else {
                            examStatusText?.visible()
                            setExamCountText(examStatusText, bean.startTime, bean.endTime, false)
                        }
                    }
                    // In progress: red text and a countdown to the end time, set up by
                    // setExamCountText with isStarted true.
                    2 -> {
                        examStatusText?.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_FF3C34))
                        // 进行中
                        delete?.gone()
                        examStatus?.setImageResource(R.mipmap.biaoqian_1)
                        examStatusText?.visible()
                        setExamCountText(examStatusText, bean.startTime, bean.endTime, true)
                    }
                    // Ended: static range text, the delete option is shown again, and both cancel
                    // and exit are hidden.
                    3 -> {
                        // 已经结束
                        examStatusText?.visible()
                        examStatusText?.setTextColor(ContextCompat.getColor(itemView.context,
                                R.color.text_aa))
                        setExamCountText(examStatusText, bean.startTime,
                                bean.endTime, false)
                        delete?.visible()
                        examStatus?.setImageResource(R.mipmap.biaoqian_2)
                        cancelExam?.gone()
                        exitCancelExam?.gone()
                    }
                }
                // 已取消
                if (bean.isExamCancel()) {
                    if (examStatusText?.tag != null && examStatusText.tag is CountDownTimer) {
                        (examStatusText.tag as CountDownTimer).cancel()
                    }
                    examStatusText?.visible()
                    examStatusText?.setTextColor(ContextCompat.getColor(itemView.context,
                            R.color.text_aa))
                    // The text is the weekday of the start, then start and end times, always in
                    // that one format whatever the date.
                    examStatusText?.text = GetTimeUtil.getTimeWeek(bean.startTime) + " " + GetTimeUtil.getHourDay(bean.startTime) +
                            " - " + GetTimeUtil.getHourDay(bean.endTime)
                    delete?.visible()
                    examStatus?.setImageResource(R.mipmap.biaoqian_4)

                    cancelExam?.gone()
                    exitCancelExam?.gone()
                    tvCancelTop?.gone()
                    tvSetTop?.gone()
                }
            } else {
                // 非考试
                if (bean.isOnlyWorkBook) {
                    //实体练习
                    if (bean.uptoTime > 0) {
                        tvUpTo?.visible()
                        tvDate?.visible()
                    } else {
                        tvUpTo?.gone()
                        tvTime?.gone()
                        tvDate?.gone()
                    }
                    // Workbook practices cannot be deleted or swiped. Offline ones also lose the
                    // date line, the switch and both counts.
                    delete?.gone()
                    swipeItemLayout?.setSwipeEnable(false)
                    if (bean.isWorkBookOffline) {
                        tvUpTo?.gone()
                        tvDate?.gone()
                        tvTime?.gone()
                        ivSwitch?.gone()
                        tvUnrevisedCount?.gone()
                        tvUncorrectedCount?.gone()
                    }
                } else if (bean.isNormalBook && bean.isWorkBookOffline) {
                    //作业本离线测验
                    ivSwitch?.gone()
                    tvUpTo?.gone()
                    tvDate?.gone()
                    delete?.gone()
                    swipeItemLayout?.setSwipeEnable(false)
                    tvUnrevisedCount?.gone()
                    tvUncorrectedCount?.gone()
                } else {
                    // Ordinary works restore the controls that earlier binds of this holder may
                    // have hidden.
                    swipeItemLayout?.setSwipeEnable(true)
                    ivSwitch?.visible()
                    tvUpTo?.visible()
                    tvDate?.visible()
                    delete?.visible()
                }
                (examStatusText?.tag as? CountDownTimer)?.cancel()
                examStatus?.gone()
                examStatusText?.gone()

                cancelExam?.gone()
                exitCancelExam?.gone()
            }


            // Top-state styling runs after the exam block. A cancelled exam that is still set top
            // therefore shows the cancel-top button again, because that branch does not check
            // cancellation.
            if (bean.isExam()) {
                tvAnswerState?.gone()
                tvOnlineExamTag?.visible()
                if (bean.isSetTop()) {
                    // 置顶的背景，置顶，取消置顶
                    llWorkListItem?.setBackgroundColor(Color.parseColor("#FAFAFA"))
                    tvSetTop?.gone()
                    tvCancelTop?.visible()
                } else {
                    // 未置顶的背景，置顶，取消置顶
                    llWorkListItem?.setBackgroundColor(-0x1)
                    if (bean.isExamCancel()) { //取消考试没有置顶
                        tvSetTop?.gone()
                        tvCancelTop?.gone()
                    } else {
                        tvSetTop?.visible()
                        tvCancelTop?.gone()
                    }
                }
            } else {
                tvOnlineExamTag?.gone()
                tvAnswerState?.visible()
                // 普通作业和答题卡作业才能置顶
                if (bean.isOnlyNormalWorkOrSheetWork) {
                    if (bean.isSetTop()) {
                        // 置顶
                        llWorkListItem?.setBackgroundColor(Color.parseColor("#FAFAFA"))
                        tvSetTop?.gone()
                        tvCancelTop?.visible()
                    } else {
                        // 未置顶
                        llWorkListItem?.setBackgroundColor(-0x1)
                        tvSetTop?.visible()
                        tvCancelTop?.gone()
                    }
                } else {
                    // 未置顶
                    llWorkListItem?.setBackgroundColor(-0x1)
                    tvSetTop?.gone()
                    tvCancelTop?.gone()
                }
            }

            // 只显示实体练习的批改提示
            if (bean.isOnlyWorkBook) {
                // The grading hint appears only for workbook practices.
                tvGrading.visibleView()
            } else {
                tvGrading.goneView()
            }

            // Runs last, so for AI works it hides the unrevised count and topic count even if
            // earlier branches showed them.
            if (bean.isAIWork) {
                tvUnrevisedCount?.gone()
                // AI 作业不显示题量
                tvTopicNum?.gone()
                tvAI.visibleView()
            } else {
                tvAI.goneView()

                tvTopicNum?.visible()
            }
        }

        /**
         * Before the start, the text depends on the date: a day this week other than today shows
         * the weekday and time range, today shows the today label with the range, and any other
         * date shows GetTimeUtil's date text. Once started, a countdown to the end runs.
         */
        private fun setExamCountText(examStatusText: TextView?, startTime: Long, endTime: Long, isStarted: Boolean) {
            var dateText = ""
            if (!isStarted) {
                // 未开始
                if (GetTimeUtil.isThisWeek(startTime)) {
                    if (!GetTimeUtil.isToday(startTime)) {
                        // 显示本周
                        dateText = GetTimeUtil.getTimeWeek(startTime) + " " + GetTimeUtil.getHourDay(startTime) +
                                " - " + GetTimeUtil.getHourDay(endTime)
                        examStatusText?.text = dateText
                    } else {
                        // 今天
                        dateText = "今天 " + GetTimeUtil.getHourDay(startTime) + " - " + GetTimeUtil.getHourDay(endTime)
                        examStatusText?.text = dateText
                    }
                } else {
                    // 显示日期
                    dateText = GetTimeUtil.getDateText(startTime)
                    examStatusText?.text = dateText
                }
            } else {
                // 已开始，倒计时
                if (endTime > CalTimeUtil.currentTime) {
                    // Replaces the countDownTimer field and ticks every 1000 ms until the end; the
                    // tag is updated so the next bind can cancel it.
                    countDownTimer = object : CountDownTimer(endTime - CalTimeUtil.currentTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            dateText = ExamTimeUtils.getExamStatusText(millisUntilFinished, true)
                            examStatusText?.text = dateText
                        }

                        override fun onFinish() {
                            // At the end, the host is asked to move this work to step 3.
                            onUpdateExamItem?.updateExamStatus(bean.workId, 3)
                            countDownTimer?.cancel()
                        }
                    }
                    countDownTimer?.start()
                    examStatusText?.tag = countDownTimer
                } else {
                    // The end has already passed, so no countdown starts, and any timer the field
                    // still points to is cancelled.
                    countDownTimer?.cancel()
                }
            }
        }

        /**
         * 设置附言图标
         */
        private fun setPostscriptDrawable(bean: HomeWorkListBean) {
            // When sheet images exist, the picture icon is shown after the postscript; otherwise
            // the drawable is cleared so a recycled row does not keep it.
            if (!Utils.isListEmpty(bean.sheetImgs())) {
                val drawable = ContextCompat.getDrawable(XhTchApplication.getXhApplication(),
                        R.mipmap.zuoye_ic_pic)
                // setCompoundDrawables draws a drawable only with the bounds it has been given, so
                // the drawable's minimum size is set first.
                drawable?.setBounds(0, 0,
                        drawable.minimumWidth,
                        drawable.minimumHeight)
                tvPostscript?.compoundDrawablePadding = 6
                tvPostscript?.setCompoundDrawables(null, null, drawable, null)
            } else {
                tvPostscript?.setCompoundDrawables(null, null,
                        null, null)
            }
        }

        /**
         * 显示答题卡icon
         */
        private fun showAnswerSheetIcon(answerSheet: Boolean) {
            // Uses GONE rather than INVISIBLE, so the icon takes no space when hidden.
            tvAnswerSheet?.visibility = if (answerSheet) View.VISIBLE else View.GONE
        }

    }

    /**
     * Called by the footer only when a tap moves it from SHOW_IN_TWO_WEEKS or CLICK_LOAD to
     * LOADING; the host is expected to answer with addAll.
     */
    interface IOnLoadMoreListener {
        fun onLoadMore()
    }

    /**
     * Called only after the user confirms deletion, one, two or three times depending on work type
     * and submissions.
     */
    interface IOnDeleteListener {
        fun deleteWork(isExam: Boolean, workId: String)
    }

    /**
     * The switch's selected state picks between the two: closeWork when open, openWork when
     * closed.
     */
    interface IOnWorkSwitchListener {
        fun openWork(workId: String)
        fun closeWork(workId: String)
    }

    /**
     * Called with the workId before the open-time dialog is shown.
     */
    interface IOnWorkTimeOpenListener {
        fun timeOpenWork(workId: String)
    }

    /**
     * Receives the whole bean and the requested pinned state.
     */
    interface IOnSetTopListener {
        fun setTopState(isSetTop: Boolean, work: HomeWorkListBean)
    }

    interface IOnCancelExamListener {
        fun cancelOrExitExam(isSponsor: Boolean, examId: String, workId: String)
    }

    /**
     * Called by the exam countdowns when they finish, with 2 when the start is reached and 3 when
     * the end is reached.
     */
    interface IOnUpdateExamItemListener {
        fun updateExamStatus(workId: String, type: Int)
    }

    interface IOnRemoveItemListener {
        fun removeItem(workId: String)
    }

    /**
     * onWorkDownload comes from the holiday-work download button; the listener is also handed to
     * WorkListItemClickManager for the count and detail clicks.
     */
    interface IOnClickWorkItemListener {
        fun getUnCorrectionStudents(work: HomeWorkListBean)
        fun onWorkDownload(work: HomeWorkListBean)
    }

    /**
     * Like the setters below, this takes effect only for holders created after the call.
     */
    fun onLoadMoreListener(listener: IOnLoadMoreListener?) {
        onLoadMoreListener = listener
    }

    fun onDeleteListener(listener: IOnDeleteListener?) {
        onDeleteListener = listener
    }

    fun onWorkSwitchListener(listener: IOnWorkSwitchListener?) {
        onWorkSwitchListener = listener
    }

    fun onOpenWorkTimeListener(listener: DefineOpenTimeDialog.OnCallbackOpenTimeListener) {
        onCallbackOpenTimeListener = listener
    }

    fun onOpenWorkTimeWorkIdListener(listener: IOnWorkTimeOpenListener) {
        onCallbackOpenWorkIdListener = listener
    }

    // 置顶监听
    fun onSetWorkTopListener(listener: IOnSetTopListener) {
        onSetTopStateListener = listener
    }

    // 取消考试监听
    fun onCancelExamListener(listener: IOnCancelExamListener) {
        onCancelExamListener = listener
    }

    // 移除item监听
    fun onRemoveListener(listener: IOnRemoveItemListener) {
        onRemoveItemListener = listener
    }

    fun setOnClickWorkItemListener(listener: IOnClickWorkItemListener) {
        onClickWorkItemListener = listener
    }

    fun setOnCallBack(listener: CallBack) {
        onCallBack = listener
    }

    fun onUpdateItemListener(listener: IOnUpdateExamItemListener) {
        onUpdateExamItemListener = listener
    }


    /**
     * Called from the row's again-arrangement view with the bound bean.
     */
    interface CallBack {
        // 重新安排
        fun againArrangement(work: HomeWorkListBean)
    }
}
