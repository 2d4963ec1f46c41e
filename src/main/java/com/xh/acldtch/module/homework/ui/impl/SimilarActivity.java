/*
 * Shows a refreshable list of similar questions for a teacher's wrong questions, and lets them
 * pick some to turn into a personalised homework. A presenter built from the launching intent
 * loads the data and calls back through the view interface. setTitleName creates the adapter and
 * its listeners, getQuestionsSuccess fills it, and toArrange later reads the picked questions from
 * it, so the first must run before the other two. Header clicks open a question index popup, the
 * question pool, or the homework setup screen. Event-bus subscribers redraw rows and show or hide
 * upload progress. The two broadcast receivers live from initView to onDestroy.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.app.Dialog;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.base.ISelectQuestionListener;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.PauseListeningPlayerEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.adapter.holder.SimilarHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.dialogs.QuestionTypeSettingQuestionPopupWindow;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.homework.adapter.SimilarAdapter;
import com.xh.acldtch.module.homework.bean.Candidate;
import com.xh.acldtch.module.homework.bean.QuestionItem;
import com.xh.acldtch.module.homework.bean.ResultInfoDTO;
import com.xh.acldtch.module.homework.presenter.impl.SimilarPresenter;
import com.xh.acldtch.module.homework.ui.ISimilarView;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.receiver.CwpMakerReceiver;
import com.xh.acldtch.receiver.ScreenoffReceiver;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.CwpMakerHelper;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.SimilarIndexPopupWindow;
import com.xh.acldtch.widget.dialogs.AbstractHomeworkAssImpl;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.FontAdjustTextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ISimilarView so the presenter can drive the UI, SwipeRefreshLayout's listener for
 * pull-to-refresh, and the more-menu callback for the per-question popup.
 */
public class SimilarActivity extends BaseActivity<ISimilarView, SimilarPresenter> implements ISimilarView, SwipeRefreshLayout.OnRefreshListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback {
    /**
     * Tag used only in this activity's log calls.
     */
    private static final String TAG = "Detail";

    @BindView(R.id.activity_home_work_detail_list)
    RecyclerView contentList;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.tv_similar)
    TextView tvSimilar;
    @BindView(com.pribelio.http.R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_question_pool)
    FontAdjustTextView tvQuestionPool;

    @BindView(R.id.ll_question_pool)
    LinearLayout llQuestionPool;

    @BindView(R.id.iv_num)
    ImageView ivNum;

    /**
     * Registered in initView and unregistered in onDestroy; the null check there covers the case
     * where registration never ran.
     */
    private CwpMakerReceiver cwpMakerReceiver;

    /**
     * Stays null until setTitleName runs, which is why most callbacks check it before use.
     */
    protected SimilarAdapter similarAdapter;
    /**
     * Built on the first tap of ivNum and reused afterwards, so the scroll listener is attached
     * only once.
     */
    private SimilarIndexPopupWindow similarIndexPopupWindow;
    private String workRollId;
    /**
     * Position of the row whose video or recording was last opened; -1 means none, and
     * refreshListAdapter uses this to redraw only that row.
     */
    private int mCurrentPosition = -1;
    private ScreenoffReceiver screenoffReceiver;


    @Override
    public SimilarPresenter initPresenter() {
        // The presenter gets the launching intent, so the screen's parameters are read there
        // rather than in this class.
        return new SimilarPresenter(getIntent());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_similar;
    }

    @Override
    public void initView() {
        super.initView();
        // Both receivers are registered before presenter.init, so their broadcasts are heard while
        // the first load is running.
        setFillScreen(true);
        IntentFilter filter = new IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
        cwpMakerReceiver = new CwpMakerReceiver();
        registerReceiver(cwpMakerReceiver, filter);
        // Listens for the platform's screen-off broadcast.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        screenoffReceiver = new ScreenoffReceiver();
        registerReceiver(screenoffReceiver, intentFilter);
        refreshLayout.setOnRefreshListener(this);
        // The question pool entry stays disabled until the presenter enables it through
        // setQuestionPoolCount.
        llQuestionPool.setEnabled(false);
        // Called last, because the presenter's callbacks touch the views and the refresh listener
        // set up above.
        presenter.init();
    }

    @Override
    public void setTitleName(String name, int subjectId) {
        // Skips everything, including adapter creation, if the title view was not bound; later
        // adapter users then see null.
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(name);

        // A new adapter is built on every call, so listeners and settings are applied again below;
        // the numeric subject id is turned into a SubjectEnum here.
        similarAdapter = new SimilarAdapter(presenter, null, false, SubjectEnum.valueOf(subjectId), name, presenter.defJoinSourceBean);
        similarAdapter.setToView(tvQuestionPool);
        // Listeners must be attached to this new instance, because setAdapterListener returns
        // early while the adapter is null.
        setAdapterListener();
        similarAdapter.setShowAnswer(true);

        similarAdapter.setShowKnowledgeTag(false);
        RecyclerViewUtils.configVertical(contentList, null);
        contentList.setAdapter(similarAdapter);
        // The LinearLayoutManager set here is what the index popup casts to when it scrolls to a
        // question.
        contentList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setQuestionCount(String count) {

    }

    /**
     * Hands the adapter's selected questions to the index popup on the UI thread; later calls only
     * replace the data, and re-show the popup only if it was dismissed.
     */
    public void showQuestionPercents() {
        runOnUiThread(() -> {
            if (similarAdapter == null) {
                return;
            }
            List questionPercentList = similarAdapter.getSelectQuestions();
            if (similarIndexPopupWindow == null) {
                // Clicking an index entry scrolls to the adapter position of maxSonQuestionId with
                // no offset, and a negative position is clamped to 0, which scrolls to the top.
                similarIndexPopupWindow = SimilarIndexPopupWindow.newInstance(SimilarActivity.this, questionPercentList, presenter.getWorkId())
                        .setOnLiftItemClickListener((id, maxSonQuestionId) -> {
                            ((LinearLayoutManager) contentList.getLayoutManager()).scrollToPositionWithOffset(Math.max(similarAdapter.getPosition(maxSonQuestionId), 0), 0);
                        }).setX(ivNum);
                similarIndexPopupWindow.showAsDropDown(ivNum);
            } else {
                similarIndexPopupWindow.setData(questionPercentList);
                if (!similarIndexPopupWindow.isShowing()) {
                    similarIndexPopupWindow.showAsDropDown(ivNum);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        // Hides the shared listening player so audio does not go on while the activity is in the
        // background.
        closeListeningPlayer();
        super.onPause();
    }

    /**
     * One menu popup is kept and reused, and its topic id is changed on each open.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;

    private void setAdapterListener() {
        if (similarAdapter == null)
            return;
        // Each media listener below hides the listening player first, so only one media source is
        // open at a time.
        similarAdapter.setOnPlayVideoListener(new SimilarHolder.IOnPlayVideoListener() {
            @Override
            public void onPlayVideo(int position, String videoUrl) {
                // Ignores rapid repeat taps so the play dialog does not open twice.
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                // Remembers the row so a later RefreshListEvent redraws just this item.
                mCurrentPosition = position;
                LogUtils.INSTANCE.d(TAG, "播放");
                CommonUtil.showPlayDialog(SimilarActivity.this, videoUrl, true, false);
            }
        });

        similarAdapter.setOnRecordListener(new SimilarHolder.IOnRecordListener() {
            @Override
            public void onRecord(int position, String topicNum, QuestionBean questionBean, QTQuestionView qtQuestionView) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                // The row is recorded before the recorder opens, so its state can be refreshed
                // once a RefreshListEvent arrives.
                mCurrentPosition = position;
                showCwpMaker(topicNum, questionBean, qtQuestionView);
                LogUtils.INSTANCE.d(TAG, "录制微课");
            }
        });

        similarAdapter.setOnShowExplainListener(new SimilarHolder.IOnShowExplainListener() {
            @Override
            public void onShowExplain(String explainPath) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                CommonUtil.showExplanatDialog(SimilarActivity.this, explainPath);
            }
        });

        similarAdapter.setOnShowListeningPlayerListener(new SimilarHolder.IOnShowListeningPlayerListener() {
            @Override
            public void onShowListeningPlayer(String name, String accPathUrl) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                AccessoryPlayer.getInstance().reset()
                        .initContext(SimilarActivity.this)
                        .initView()
                        .setIsFromTiku(true)
                        .setAccessoryUrl(accPathUrl)
                        .show();
            }
        });

        similarAdapter.setOnMenuClickListener(new SimilarHolder.IOnMenuClickListener() {
            @Override
            public void onMenuClick(String topicId, View mMore) {
                // The player is hidden even for an empty topic id, but the menu opens only when an
                // id is present.
                closeListeningPlayer();
                if (!TextUtils.isEmpty(topicId)) {
                    showMoreMenuPopu(topicId, mMore);
                }
            }
        });

        similarAdapter.setOnStemImgClickListener(url -> {
            RouteManager.showQuestionImgAct(SimilarActivity.this, url);
        });

        similarAdapter.setOnReviewOldQuestionListener(topicId -> {
            RouteManager.toReviewOldQuestionAct(SimilarActivity.this, topicId);
        });

        similarAdapter.setmOnQuestionSelectListener(new ISelectQuestionListener() {
            @Override
            public void onSelectSonQuestion(String sonQuestionId, boolean isSelected) {
                // Passes the sub-question's selection change back to the adapter, which keeps the
                // selection state that the index popup and toArrange read.
                similarAdapter.onRefreshSelectQuestionData(sonQuestionId, isSelected);
            }
        });

        similarAdapter.setOnSimilarExchangeListener(new SimilarHolder.IOnSimilarExchangeListener() {
            @Override
            public void exchange(String id) {
                // The presenter swaps the similar question with this id and reports back through
                // the view callbacks.
                presenter.exchangeSimilar(id);
            }
        });
        similarAdapter.setOnShowQuestionCallback(new SimilarAdapter.OnShowQuestionCallback() {
            @Override
            public void onShow(String topicNum, String systemType, String questionId, QuestionBean bean, ImageView ivShow) {
                // The popup is anchored to the content root, so it is skipped while the activity
                // is finishing or the root cannot be found.
                if (!isFinishing()) {
                    View viewParent = findViewById(android.R.id.content);
                    if (viewParent != null) {
                        new QuestionTypeSettingQuestionPopupWindow(SimilarActivity.this)
                                .setContent(topicNum, systemType, questionId, bean, ivShow)
                                .showAtLocation(viewParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });
    }

    private void showMoreMenuPopu(String topicId, View mMore) {
        // The first call passes the topic and callback to the constructor; later calls set both on
        // the reused instance.
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        // The collect and save/delete entries are hidden on every open, leaving the other menu
        // actions such as save-to, save-to-album and error report.
        mMoreMenuPopu.setShowCollect(false);
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.show(mMore);
    }

    /**
     * 打开微课录制
     */
    public void showCwpMaker(String topicNum, QuestionBean questionBean, QTQuestionView qtQuestionView) {
        // Both the question bean and its rendered view are required; without either the recorder
        // is not opened.
        if (qtQuestionView == null || questionBean == null) {
            return;
        }
        String questionId = questionBean.getQuestionId();
        CwpMakerHelper.CwpParamsEntity entity =
                new CwpMakerHelper.CwpParamsEntity(questionId, qtQuestionView.getQuestion(), false, false);
        entity.setTopicNum(topicNum);
        entity.setTopicTitle(questionBean.getUserTypeName());
        // Opens the recorder with the question id and its parent id.
        RouteManager.toCwpMaker(this, questionBean.getQuestionId(), questionBean.getParentId(), null);
    }

    /**
     * 关闭听力播放器
     */
    private void closeListeningPlayer() {
        // AccessoryPlayer is a shared singleton, so hiding it here affects any player shown from
        // this screen.
        AccessoryPlayer.getInstance().hide();
    }

    private void pauseAccessoryPlayer() {
        AccessoryPlayer.getInstance().pause();
    }

    /**
     * POSTING delivers on the thread that posted the event; a successful upload only logs, while a
     * failed one redraws every row.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void reFreshLecInfo(EventMessage msg) {
        if (msg.getWhat() == EventBusTags.CWPUPLOAD_SUCCESS) {
            LogUtils.INSTANCE.d(TAG, "刷新讲评信息");
        } else if (msg.getWhat() == EventBusTags.CWPUPLOAD_FAIL && similarAdapter != null) {
            similarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void getQuestionsSuccess(List<ItemEntity> entities) {
        // Stops the refresh spinner before the new data goes in; this relies on setTitleName
        // having already created the adapter.
        onRefreshComplete();
        similarAdapter.setData(entities);
        // 错题回顾: each similar question leads back to the wrong question it was found for
        Map<String, String> oldNewRelation = new HashMap<>();
        // A null result gives an empty map, and items without candidates are skipped.
        ResultInfoDTO resultInfo = presenter.getResultInfo();
        for (QuestionItem item : resultInfo != null ? resultInfo.getItems() : Collections.<QuestionItem>emptyList()) {
            if (Utils.isListEmpty(item.getCandidates())) continue;
            for (Candidate candidate : item.getCandidates()) {
                // Maps each candidate id to the id of the item it belongs to; for an item A with
                // candidates B and C the map gets B→A and C→A, and a candidate listed under two
                // items keeps the later one.
                oldNewRelation.put(candidate.getQid(), item.getQid());
            }
        }
        similarAdapter.setOldNewRelation(oldNewRelation);
    }

    @Override
    public void setSelect(String topicId, boolean isResultFromBookId) {
    }

    @OnClick({R.id.btn_back, R.id.tv_error, R.id.ll_question_pool, R.id.tv_similar, R.id.iv_num})
    public void setHeader(View view) {
        // One guard debounces every header button.
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_error) {
            // The offline check comes before the network check, and each shows its own message and
            // stops.
            if (XhTchApplication.isOffline()) {
                ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available3));
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                ToastHelper.showLong(getString(R.string.work_roll_collect_net_is_not_available4));
                return;
            }
            closeListeningPlayer();
            // Sends the picked wrong questions to homework setup with type 2.
            toArrange(2);
        } else if (id == R.id.tv_similar) {
            // Flips the tab's selected state and passes the adapter the opposite: selecting it
            // calls similar(false), and deselecting it calls similar(true).
            tvSimilar.setSelected(!tvSimilar.isSelected());
            if (this.similarAdapter != null) {
                this.similarAdapter.similar(!tvSimilar.isSelected());
            }
        } else if (id == R.id.iv_num) {
            showQuestionPercents();
        } else if (id == R.id.ll_question_pool) {
            RouteManager.toQuestionPool(SimilarActivity.this);
        }
    }

    private class HomeworkAssImpl extends AbstractHomeworkAssImpl {
        @Override
        public void onAssignmentWork(Dialog dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            dialog.dismiss();
            toArrange(2);
        }

        @Override
        public void onAssignmentExamWork(Dialog dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            dialog.dismiss();
            toArrange(4);
        }

        @Override
        public void onAssignmentPaperWork(Dialog dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            dialog.dismiss();
            toArrange(6);
        }
    }

    /**
     * Builds the homework parameters from the adapter's wrong-question list and opens the setup
     * screen with them.
     */
    private void toArrange(int type) {
        SetHomeworkParamsEntity entity = new SetHomeworkParamsEntity(type, 1);
        entity.setDefJoinSourceBean(presenter.defJoinSourceBean);
        entity.setWorkName(presenter.getName() + "个性化错题作业");
        entity.setFrom(SetHomeworkParamsEntity.HomeworkFrom.WRONG_SIMILAR_POOL);
        entity.setSubjectId(presenter.getSubjectId());
        entity.setGradeId(presenter.getPeriod());
        List<QuestionBean> selectList = similarAdapter.getWrongQuestions();
        // A set, so a question id that appears twice is sent once.
        Set<String> questionIds = new HashSet<>();
        boolean allNoNeedProofread = true;
        int proofreadCount = 0;
        // A null list leaves the id set empty and the proofread flag true.
        if (selectList != null) {
            for (QuestionBean bean : selectList) {
                questionIds.add(bean.getQuestionId());
                // Any single listening question (system type 9) whose URL is non-empty and does
                // not end in "cwp" turns on the speed-select dialog.
                if (bean.getSystemType() == 9 && !TextUtils.isEmpty(bean.getListeningUrl()) && !bean.getListeningUrl().endsWith("cwp")) {
                    entity.setShowSelectSpeedDialog(true);
                }
                // Counts questions that are not auto-checked, since those need manual
                // proofreading.
                if (!bean.isAutoCheck()) {
                    proofreadCount = proofreadCount + 1;
                }
            }
        }
        entity.setQuestionIds(questionIds);
        // The similar map is limited to the chosen ids.
        entity.setSimilarMap(presenter.getSimilarMap(questionIds));
        entity.setWorkIdPersonal(presenter.getWorkId());

        // The flag stays true only when no question needs proofreading; for example, three
        // questions with one not auto-checked give a count of 1 and a flag of false.
        if (proofreadCount != 0) {
            allNoNeedProofread = false;
        }
        entity.setAllNoNeedProofread(allNoNeedProofread);
        RouteManager.toSetHomeworkAct(SimilarActivity.this, entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (similarAdapter != null) {
            // Redraws just the remembered row and clears it, so the next event with no recorded
            // row redraws the whole list.
            if (mCurrentPosition != -1) {
                similarAdapter.notifyItemChanged(mCurrentPosition);
                mCurrentPosition = -1;
            } else {
                similarAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent showProgressEvent) {
        // The loading view is made non-cancelable before it shows, so the user cannot dismiss it
        // during an upload; a null event shows empty text.
        if (getProgressLoadingView() != null) {
            getProgressLoadingView().setCancelable(false);
        }
        showProgress(showProgressEvent != null ? showProgressEvent.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent showProgressEvent) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseListeningPlayer(PauseListeningPlayerEvent event) {
        pauseAccessoryPlayer();
    }

    @Override
    public void setQuestionPoolCount(String count, boolean showQuestionPool) {
        tvQuestionPool.setText(count);
        // The entry becomes tappable only when the presenter allows it; it starts disabled in
        // initView.
        llQuestionPool.setEnabled(showQuestionPool);
    }

    @Override
    public void finishAct() {
        finish();
    }

    @Override
    public void onRefresh() {
        // The presenter reloads the list; getQuestionsSuccess then stops the spinner.
        presenter.getQuestions();
    }

    @Override
    public void onClickMoreMenu(String topicId, int type) {
        switch (type) {
            case QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO:
                // The dialog reports failures through requestFailed and saves the chosen catalog
                // ids through the presenter, using the topic id this menu was opened for.
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void onFail(String[] strings) {
                        requestFailed(strings);
                    }

                    @Override
                    public void callback(List<String> checkIds, String bookId) {
                        presenter.saveTopic(checkIds, topicId, bookId);
                    }
                });
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.SAVE_TO_ALBUM:
                // A new manager is created for each request.
                TopicSaveToAlbumManager manager = new TopicSaveToAlbumManager(this);
                manager.showSaveToAlbumDialog(topicId);
                break;
            case QuestionMoreMenuPopu.QuestionMoreMenuType.REPORT_ERROR:
                CommonUtil.showSendError(topicId, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the player before unregistering, so the shared singleton is not left showing over
        // a destroyed activity.
        closeListeningPlayer();
        if (cwpMakerReceiver != null) {
            unregisterReceiver(cwpMakerReceiver);
        }
        if (screenoffReceiver != null) {
            unregisterReceiver(screenoffReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void initNoLookLock() {
        // Hides the question pool and turns off pull-to-refresh in this mode.
        llQuestionPool.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }

    @Override
    public void notifyChanged(String qId) {
        if (similarAdapter != null) {
            // The adapter finds the row for this question id and refreshes it.
            similarAdapter.notifyPosition(qId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
