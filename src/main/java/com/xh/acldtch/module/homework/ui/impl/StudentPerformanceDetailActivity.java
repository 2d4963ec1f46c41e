/*
 * Screen with two tabs for one student's performance, labelled by the two strings in
 * studentPerformancesStr. initView runs findView, which hands the launching intent to the
 * presenter and builds the pager from the presenter's fragment list. It then links the tab layout
 * to that pager. The back area closes the screen.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;

import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.module.homework.adapter.StudentPerformanceViewPagerAdapter;
import com.xh.acldtch.module.homework.presenter.impl.StudentPerformanceDetailPresenter;
import com.xh.acldtch.module.homework.ui.IStudentPerformanceDetailView;
import com.pribelio.component.base.widget.XhViewPager;

public class StudentPerformanceDetailActivity extends BaseActivity<IStudentPerformanceDetailView, StudentPerformanceDetailPresenter> implements IStudentPerformanceDetailView {
    String[] studentPerformancesStr = new String[]{"作业情况", "订正情况"};
    TabLayout tabsPerformance;

    @Override
    public StudentPerformanceDetailPresenter initPresenter() {
        return new StudentPerformanceDetailPresenter();
    }

    /*
   *页面初始化
   */
    @Override
    public void initView() {
        super.initView();
        findView();
    }

    private void findView() {
        // Runs before getFragmentList below, so the presenter has received the intent before the
        // pages are requested.
        presenter.getStudentData(getIntent());

        tabsPerformance = findViewById(R.id.tabs_performance);
        XhViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new StudentPerformanceViewPagerAdapter(getSupportFragmentManager(),
                presenter.getFragmentList(), studentPerformancesStr));
        // The tabs take their labels from the adapter set just above.
        tabsPerformance.setupWithViewPager(viewpager);
        viewpager.setEnableScroll(true);
    }

    @OnClick(R.id.ll_student_performance_back)
    public void onClick(View view) {
        // A second tap in quick succession returns here without acting.
        if (OnClickHelper.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_student_performance_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_student_performance_detail;
    }
}
