/*
 * Shows an expandable list of class groups, lets the user change selections in it and saves them
 * through HelpPermissionSetPresenter. initView shows a progress indicator and asks the presenter
 * for group info. The view callback setStudentSet fills or refreshes the HelpSetAdapter and hides
 * the progress. Each class selection in the adapter is pushed to the presenter, and the save
 * action sends adapter.getOperateStus() either straight away or after a dialog. A two-image guide
 * overlay (ivBg1, then ivBg2) appears only until a preference flag is stored.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.minefragment.adapter.HelpSetAdapter;
import com.xh.acldtch.module.minefragment.bean.StudentSetClassBean;
import com.xh.acldtch.module.minefragment.presenter.impl.HelpPermissionSetPresenter;
import com.xh.acldtch.module.minefragment.ui.IHelpPermissionSetView;
import com.xh.acldtch.widget.HeaderView;
import com.xh.acldtch.widget.dialogs.HelpFunctionDialog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.List;

public class HelpPermissionSetActivity extends BaseActivity implements IHelpPermissionSetView {
    @BindView(R.id.expandable_list_view)
    ExpandableListView expandableListView;
    @BindView(R.id.iv_help)
    ImageView help;
    @BindView(com.xh.acldlib.R.id.flContent)
    FrameLayout flContent;
    /**
     * Stays null until setStudentSet delivers the first list, so code reading it before data
     * arrives must check for null.
     */
    private HelpSetAdapter adapter;
    // Preference key (as a string) marking that the show/hide student guide was already shown
    private static final int SHOW_GUIDE_SHOW_HIDE_STUDENT = 14;
    @BindView(R.id.ivBg1)
    ImageView ivBg1;
    @BindView(R.id.ivBg2)
    ImageView ivBg2;

    @Override
    public void initView() {
        super.initView();
        RelativeLayout header = findViewById(R.id.common_header);
        HeaderView headerView = new HeaderView(header);
        headerView.setTitle(getResources().getString(R.string.help_permission), 0);
        headerView.showBack();
        headerView.setAction2(getResources().getString(R.string.save), 0, false);
        expandableListView.setGroupIndicator(null);

        if (help != null && help.getVisibility() == View.GONE) help.setVisibility(View.GONE);
        // The guide shows only while the stored flag differs from 1. The flag is written as soon
        // as the guide appears, so it is not shown again even if the user leaves before tapping
        // through. Portrait orientation is requested only on this path.
        if (XHSPUtil.getInt(String.valueOf(SHOW_GUIDE_SHOW_HIDE_STUDENT)) != 1) {
            ivBg1.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            XHSPUtil.put(String.valueOf(SHOW_GUIDE_SHOW_HIDE_STUDENT), 1);
        } else {
            ivBg1.setVisibility(View.GONE);
            ivBg2.setVisibility(View.GONE);
        }
        // The indicator stays up until setStudentSet or showToast calls hideProgress.
        showProgress("加载中", true);
        ((HelpPermissionSetPresenter) presenter).getSchoolGroupInfo();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_help_permission_set;
    }

    @Override
    public HelpPermissionSetPresenter initPresenter() {
        return new HelpPermissionSetPresenter();
    }


    @OnClick({R.id.ivBg1, R.id.ivBg2, R.id.back, R.id.header_action2, R.id.iv_help})
    public void action(View view) {
        // Repeated taps in quick succession are dropped here, in addition to the binding's own
        // debouncing.
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Tapping the first guide image moves to the second; tapping the second hides both,
            // ending the guide.
            case R.id.ivBg1:
                ivBg1.setVisibility(View.GONE);
                ivBg2.setVisibility(View.VISIBLE);
                break;
            case R.id.ivBg2:
                ivBg1.setVisibility(View.GONE);
                ivBg2.setVisibility(View.GONE);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.header_action2:
                // When the presenter holds a class name, the save waits for the
                // HelpFunctionDialog, which is prefilled with that name. The request is sent only
                // from the dialog's item click.
                if (!TextUtils.isEmpty(((HelpPermissionSetPresenter) presenter).getClassName())) {
                    HelpFunctionDialog helpDialog = new HelpFunctionDialog(this);
                    helpDialog.builder().setEditorText(((HelpPermissionSetPresenter) presenter).getClassName()).setOnItemClickListener(() -> {
                        showProgress("加载中");
                        ((HelpPermissionSetPresenter) presenter).setStudentSetting(adapter.getOperateStus());
                    }).show();
                } else {
                    // Without a class name the save goes out at once, but only if a list has been
                    // loaded and the adapter exists.
                    if (adapter != null) {
                        showProgress("加载中");
                        ((HelpPermissionSetPresenter) presenter).setStudentSetting(adapter.getOperateStus());
                    }
                }
                break;
            case R.id.iv_help:
                RouteManager.toReadme(this, 6);
                break;
        }
    }

    @Override
    public void setStudentSet(List<StudentSetClassBean> list) {
        // The first delivery builds the adapter and attaches the selection listener; later
        // deliveries reuse it via refresh, so the listener is set once.
        if (adapter == null) {
            adapter = new HelpSetAdapter(this, list);
            adapter.setOnClassSelectedListener(mOnClassSelectedListener);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.refresh(list);
        }
        hideProgress();
    }

    /**
     * Hiding the progress here lets a failed request, reported as a toast, end the loading state.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        hideProgress();
    }

    /**
     * Sends the adapter's current selection to the presenter on every class pick, so the
     * presenter's data matches the list before a save.
     */
    private HelpSetAdapter.OnClassSelectedListener mOnClassSelectedListener = new HelpSetAdapter.OnClassSelectedListener() {
        @Override
        public void onClassSelected() {
            ((HelpPermissionSetPresenter) presenter).setSelectedData(adapter.getOperateStus());
        }
    };

    /**
     * Reports window focus changes to the Matrix AppMethodBeat tracer.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
