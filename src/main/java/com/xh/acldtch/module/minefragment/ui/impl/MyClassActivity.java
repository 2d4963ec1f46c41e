/*
 * Shows the user's classes as an expandable list and lets the user open, edit, delete or create a
 * class. The presenter loads the list on initView, and again after a delete, after an edit that
 * returns RESULT_OK, and after returning from the create screen (flagged by isGotoArespon). Each
 * load ends in setNewClassList, which builds the adapter on the first call and only refreshes it
 * afterwards. Item actions arrive through the adapter's click listener and become activity
 * launches or presenter calls keyed by class id.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.minefragment.adapter.MyClassAdapter;
import com.xh.acldtch.module.minefragment.presenter.impl.MyClassPresenter;
import com.xh.acldtch.module.minefragment.ui.IMyClassView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.ExpandableListViewDividerAdapter;
import com.xh.acldtch.widget.HeaderView;
import com.xh.acldtch.widget.SwipeExpandableListView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHActivityUtil;

import java.util.List;

/**
 * 班级列表
 */
public class MyClassActivity extends BaseActivity implements IMyClassView {
    @BindView(R.id.expandable_list_view)
    SwipeExpandableListView mExpandableListView;
    @BindView(R.id.create_class)
    Button createClass;
    /**
     * Not bound by annotation. initView builds it by wrapping the common_header layout.
     */
    HeaderView headerView;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    private MyClassAdapter mMyClassAdapter;
    RelativeLayout rootView;
    /**
     * Request code for the edit screen. onActivityResult reloads only for this code together with
     * RESULT_OK. The field is public, static and not final, so changing it changes which results
     * trigger a reload.
     */
    public static int REQUEST_EDIT_CODE = 1003;
    /**
     * Set when the create screen is launched and consumed by the next onResume, giving one reload
     * on return. It is false on the first resume, so that resume does not repeat initView's load.
     */
    public boolean isGotoArespon = false;

    public MyClassActivity() {
        AppMethodBeat.i(25189);
        AppMethodBeat.o(25189);
    }

    @Override
    public XhBasePresenter initPresenter() {
        // The presenter field is cast to MyClassPresenter everywhere below, so this must return
        // that type.
        AppMethodBeat.i(25210);
        MyClassPresenter presenter = createPresenter();
        AppMethodBeat.o(25210);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myclass;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(25191);
        super.initView();
        setFillScreen(true);
        // The header is found inside the layout by id and given the title and a back button. The
        // list request that follows fills the screen through setNewClassList.
        rootView = findViewById(R.id.common_header);
        headerView = new HeaderView(rootView);
        headerView.setTitle(getResources().getString(R.string.class_name), 0);
        headerView.showBack();
        ((MyClassPresenter) presenter).getClassList(MyClassActivity.this);
        AppMethodBeat.o(25191);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public MyClassPresenter createPresenter() {
        AppMethodBeat.i(25193);
        MyClassPresenter presenter = new MyClassPresenter();
        AppMethodBeat.o(25193);
        return presenter;
    }


    @OnClick({R.id.create_class, R.id.img_backs})
    public void onClick(View v) {
        AppMethodBeat.i(25197);
        switch (v.getId()) {
            case R.id.img_backs:
                finish();
                break;
            case R.id.create_class://新建班级
                RouteManager.toArespunc(this);
                isGotoArespon = true;
                break;
        }
        AppMethodBeat.o(25197);
    }

    @Override
    public void showToast(String text) {
        AppMethodBeat.i(25199);
        // Also hides progress, so a message from the presenter ends any loading indicator that is
        // showing.
        ToastHelper.showShort(text);
        hideProgress();
        AppMethodBeat.o(25199);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the tracing library after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(25200);
        super.onResume();
        //从新建班级返回时刷新班级列表
        if (isGotoArespon) {
            ((MyClassPresenter) presenter).getClassList(this);
            // Cleared after the reload so that later resumes, such as coming back from a student
            // list, do not reload again.
            isGotoArespon = false;
        }
        AppMethodBeat.o(25200);
    }

    @Override
    public void deleteClassSuccess() {
        AppMethodBeat.i(25202);
        ((MyClassPresenter) presenter).getClassList(MyClassActivity.this);
        AppMethodBeat.o(25202);
    }

    @Override
    public void setNewClassList(final List<RpSchoolGroup> rpClass) {
        AppMethodBeat.i(25205);
        // Posted to the UI thread so the presenter may deliver the list from any thread. The first
        // call creates the adapter, wraps it in the divider adapter, attaches the item listener
        // and calls openExpandableListView. Later calls only pass the new list to reFreshData, so
        // those setup steps run once. Progress is hidden in both cases.
        runOnUiThread(() -> {
            AppMethodBeat.i(25217);
            if (mMyClassAdapter == null) {
                mMyClassAdapter = new MyClassAdapter(MyClassActivity.this, rpClass, false);
                ExpandableListViewDividerAdapter adapter = new ExpandableListViewDividerAdapter(mMyClassAdapter);
                mExpandableListView.setAdapter(adapter);
                mMyClassAdapter.setOnClassItemClickListener(mOnClassItemClickListener);
                CommonUtil.openExpandableListView(mMyClassAdapter, mExpandableListView);
            } else {
                mMyClassAdapter.reFreshData(rpClass);
            }
            hideProgress();
            AppMethodBeat.o(25217);
        });
        AppMethodBeat.o(25205);
    }

    /**
     * 点击查看班级成员
     */
    private MyClassAdapter.OnClassItemClickListener mOnClassItemClickListener = new MyClassAdapter.OnClassItemClickListener() {
        @Override
        public void onItemClick(int nClickType, long lClassId) {
            AppMethodBeat.i(24867);
            // Opens ClassStudentActivity with the class id stored as a long under the key classId.
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putLong("classId", lClassId);
            intent.putExtras(bundle);
            XHActivityUtil.startActivity(MyClassActivity.this, ClassStudentActivity.class, intent);
            AppMethodBeat.o(24867);
        }

        @Override
        public void onDeletedClick(int nClickType, long lClassId) {
            AppMethodBeat.i(24869);
            ((MyClassPresenter) MyClassActivity.this.presenter).deleteClass(lClassId);
            AppMethodBeat.o(24869);
        }

        @Override
        public void onEditorClick(int nClickType, long lClassId) {
            AppMethodBeat.i(24908);
            // Uses the same classId extra as the item click, but starts the screen for a result
            // with REQUEST_EDIT_CODE. A saved edit therefore triggers the reload in
            // onActivityResult.
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putLong("classId", lClassId);
            intent.putExtras(bundle);
            XHActivityUtil.startActivityForResult(MyClassActivity.this, CreateClassEditActivity.class
                    , intent, REQUEST_EDIT_CODE);
            AppMethodBeat.o(24908);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(25208);
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or a result for any other request, leaves the list as it is.
        if (requestCode == REQUEST_EDIT_CODE && resultCode == RESULT_OK) {
            ((MyClassPresenter) presenter).getClassList(MyClassActivity.this);
        }
        AppMethodBeat.o(25208);
    }

}
