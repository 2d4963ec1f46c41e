/*
 * Edits an existing class: its name in editQuery and its students, picked from an expandable list
 * of school groups. initView sets up the header with back and a 保存 action, and passes the intent
 * extras and the current user id string to the presenter. The presenter fills the screen through
 * setClassName, setClassList and the two student-text setters. Each student tick calls
 * presenter.setSelectedData, and saving sends the cleaned name to modifyClassName. modifySuccess
 * returns RESULT_OK and closes the screen.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.adapter.CreateClassAdapter;
import com.xh.acldtch.module.minefragment.presenter.impl.CreateClassEditPresenter;
import com.xh.acldtch.module.minefragment.ui.ICreateClassEditView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.HeaderView;

import java.util.List;

public class CreateClassEditActivity extends BaseActivity<ICreateClassEditView, CreateClassEditPresenter> implements ICreateClassEditView {

    @BindView(R.id.expandable_list_view)
    ExpandableListView mExpandableListView;
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.tv_people_choose)
    TextView tvPeopleChoose;
    @BindView(com.xh.acldlib.R.id.flContent)
    FrameLayout flContent;
    HeaderView header;
    /**
     * Holds the common_header layout, not the activity's content root.
     */
    RelativeLayout rootView;
    private CreateClassAdapter mAdapter;

    @Override
    public CreateClassEditPresenter initPresenter() {
        return new CreateClassEditPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);
        rootView = findViewById(R.id.common_header);
        header = new HeaderView(rootView);

        Bundle bundle = getIntent().getExtras();
        // Passing null removes the list's default group indicator.
        mExpandableListView.setGroupIndicator(null);
        presenter.setClassId(bundle, XhTchApplication.getXhApplication().getUserIdStr());


        header.showBack();
        // action2 is the save button handled in setHeader.
        header.setAction2("保存", 0, false);


    }

    /**
     * This is a field initializer, so the listener exists before setClassList first hands it to
     * the adapter.
     */
    private CreateClassAdapter.OnStudentSelectedListener mOnStudentSelectedListener
            = new CreateClassAdapter.OnStudentSelectedListener() {
        @Override
        public void onStudentSelected() {
            presenter.setSelectedData();
        }
    };

    @OnClick({R.id.header_action2, R.id.header_back})
    public void setHeader(View v) {
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_action2:
                 // trim() strips outer whitespace and replace removes inner line breaks. For
                 // example, two spaces, 一, a newline, 班 and a trailing space become 一班.
                 String s= editQuery.getText().toString().trim().replace("\n", "");
                presenter.modifyClassName(s);
                break;
        }
    }

    @Override
    public void showToast(String message) {
        hideProgress();
        ToastHelper.showShort(message);
    }

    @Override
    public void setClassStuList(String s) {
        tvPeopleChoose.setText(s);
        hideProgress();
    }

    @Override
    public void setClassName(String className) {
        header.setTitle(className, 0);
        editQuery.setText(className);
    }

    @Override
    public void setDBClassStuList(String s) {
        // Sets the same text as setClassStuList but leaves the progress indicator as it is.
        tvPeopleChoose.setText(s);
    }

    @Override
    public void setClassList(List<RpSchoolGroup> data) {
        if (mAdapter == null) {
            mAdapter = new CreateClassAdapter(this, data);
            mAdapter.setOnStudentSelectedListener(mOnStudentSelectedListener);//学生选择监听
            mExpandableListView.setAdapter(mAdapter);
        }else {
            mAdapter.reFreshData(data);
        }
        CommonUtil.openExpandableListView(mAdapter, mExpandableListView);
    }

    /*修改班级成功*/
    @Override
    public void modifySuccess() {
        ToastHelper.showShort("修改成功");
        hideProgress();
        // RESULT_OK is set before finish() so the calling screen receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_class_edit;
    }


}
