/*
 * Shows a list of per-student homework statistics with pull-to-refresh disabled and lets the
 * teacher open an item. initView wires the adapter, passes the fragment arguments to the presenter
 * and asks it for the list. The presenter fills the list through showHomeWorkStaticsList. A tapped
 * item is screened for deleted, absent or not handed in before the presenter is asked to download
 * it. jumpSolveProblem is the view callback that picks the old or new detail screen for a work.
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
import com.xh.acldtch.module.homework.adapter.HomeWorkRevisingStaticsListAdapter;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.acldtch.module.homework.presenter.impl.HomeWorkRevisingStaticsPresenter;
import com.xh.acldtch.module.homework.ui.IHomeWorkRevisingStaticsView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipRecyclerView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkRevisingStaticsFragment extends BaseFragment implements IHomeWorkRevisingStaticsView, OnItemClickListener {
    private HomeWorkRevisingStaticsListAdapter adapter;
    /**
     * Starts empty and is given to the adapter; later loads replace the adapter's data through
     * setNewData instead of changing this list.
     */
    List<HomeWorkStatics> dataList;

    public HomeWorkRevisingStaticsFragment() {
        AppMethodBeat.i(18401);
        this.dataList = new ArrayList();
        AppMethodBeat.o(18401);
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_work_revising_statics;
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(18415);
        HomeWorkRevisingStaticsPresenter createPresenter = createPresenter();
        AppMethodBeat.o(18415);
        return createPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(18406);
        ((SwipeRefreshLayout) this.mRootView.findViewById(ViewIds.refresh_layout)).setEnabled(false);
        super.initView();
        SwipRecyclerView recyclerView = (SwipRecyclerView) this.mRootView.findViewById(ViewIds.sw_recycler_view);
        CommonUtil.configRecyclerView(recyclerView, new LinearLayoutManager(getActivity()));
        this.adapter = new HomeWorkRevisingStaticsListAdapter(this.dataList);
        this.adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(this.adapter);
        ((HomeWorkRevisingStaticsPresenter) this.presenter).initUserInfo(getArguments());
        setFillScreen(true);
        // The progress indicator stays up until code outside this class hides it.
        showProgress("加载中");
        ((HomeWorkRevisingStaticsPresenter) this.presenter).getHomeWorkStaticsList();
        AppMethodBeat.o(18406);
    }

    public HomeWorkRevisingStaticsPresenter createPresenter() {
        AppMethodBeat.i(18407);
        HomeWorkRevisingStaticsPresenter homeWorkRevisingStaticsPresenter = new HomeWorkRevisingStaticsPresenter();
        AppMethodBeat.o(18407);
        return homeWorkRevisingStaticsPresenter;
    }

    @Override
    public void jumpSolveProblem(HomeWorkStatics homeWorkStatics) {
        AppMethodBeat.i(18409);
        // Work flag 4 gets the answer-sheet-not-supported toast, and flag 3 returns with no
        // feedback; any other flag opens a detail screen.
        if (homeWorkStatics.getWorkFlag() == 4) {
            ToastHelper.showShort("答题卡作业暂不支持");
            AppMethodBeat.o(18409);
        } else if (homeWorkStatics.getWorkFlag() == 3) {
            AppMethodBeat.o(18409);
        } else {
            // The work version decides the route: versions that WorkVersionUtil accepts for the
            // new view go to the new details screen, all others to the old one.
            if (!WorkVersionUtil.Companion.useWorkViewOfNew(homeWorkStatics.getWorkVersion())) {
                RouteManager.toOldWorkDetails(getActivity(), homeWorkStatics);
            } else {
                RouteManager.toNewsWorkDetails(getActivity(), homeWorkStatics);
            }
            AppMethodBeat.o(18409);
        }
    }

    @Override
    public void showHomeWorkStaticsList(List<HomeWorkStatics> list) {
        AppMethodBeat.i(18411);
        this.adapter.setNewData(list);
        AppMethodBeat.o(18411);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        HomeWorkStatics homeWorkStatics;
        AppMethodBeat.i(18413);
        // Clicks from an adapter of another type, or at a position with no item, fall through and
        // do nothing.
        if ((baseQuickAdapter instanceof HomeWorkRevisingStaticsListAdapter) && (homeWorkStatics = ((HomeWorkRevisingStaticsListAdapter) baseQuickAdapter).getItem(i)) != null) {
            // The checks run in order and the first match ends the click. For example, an item
            // with state 1, not marked absent and hand-in time 0 shows "作业未上交" and is never
            // downloaded; only an item passing all three checks reaches downloadWork.
            if (homeWorkStatics.getState() == 2) {
                showToast("作业已删除");
                AppMethodBeat.o(18413);
                return;
            } else if (homeWorkStatics.isNoHandExam()) {
                showToast("学生缺考了");
                AppMethodBeat.o(18413);
                return;
            } else if (homeWorkStatics.getHandInTime() == 0) {
                showToast("作业未上交");
                AppMethodBeat.o(18413);
                return;
            } else {
                ((HomeWorkRevisingStaticsPresenter) this.presenter).downloadWork(homeWorkStatics);
            }
        }
        AppMethodBeat.o(18413);
    }
}
