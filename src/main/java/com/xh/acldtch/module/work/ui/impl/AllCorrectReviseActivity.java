/*
 * Shows every topic of one work in a vertical list for re-correction, with a presenter built from
 * the launching intent. The presenter pushes the work name, counts and list rows back through the
 * view methods, and the activity sends each row tap to another screen, a dialog or the shared
 * accessory player. mCurrentTopicId and mCatalogId remember the last-touched topic between a tap
 * and a later event or menu callback. EventBus subscribers refresh lecture markers, show or hide
 * progress and apply changed choice answers. The adapter is built before presenter.initData so
 * that the first list data has a target.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.ChangeChoiceAnswerEvent;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.module.lecture.LectureRecordHelper;
import com.xh.acldtch.module.work.adapter.AllCorrectReviseAdapter;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.presenter.impl.AllCorrectRevisePresenter;
import com.xh.acldtch.module.work.ui.IAllCorrectReviseView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTQuestionView;
import com.xh.widget.login.R;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 整卷-待订
 */
public class AllCorrectReviseActivity extends BaseActivity<IAllCorrectReviseView, AllCorrectRevisePresenter> implements IAllCorrectReviseView
        , QuestionMoreMenuPopu.OnClickMoreMenuCallback {

    /**
     * Tag for the debug log written when a bad-question update message arrives.
     */
    private static final String TAG = "AllCorrectReviseActivity";
    public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
    /**
     * Public intent extra keys; this class never reads them and instead hands the whole intent to
     * the presenter.
     */
    public static final String KEY_WORK_ID = "KEY_WORK_ID";

    /**
     * This binding uses the login-widget R class imported at the top, while the other views name
     * com.xh.acldtch.R explicitly.
     */
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(com.xh.acldtch.R.id.tv_work_name)
    TextView tvWorkName;
    @BindView(com.xh.acldtch.R.id.tv_topic_count)
    TextView tvTopicCount;
    @BindView(com.xh.acldtch.R.id.tv_no_correct_revise_count)
    TextView tvNoCorrectReviseCount;
    @BindView(com.xh.acldtch.R.id.content_layout)
    LinearLayout contentLayout;

    /**
     * Created only when a presenter exists, and set back to null on close and destroy, so
     * callbacks check it before use.
     */
    private AllCorrectReviseAdapter adapter;

    /**
     * Built lazily on the first menu tap and reused afterwards, with the topic id and callback
     * rebound on each show.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;

    /**
     * Set by item, video, record and menu taps, then read and cleared by refreshListAdapter, so a
     * lecture refresh targets the topic last opened.
     */
    private String mCurrentTopicId = null;
    //讲评记录更新广播
    private LectureRecordHelper mLectureRecordHelper = null;
    /**
     * Overwritten on every menu tap and read by the collect entry (type 2) of the more menu.
     */
    private String mCatalogId = "";         // 题目目录(收藏到目录用)

    @Override
    public AllCorrectRevisePresenter initPresenter() {
        // The presenter takes the intent whole, so any extras it needs are read there rather than
        // here.
        return new AllCorrectRevisePresenter(this, getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        //注册广播
        mLectureRecordHelper = new LectureRecordHelper(this);
        RecyclerViewUtils.configVertical(rvContent);
        // The adapter must exist before initData below, because the data pushed back into
        // setListData needs a target.
        initListAdapter();
        setFillScreen(true);
        if (null != presenter) {
            presenter.initData();
        }
        // Topic scaling is applied once the list is set up and applied again in
        // onConfigurationChanged.
        ScaleUtils.scaleTopic(getResources().getConfiguration(), rvContent);
    }

    private void initListAdapter() {
        if (null != presenter) {
            adapter = new AllCorrectReviseAdapter(presenter.getWorkId());
            // Listeners are attached before the adapter goes into the RecyclerView, so the first
            // bound rows already report taps.
            setAdapterListener();
            rvContent.setAdapter(adapter);
        }
    }

    private void setAdapterListener() {
        if (adapter == null) {
            return;
        }
        adapter.setOnItemClickListener(new WorkTopicHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, String topicId, int index) {
                // Besides the double-click guard, the adapter check covers taps arriving after
                // onCloseActivity has cleared it.
                if (null == adapter || OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                // Every handler first hides the shared player, so audio from one topic does not
                // keep playing over the next screen or dialog.
                closeListeningPlayer();
                mCurrentTopicId = topicId;
                // The full topic id list travels with the tapped id, so the single-topic screen
                // knows the whole set and where to start.
                final ArrayList<String> topicIds = adapter.getTopicIds();
                /* 单题批改复批页面 */
                RouteManager.toSingleTopicCorrectRevise(v.getContext(), presenter.getWorkId(), topicIds, topicId,
                        false, presenter.getWorkVersion(), presenter.getWorkEmendVersionFlag(), false, false);
            }
        });
        adapter.setOnPlayVideoListener(new WorkTopicHolder.OnPlayVideoListener() {
            @Override
            public void onPlayVideo(int index, String topicId, Set<String> urls) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                mCurrentTopicId = topicId;
                CommonUtil.showPlayDialog(AllCorrectReviseActivity.this, urls, false, true, presenter.getWorkId());
            }
        });
        adapter.setOnRecordListener(new WorkTopicHolder.OnRecordListener() {
            @Override
            public void onRecord(int position, QuestionPoolContentInfo questionInfo, QTQuestionView questionView) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                // With no question info, mCurrentTopicId keeps its previous value, and
                // showCwpMaker ignores the call.
                if (questionInfo != null) {
                    mCurrentTopicId = questionInfo.getQuestionId();
                }
                showCwpMaker(questionInfo, questionView);
            }
        });
        adapter.setOnShowExplainListener(new WorkTopicHolder.OnShowExplainListener() {
            @Override
            public void onShowExplain(String explain) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                CommonUtil.showExplanatDialog(AllCorrectReviseActivity.this, explain);
            }
        });
        adapter.setOnShowListeningPlayerListener(new WorkTopicHolder.OnShowListeningPlayerListener() {
            @Override
            public void onShowListeningPlayer(String topicId, String url) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                // The player is a singleton, so reset clears the last topic's state before the
                // chain sets context, view, work and topic ids, URL and play-multiple setting,
                // then shows it.
                AccessoryPlayer.getInstance().reset()
                        .initContext(AllCorrectReviseActivity.this)
                        .initView().setIsFromTiku(false)
                        .setParams(presenter.getWorkId(), topicId)
                        .setProgressSavable()
                        .setAccessoryUrl(url)
                        .setPlayMultiple(presenter.getPlayMultiple(), getSupportFragmentManager())
                        .show();
            }
        });
        adapter.setOnEnlargeClickListener(new WorkTopicHolder.OnEnlargeClickListener() {
            @Override
            public void onEnlargeClick(String topicId, QTQuestionView viewer, String studentAnswer, String correctAnswer) {
                closeListeningPlayer();
                toEnlargeTopicAct(viewer, studentAnswer, correctAnswer);
            }
        });
        adapter.setOnMenuClickListener(new WorkTopicHolder.OnMenuClickListener() {
            @Override
            public void onMenuClick(String topicId, View v, int position, String catalogId) {
                closeListeningPlayer();
                // Remembered for the collect entry, which runs later through onClickMoreMenu.
                mCatalogId = catalogId;
                mCurrentTopicId = topicId;
                showPopMenu(topicId, v);
            }
        });

        // Opens the stem image viewer directly, without hiding the player first.
        adapter.setOnStemImgClickListener(url -> {
            RouteManager.showQuestionImgAct(AllCorrectReviseActivity.this, url);
        });

        adapter.setOnBadQuestionAmendListener(new WorkTopicHolder.OnBadQuestionAmendListener() {
            @Override
            public void onBadQuestionAmend(String newTopicId, String oldTopicId) {
                // The new topic id opens the review screen, and this bean carries the replaced id
                // with the work id and mode.
                final ReviewQuestionParamsBean paramsBean = new ReviewQuestionParamsBean();
                paramsBean.setOldTopicId(oldTopicId);
                paramsBean.setWorkId(presenter.getWorkId());
                paramsBean.setWorkMode(presenter.getWorkMode());
                RouteManager.toReviewQuestionAct(AllCorrectReviseActivity.this, newTopicId, paramsBean);
            }

            @Override
            public void onReviewOldQuestion(String topicId) {
                RouteManager.toReviewOldQuestionAct(AllCorrectReviseActivity.this, topicId);
            }
        });
    }

    private void showPopMenu(String topicId, View v) {
        // Nothing is shown without a topic id or an anchor view.
        if (TextUtils.isEmpty(topicId) || v == null) {
            return;
        }
        if (mMoreMenuPopu == null) {
            // The first call creates the popup with the topic and this activity as callback, and
            // later calls only rebind both.
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, AllCorrectReviseActivity.this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(AllCorrectReviseActivity.this);
        }
        //整卷复批不显示存入题目组、移出题目组功能
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.show(v);
    }

    public void showCwpMaker(QuestionPoolContentInfo questionInfo, QTQuestionView questionView) {
        if (questionView != null && questionInfo != null) {
            // Both arguments must be non-null, but only the question and parent-question ids are
            // passed on.
            RouteManager.toCwpMaker(this, questionInfo.getQuestionId(), questionInfo.getParentQuestionId(), null);
        }
    }

    private void closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide();
    }

    /* 放大 */
    private void toEnlargeTopicAct(QTQuestionView viewer, String studentAnswer, String correctAnswer) {
        // Any exception while reading the question from the viewer, including a null viewer,
        // becomes a toast and a logged exception.
        try {
            RouteManager.toEnlargeTopicActivity(AllCorrectReviseActivity.this, viewer.getQuestion(), studentAnswer, correctAnswer);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("题目信息有误", e);
        }
    }

    /**
     * 跳转横屏复批
     */
    private void toLandscapeSingleAct(String topicId) {
        // Unlike the row handlers, this hides the player before the empty-id check, so it stops
        // even when nothing opens.
        closeListeningPlayer();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        LandscapeParamsEntity paramsEntity = new LandscapeParamsEntity();
        // Fixed values: version 3.0, first result index and the non-correct mode, whatever version
        // the presenter reports.
        paramsEntity.setWorkVersion(WorkVersion.WORK_3_0);
        paramsEntity.setWorkId(presenter.getWorkId());
        paramsEntity.setTopicId(topicId);
        paramsEntity.setResultIndex(0);
        paramsEntity.setCorrect(false);
        RouteManager.toLandscapeSingleAct(AllCorrectReviseActivity.this, paramsEntity);
    }

    @OnClick({com.xh.acldlib.R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.xh.acldlib.R.id.iv_back) {
            // Passing true drops the adapter reference before finishing, so late callbacks find it
            // null and do nothing.
            onCloseActivity(true);

        } else if (i == R.id.tv_save) {
            if (null != presenter) {
                // Submitting is left entirely to the presenter, and nothing happens if it is
                // missing.
                presenter.submit();
            }

        }
    }

    /**********************************************************
     * 接口实现
     ************************************************************/

    @Override
    public void setUnCorrectReviseCount(CharSequence content) {
        tvNoCorrectReviseCount.setText(content);
    }

    @Override
    public void setWorkName(CharSequence name) {
        if (tvWorkName == null) {
            return;
        }
        int screenWidth = XHScreenUtil.getScreenWidth();
        // Caps the name at 85 percent of the screen width, so a 1920 px screen gives 1632 px.
        tvWorkName.setMaxWidth((int) (screenWidth * 0.85f));
        tvWorkName.setText(name);
    }

    @Override
    public void setTopicCount(CharSequence count) {
        tvTopicCount.setText(count);
    }

    @Override
    public void setListData(List<ItemEntity> data) {
        if (null == adapter) {
            // Rebuilds the adapter if it was cleared; rows are only replaced when a presenter
            // exists, since the amend maps come from it.
            initListAdapter();
        }
        if (null != presenter) {
            adapter.replaceAll(data, presenter.getQuestionAmendMaps());
        }
    }


    /*  lectureBean 讲评视频信息 数据保存成功的广播
     *  更新对应题目的 讲
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (null != adapter && null != presenter) {
            // Cached ids of the topics in this work that already have a lecture recording.
            List<String> lectureExistsList = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
            if (event != null && event.getLectureBean() != null) {
                // A delete event removes its question ids, while an add event appends them and
                // fetches the work's lecture info again; events without a lecture bean leave the
                // list unchanged.
                if (event.isDelete()) {
                    if (!Utils.isListEmpty(lectureExistsList) && !Utils.isListEmpty(event.getQuestionIds())) {
                        lectureExistsList.removeAll(event.getQuestionIds());
                    }
                } else {
                    if (!Utils.isListEmpty(event.getQuestionIds())) {
                        lectureExistsList.addAll(event.getQuestionIds());
                        presenter.getWorkLectureInfos(presenter.getWorkId());
                    }
                }
            }
            // The list is saved back before the rows refresh, so the cache and the markers match.
            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), lectureExistsList);
            adapter.onRefreshItemData(mCurrentTopicId, lectureExistsList);
            // Cleared so that a later event with no new tap does not refresh the same topic again.
            mCurrentTopicId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        ProgressLoadingViewHelper progressLoadingView = getProgressLoadingView();
        if (progressLoadingView != null) {
            // Progress shown for an upload cannot be cancelled, and it falls back to empty text
            // when the event is null.
            progressLoadingView.setCancelable(false);
        }
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Only the bad-question update type is handled, and all other message types are ignored.
        switch (event.type) {
            case UPDATE_BAD_QUESTION_BY_ALL_CORRECT_REVISE://接收到坏题更新广播
                LogUtils.INSTANCE.d(TAG, "接收到坏题更新广播");
                if (adapter != null && event.data instanceof String) {
                    // The payload must be the topic id string, and its question is re-read from
                    // the local database and handed to the adapter.
                    adapter.updateQuestionBean(DBUtils.queryQuestion((String) event.data));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCloseActivity(boolean isAdapter) {
        if (isAdapter) {
            adapter = null;
        }
        finish();
    }

    @Override
    protected void onStop() {
        // Hides the player on stop, so audio does not go on once the screen is no longer visible.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != mLectureRecordHelper) {
            mLectureRecordHelper.unregisterReceiver();
        }
        if (null != adapter) {
            // The geometry listener is cleared before super.onDestroy, and the adapter reference
            // is dropped afterwards.
            adapter.setGeometryViewListener(null);
        }
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onClickMoreMenu(String topicId, int type) {
        // Menu type codes: 1 opens the catalog dialog, 2 collects, 3 reports a bad question, 6
        // saves an image and 9 changes a choice answer; any other code does nothing.
        switch (type) {
            case 1:// 加入目录(1)
                // The chosen catalog ids and book id go to the presenter with this topic, and
                // failure messages go to requestFailed.
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] msg) {
                        requestFailed(msg);
                    }
                });
                break;
            case 2:// 收藏(2)
                presenter.addTopicCollects(mCatalogId, topicId);
                break;
            case 3:// 坏题(3)
                CommonUtil.showSendError(topicId, this);
                break;
            case 6:// 保存图片（6）
                TopicSaveToAlbumManager saveToAlbumManager = new TopicSaveToAlbumManager(this);
                saveToAlbumManager.showSaveToAlbumDialog(topicId);
                break;
            case 9:// 更改选择题答案（9）
                showChangeChoiceAnswerDialog(topicId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //新版本
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(presenter.getWorkVersion())) {
            TextViewAdaptationUtil.setIsNewVersion(true);
        } else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }
    }

    private void showChangeChoiceAnswerDialog(String topicId) {
        // Finds the row for the topic through its adapter position.
        ItemEntity itemEntity = adapter.getDataList().get(adapter.getPosition(topicId));
        if (itemEntity != null && itemEntity.data instanceof WorkTopicBean) {
            ResourceBean resourceBean = ((WorkTopicBean) itemEntity.data).getResourceBean();
            if (resourceBean == null) {
                return;
            }
            QuestionPoolContentInfo questionInfo = resourceBean.getmQuestionInfo();
            if (questionInfo == null) {
                return;
            }
            // Captured before the dialog opens, so the callback can send the score total with the
            // chosen answer.
            Long totalScores = questionInfo.getTotalScores();
            ResourceBean finalResourceBean;
            // The dialog only opens when the row's own question id equals the requested topic id;
            // otherwise the method returns without showing anything.
            if (TextUtils.equals(questionInfo.getQuestionId(), topicId)) {
                finalResourceBean = resourceBean;
            } else {
                finalResourceBean = null;
            }
            if (finalResourceBean == null) {
                return;
            }
            ArrayList<QuestionAnswer> mQuestionAnswers = finalResourceBean.getmQuestionAnswers();
            // Looks up the saved answer record for this work and topic; unique() expects at most
            // one match.
            ChoiceAnswerRecordBean answerRecordBean = DBUtil.getChoiceAnswerFunction().queryBuilder().where(
                    ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
                    ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId)).unique();
            // Gives up when there are no answer options, because the dialog needs the first
            // option's number even when a saved record provides the answer list.
            if (Utils.isListEmpty(mQuestionAnswers)) {
                return;
            }
            List<String> list = new ArrayList<>();
            if (answerRecordBean != null) {
                // A saved record stores answers joined by commas, so "A,C" becomes ["A", "C"];
                // without one, each option's content fills the list.
                String[] answers = TextUtils.split(answerRecordBean.getAnswers(), ",");
                Collections.addAll(list, answers);
            } else {
                for (QuestionAnswer mQuestionAnswer : mQuestionAnswers) {
                    list.add(mQuestionAnswer.getAnswerContent());
                }
            }
            // The first option's number goes to the dialog, and the chosen answer goes back to the
            // presenter with the topic and score total.
            ChoiceAnswerChangeDialog changeDialog = ChoiceAnswerChangeDialog.newInstance(topicId, mQuestionAnswers.get(0).getOptionNum(), list);
            changeDialog.setCallBack(checkAnswer -> {
                if (presenter != null) {
                    presenter.requestChangeChoiceAnswer(topicId, totalScores, checkAnswer);
                }
            }).show(getSupportFragmentManager());
        }
    }

    /*改变选择题答案*/
    @Override
    public void changeLocalAnswerInfo(String topicId, List<String> answers) {
        // Reached from the change-answer event and from the view interface; the row is found by
        // topic id before anything is changed.
        List<ItemEntity> dataList = adapter.getDataList();
        int position = adapter.getPosition(topicId);
        ItemEntity itemEntity = dataList.get(position);
        if (itemEntity == null) {
            // Hides progress here, because the presenter step that follows is skipped when there
            // is no row.
            hideProgress();
            return;
        }
        WorkTopicBean workTopicBean = (WorkTopicBean) itemEntity.data;
        // The presenter gets the position so it can report back through refreshItem once the data
        // is updated.
        presenter.handleChangeData(position, workTopicBean, topicId, answers);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChoiceAnswer(ChangeChoiceAnswerEvent event) {
        changeLocalAnswerInfo(event.getTopicId(), event.getAnswer());
    }

    @Override
    public void refreshItem(int position) {
        // Posted to the UI thread so callers on other threads can use it, and only the changed row
        // is redrawn.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies topic scaling again to match the new configuration.
        ScaleUtils.scaleTopic(newConfig, rvContent);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_all_correct_revise;
    }

    @Override
    public boolean useEventBus() {
        // Returns true to opt into EventBus, which the @Subscribe methods here rely on.
        return true;
    }

}
