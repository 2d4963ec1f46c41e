/*
 * Lists per-student homework statistics for one work on a screen without pull-to-refresh, and
 * opens an entry on tap. initView sets up the recycler and adapter, passes the arguments to the
 * presenter and starts one load. The presenter's result arrives through showHomeWorkStaticsList,
 * which replaces the adapter's data. Taps are filtered for deleted, absent or unsubmitted items
 * before downloadWork is called. jumpSolveProblem chooses the detail screen by work flag and
 * version.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.R.ViewIds;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.homework.adapter.HomeWorkStaticsListAdapter;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.acldtch.module.homework.presenter.impl.HomeWorkStaticsPresenter;
import com.xh.acldtch.module.homework.ui.IHomeWorkStaticsView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipRecyclerView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkStaticsFragment extends BaseFragment implements IHomeWorkStaticsView, OnItemClickListener {
    private HomeWorkStaticsListAdapter adapter;
    /**
     * Starts empty and is only the adapter's initial backing list; new results replace it through
     * setNewData.
     */
    List<HomeWorkStatics> dataList;

    public HomeWorkStaticsFragment() {
        AppMethodBeat.i(18350);
        this.dataList = new ArrayList();
        AppMethodBeat.o(18350);
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_work_statics;
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(18377);
        HomeWorkStaticsPresenter createPresenter = createPresenter();
        AppMethodBeat.o(18377);
        return createPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(18360);
        ((SwipeRefreshLayout) this.mRootView.findViewById(ViewIds.refresh_layout)).setEnabled(false);
        super.initView();
        SwipRecyclerView recyclerView = (SwipRecyclerView) this.mRootView.findViewById(ViewIds.sw_recycler_view);
        CommonUtil.configRecyclerView(recyclerView, new LinearLayoutManager(getActivity()));
        this.adapter = new HomeWorkStaticsListAdapter(this.dataList);
        recyclerView.setAdapter(this.adapter);
        // Here the click listener is attached after setAdapter; the order does not matter because
        // clicks go through the adapter itself.
        this.adapter.setOnItemClickListener(this);
        setFillScreen(true);
        showProgress("加载中");
        ((HomeWorkStaticsPresenter) this.presenter).initUserInfo(getArguments());
        ((HomeWorkStaticsPresenter) this.presenter).getHomeWorkStaticsList();
        AppMethodBeat.o(18360);
    }

    public HomeWorkStaticsPresenter createPresenter() {
        AppMethodBeat.i(18362);
        HomeWorkStaticsPresenter homeWorkStaticsPresenter = new HomeWorkStaticsPresenter();
        AppMethodBeat.o(18362);
        return homeWorkStaticsPresenter;
    }

    @Override
    public void showHomeWorkStaticsList(List<HomeWorkStatics> list) {
        AppMethodBeat.i(18365);
        this.adapter.setNewData(list);
        AppMethodBeat.o(18365);
    }

    @Override
    public void jumpSolveProblem(HomeWorkStatics homeWorkStatics) {
        AppMethodBeat.i(18370);
        // Flag 4 shows a not-supported toast, flag 3 silently does nothing, and every other flag
        // routes by version below.
        if (homeWorkStatics.getWorkFlag() == 4) {
            ToastHelper.showShort("答题卡作业暂不支持");
            AppMethodBeat.o(18370);
        } else if (homeWorkStatics.getWorkFlag() == 3) {
            AppMethodBeat.o(18370);
        } else {
            // Versions for which useWorkViewOfNew returns false open the old details screen; the
            // rest open the new one.
            if (!WorkVersionUtil.Companion.useWorkViewOfNew(homeWorkStatics.getWorkVersion())) {
                RouteManager.toOldWorkDetails(getActivity(), homeWorkStatics);
            } else {
                RouteManager.toNewsWorkDetails(getActivity(), homeWorkStatics);
            }
            AppMethodBeat.o(18370);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        HomeWorkStatics homeWorkStatics;
        AppMethodBeat.i(18375);
        // The adapter type check and the null item check together make a stray click at a stale
        // position a no-op.
        if ((baseQuickAdapter instanceof HomeWorkStaticsListAdapter) && (homeWorkStatics = ((HomeWorkStaticsListAdapter) baseQuickAdapter).getItem(i)) != null) {
            // Checked in order, with the first hit ending the tap: state 2, then absent, then
            // hand-in time 0. An item with state 0, present, and hand-in time 0 therefore gets
            // "作业未上交" and is not downloaded.
            if (homeWorkStatics.getState() == 2) {
                showToast("作业已删除");
                AppMethodBeat.o(18375);
                return;
            } else if (homeWorkStatics.isNoHandExam()) {
                showToast("学生缺考了");
                AppMethodBeat.o(18375);
                return;
            } else if (homeWorkStatics.getHandInTime() == 0) {
                showToast("作业未上交");
                AppMethodBeat.o(18375);
                return;
            } else {
                ((HomeWorkStaticsPresenter) this.presenter).downloadWork(homeWorkStatics);
            }
        }
        AppMethodBeat.o(18375);
    }
}
