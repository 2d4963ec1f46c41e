/*
 * Runs a grading screen that lists question items through a TopicAdapter in a recycler view, with
 * a drawing overlay (mpView) and a paint tool panel laid over it. Loading, navigation, upload and
 * saving topics go through SingleCorrectWorkOldPresenter, which is built from the launching
 * intent. Most actions that leave the current page first call adapter.save with the overlay's
 * current stroke. The follow-up step (previous, next, upload, a dialog, another screen or
 * finishing) runs only in the save callback, after the progress indicator is hidden. EventBus
 * subscriptions change the paint type, keep the list of question ids that have lectures, show or
 * hide progress, and pause the listening player.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.receiver.ScreenListener;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.LectureBean;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.QuestionDetailBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.homework.adapter.TopicAdapter;
import com.xh.acldtch.module.homework.presenter.impl.SingleCorrectWorkOldPresenter;
import com.xh.acldtch.module.homework.ui.ISingleCorrectWorkOldView;
import com.xh.acldtch.receiver.CwpMakerReceiver;
import com.xh.acldtch.receiver.ScreenoffReceiver;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.MpViewOld;
import com.xh.acldtch.widget.PaintsViewOld;
import com.xh.acldtch.widget.SwipeRecyclerView;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;
import com.xh.acldtch.bean.WorkLectureInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单批题卷
 * 弃用
 */
@Deprecated
public class SingleCorrectWorkOldActivity extends BaseActivity implements ISingleCorrectWorkOldView, TopicAdapter.OnItemClickListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback {

    /**
     * Passed to mpView and paintTools as their object tag. subscribe() compares event tags against
     * a separate literal with the same text, so the two must be changed together.
     */
    private final static String TAG = "SingleCorrectWorkOldActivity";

    /**
     * Intent extra keys. The presenter gets the whole launching intent in initPresenter.
     */
    public static final String KEY_WORK_STATE = "KEY_WORK_STATE";
    public static final String KEY_STATISTIC_IDS = "KEY_STATISTIC_IDS";
    public static final String KEY_LOOK_REVISE = "KEY_LOOK_REVISE";
    public static final String KEY_STATISTIC_ID = "KEY_STATISTIC_ID";

    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.paint_tools)
    PaintsViewOld paintTools;
    @BindView(R.id.list_container)
    FrameLayout listContainer;
    @BindView(R.id.mpview)
    MpViewOld mpView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_extend)
    ImageView ivExtend;
    @BindView(R.id.header_close)
    ImageView headerClose;
    @BindView(R.id.ll_correct_head)
    LinearLayout llCorrectHead;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_save)
    TextView tvUpload;
    @BindView(R.id.tv_dingjuan)
    TextView tvDingjuan;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;

    /**
     * Stays null until setData runs. Every save path checks it and, when it is null, either skips
     * the save or runs the follow-up step directly.
     */
    private TopicAdapter adapter;
    private CwpMakerReceiver cwpMakerReceiver;
    private ScreenoffReceiver screenoffReceiver;
    /**
     * Created on the first menu click and reused afterwards; its topic id and callback are reset
     * before each show.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    /**
     * Catalog id of the question whose menu was opened last; the COLLECT menu action sends it to
     * the presenter.
     */
    private String mCatalogId = "";
    /**
     * Adapter position of the item last used for play or record; refreshListAdapter redraws only
     * this row after a lecture is added or deleted.
     */
    private int mCurrentPosition;

    // 用于监听锁屏，保存数据
    private ScreenListener mScreenListener = null;

    @Override
    public SingleCorrectWorkOldPresenter initPresenter() {
        return new SingleCorrectWorkOldPresenter(getIntent());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_correct_work;
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);

        // Must stay paired with the unregisterReceiver call in onDestroy; a registered receiver
        // that is never unregistered leaks with the activity.
        IntentFilter intentFilter = new IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
        cwpMakerReceiver = new CwpMakerReceiver();
        registerReceiver(cwpMakerReceiver, intentFilter);

        // Two separate screen-off paths are set up: the ScreenListener saves through the adapter,
        // and the ScreenoffReceiver is registered below.
        initScreenListener();

        // 注册屏幕锁屏广播
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenoffReceiver = new ScreenoffReceiver();
        registerReceiver(screenoffReceiver, screenFilter);

        mpView.setObjectTag(TAG);
        paintTools.setObjectTag(TAG);
        paintTools.setIsActivity(this);
        initToolbar();
        if (mpView != null) {
            mpView.setGeometryViewListener(paintTools);
        }
        // Setting the item animator to null turns off change animations, so notifyItemChanged in
        // refreshListAdapter rebinds the row without a cross-fade.
        CommonUtil.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        // Pull-to-refresh is turned off; this layout is used only as a container.
        swipeLayout.setEnabled(false);
        ((SingleCorrectWorkOldPresenter) presenter).onLoad();
        // Work state 4 selects the first title label; any other state shows the second.
        tvDingjuan.setText(((SingleCorrectWorkOldPresenter) presenter).getWorkState() == 4 ? "单批订题卷" : "单批题卷");
    }

    /**
     * On screen off, strokes drawn on the overlay are saved through the adapter; screen-on and
     * user-present do nothing.
     */
    private void initScreenListener() {
        mScreenListener = new ScreenListener(SingleCorrectWorkOldActivity.this);
        mScreenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOff() {
                // 用于锁屏，保存数据
                if (adapter != null) {
                    // If mpView is missing, an empty string is saved as the stroke.
                    adapter.save(mpView != null ? mpView.getStroke() : "", new TopicAdapter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            hideProgress();
                        }
                    });
                }

            }

            @Override
            public void onScreenOn() {

            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    /**
     * The paint tool is reset only when the list already has items, so returning to this screen
     * starts with the default tool.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null && paintTools != null) {
            // 重置画笔工具
            if (adapter.getItemCount() > 0) {
                paintTools.reset();
            }
        }
    }

    /**
     * Hides the listening player before the activity pauses, so audio does not keep playing behind
     * another screen.
     */
    @Override
    protected void onPause() {
        closeListeningPlayer();
        super.onPause();
    }

    /**
     * The null checks cover the case where initView never finished. Unregistering a receiver that
     * was never registered throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        if (mScreenListener != null) {
            mScreenListener.unregisterListener();
        }
        // 取消注册广播
        if (cwpMakerReceiver != null) {
            unregisterReceiver(cwpMakerReceiver);
        }

        if (screenoffReceiver != null) {
            unregisterReceiver(screenoffReceiver);
        }

        closeListeningPlayer();
        super.onDestroy();
    }

    @Override
    public void setUploadNum(String num) {
        // For example, "3" is shown as "上传3".
        tvUpload.setText(String.format("上传%s", num));
    }

    @Override
    public void setStudentName(String studentName) {
        tvName.setText(studentName);
    }

    @Override
    public void setStudentScore(String score) {
        tvScore.setText(score);
    }

    /**
     * Builds a new adapter on each call and replaces the previous one. The existsLectureQuestionId
     * list given here is later changed in place by refreshListAdapter. The paint tool is reset
     * after the new list is in place.
     */
    @Override
    public void setData(String name, List<ItemEntity> list, List<String> existsLectureQuestionId) {
        adapter = new TopicAdapter(((SingleCorrectWorkOldPresenter) presenter).getWorkState(), name, 1, recyclerView, this);
        adapter.setGeometryViewListener(paintTools);
        adapter.setExistsLectureQuestionId(existsLectureQuestionId);
        recyclerView.setAdapter(adapter);
        adapter.replaceAll(list);
        if (paintTools != null) {
            paintTools.reset();
        }
    }

    @Override
    public void setMPViewVisibility(int visibility) {
        if (mpView != null) {
            mpView.setVisibility(visibility);
            // Only GONE also hides the extend handle; VISIBLE and INVISIBLE leave ivExtend as it
            // is.
            if (visibility == View.GONE) {
                ivExtend.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Previous, next and upload do nothing while adapter is null. Each saves first and moves or
     * uploads only in the callback, so the presenter never changes page before the current strokes
     * are stored. Close goes through the overridden finish(), which also saves.
     */
    @OnClick({R.id.header_close, R.id.tv_next, R.id.tv_pre,
            R.id.tv_save, R.id.iv_extend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre:
                closeListeningPlayer();
                if (paintTools != null) {
                    paintTools.reset();
                }
                if (adapter != null) {
                    adapter.save(mpView != null ? mpView.getStroke() : "", new TopicAdapter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            hideProgress();
                            ((SingleCorrectWorkOldPresenter) presenter).getPre();
                        }
                    });
                }
                break;
            case R.id.tv_next:
                closeListeningPlayer();
                if (paintTools != null) {
                    paintTools.reset();
                }
                if (adapter != null) {
                    adapter.save(mpView != null ? mpView.getStroke() : "", new TopicAdapter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            hideProgress();
                            ((SingleCorrectWorkOldPresenter) presenter).getNext();
                        }
                    });
                }
                break;
            case R.id.tv_save:
                if (adapter != null) {
                    adapter.save(mpView != null ? mpView.getStroke() : "", new TopicAdapter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            hideProgress();
                            ((SingleCorrectWorkOldPresenter) presenter).upload();
                        }
                    });
                }
                break;
            case R.id.header_close:
                finish();
                break;
            case R.id.iv_extend:
                // Opens the drawing overlay panel; unlike the other branches, mpView is not
                // null-checked here.
                mpView.openMP();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(EventMessage msg) {
        // Only PAINT_TOOLS events tagged for this screen apply. The payload is cast to Integer, so
        // any other payload type would throw ClassCastException.
        if (msg.getWhat() == EventBusTags.PAINT_TOOLS && "SingleCorrectWorkOldActivity".equals(msg.getTag())) {
            if (adapter != null) {
                adapter.setPaintType((Integer) msg.getObj());
            }
        }
    }

    /**
     * Keeps the adapter's lecture question ids in step with lecture add and delete events. For
     * example, [a, b] with a delete event for b becomes [a]; an add event for c then gives [a, c],
     * and adding a again changes nothing. The result is stored under the work id and the row at
     * mCurrentPosition is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (presenter != null && adapter != null) {
            List<String> existsLectureQuestionId = adapter.getExistsLectureQuestionId();
            if (event != null && event.isDelete() && event.getLectureBean() != null) {
                LectureBean lectureBean = event.getLectureBean();
                if (existsLectureQuestionId != null && existsLectureQuestionId.contains(lectureBean.getQuestionId())) {
                    // Question ids are Strings, so this is remove(Object), which drops the first
                    // matching entry rather than an index.
                    existsLectureQuestionId.remove(lectureBean.getQuestionId());
                    adapter.setExistsLectureQuestionId(existsLectureQuestionId);
                }
            }
            if (event != null && !event.isDelete() && event.getLectureBean() != null) {
                LectureBean lectureBean = event.getLectureBean();
                // A missing list is created here so the first lecture added still gets recorded.
                if (existsLectureQuestionId == null) {
                    existsLectureQuestionId = new ArrayList<>();
                }
                if (!existsLectureQuestionId.contains(lectureBean.getQuestionId())) {
                    existsLectureQuestionId.add(lectureBean.getQuestionId());
                }
                adapter.setExistsLectureQuestionId(existsLectureQuestionId);
            }
            // This runs even when the event is null or has no lecture, storing the list unchanged,
            // which may be null.
            CommonUtil.saveExistsLectureIds(((SingleCorrectWorkOldPresenter) presenter).getWorkId(), existsLectureQuestionId);
            adapter.notifyItemChanged(mCurrentPosition);
        }
    }

    /**
     * Opens the note maker only when a question view is present; the question id is passed for
     * both id arguments.
     */
    public void showCwpMaker(ItemTopicBean item, QTQuestionView questionView) {
        // 笔记
        if (questionView != null) {
            RouteManager.toCwpMaker(this, item.getResourceBean().getmQuestionInfo().getQuestionId(), item.getResourceBean().getmQuestionInfo().getQuestionId(), null);
        }
    }

    /**
     * The current strokes are saved before the play dialog opens; without an adapter, the dialog
     * opens directly.
     */
    @Override
    public void showPlayDialog(final String topicId) {
        if (adapter != null) {
            adapter.save(mpView != null ? mpView.getStroke() : "", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    CommonUtil.showPlayDialog(SingleCorrectWorkOldActivity.this, topicId, false, true, ((SingleCorrectWorkOldPresenter) presenter).getWorkId());
                }
            });
        } else {
            CommonUtil.showPlayDialog(SingleCorrectWorkOldActivity.this, topicId, false, true, ((SingleCorrectWorkOldPresenter) presenter).getWorkId());
        }
    }

    private void initToolbar() {
        // ivExtend becomes the handle that opens the overlay, and the plus and reduce controls are
        // hidden.
        mpView.setHandleView(ivExtend).setPlusAndReduceVis(false);
    }

    @Override
    public void setMPView(String file) {
        // The overlay is cleared before the new stroke file is loaded, so strokes from the
        // previous page are not mixed in.
        if (mpView != null) {
            mpView.clear();
            mpView.setStroke(file);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // While the overlay panel is open, back only closes it. Otherwise default handling runs,
        // which finishes through the overridden finish() below.
        if (mpView != null && mpView.getMpState()) {
            mpView.closeMP();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The popup is keyed to the clicked question's id, so menu actions receive that id as topicId.
     */
    private void showPopMenu(View view, ResourceBean item) {
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, item.getmQuestionInfo().getQuestionId(), this);
        } else {
            mMoreMenuPopu.setTopicId(item.getmQuestionInfo().getQuestionId());
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.show(view);
    }

    @Override
    public void onClickPlay(final String topicId, List<WorkLectureInfo> lectureInfos, int itemPosition) {
        closeListeningPlayer();
        // The position is recorded before the dialog opens, so a later RefreshListEvent redraws
        // the right row.
        mCurrentPosition = itemPosition;
        showPlayDialog(topicId);
    }

    @Override
    public void onItemClick(List<String> strings, String questionId, int itemPosition) {

    }

    @Override
    public void onClickRecord(final ItemTopicBean item, final QTQuestionView questionView, List<WorkLectureInfo> lectureInfos, final int itemPosition) {
        closeListeningPlayer();
        // A second click within 1000 ms is ignored. The player has already been hidden by then,
        // even for an ignored click.
        if (OnClickHelper.isFastDoubleClick(1000)) {
            return;
        }
        if (adapter != null) {
            adapter.save(mpView != null ? mpView.getStroke() : "", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    // The position is set inside the callback, after saving, just before the note
                    // maker opens.
                    mCurrentPosition = itemPosition;
                    showCwpMaker(item, questionView);
                }
            });
        } else {
            mCurrentPosition = itemPosition;
            showCwpMaker(item, questionView);
        }
    }

    @Override
    public void onClickDetail(QuestionDetailBean bean) {
        closeListeningPlayer();
        // A null bean only closes the player; no explanation dialog is shown.
        if (bean != null) {
            CommonUtil.showExplanatDialog(SingleCorrectWorkOldActivity.this, bean.getExplainContent());
        }
    }

    @Override
    public void onClickMenu(View view, ResourceBean item) {
        closeListeningPlayer();
        // Stored for a later COLLECT choice in onClickMoreMenu.
        mCatalogId = item.getmQuestionInfo().getCatalogId();
        showPopMenu(view, item);
    }

    @Override
    public void onDataChange() {
        // Sends the adapter's current items to the presenter whenever the adapter reports a
        // change.
        if (presenter != null && adapter != null) {
            ((SingleCorrectWorkOldPresenter) presenter).updateInfo(adapter.getData());
        }
    }

    @Override
    public void onClickOpenListeningPlayer(QTQuestionView questionView, ResourceBean item) {
        QuestionPoolContentInfo questionInfo = item.getmQuestionInfo();

        // The shared player is reset before being set up again for this work id and question. The
        // chain order matters: context and view must be set before the parameters and before
        // show().
        AccessoryPlayer.getInstance().reset().initContext(SingleCorrectWorkOldActivity.this).initView()
                .setIsFromTiku(false)
                .setParams(((SingleCorrectWorkOldPresenter) presenter).getWorkId(), questionInfo.getQuestionId()).setProgressSavable()
                .setAccessoryUrl(questionInfo.getListeningUrl())
                .setPlayMultiple(((SingleCorrectWorkOldPresenter) presenter).getPlayMultiple(), getSupportFragmentManager()).show();
    }

    /**
     * hide() closes the player view, while pauseAccessoryPlayer only pauses playback and leaves
     * the player showing.
     */
    private void closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide();
    }

    private void pauseAccessoryPlayer() {
        AccessoryPlayer.getInstance().pause();
    }

    /**
     * The current strokes are saved before the enlarged view opens; without an adapter, it opens
     * directly.
     */
    @Override
    public void onClickEnlargeTopic(final QTQuestionView questionView, final ItemTopicBean itemEntity) {
        if (adapter != null) {
            adapter.save(mpView != null ? mpView.getStroke() : "", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    toEnlargeTopicAct(questionView, itemEntity);
                }
            });
        } else {
            toEnlargeTopicAct(questionView, itemEntity);
        }
    }

    private void toEnlargeTopicAct(QTQuestionView questionView, ItemTopicBean itemEntity) {
        try {
            // The stem is built first: an empty stem stops navigation, and a malformed question
            // throws here, so it lands in the catch below.
            CharSequence stemBuilder = questionView.getStemBuilder(32, true);
            if (TextUtils.isEmpty(stemBuilder)) {
                return;
            }
            RouteManager.toEnlargeTopicActivity(SingleCorrectWorkOldActivity.this, questionView.getQuestion(), itemEntity);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("题目信息有误", e);
        }
    }

    @Override
    public void showStuListeningPlayTime(String studentId, NewTopic topic, String statisticId) {
        // The dialog receives the topic and statistic id.
        CommonUtil.showListeningPlayTimeDialog(SingleCorrectWorkOldActivity.this, topic, statisticId);
    }

    @Override
    public void finish() {
        // Closes at once when the presenter says not to save, or when no adapter exists yet.
        // Otherwise it saves first.
        if ((presenter != null && ((SingleCorrectWorkOldPresenter) presenter).isNotSave()) || adapter == null) {
            super.finish();
        } else {
            adapter.save(mpView != null ? mpView.getStroke() : "", new TopicAdapter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    hideProgress();
                    // SingleCorrectWorkOldActivity.super.finish skips this override; calling
                    // finish() here would start another save.
                    SingleCorrectWorkOldActivity.super.finish();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        // Progress shown for an event cannot be cancelled by the user; it stays until a
        // HideProgressEvent or a hideProgress call.
        getProgressLoadingView().setCancelable(false);
        // A null event shows the progress with empty text.
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseListeningPlayer(PauseListeningPlayerEvent event) {
        pauseAccessoryPlayer();
    }

    @Override
    public void onClickMoreMenu(final String topicId, int menuId) {
        // topicId comes from the popup, which was set up for the question whose menu was opened.
        // Unknown menu ids are ignored.
        switch (menuId) {
            case QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO:
                // 保存到我的书
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> ids, String bookId) {
                        ((SingleCorrectWorkOldPresenter) presenter).saveTopic(ids, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] strings) {
                        requestFailed(strings);
                    }
                });
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.COLLECT:
                // 收藏
                ((SingleCorrectWorkOldPresenter) presenter).addCollect(mCatalogId, topicId);
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.REPORT_ERROR:
                // 纠错反馈
                CommonUtil.showSendError(topicId, SingleCorrectWorkOldActivity.this);
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO_ALBUM:
                // 保存到相册
                new TopicSaveToAlbumManager(this).showSaveToAlbumDialog(topicId);
                break;
            default:
                break;
        }
    }
}
