/*
 * Lists the students of one class. initView builds the shared header with a back button, hands the
 * intent extras to the presenter through setClassId, and sets up the RecyclerView. The presenter
 * later calls setClassName for the header title and setClassStudentList with the rows. The first
 * list creates the adapter, later lists go to reOneFreshData on that same adapter, and both the
 * list and any toast end the progress indicator.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.module.minefragment.adapter.ClassStudentAdapter;
import com.xh.acldtch.module.minefragment.presenter.impl.ClassStudentPresenter;
import com.xh.acldtch.module.minefragment.ui.IClassStudentView;
import com.xh.acldtch.widget.HeaderView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class ClassStudentActivity extends BaseActivity<IClassStudentView, ClassStudentPresenter> implements IClassStudentView {

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    /**
     * Wraps the common_header layout and is set in initView, so setClassName needs initView to
     * have run.
     */
    private HeaderView header;
    private ClassStudentAdapter mClassStudentAdapter;

    @Override
    public ClassStudentPresenter initPresenter() {
        return new ClassStudentPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        RelativeLayout headerView = findViewById(R.id.common_header);
        header = new HeaderView(headerView);
        header.showBack();
        Bundle bundle = getIntent().getExtras();
        // The Bundle goes to the presenter unchecked, so it is null when the intent carries no
        // extras.
        presenter.setClassId(bundle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。


    }


    @Override
    public void setClassName(String className) {
        header.setTitle(className, 0);
    }

    @Override
    public void setClassStudentList(List<RpStudent> data) {
        // The adapter is created on the first result, so repeated loads reuse it instead of
        // replacing it on the RecyclerView.
        if (mClassStudentAdapter == null) {
            mClassStudentAdapter = new ClassStudentAdapter(data);
            recyclerView.setAdapter(mClassStudentAdapter);
        }else {
            mClassStudentAdapter.reOneFreshData(data);
        }
        hideProgress();
    }

    @Override
    public void showToast(String message) {
        // Hides progress before delegating, so any message from the presenter also ends the
        // loading state.
        hideProgress();
        super.showToast(message);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_class_student;
    }

    @OnClick(R.id.header_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }

}
