/*
 * Shows the holiday homework exercise packages as a paged, pull-to-refresh list that can be
 * filtered by subject and grade. ExerciseMainPresenter loads the data and calls back into this
 * view: bindDate or onLoadError for each page, and onChangeFilter when the filter changes. Tapping
 * the filter bar opens a dialog whose choice goes back to the presenter. Tapping an item opens the
 * exercise page, titled with the current filter label.
 */
package com.xh.acldtch.module.exercise.ui

import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.exercise.adapter.ExerciseMainAdapter
import com.xh.acldtch.module.exercise.bean.ExamPackagesBean
import com.xh.acldtch.module.exercise.bean.ExamPackagesDTO
import com.xh.acldtch.module.exercise.contract.ExerciseMainContract
import com.xh.acldtch.module.exercise.helper.ExerciseMainFilterHelper
import com.xh.acldtch.module.exercise.presenter.ExerciseMainPresenter
import com.xh.acldtch.module.exercise.view.ExerciseEmptyView
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlinx.android.synthetic.main.fragment_homework_volume.srlRefresh

class HomeWorkVolumeFragment : BaseFragment<ExerciseMainContract.View, ExerciseMainPresenter>(), ExerciseMainContract.View {

    /**
     * Lazy, so initRcv, bindDate and onLoadError all use the one adapter instance created on first
     * use.
     */
    private val adapter by lazy { ExerciseMainAdapter() }
    /**
     * Lazy because requireContext throws while the fragment is detached, so the view is built only
     * once initRcv runs.
     */
    private val emptyView: ExerciseEmptyView by lazy { ExerciseEmptyView(requireContext()) }

    //创建P层
    override fun initPresenter() = ExerciseMainPresenter()


    override fun layoutId(): Int = R.layout.fragment_homework_volume

    /**
     * The listeners and the list are set up before presenter.init, so the adapter is ready when
     * the presenter delivers results.
     */
    override fun initView() {
        super.initView()
        initListener()
        initRcv()
        presenter?.init(true)
    }

    private fun initListener() {
        mRootView?.findViewById<RelativeLayout>(R.id.v_filter)?.shakeClickNoMsg {
            showSelectFilter()
        }
    }

    private fun initRcv() {
        // Pull-to-refresh asks the presenter for the list again; the spinner is cleared in
        // bindDate or onLoadError.
        mRootView?.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.setOnRefreshListener {
            presenter?.refresh(false)
        }
        mRootView?.findViewById<RecyclerView>(R.id.rlList)?.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            setHasFixedSize(true)
            //设置空状态
            this@HomeWorkVolumeFragment.adapter.setEmptyView(emptyView)
            // Both the adapter and the filter dialog in showSelectFilter are given the
            // holiday-work flag.
            this@HomeWorkVolumeFragment.adapter.isHolidayWork=true
            //开启加载更多
            this@HomeWorkVolumeFragment.adapter.initLoadMore(
                requireContext(),
                srlRefresh
            ) { presenter?.loadMore() }
            this@HomeWorkVolumeFragment.adapter.bindRecyclerView(this)
            //绑定点击事件
            this@HomeWorkVolumeFragment.adapter.callBack = object : ExerciseMainAdapter.CallBack {
                override fun onItem(item: ExamPackagesBean) {
                    goDetailPage(item)
                }
            }
            // Inside apply, the bare name adapter is the RecyclerView's own property, so the
            // fragment's adapter is qualified. It is attached only after the empty view, load-more
            // and click callback are set up.
            adapter = this@HomeWorkVolumeFragment.adapter
        }


    }

    override fun getBundleData() {
    }

    /**
     * 更新筛选item内容
     */
    override fun onChangeFilter(bean: ExerciseMainFilterHelper.SelectionConditions) {
        // Joins subject and grade with a middle dot, e.g. "Math" and "Grade 3" become "Math·Grade
        // 3".
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_filter)?.text =
            "${bean.subjectName}·${bean.gradeName}"
    }

    /**
     * 显示筛选dialog
     */
    override fun showSelectFilter() {
        ExerciseMainFilterHelper.showSelectDialog(childFragmentManager,isHolidayWork = true) {
            presenter?.changeFilter(it)
        }
    }

    /**
     * 绑定数据列表
     */
    override fun bindDate(refresh: Boolean, data: ExamPackagesDTO) {
        // Passes the page content and the DTO's last flag, with refresh telling the adapter which
        // kind of load this page answers.
        adapter.bindDate(refresh, data.content, data.last)
        // Stops the refresh spinner for both refresh and load-more results.
        mRootView?.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.isRefreshing = false
    }

    override fun onLoadError(refresh: Boolean) {
        // The adapter is told which kind of load failed, so it can show the failure for that load.
        adapter.loadError(refresh, true)
        mRootView?.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)?.isRefreshing = false
    }

    // 进入考试页面
    private fun goDetailPage(item: ExamPackagesBean) {
        // The title is the label set in onChangeFilter, or an empty string if the filter text view
        // is not found.
        val title = mRootView?.findViewById<FontAdjustTextView>(R.id.tv_filter)?.text?.toString() ?: ""
        RouteManager.toExercise(context, title, item.packageName, item.subjectId, item.packageId, item.gradeId,true)
    }
}
