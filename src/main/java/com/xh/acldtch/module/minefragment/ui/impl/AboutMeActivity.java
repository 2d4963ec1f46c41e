/*
 * Shows the client version on a screen with a toolbar. initView asks the presenter for the version
 * string and puts it in tvClientVersion, and the back button closes the activity;
 * AboutMeActivity_ViewBinding fills the fields from the layout returned by getLayoutResId.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.module.minefragment.presenter.impl.AboutMePresenter;
import com.xh.acldtch.module.minefragment.ui.IAboutMeView;

/**
 * 客户端版本
 */
public class AboutMeActivity extends BaseActivity<IAboutMeView, AboutMePresenter> implements IAboutMeView {

    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(com.pribelio.http.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_client_version)
    TextView tvClientVersion;

    @Override
    public AboutMePresenter initPresenter() {
        return new AboutMePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        String versionCode = presenter.getVersionCode();
        tvClientVersion.setText(versionCode);
    }

    @OnClick(R.id.header_back)
    public void onViewClicked(View view) {
        // Clicks that OnClickHelper flags as a fast double click are dropped before any id is
        // handled.
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        // Only header_back is handled; any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_me;
    }
}
