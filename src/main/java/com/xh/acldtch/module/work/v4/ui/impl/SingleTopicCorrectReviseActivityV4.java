/*
 * Runs a screen that shows one question for correcting and revising student answers, with a
 * drawing toolbar laid over the question's drawing surface. A presenter built from the launching
 * Intent loads the data and drives this class through the view interface, for example setTopicNum
 * and bindData. Pen color and thickness come from shared preferences at startup and on every
 * resume, are pushed to both the toolbar and the question view, and later toolbar changes arrive
 * through onDrawTypeChange. Leaving a question (previous, next, play, pause) first calls saveData.
 * A bad-question update, a matching ReplaceTopicEvent or a successful child result all reload
 * through presenter.initData.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.xh.acldtch.module.work.v4.presenter.impl.SingleTopicCorrectRevisePresenterV4;
import com.xh.acldtch.module.work.v4.ui.ISingleTopicCorrectReviseViewV4;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.view.SingleTopicCorrectReviseQuestionView;
import com.pribelio.widget.question.scene.OnSceneListener;
import com.pribelio.widget.question.scene.bean.YzyReviseStateViewBean;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, and also receives draw-type changes and copy clicks from the
 * paints view.
 */
public class SingleTopicCorrectReviseActivityV4 extends BaseActivity<ISingleTopicCorrectReviseViewV4, SingleTopicCorrectRevisePresenterV4>
        implements ISingleTopicCorrectReviseViewV4, PaintsView.OnDrawTypeChangeListener, PaintsView.OnCopyClickListener {

    /**
     * Public extra keys for callers building the launching Intent; this class never reads them and
     * hands the whole Intent to the presenter in initPresenter.
     */
    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    public static final String KEY_TOPIC_IDS = "KEY_TOPIC_IDS";
    public static final String KEY_DEFAULT_TOPIC_ID = "KEY_DEFAULT_TOPIC_ID";
    /**
     * Passed when opening the single-student screen for a result and matched in onActivityResult,
     * so only that screen's RESULT_OK triggers a reload.
     */
    private static final int REQUEST_CODE = 1;
    private static final String TAG = SingleTopicCorrectReviseActivityV4.class.getSimpleName();

    @BindView(R.id.qt_topic)
    SingleTopicCorrectReviseQuestionView qtTopic;
    @BindView(R.id.paints_view)
    PaintsView paintsView;
    @BindView(R.id.contentLayout_2131231170)
    LinearLayout contentLayout;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_change_answer_tip)
    TextView tvChangeAnswerTip;
    @BindView(R.id.bqAmendQuestionView)
    BadQuestionAmendView bqAmendQuestionView;

    /**
     * Created lazily on the first bad-question report and reused afterwards.
     */
    private BadQuestionUpdate badQuestionUpdate = null;
    /**
     * Non-null only while the student-data overlay is attached, so the show and update methods
     * attach it at most once.
     */
    private ProgressLoadingViewHelper stuDataLoadingViewHelper;

    @Override
    public SingleTopicCorrectRevisePresenterV4 initPresenter() {
        return new SingleTopicCorrectRevisePresenterV4(this, getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        initColorAndThinkness();
        // Links the toolbar to the question's drawing surface, then registers this activity for
        // draw-type and copy callbacks.
        paintsView.setQTView(qtTopic.getQTView());
        paintsView.addOnDrawTypeChangeListener(this);
        paintsView.setOnCopyClickListener(this);
        setFillScreen(true);
        // Only image taps lead anywhere; the revise-state and expand/collapse callbacks do nothing
        // on this screen.
        qtTopic.setOnSceneListener(new OnSceneListener() {
            @Override
            public void onClickReviewImage(int position, List<String> images) {
                ReviewImageAct.Companion.toReviewImage(SingleTopicCorrectReviseActivityV4.this, position, images);
            }

            @Override
            public void onReviseStateStyleView(String questionId, YzyReviseStateViewBean viewBean) {
            }

            @Override
            public void onExpandOrCollapseStateChanged(String questionId, boolean expand) {
            }
        });
        // Loads the current question; later reloads go through this same call.
        if (null != presenter) {
            presenter.initData();
        }
        if(bqAmendQuestionView != null) {
            bqAmendQuestionView.setOnBadQuestionAmendClickAction(view -> {
                ReviewQuestionParamsBean paramsBean = new ReviewQuestionParamsBean();
                // The amend screen gets the original question id and the amend id, both derived
                // from the presenter's current question id, plus the work id and mode.
                paramsBean.setOldTopicId(presenter.getOriginalQuestionId(presenter.getQuestionId()));
                paramsBean.setWorkId(presenter.getWorkId());
                paramsBean.setWorkMode(presenter.getWorkMode());
                RouteManager.toReviewQuestionAct(this, presenter.getQuestionAmendId(presenter.getQuestionId()), paramsBean);
                return null;
            });
            bqAmendQuestionView.setOnReviewBadQuestionClickAction(view -> {
                // Opens the original version of the current question for viewing.
                RouteManager.toReviewOldQuestionAct(this, presenter.getOriginalQuestionId(presenter.getQuestionId()));
                return null;
            });
        }
    }

    private void saveQuestionScrollLayoutHeight() {
        // qtTopic can be null after onCloseActivity(true), so the call is guarded.
        if (qtTopic != null) {
            qtTopic.saveQuestionScrollLayoutHeight();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the preferences on resume lets pen settings saved while this screen was
        // hidden take effect.
        initColorAndThinkness();
    }

    private void initColorAndThinkness() {
        // When a preference key is absent, a color resource and a dimension serve as defaults.
        int penColorRes = SharedPreferManager.getInt(this,
                "pen_params", "teacher_color",
                ContextCompat.getColor(this, R.color.color_ed2424));
        float thickness = SharedPreferManager.getFloat(this,
                "pen_params", "teacher_thinkness",
                PaintsView.getNumber(R.dimen.dp2_5));
        paintsView.setParams(penColorRes, thickness);

        // The same color is used for freehand and geometry strokes, and the thickness becomes the
        // question view's paint size threshold.
        QTQuestionView qtView = qtTopic.getQTView();
        qtView.setPenColor(penColorRes);
        qtView.setGeometryPaintColor(penColorRes);
        qtView.setPaintSizeThreshold(thickness);
    }

    /**
     * 发送坏题更新广播
     */
    public void updateBadQuestion(String questionId, Exception e) {
        if (null == badQuestionUpdate) {
            badQuestionUpdate = new BadQuestionUpdate(this);
        }
        // The work id is null when the presenter is gone; the callback reloads the question and
        // then posts a MessageEvent carrying this question id.
        badQuestionUpdate.updateBadQuestion(null == presenter ? null : presenter.getWorkId(), questionId, e, new BadQuestionUpdate.AbstractCallback() {
            @Override
            protected void onUpdateData() {
                if (null != presenter) {
                    presenter.initData();
                    LogUtils.INSTANCE.d(TAG, "发送坏题更新广播");
                    MessageEvent event = new MessageEvent(MessageEvent.Type.UPDATE_BAD_QUESTION_BY_ALL_CORRECT_REVISE, questionId);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Each handled id maps to one branch below; any other id does nothing.
     */
    @OnClick({R.id.iv_pre, R.id.iv_next, R.id.tv_explain, R.id.iv_video, R.id.tv_score, R.id.iv_close})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            finish();
        } else if (viewId == R.id.iv_pre) {
            //上一题
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            // Scroll height and toolbar state are saved before the presenter switches to another
            // question.
            saveData();
            if (null != presenter) {
                presenter.onPre();
            }
        } else if (viewId == R.id.iv_next) {
            //下一题
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            saveData();
            if (null != presenter) {
                presenter.onNext();
            }
        } else if (viewId == R.id.iv_video) {
            //播放
            if (null == presenter || OnClickHelper.isFastDoubleClick()) return;
            saveData();
            // The LinkedHashSet keeps the parent id first and drops repeats; parent "q1" with
            // children ["q1a","q1b"] gives {q1, q1a, q1b}.
            Set<String> ids = new LinkedHashSet<>();
            ids.add(presenter.getQuestionId());
            if (!Utils.isListEmpty(presenter.getChildQuestionIds())) {
                ids.addAll(presenter.getChildQuestionIds());
            }
            CommonUtil.showPlayDialog(this, ids, false, true, presenter.getWorkId());
        } else if (viewId == R.id.tv_explain) {
            //解析
            if (null == presenter) return;
            QuestionPoolContentInfo info = presenter.getInfo();
            // Without loaded question info there is no explanation to show, so the tap is ignored.
            if (info == null) return;
            if (OnClickHelper.isFastDoubleClick()) return;
            // Hides the audio player before the explanation dialog opens.
            closeListeningPlayer();
            CommonUtil.showExplanatDialog(this, info.getExplainContent());
        } else if (viewId == R.id.tv_score) {
            //查看评分
            TopicUtils.showScorePopupWindows(tvScore, presenter.getmResourceBean());
        }
    }

    @Override
    public void setTopicNum(CharSequence topicNum) {
        tvNum.setText(topicNum);
    }

    @Override
    public void setTopicType(CharSequence topicType) {
        tvType.setText(topicType);
    }

    @Override
    public void setBadQuestionAmendVisibility(boolean visible, boolean showReviewBadQuestion) {
        bqAmendQuestionView.setShowQuestionAmendView(visible, showReviewBadQuestion);
    }

    @Override
    public void setPlayVisibility(int visibility) {
        ivVideo.setVisibility(visibility);
    }

    @Override
    public void setExplainVisibility(int visibility) {
        tvExplain.setVisibility(visibility);
    }

    @Override
    public void bindData(String workId, IQuestionInfo info, IQuestionData data, QTQuestionView.ICorrectReviseAsyncLoadListener listener) {
        // When the question view reports a bad question, the id passed is the presenter's current
        // one, not a value from the callback.
        qtTopic.bindData(workId, info, data, listener, e -> {
            LogUtils.INSTANCE.d(TAG, "发现坏题");
            if (null != presenter) {
                updateBadQuestion(presenter.getQuestionId(), e);
            }
        });
        // Scaling, listener setup and restoring the scroll height run after every bind, so each
        // newly bound question receives them.
        ScaleUtils.scaleTopic(getResources().getConfiguration(), qtTopic);
        initListener();
        qtTopic.setQuestionScrollLayoutHeight();
    }

    private void initListener() {
        if (qtTopic == null) return;
        // The setters chain on the returned event object; an image tap opens the image screen and
        // a name tap opens that student's correct/revise screen for a result.
        qtTopic.getEvent()
                .setOnImageClickListener(path ->
                        RouteManager.showQuestionImgAct(this, path))
                .setOnNameClickListener((topicId, correctQuestionId, studentId) -> {
                    if (null != presenter) {
                        RouteManager.toSinglePersonCorrectReviseForResultV4(this
                                , presenter.getWorkId()
                                , correctQuestionId
                                , true, studentId, REQUEST_CODE, topicId);
                    }
                })
                .setOnCopyHwListener(presenter == null ? null : presenter.getModel());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps scroll height and toolbar state when the user leaves the screen.
        saveData();
    }

    private void saveData() {
        // Hides the audio player, stores the question's scroll height and resets the toolbar to
        // its defaults, in that order; each step tolerates views already released.
        closeListeningPlayer();
        saveQuestionScrollLayoutHeight();
        if (null != paintsView) {
            paintsView.onResetDefault();
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this activity into the EventBus subscriptions below.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (presenter != null) {
            // Starts from the cached lecture ids for this work; a delete event removes the event's
            // ids and any other event with a lecture bean adds them, e.g. cached [a,b,c] with
            // delete [b] gives [a,c].
            List<String> lectureIds = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
            if (event != null && event.getLectureBean() != null) {
                if(event.isDelete()){
                    if(!Utils.isListEmpty(lectureIds) && !Utils.isListEmpty(event.getQuestionIds())){
                        lectureIds.removeAll(event.getQuestionIds());
                    }
                }else{
                    if(!Utils.isListEmpty(event.getQuestionIds())){
                        lectureIds.addAll(event.getQuestionIds());
                    }
                }
            }
            // Even without a lecture bean the list is saved back unchanged and the play button is
            // rechecked.
            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), lectureIds);
            presenter.checkLecturePlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        ProgressLoadingViewHelper helper = getProgressLoadingView();
        if(helper != null){
            // The user cannot cancel this progress; a null event shows it with empty text.
            helper.setCancelable(false);
        }
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent event) {
        // Only events for the same work reload, so changes to other works are ignored.
        if (presenter != null && event.isSameWork(presenter.getWorkId())) {
            presenter.initData();
        }
    }

    @Override
    @Deprecated
    public void onCloseActivity(boolean release) {
        // With release the views are freed and the fields nulled, so the null guards elsewhere
        // skip them and onDestroy does not release them again.
        if (release) {
            if (null != qtTopic) {
                qtTopic.getQTView().release();
            }
            if (null != paintsView) {
                paintsView.release();
            }
            qtTopic = null;
            paintsView = null;
        }
        finish();
    }

    private void closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide();
    }

    @Override
    protected void onStop() {
        // The player is hidden before the base stop logic runs.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped for any view already released and nulled by onCloseActivity.
        if (null != qtTopic) {
            qtTopic.getQTView().release();
        }
        if (null != paintsView) {
            paintsView.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request started from a name tap, finished with RESULT_OK, reloads the question.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (null != presenter) {
                presenter.initData();
            }
        }
    }

    @Override
    public void showChangeAnswerText(boolean show) {
        // GONE instead of INVISIBLE, so the hidden tip takes no layout space.
        tvChangeAnswerTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCopyEnabled(boolean enabled) {
        // paintsView is null after onCloseActivity(true), so the call is guarded.
        if(null != paintsView){
            paintsView.setCopyEnabled(enabled);
        }
    }

    @Override
    public void showStuDataProgress(String progressText) {
        // Attaches only when no overlay is showing and the question view has a root for it; a
        // second call while showing leaves the text unchanged.
        if(null != qtTopic && null == stuDataLoadingViewHelper) {
            ViewGroup progressRootView = qtTopic.getStuDataProgressRootView();
            if(null != progressRootView){
                stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(progressRootView);
                stuDataLoadingViewHelper.setFillScreen(true);
                stuDataLoadingViewHelper.setProgressText(progressText);
                stuDataLoadingViewHelper.show();
            }
        }
    }

    @Override
    public void hideStuDataProgress() {
        // Nulling the helper lets the next show or update attach a fresh overlay.
        if(null != stuDataLoadingViewHelper){
            stuDataLoadingViewHelper.dismiss();
            stuDataLoadingViewHelper = null;
        }
    }

    @Override
    public void updateStuDataProgress(int currentProgress, String progressText) {
        // The first update attaches and shows the overlay and then sets the progress; later
        // updates only change the text and progress.
        if(null != qtTopic && null == stuDataLoadingViewHelper) {
            ViewGroup progressRootView = qtTopic.getStuDataProgressRootView();
            if(null != progressRootView){
                stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(progressRootView);
                stuDataLoadingViewHelper.setFillScreen(true);
                stuDataLoadingViewHelper.setProgressText(progressText);
                stuDataLoadingViewHelper.show();
                stuDataLoadingViewHelper.setProgressText(progressText, currentProgress, -1);
            }
        } else {
            if(null != stuDataLoadingViewHelper){
                stuDataLoadingViewHelper.setProgressText(progressText, currentProgress, -1);
            }
        }
    }

    @Override
    public void onDrawTypeChange(int actionType, DrawType drawType, Boolean unPenEnabled, float... params) {
        if (null != qtTopic) {
            QTQuestionView qtView = qtTopic.getQTView();
            qtView.setActionType(actionType);
            qtView.setDrawType(drawType);
            // Color and thickness apply only when exactly two params arrive: params[0] is the
            // color as a float and params[1] is the stroke size.
            if (null != params && params.length == 2) {
                qtView.setPenColor((int) params[0]);
                qtView.setPaintSizeThreshold(params[1]);
                qtView.setGeometryPaintColor((int) params[0]);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rescales the question for the new configuration without rebinding it.
        ScaleUtils.scaleTopic(newConfig, qtTopic);
    }

    @Override
    public void onCopy() {
        // While the stored flag is false, each copy shows a confirmation dialog; confirming saves
        // the dialog's agree choice and then pastes, so declining keeps the dialog for next time.
        boolean isShowCopyPasteStrokeDialog = ConstConfigHelper.getBooleanValue("is_show_copy_pastestroke");
        if(!isShowCopyPasteStrokeDialog){
            CommonUtil.showCopyHandwritingDialog(this, 1, new BaseCustomDialog.DialogCommonListener() {
                @Override
                public void onClickConfirm(boolean isAgree) {
                    super.onClickConfirm(isAgree);
                    ConstConfigHelper.putValue("is_show_copy_pastestroke", isAgree);
                    if (null != qtTopic) {
                        qtTopic.getQTView().copyAndPasteStroke();
                    }
                }
            });
        } else {
            if (null != qtTopic) {
                // Once the flag is true, copying pastes the stroke directly with no dialog.
                qtTopic.getQTView().copyAndPasteStroke();
            }
        }
    }

    /**
     * Time of a pending first key press in milliseconds; 0 means no first press is pending.
     */
    private long time = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (null != paintsView && paintsView.getVisibility() == View.VISIBLE) {
            // a second press of key 718 within 500 ms moves the paints view to its next button
            if (event.getKeyCode() == 718 && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Presses at 1000 and 1300 ms: the first sets time to 1000, and the second is 300
                // apart, so time resets to 0 and the button advances.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - time) > 500) {
                    time = currentTime;
                } else {
                    time = 0;
                    paintsView.toNextButton();
                }
                // Both presses are consumed whether or not the button advances; the key-up for
                // this key still goes to the base dispatch.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getLayoutResId() {
        // Layout inflated for this screen; it must define every id bound above.
        return R.layout.activity_single_topic_correct_revise_v4;
    }
}
