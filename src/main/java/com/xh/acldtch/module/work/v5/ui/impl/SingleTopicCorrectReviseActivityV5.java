/*
 * Shows one question of a work at a time for correcting and revising, with a drawing layer laid
 * over the question view. The presenter is built from the launching intent and loads data, then
 * pushes it back through the view methods here, such as bindData and the setters for number, type
 * and visibility. Previous, next and lift clicks call saveData first and then hand navigation to
 * the presenter. Pen colour and thickness come from shared preferences and are applied to both the
 * drawing layer and the question view. Event bus messages and child screen results reload the
 * data, update lecture ids or toggle progress.
 */
package com.xh.acldtch.module.work.v5.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.BaseTextRightBottomPop;
import com.xh.acldlib.image.ReviewImageAct;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ReplaceTopicEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.v5.presenter.impl.SingleTopicCorrectRevisePresenterV5;
import com.xh.acldtch.module.work.v5.ui.ISingleTopicCorrectReviseViewV5;
import com.xh.acldtch.module.work.widget.dialogs.SentResponseMsgDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.view.SingleTopicCorrectReviseQuestionViewV5;
import com.pribelio.widget.question.scene.OnSceneListener;
import com.pribelio.widget.question.scene.OnStatisticChangeListener;
import com.pribelio.widget.question.scene.bean.ReviseStatistic;
import com.pribelio.widget.question.scene.bean.YzyReviseStateViewBean;
import com.pribelio.widget.question.scene.worker.IYzyCRSQClickListener;
import com.pribelio.widget.question.scene.worker.YzyHelper;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and also as listener for pen draw type changes, question click
 * callbacks and statistics requests coming from the question view.
 */
public class SingleTopicCorrectReviseActivityV5 extends BaseActivity<ISingleTopicCorrectReviseViewV5, SingleTopicCorrectRevisePresenterV5> implements ISingleTopicCorrectReviseViewV5, PaintsView.OnDrawTypeChangeListener,
        IYzyCRSQClickListener, OnStatisticChangeListener {
    @BindView(R.id.qt_topic)
    SingleTopicCorrectReviseQuestionViewV5 qtTopic;
    @BindView(R.id.paints_view)
    PaintsView paintsView;
    @BindView(R.id.contentLayout_2131231170)
    LinearLayout contentLayout;
    @BindView(R.id.bqAmendQuestionView)
    BadQuestionAmendView bqAmendQuestionView;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(com.xh.widget.login.R.id.tv_num)
    TextView tvNum;
    @BindView(com.xh.widget.login.R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tvType_2131234881)
    TextView tvType;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_change_answer_tip)
    TextView tvChangeAnswerTip;
    @BindView(R.id.correct_widget)
    CorrectWidget correctWidget;
    @BindView(coil.base.R.id.icon)
    TextView icon;
    /**
     * These extra keys are not read in this class; the whole launching intent goes to the
     * presenter in initPresenter.
     */
    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    public static final String KEY_WORK_HASREVISE = "KEY_WORK_HASREVISE";
    public static final String KEY_DEFAULT_TOPIC_ID = "KEY_DEFAULT_TOPIC_ID";
    public static final String KEY_TOPIC_IDS = "KEY_TOPIC_IDS";

    private static final String TAG = SingleTopicCorrectReviseActivityV5.class.getSimpleName();
    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;
    private SelectQuestionPopupWindow selectQuestionPopupWindow;
    /**
     * Holds the response dialog now on screen, so hideSentResponseMsgDialog can dismiss it before
     * a new one is opened.
     */
    private BaseDialog mSentResponseMsgDialog = null;

    @Override
    public SingleTopicCorrectRevisePresenterV5 initPresenter() {
        return new SingleTopicCorrectRevisePresenterV5(this, getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        // Pen settings are applied before the drawing layer is linked, so the question view
        // already holds the stored colour and thickness when strokes begin.
        initColorAndThinkness();
        paintsView.setQTView(qtTopic.getQTView());
        // Registering here routes every pen mode change to onDrawTypeChange, which mirrors it onto
        // the question view.
        paintsView.addOnDrawTypeChangeListener(this);
        setFillScreen(true);
        correctWidget.setSceneType(12);
        qtTopic.setOnSceneListener(new OnSceneListener() {
            @Override
            public void onExpandOrCollapseStateChanged(String topicId, boolean show) {

            }

            @Override
            public void onClickReviewImage(int index, List<String> images) {
                ReviewImageAct.Companion.toReviewImage(SingleTopicCorrectReviseActivityV5.this, index, images);
            }

            @Override
            public void onReviseStateStyleView(String topicId, YzyReviseStateViewBean bean) {

            }
        });
        if (bqAmendQuestionView != null) {
            // Both actions read the question id from the presenter at click time, so they always
            // refer to the question currently shown, not the one shown when they were set.
            bqAmendQuestionView.setOnBadQuestionAmendClickAction(v -> {
                ReviewQuestionParamsBean bean = new ReviewQuestionParamsBean();
                // The amend screen opens with the amend id of the current question, while the bean
                // carries the original id, work id and work mode.
                bean.setOldTopicId(presenter.getOriginalQuestionId(presenter.getQuestionId()));
                bean.setWorkId(presenter.getWorkId());
                bean.setWorkMode(presenter.getWorkMode());
                RouteManager.toReviewQuestionAct(this,
                        presenter.getQuestionAmendId(presenter.getQuestionId()),
                        bean);
                return null;
            });
            bqAmendQuestionView.setOnReviewBadQuestionClickAction(v -> {
                RouteManager.toReviewOldQuestionAct(this,
                        presenter.getOriginalQuestionId(presenter.getQuestionId()));
                return null;
            });

        }
        if (presenter != null) {
            // Loading starts only after the scene and amend listeners above are set, so the first
            // bound question already has them.
            presenter.initData();
        }
        //第一次进入提示
        if (!ConstConfigHelper.getBooleanValue("is_first_join_topic_revise_v5")) {
            new BaseTextRightBottomPop(this).setContent("点击这里切换到下一题")
                    .showRight(correctWidget, getResources().getDimensionPixelOffset(R.dimen.dp_18), 0,
                            -getResources().getDimensionPixelOffset(R.dimen.dp_94));
            ConstConfigHelper.putValue("is_first_join_topic_revise_v5", true);
        }
        correctWidget.setWidgetItemClick(new CorrectWidget.CorrectWidgetItemClick() {
            @Override
            public void onLiftClick() {
                AccessoryPlayer.hidePlayer();
                if (presenter != null) {
                    // isDataChange is set only in onActivityResult and never cleared, so once a
                    // child screen reports a change, every later lift click reloads error rates
                    // instead of reusing the existing percents.
                    if (isDataChange) {
                        //误差率
                        presenter.preLoadErrorRate(true);
                    } else {
                        presenter.initPercents();
                    }
                }
            }

            @Override
            public void onPreClick() {
                // saveData runs before switching so the player is closed, the scroll height is
                // saved and the drawing layer is reset for the question being left.
                saveData();
                if (presenter != null) {
                    presenter.onPre();
                }
            }

            @Override
            public void onNextClick() {
                saveData();

                if (presenter != null) {
                    presenter.onNext();
                }
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        //加载画笔颜色
        initColorAndThinkness();


    }


    /**
     * 初始化笔粗和颜色
     */
    private void initColorAndThinkness() {
        // With nothing stored, the colour falls back to a colour resource and the thickness to a
        // dimension resource; both come from the same preference file.
        int selectPenColor = SharedPreferManager.getInt(this, "pen_params",
                "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424));
        float selectThickness = SharedPreferManager.getFloat(SingleTopicCorrectReviseActivityV5.this, "pen_params",
                "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));

        //设置记录的画笔颜色
        paintsView.setParams(selectPenColor, selectThickness);
        //设置手写区域画笔颜色
        QTQuestionView qView = qtTopic.getQTView();
        // The same colour is given to the handwriting pen and the geometry pen, so both kinds of
        // stroke match the drawing layer.
        qView.setPenColor(selectPenColor);
        //设置几何画笔颜色
        qView.setGeometryPaintColor(selectPenColor);

        qView.setPaintSizeThreshold(selectThickness);
    }


    /***
     * 反馈坏题
     */
    private BadQuestionUpdate badQuestionUpdate = null;

    /**
     * The work id is null when no presenter exists. Once the update completes, the data is
     * reloaded and a broadcast carrying the question id is posted so other screens can refresh
     * that question.
     */
    public void updateBadQuestion(final String questionId, Exception exception) {
        if (badQuestionUpdate == null) {
            badQuestionUpdate = new BadQuestionUpdate(this);
        }
        badQuestionUpdate.updateBadQuestion(presenter == null ? null : presenter.getWorkId(),
                questionId, exception, new BadQuestionUpdate.AbstractCallback() {
                    @Override
                    protected void onUpdateData() {
                        if (presenter != null) {
                            presenter.initData();
                            LogUtils.INSTANCE.d(TAG, "发送坏题更新广播");
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.UPDATE_BAD_QUESTION_BY_ALL_CORRECT_REVISE,
                                    questionId));
                        }
                    }
                });
    }

    private void closeListeningPlayer() {
        // Hides the shared player instance, whichever screen opened it.
        AccessoryPlayer.getInstance().hide();
    }

    @OnClick({R.id.iv_close, R.id.iv_pre, R.id.iv_next, R.id.iv_video, R.id.tv_explain,
            com.xh.widget.login.R.id.tv_score})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.xh.widget.login.R.id.iv_close:
                finish();
                break;
            case R.id.iv_pre:
                // Each navigation button returns early on a fast double click, so one tap cannot
                // skip two questions.
                if (OnClickHelper.isFastDoubleClickShowTips()) return;
                saveData();
                if (presenter != null) {
                    presenter.onPre();
                }
                break;
            case R.id.iv_next:
                if (OnClickHelper.isFastDoubleClickShowTips()) return;
                saveData();
                if (presenter != null) {
                    presenter.onNext();
                }
                break;
            case R.id.iv_video:
                if (presenter == null || OnClickHelper.isFastDoubleClick()) return;
                saveData();
                // A LinkedHashSet keeps the insertion order and drops duplicates. For current
                // question A with children [B, A], the dialog gets {A, B}, with the current
                // question always first.
                Set<String> topicIds = new LinkedHashSet<>();
                topicIds.add(presenter.getQuestionId());
                if (!Utils.isListEmpty(presenter.getChildQuestionIds())) {
                    topicIds.addAll(presenter.getChildQuestionIds());
                }
                CommonUtil.showPlayDialog(this, topicIds,
                        false, true, presenter.getWorkId());
                break;
            case R.id.tv_explain:
                if (presenter == null)
                    return;
                // Explanations need the loaded question info; before it exists the click does
                // nothing.
                QuestionPoolContentInfo info = presenter.getInfo();
                if (info == null || OnClickHelper.isFastDoubleClick())
                    return;
                closeListeningPlayer();
                CommonUtil.showExplanatDialog(SingleTopicCorrectReviseActivityV5.this, info.getExplainContent());
                break;
            case com.xh.widget.login.R.id.tv_score:
                // The popup is anchored to the score view and shows the presenter's resource bean.
                TopicUtils.showScorePopupWindows(tvScore, presenter.getmResourceBean());
                break;
            default:
                break;
        }
    }

    @Override
    public void setTopicNum(CharSequence num) {
        tvNum.setText(num);
    }


    @Override
    public void setTopicType(CharSequence num) {
        tvType.setText(num);
    }

    @Override
    public void setIconVisible(boolean isVisible) {
        if (isVisible) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示坏题识别
     */
    @Override
    public void setBadQuestionAmendVisibility(boolean badQuestion, boolean showReviewBadQuestion) {
        // The first flag shows the amend entry and the second shows the entry for reviewing the
        // original bad question.
        bqAmendQuestionView.setShowQuestionAmendView(badQuestion, showReviewBadQuestion);
    }

    @Override
    public void setPlayVisibility(int visibility) {
        ivVideo.setVisibility(visibility);
    }

    @Override
    public void setExplainVisibility(int visibility) {
        tvExplain.setVisibility(visibility);
    }

    /**
     * Order matters here: the lifecycle, click and statistic listeners are attached before
     * binding, then the view is scaled to the current configuration, its events are wired, and the
     * scroll layout height is set last.
     */
    @Override
    public void bindData(String questionId,
                         IQuestionInfo questionInfo,
                         IQuestionData questionData,
                         QTQuestionView.ICorrectReviseAsyncLoadListener loadListener) {
        //批改订正生命周期
        YzyHelper.setReviseCorrectSingleQuestionLoadData(qtTopic, presenter.getModel());
        //批改订正点击事件
        YzyHelper.setCRSQOnClickListener(qtTopic, this);
        qtTopic.setOnStatisticChangeListener(this);
        qtTopic.bindData(questionId, questionInfo, questionData,
                loadListener, exception -> {
                    LogUtils.INSTANCE.d(TAG, "发现坏题");
                    if (presenter != null) {
                        updateBadQuestion(presenter.getQuestionId(), exception);
                    }
                }
        );
        ScaleUtils.scaleTopic(getResources().getConfiguration(), qtTopic);
        //设置点击事件
        initListener();
        qtTopic.setQuestionScrollLayoutHeight();
    }


    /**
     * Returns early while the question view is gone. A name click opens the single person
     * correction screen for a result, which comes back through onActivityResult. The copy listener
     * is the presenter's model, or null without a presenter.
     */
    private void initListener() {
        if (qtTopic == null) return;
        qtTopic.getEvent()
                //点击图片事件
                .setOnImageClickListener(url -> {
                    RouteManager.showQuestionImgAct(this, url);
                })
                .setOnNameClickListener((getProgressOrder, getZoneNo, studentName) -> {
                    if (presenter != null) {
                        //跳转到单人批改
                        RouteManager.toSinglePersonCorrectReviseForResult(this,
                                presenter.getWorkId(), getZoneNo,
                                true, studentName, 1,
                                getProgressOrder, presenter.getWorkVersion(), 2);
                    }
                })
                .setOnCopyHwListener(presenter == null ? null : presenter.getModel());
    }

    private void saveQuestionScrollLayoutHeight() {
        if (qtTopic != null) {
            qtTopic.saveQuestionScrollLayoutHeight();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps scroll height and pen state when the user leaves through any
        // route, not only through navigation clicks.
        saveData();
    }


    /**
     * Closes the player, stores the scroll layout height of the current question and returns the
     * drawing layer to its default state; every navigation and pause calls this.
     */
    private void saveData() {
        closeListeningPlayer();
        saveQuestionScrollLayoutHeight();
        if (paintsView != null) {
            paintsView.onResetDefault();
        }

    }

    /**
     * 更改列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (presenter == null) return;
        // Starts from the lecture ids already stored for this work. A delete event removes its
        // question ids and any other event adds them; for example, stored [q1, q2] with a delete
        // of [q2] becomes [q1].
        List<String> existsList = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
        if (event != null && event.getLectureBean() != null) {
            if (event.isDelete()) {
                if (!Utils.isListEmpty(existsList) && !Utils.isListEmpty(event.getQuestionIds())) {
                    existsList.removeAll(event.getQuestionIds());
                }
            } else {
                if (!Utils.isListEmpty(event.getQuestionIds())) {
                    existsList.addAll(event.getQuestionIds());
                }
            }
        }
        //保存课件列表
        CommonUtil.saveExistsLectureIds(presenter.getWorkId(), existsList);
        //判断显示课件
        presenter.checkLecturePlay();
    }

    @Override
    public boolean useEventBus() {
        // Turns on event bus delivery for the subscriber methods in this class.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent showProgressEvent) {
        ProgressLoadingViewHelper helper = getProgressLoadingView();
        if (helper != null) {
            // The loading view is made non-cancellable so the user cannot dismiss it while an
            // upload is running; a null event shows empty text.
            helper.setCancelable(false);
        }
        showProgress(showProgressEvent != null ? showProgressEvent.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent showProgressEvent) {
        hideProgress();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent event) {
        // Only a replace event for the same work reloads data; events for other works are ignored.
        if (presenter != null && event.isSameWork(presenter.getWorkId())) {
            presenter.initData();
        }
    }

    @Override
    @Deprecated
    public void onCloseActivity(boolean isCloseEvent) {
        // Releasing the views and then nulling the fields means onDestroy finds them null and does
        // not release them a second time.
        if (isCloseEvent) {
            if (qtTopic != null)
                qtTopic.getQTView().release();
            if (paintsView != null)
                paintsView.release();
            qtTopic = null;
            paintsView = null;
        }
        finish();
    }

    @Override
    protected void onStop() {
        // The player is hidden before the stop goes up the chain, so audio does not keep playing
        // after the screen leaves view.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qtTopic != null)
            qtTopic.getQTView().release();
        if (paintsView != null)
            paintsView.release();

    }

    /**
     * Sticky flag: once true it stays true for the rest of this activity's life.
     */
    private boolean isDataChange = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (presenter != null && data != null) {
                //刷新当前列表
                presenter.initData();
                // The extra is ORed in. A first result with data_change true followed by one with
                // false leaves the flag true.
                isDataChange = (isDataChange || data.getBooleanExtra("data_change", false));
            }
        }

    }


    @Override
    public void setCopyEnabled(boolean enable) {

    }


    /**
     * 是否显示修改答案提示
     *
     * @param isShow
     */
    @Override
    public void showChangeAnswerText(boolean isShow) {
        tvChangeAnswerTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Non-null exactly while the student data overlay is attached; the show, hide and update
     * methods keep at most one overlay.
     */
    private ProgressLoadingViewHelper stuDataLoadingViewHelper;

    @Override
    public void showStuDataProgress(String text) {
        // Returns early when an overlay already exists or the question view is gone, so repeated
        // calls do not stack overlays.
        if (qtTopic == null || stuDataLoadingViewHelper != null)
            return;
        ViewGroup viewGroup = qtTopic.getStuDataProgressRootView();
        if (viewGroup != null) {
            stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(viewGroup);
            stuDataLoadingViewHelper.setFillScreen(true);
            stuDataLoadingViewHelper.setProgressText(text);
            stuDataLoadingViewHelper.show();
        }
    }

    @Override
    public void hideStuDataProgress() {
        if (stuDataLoadingViewHelper != null) {
            // Clearing the field after dismissing lets a later show or update attach a fresh
            // overlay.
            stuDataLoadingViewHelper.dismiss();
            stuDataLoadingViewHelper = null;
        }
    }

    @Override
    public void updateStuDataProgress(int count, String text) {
        // Attaches an overlay if none exists yet, then sets the count; the -1 is passed as the
        // last argument on both branches.
        if (qtTopic != null && stuDataLoadingViewHelper == null) {
            ViewGroup viewGroup = qtTopic.getStuDataProgressRootView();
            if (viewGroup != null) {
                stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(viewGroup);
                stuDataLoadingViewHelper.setFillScreen(true);
                stuDataLoadingViewHelper.setProgressText(text);
                stuDataLoadingViewHelper.show();
                stuDataLoadingViewHelper.setProgressText(text, count, -1);
            }
        } else if (stuDataLoadingViewHelper != null) {
            stuDataLoadingViewHelper.setProgressText(text, count, -1);
        }

    }

    @Override
    public void setOrderNum(String orderNum) {
        tvPage.setText(orderNum);
    }

    /**
     * 笔痕类型改变
     *
     * @param actionType
     * @param drawType
     * @param callback
     */
    @Override
    public void onDrawTypeChange(int actionType, DrawType drawType, Boolean callback, float... masterparams) {
        if (qtTopic != null) {
            QTQuestionView qtView = qtTopic.getQTView();
            qtView.setActionType(actionType);
            qtView.setDrawType(drawType);
            // Colour and thickness are applied only when exactly two values arrive. The first is a
            // float cast to an int colour and goes to both handwriting and geometry pens; the
            // second is the thickness.
            if (masterparams != null && 2 == masterparams.length) {
                qtView.setPenColor((int) masterparams[0]);
                qtView.setPaintSizeThreshold(masterparams[1]);
                qtView.setGeometryPaintColor((int) masterparams[0]);
            }
        }
    }

    private void hideSentResponseMsgDialog() {
        // The field is cleared only when the dialog is actually showing; otherwise the old
        // reference is kept until the next call.
        if (mSentResponseMsgDialog != null && mSentResponseMsgDialog.getDialog() != null
                && mSentResponseMsgDialog.getDialog().isShowing()) {
            mSentResponseMsgDialog.dismissAllowingStateLoss();
            mSentResponseMsgDialog = null;
        }
    }

    @Override
    public void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> percents) {
        // Runs on the UI thread so the popup can be created or updated no matter which thread the
        // presenter calls from.
        runOnUiThread(() -> {
            if (correctWidget == null)
                return;
            if (selectQuestionPopupWindow == null) {
                // The popup is built once, with the work id and topic ids of this screen; choosing
                // an item loads that question through the presenter.
                selectQuestionPopupWindow = SelectQuestionPopupWindow.newInstance(this, percents,
                        presenter.getWorkId(), presenter.getTopicIds());

                selectQuestionPopupWindow.setOnLiftItemClickListener((position, qeId) -> {
                    if (presenter != null) {
                        presenter.getQuestionInfoByQuestionId(qeId);
                    }

                });
                selectQuestionPopupWindow.show(correctWidget.getLiftView());

            } else {
                // Later calls only swap in the new percents and reopen the popup if it was closed.
                selectQuestionPopupWindow.setData(percents);
                if (!selectQuestionPopupWindow.isShowing()) {
                    selectQuestionPopupWindow.show(correctWidget.getLiftView());
                }
            }

        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //缩放
        ScaleUtils.scaleTopic(newConfig, qtTopic);
        correctWidget.updateMaxParams();
        //重置显示位置
        correctWidget.resetLocation();
    }

    /**
     * 响应点击事件
     *
     * @param responseId
     * @param responseContent
     */
    @Override
    public void onResponseClick(long responseId, String responseContent) {
        // Any earlier response dialog is closed first so only one is on screen.
        hideSentResponseMsgDialog();
        mSentResponseMsgDialog = SentResponseMsgDialog.sentResponseMsg(this, responseId, responseContent,
                presenter.getWorkName(), null);
    }

    /**
     * 拷贝自己
     */
    @Override
    public void onCopyHandWriting() {
        // While the preference is false, a confirm dialog comes before the copy, and the copy
        // happens only on confirm. The checkbox value is stored, so confirming with it ticked
        // makes later copies skip the dialog.
        if (!ConstConfigHelper.getBooleanValue("is_show_copy_pastestroke")) {
            CommonUtil.showCopyHandwritingDialog(this, 1,
                    new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm(boolean isSel) {
                            super.onClickConfirm(isSel);
                            ConstConfigHelper.putValue("is_show_copy_pastestroke", isSel);
                            if (qtTopic != null) {
                                qtTopic.getQTView().copyAndPasteStroke();
                            }
                        }
                    });
        } else {
            if (qtTopic != null) {
                qtTopic.getQTView().copyAndPasteStroke();
            }
        }
    }

    @Override
    public void onCopyOtherWriting(boolean isCopyOther, String studentId) {
        //复制他人
        if (presenter != null) {
            // Copying another student's strokes is left to the presenter, which receives the flag
            // and the student id.
            presenter.onCopyOtherStroke(isCopyOther, studentId);
        }
    }


    /**
     * Time of the last accepted key press in milliseconds; 0 means no first press is waiting.
     */
    private long time = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handled only while the drawing layer is visible. Down events for this key are consumed,
        // and other actions pass to the superclass.
        if (paintsView != null && paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long timeTemp = System.currentTimeMillis();
                // Two presses within 500 ms move the drawing layer to its next button. Presses at
                // 1000 and 1300 advance and reset the time to 0; a second press at 1700 instead
                // counts as a new first press.
                if (timeTemp - time > 500) {
                    time = timeTemp;
                } else {
                    this.time = 0;
                    paintsView.toNextButton();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_topic_correct_revise_v5;
    }

    @Override
    public void onWindowFocusChanged(boolean isFoucsed) {
        super.onWindowFocusChanged(isFoucsed);
        // Passes each focus change to the method tracing library for this activity.
        AppMethodBeat.at(this, isFoucsed);
    }

    @Override
    public ReviseStatistic getStatistic() {
        // Without a presenter no statistic exists, so the question view receives null.
        if (presenter == null)
            return null;
        return presenter.getStatistic();
    }
}
