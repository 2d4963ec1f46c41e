/*
 * Shows each student's performance on a paper-group work in a list that can be pulled to refresh.
 * Loading is driven by visibility: the first time the page becomes visible it shows progress and
 * loads, later visits reload quietly, and a pull shows progress and reloads. onRefreshData asks
 * the presenter for either cached or fresh data. Results come back through setStuPaperPerformance,
 * which updates the host activity's status, fills or creates the adapter and hides the indicators.
 */
package com.xh.acldtch.module.homework.ui.impl;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.R.ViewIds;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.adapter.StuPaperPerformanceAdapter;
import com.xh.acldtch.module.homework.bean.StuPaperPerformance;
import com.xh.acldtch.module.homework.presenter.impl.PaperGroupHomeWorkPresenter;
import com.xh.acldtch.module.homework.ui.IPaperGroupHomeWorkView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipRecyclerView;
import com.xh.acldtch.widget.decoration.SimpleDividerDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class PaperGroupHomeWorkFragment extends BaseFragment implements IPaperGroupHomeWorkView {
    /**
     * ButterKnife fills both views from the layout; initView uses them only after super.initView,
     * and setStuPaperPerformance still null-checks refreshLayout before use.
     */
    @BindView(ViewIds.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private StuPaperPerformanceAdapter stuPaperPerformanceAdapter;
    @BindView(ViewIds.sw_recycler_view)
    SwipRecyclerView swRecyclerView;
    /**
     * Built in the constructor so it exists before initView attaches it; a pull shows the progress
     * dialog and then calls onRefreshData.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    public PaperGroupHomeWorkFragment() {
        AppMethodBeat.i(18270);
        this.mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppMethodBeat.i(18265);
                PaperGroupHomeWorkFragment.this.showProgress("加载中");
                PaperGroupHomeWorkFragment.this.onRefreshData();
                AppMethodBeat.o(18265);
            }
        };
        AppMethodBeat.o(18270);
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(18311);
        PaperGroupHomeWorkPresenter createPresenter = createPresenter();
        AppMethodBeat.o(18311);
        return createPresenter;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_paper_group_home_work;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(18278);
        super.initView();
        setFillScreen(true);
        CommonUtil.configRecyclerView(this.swRecyclerView, new LinearLayoutManager(getContext()), true, false);
        this.refreshLayout.setOnRefreshListener(this.mOnRefreshListener);
        ((PaperGroupHomeWorkPresenter) this.presenter).initArgFromBundle(getArguments());
        AppMethodBeat.o(18278);
    }

    public PaperGroupHomeWorkPresenter createPresenter() {
        AppMethodBeat.i(18281);
        PaperGroupHomeWorkPresenter paperGroupHomeWorkPresenter = new PaperGroupHomeWorkPresenter();
        AppMethodBeat.o(18281);
        return paperGroupHomeWorkPresenter;
    }

    @Override
    public void onUserVisible() {
        // On later visits the data is reloaded without the progress dialog, so the old list stays
        // on screen until new data arrives.
        AppMethodBeat.i(18283);
        super.onUserVisible();
        onRefreshData();
        AppMethodBeat.o(18283);
    }

    @Override
    protected void onFirstUserVisible() {
        AppMethodBeat.i(18288);
        super.onFirstUserVisible();
        // The progress dialog is shown only on the first visit, when the list is still empty.
        showProgress("加载中");
        onRefreshData();
        AppMethodBeat.o(18288);
    }

    // Offline or without network the cached data is loaded, otherwise it is refreshed
    private void onRefreshData() {
        AppMethodBeat.i(18292);
        if (XhTchApplication.isOffline() || XhTchApplication.networkNotConnected()) {
            ((PaperGroupHomeWorkPresenter) this.presenter).getStuPaperPerformance();
        } else {
            ((PaperGroupHomeWorkPresenter) this.presenter).refreshStuPaperPerformance();
        }
        AppMethodBeat.o(18292);
    }

    @Override
    public void setStuPaperPerformance(List<StuPaperPerformance> list) {
        AppMethodBeat.i(18306);
        // A null or empty result stops the spinner and hides progress but leaves the adapter
        // alone, so a list shown earlier stays visible.
        if (list == null || list.size() == 0) {
            if (this.refreshLayout != null) {
                this.refreshLayout.setRefreshing(false);
            }
            hideProgress();
            AppMethodBeat.o(18306);
            return;
        }
        // The first row's hand-in value and open-answer state are forwarded to the host, but only
        // when the host is a PaperWorkStatActivity.
        if (getActivity() instanceof PaperWorkStatActivity) {
            ((PaperWorkStatActivity) getActivity()).updatePaperWorkStatus(list.get(0).getHandIn(), list.get(0).isOpenAnswerState());
        }
        StuPaperPerformanceAdapter stuPaperPerformanceAdapter = this.stuPaperPerformanceAdapter;
        // The adapter is created on the first non-empty result with the presenter's work id;
        // adding the divider only then keeps it from being added again on each refresh.
        if (stuPaperPerformanceAdapter == null) {
            this.stuPaperPerformanceAdapter = new StuPaperPerformanceAdapter(R.layout.item_paper_workstat, list, ((PaperGroupHomeWorkPresenter) this.presenter).getWorkId());
            this.swRecyclerView.setAdapter(this.stuPaperPerformanceAdapter);
            this.swRecyclerView.addItemDecoration(new SimpleDividerDecoration(getActivity(), 1));
        } else {
            stuPaperPerformanceAdapter.setNewData(list);
            SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // Reached on both adapter paths, so the progress dialog is always hidden once data is
        // shown.
        hideProgress();
        AppMethodBeat.o(18306);
    }
}
