/*
 * Shows a work's topics as a list for collective correction and revision, with a presenter built
 * from the launching Intent that supplies the data. initView sets up the list and adapter and then
 * asks the presenter to load data. The presenter pushes results back through bindListData and the
 * set* callbacks. Item callbacks open other screens, dialogs, the shared listening player or a
 * per-topic menu, and record the topic in mCurrentTopicId so later results and events can be
 * applied to it. EventBus subscriptions keep the list in step with lecture changes, progress
 * display, topic replacement, bad-question updates and choice-answer changes. A choice-answer
 * change runs from menu id 9 through a dialog to the presenter, and comes back through
 * changeLocalAnswerInfo and refreshItem.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.image.ResourceCenterLocalActivity;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.ChangeChoiceAnswerEvent;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ReplaceTopicEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.answersheet.dialogs.LectureQuestionPopup;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.lecture.LectureRecordHelper;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.v4.adapter.AllCorrectReviseAdapterV4;
import com.xh.acldtch.module.work.v4.listener.ItemListener;
import com.xh.acldtch.module.work.v4.presenter.impl.AllCorrectRevisePresenterV4;
import com.xh.acldtch.module.work.v4.ui.IAllCorrectReviseViewV4;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业辅导-集体订正
 */
public class AllCorrectReviseActivityV4 extends BaseActivity<IAllCorrectReviseViewV4, AllCorrectRevisePresenterV4> implements IAllCorrectReviseViewV4 ,QuestionMoreMenuPopu.OnClickMoreMenuCallback {
    /**
     * Log tag, used when the bad-question update message arrives in onMessageEvent.
     */
    private static final String TAG = AllCorrectReviseActivityV4.class.getSimpleName();

    /**
     * Intent extra key. This class never reads it directly; it hands the whole Intent to the
     * presenter in initPresenter.
     */
    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    //是否是考试
    public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
    /**
     * Request code for the local resource picker opened from the lecture popup. onActivityResult
     * mounts a returned lecture only when the request code matches this and the result is
     * RESULT_OK.
     */
    public static final int TOLINK = 100;

    /**
     * Holds the list. bindListData shows it when there are items and swaps it for flEmpty when the
     * data is empty.
     */
    @BindView(R.id.fl_rv)
    FrameLayout flRv;
    /**
     * Filter checkbox. initView hides it, but a click on it still sends its checked state to
     * presenter.setCorrect.
     */
    @BindView(R.id.only_no_correct_revise)
    CheckBox onlyNoCorrectRevise;
    @BindView(com.xh.acldlib.R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.fl_empty)
    LinearLayout flEmpty;
    @BindView(R.id.tv_topic_count)
    TextView tvTopicCount;
    @BindView(R.id.tv_no_correct_revise_count)
    TextView tvNoCorrectReviseCount;
    @BindView(R.id.tv_work_name)
    TextView tvWorkName;
    @BindView(com.xh.widget.login.R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    /**
     * Created in initListAdapter and set to null on close or destroy, so code that uses it checks
     * for null first.
     */
    private AllCorrectReviseAdapterV4 adapter;
    /**
     * Created on first use in showPopMenu, then reused for later topics by resetting its topic id
     * and callback.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    /**
     * Topic the user last acted on. onActivityResult reads it to mount a lecture, and
     * refreshListAdapter reads it and then clears it.
     */
    private String mCurrentTopicId = null;
    private LectureRecordHelper mLectureRecordHelper = null;
    /**
     * Catalog id that arrived with the last menu click. Menu id 2 uses it as the collect target.
     */
    private String mCatalogId = "";

    @Override
    public void setCheck(boolean isCheck) {
    }

    @Override
    public AllCorrectRevisePresenterV4 initPresenter() {
        // The presenter gets the launching Intent, so work id, mode and version all come from it.
        return new AllCorrectRevisePresenterV4(this, getIntent());
    }

    @Override
    public int getLayoutResId() {
        // activity_all_correct_revise_v5
        return R.layout.activity_all_correct_revise_v5;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();

        // The filter checkbox is hidden here, so the presenter keeps whatever correct-filter state
        // it starts with.
        onlyNoCorrectRevise.setVisibility(View.GONE);

        mLectureRecordHelper = new LectureRecordHelper(this);
        // The adapter is built before initData, so results the presenter sends to bindListData or
        // setNeedOptional find an adapter to fill.
        RecyclerViewUtils.configVertical(rvContent);
        initListAdapter();
        setFillScreen(true);
        if (presenter != null) {
            presenter.initData();
        }

        // Scales the list for the current configuration; onConfigurationChanged repeats this for
        // later changes.
        ScaleUtils.scaleTopic(getResources().getConfiguration(), rvContent);
    }

    private void initListAdapter() {
        // The adapter needs the presenter's work id and mode, so without a presenter no adapter is
        // built and the list stays empty.
        if (presenter != null) {
            adapter = new AllCorrectReviseAdapterV4(presenter.getWorkId(), presenter.getWorkMode(), getAdapterListener());
            rvContent.setAdapter(adapter);
        }

    }

    private ItemListener getAdapterListener() {
        // Most handlers skip fast double clicks and hide the shared listening player first, so
        // audio does not keep playing over the next screen or dialog.
        return new ItemListener()
                //题目根布局点击事件
                .setOnViewClickListener((view, topicId, viewType, position) -> {
                    // Items of view types 7 and 9 ignore root clicks; every other type opens the
                    // single-topic correction screen.
                    if (viewType != 7 && viewType != 9) {
                    } else {
                        return;
                    }

                    if (adapter == null || OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();

                    mCurrentTopicId = topicId;

                    // Passes the adapter's full topic id list plus the clicked id, so the next
                    // screen can move through all topics starting at this one.
                    RouteManager.toSingleTopicCorrectRevise(view.getContext(), presenter.getWorkId(), (ArrayList<String>) adapter.getTopicIds(), topicId, false, presenter.getWorkVersion(),
                            presenter.getWorkEmendVersionFlag(), false, false);
                })
                //播放视频
                .setOnPlayVideoListener((topicId, urls) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();

                    mCurrentTopicId = topicId;

                    CommonUtil.showPlayDialog(this, urls, false, true, presenter.getWorkId());
                })
                //显示微课点击
                .setOnRecordListener((topicId, parentId, anchorView) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();

                    mCurrentTopicId = topicId;

                    // The popup reports a type. Type 0 opens the lecture maker for this topic and
                    // parent. Any other value opens the local resource center for a TOLINK result,
                    // which is mounted on mCurrentTopicId.
                    LectureQuestionPopup popup = new LectureQuestionPopup(this);
                    popup.setBlock(new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer type) {
                            if (type == 0) {
                                RouteManager.toCwpMaker(AllCorrectReviseActivityV4.this, topicId, parentId, null);
                            } else {
                                Intent intent = new Intent(AllCorrectReviseActivityV4.this, ResourceCenterLocalActivity.class);
                                startActivityForResult(intent, TOLINK);
                            }
                            return null;
                        }
                    });
                    popup.show(anchorView);
                })
                //显示解析点击
                .setOnShowExplainListener(explain -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();
                    CommonUtil.showExplanatDialog(this, explain);
                })
                //听力播放
                .setOnListeningClickListener((topicId, accessoryUrl, answerSheetTitle) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();

                    // The player is a shared instance. It is reset before configuring so settings
                    // from an earlier topic do not carry over. It is then bound to this work and
                    // topic with progress saving and the presenter's playback multiple.
                    AccessoryPlayer.getInstance()
                            .reset()
                            .initContext(this)
                            .initView()
                            .setIsFromTiku(false)
                            .setParams(presenter.getWorkId(), topicId)
                            .setProgressSavable()
                            .setAccessoryUrl(accessoryUrl)
                            .setPlayMultiple(presenter.getPlayMultiple(), getSupportFragmentManager())
                            .show();
                })
                .setOnEnlargeClickListener((topicId, containerView, resourceId, contentTextView) -> {
                    // Unlike the handlers above, enlarge and menu clicks have no double-click
                    // guard.
                    closeListeningPlayer();

                    toEnlargeTopicAct(containerView, resourceId, contentTextView);
                })
                //显示popuWindow
                .setOnMenuClickListener((topicId, view, position, catalogId) -> {
                    closeListeningPlayer();

                    // Both values are kept for onClickMoreMenu, which gets only the topic id and
                    // the menu id.
                    mCatalogId = catalogId;
                    mCurrentTopicId = topicId;
                    showPopMenu(topicId, view);
                })
                ;
    }

    private void showPopMenu(String topicId, View anchorView) {
        // Does nothing without a topic id or an anchor view.
        if (TextUtils.isEmpty(topicId) || anchorView == null) {
            return;
        }
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        if (presenter != null) {
            // The report entry appears only when the presenter reports the topic as a parent id.
            // Save and delete are always hidden on this screen.
            mMoreMenuPopu.setShowReport(presenter.isParentId(topicId));
        }
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.show(anchorView);
    }

    private void closeListeningPlayer() {
        // Called before every item action and in onStop.
        AccessoryPlayer.getInstance().hide();
    }

    /**
     * 去放大试题详情
     *
     * @param view
     * @param resourceId
     * @param parentId
     */
    private void toEnlargeTopicAct(QTQuestionView view, String resourceId, String parentId) {
        try {
            // Opens nothing when the stem text built by the view is empty. Any exception while
            // reading the question shows a toast and logs the exception instead of crashing.
            if (TextUtils.isEmpty(view.getStemBuilder(32, true))) {
                return;
            }
            RouteManager.toEnlargeTopicActivity(this, view.getQuestion(), resourceId, parentId);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("V4 题目信息有误", e);
        }
    }

    @OnClick({ com.xh.acldlib.R.id.iv_back, R.id.only_no_correct_revise, com.xh.widget.login.R.id.tv_save })
    public void onClick(View view) {
        // Back closes the screen and clears the adapter, the checkbox changes the filter, and save
        // asks the presenter to submit.
        switch (view.getId()) {
            case com.xh.acldlib.R.id.iv_back:
                onCloseActivity(true);
                break;
            case R.id.only_no_correct_revise:
                //未校正的
                if (presenter != null) {
                    presenter.setCorrect(onlyNoCorrectRevise.isChecked());
                }
                break;
            case com.xh.widget.login.R.id.tv_save:
                if (presenter != null) {
                    presenter.submit();
                }
                break;
        }
    }

    @Override
    public void setUnCorrectReviseCount(CharSequence text, CharSequence color, Boolean visible) {
        // Only the text is applied here; this screen does not use the color or visible arguments.
        tvNoCorrectReviseCount.setText(text);
    }

    @Override
    public void setWorkName(CharSequence name) {
        if (tvWorkName == null) {
            return;
        }
        // Caps the title at 85% of screen width, for example 1920 px × 0.85 = 1632 px, so a long
        // name cannot take the full width.
        int maxWidth = (int) (XHScreenUtil.getScreenWidth() * 0.85F);
        tvWorkName.setMaxWidth(maxWidth);
        tvWorkName.setText(name);
    }

    @Override
    public void setNeedOptional(boolean isWrongBookWork, boolean isWorkBookWork, boolean isNormalBook) {
        // The flags go straight to the adapter and are dropped when there is no adapter.
        if (adapter != null) {
            adapter.setNeedOptional(isWrongBookWork);
            adapter.setWorkBookWork(isWorkBookWork);
            adapter.setNormalBook(isNormalBook);
        }
    }

    @Override
    public void setTopicCount(CharSequence text) {
        tvTopicCount.setText(text);
    }

    @Override

    public void bindListData(List<ItemEntity> data, Map<String, UpdatedQuestionBean> questionAmendMaps, Set<String> groupParentId) {
        // bindListData can arrive after onCloseActivity or onDestroy has cleared the adapter, so
        // one is rebuilt here before replaceAll.
        if (adapter == null) {
            initListAdapter();
        }
        if (Utils.isListEmpty(data)) {
            flRv.setVisibility(View.GONE);
            flEmpty.setVisibility(View.VISIBLE);
            // The empty text comes from a configuration key and falls back to a built-in message
            // when the key is unset or empty.
            String emptyState = ConstConfigHelper.getStringValue("show_empty_correct_revise_state");
            if (TextUtils.isEmpty(emptyState)) {
                emptyState = "还没有学生订正";
            }
            tvEmpty.setText(emptyState);
        } else {
            flRv.setVisibility(View.VISIBLE);
            flEmpty.setVisibility(View.GONE);
        }

        if (presenter != null) {
            // Replacement also runs for empty data, so items from an earlier load are cleared.
            adapter.replaceAll(null, data, presenter.getQuestionAmendMaps(), groupParentId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (adapter != null && presenter != null) {
            // Starts from the lecture ids stored for this work. A delete event removes its
            // question ids. Any other event with a lecture bean adds them and asks the presenter
            // to reload lecture info. Events without a lecture bean change nothing in the list.
            List<String> existsIds = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
            if (event != null && event.getLectureBean() != null) {
                if (event.isDelete()) {
                    if (!Utils.isListEmpty(existsIds) && !Utils.isListEmpty(event.getQuestionIds())) {
                        existsIds.removeAll(event.getQuestionIds());
                    }
                } else {
                    if (!Utils.isListEmpty(event.getQuestionIds())) {
                        existsIds.addAll(event.getQuestionIds());

                        presenter.getWorkLectureInfos(presenter.getWorkId());
                    }
                }
            }
            // The updated ids are stored and the adapter refreshes the item for mCurrentTopicId.
            // The id is then cleared so a later event does not reuse it.
            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), existsIds);
            adapter.onRefreshItemData(mCurrentTopicId, existsIds);
            mCurrentTopicId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        ProgressLoadingViewHelper loadingView = getProgressLoadingView();
        if (loadingView != null) {
            // Upload progress cannot be dismissed by the user. A null event shows empty text.
            loadingView.setCancelable(false);
        }
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent event) {
        // Reloads only when the replaced topic belongs to this work.
        if (presenter != null && event.isSameWork(presenter.getWorkId())) {
            presenter.getData();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Only bad-question updates are handled. The event data must be a String question id,
        // which is read again from the database and handed to the adapter.
        switch (event.type) {
            case UPDATE_BAD_QUESTION_BY_ALL_CORRECT_REVISE:
                LogUtils.INSTANCE.d(TAG, "接收到坏题更新广播");
                if (null != adapter && event.data instanceof String) {
                    com.xh.acldtch.module.book.bean.QuestionBean questionBean = DBUtils.queryQuestion(String.valueOf(event.data));
                    adapter.updateQuestionBean(questionBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == TOLINK) {
            // The picked lecture comes back as a serializable under "ITEM" and is mounted on the
            // topic stored in mCurrentTopicId when the popup was opened.
            LectureResponseDTO dto = (LectureResponseDTO) data.getSerializableExtra("ITEM");
            if (dto != null) {
                presenter.mount(this.mCurrentTopicId, dto);
            }
        }
    }

    @Override
    public void onCloseActivity(boolean needClearAdapter) {
        // With the adapter cleared, null checks skip later work and bindListData would build a
        // fresh one.
        if (needClearAdapter) {
            adapter = null;
        }
        finish();
    }

    @Override
    protected void onStop() {
        // Hides the player before stopping, so audio does not continue once the screen leaves the
        // foreground.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the lecture helper's receiver and removes the adapter's geometry view
        // listener before the base class tears down.
        if (mLectureRecordHelper != null) {
            mLectureRecordHelper.unregisterReceiver();
        }
        if (adapter != null) {
            adapter.setGeometryViewListener(null);
        }
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onClickMoreMenu(String topicId, int menuId) {
        // Menu ids: 1 saves to the wrong-question book through a catalog dialog, 2 collects into
        // mCatalogId, 3 reports an error, 6 saves to the album, and 9 changes the choice answer.
        // Other ids do nothing.
        switch (menuId) {
            //存入错题本
            case 1:
                new SaveTopicDialog(AllCorrectReviseActivityV4.this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] topicIds) {
                        // If the catalog dialog fails, its topic ids are passed to requestFailed.
                        requestFailed(topicIds);
                    }
                });
                break;
            // 收藏
            case 2:
                presenter.addTopicCollects(mCatalogId, topicId);
                break;
            // 纠错上报
            case 3:
                CommonUtil.showSendError(topicId, this);
                break;
            case 6:
                // 保存到相册
                TopicSaveToAlbumManager sharedManager = new TopicSaveToAlbumManager(this);
                sharedManager.showSaveToAlbumDialog(topicId);
                break;
            case 9:
                showChangeChoiceAnswerDialog(topicId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text adaptation mode is a global flag. It is set again on every resume from this
        // work's version so it matches this screen.
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(presenter.getWorkVersion())) {
            TextViewAdaptationUtil.setIsNewVersion(true);
        } else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }
    }

    private void showChangeChoiceAnswerDialog(String topicId) {
        // Finds the item at the topic's adapter position. No dialog is shown unless the item holds
        // a WorkTopicBean with resource and question info whose question id equals topicId.
        final List<ItemEntity> data = adapter.getDataList();
        int number = adapter.getPosition(topicId);
        ItemEntity itemEntity = data.get(number);

        if (itemEntity == null || !(itemEntity.data instanceof WorkTopicBean)) {
            return;
        }
        WorkTopicBean bean = (WorkTopicBean) itemEntity.data;
        ResourceBean resourceBean = bean.getResourceBean();
        if (resourceBean == null) {
            return;
        }
        QuestionPoolContentInfo questionInfo = resourceBean.getmQuestionInfo();
        if (questionInfo == null) {
            return;
        }
        if (!TextUtils.equals(questionInfo.getQuestionId(), topicId)) {
            resourceBean = null;
        }
        if (resourceBean == null) {
            return;
        }
        // The question's total score is sent with the new answers.
        Long score = questionInfo.getTotalScores();

        ArrayList<QuestionAnswer> questionAnswers = resourceBean.getmQuestionAnswers();
        // Stored answer record for this work and topic; unique() expects at most one match.
        ChoiceAnswerRecordBean db = DBUtil.getChoiceAnswerFunction().queryBuilder().where(
                ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
                ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId)
        ).unique();

        // Without answers on the question the option count is unknown, so no dialog is shown.
        if (Utils.isListEmpty(questionAnswers)) {
            return;
        }

        List<String> defaultAnswers = new ArrayList<>();
        // A stored record wins, and its comma-separated answers are split, so "A,C" becomes [A,
        // C]. Otherwise each question answer's content is used in order.
        if (db != null) {
            Collections.addAll(defaultAnswers, TextUtils.split(db.getAnswers(), ","));
        } else {
            for (QuestionAnswer model : questionAnswers) {
                defaultAnswers.add(model.getAnswerContent());
            }
        }

        // The option count comes from the first answer. Confirming the dialog asks the presenter
        // to change the answer with the topic id and score.
        ChoiceAnswerChangeDialog.newInstance(topicId, questionAnswers.get(0).getOptionNum(), defaultAnswers)
                .setCallBack(newAnswers -> {
                    if (presenter != null) {
                        presenter.requestChangeChoiceAnswer(topicId, score, newAnswers);
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    public void changeLocalAnswerInfo(String topicId, List<String> newAnswers) {
        //先更新本地的  answer list
        final List<ItemEntity> dataList = adapter.getDataList();
        // Finds the item by topic id. If the item is null, the progress view is hidden and nothing
        // else happens; otherwise the presenter updates it with the position and bean.
        int position = adapter.getPosition(topicId);

        ItemEntity itemEntity = dataList.get(position);

        if (itemEntity == null) {
            hideProgress();
            return;
        }

        // Assumes the item holds a WorkTopicBean, as the dialog path checked before sending the
        // request.
        WorkTopicBean bean = (WorkTopicBean) itemEntity.data;

        presenter.handleChangeData(
                position,
                bean,
                topicId,
                newAnswers
        );
    }

    /**
     * Answer changes announced by other screens go through the same local update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChoiceAnswer(ChangeChoiceAnswerEvent event) {
        changeLocalAnswerInfo(event.getTopicId(), event.getAnswer());
    }

    @Override
    public void refreshItem(int position) {
        // Posted to the UI thread so callers on other threads can request it. The null check runs
        // when the post executes, after a close may already have cleared the adapter.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Scales the list again for the new configuration, just as initView does at start.
        super.onConfigurationChanged(newConfig);
        ScaleUtils.scaleTopic(newConfig, rvContent);
    }
}
