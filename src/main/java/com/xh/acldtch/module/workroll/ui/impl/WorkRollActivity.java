/*
 * Builds a ViewPager over the presenter's data, binds a TabLayout to it, then shows a progress
 * indicator and asks the presenter for the roll counts. The presenter answers through refreshView,
 * which may be called off the UI thread, so it posts the adapter refresh to the UI thread.
 */
package com.xh.acldtch.module.workroll.ui.impl;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.module.workroll.adapter.WorkRollAdapter;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.presenter.impl.WorkRollPresenter;
import com.xh.acldtch.module.workroll.ui.IWorkRollView;

import java.util.List;

/**
 * The older work roll screen (RouteManager.toWorkRollActivity): a tab for each work roll type,
 * each a MineWorkRollFragment, titled with the type's roll count once the counts are loaded.
 */
public class WorkRollActivity extends BaseActivity<IWorkRollView, WorkRollPresenter> implements IWorkRollView {
    private WorkRollAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_work_roll;
    }

    @Override
    protected WorkRollPresenter initPresenter() {
        return new WorkRollPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        ViewPager pager = findViewById(R.id.vpWorkRoll);
        adapter = new WorkRollAdapter(getSupportFragmentManager(), presenter.getData());
        pager.setAdapter(adapter);
        // The limit equals the number of pages, so every page stays alive and switching tabs does
        // not recreate the fragments.
        pager.setOffscreenPageLimit(presenter.getDataSize());
        TabLayout tabLayout = findViewById(R.id.tlWorkRoll);
        tabLayout.setupWithViewPager(pager);
        showProgress("");
        presenter.getWorkRollCount();
    }

    @Override
    public void refreshView(List<WorkRollType> workRollList) {
        // adapter is assigned in initView, so refreshView must not arrive before initView has run.
        runOnUiThread(() -> adapter.refresh(workRollList));
    }
}
