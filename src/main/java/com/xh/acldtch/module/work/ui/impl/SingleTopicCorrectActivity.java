/*
 * Drives a screen for marking one question at a time, with a paint layer (`paintsView`) drawn over
 * a question view (`qtTopic`). The presenter loads and navigates questions; it pushes results back
 * through the view callbacks such as `setData`, `setTopicNum` and `showRelativeRate`. Before
 * leaving a question the screen calls `saveData`: on pause, before previous/next, before the video
 * dialog, before toggling handwritten scoring and before changing a choice answer. `qtTopic`'s tag
 * is shared state: a non-null tag means the question loaded and may be saved. Clicks to showcase
 * an answer are throttled and then applied through a 50 ms delayed runnable on `GlHandler`.
 * EventBus events refresh the stored lecture ids and show or hide progress.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.BaseTextCenterPop;
import com.xh.acldlib.base.GlHandler;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.Blocker;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.work.presenter.impl.SingleTopicCorrectPresenter;
import com.xh.acldtch.module.work.ui.ISingleTopicCorrectView;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.module.work.widget.dialogs.CorrectShowBoardsDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.utils.RecognitionUtils;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.utils.QuestionScrollLayoutHeightConfig;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the listener for the star checkbox, the more-menu popup, the
 * paint layer's copy button and draw-type changes.
 */
public class SingleTopicCorrectActivity extends BaseActivity<ISingleTopicCorrectView, SingleTopicCorrectPresenter> implements ISingleTopicCorrectView, CompoundButton.OnCheckedChangeListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback, PaintsView.OnCopyClickListener, PaintsView.OnDrawTypeChangeListener {

    private static final String TAG = SingleTopicCorrectActivity.class.getSimpleName();
    /**习作ID**/
    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    /**是否考试**/
    public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
    /**是否批改**/
    public static final String KEY_IS_CORRECT = "KEY_IS_CORRECT";
    /**当前题目位置**/
    public static final String KEY_DEFAULT_INDEX = "KEY_DEFAULT_INDEX";
    /**当前题目ID**/
    public static final String KEY_DEFAULT_TOPIC_ID = "KEY_DEFAULT_TOPIC_ID";

    /**
     * Paint layer bound to `qtTopic` in `initView`; its draw-type changes are forwarded to the
     * question view's pen in `onDrawTypeChange`.
     */
    @BindView(R.id.paints_view)
    PaintsView paintsView;
    @BindView(R.id.tv_change_answer_tip)
    TextView tvChangeAnswerTip;
    @BindView(R.id.tv_page_num)
    TextView tvPageNum;
    @BindView(R.id.iv_star)
    CheckBox ivStar;
    @BindView(R.id.tv_reset_revise)
    TextView tvResetRevise;
    @BindView(R.id.tv_relative_rate)
    TextView tvRelativeRate;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Question view. `onCloseActivity` can release it and set it to null, which is why most
     * methods null-check it first.
     */
    @BindView(R.id.qt_topic)
    QTQuestionView qtTopic;
    @BindView(R.id.bqAmendQuestionView)
    BadQuestionAmendView bqAmendQuestionView;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @BindView(R.id.ivChangeHand)
    ImageView ivChangeHand;
    @BindView(R.id.llChangeHand)
    LinearLayout llChangeHand;
    @BindView(R.id.tvChangeHand)
    TextView tvChangeHand;


    /**
     * Created on first use by `getHandler`. It carries the delayed runnable that applies a
     * showcase click.
     */
    private GlHandler<SingleTopicCorrectActivity> mHandler = null;

    /**优展**/
    private ClickExcellentRunnable mExcellentRunnable = null;
    /***题目菜单**/
    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    /**
     * Request code for the single-student correction screen. `onActivityResult` reloads data only
     * when this code returns with `RESULT_OK`.
     */
    private static final int REQUEST_CODE = 5;

    /**
     * Mirrors the per-work flag stored under `getKey(workId)`. `true` means handwritten scoring is
     * on.
     */
    private boolean isHandWrite = false;
    /**
     * Created on the first bad question and reused for later ones.
     */
    private BadQuestionUpdate badQuestionUpdate = null;
    /***优展弹框**/
    private BaseCustomDialog correctShowBoardsDialog;

    @Override
    public SingleTopicCorrectPresenter initPresenter() {
        // The presenter is given the launching Intent, so it reads the screen's extras itself.
        return new SingleTopicCorrectPresenter(this, getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        //笔的颜色、粗细
        intColorAndThinkness();
        paintsView.setQTView(qtTopic);
        paintsView.addOnDrawTypeChangeListener(this);
        /**设置校对布局显示位置**/
        if (ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)) {
            QTConfiguration.setCorrectProofreadLayoutBottomRight();
        } else {
            QTConfiguration.setCorrectProofreadLayoutTopRight();
        }

        // Tapping a student name opens that student's correction for the current question with
        // `REQUEST_CODE`. A successful return triggers a reload in `onActivityResult`.
        qtTopic.setQTNameClickListener((name, studentId) -> {
            if (presenter != null) {
                String topicId = presenter.getQuestionId();
                RouteManager.toSinglePersonCorrectForResult(this, presenter.getWorkId(), studentId, name, true, REQUEST_CODE, topicId, presenter.isExam(),
                        presenter.getWorkVersion(), 1);
            }
        });

        ivStar.setOnCheckedChangeListener(this);
        if (bqAmendQuestionView != null) {
            // Opens the review of the amended question by its amend id. The original question id,
            // work id and work mode travel in the params bean. Both handlers return null as their
            // result.
            bqAmendQuestionView.setOnBadQuestionAmendClickAction(v -> {
                ReviewQuestionParamsBean bean = new ReviewQuestionParamsBean();
                bean.setOldTopicId(presenter.getOriginalQuestionId(presenter.getQuestionId()));
                bean.setWorkId(presenter.getWorkId());
                bean.setWorkMode(presenter.getWorkMode());
                RouteManager.toReviewQuestionAct(this, presenter.getQuestionAmendId(presenter.getQuestionId()), bean);
                return null;
            });
            bqAmendQuestionView.setOnReviewBadQuestionClickAction(v -> {
                RouteManager.toReviewOldQuestionAct(this, presenter.getOriginalQuestionId(presenter.getQuestionId()));
                return null;
            });
        }

        //开启伸缩
        setFillScreen(true);
        // Data loading comes last, so every listener above is in place before the presenter starts
        // pushing content.
        if (presenter != null) presenter.initData();
    }

    /**笔的颜色、粗细**/
    private void intColorAndThinkness() {
        // Reads the teacher's colour and thickness from the "pen_params" preferences. If nothing
        // is stored, it falls back to the `color_ed2424` colour and the `dp2_5` dimension. The
        // same values go to both the paint layer and the question view so strokes and geometry use
        // one pen.
        int colorTeacher = SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424));
        float teacherThickness = SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));
        paintsView.setParams(colorTeacher, teacherThickness);
        qtTopic.setPenColor(colorTeacher);
        qtTopic.setGeometryPaintColor(colorTeacher);
        qtTopic.setPaintSizeThreshold(teacherThickness);
    }

    /**
     * Called when `setData` throws. Once `BadQuestionUpdate` reports new data, the question is
     * reloaded and an `UPDATE_BAD_QUESTION_BY_ALL_CORRECT` message carrying the id is posted on
     * EventBus. Without a presenter the work id is passed as null, and `onUpdateData` does
     * nothing.
     */
    public void updateBadQuestion(String questionId, Exception ex) {
        LogUtils.INSTANCE.d(TAG, "坏题ID：" + questionId);
        if (badQuestionUpdate == null) {
            badQuestionUpdate = new BadQuestionUpdate(this);
        }
        badQuestionUpdate.updateBadQuestion(presenter == null ? null : presenter.getWorkId(), questionId, ex, new BadQuestionUpdate.AbstractCallback() {
            @Override
            protected void onUpdateData() {
                if (presenter != null) {
                    presenter.initData();
                    LogUtils.INSTANCE.d(TAG, "发送坏题更新广播");
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.UPDATE_BAD_QUESTION_BY_ALL_CORRECT, questionId));
                }
            }
        });
    }

    /**
     * Lazily creates the handler bound to this activity, so posting and removal always use one
     * instance.
     */
    private GlHandler<SingleTopicCorrectActivity> getHandler() {
        if (mHandler == null) {
            mHandler = new GlHandler<>(this);
        }
        return mHandler;
    }

    /**
     * The branches that move away from the current question or change how it is scored call
     * `saveData` first, so unsaved marks are stored against the question they belong to.
     */
    @OnClick({R.id.tv_reset_revise, R.id.iv_close, R.id.iv_menu, R.id.iv_pre, R.id.iv_next, R.id.tv_score, R.id.llChangeHand,
            R.id.tv_explain, R.id.tv_relative_rate, R.id.iv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_revise:
                // Geometry edits are committed into the stem handwriting view before the presenter
                // resets the revision.
                if (qtTopic != null && qtTopic.isGeometryEditable()) {
                    qtTopic.getStemHandWritingView().saveGeometryView();
                }
                AccessoryPlayer.hidePlayer();
                if (presenter != null) presenter.onResetRevise();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_menu:
                // Unlike the other branches, this one reads the presenter without a null check.
                showPopMenu(presenter.getQuestionId(), ivMenu);
                break;
            case R.id.iv_pre:
                // Previous and next ignore rapid repeat taps; the helper shows its own tip.
                if (OnClickHelper.isFastDoubleClickShowTips()) return;
                AccessoryPlayer.hidePlayer();
                if (presenter != null) {
                    saveData();
                    presenter.onPre();
                }
                break;
            case R.id.iv_video:
                if (presenter == null) return;
                if (OnClickHelper.isFastDoubleClickShowTips()) return;
                AccessoryPlayer.hidePlayer();
                saveData();
                // The `LinkedHashSet` keeps the parent question first, followed by its child ids,
                // and drops any duplicate id.
                Set<String> set = new LinkedHashSet<>();
                set.add(presenter.getQuestionId());
                if (!Utils.isListEmpty(presenter.getChildQuestionIds()))
                    set.addAll(presenter.getChildQuestionIds());
                CommonUtil.showPlayDialog(this, set, false, true,
                        presenter.getWorkId());
                break;
            case R.id.iv_next:
                if (OnClickHelper.isFastDoubleClickShowTips()) return;
                AccessoryPlayer.hidePlayer();
                if (presenter != null) {
                    saveData();
                    presenter.onNext();
                }
                break;
            case R.id.tv_explain:
                if (presenter != null) {
                    QuestionPoolContentInfo contentInfo = presenter.getInfo();
                    if (contentInfo == null || OnClickHelper.isFastDoubleClick()) return;
                    AccessoryPlayer.hidePlayer();
                    CommonUtil.showExplanatDialog(this, contentInfo.getExplainContent());
                }
                break;
            case R.id.tv_relative_rate: {
                // The tag is written by `showRelativeRate` and is null when the label is hidden,
                // so nothing pops up then. Example: a tag of -7 shows the "lower by 7%" text, and
                // 0 shows the "same as average" text.
                Integer relativeRate = (Integer) view.getTag();
                if (relativeRate != null) {
                    String text;
                    if (relativeRate > 0) {
                        text = "该题得分率比总平均得分率高" + relativeRate + "%";
                    } else if (relativeRate == 0) {
                        text = "该题得分率和总平均得分率一样";
                    } else {
                        text = "该题得分率比总平均得分率低" + Math.abs(relativeRate) + "%";
                    }
                    new BaseTextCenterPop(view.getContext()).setContent(text)
                            .show(view);
                }
            }
            break;
            case R.id.tv_score:
                TopicUtils.showScorePopupWindows(tvScore, presenter.getmResourceBean());
                break;
            case R.id.llChangeHand:
                // `ivChangeHand` is enabled only by `isExistWriteScore(true)` while a recognition
                // editor exists. Otherwise a toast explains why nothing happens.
                if (!ivChangeHand.isEnabled()) {
                    ToastHelper.showShort("只有手写题支持打分");
                    return;
                }
                if (RecognitionUtils.getRecognitionEditor() == null) {
                    ToastHelper.showShort("手写打分未激活");
                    return;
                }
                // Saves first so the current marks are stored under the old scoring style. It then
                // flips the flag, persists it for this work, updates the icon and text colour, and
                // switches the question view's scoring style.
                saveData();
                isHandWrite = !isHandWrite;
                ConstConfigHelper.putValue(getKey(presenter.getWorkId()), isHandWrite);
                ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_write_score_guanbi_2 : R.mipmap.ic_write_score_guanbi);
                tvChangeHand.setTextColor(ContextCompat.getColor(this, isHandWrite ? R.color.color_ffffff : R.color.alpha_80_ffffff));
                qtTopic.switchScoreStyle(isHandWrite);
                break;
        }
    }

    /**
     * Does nothing for an empty topic id or a null anchor. Each time it opens, the question-area
     * entries are shown, save/delete is hidden, and the change-answer entry appears only for
     * choice questions.
     */
    private void showPopMenu(String topicId, View view) {
        if (TextUtils.isEmpty(topicId) || view == null) return;
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.showQuestionArea(true);
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.setShowChangeAnswer(presenter.isChoice());
        mMoreMenuPopu.show(view);
    }


    /**复制粘贴笔迹***/
    private void copyAndPasteStroke() {
        // Commits pending geometry edits before copying, so the copy runs against the committed
        // stem handwriting.
        if (qtTopic != null) {
            if (qtTopic.isGeometryEditable()
                    && qtTopic.getStemHandWritingView() != null) {
                qtTopic.getStemHandWritingView().saveGeometryView();
            }
            qtTopic.copyAndPasteStroke();
        }
    }

    @Override
    public void setTopicNum(CharSequence number) {
        tvNum.setText(number);
    }

    @Override
    public void setTopicType(CharSequence type) {
        tvType.setText(type);
    }

    @Override
    public void setBadQuestionAmendVisibility(boolean show, boolean isLook) {
        bqAmendQuestionView.setShowQuestionAmendView(show, isLook);
    }

    @Override
    public void setQuestionScore(String text) {
        tvScore.setText(text);
    }


    @Override
    public void setCopyVisibility(int visibility) {
        if (paintsView != null)
            paintsView.setCopyVisibility(visibility);
    }

    @Override
    public boolean isCopyVisibility() {
        return paintsView.isCopyVisibility();
    }

    @Override
    public boolean isResetReviseVisibility() {
        return tvResetRevise.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setPlayVisibility(int visibility) {
        ivVideo.setVisibility(visibility);
    }

    @Override
    public void setResetReviseVisibility(int visibility) {
        tvResetRevise.setVisibility(visibility);
    }

    @Override
    public void setExplainVisibility(int visibility) {
        tvExplain.setVisibility(visibility);
    }


    /**
     * This tag is what `saveData` checks. `flag == false` (question loaded) sets the non-null
     * `""`. `flag == true` (bad question) sets null, so `saveData` skips `onSave` for a question
     * that failed to load.
     */
    @Override
    public void setQTViewTag(boolean flag) {
        if (qtTopic == null) return;
        qtTopic.setTag(flag ? null : "");
    }

    /**
     * Resets the paint layer, installs the listeners and the question, then restores the per-work
     * handwriting style. Any exception in that block marks the view as a bad question and reports
     * it. Scaling and scroll height are applied on both the success and failure paths.
     */
    @Override
    public void setData(QTQuestion question, QTQuestionView.ICorrectAsyncLoadListener listener, QTQuestionView.IQtQuestionChangeListener changeListener) {
        if (paintsView != null)
            paintsView.onResetDefault();
        try {
            qtTopic.setQtQuestionChangeListener(changeListener);
            qtTopic.setCorrectAsyncLoadListener(listener);
            qtTopic.setQuestion(question);
            qtTopic.switchScoreStyle(ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId())));
            setQTQuestionViewListener();
            setQTViewTag(false);
        } catch (Exception ex) {
            LogUtils.INSTANCE.d(TAG, "发现坏题");
            setQTViewTag(true);
            if (presenter != null) {
                updateBadQuestion(presenter.getQuestionId(), ex);
            }
        }
        //设置屏幕伸缩
        ScaleUtils.scaleTopic(getResources().getConfiguration(), qtTopic);
        //设置题目滚动高度
        setQuestionScrollLayoutHeight();
    }

    /**
     * 设置题目图片查看和优展功能
     */
    private void setQTQuestionViewListener() throws Exception {
        //处理题目中的图片
        qtTopic.setStemImgListener(url -> RouteManager.showQuestionImgAct(this, url));

        //点击优展
        qtTopic.setQTExcellentListener(new QTQuestionView.IQTExcellentListener() {
            // One `Blocker` per listener instance. While it blocks, the view gets back the
            // unchanged click state.
            private Blocker mBlocker = new Blocker();

            @Override
            public boolean excellent(int qIndex, long studentId, byte qiStatus, boolean isClick) {
                if (mBlocker.block()) {
                    ToastHelper.showShort("点击过快");
                    return isClick;
                }
                if (presenter == null) return isClick;
                if (!presenter.isSupportShowBoards()) {
                    ToastHelper.showLong("该场景下此类题型不支持优展功能");
                    return isClick;
                }
                isClick = !isClick;
                getHandler().postDelayed(getRunnable(studentId, qIndex, isClick), 50);
                return isClick;
            }
        });
    }


    /**
     * Keeps at most one pending runnable: the previous one is removed from the handler before the
     * new one replaces it.
     */
    private ClickExcellentRunnable getRunnable(long studentId, int qIndex, boolean isClick) {
        removeRunnable();
        mExcellentRunnable = new ClickExcellentRunnable(studentId, qIndex, isClick);
        return mExcellentRunnable;
    }

    /**
     * Also called from the runnable itself once it has run, and from `onStop` so a pending
     * showcase click never fires after the screen stops.
     */
    private void removeRunnable() {
        if (mExcellentRunnable != null) {
            getHandler().removeCallbacks(mExcellentRunnable);
            mExcellentRunnable = null;
        }
    }

    @Override
    public void onClickMoreMenu(String topicId, int menuID) {
        // Handles menu ids 1, 2, 3, 6, 7, 8 and 9; any other id is ignored. Id 2 needs the
        // presenter's question info for the catalog id and returns without it.
        switch (menuID) {
            case 1:
                new SaveTopicDialog(SingleTopicCorrectActivity.this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {

                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] errorTag) {
                        requestFailed(errorTag);
                    }
                });
                break;
            case 2:
                if (presenter.getInfo() == null) return;
                presenter.addTopicCollects(presenter.getInfo().getCatalogId(), topicId);
                break;
            case 3:
                CommonUtil.showSendError(topicId, this);
                break;
            case 6: {
                new TopicSaveToAlbumManager(this).showSaveToAlbumDialog(topicId);
            }
            break;
            case 7: {
                handleArea(true, topicId);
            }
            break;
            case 8: {
                handleArea(false, topicId);
            }
            break;
            // Saves before the dialog opens, so the change starts from the marks currently shown.
            case 9: {//修改选择题答案
                saveData();
                showChangeChoiceAnswerDialog(topicId);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Returns early without a resource bean, question info or answer list. Preselected answers
     * come from the stored record for this work and topic, split on commas; for example, "A,C"
     * becomes ["A", "C"]. Without a record, each answer's content is used. The option count comes
     * from the first answer. The callback sends the topic's total score along with the chosen
     * answers.
     */
    private void showChangeChoiceAnswerDialog(String topicId) {
        ResourceBean mResourceBean = presenter.getmResourceBean();
        if (mResourceBean == null) return;
        QuestionPoolContentInfo mQuestionInfo = mResourceBean.getmQuestionInfo();
        if (mQuestionInfo == null) return;
        Long totalScores = mQuestionInfo.getTotalScores();
        ArrayList<QuestionAnswer> mQuestionAnswers = mResourceBean.getmQuestionAnswers();
        // greenDAO's `unique()` yields null when no record matches this work and topic, which
        // selects the fallback below.
        ChoiceAnswerRecordBean answerRecordBean = DBUtil.getChoiceAnswerFunction().queryBuilder().where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()), ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId)).unique();
        // Without question answers there is no option count for the dialog, so no dialog opens.
        if (Utils.isListEmpty(mQuestionAnswers)) return;
        List<String> exits = new ArrayList<>();
        if (answerRecordBean != null) {
            Collections.addAll(exits, TextUtils.split(answerRecordBean.getAnswers(), ","));
        } else {
            for (QuestionAnswer answer : mQuestionAnswers) {
                exits.add(answer.getAnswerContent());
            }
        }
        ChoiceAnswerChangeDialog.newInstance(topicId, mQuestionAnswers.get(0).getOptionNum(), exits)
                .setCallBack(answers -> {
                    if (presenter != null) {
                        presenter.requestChangeChoiceAnswer(topicId, totalScores, answers);
                    }
                })
                .show(getSupportFragmentManager());
    }


    /**
     * 增加/减少题干手写区域
     **/
    private void handleArea(boolean isAdd, String topicId) {
        if (isAdd) qtTopic.addStemAreaHandwriting();
        else qtTopic.subtractStemAreaHandwriting();
    }

    //画笔类型变化监听
    @Override
    public void onDrawTypeChange(int childPosition, DrawType drawType, Boolean isCanStar, float... pens) {
        // Expects `pens` to be exactly `[colour, thickness]`; any other length is ignored. The
        // colour arrives as a float and is cast back to an int.
        if (qtTopic == null || pens == null || 2 != pens.length) return;
        qtTopic.setPenColor((int) pens[0]);
        qtTopic.setPaintSizeThreshold(pens[1]);
        qtTopic.setGeometryPaintColor((int) pens[0]);
    }

    @Override
    public void onCopy() {
        // While the stored flag is false, each copy first shows a confirmation dialog. On confirm,
        // the checkbox state is stored as the flag, so checking it skips the dialog next time. The
        // copy runs after confirmation or directly once the flag is set.
        if (!ConstConfigHelper.getBooleanValue("is_show_copy_pastestroke")) {
            CommonUtil.showCopyHandwritingDialog(this, 0, new BaseCustomDialog.DialogCommonListener() {
                @Override
                public void onClickConfirm(boolean isCheckBox) {
                    super.onClickConfirm(isCheckBox);
                    ConstConfigHelper.putValue("is_show_copy_pastestroke", isCheckBox);
                    copyAndPasteStroke();
                }
            });
        } else {
            copyAndPasteStroke();
        }
    }

    /**
     * 优展弹框，不再弹出，优展操作
     *
     * @param studentId 学生Id
     * @param qIndex    序号
     * @param isClick   是优展还是取消优展
     **/
    private void showBoardsDialog(long studentId, int qIndex, boolean isClick) {
        // The dialog appears only when showcasing, never when cancelling, and only while
        // `CorrectShowBoardsDialog` says it should. The showcase is applied right away without
        // waiting for the dialog. Confirming stores the checkbox choice and closes the dialog.
        if (isClick && CorrectShowBoardsDialog.isShowDialog()) {
            correctShowBoardsDialog = CorrectShowBoardsDialog.newInstance(this)
                    .setTitleNameId(R.string.dialog_show_student_answer_title)
                    .setPostiveTextId(R.string.got_it)
                    .setPositiveButtonTextColor(R.color.green_light)
                    .setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm(boolean isCheckBox) {
                            CorrectShowBoardsDialog.save(isCheckBox);
                            correctShowBoardsDialog.dismiss();
                        }
                    })
                    .showDialog();
            showBoards(studentId, qIndex, true);
        } else {
            showBoards(studentId, qIndex, isClick);
        }
    }

    /**
     * 优展操作
     *
     * @param studentId 学生Id
     * @param qIndex    序号
     * @param isClick   是优展还是取消优展
     */
    private void showBoards(long studentId, int qIndex, boolean isClick) {
        // `isClick` true saves the showcase for that student and index; false deletes it.
        if (presenter == null) return;
        if (isClick) {
            presenter.saveShowBoards(studentId, qIndex);
        } else {
            presenter.delShowBoards(studentId, qIndex);
        }
    }

    //保存题目滚动高度
    private void saveQuestionScrollLayoutHeight() {
        // Stores the question view's scroll area height; `setData` restores it through
        // `setQuestionScrollLayoutHeight`.
        QuestionScrollLayoutHeightConfig.saveQuestionViewScrollLayoutHeight(qtTopic);
    }

    //设置题目滚动高度
    private void setQuestionScrollLayoutHeight() {
        QuestionScrollLayoutHeightConfig.setQuestionViewScrollLayoutHeight(qtTopic);
    }

    @Override
    public void onResetPaintDefault() {
        if (paintsView != null)
            paintsView.onResetDefault();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause covers leaving the screen by any route, including the close button,
        // which finishes without an explicit save.
        saveData();
    }

    /**
     * 保存数据
     ***/
    private void saveData() {
        // Requires a presenter and a question view whose tag is non-null, meaning the question
        // loaded. The scroll height is saved in every case.
        if (presenter != null && qtTopic != null && qtTopic.getTag() != null) {
            presenter.onSave(qtTopic.getQuestion());
        }
        //保存题目区域滚动高度
        saveQuestionScrollLayoutHeight();
    }

    /**
     * Merges the event's question ids into the stored lecture ids for this work. A delete removes
     * them, but only when stored ids exist; otherwise they are added. The list is saved and the
     * presenter rechecks lecture playback. If the event has no lecture bean, the stored list is
     * written back unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (presenter != null) {
            List<String> mIds = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
            if (event != null && event.getLectureBean() != null) {
                if (event.isDelete()) {
                    //有数据可以删
                    if (!Utils.isListEmpty(mIds)) {
                        if (!Utils.isListEmpty(event.getQuestionIds()))
                            mIds.removeAll(event.getQuestionIds());
                    }
                } else {
                    if (!Utils.isListEmpty(event.getQuestionIds()))
                        mIds.addAll(event.getQuestionIds());
                }
            }
            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), mIds);
            presenter.checkLecturePlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        // The loading view is made non-cancellable and shows the event text, or an empty text when
        // the event is null.
        ProgressLoadingViewHelper progressLoadingView = getProgressLoadingView();
        if (progressLoadingView != null) {
            progressLoadingView.setCancelable(false);
        }
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }


    @Override
    @Deprecated
    public void onCloseActivity(boolean isRelease) {
        // Releasing sets `qtTopic` to null, which is why `onDestroy`, `saveData` and other callers
        // null-check it.
        if (isRelease) {
            if (qtTopic != null)
                qtTopic.release();
            qtTopic = null;
        }
        finish();
    }

    @Override
    protected void onStop() {
        // Hides the player and drops a pending showcase runnable so it cannot run after the screen
        // stops.
        AccessoryPlayer.hidePlayer();
        removeRunnable();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the single-student screen returning with `RESULT_OK`, because a grade
        // may have changed there.
        if (requestCode == REQUEST_CODE && resultCode
                == Activity.RESULT_OK) {
            if (presenter != null) presenter.initData();
        }
    }

    /**
     * Also fires when `showIsStar` changes the checked state, because `CompoundButton` notifies
     * its listener on programmatic changes too.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.updateStarInfo(isChecked);
    }

    @Override
    public void showIsStar(boolean isStar) {
        ivStar.setChecked(isStar);
    }

    @Override
    public void showPageNum(String txt) {
        tvPageNum.setText(txt);
    }

    @Override
    public void isExistWriteScore(boolean isExist) {
        // Enabled path: restores the stored per-work flag into the icon and text colour. Disabled
        // path: shows a disabled icon and a faded colour, and toasts only when the recognition
        // editor is missing. The control stays visible either way.
        if (isExist && RecognitionUtils.getRecognitionEditor() != null) {//手写打分判断是否激活
            if (presenter != null && !TextUtils.isEmpty(presenter.getWorkId())) {
                isHandWrite = ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId()));
                ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_write_score_guanbi_2 : R.mipmap.ic_write_score_guanbi);
                tvChangeHand.setTextColor(ContextCompat.getColor(this, isHandWrite ? R.color.color_ffffff : R.color.alpha_80_ffffff));
            }
            ivChangeHand.setEnabled(true);
            llChangeHand.setVisibility(View.VISIBLE);
        } else {
            if (RecognitionUtils.getRecognitionEditor() == null) ToastHelper.showShort("手写打分未激活");
            ivChangeHand.setImageResource(R.mipmap.ic_enable_write_score);
            ivChangeHand.setEnabled(false);
            tvChangeHand.setTextColor(ContextCompat.getColor(this, R.color.alpha_60_ffffff));
            llChangeHand.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeLocalAnswerInfo(String topicId, List<String> choices) {
        // Rather than applying the given choices directly, the current question is saved and the
        // presenter reloads everything.
        saveData();
        presenter.initData();
    }

    @Override
    public void showChangeAnswerText(boolean flag) {
        tvChangeAnswerTip.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示相比平均得分率
     */
    @Override
    public void showRelativeRate(Double relativeRate) {
        // `value` stays null when the rate is null. That null is stored as the tag, which makes
        // the click handler do nothing.
        Integer value = null;
        if (relativeRate == null) {
            tvRelativeRate.setVisibility(View.GONE);
        } else {
            // The percent is rounded to the nearest whole number. If the helper returns -0.07, the
            // label reads -7%; a rate of exactly 0 takes the "up" styling.
            value = (int) Math.round(NumberUtil.get2PointDouble(relativeRate) * 100);
            // The styling follows the sign of the raw rate, not of the rounded percentage.
            if (relativeRate < 0) {
                //相比平均分率低
                tvRelativeRate.setVisibility(View.VISIBLE);
                tvRelativeRate.setTextColor(ContextCompat.getColor(tvRelativeRate.getContext(), R.color.color_F98D45));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvRelativeRate.getContext(), R.mipmap.down), null, null, null);
            } else if (relativeRate >= 0) {
                tvRelativeRate.setVisibility(View.VISIBLE);
                tvRelativeRate.setTextColor(ContextCompat.getColor(tvRelativeRate.getContext(), R.color.color_73CEAF));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvRelativeRate.getContext(), R.mipmap.up), null, null, null);
            }
            tvRelativeRate.setText(value + "%");
        }
        tvRelativeRate.setTag(value);
    }

    /**
     * Builds the per-work preference key for the handwriting flag; for example, work "42" gives
     * "hand_status42".
     */
    private String getKey(String workId) {
        return "hand_status" + workId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the handwriting style only when a work id exists and the control is enabled;
        // the presenter is used here without a null check.
        if (!TextUtils.isEmpty(presenter.getWorkId()) && ivChangeHand.isEnabled()) {
            isHandWrite = ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId()));
            ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_write_score_guanbi_2 : R.mipmap.ic_write_score_guanbi);
            tvChangeHand.setTextColor(ContextCompat.getColor(this, isHandWrite ? R.color.color_ffffff : R.color.alpha_80_ffffff));
            if (qtTopic != null) qtTopic.switchScoreStyle(isHandWrite);
        }
        intColorAndThinkness();
    }

    @Override
    protected void onDestroy() {
        // Releases the question view and the paint layer after the base class has finished its own
        // teardown.
        super.onDestroy();
        if (qtTopic != null)
            qtTopic.release();
        if (paintsView != null) {
            paintsView.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the question scaling for the new configuration, the same call `setData` makes
        // with the current one.
        ScaleUtils.scaleTopic(newConfig, qtTopic);
    }

    /**
     * Time of the last accepted press of key code 718, in milliseconds. `dispatchKeyEvent` resets
     * it to 0 after a double press.
     */
    private long time = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_topic_correct;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to Matrix's method tracing.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only while the paint layer is visible: two key-down events of code 718 within 500 ms
        // trigger `toNextButton`. For example, presses at 1000 and 1300 ms are 300 ms apart, so
        // the second one triggers it. The reset to 0 makes a third press start a new pair. Down
        // events are consumed; all other events go to the base class.
        if (paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - time > 500) {
                    time = currentTime;
                } else {
                    time = 0;
                    paintsView.toNextButton();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Holds the student, index and toggled state captured at tap time, so the delayed run applies
     * exactly that tap. After applying it, the runnable clears its own reference.
     */
    private class ClickExcellentRunnable implements Runnable {
        private long studentId;
        private int qIndex;
        private boolean isClick;

        ClickExcellentRunnable(long studentId, int qIndex, boolean isClick) {
            this.studentId = studentId;
            this.qIndex = qIndex;
            this.isClick = isClick;
        }

        @Override
        public void run() {
            showBoardsDialog(studentId, qIndex, isClick);
            removeRunnable();
        }
    }
}
