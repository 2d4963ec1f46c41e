/*
 * Shows the topics of one assignment for correcting students' revisions, lets the teacher switch
 * between revised and unrevised topics, and submits the result. initView builds the list adapter
 * from presenter values and then asks the presenter to load; the presenter answers through the
 * IAllCorrectReviseViewV4 methods (work name, counts, list data, single-item refresh, checkbox
 * state). Item actions come back through one ItemListener; most of them hide the listening player
 * first and record mCurrentTopicId, which onActivityResult and the lecture refresh later read.
 * EventBus handlers keep the screen in step with lecture, progress, topic replacement and
 * answer-change events, and a ReviseMessage only sets a flag that the next onResume acts on.
 */
package com.xh.acldtch.module.work.v5.ui.impl;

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

import com.tencent.matrix.trace.core.AppMethodBeat;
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
import com.xh.acldtch.module.work.v4.ui.IAllCorrectReviseViewV4;
import com.xh.acldtch.module.work.v5.presenter.impl.AllCorrectRevisePresenterV5;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.scene.bean.ReviseMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the view the presenter drives and as the more-menu callback, so a menu choice
 * returns to onClickMoreMenu with the topic id the popup was given.
 */
public class AllCorrectReviseActivityV5 extends BaseActivity<IAllCorrectReviseViewV4, AllCorrectRevisePresenterV5> implements IAllCorrectReviseViewV4, QuestionMoreMenuPopu.OnClickMoreMenuCallback {

    /**
     * Log tag, used when the bad-question update arrives in onMessageEvent.
     */
    private static final String TAG = AllCorrectReviseActivityV5.class.getSimpleName();

    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
    /**
     * Created only in initListAdapter and only while a presenter exists; set to null on close and
     * destroy, which is why the callbacks check it for null.
     */
    private AllCorrectReviseAdapterV4 adapter;

    /**
     * Created on first use and then reused, with the topic id and callback replaced each time it
     * is shown.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    // 当前点击的题目ID
    private String mCurrentTopicId = null;
    /**
     * Created in initView; its receiver is unregistered in onDestroy.
     */
    private LectureRecordHelper mLectureRecordHelper = null;

    @BindView(R.id.tv_work_name)
    TextView tvWorkName;

    /**
     * Request code for picking a local resource to upload as a lecture; onActivityResult only
     * handles results that carry this code.
     */
    public static final int TOLINK = 100;

    @BindView(R.id.tv_topic_count)
    TextView tvTopicCount;
    /**
     * Visible only while the unrevised tab is selected; its checked state goes to
     * presenter.setCorrect and also picks the empty-list message.
     */
    @BindView(R.id.only_no_correct_revise)
    CheckBox onlyNoCorrectRevise;
    @BindView(R.id.tv_correct_revise)
    TextView tvCorrectRevise;
    @BindView(R.id.tv_correct_revise_count)
    TextView tvCorrectReviseCount;
    @BindView(R.id.tv_no_correct_revise)
    TextView tvNoCorrectRevise;
    @BindView(R.id.tv_no_correct_revise_count)
    TextView tvNoCorrectReviseCount;
    @BindView(R.id.fl_empty)
    LinearLayout flEmpty;
    @BindView(R.id.fl_rv)
    FrameLayout flRv;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.content_ll)
    LinearLayout contentLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Catalog id of the item whose more-menu was last opened; menu type 2 collects the topic under
     * it.
     */
    private String mCatalogId = "";
    /**
     * Set by onReviseMessage and cleared in onResume, so one or more revise messages cause at most
     * one reload when the screen comes back to the front.
     */
    private boolean refrersh = false;

    @Override
    public AllCorrectRevisePresenterV5 initPresenter() {
        // The presenter receives the launch Intent, so the work id and mode that later calls read
        // come from it.
        return new AllCorrectRevisePresenterV5(this, getIntent());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_all_correct_revise_v5;
    }

    @Override
    public void initView() {
        super.initView();
        mLectureRecordHelper = new LectureRecordHelper(this);
        // The adapter is created before initData so that data delivered while loading has a list
        // to go into; bindListData still creates it if it is missing.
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
        if (presenter != null) {
            // The adapter needs the work id and mode when it is built, so without a presenter no
            // adapter exists and bindListData will try again.
            adapter = new AllCorrectReviseAdapterV4(presenter.getWorkId(), presenter.getWorkMode(), getAdapterListener());
            rvContent.setAdapter(adapter);
        }
    }

    /**
     * Builds the single listener for all item actions. Tap, video, record, explanation and
     * listening ignore fast double taps, while enlarge and menu do not; each action that goes
     * ahead hides the listening player first.
     */
    private ItemListener getAdapterListener() {
        return new ItemListener().setOnViewClickListener(
                ((view, topicId, viewType, position) -> {
                    // Items of view type 7 or 9 open nothing when tapped.
                    if (viewType == 7 || viewType == 9) {
                        return;
                    }
                    if (adapter != null && !OnClickHelper.isFastDoubleClick()) {
                        closeListeningPlayer();
                        mCurrentTopicId = topicId;
                        // Passes the whole ordered id list together with the tapped id, so the
                        // single-topic page can start at this topic and move among the others; the
                        // literal 2 is passed through as it stands.
                        RouteManager.toSingleTopicCorrectRevise(view.getContext(), presenter.getWorkId(),
                                (ArrayList<String>) adapter.getTopicIds(), topicId, presenter.isNeedOptional(),
                                presenter.getWorkVersion(), 2, presenter.isWorkBook(),
                                presenter.getHasRevise());
                    }
                })).setOnPlayVideoListener((topicId, urls) -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            closeListeningPlayer();
            // Remembered so the refresh that follows can update this item.
            mCurrentTopicId = topicId;
            CommonUtil.showPlayDialog(this, urls, false, true, presenter.getWorkId());
        }).setOnRecordListener((topicId, parentId, view) -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            closeListeningPlayer();
            mCurrentTopicId = topicId;
            // Choice 0 opens the lecture maker for this topic and its parent; any other choice
            // opens the local resource picker, whose result comes back in onActivityResult under
            // TOLINK.
            LectureQuestionPopup popup = new LectureQuestionPopup(this);
            popup.setBlock(integer -> {
                if (integer == 0) {// 录制讲题
                    RouteManager.toCwpMaker(AllCorrectReviseActivityV5.this, topicId, parentId, null);
                } else {// 上传讲题
                    Intent intent = new Intent(AllCorrectReviseActivityV5.this, ResourceCenterLocalActivity.class);
                    startActivityForResult(intent, TOLINK);
                }
                return null;
            });
            popup.show(view);
        }).setOnShowExplainListener(topicId -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            closeListeningPlayer();
            CommonUtil.showExplanatDialog(AllCorrectReviseActivityV5.this, topicId);
        }).setOnListeningClickListener((topicId, accessoryUrl, isProgressSavabled) -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            closeListeningPlayer();
            // Configures the shared player for this work and topic, with progress saving and the
            // presenter's play-multiple setting, and shows it.
            AccessoryPlayer.getInstance().reset()
                    .initContext(this)
                    .initView()
                    .setIsFromTiku(false)
                    .setParams(presenter.getWorkId(), topicId)
                    .setProgressSavable()
                    .setAccessoryUrl(accessoryUrl)
                    .setPlayMultiple(presenter.getPlayMultiple(), getSupportFragmentManager())
                    .show();
        }).setOnEnlargeClickListener((questionId, view, questionTextViewId, questionParentId) -> {
            closeListeningPlayer();
            // The view passed in is the question view; the two ids follow it in swapped order
            // compared with the parameter names of toEnlargeTopicAct.
            toEnlargeTopicAct(view, questionTextViewId, questionParentId);
        }).setOnMenuClickListener((topicId, view, viewType, catalogId) -> {
            closeListeningPlayer();
            // Both ids are saved before the menu opens, because onClickMoreMenu only receives the
            // topic id and menu type.
            mCatalogId = catalogId;
            mCurrentTopicId = topicId;
            showPopMenu(topicId, view);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under TOLINK is handled; the chosen lecture is read from the
        // "ITEM" extra and mounted onto the topic that opened the record popup.
        if (resultCode == RESULT_OK && requestCode == TOLINK) {
            LectureResponseDTO obj = (LectureResponseDTO) data.getSerializableExtra("ITEM");
            if (obj != null) {
                presenter.mount(mCurrentTopicId, obj);
            }
        }
    }

    private void showPopMenu(String topicId, View anchorView) {
        // No menu when there is no topic id or no view to anchor it to.
        if (TextUtils.isEmpty(topicId) || (anchorView == null)) {
            return;
        }
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        if (presenter != null) {
            // The report entry depends on whether the presenter treats this topic as a parent id,
            // and the save/delete entry is hidden on this screen.
            mMoreMenuPopu.setShowReport(presenter.isParentId(topicId));
        }
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.show(anchorView);
    }

    /**
     * 关闭当前正在播放的听力
     */
    private void closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide();
    }

    /**
     * 跳转到大图页面
     */
    private void toEnlargeTopicAct(final QTQuestionView questionTextView, String questionId, String parentQuestionId) {
        try {
            // Building the stem works as a check: if it is empty the enlarged page is not opened,
            // and if building throws, a toast asks the user to contact the teacher and the
            // exception is logged.
            CharSequence stemStr = questionTextView.getStemBuilder(32, true);
            if (!TextUtils.isEmpty(stemStr)) {
                RouteManager.toEnlargeTopicActivity(this, questionTextView.getQuestion(), questionId, parentQuestionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("V5 题目信息有误", e);
        }
    }

    @OnClick({
            R.id.iv_back,// 返回按钮
            R.id.tv_correct_revise,// 已批订
            R.id.tv_no_correct_revise,// 未批订
            R.id.tv_save,// 提交/保存未批订,
            R.id.only_no_correct_revise// 只显示未批订
    })
    public void onClick(View view) {
        // The revised/unrevised state is a Boolean that can be null; null means neither tab is
        // selected yet, so both tab clicks go through in that state.
        switch (view.getId()) {
            case R.id.iv_back:
                onCloseActivity(true);
                break;
            case R.id.only_no_correct_revise:
                if (presenter != null) {
                    presenter.setCorrect(onlyNoCorrectRevise.isChecked());
                }
                break;
            case R.id.tv_correct_revise:
                if (presenter != null) {
                    // A tap on the tab that is already selected returns early, so the presenter is
                    // not told again.
                    if (Boolean.TRUE.equals(presenter.getHasRevise())) {
                        return;
                    }
                    presenter.setHasRevise(true);
                    // The only-unrevised filter makes no sense on the revised tab, so it is hidden
                    // there and shown again on the unrevised tab.
                    onlyNoCorrectRevise.setVisibility(View.GONE);

                    tvCorrectRevise.setSelected(true);
                    tvCorrectReviseCount.setSelected(true);
                    tvNoCorrectRevise.setSelected(false);
                    tvNoCorrectReviseCount.setSelected(false);
                }
                break;
            case R.id.tv_no_correct_revise:
                if (presenter != null) {
                    if (Boolean.FALSE.equals(presenter.getHasRevise())) {
                        return;
                    }
                    presenter.setHasRevise(false);
                    onlyNoCorrectRevise.setVisibility(View.VISIBLE);

                    tvCorrectRevise.setSelected(false);
                    tvCorrectReviseCount.setSelected(false);
                    tvNoCorrectRevise.setSelected(true);
                    tvNoCorrectReviseCount.setSelected(true);
                }
                break;
            case R.id.tv_save:
                if (presenter != null) {
                    // On the unrevised tab with unrevised data still present, a tip dialog is
                    // shown first; only onClickCancel is overridden, and submission from this path
                    // happens only there.
                    if (Boolean.FALSE.equals(presenter.getHasRevise()) && presenter.hasNoReviseData()) {
                        CommonUtil.showNoTitleTipDialog(AllCorrectReviseActivityV5.this, R.string.correct_revise_tip, R.string.delay, R.color.green_light, R.string.upload, R.color.gray, new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickCancel() {
                                super.onClickCancel();
                                presenter.submit();
                            }
                        });
                    } else {
                        presenter.submit();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts arrive as display text; a tab and its count are disabled only when the text is
     * exactly "0". Example: noCount "0" and onCount "5" disable the unrevised tab and keep the
     * revised tab enabled.
     */
    @Override
    public void setUnCorrectReviseCount(CharSequence noCount, CharSequence onCount, Boolean hasRevise) {
        tvNoCorrectReviseCount.setText(noCount);
        tvCorrectReviseCount.setText(onCount);

        tvCorrectRevise.setEnabled(!"0".equals(onCount));
        tvCorrectReviseCount.setEnabled(!"0".equals(onCount));

        tvNoCorrectRevise.setEnabled(!"0".equals(noCount));
        tvNoCorrectReviseCount.setEnabled(!"0".equals(noCount));

        // A null state clears both selections and leaves the checkbox visibility as it was.
        if (hasRevise == null) {
            tvCorrectRevise.setSelected(false);
            tvCorrectReviseCount.setSelected(false);
            tvNoCorrectRevise.setSelected(false);
            tvNoCorrectReviseCount.setSelected(false);
        } else {
            tvCorrectRevise.setSelected(hasRevise);
            tvCorrectReviseCount.setSelected(hasRevise);
            tvNoCorrectRevise.setSelected(!hasRevise);
            tvNoCorrectReviseCount.setSelected(!hasRevise);

            if (!hasRevise) {
                onlyNoCorrectRevise.setVisibility(View.VISIBLE);
            } else {
                onlyNoCorrectRevise.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setWorkName(CharSequence workName) {
        if (tvWorkName == null) {
            return;
        }
        // Caps the title at 85% of the screen width; on a 1920 px wide screen the limit is 1632
        // px.
        int screenWidth = XHScreenUtil.getScreenWidth();
        tvWorkName.setMaxWidth((int) (screenWidth * 0.85f));
        tvWorkName.setText(workName);
    }

    @Override
    public void setNeedOptional(boolean isAtletics, boolean isWorkBook, boolean isNormalBook) {
        if (adapter != null) {
            // The first flag is passed to the adapter as its need-optional setting.
            adapter.setNeedOptional(isAtletics);
            adapter.setWorkBookWork(isWorkBook);
            adapter.setNormalBook(isNormalBook);
        }
    }

    @Override
    public void setTopicCount(CharSequence count) {
        tvTopicCount.setText(count);
    }

    @Override
    public void bindListData(List<ItemEntity> list, Map<String, UpdatedQuestionBean> questionAmmendMaps, Set<String> totalQuestionIds) {
        // The adapter may have been cleared by onCloseActivity; it is rebuilt here when a
        // presenter exists, and the presenter check below also skips replaceAll when it could not
        // be rebuilt.
        if (adapter == null) {
            initListAdapter();
        }
        if (Utils.isListEmpty(list)) {
            flRv.setVisibility(View.GONE);
            flEmpty.setVisibility(View.VISIBLE);
            // A configured text takes priority over the defaults; otherwise the message depends on
            // the filter: "没有未批订的题目" when it is checked, "还没有学生订正" when it is not.
            String config_empty = ConstConfigHelper.getStringValue("show_empty_correct_revise_state");
            String s = onlyNoCorrectRevise.isChecked() ? "没有未批订的题目" : "还没有学生订正";
            tvEmpty.setText(TextUtils.isEmpty(config_empty) ? s : config_empty);
        } else {
            flRv.setVisibility(View.VISIBLE);
            flEmpty.setVisibility(View.GONE);
        }
        if (presenter != null) {
            // The adapter gets the presenter's amend map together with the id set passed in.
            adapter.replaceAll(null, list, presenter.getQuestionAmendMaps(), totalQuestionIds);
        }
    }

    // 刷新标示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if ((adapter == null) || (presenter == null))
            return;

        List<String> lectureQuestionIds = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
        if ((event != null) && (event.getLectureBean() != null)) {
            if (event.isDelete()) {// 处理删除讲题之后，显示问题，把lectureQuestionIds里面的也删除
                if (!Utils.isListEmpty(lectureQuestionIds) && !Utils.isListEmpty(event.getQuestionIds())) {
                    lectureQuestionIds.removeAll(event.getQuestionIds());
                }
            } else {
                if (!Utils.isListEmpty(event.getQuestionIds())) {
                    lectureQuestionIds.addAll(event.getQuestionIds());
                    presenter.getWorkLectureInfos(presenter.getWorkId());
                }
            }
        }
        CommonUtil.saveExistsLectureIds(presenter.getWorkId(), lectureQuestionIds);
        adapter.onRefreshItemData(mCurrentTopicId, lectureQuestionIds);
        // Cleared so that a later event does not refresh the same item again.
        mCurrentTopicId = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent showProgressEvent) {
        // The loading view cannot be cancelled while it is shown for this event; a null event
        // shows it with empty text.
        final ProgressLoadingViewHelper progressLoadingView = getProgressLoadingView();
        if (progressLoadingView != null) {
            progressLoadingView.setCancelable(false);
        }
        showProgress(showProgressEvent != null ? showProgressEvent.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent hideProgressEvent) {
        hideProgress();
    }


    @Override
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case UPDATE_BAD_QUESTION_BY_ALL_CORRECT_REVISE:
                //接收到坏题更新广播
                LogUtils.INSTANCE.d(TAG, "接收到坏题更新广播");
                if (adapter != null && event.data instanceof String) {
                    adapter.updateQuestionBean(DBUtils.queryQuestion(String.valueOf(event.data)));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviseMessage(ReviseMessage message) {
        // Only marks the list as stale; the reload itself waits for onResume.
        refrersh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent event) {
        // Events for other works are ignored; for this work the whole list is loaded again.
        if ((presenter != null) && (event.isSameWork(presenter.getWorkId()))) {//更换后刷新本页面题目
            presenter.getData();
        }
    }

    @Override
    public void onCloseActivity(boolean allClose) {
        // Clearing the adapter first makes the list callbacks that still arrive skip their work.
        if (allClose) {
            adapter = null;
        }
        finish();
    }

    @Override
    protected void onStop() {
        // Hides the listening player whenever the screen leaves the foreground.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The receiver is released and the geometry listener detached before super.onDestroy; the
        // adapter is cleared last.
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
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reports the focus change to the Matrix trace library.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onClickMoreMenu(String topicId, int menuType) {
        if (menuType == 1) {
            new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                @Override
                public void callback(List<String> list, String bookId) {
                    presenter.saveTopic(list, topicId, bookId);
                }

                @Override
                public void onFail(String[] errorMsg) {
                    requestFailed(errorMsg);
                }
            });
        } else if (menuType == 2) {
            presenter.addTopicCollects(mCatalogId, topicId);
        } else if (menuType == 3) {
            CommonUtil.showSendError(topicId, this);
        } else if (menuType == 6) {//保存到相册
            new TopicSaveToAlbumManager(this).showSaveToAlbumDialog(topicId);
        } else if (menuType == 9) {//修改选择题答案
            showChangeChoiceAnswerDialog(topicId);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the static text adaptation setting matches this work's
        // version whenever this screen is in front; this line does not check the presenter for
        // null.
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(presenter.getWorkVersion())) {
            TextViewAdaptationUtil.setIsNewVersion(true);
        } else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }
        if (refrersh) {
            refrersh = false;
            // The stale flag is always cleared, but the reload only happens while the unrevised
            // tab is selected (state false); on the revised tab or with no state nothing is
            // fetched.
            if (presenter != null && presenter.getHasRevise() != null && !presenter.getHasRevise()) {
                presenter.getData();
            }
        }
    }

    /**
     * 修改选择题答案
     */
    private void showChangeChoiceAnswerDialog(String topicId) {
        // Finds the item by topic id; the dialog only opens when the item holds a WorkTopicBean
        // whose resource bean and question info exist and whose question id equals topicId.
        ItemEntity selectItem = adapter.getDataList().get(adapter.getPosition(topicId));
        if (selectItem != null &&
                selectItem.data instanceof WorkTopicBean) {
            ResourceBean bean = ((WorkTopicBean) selectItem.data).getResourceBean();
            if (bean == null) {
                return;
            }

            QuestionPoolContentInfo contentInfo = bean.getmQuestionInfo();
            if (contentInfo == null) {
                return;
            }
            bean = TextUtils.equals(contentInfo.getQuestionId(), topicId) ? bean : null;
            if (bean == null) {
                return;
            }
            Long totalScore = contentInfo.getTotalScores();
            ArrayList<QuestionAnswer> originAnswer = bean.getmQuestionAnswers();
            // Looks up a saved change for this work and topic; unique() gives at most one record.
            ChoiceAnswerRecordBean recordBean = DBUtil.getChoiceAnswerFunction()
                    .queryBuilder()
                    .where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
                            ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId))
                    .unique();
            // Nothing happens when the topic has no original answer, because the option count is
            // read from the first one.
            if (Utils.isListEmpty(originAnswer)) {//没有作答内容
                return;
            }

            List<String> selectedOptions = new ArrayList<>();
            if (recordBean != null) {
                // A saved change wins over the original answers: a stored "A,C" preselects A and
                // C, otherwise each original answer's content is preselected.
                String[] options = TextUtils.split(recordBean.getAnswers(), ",");
                Collections.addAll(selectedOptions, options);
            } else {
                for (QuestionAnswer questionAnswer : originAnswer) {
                    selectedOptions.add(questionAnswer.getAnswerContent());
                }
            }

            // The option count comes from the first original answer, which the empty check above
            // guarantees exists.
            int optionNum = originAnswer.get(0).getOptionNum();
            ChoiceAnswerChangeDialog.newInstance(topicId, optionNum, selectedOptions)
                    .setCallBack(selectedAnswer -> {
                        if (presenter != null) {
                            presenter.requestChangeChoiceAnswer(topicId, totalScore, selectedAnswer);
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    public void changeLocalAnswerInfo(String topicId, List<String> answers) {
        // Looks the item up by topic id; if that slot holds null, the progress started for the
        // change is hidden and nothing else happens.
        List<ItemEntity> dataList = adapter.getDataList();
        int position = adapter.getPosition(topicId);
        ItemEntity item = dataList.get(position);
        if (item == null) {
            hideProgress();
            return;
        }
        // The item's data is cast to WorkTopicBean, and the presenter gets its position so it can
        // call refreshItem for that row.
        WorkTopicBean bean = (WorkTopicBean) item.data;
        presenter.handleChangeData(position, bean, topicId, answers);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChoiceAnswer(ChangeChoiceAnswerEvent event) {
        changeLocalAnswerInfo(event.getTopicId(), event.getAnswer());
    }

    @Override
    public void refreshItem(int position) {
        // Posted to the UI thread so the presenter may call this from any thread; the adapter is
        // checked again when the post runs.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void setCheck(boolean isCheck) {
        // Sets the checkbox from code; this does not go through onClick, so presenter.setCorrect
        // is not called again.
        onlyNoCorrectRevise.setChecked(isCheck);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rescales the list for the new configuration, the same way initView does at start.
        ScaleUtils.scaleTopic(newConfig, rvContent);
    }
}
