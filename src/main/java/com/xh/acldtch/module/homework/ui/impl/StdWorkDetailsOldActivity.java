/*
 * Shows one student's homework details. On setup it asks the presenter to load the work, then
 * receives the topic list through setData and a score through updateMP; these fill a RecyclerView
 * and an MpViewOld side panel. initView registers the activity on the default EventBus and
 * registers a ScreenoffReceiver for screen-off broadcasts, and onDestroy unregisters both. The
 * back key first closes the side panel if it is open and leaves the screen only when it is closed.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.homework.adapter.TopicAdapter;
import com.xh.acldtch.module.homework.presenter.impl.StdWorkDetailsOldPresenter;
import com.xh.acldtch.module.homework.ui.IStdWorkDetailsOldView;
import com.xh.acldtch.receiver.ScreenoffReceiver;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.MpViewOld;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生作业详情
 */
@Deprecated
public class StdWorkDetailsOldActivity extends BaseActivity implements IStdWorkDetailsOldView {
    private static final String TAG = "StdWorkDetailsOldActivity";
    @BindView(com.pribelio.http.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mpview)
    MpViewOld mpview;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.list_container)
    FrameLayout listContainer;
    private ScreenoffReceiver screenoffReceiver;


    /**
     * 绑定布局
     */

    @Override
    public int getLayoutResId() {
        return R.layout.activity_std_work_details;
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);
        EventBus.getDefault().register(this);

        // Registering here ties the receiver's lifetime to this activity instance; onDestroy must
        // unregister it.
        IntentFilter filter2 = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenoffReceiver = new ScreenoffReceiver();
        registerReceiver(screenoffReceiver, filter2);

        mpview.setObjectTag(TAG);
        CommonUtil.configRecyclerView(recyclerView, null, false);
        recyclerView.setItemAnimator(null);
        //隐藏笔迹设置按钮
        mpview.setHandWriteEnale(false);
        mpview.setPlusAndReduceVis(false);
        ((StdWorkDetailsOldPresenter) presenter).getStudentWorkDetail();
        // The title is read from the presenter directly, not from the detail data delivered later
        // through setData.
        tvTitle.setText(((StdWorkDetailsOldPresenter) presenter).getWorkTitle());
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is handled; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(String mType, List<ItemEntity> dataList) {
        // A fresh adapter is built on every call and replaces any earlier one, so each setData
        // shows exactly dataList.
        TopicAdapter mTopicAdapter = new TopicAdapter(9, mType, 1);
        recyclerView.setAdapter(mTopicAdapter);
        mTopicAdapter.replaceAll(dataList);
    }

    @Override
    public void updateMP(String md5, int sqloriginy, int sqlzoom, int len, int datastrsize, double per) {
        // Skips the update when mpview is null, as it is once the view binding's unbind has
        // cleared it; the panel gets md5 as its stroke and per as the score, together with the
        // presenter's work id.
        if (mpview != null) {
        mpview.setStroke(md5).setScore(per, ((StdWorkDetailsOldPresenter) presenter).getWorkId());
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 创建Presenter对象
     */
    @Override
    public StdWorkDetailsOldPresenter initPresenter() {
        // The presenter is given the launching Intent.
        return new StdWorkDetailsOldPresenter(getIntent());
    }

    /**
     * 重写返回键 若侧拉面板是展开状态 则优先关闭侧拉面板
     */
    @Override
    public void onBackPressed() {
        if (mpview.getMpState()) {
            mpview.closeMP();
            mpview.setMpUnfoldVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        // Undoes both registrations from initView before super.onDestroy runs.
        unregisterReceiver(screenoffReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


}
