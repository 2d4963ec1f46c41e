/*
 * Edits two sharing settings, whether assignments are public and whether they are shared with the
 * school, each shown as a switch with a status label. initView builds the header with a save
 * action and asks the presenter for the stored setting, which comes back through
 * setDBShareSetting. Tapping a switch changes only the screen. The presenter receives both switch
 * states only when save is tapped, so leaving with back discards the changes.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.module.minefragment.presenter.impl.WorkShareSetPresenter;
import com.xh.acldtch.module.minefragment.ui.IWorkShareSetView;
import com.xh.acldtch.widget.HeaderView;
import com.xh.acldtch.widget.SwitchView;

public class WorkShareSetActivity extends BaseActivity<IWorkShareSetView, WorkShareSetPresenter> implements IWorkShareSetView {



    /**
     * Found by hand in initView rather than bound, and used only to build the header.
     */
    RelativeLayout rootView;
    HeaderView headerView;
    /** 容器*/
    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(com.xh.acldtch.R.id.sv_open)
    SwitchView svOpen;
    @BindView(com.xh.acldtch.R.id.tv_job_status)
    TextView tvJobStatus;
    @BindView(com.xh.acldtch.R.id.sw_school_based_share)
    SwitchView svSchoolBasedShare;
    @BindView(com.xh.acldtch.R.id.tv_school_status)
    TextView tvSchoolStatus;


    @Override
    public void initView() {
        super.initView();
        rootView = findViewById(com.xh.acldtch.R.id.common_header);
        headerView = new HeaderView(rootView);
        headerView.setTitle(getResources().getString(com.xh.acldtch.R.string.work_set),0);
        // Puts the save text on the header's second action; its id, header_action2, is handled in
        // onClick.
        headerView.setAction2(getResources().getString(com.xh.acldtch.R.string.save), 0,false);
        headerView.showBack();
        presenter.getDbShareSetting();
    }
    @Override
    public WorkShareSetPresenter initPresenter() {
        return new WorkShareSetPresenter();
    }


    @OnClick({com.xh.acldtch.R.id.header_action2, com.xh.acldtch.R.id.header_back, com.xh.acldtch.R.id.sv_open, com.xh.acldtch.R.id.sw_school_based_share})

    public void onClick(View v) {
        switch (v.getId()) {
            case com.xh.acldtch.R.id.header_action2://保存
                // Sends the current switch states as booleans, which is the only time changes
                // leave this screen.
                presenter.saveShareSetting(svOpen.isOpened(),svSchoolBasedShare.isOpened());
                break;
            case com.xh.acldtch.R.id.header_back://返回
                finish();
                break;
            case com.xh.acldtch.R.id.sv_open:// 作业公开
                // Each tap flips the switch and sets the matching label in the same step, so label
                // and switch always agree.
                if ( svOpen.isOpened()) {
                    svOpen.toggleSwitch(false);
                    tvJobStatus.setText(getResources().getString(com.xh.acldtch.R.string.work_volume_not_disclosed));
                }else{
                    svOpen.toggleSwitch(true);
                    tvJobStatus.setText(getResources().getString(com.xh.acldtch.R.string.work_volume_is_public));
                }
                break;
            case com.xh.acldtch.R.id.sw_school_based_share:// 校本分享
                if (svSchoolBasedShare.isOpened()) {
                    svSchoolBasedShare.toggleSwitch(false);
                    tvSchoolStatus.setText(getResources().getString(com.xh.acldtch.R.string.school_not_share));
                }else{
                    svSchoolBasedShare.toggleSwitch(true);
                    tvSchoolStatus.setText(getResources().getString(com.xh.acldtch.R.string.school_share));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_work_share_set;
    }


    @Override
    public void setDBShareSetting(TchShareSet settingBean) {
       // Only a publicStatus of exactly 0 turns public off; any other value, such as 1 or 2, turns
       // it on.
       if (settingBean.getPublicStatus() == 0) {
           svOpen.toggleSwitch(false);
           tvJobStatus.setText(getResources().getString(com.xh.acldtch.R.string.work_volume_not_disclosed));
       }else{
           svOpen.toggleSwitch(true);
           tvJobStatus.setText(getResources().getString(com.xh.acldtch.R.string.work_volume_is_public));
       }
        // School sharing shows as on only when schoolIds is not empty; null or "" both show it as
        // off.
        if(TextUtils.isEmpty(settingBean.getSchoolIds())){
            svSchoolBasedShare.toggleSwitch(false);
            tvSchoolStatus.setText(getResources().getString(com.xh.acldtch.R.string.school_not_share));
        }else {
            svSchoolBasedShare.toggleSwitch(true);
            tvSchoolStatus.setText(getResources().getString(com.xh.acldtch.R.string.school_share));
        }

    }

}
