/*
 * Shows a work's details in browse mode and fills the screen from presenter callbacks. The
 * presenter is built from the launching intent and loads the data; it then calls back with the
 * work name, the limit texts, the score or handwriting panel and the list items. Tapping a list
 * item's listening control opens the shared AccessoryPlayer for that item. The player is hidden
 * when the activity stops. A ReplaceTopicEvent for the same work id triggers a full reload.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.ReplaceTopicEvent;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.v4.adapter.WorkDetailsBrowseAdapterV4;
import com.xh.acldtch.module.work.v4.listener.ItemListener;
import com.xh.acldtch.module.work.v4.presenter.impl.WorkDetailsBrowsePresenterV4;
import com.xh.acldtch.module.work.v4.ui.IWorkDetailsBrowseViewV4;
import com.xh.acldtch.module.work.widget.WorkDetailMpView;
import com.xh.acldtch.widget.AccessoryPlayer;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkDetailsBrowseActivityV4 extends BaseActivity<IWorkDetailsBrowseViewV4, WorkDetailsBrowsePresenterV4> implements IWorkDetailsBrowseViewV4 {
    public static final String KEY_GRADE_TABLE = "KEY_GRADE_TABLE";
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
     * Built in initListAdapter and set to null on close or destroy; bindListData builds it again
     * if it is null.
     */
    private WorkDetailsBrowseAdapterV4 adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_work_details_browse_v4;
    }

    @Override
    public WorkDetailsBrowsePresenterV4 initPresenter() {
        // The presenter gets this view and the launching intent, and the work details are read
        // from that intent.
        return new WorkDetailsBrowsePresenterV4( this, getIntent() );
    }

    @Override
    public void initView() {
        super.initView();
        // The layout manager is set before the adapter is attached.
        RecyclerViewUtils.configVertical( rvContent );
        initListAdapter();
        setFillScreen( true );
        // The progress indicator is shown and loading starts only when a presenter exists.
        if (null != presenter) {
            showProgress("加载中");
            presenter.initData();
        }
    }

    /**
     * 初始化列表Adapter
     */
    private void initListAdapter() {
        // The work id and mode are read from the presenter here, so the presenter must already
        // exist when this runs.
        adapter = new WorkDetailsBrowseAdapterV4( presenter.getWorkId(), presenter.getWorkMode(), getAdapterListener() );
        rvContent.setAdapter( adapter );
    }

    /**
     * 列表项点击播放附件音频
     */
    private ItemListener getAdapterListener() {
        return new ItemListener().setOnListeningClickListener( ( itemId, url, accHtml ) -> {
            // Repeated fast taps are dropped, so one tap opens one player.
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            // Any player already showing is hidden before the shared instance is reset for the new
            // item.
            closeListeningPlayer();
            // The singleton is reset and then set up with this context, the student work id and
            // the item id, progress saving, the audio url and the play-multiple setting; show
            // comes last, after everything is set.
            AccessoryPlayer.getInstance().reset().initContext( this ).initView().setParams( presenter.getStudentWorkId(), itemId )
                    .setProgressSavable()
                    .setAccessoryUrl( url ).setPlayMultiple( presenter.getPlayMultiple(), getSupportFragmentManager() ).show();
        } );
    }

    @OnClick(com.xh.acldlib.R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == com.xh.acldlib.R.id.iv_back) {
            onCloseActivity();
        }
    }

    @Override
    public void setLimitWork(String title, String info) {
        tvLimitTile.setText( title );
        tvLimitInfo.setText( info );
    }

    @Override
    public void setWorkName(CharSequence s) {
        tvName.setText( s );
    }

    @Override
    public void setScore(String score, int scoreType) {
        if (null == mpView) {
            return;
        }
        // At schedule 4 the panel is hidden only when needProofState and scoreFrom are both 1. For
        // example, schedule 4 with needProofState 1 and scoreFrom 0 still shows it.
        if (presenter.getSchedule() == 4) {
            if (presenter.getNeedProofState() == 1 && presenter.getScoreFrom() == 1) {
                mpView.setVisibility(View.GONE);
            } else {
                mpView.setVisibility(View.VISIBLE);
            }
        } else {
            mpView.setVisibility( View.VISIBLE );
        }
        // The score is passed on even when the panel is hidden, and autoShow is called last, after
        // the open view and the score are set.
        mpView.setOpenView( ivExtend ).setScore( score, scoreType ).autoShow();
    }

    @Override
    public void onBindMpData(String userId, String workId, String strokes) {
        if (null != mpView) {
            mpView.setOpenView(ivExtend).setStroke(strokes).autoShow();
        }
    }

    @Override
    public void bindListData(String workMode, List<ItemEntity> itemList, Map<String, UpdatedQuestionBean> map, Set<String> knowledgeBySingleTest) {
        // The adapter is null after onCloseActivity or onDestroy, so a late callback builds a new
        // one.
        if (null == adapter) {
            initListAdapter();
        }
        adapter.replaceAll( workMode, itemList, map, knowledgeBySingleTest );
        if (presenter != null && !TextUtils.isEmpty( presenter.getWorkId() )) {
            // The handwriting flag is a stored boolean kept per work. For work id "12", the key is
            // "hand_status12".
            adapter.showHandWrite( ConstConfigHelper.getBooleanValue( getKey( presenter.getWorkId() ) ) );
        }
    }

    private String getKey(String workId) {
        return "hand_status" + workId;
    }

    /**
     * 关闭听力音频
     */
    private void closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide();
    }

    @Override
    public void onCloseActivity() {
        // Clearing these makes later setScore and onBindMpData calls return early while the
        // activity finishes.
        mpView = null;
        adapter = null;
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the listening player once the activity is no longer visible.
        closeListeningPlayer();
    }

    @Override
    protected void onDestroy() {
        adapter = null;
        mpView = null;
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        // Returns true so that onReplaceTopicEvent below can take part in event delivery.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent event) {
        if (null != presenter) {
            // Events are handled on the main thread, and only an event naming this work causes a
            // reload.
            if (event.isSameWork( presenter.getWorkId() )) {
                presenter.initData();
            }
        }
    }
}
