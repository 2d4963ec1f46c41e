/*
 * Screen for marking and revising one question of a work at a time: the presenter, built from the
 * launching Intent, loads the question and drives the view through the
 * ISingleTopicCorrectReviseView setters, while this activity owns the QTQuestionView and the
 * PaintsView overlay that draws on it. Pen color and width are read from shared preferences in
 * initView and again on every onResume, and the PaintsView's draw-type changes are forwarded to
 * the question view. Before moving to the previous or next question, opening audio, or pausing,
 * saveData hands the current question back to the presenter, resets the pen and stores the scroll
 * height, which setData restores after each load. A question that throws while being set is
 * treated as bad and passed to BadQuestionUpdate, whose callback reloads the data and posts an
 * event. EventBus subscribers keep the stored lecture ids for the work and the progress dialog in
 * step.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.work.presenter.impl.SingleTopicCorrectRevisePresenter;
import com.xh.acldtch.module.work.ui.ISingleTopicCorrectReviseView;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.utils.QuestionScrollLayoutHeightConfig;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public
class SingleTopicCorrectReviseActivity
        extends BaseActivity<ISingleTopicCorrectReviseView, SingleTopicCorrectRevisePresenter>
        implements
        ISingleTopicCorrectReviseView,
         PaintsView.OnDrawTypeChangeListener,
        PaintsView.OnCopyClickListener {

    private static final String TAG = "SingleTopicCorrectReviseActivity";

    /**
     * Only a result carrying this request code together with RESULT_OK makes onActivityResult
     * reload the presenter's data.
     */
    private static final int REQUEST_CODE = 1;

    @BindView(R.id.iv_video)
    ImageView ivVideo;

    @BindView(R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.tv_explain)
    TextView tvExplain;

    @BindView(R.id.qt_topic)
    QTQuestionView qtTopic;

    @BindView(R.id.paints_view)
    PaintsView paintsView;

    @BindView(R.id.tv_change_answer_tip)
    TextView tvChangeAnswerTip;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.bqAmendQuestionView)
    BadQuestionAmendView bqAmendQuestionView;

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    public static final String
            KEY_TOPIC_IDS = "KEY_TOPIC_IDS";
    public static final String
            KEY_WORK_ID = "KEY_WORK_ID";
    public static final String
            KEY_DEFAULT_TOPIC_ID = "KEY_DEFAULT_TOPIC_ID";
    public static final String
            KEY_WORK_BOOK = "KEY_WORK_BOOK";
    public static final String
            KEY_NEED_OPTIONAL = "KEY_NEED_OPTIONAL";

    /**
     * Time in milliseconds of a first 718 key press still waiting for a second one; 0 means none
     * is pending, so the next press always opens a new window.
     */
    private long time = 0;
    /**
     * Created lazily on the first bad question and reused for later ones.
     */
    private BadQuestionUpdate badQuestionUpdate = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_topic_correct_revise;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the preferences here applies any pen color or width stored while this screen
        // was paused.
        initColorAndThinkness();
    }

    @Override
    public void initView() {
        super.initView();

        /*从SharedPreferences获取批改笔的粗细和颜色*/
        initColorAndThinkness();

        // The overlay is linked to the question view and its listeners are registered before the
        // presenter starts loading, so the draw-type and copy callbacks are in place for the first
        // question.
        paintsView.setQTView(qtTopic);
        paintsView.addOnDrawTypeChangeListener(this);
        paintsView.setOnCopyClickListener(this);

        setFillScreen(true);
        if (presenter != null) {
            presenter.initData();
        }
        // Scales the question view for the current configuration; onConfigurationChanged repeats
        // this with the new configuration.
        ScaleUtils.scaleTopic(getResources().getConfiguration(), qtTopic);

        if (bqAmendQuestionView != null) {
            bqAmendQuestionView.setOnBadQuestionAmendClickAction((view) -> {
                // The amend flow takes the original id of the current question, plus the work id
                // and work mode, while the route itself is given the amended question's id.
                ReviewQuestionParamsBean paramsBean =
                        new ReviewQuestionParamsBean();
                paramsBean.setOldTopicId(presenter
                        .getOriginalQuestionId(presenter
                                .getQuestionId()));
                paramsBean.setWorkId(presenter
                        .getmWorkId());
                paramsBean.setWorkMode(presenter
                        .getWorkMode());

                RouteManager.toReviewQuestionAct(this,
                        presenter
                                .getQuestionAmendId(presenter
                                        .getQuestionId()),
                        paramsBean);
                return null;
            });
            bqAmendQuestionView.setOnReviewBadQuestionClickAction((view) -> {
                // Opens the original version of the current question, found by mapping the current
                // question id through the presenter.
                RouteManager.toReviewOldQuestionAct(SingleTopicCorrectReviseActivity.this,
                        presenter.getOriginalQuestionId(presenter.getQuestionId()));
                return null;
            });
        }
    }

    /*从SharedPreferences获取批改笔的粗细和颜色*/
    private void initColorAndThinkness() {
        // Both values live in the "pen_params" store; when nothing is stored yet, the color_ed2424
        // resource and the dp2_5 size are used.
        int penColor = SharedPreferManager.getInt(SingleTopicCorrectReviseActivity.this,
                "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424));

        float penThinkness = SharedPreferManager.getFloat(SingleTopicCorrectReviseActivity.this,
                "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));

        // The same color is applied to the overlay, the question pen and the geometry paint, and
        // the width doubles as the question view's paint size threshold.
        paintsView.setParams(penColor, penThinkness);
        qtTopic.setPenColor(penColor);
        qtTopic.setGeometryPaintColor(penColor);
        qtTopic.setPaintSizeThreshold(penThinkness);
    }

    @Override
    public SingleTopicCorrectRevisePresenter initPresenter() {
        return new SingleTopicCorrectRevisePresenter(this, getIntent());
    }

    public void updateBadQuestion(String questionId, Exception exception) {
        if (badQuestionUpdate == null) {
            badQuestionUpdate = new BadQuestionUpdate(SingleTopicCorrectReviseActivity.this);
        }
        // When the presenter is absent the work id is passed as null; the callback below reloads
        // data and broadcasts only if a presenter exists at that point.
        badQuestionUpdate.updateBadQuestion((presenter == null) ? null : presenter.getmWorkId(), questionId, exception, new BadQuestionUpdate.AbstractCallback() {
            @Override
            protected void onUpdateData() {
                if (presenter != null) {
                    presenter.initData();

                    LogUtils.INSTANCE.d(TAG, "发送坏题更新广播");
                    /*发送坏题更新广播*/
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.UPDATE_BAD_QUESTION_BY_ALL_CORRECT_REVISE, questionId));
                }
            }
        });
    }

    private void closeListeningPlayer() {
        // Hides the shared AccessoryPlayer instance; it is called before saving, before the
        // explanation dialog and in onStop.
        AccessoryPlayer.getInstance().hide();
    }

    @OnClick({R.id.iv_close,
            R.id.iv_pre,
            R.id.iv_next,
            R.id.iv_video,
            R.id.tv_score,
            R.id.tv_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pre:
                // A fast repeated tap is ignored, and this helper also shows a tip; saveData then
                // runs first so the current question's marks reach the presenter before it
                // switches question.
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                saveData();
                if (presenter != null) {
                    presenter.onPre();
                }
                break;
            case R.id.iv_next:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                saveData();
                if (presenter != null) {
                    presenter.onNext();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_video:
                if (presenter == null) {
                    return;
                }
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                saveData();
                // A LinkedHashSet keeps the main question's id first and drops duplicates; for
                // example, main id q1 with children [q2, q1] yields the order q1, q2.
                Set<String> audioIds = new LinkedHashSet<>();
                audioIds.add((presenter.getQuestionId()));
                if (!Utils.isListEmpty((presenter.getChildQuestionIds()))) {
                    audioIds.addAll((presenter.getChildQuestionIds()));
                }
                // The player dialog receives every collected id together with the work id.
                CommonUtil.showPlayDialog(this, audioIds, false, true, (presenter.getmWorkId()));
                break;
            case R.id.tv_score:
                // The score popup is anchored on tvScore and filled from the presenter's resource
                // bean.
                TopicUtils.showScorePopupWindows(tvScore,
                        presenter.getmResourceBean());
                break;
            case R.id.tv_explain:
                if (presenter == null) {
                    return;
                }
                QuestionPoolContentInfo info = presenter.getInfo();
                // Without loaded question info there is no explanation content, so the tap does
                // nothing.
                if (info == null) {
                    return;
                }
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                // The listening player is hidden first so it is not left showing while the
                // explanation dialog is open.
                closeListeningPlayer();
                CommonUtil.showExplanatDialog(this, info.getExplainContent());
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
    public void setTopicType(CharSequence type) {
        tvType.setText(type);
    }

    @Override
    public void setBadQuestionAmendVisibility(boolean visibility, boolean canClick) {
        bqAmendQuestionView.setShowQuestionAmendView(visibility, canClick);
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
    public void setQTViewTag(boolean tag) {
        if (qtTopic == null) {
            return;
        }
        // true sets the tag to null and false sets it to an empty string; setData uses false after
        // a successful load and true when the load throws.
        qtTopic.setTag(tag
                ?
                null
                :
                "");
    }

    @Override
    public void setData(QTQuestion question,
                        QTQuestionView.ICorrectReviseAsyncLoadListener loadListener) {
        try {
            // The async-load listener is registered before the question is set, and the click
            // listeners are attached afterwards.
            qtTopic.setCorrectReviseAsyncLoadListener(loadListener);
            qtTopic.setQuestion(question);
            qtTopic.setStemImgListener((stem) -> {
                RouteManager.showQuestionImgAct(SingleTopicCorrectReviseActivity.this, stem);
            });
            qtTopic.setQTNameClickListener((name, value) -> {
                if (presenter != null) {
                    QuestionPoolContentInfo info = (presenter.getInfo());
                    // The current question id is taken from the presenter's info at click time, so
                    // it follows whichever question is shown when the name is tapped.
                    String questionId = info.getQuestionId();
                    // Opens the single-person marking screen for the tapped name and value,
                    // passing the work id, the question id and the work version.
                    RouteManager.toSinglePersonCorrectReviseForResult(SingleTopicCorrectReviseActivity.this,
                            (presenter.getmWorkId()),
                            value,
                            true,
                            name,
                            1,
                            questionId,
                            (presenter.getWorkVersion()),
                            1);
                }
            });
            setQTViewTag(false);
        } catch (Exception e) {
            // Any exception while configuring the question marks it as bad: the view is tagged and
            // the bad-question update starts for the presenter's current question id.
            LogUtils.INSTANCE.d(TAG, "发现坏题");
            setQTViewTag(true);
            if (presenter != null) {
                updateBadQuestion((presenter.getQuestionId()), e);
            }
        }
        // Runs in both the success and the failure path so the saved scroll height is always
        // reapplied.
        setQuestionScrollLayoutHeight();
    }

    private void saveQuestionScrollLayoutHeight() {
        QuestionScrollLayoutHeightConfig.saveQuestionViewScrollLayoutHeight(qtTopic);
    }

    private void setQuestionScrollLayoutHeight() {
        QuestionScrollLayoutHeightConfig.setQuestionViewScrollLayoutHeight(qtTopic);
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveData();
    }

    private void saveData() {
        closeListeningPlayer();
        if (presenter != null && qtTopic != null) {
            // Only a visible question view is handed to the presenter for saving; a hidden one is
            // skipped, yet the pen reset and the height save below still run.
            if (qtTopic.getVisibility() == View.VISIBLE) {
                QTQuestion question = qtTopic.getQuestion();
                presenter.onSave(question);
            }
        }
        if (paintsView != null) {
            // Resets the overlay to its defaults after each save, so every question starts with
            // the pen in its default state.
            paintsView.onResetDefault();
        }
        saveQuestionScrollLayoutHeight();
    }

    /**
     * 刷新当前练习册中习题讲解列表的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (presenter != null) {

            // Ids of questions in this work that have a lecture; the event adjusts this list
            // before it is stored again.
            List<String> existsLectureByWorkId = LectureExistsResponse.getLectureExistsByWorkId(presenter.getmWorkId());

            if (event != null && event.getLectureBean() != null) {
                if (event.isDelete()) {/*删除了习题讲解列表*/
                    if (!Utils.isListEmpty(existsLectureByWorkId) && !Utils.isListEmpty(event.getQuestionIds())) {
                        // On delete, the event's ids are removed: [a, b, c] minus [b] leaves [a,
                        // c].
                        existsLectureByWorkId.removeAll(event.getQuestionIds());
                    }
                } else {/*新增了习题讲解列表*/
                    if (!Utils.isListEmpty(event.getQuestionIds())) {
                        // On add, the event's ids are appended, so [a, c] plus [d] gives [a, c,
                        // d]; ids already in the list are not filtered out.
                        existsLectureByWorkId.addAll(event.getQuestionIds());
                    }
                }
            }
            // The list is saved and lecture playback rechecked even when the event is null or
            // carries no lecture bean.
            CommonUtil.saveExistsLectureIds(presenter.getmWorkId(), existsLectureByWorkId);
            presenter.checkLecturePlay();
        }
    }

    /**
     * 显示ProgressDialog
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent progress) {
        //不可取消对话框
        ProgressLoadingViewHelper progressLoadingView = getProgressLoadingView();
        if (progressLoadingView != null) {
            progressLoadingView.setCancelable(false);
        }
        // A null event shows the progress view with an empty text.
        showProgress(progress != null ? progress.getText() : "", false);

    }

    /**
     * 取消ProgressDialog
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent progress) {
        hideProgress();
    }

    /**
     * 关闭当前activity
     *
     * @param release true：释放资源
     */
    @Deprecated
    @Override
    public void onCloseActivity(boolean release) {
        // After releasing, the fields are set to null, so the null checks in onDestroy and
        // saveData skip views that were already released.
        if (release) {
            if (qtTopic != null) {
                qtTopic.release();
            }
            if (paintsView != null) {
                paintsView.release();
            }
            qtTopic = null;
            paintsView = null;
        }
        finish();
    }

    @Override
    protected void onStop() {
        closeListeningPlayer();
        // The player is hidden before the superclass stop handling runs.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the question view and overlay unless onCloseActivity already released them and
        // cleared the fields.
        if (qtTopic != null) {
            qtTopic.release();
        }
        if (paintsView != null) {
            paintsView.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            if (presenter != null) {
                presenter.initData();
            }
        }
    }


    @Override
    public void showChangeAnswerText(boolean aBoolean) {
        // GONE rather than INVISIBLE, so the hidden tip takes no space in the layout.
        tvChangeAnswerTip.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDrawTypeChange(int action, DrawType drawType, Boolean isResetSize, float... parameter) {
        if (qtTopic != null) {
            // The action and draw type are always forwarded, but the colors and size change only
            // when exactly two parameters arrive.
            qtTopic.setActionType(action);
            qtTopic.setDrawType(drawType);

            if (parameter != null && 2 == parameter.length) {
                /*修改QTQuestionView(画选项圈、圈几个、画线、画下划线等)颜色*/
                qtTopic.setPenColor((int) parameter[0]);
                qtTopic.setPaintSizeThreshold(parameter[1]);
                qtTopic.setGeometryPaintColor((int) parameter[0]);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /*屏幕适配*/
        ScaleUtils.scaleTopic(newConfig, qtTopic);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 画板可见时，500ms 内连按两次按键 718 切换到下一个按钮
        if (paintsView != null && paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Trace: a press at 1000 with time 0 stores 1000; a press at 1300 is within 500, so
            // time resets to 0 and the overlay moves to its next button; a press at 1400 then
            // starts a new window.
            long nowTime = System.currentTimeMillis();
            if (nowTime - time > 500) {
                time = nowTime;
            } else {
                time = 0;
                paintsView.toNextButton();
            }
            // Both the first and the second press are consumed; other keys, and the up action of
            // 718, pass to the superclass.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCopy() {
        // While the stored flag is false, every copy asks for confirmation first; once the user
        // confirms with the box checked, later copies paste directly.
        if (!ConstConfigHelper.getBooleanValue("is_show_copy_pastestroke")) {
            CommonUtil.showCopyHandwritingDialog(SingleTopicCorrectReviseActivity.this
                    , 1, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm(boolean checked) {
                            super.onClickConfirm(checked);
                            // The checkbox state is stored on each confirm, so confirming with it
                            // unchecked keeps the dialog appearing on the next copy.
                            ConstConfigHelper.putValue("is_show_copy_pastestroke", checked);
                            if (qtTopic != null) {
                                qtTopic.copyAndPasteStroke();
                            }
                        }
                    });
        } else {
            if (qtTopic != null) {
                qtTopic.copyAndPasteStroke();
            }
        }
    }
}
