/*
 * An Android screen for grading every topic of one student's work, shown in a vertical
 * RecyclerView. It also has a drawing toolbar (paintsView) and a headnote pad (mpView), whose
 * writing view the toolbar drives. The presenter is built from the launching intent and loads data
 * in initView; it then calls back into the view methods here (setListData, setScore, updateView,
 * showSubmitDialog and others). Before any move to another student, submit, menu answer change or
 * pause, saveData pushes the headnote stroke to the presenter and the adapter's marks to storage.
 * Hand-score mode is kept per work under a "hand_status" key. EventBus events refresh lecture
 * markers and show or hide upload progress.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.lecture.LectureRecordHelper;
import com.xh.acldtch.module.work.adapter.SinglePersonCorrectAdapter;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.presenter.impl.SinglePersonCorrectPresenter;
import com.xh.acldtch.module.work.ui.ISinglePersonCorrectView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.MpView;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.utils.RecognitionUtils;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.dialogs.BaseTipDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 改批显示单人学生的所有题目
 */
public class SinglePersonCorrectActivity extends BaseActivity<ISinglePersonCorrectView, SinglePersonCorrectPresenter> implements ISinglePersonCorrectView, PaintsView.OnDrawTypeChangeListener,
        QuestionMoreMenuPopu.OnClickMoreMenuCallback {

    private static final String TAG = "SinglePersonCorrectActivity";

    /**
     * Intent extra keys for passing the chosen student, work and mode into this screen. A sender
     * and a reader must agree on the string value, not on the constant name.
     */
    public static final String KEY_CLICK_STUDENT_USER_ID = "KEY_CLICK_STUDENT_USER_ID";
    public static final String KEY_CLICK_WORK_ID = "KEY_CLICK_WORK_ID";
    public static final String KEY_CLICK_STU_NAME = "KEY_CLICK_STU_NAME";
    public static final String KEY_IS_NEED_PROOF = "KEY_IS_NEED_PROOF";
    public static final String KEY_IS_STATISC = "KEY_IS_STATISC";
    public static final String KEY_IS_EXAM = "KET_IS_EXAM";
    public static final String KEY_HAS_APPLICANT_TEACHER = "KEY_HAS_APPLICANT_TEACHER";
    public static final String KEY_STATISTIC_ID = "KEY_STATISTIC_ID";
    public static final String KEY_IS_FASTSKIP = "KEY_IS_FASTSKIP";
    public static final String KEY_QUETSION_NUMBER = "KEY_QUESTION_NUMBER";
    public static final String KEY_STATISTIC_IDS_CORRECT = "KEY_STATISTIC_IDS_CORRECT";
    public static final String KEY_STATISTIC_IDS_CORRECT_REVISE = "KEY_STATISTIC_IDS_CORRECT_REVISE";

    @BindView(R.id.iv_redo)
    ImageView ivRedo;
    @BindView(com.xh.widget.login.R.id.tv_save)
    TextView tvSave;
    @BindView(com.xh.widget.login.R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(com.xh.widget.login.R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_extend)
    ImageView ivExtend;
    /**
     * Headnote pad. Its writing view is handed to paintsView in initView, and its stroke is saved
     * through the presenter in saveData.
     */
    @BindView(R.id.mp_view)
    MpView mpView;
    /**
     * Pen toolbar. Draw-type changes come back through onDrawTypeChange and are forwarded to the
     * adapter.
     */
    @BindView(R.id.paintView)
    PaintsView paintsView;
    @BindView(R.id.tv_correct_revise)
    TextView tvCorrectRevise;
    @BindView(R.id.tvName_2131234675)
    TextView tvName;
    @BindView(R.id.tvChangeHand_2131234518)
    TextView tvChangeHand;
    /**
     * Its enabled state gates the hand-score toggle in onViewClicked. That state is set only in
     * isExistWriteScore.
     */
    @BindView(R.id.ivChangeHand_2131232144)
    ImageView ivChangeHand;
    @BindView(R.id.llChangeHand_2131232679)
    LinearLayout llChangeHand;

    private SinglePersonCorrectAdapter adapter;
    /**
     * Catalog of the topic whose menu was last opened. It is read by menu id 2 in onClickMoreMenu.
     */
    private String mCatalogId = "";
    //快速跳转
    private boolean isFastSkip;
    /**
     * Topic last opened for video, recording or menu. refreshListAdapter refreshes that item and
     * then clears this back to null.
     */
    private String mCurrentTopicId = null;

    private LectureRecordHelper mLectureRecordHelper = null;
    private QuestionMoreMenuPopu mMoreMenuPopu = null;

    /**
     * Question number to scroll to in fast-skip mode, set by updateView.
     */
    private String questionNum = "";
    //false显示圈号打分，true显示手写打分
    private boolean isHandWrite = false;
    /**
     * Time in milliseconds of the last recorded pen-key press, used by dispatchKeyEvent to detect
     * a double press. It is reset to 0 after a double press fires.
     */
    private long time = 0;

    @Override
    public SinglePersonCorrectPresenter initPresenter() {
        // The presenter receives the launching intent, which carries the extras named by the keys
        // above.
        return new SinglePersonCorrectPresenter(this, getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        // A config flag picks whether the proofreading controls sit at the bottom right or the top
        // right of each question view.
        if (ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)) {
            QTConfiguration.setCorrectProofreadLayoutBottomRight();
        } else {
            QTConfiguration.setCorrectProofreadLayoutTopRight();
        }
        QTConfiguration.setStemHwBgAlpha(0.2f);
        mLectureRecordHelper = new LectureRecordHelper(this);
        int defaultColor = ContextCompat.getColor(this, R.color.color_ed2424);
        // Pen colour and thickness come from the "pen_params" preferences, falling back to the red
        // colour resource and the dp2_5 dimension. onResume repeats this read so changes made on
        // another screen are applied.
        int color = SharedPreferManager.getInt(this, "pen_params", "teacher_color", defaultColor);
        float thinkness = SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));
        paintsView.setParams(color, thinkness);
        paintsView.setHandWritingView(mpView.getWritingView());
        paintsView.addOnDrawTypeChangeListener(this);
        RecyclerViewUtils.configVertical(rvContent);
        // The adapter must exist before presenter.initData runs, so list callbacks such as
        // setListData find it ready.
        initListAdapter();
        setFillScreen(true);
        if (presenter != null) {
            presenter.initData();
            // Restores the stored hand-score flag for this work. It is skipped when the work id is
            // empty, leaving isHandWrite false.
            if (!TextUtils.isEmpty(presenter.getWorkId())) {
                isHandWrite = ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId()));
                ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_shouxiedafen :
                        R.mipmap.ic_gaiduicuo);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int defaultColor = ContextCompat.getColor(this, R.color.color_ed2424);
        int color = SharedPreferManager.getInt(this, "pen_params", "teacher_color", defaultColor);
        float thinkness = SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));
        paintsView.setParams(color, thinkness);
        // Reapplies pen parameters to the headnote pad and to every list item's paint tools after
        // returning to this screen.
        mpView.initParams();
        if (adapter != null) {
            adapter.initColorAndThinkness();
            adapter.setPaintTools();
        }
    }

    private void initListAdapter() {
        // The work id is null when there is no presenter. The presenter itself is passed so items
        // can call back into it.
        adapter = new SinglePersonCorrectAdapter(presenter == null ? null : presenter.getWorkId(), rvContent, presenter);
        updateStarData();
        setAdapterListener();
        rvContent.setAdapter(adapter);
    }

    /**
     * Pushes the presenter's current work id into the adapter. initListAdapter calls it, and it
     * can be called again as part of the view interface.
     */
    @Override
    public void updateStarData() {
        if (adapter != null) {
            adapter.setWorkId(presenter.getWorkId());
        }
    }

    private void setAdapterListener() {
        if (adapter == null) {
            return;
        }
        adapter.setGeometryViewListener(paintsView);
        // Clears any item click listener; the item actions below use their own dedicated
        // callbacks.
        adapter.setOnItemClickListener(null);
        adapter.setOnPlayVideoListener(new WorkTopicHolder.OnPlayVideoListener() {
            @Override
            public void onPlayVideo(int position, String topicId, Set<String> urlLists) {
                // Repeated fast taps are dropped. Each media action first hides the floating audio
                // player so only one player surface is open.
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                // Remembered so a later RefreshListEvent refreshes this topic's item.
                mCurrentTopicId = topicId;
                CommonUtil.showPlayDialog(SinglePersonCorrectActivity.this, urlLists, false, true, presenter.getWorkId());
            }
        });
        adapter.setOnRecordListener(new WorkTopicHolder.OnRecordListener() {
            @Override
            public void onRecord(int pos, QuestionPoolContentInfo info, QTQuestionView qtQuestionView) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                if (info != null) {
                    mCurrentTopicId = info.getQuestionId();
                }
                showCwpMaker(info, qtQuestionView);
            }
        });
        adapter.setOnShowExplainListener(new WorkTopicHolder.OnShowExplainListener() {
            @Override
            public void onShowExplain(String explain) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                CommonUtil.showExplanatDialog(SinglePersonCorrectActivity.this, explain);
            }
        });
        adapter.setOnShowListeningPlayerListener(new WorkTopicHolder.OnShowListeningPlayerListener() {
            @Override
            public void onShowListeningPlayer(String topicId, String url) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                // The shared player is reset before being reconfigured for this work and topic.
                // Its playback speed comes from the presenter.
                AccessoryPlayer
                        .getInstance()
                        .reset()
                        .initContext(SinglePersonCorrectActivity.this)
                        .initView()
                        .setIsFromTiku(false)
                        .setParams(presenter.getWorkId(), topicId)
                        .setProgressSavable()
                        .setAccessoryUrl(url)
                        .setPlayMultiple(presenter.getPlaySpeed(), getSupportFragmentManager())
                        .show();
            }
        });

        adapter.setOnEnlargeClickListener(new WorkTopicHolder.OnEnlargeClickListener() {
            @Override
            public void onEnlargeClick(String topicId, QTQuestionView questionView, String handHotFileId, String handHotPngId) {
                closeListeningPlayer();
                toEnlargeTopicAct(questionView, handHotFileId, handHotPngId);
            }
        });

        // Records the catalog and topic before opening the menu, because onClickMoreMenu later
        // needs mCatalogId.
        adapter.setOnMenuClickListener(new WorkTopicHolder.OnMenuClickListener() {
            @Override
            public void onMenuClick(String topicId, View view, int visibility, String catalogId) {
                closeListeningPlayer();
                mCatalogId = catalogId;
                mCurrentTopicId = topicId;
                showPopMenu(topicId, view);
            }
        });

        // Reads the topic's listening time and the student's name from the local database for the
        // current student work. The dialog appears only when both lookups return data.
        adapter.setOnListeningPlayClickListener(new WorkTopicHolder.OnListeningPlayClickListener() {
            @Override
            public void onListeningPlayClick(String topicId) {
                closeListeningPlayer();
                Set<String> ids = new HashSet<>();
                ids.add(topicId);
                List<TopicV1> topicList = DBUtils.queryTopics(presenter.getStudentWorkId(), ids);
                StudentWorkV1 studentWork = DBUtils.queryStudentWork(presenter.getStudentWorkId());
                if (!Utils.isListEmpty(topicList) && studentWork != null) {
                    TopicV1 topic = topicList.get(0);
                    CommonUtil.showListeningPlayTimeDialog(SinglePersonCorrectActivity.this, topic.getListenTime(), studentWork.getStudentName());
                }
            }
        });

        adapter.setOnStemImgClickListener(
                new OnStemImgClickListener() {
                    @Override
                    public void onStemImgClick(String imgUrl) {
                        RouteManager.showQuestionImgAct(SinglePersonCorrectActivity.this, imgUrl);
                    }
                }
        );
        // Star toggles on a topic go straight to the presenter.
        adapter.setOnChangeListener(new WorkTopicHolder.OnStartCheckedListener() {
            @Override
            public void onCheckedChanged(String topicId, boolean isChecked) {
                presenter.updateStarInfo(topicId, isChecked);
            }
        });

        // Opens the replacement question for review, passing the old topic id, the work id and the
        // work mode.
        adapter.setOnBadQuestionAmendListener(new WorkTopicHolder.OnBadQuestionAmendListener() {
            @Override
            public void onBadQuestionAmend(String newTopicId, String oldTopicId) {
                ReviewQuestionParamsBean entity = new ReviewQuestionParamsBean();
                entity.setOldTopicId(oldTopicId);
                entity.setWorkId(presenter.getWorkId());
                entity.setWorkMode(presenter.getWorkMode());
                RouteManager.toReviewQuestionAct(SinglePersonCorrectActivity.this, newTopicId, entity);
            }

            @Override
            public void onReviewOldQuestion(String oldTopicId) {
                RouteManager.toReviewOldQuestionAct(SinglePersonCorrectActivity.this, oldTopicId);
            }
        });
    }

    /**
     * One popup is reused across topics; on reuse, its topic and callback are rebound. Save/delete
     * is always hidden here. Change-answer is offered only when the presenter reports the topic as
     * a choice question.
     */
    private void showPopMenu(String topicId, View view) {
        if (TextUtils.isEmpty(topicId) || view == null) {
            return;
        }
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.showQuestionArea(true);
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.setShowChangeAnswer(presenter.isChoiceByTopicId(topicId));
        mMoreMenuPopu.show(view);
    }

    /**
     * 查看漫游
     */
    public void showCwpMaker(QuestionPoolContentInfo info,
                             QTQuestionView qtQuestionView) {
        // Returns without action when either argument is null. Only the question id and its parent
        // id are passed on.
        if (qtQuestionView == null || info == null) {
            return;
        }
        RouteManager.toCwpMaker(this, info.getQuestionId(), info.getParentQuestionId(), null);
    }

    private void closeListeningPlayer() {
        // Hides the shared audio player, which is a singleton shared by every screen that uses it.
        AccessoryPlayer.getInstance().hide();
    }

    private void toEnlargeTopicAct(QTQuestionView questionView, String handHotFileId, String handHotPngId) {
        // Any exception while reading the question or routing is caught, then shown as a toast and
        // written to the log instead of crashing.
        try {
            RouteManager.toEnlargeTopicActivity(this, questionView.getQuestion(), handHotFileId, handHotPngId);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("题目信息有误", e);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_pre,
            com.xh.widget.login.R.id.tv_save, R.id.tv_correct_revise, R.id.ll_change_hand})
    public void onViewClicked(View view) {
        // Every navigation and upload path first hides the player and calls saveData, so marks on
        // screen are stored before the presenter switches student or submits.
        switch (view.getId()) {
            case com.xh.acldlib.R.id.iv_back:
                onCloseActivity(false);
                break;
            case R.id.tv_pre:
                closeListeningPlayer();
                saveData();
                if (presenter != null) {
                    presenter.onPre();
                }
                break;
            case R.id.tv_next:
                closeListeningPlayer();
                saveData();
                if (presenter != null) {
                    presenter.onNext();
                }
                break;
            case com.xh.widget.login.R.id.tv_save:
                closeListeningPlayer();
                saveData();
                if (presenter != null) {
                    int isNeedProof = presenter.getIsNeedProof();
                    // A proof mode of 0 or 2 submits at once. Any other value first asks the
                    // presenter for correction info.
                    if (isNeedProof == 0 || isNeedProof == 2) {
                        presenter.submit(null);
                    } else {
                        presenter.getCorrectInfo();
                    }
                }
                break;
            case R.id.tv_correct_revise:
                closeListeningPlayer();
                saveData();
                // Confirm uploads now, with this activity as context. Cancel opens the revise
                // screen and closes this one with a full release of the drawing views.
                CommonUtil.showTipDialog(SinglePersonCorrectActivity.this,
                        R.string.upload_work,
                        R.string.question_upload_work,
                        R.string.upload_right_now, 0,
                        R.string.not_upload, 0,
                        new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                if (presenter != null) {
                                    presenter.submit(SinglePersonCorrectActivity.this);
                                }
                            }

                            @Override
                            public void onClickCancel() {
                                if (presenter != null) {
                                    presenter.toSinglePersonCorrectRevise(SinglePersonCorrectActivity.this);
                                    onCloseActivity(true);
                                }
                            }
                        });
                break;
            case R.id.ll_change_hand://手写打分
                // The toggle works only after isExistWriteScore enabled the icon and a recognition
                // editor exists. saveData runs before the flip, so current marks are stored under
                // the old mode. The new flag is then persisted for this work.
                if (!ivChangeHand.isEnabled()) {
                    ToastHelper.showShort("只有手写题支持打分");
                    return;
                }
                if (RecognitionUtils.getRecognitionEditor() == null) {
                    ToastHelper.showShort("手写打分未激活");
                    return;
                }
                if (adapter != null) {
                    saveData();
                    isHandWrite = !isHandWrite;
                    ConstConfigHelper.putValue(getKey(presenter.getWorkId()), isHandWrite);
                    ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_write_score_guanbi_2 : R.mipmap.ic_write_score_guanbi);
                    tvChangeHand.setTextColor(ContextCompat.getColor(this,
                            isHandWrite ? R.color.color_ffffff : R.color.alpha_80_ffffff));
                    adapter.showHandWrite(isHandWrite);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showSubmitDialog(int submitCount, int noSubmitCount, final List<Long> noCorrectList,
                                 final LongSparseArray<StudentWorkStatistic> studentWorkStatisticLongSparseArray,
                                 final LongSparseArray<List<ResultV1>> resultArray) {
        // With 5 and 2 the text reads "已批改5人，其中2人未改完，继续批改？".
        final StringBuilder sb = new StringBuilder();
        sb.append("已批改")
                .append(submitCount)
                .append("人，")
                .append("其中")
                .append(noSubmitCount)
                .append("人未改完，")
                .append("继续批改？");
        // The dialog is built on the UI thread, so this method may be called from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseTipDialog.newInstance(SinglePersonCorrectActivity.this)
                        .setMainBodyTextString(sb.toString())
                        .setTitleNameId(R.string.upload)
                        .setPostiveTextId(R.string.continue_judge).setPositiveButtonTextColor(R.color.green_light)
                        .setNegativeTextId(R.string.force_upload).setNegativeButtonTextColor(R.color.gray3)
                        .setShowType((submitCount == noSubmitCount) ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW)
                        .setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                presenter.skipToNoCorrect(noCorrectList, studentWorkStatisticLongSparseArray, resultArray);
                            }

                            @Override
                            public void onClickCancel() {
                                presenter.submit(null);
                            }
                        }).showDialog();
            }
        });
    }

    @Override
    public void setCorrectReviseVisibility(int visibility) {
        tvCorrectRevise.setVisibility(visibility);
        // In fast-skip mode the revise button is always hidden, whatever visibility was requested.
        if (presenter != null && presenter.isFastSkip()) {
            tvCorrectRevise.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStudentName(CharSequence name) {
        tvName.setText(name);
    }

    @Override
    public void setSaveNum(int correctedNum) {
        // For example 3 becomes "上传 3".
        tvSave.setText(String.format(Locale.getDefault(), "上传 %d", correctedNum));
    }

    @Override
    public void setScore(CharSequence score, boolean show) {
        // With proof mode 0 only the text changes and visibility is left alone. Otherwise show
        // controls visibility; INVISIBLE keeps the layout space.
        if (presenter.getIsNeedProof() == 0) {
            tvScore.setText(score);
        } else if (show) {
            tvScore.setText(score);
            tvScore.setVisibility(View.VISIBLE);
        } else {
            tvScore.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setHeadnote(String headnote) {
        // mpView is null after onCloseActivity(true), so late calls are ignored.
        if (mpView == null) {
            return;
        }
        mpView.setOpenView(ivExtend).setStroke(headnote).autoShow();
    }

    @Override
    public void setListData(String scoreType, List<ItemEntity> list) {
        // The adapter is rebuilt when a close has nulled it. replaceAll also takes the presenter's
        // question amend maps.
        if (adapter == null) {
            initListAdapter();
        }
        adapter.replaceAll(scoreType, list, presenter.getQuestionAmendMaps());
        if (presenter != null && !TextUtils.isEmpty(presenter.getWorkId())) {
            adapter.showHandWrite(ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId())));
        }
        // In fast-skip mode the list jumps to the item for questionNum, placed at the top with
        // offset 0.
        if (isFastSkip) {
            int position = adapter.getPosition(questionNum);
            LinearLayoutManager manager = (LinearLayoutManager) rvContent.getLayoutManager();
            manager.scrollToPositionWithOffset(position, 0);
        }
        //判断是否ipad，修改布局
        ScaleUtils.scaleTopic(getResources().getConfiguration(), rvContent);
    }

    @Override
    public void showSubmitTopicScoreTipDialog(final Context context, final String tipScore, final boolean isShowReviseBtn) {
        // An empty tip shows nothing. On confirm this screen closes with a full release before the
        // revise screen opens using the given context.
        if (TextUtils.isEmpty(tipScore)) {
            return;
        }
        CommonUtil.showPostiveTipDialog(this, R.string.dialog_tip, tipScore, R.string.ok_i_know, R.color.green_light, isShowReviseBtn,
                new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        onCloseActivity(true);
                        if (presenter != null) {
                            presenter.toSinglePersonCorrectRevise(context);
                        }
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores marks whenever the screen leaves the foreground.
        saveData();
    }

    private void saveData() {
        // Nothing is saved while the list is empty. The headnote is saved first, then the
        // adapter's items, and the pen toolbar is then reset to its default tool.
        if (rvContent == null || adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        if (presenter != null && mpView != null) {
            presenter.saveHeadnote(mpView.getStroke());
        }
        adapter.saveData();
        if (paintsView != null) {
            paintsView.onResetDefault();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (adapter == null || presenter == null) {
            return;
        }
        // Lecture ids for this work are loaded, adjusted by the event, saved back, and used to
        // refresh the remembered topic's item. A delete event removes its question ids. An add
        // event appends them and asks the presenter to reload lecture info. A null event, or one
        // without a lecture bean, saves the list unchanged and still refreshes.
        List<String> existsLectureIds = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
        if (event != null && event.getLectureBean() != null) {
            if (event.isDelete()) {
                if (!Utils.isListEmpty(existsLectureIds) && !Utils.isListEmpty(event.getQuestionIds())) {
                    existsLectureIds.removeAll(event.getQuestionIds());
                }
            } else if (!Utils.isListEmpty(event.getQuestionIds())) {
                existsLectureIds.addAll(event.getQuestionIds());
                //刷新讲座接口
                presenter.getWorkLectureInfos(presenter.getWorkId());
            }
        }
        CommonUtil.saveExistsLectureIds(presenter.getWorkId(), existsLectureIds);
        adapter.onRefreshItemData(mCurrentTopicId, existsLectureIds);
        mCurrentTopicId = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        ProgressLoadingViewHelper progressLoadingViewHelper = getProgressLoadingView();
        if (progressLoadingViewHelper != null) {
            // The upload progress cannot be cancelled by the user. A null event shows an empty
            // message.
            progressLoadingViewHelper.setCancelable(false);
        }
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    @Override
    public void onCloseActivity(boolean isReviseClose) {
        // With true, the drawing views are released and the fields are nulled, so later callbacks
        // and onDestroy skip them. In fast-skip mode RESULT_OK is set so the caller learns this
        // screen finished normally.
        if (isReviseClose) {
            if (paintsView != null) {
                paintsView.release();
            }
            if (mpView != null) {
                mpView.release();
            }
            if (adapter != null) {
                adapter.setGeometryViewListener(null);
            }
            mpView = null;
            adapter = null;
            paintsView = null;
        }
        if (presenter != null) {
            if (presenter.isFastSkip()) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void updateView(boolean isFastSkip, String studentName, String questionNum) {
        this.isFastSkip = isFastSkip;
        this.questionNum = questionNum;
        // Fast-skip mode hides previous/next as INVISIBLE, keeping the layout space, and hides
        // revise and upload as GONE.
        if (isFastSkip) {
            tvCorrectRevise.setVisibility(View.GONE);
            tvPre.setVisibility(View.INVISIBLE);
            tvNext.setVisibility(View.INVISIBLE);
            tvSave.setVisibility(View.GONE);
            tvName.setText(studentName);
        } else {
            tvCorrectRevise.setVisibility(View.VISIBLE);
            tvPre.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
            tvName.setText(studentName);
        }
    }

    @Override
    protected void onStop() {
        // The player is hidden before the base class stops the activity.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields already nulled by onCloseActivity(true) are skipped here, so the views are not
        // released twice.
        if (mLectureRecordHelper != null) {
            mLectureRecordHelper.unregisterReceiver();
        }
        if (adapter != null) {
            adapter.setGeometryViewListener(null);
        }
        adapter = null;
        if (paintsView != null) {
            paintsView.release();
        }
        if (mpView != null) {
            mpView.release();
        }
    }

    @Override
    public void onDrawTypeChange(int position, DrawType drawType, Boolean isClear, float... values) {
        // Passes the chosen tool, its toolbar position and any extra values to every list item
        // through the adapter.
        if (adapter != null) {
            adapter.setPaintTools(drawType, position, values);
        }
    }

    @Override
    public void onClickMoreMenu(final String topicId, int menuId) {
        // Menu ids: 1 saves the topic into catalogs chosen in a dialog, 2 adds it to the catalog
        // remembered from the menu click, 3 reports an error, 6 saves it to the album, 7 and 8
        // grow or shrink the answer area, 9 changes the choice answer after saving marks. Other
        // ids do nothing.
        switch (menuId) {
            case 1://收藏
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(final List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] message) {
                        requestFailed(message);
                    }
                });
                break;
            case 2:
                presenter.addTopicCollects(mCatalogId, topicId);
                break;
            case 3:
                CommonUtil.showSendError(topicId, this);
                break;
            case 6:
                new TopicSaveToAlbumManager(this).showSaveToAlbumDialog(topicId);
                break;
            case 7://扩大答题区域
                handleArea(true, topicId);
                break;
            case 8://缩小答题区域
                handleArea(false, topicId);
                break;
            case 9://改答案
                saveData();
                showChangeChoiceAnswerDialog(topicId);
                break;
            default:
                break;
        }

    }

    /**
     * 显示修改答案弹窗
     */
    private void showChangeChoiceAnswerDialog(String topicId) {
        // Looks up the item at the topic's adapter position. The dialog opens only for a
        // WorkTopicBean whose own question id equals topicId, and only when answers exist.
        List<ItemEntity> dataItems = adapter.getDataList();
        ItemEntity itemEntity = dataItems.get(adapter.getPosition(topicId));
        if (itemEntity == null || !(itemEntity.data instanceof WorkTopicBean)) {
            return;
        }
        WorkTopicBean workTopicBean = (WorkTopicBean) itemEntity.data;
        ResourceBean resourceBean = workTopicBean.getResourceBean();
        if (resourceBean == null) {
            return;
        }
        QuestionPoolContentInfo questionInfo = resourceBean.getmQuestionInfo();
        if (questionInfo == null) {
            return;
        }
        //如果题是打包题。topicId对应的resourceBean不是自己（大题），那么拿不到totalscores
        ResourceBean question = null;
        if (TextUtils.equals(questionInfo.getQuestionId(), topicId)) {
            question = resourceBean;
        }
        if (question == null) {
            return;
        }
        Long totalScores = questionInfo.getTotalScores();
        ArrayList<QuestionAnswer> questionAnswers = resourceBean.getmQuestionAnswers();
        // Any locally recorded changed answer for this work and topic wins over the original
        // answers.
        ChoiceAnswerRecordBean record = DBUtil.getChoiceAnswerFunction().
                queryBuilder()
                .where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
                        ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId))
                .unique();
        if (Utils.isListEmpty(questionAnswers)) {
            return;
        }
        List<String> answerList = new ArrayList<>();
        if (record != null) {
            // A stored "A,C" becomes the list [A, C].
            Collections.addAll(answerList, TextUtils.split(record.getAnswers(), ","));
        } else {
            for (QuestionAnswer answer : questionAnswers) {
                answerList.add(answer.getAnswerContent());
            }
        }
        // The option count is taken from the first answer. The chosen answer goes to the presenter
        // along with the topic's total score.
        ChoiceAnswerChangeDialog changeChoiceAnswerDialog
                = ChoiceAnswerChangeDialog.newInstance(topicId
                , questionAnswers.get(0).getOptionNum()
                , answerList);
        changeChoiceAnswerDialog.setCallBack(correctAnswer -> {
            if (presenter != null) {
                presenter.requestChangeChoiceAnswer(topicId, totalScores, correctAnswer);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 处理答题区域
     *
     * @param isAdd   增加或者减少
     */
    private void handleArea(boolean isAdd, String topicId) {
        // Posted so it runs after pending layout. If the item is off screen, no view is found and
        // nothing changes.
        rvContent.post(() -> {
            int position = adapter.getPosition(topicId);
            View view = rvContent.getLayoutManager().findViewByPosition(position);
            if (view == null) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = rvContent.getChildViewHolder(view);
            if (viewHolder == null || !(viewHolder instanceof WorkTopicHolder)) {
                return;
            }
            WorkTopicHolder holder = (WorkTopicHolder) viewHolder;
            QTQuestionView questionView = holder.itemView.findViewById(R.id.qt_topic);
            if (questionView == null) {
                return;
            }
            if (isAdd) {
                questionView.addStemAreaHandwriting();
            } else {
                questionView.subtractStemAreaHandwriting();
            }
            // After resizing, the item is made focusable, including in touch mode.
            holder.itemView.setFocusable(true);
            holder.itemView.setFocusableInTouchMode(true);
        });
    }

    @Override
    public void onBackPressed() {
        onCloseActivity(false);
    }

    @Override
    public void scrollToNoCorrect(final List<String> list) {
        // Scrolls to the first topic whose id is in the list. If none matches, position stays 0
        // and the list goes to the top.
        if (rvContent != null) {
            rvContent.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter == null) {
                        return;
                    }
                    int position = 0;
                    List<ItemEntity> dataList = adapter.getDataList();
                    if (!Utils.isListEmpty(dataList)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            ItemEntity itemEntity = dataList.get(i);
                            if (itemEntity.data instanceof WorkTopicBean) {
                                WorkTopicBean bean = (WorkTopicBean) itemEntity.data;
                                String topicId = bean.getTopicId();
                                if (list.contains(topicId)) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                    }
                    LinearLayoutManager manager = (LinearLayoutManager) rvContent.getLayoutManager();
                    manager.scrollToPositionWithOffset(position, 0);
                }
            });
        }
    }

    @Override
    public void isExistWriteScore(boolean isExistWriteScore) {
        // With hand-score items and a recognition editor, the toggle is enabled and its stored
        // state is restored. Otherwise it shows a disabled icon, with a toast only when the editor
        // is missing. The row is visible in both cases.
        if (isExistWriteScore && RecognitionUtils.getRecognitionEditor() != null) {
            if (presenter != null && !TextUtils.isEmpty(presenter.getWorkId())) {
                isHandWrite = ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId()));
                ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_write_score_guanbi_2 : R.mipmap.ic_write_score_guanbi);
                tvChangeHand.setTextColor(ContextCompat.getColor(this, isHandWrite ? R.color.color_ffffff : R.color.alpha_80_ffffff));
            }
            ivChangeHand.setEnabled(true);
            llChangeHand.setVisibility(View.VISIBLE);
        } else {
            if (RecognitionUtils.getRecognitionEditor() == null) {
                ToastHelper.showShort("手写打分未激活");
            }
            ivChangeHand.setImageResource(R.mipmap.ic_enable_write_score);
            ivChangeHand.setEnabled(false);
            tvChangeHand.setTextColor(ContextCompat.getColor(this, R.color.alpha_60_ffffff));
            llChangeHand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改完答案后，本地也改一下，不再访问接口了
     */
    @Override
    public void changeLocalAnswerInfo(String topicId, List<String> list) {
        // Local data is updated through the presenter instead of reloading from the server. A null
        // item just hides the progress.
        List<ItemEntity> dataItems = adapter.getDataList();
        int position = adapter.getPosition(topicId);
        ItemEntity itemEntity = dataItems.get(position);
        if (itemEntity == null) {
            hideProgress();
            return;
        }
        WorkTopicBean workTopicBean = (WorkTopicBean) itemEntity.data;
        presenter.handleChangeData(position, workTopicBean, topicId, list);
    }

    @Override
    public void refreshItem(int position) {
        // Posted to the UI thread, so callers may be on a background thread. It is skipped once
        // the adapter is nulled.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    private String getKey(String workId) {
        // For work id "42" the key is "hand_status42".
        return "hand_status" + workId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The list is always rescaled. The headnote pad is rescaled only while the extend icon is
        // INVISIBLE.
        ScaleUtils.scaleTopic(newConfig, rvContent);
        if (ivExtend.getVisibility() == View.INVISIBLE) {
            ScaleUtils.scaleTopic(newConfig, mpView);
        }
    }

    @Override
    public void setRedoInfo(boolean hasRedoTime) {
        // Shows the redo icon only when the presenter reports redo time.
        ivRedo.setVisibility(hasRedoTime ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key code 718 is handled, and only while the pen toolbar is visible. Two ACTION_DOWN
        // events within 500 ms switch to the next tool: downs at 1000 and 1300 trigger it, while
        // downs at 1000 and 1600 only record the time. Every ACTION_DOWN of that key is consumed;
        // other actions go to the base class.
        if (paintsView != null && paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718) {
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

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_person_correct;
    }
}
