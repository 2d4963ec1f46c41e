/*
 * Shows a paged list of homework entries that ToArchivedPresenter loads, filtered by the work mode
 * and end time that the hosting ArchiveActivity supplies. initView wires pull-to-refresh and
 * load-more to the presenter. The presenter answers through bindDate or onLoadError, and bindDate
 * keeps the total and passes it on to the activity. onUserVisible either reports the stored total
 * again or reloads when the filters have changed. The nested Adapter draws each row and hands taps
 * to a lambda that opens a detail screen; every `as ArchiveActivity` cast throws if another
 * activity hosts this fragment.
 */
package com.xh.acldtch.module.minefragment.archive

import android.widget.TextView
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.base.adapter.BaseListClickLoadMoreAdapter
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.xh.acldtch.module.homework.utils.WorkListItemDecoration
import com.xh.acldtch.utils.CommonUtil
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible
import java.util.Locale

class ToArchivedFragment() : BaseFragment<ArchivedContract.View, ToArchivedPresenter>(), ArchivedContract.View {
    /**
     * Last total the presenter reported; it starts at 0 and lets onUserVisible report the count
     * again without reloading.
     */
    private var total = 0L

    /**
     * Built on first use in initView; because the listener goes through activity?.let, a tap that
     * arrives after the fragment is detached does nothing.
     */
    private val adapter:Adapter by lazy {
        /**
         * 作业被点击
         */
        val listener = { workId: String, bean: HomeWorkListBean ->
            activity?.let {
                // Answer-sheet work is opened by workVersion, scanWorkId and name, not by workId.
                if (bean.isSheetWork) {
                    /**
                     * 答题卡作业
                     */
                    RouteManager.toReviewAnswerSheetDetailAct(it, bean.workVersion, bean.scanWorkId, bean.name)
                } else {
                    // workId comes from the adapter, which passes an empty string when bean.workId
                    // is null.
                    RouteManager.toWorkTaskDetail(it, workId, bean)
                }
            }
            Unit
        }
        Adapter(listener)
    }

    /**
     * requireContext throws if the fragment is not attached, so this must first be read while
     * attached, as it is in initView.
     */
    private val emptyView by lazy{
        ExerciseEmptyView(requireContext()).apply {
            setTip("没有符合条件的作业")
        }
    }

    override fun initPresenter(): ToArchivedPresenter {
        return ToArchivedPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_archived
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
    }

    /**
     * Reloads with true, while the swipe listener passes false; onUserVisible calls this when the
     * filters have changed.
     */
    fun refresh(){
        presenter?.refresh(true)
    }

    override fun initView() {
        mRootView?.let { view ->
            view.findViewById<SwipeRefreshLayout?>(R.id.srlRefresh)?.let {
                it.setOnRefreshListener {
                   presenter?.refresh(false)
                }
            }

            view.findViewById<RecyclerView?>(R.id.rlList)?.let {
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
                it.addItemDecoration(WorkListItemDecoration())
                it.setHasFixedSize( true)
                // The empty view and load-more are set up before bindRecyclerView and before the
                // adapter is attached.
                adapter.setEmptyView(emptyView)
                // Load-more shares the same SwipeRefreshLayout as pull-to-refresh and asks the
                // presenter for the next page.
                adapter.initLoadMore(it.context,view.findViewById(R.id.srlRefresh)) {
                    presenter?.loadMore()
                }
                adapter.bindRecyclerView(it)
                it.adapter = adapter
                // Starts with an empty page marked as last; the presenter's bindDate replaces it.
                adapter.bindDate(true, ArrayList(), true)
            }
        }
    }

    fun toSubmit(){
        (presenter as ToArchivedPresenter).submit()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Example: presenter mode 2 and activity mode 2 means the stored total is reported again.
        // With activity mode 3 and end time 0, only the old total is reported. With activity mode
        // 3 and any other end time, the list reloads.
        val mode = (presenter as ToArchivedPresenter).mode
        if(mode==getWorkMode()){
            (activity as ArchiveActivity).setTotal(total)
        }else{
            if(0L==getEndTime()){
                (activity as ArchiveActivity).setTotal(total)
            }else{
                refresh();
            }
        }
    }

    override fun getBundleData() {
    }

    /**
     * The refresh flag tells the adapter whether to replace the list or append to it; the total is
     * stored for onUserVisible before it is shown.
     */
    override fun bindDate(refresh: Boolean, datas: List<HomeWorkListBean>, total:Long, isLast: Boolean) {
        adapter.bindDate(refresh, datas, isLast)
        this.total = total
        (activity as ArchiveActivity).setTotal(total)
    }

    override fun onLoadError(refresh: Boolean) {
        adapter.loadError(refresh, true)
    }

    /**
     * The presenter reads its filter values through these two getters, which come straight from
     * the activity.
     */
    override fun getWorkMode(): Int {
        return (activity as ArchiveActivity).getWorkMode()
    }

    override fun getEndTime(): Long {
        return (activity as ArchiveActivity).getEndTime()
    }

    override fun success() {
        (activity as ArchiveActivity).toFinishDialog()
    }

    /**
     * block can be replaced after construction; convert reads it at click time, so the newest
     * lambda is used.
     */
    class Adapter(block:(workId:String, bean:HomeWorkListBean) -> Unit) : BaseListClickLoadMoreAdapter<HomeWorkListBean>(R.layout.item_to_archived) {

        var block: (workId:String, bean:HomeWorkListBean) -> Unit = block
            set(value) {
                field = value
            }

        override fun convert(helper: BaseViewHolder, item: HomeWorkListBean) {
            helper.setText(R.id.tvTask, item.name ?:"")
            helper.setText(R.id.classes, item.classListText ?:"")
            // Example: topicNum 12 shows "12题".
            helper.setText(R.id.tv_topic_num, String.format("%s题", item.topicNum.toString()))
            // answerType 1 shows "答案开" and any other value shows "答案关"; the label is hidden for
            // exams.
            helper.setText(R.id.tv_answer_state, if(item.answerType==1) "答案开" else "答案关")
            helper.getView<TextView>(R.id.tv_answer_state)?.visibility = if(item.isExam) View.GONE else View.VISIBLE

            // A deadline above 0 shows both the label and the formatted date; 0 or less hides
            // both.
            if(item.uptoTime>0) {
                helper.getView<TextView>(R.id.tv_up_to)?.visible()
                helper.getView<TextView>(R.id.tv_date)?.visible()
                helper.setText(R.id.tv_date, String.format("%s %s", CommonUtil.convertDate(item.uptoTime), CommonUtil.convertDayDate(item.uptoTime)))
            }else {
                helper.getView<TextView>(R.id.tv_up_to)?.gone()
                helper.getView<TextView>(R.id.tv_date)?.gone()
            }

            // The time-limit tag needs a non-null, non-zero limitTime, work that is not
            // workbook-only, and an exam; it is selected when openState is not 1.
            if(null!=item.limitTime&&0!=item.limitTime&&!item.isOnlyWorkBook&&item.isExam){
                helper.getView<TextView>(R.id.tv_time_limit)?.apply {
                    visible()
                }?.let {
                    it.isSelected = item.openState!=1
                }
            }else{
                helper.getView<TextView>(R.id.tv_time_limit)?.gone()
            }

            //错题本标记
            helper.getView<TextView>(R.id.tvWrongTopicTag)?.isSelected = item.openState!=1

            //预习
            helper.getView<TextView>(R.id.tvOnlinePreviewTag)?.isSelected = item.openState!=1

            // The exam tag depends only on isExam. The selection of the preview and wrong-topic
            // tags was already set above; workFlag below decides whether they show.
            if(item.isExam){
                helper.getView<TextView>(R.id.tvOnlineExamTag)?.visible()
            }else{
                helper.getView<TextView>(R.id.tvOnlineExamTag)?.gone()
            }

            helper.setText(R.id.tvCorrectNum, String.format(Locale.getDefault(),"未批 %d",item.unCorrectNum))
            // Example: unCorrectNum 3 with openState 1 shows "未批 3" selected; with openState 0 the
            // same text is not selected.
            helper.getView<TextView>(R.id.tvCorrectNum)?.isSelected = item.unCorrectNum>0&&item.openState==1

            // At most one of the preview, wrong-topic and paper tags becomes visible. Flag 1 and
            // unknown flags hide all three.
            when(item.workFlag) {
                1->{
                    helper.getView<TextView>(R.id.tvOnlinePreviewTag)?.gone()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                    helper.getView<TextView>(R.id.tv_paper)?.gone()
                }
                2->{
                    /**
                     * 错题本
                     */
                    helper.getView<TextView>(R.id.tvOnlinePreviewTag)?.gone()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.visible()
                    helper.getView<TextView>(R.id.tv_paper)?.gone()
                }
                3->{
                    /**
                     * 试卷作业
                     */
                    helper.getView<TextView>(R.id.tvOnlinePreviewTag)?.gone()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                    helper.getView<TextView>(R.id.tv_paper)?.visible()
                }
                4->{
                    /**
                     * 预习
                     */
                    helper.getView<TextView>(R.id.tvOnlinePreviewTag)?.visible()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                    helper.getView<TextView>(R.id.tv_paper)?.gone()
                }
                else->{
                    helper.getView<TextView>(R.id.tvOnlinePreviewTag)?.gone()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                    helper.getView<TextView>(R.id.tv_paper)?.gone()
                }
            }

            helper.setText(R.id.tv_done_count, item.handIn.toString())
            // Example: handIn 5, handInNum 30 and openState 1 show a green "5" and then "/30".
            // With handIn 0 or openState not 1, the count is gray.
            val color = if(item.handIn>0&&item.openState==1) R.color.green_44B08F else R.color.gray_98
            helper.getView<TextView>(R.id.tv_done_count)?.setTextColor(ContextCompat.getColor(helper.getView<TextView>(R.id.tv_done_count).context,color))
            helper.setText(R.id.tv_total_count, String.format(Locale.getDefault(),"/%d", item.handInNum))

            //假期作业和答题卡作业无订正
            if(item.isHolidayWork||item.isSheetWork){
                helper.getView<TextView>(R.id.tvRedoTag)?.gone()
            }else{
                // Rows with a redo tag show emendNum, which is selected only when it is above 0
                // and openState is 1.
                helper.getView<TextView>(R.id.tvRedoTag)?.visible()
                helper.setText(R.id.tvRedoTag,String.format(Locale.getDefault(),"未批订 %d",item.emendNum))
                helper.getView<TextView>(R.id.tvRedoTag)?.isSelected = item.emendNum>0&&item.openState==1
            }

            // Passes the row's workId, or an empty string when it is null, together with the bean
            // to block.
            helper.itemView.shakeClickNoMsg{
                block.invoke(item.workId ?:"",item)
            }
        }
    }
}
