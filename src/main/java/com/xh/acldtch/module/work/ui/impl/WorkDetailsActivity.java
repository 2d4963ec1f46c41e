/*
 * Shows a work's details screen. The presenter is built from the launching Intent, starts loading
 * in initView, and fills the screen through the IWorkDetailsView methods: work name, limit text,
 * the score/headnote panel and the question list. The list adapter's callbacks either open the
 * shared AccessoryPlayer for a listening question or route a stem image URL to the image viewer,
 * and the player is hidden in onStop. A progress spinner is shown and hidden by EventBus events
 * handled on the main thread. presenter is cast to WorkDetailsPresenter throughout, so
 * initPresenter must keep returning that type.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.work.adapter.WorkDetailsAdapter;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.presenter.impl.WorkDetailsPresenter;
import com.xh.acldtch.module.work.ui.IWorkDetailsView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.widget.WorkDetailMpView;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class WorkDetailsActivity extends BaseActivity implements IWorkDetailsView {
    private static final String TAG = "WorkDetailsActivity";
    public static final String KEY_GRADE_TABLE = "KEY_GRADE_TABLE";

    /**
     * These fields are filled by WorkDetailsActivity_ViewBinding, and its unbind sets them back to
     * null.
     */
    @BindView(R.id.iv_extend)
    ImageView ivExtend;
    @BindView(R.id.mp_view)
    WorkDetailMpView mpView;
    @BindView(com.xh.widget.login.R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_limit_title)
    TextView tvLimitTile;
    @BindView(R.id.tv_limit_info)
    TextView tvLimitInfo;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Set to null by onCloseActivity and onDestroy; setListData builds it again if needed.
     */
    private WorkDetailsAdapter adapter;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(21966);
        WorkDetailsPresenter workDetailsPresenter = newPresenter();
        AppMethodBeat.o(21966);
        return workDetailsPresenter;
    }

    public WorkDetailsPresenter newPresenter() {
        AppMethodBeat.i(21927);
        // The presenter gets its input from the Intent that started this activity.
        WorkDetailsPresenter workDetailsPresenter = new WorkDetailsPresenter(getIntent());
        AppMethodBeat.o(21927);
        return workDetailsPresenter;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_work_details;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(21930);
        super.initView();
        // The list gets its layout and adapter before loading starts, so data that comes back has
        // a list to fill.
        RecyclerViewUtils.configVertical(rvContent);
        initListAdapter();
        setFillScreen(true);
        // Loading and its spinner start only when a presenter exists; without one the screen stays
        // empty.
        if (presenter != null) {
            showProgress("加载中");
            ((WorkDetailsPresenter) presenter).initData();
        }
        AppMethodBeat.o(21930);
    }

    private void initListAdapter() {
        AppMethodBeat.i(21933);
        adapter = new WorkDetailsAdapter();
        // Listeners are attached before the adapter is handed to the RecyclerView.
        setAdapterListener();
        rvContent.setAdapter(adapter);
        AppMethodBeat.o(21933);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        AppMethodBeat.i(21938);
        // Only the back button is handled; clicks on any other id do nothing.
        if (view.getId() == com.xh.acldlib.R.id.iv_back) {
            onCloseActivity();
        }
        AppMethodBeat.o(21938);
    }

    @Override
    public void setLimitWork(String title, String info) {
        AppMethodBeat.i(21940);
        tvLimitTile.setText(title);
        tvLimitInfo.setText(info);
        AppMethodBeat.o(21940);
    }

    @Override
    public void setWorkName(CharSequence name) {
        AppMethodBeat.i(21942);
        tvName.setText(name);
        AppMethodBeat.o(21942);
    }

    @Override
    public void setScore(String title, int totalScore) {
        AppMethodBeat.i(21946);
        // mpView is null after onCloseActivity or onDestroy, so a late callback returns here
        // without effect.
        if (mpView == null) {
            AppMethodBeat.o(21946);
            return;
        }
        // Example: schedule 4 with needProofState 1 and scoreFrom 1 hides the panel. Schedule 4
        // with scoreFrom 0, or any other schedule, shows it.
        if (((WorkDetailsPresenter) this.presenter).getSchedule() == 4) {
            if (((WorkDetailsPresenter) this.presenter).getNeedProofState() == 1 && ((WorkDetailsPresenter) this.presenter).getScoreFrom() == 1) {
                mpView.setVisibility(View.GONE);
            } else {
                mpView.setVisibility(View.VISIBLE);
            }
        } else {
            mpView.setVisibility(View.VISIBLE);
        }
        // Runs even when the panel was just hidden, so the score and the expand button are still
        // configured.
        mpView.setOpenView(ivExtend).setScore(title, totalScore).autoShow();
        AppMethodBeat.o(21946);
    }

    @Override
    public void setHeadnote(String headnote) {
        AppMethodBeat.i(21950);
        if (mpView == null) {
            AppMethodBeat.o(21950);
            return;
        }
        mpView.setOpenView(ivExtend).setStroke(headnote).autoShow();
        AppMethodBeat.o(21950);
    }

    @Override
    public void setListData(List<ItemEntity> itemList) {
        AppMethodBeat.i(21951);
        // Rebuilds and reattaches the adapter if teardown cleared it. replaceAll also receives the
        // presenter's work id along with the items.
        if (adapter == null) initListAdapter();
        adapter.replaceAll(((WorkDetailsPresenter) presenter).getWorkId(), itemList);
        AppMethodBeat.o(21951);
    }

    private void setAdapterListener() {
        AppMethodBeat.i(21953);
        if (adapter == null) {
            AppMethodBeat.o(21953);
            return;
        }
        adapter.setOnShowListeningPlayerListener(new WorkTopicHolder.OnShowListeningPlayerListener() {
            @Override
            public void onShowListeningPlayer(String paperQuestionId, String accessoryUrl) {
                AppMethodBeat.i(21943);
                // The one shared player is reset and set up again for each tap, using the student
                // work id and this question's id. setPlayMultiple receives the presenter's play
                // setting and this activity's fragment manager.
                AccessoryPlayer.getInstance().reset().initContext(WorkDetailsActivity.this).initView().setParams(((WorkDetailsPresenter) presenter).getStudentWorkId(), paperQuestionId).setProgressSavable().setAccessoryUrl(accessoryUrl).setPlayMultiple(((WorkDetailsPresenter) presenter).getPlayMultiple(), getSupportFragmentManager()).show();
                AppMethodBeat.o(21943);
            }
        });
        adapter.setOnStemImgClickListener(new OnStemImgClickListener() {
            @Override
            public void onStemImgClick(String url) {
                AppMethodBeat.i(21957);
                RouteManager.showQuestionImgAct(WorkDetailsActivity.this, url);
                AppMethodBeat.o(21957);
            }
        });
        AppMethodBeat.o(21953);
    }

    private void closeListeningPlayer() {
        AppMethodBeat.i(21954);
        AccessoryPlayer.getInstance().hide();
        AppMethodBeat.o(21954);
    }

    @Override
    public void onCloseActivity() {
        AppMethodBeat.i(21956);
        // The fields are cleared before finish so that callbacks arriving during teardown hit the
        // null checks in setScore and setHeadnote.
        mpView = null;
        adapter = null;
        finish();
        AppMethodBeat.o(21956);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        AppMethodBeat.i(21959);
        // The spinner cannot be dismissed by the user; a null event shows it with empty text.
        getProgressLoadingView().setCancelable(false);
        showProgress(event != null ? event.getText() : "", false);
        AppMethodBeat.o(21959);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        AppMethodBeat.i(21960);
        hideProgress();
        AppMethodBeat.o(21960);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(21962);
        // Hides the shared player when the screen stops, before the base class runs its own
        // onStop.
        closeListeningPlayer();
        super.onStop();
        AppMethodBeat.o(21962);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(21964);
        // The same clearing as onCloseActivity, for when the system destroys the activity without
        // going through it.
        adapter = null;
        mpView = null;
        super.onDestroy();
        AppMethodBeat.o(21964);
    }
}
