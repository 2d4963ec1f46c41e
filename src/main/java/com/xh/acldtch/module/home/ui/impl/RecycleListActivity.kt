/*
 * Shows a paged list of deleted homework or exam items and lets the user restore them. The
 * activity connects a RecyclerView, a pull-to-refresh layout and a mode drop-down to
 * RecycleListPresenter. The presenter calls back bindDate, onLoadError and notifyRemove to fill
 * the adapter, stop the refresh spinner or drop a restored row. The nested Adapter binds each
 * HomeWorkListBean to an item row and reports restore taps through its block with the work id and
 * row position. The current filter is kept in mode, which the popup changes and getWorkMode
 * exposes.
 */
package com.xh.acldtch.module.home.ui.impl

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.adapter.BaseListClickLoadMoreAdapter
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.xh.acldtch.module.home.presenter.impl.RecycleListPresenter
import com.xh.acldtch.module.home.ui.IRecycleView
import com.xh.acldtch.module.homework.utils.WorkListItemDecoration
import com.xh.acldtch.module.minefragment.dialogs.ModeExchangePopUp
import com.xh.acldtch.utils.CommonUtil
import com.pribelio.component.base.widget.SwipeMenuLayout
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible
import kotlinx.android.synthetic.main.act_recycle_list.tv_mode

class RecycleListActivity:BaseActivity<IRecycleView, RecycleListPresenter>(),IRecycleView {
    private var srlRefresh: SwipeRefreshLayout? = null
    private var rvContent: RecyclerView? = null
    private var tvMode:TextView?=null
    /**
     * Current filter: 1 labels the toggle "仅作业" and any other value labels it "仅考试". It is public
     * and mutable, and getWorkMode reads it back.
     */
    var mode=1

    private val adapter by lazy {
        // The lambda forwards the work id and row position of a restore tap to the presenter,
        // which reports success later through notifyRemove.
        Adapter {workId,position->
            (presenter as RecycleListPresenter).restore(workId,position)
        }
    }

    /**
     * The adapter shows this view, with its "no recycle bin data" tip, whenever the list has no
     * rows.
     */
    private val emptyView by lazy {
        ExerciseEmptyView(this).apply {
            setTip("暂无回收站数据")
        }
    }


    override fun initPresenter(): RecycleListPresenter {
        return RecycleListPresenter()
    }


    override fun initView() {
        super.initView()
        findViewById<View>(com.xh.widget.login.R.id.ivBack).shakeClickNoMsg {
            onBackPressed()
        }

        // The `!!` below requires that rv_content exists in the inflated layout.
        rvContent = findViewById<RecyclerView>(com.xh.widget.login.R.id.rv_content)?.apply {
            layoutManager = LinearLayoutManager(this@RecycleListActivity, RecyclerView.VERTICAL, false)
        }
        rvContent?.addItemDecoration(WorkListItemDecoration())
        rvContent?.setHasFixedSize(true)
        adapter.setEmptyView(emptyView)
        // The adapter's load-more trigger goes to presenter.loadMore. First-page loads go through
        // refresh instead.
        adapter.initLoadMore(this, srlRefresh) {
            presenter?.loadMore()
        }
        adapter.bindRecyclerView(rvContent!!)

        rvContent?.adapter = adapter

        tvMode=findViewById(R.id.tv_mode)
        // Pull-to-refresh calls refresh(false), while the first load just below and every mode
        // change call refresh(true).
        srlRefresh=findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.apply {
            setOnRefreshListener {
                (presenter as RecycleListPresenter).refresh(false)
            }
        }
        (presenter as RecycleListPresenter).refresh(true)

        tvMode?.shakeClickNoMsg {
            // The popup's block receives the chosen mode. Picking the current mode does nothing;
            // otherwise the label is updated and the list is reloaded. For example, with mode 1,
            // picking 2 sets the label to "仅考试" and calls refresh(true).
            var modePop = ModeExchangePopUp(this@RecycleListActivity, block = { model: Int ->
                if (model != mode) {
                    mode = model
                    if (1 == mode) {
                        tv_mode.text = "仅作业"
                    } else {
                        tv_mode.text = "仅考试"
                    }
                   (presenter as RecycleListPresenter).refresh(true)
                }
            })
            // The popup is given the present selection before it is shown. It drops below tv_mode,
            // shifted left by dp_20.
            modePop.mode = mode
            modePop.showAsDropDown(
                tv_mode,
                -resources.getDimensionPixelOffset(R.dimen.dp_20),
                0
            )
        }

    }

    override fun getWorkMode(): Int {
       return mode
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_recycle_list
    }

    /**
     * Stops the spinner, then passes refresh, the page and isLast to the adapter unchanged.
     */
    override fun bindDate(refresh: Boolean, datas: List<HomeWorkListBean>, isLast: Boolean) {
        srlRefresh?.isRefreshing = false
        adapter.bindDate(refresh, datas, isLast)
    }

    /**
     * The error path also clears the spinner, so a failed pull does not leave it running.
     */
    override fun onLoadError(refresh: Boolean) {
        srlRefresh?.isRefreshing = false
        adapter.loadError(refresh, true)
    }

    /**
     * position is the one the restore tap reported. A toast points the user to the homework list
     * before the row is removed.
     */
    override fun notifyRemove(position: Int) {
        ToastHelper.showShort("作业已恢复，请到作业列表使用")
        adapter.remove(position)
    }


    /**
     * block receives (workId, position) for each restore tap.
     */
    class Adapter(var block:((String,Int)->Unit)) : BaseListClickLoadMoreAdapter<HomeWorkListBean>(R.layout.item_recycle) {

        override fun convert(helper: BaseViewHolder, item: HomeWorkListBean) {
            helper.getView<SwipeMenuLayout>(R.id.swipe_item_layout)?.setSwipeEnable(true)
            helper.setText(R.id.tv_work_name, item.name ?: "")
            //展示班级
            helper.setText(R.id.classes, item.classListText ?: "")
            //题目数量
            helper.setText(R.id.tv_topic_num, String.format("%s题", item.topicNum))
            // answerType 1 shows "答案开" and anything else shows "答案关". The label is hidden for
            // exams.
            helper.setText(R.id.tv_answer_state, if (item.answerType == 1) "答案开" else "答案关")
            helper.getView<TextView>(R.id.tv_answer_state)?.setVisibility(if (item.isExam) View.GONE else View.VISIBLE)
            //最晚完成时间
            if (item.uptoTime > 0L) {
                // A deadline above zero shows the date text built from two CommonUtil conversions
                // of uptoTime. Zero or less hides both the caption and the date.
                helper.getView<TextView>(R.id.tv_up_to)?.visible()
                helper.setText(
                    R.id.tv_date, String.format(
                        "%s %s",
                        CommonUtil.convertDate(item.uptoTime),
                        CommonUtil.convertDayDate(item.uptoTime)
                    )
                )
            } else {
                helper.getView<TextView>(R.id.tv_up_to)?.gone()
                helper.getView<TextView>(R.id.tv_date)?.gone()
            }

            //时间限制
            if (item.limitTime != null && item.limitTime != 0 && !item.isOnlyWorkBook && item.isExam) {
                // Shown only for exams that are not workbook-only and have a non-null, non-zero
                // limitTime. It is selected (greyed) when openState is not 1.
                helper.getView<TextView>(R.id.tv_time_limit)?.visible()
                //置灰
                helper.getView<TextView>(R.id.tv_time_limit)?.isSelected = !(item.openState == 1)
            } else {
                helper.getView<TextView>(R.id.tv_time_limit)?.gone()
            }

            //错题数
            helper.getView<TextView>(R.id.tvWrongTopicTag)?.setSelected(!(item.openState == 1))
            // Both tags take the same selected state from openState as the time-limit label.
            helper.getView<TextView>(R.id.tvOnlinePaper)?.setSelected(!(item.openState == 1))

            //是否为考试标志展示
            if (item.isExam) {
                helper.getView<TextView>(R.id.tvOnlineExamTag)?.visible()
                // ivStoreGoods is hidden in both branches, so only the exam tag varies.
                helper.getView<ImageView>(R.id.ivStoreGoods)?.gone()
            } else {
                helper.getView<TextView>(R.id.tvOnlineExamTag)?.gone()
                helper.getView<ImageView>(R.id.ivStoreGoods)?.gone()
            }
            
            // workFlag picks at most one of three tags: 2 shows tvWrongTopicTag, 3 shows tv_paper
            // and 4 shows tvOnlinePaper. A value of 1, or any other value, hides all three. For
            // example, workFlag 3 leaves only tv_paper visible.
            when(item.workFlag){
             1-> {
                 helper.getView<TextView>(R.id.tvOnlinePaper)?.gone()
                 helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                 helper.getView<TextView>(R.id.tv_paper)?.gone()
             }
             2->{
                 helper.getView<TextView>(R.id.tvOnlinePaper)?.gone()
                 helper.getView<TextView>(R.id.tvWrongTopicTag)?.visible()
                 helper.getView<TextView>(R.id.tv_paper)?.gone()
             }
             3-> {
                 helper.getView<TextView>(R.id.tvOnlinePaper)?.gone()
                 helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                 helper.getView<TextView>(R.id.tv_paper)?.visible()
             }
             4-> {
                 helper.getView<TextView>(R.id.tvOnlinePaper)?.visible()
                 helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                 helper.getView<TextView>(R.id.tv_paper)?.gone()
             }
             else ->{
                 helper.getView<TextView>(R.id.tvOnlinePaper)?.gone()
                 helper.getView<TextView>(R.id.tvWrongTopicTag)?.gone()
                 helper.getView<TextView>(R.id.tv_paper)?.gone()
             }
            }


            //已删除提示
            helper.itemView?.shakeClickNoMsg {
                // A tap on the row itself only shows a toast saying the item is deleted and must
                // be restored before use.
                ToastHelper.showShort("作业已删除，请恢复后使用")
            }

            //恢复
            helper.getView<TextView>(R.id.tvRestore)?.shakeClickNoMsg {
                // A null workId is sent as an empty string. absoluteAdapterPosition is read at tap
                // time, so it reflects rows removed earlier.
                block.invoke(item.workId?:"",helper.absoluteAdapterPosition)
            }
        }
    }
}
