/*
 * Shows a swipe-to-refresh, load-more list of archived homework and reports the item total to the
 * hosting ArchiveActivity. The presenter fetches data and calls back bindDate or onLoadError.
 * bindDate fills the adapter and caches the total, so the total can be sent again when the
 * fragment becomes visible. Work mode and end time are read from the activity on every call, so
 * the fragment only works inside ArchiveActivity; any other host makes the casts throw.
 */
package com.xh.acldtch.module.minefragment.archive

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.base.adapter.BaseListClickLoadMoreAdapter
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.xh.acldtch.module.homework.utils.WorkListItemDecoration
import com.xh.acldtch.utils.CommonUtil
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible

class ArchivedFragment : BaseFragment<ArchivedContract.View, ArchivedPresenter>(), ArchivedContract.View {

    /**
     * Last total received in bindDate. It stays 0 until the first response arrives and is pushed
     * to the activity again in onUserVisible when the mode is unchanged.
     */
    private var total = 0L

    /**
     * Lazy, so requireContext() runs only once the fragment is attached; it is first used in
     * initView.
     */
    private val emptyView: ExerciseEmptyView by lazy {
        ExerciseEmptyView(requireContext()).apply {
            setTip("暂无归档作业")
        }
    }

    private val adapter: Adapter by lazy {
        Adapter()
    }

    override fun initPresenter() = ArchivedPresenter()

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The first time the fragment is shown it loads with true, while the swipe gesture below
        // passes false.
        presenter?.refresh(true)
    }

    /**
     * Same call as the first load; onUserVisible uses it when the activity's work mode no longer
     * matches the presenter's.
     */
    fun refresh() {
        presenter?.refresh(true)
    }

    override fun initView() {
        mRootView?.apply {
            findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.setOnRefreshListener {
                presenter?.refresh(false)
            }
            findViewById<RecyclerView>(R.id.rlList)?.let { rcv ->
                rcv.layoutManager = LinearLayoutManager(rcv.context, RecyclerView.VERTICAL, false)
                rcv.addItemDecoration(WorkListItemDecoration())
                rcv.setHasFixedSize(true)
                adapter.setEmptyView(emptyView)
                // The swipe layout is passed along with the load-more callback, which only
                // forwards to presenter.loadMore().
                adapter.initLoadMore(
                    rcv.context,
                    findViewById(R.id.srlRefresh)
                ) {
                    presenter?.loadMore()
                }
                // The adapter is bound to the RecyclerView before it is set as the view's adapter.
                adapter.bindRecyclerView(rcv)
                rcv.adapter = adapter
            }
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Compares the presenter's mode with the activity's current mode. For example, if the
        // presenter loaded with mode 1 and the activity now returns 2, the list is refreshed. If
        // both are 1, only the cached total is resent and nothing is reloaded.
        if ((presenter as ArchivedPresenter).mode == getWorkMode()) {
            (activity as ArchiveActivity).setTotal(total)
        } else {
            refresh()
        }
    }

    override fun getBundleData() {}

    override fun layoutId() = R.layout.fragment_archived

    override fun success() {}

    override fun bindDate(
        refresh: Boolean,
        datas: List<HomeWorkListBean>,
        total: Long,
        isLast: Boolean
    ) {
        // The adapter gets the rows first, then the total is cached and shown in the activity.
        adapter.bindDate(refresh, datas, isLast)
        this.total = total
        (activity as ArchiveActivity).setTotal(total)
    }

    override fun onLoadError(refresh: Boolean) {
        // The refresh flag is passed through so the adapter can tell a failed reload from a failed
        // load-more.
        adapter.loadError(refresh, true)
    }

    override fun getWorkMode(): Int
        = (activity as ArchiveActivity).getWorkMode()

    override fun getEndTime(): Long
        = (activity as ArchiveActivity).endTime

    class Adapter : BaseListClickLoadMoreAdapter<HomeWorkListBean>(R.layout.item_archived) {

        override fun convert(helper: BaseViewHolder, item: HomeWorkListBean) {
            // Null name or class text becomes empty, so a recycled row never keeps the previous
            // item's text.
            helper.setText(R.id.tvTitle, item.name ?: "")
            helper.setText(R.id.classes, item.classListText ?: "")
            // %s prints topicNum as it is, so 5 gives "5" followed by the fixed suffix.
            helper.setText(R.id.tv_topic_num, String.format("%s题", item.topicNum))
            helper.setText(R.id.tv_answer_state, if (item.answerType == 1) "答案开" else "答案关")
            helper.getView<TextView>(R.id.tv_answer_state)?.visibility =
                if (item.isExam) View.GONE else View.VISIBLE
            // An uptoTime of 0 or less hides both the label and the date. Any positive value shows
            // both, formatted twice from the same timestamp.
            if (item.uptoTime > 0) {
                helper.getView<TextView>(R.id.tv_up_to)?.visible()
                helper.getView<TextView>(R.id.tv_date)?.visible()
                helper.setText(
                    R.id.tv_date,
                    String.format(
                        "%s %s",
                        CommonUtil.convertDate(item.uptoTime),
                        CommonUtil.convertDayDate(item.uptoTime)
                    )
                )
            } else {
                helper.getView<TextView>(R.id.tv_up_to)?.gone()
                helper.getView<TextView>(R.id.tv_date)?.gone()
            }
            // The time-limit tag shows only for exams that are not only-workbook and have a
            // non-null, non-zero limitTime. It is drawn selected whenever openState is anything
            // other than 1.
            if (item.limitTime != null && item.limitTime != 0 && !item.isOnlyWorkBook && item.isExam) {
                helper.getView<TextView>(R.id.tv_time_limit)?.visible()
                helper.getView<TextView>(R.id.tv_time_limit)?.isSelected = item.openState != 1
            } else {
                helper.getView<TextView>(R.id.tv_time_limit)?.gone()
            }
            helper.getView<TextView>(R.id.tvWrongTopicTag)?.apply {
                this.isSelected = item.openState != 1
            }
            helper.getView<TextView>(R.id.tvQuestionsTag)?.apply {
                isSelected = item.openState != 1
            }
            if (item.isExam) {
                helper.getView<TextView>(R.id.tvOnlineExamTag)?.visible()
            } else {
                helper.getView<TextView>(R.id.tvOnlineExamTag)?.gone()
            }
            // workFlag shows at most one of the three tags: 2 shows the wrong-topic tag, 3 the
            // paper tag and 4 the questions tag. 1 and any other value hide all three. The
            // isSelected set above still applies to whichever tag stays visible.
            when (item.workFlag) {
                1 -> {
                    helper.getView<TextView>(R.id.tvQuestionsTag)?.gone()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                    helper.getView<TextView>(R.id.tv_paper)?.gone()
                }

                2 -> {
                    helper.getView<TextView>(R.id.tvQuestionsTag)?.gone()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.visible()
                    helper.getView<TextView>(R.id.tv_paper)?.gone()
                }

                3 -> {
                    helper.getView<TextView>(R.id.tvQuestionsTag)?.gone()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                    helper.getView<TextView>(R.id.tv_paper)?.visible()
                }

                4 -> {
                    helper.getView<TextView>(R.id.tvQuestionsTag)?.visible()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                    helper.getView<TextView>(R.id.tv_paper)?.gone()
                }

                else -> {
                    helper.getView<TextView>(R.id.tvQuestionsTag)?.gone()
                    helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                    helper.getView<TextView>(R.id.tv_paper)?.gone()
                }
            }
            // Archived work can't be opened; a click only shows a hint
            helper.itemView.shakeClickNoMsg {
                ToastHelper.showShort("作业已归档，不支持查看")
            }
        }
    }
}
