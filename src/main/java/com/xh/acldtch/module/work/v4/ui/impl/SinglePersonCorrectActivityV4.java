/*
 * Runs the screen where a teacher marks one student's answers, one question per list item. The
 * list data, score, name and upload count come from SinglePersonCorrectPresenterV4 through the
 * ISinglePersonCorrectViewV4 callbacks. User actions such as previous/next, upload, item menus,
 * media and choice-answer edits go back to the presenter. A PaintsView pen palette sends its tool
 * changes to the list adapter. On each orientation change the palette moves between paintLayout
 * (portrait) and correctWidget (landscape). EventBus events refresh lecture marks, show or hide
 * progress and reload data, and closing always returns RESULT_OK with a "data_change" flag.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.image.ResourceCenterLocalActivity;
import com.xh.acldlib.image.ReviewImageAct;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.HideProgressEvent;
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
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.lecture.LectureRecordHelper;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.v4.adapter.SinglePersonCorrectAdapterV4;
import com.xh.acldtch.module.work.v4.adapter.holder.SinglePersonCorrectQuestionHolder;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.listener.CorrectAppbarListener;
import com.xh.acldtch.module.work.v4.listener.ItemListener;
import com.xh.acldtch.module.work.v4.presenter.impl.SinglePersonCorrectPresenterV4;
import com.xh.acldtch.module.work.v4.ui.ISinglePersonCorrectViewV4;
import com.xh.acldtch.module.work.v4.utils.CorrectUIUtils;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.v4.widget.MpView;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.utils.RecognitionUtils;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.dialogs.BaseTipDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.api.view.SinglePersonCorrectQuestionView;
import com.pribelio.widget.question.scene.OnSceneListener;
import com.pribelio.widget.question.scene.bean.YzyReviseStateViewBean;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 批改 V4 界面
 */
public class SinglePersonCorrectActivityV4 extends BaseActivity<ISinglePersonCorrectViewV4, SinglePersonCorrectPresenterV4>
    implements ISinglePersonCorrectViewV4, PaintsView.OnDrawTypeChangeListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback {

    /**
     * ButterKnife binds these views from activity_single_person_correct_v4. tvPre and tvNext only
     * forward to the presenter's onPre/onNext after hiding the audio player.
     */
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_correct_revise)
    TextView tvCorrectRevise;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_extend)
    ImageView ivExtend;
    @BindView(R.id.iv_redo)
    ImageView ivRedo;


    /**
     * While mpLayout is INVISIBLE, mpView is rescaled together with the list in initOreition,
     * onBindMpData and onConfigurationChanged.
     */
    @BindView(R.id.singlePersonMpLayout)
    FrameLayout mpLayout;
    @BindView(R.id.mp_view)
    MpView mpView;
    @BindView(R.id.paint_layout)
    FrameLayout paintLayout;
    /**
     * The pen palette. Tool changes reach the adapter through onDrawTypeChange. In landscape
     * initOreition hands it to correctWidget, and in portrait it lives in paintLayout.
     */
    @BindView(R.id.paints_view)
    PaintsView paintsView;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolLayout;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    /**
     * Visible only in landscape; initOreition sets it to GONE in portrait.
     */
    @BindView(R.id.single_person_correctWidget)
    CorrectWidget correctWidget;

    /**
     * Intent extra keys for whoever launches this screen; initPresenter passes the launching
     * intent to the presenter.
     */
    public static final String KEY_CLICK_WORK_ID = "KEY_CLICK_WORK_ID";
    public static final String KEY_CLICK_STUDENT_USER_ID = "KEY_CLICK_STUDENT_USER_ID";
    public static final String KEY_CLICK_STU_NAME = "KEY_CLICK_STU_NAME";
    public static final String KEY_QUETSION_NUMBER = "KEY_QUESTION_NUMBER";

    public static final String KEY_IS_STATISC = "KEY_IS_STATISC";
    public static final String KEY_IS_NEED_PROOF = "KEY_IS_NEED_PROOF";
    public static final String KEY_HAS_APPLICANT_TEACHER = "KEY_HAS_APPLICANT_TEACHER";
    public static final String KEY_STATISTIC_IDS_CORRECT_REVISE = "KEY_STATISTIC_IDS_CORRECT_REVISE";
    public static final String KEY_STATISTIC_IDS_CORRECT = "KEY_STATISTIC_IDS_CORRECT";
    public static final String KEY_STATISTIC_ID = "KEY_STATISTIC_ID";
    public static final String KEY_IS_FASTSKIP = "KEY_IS_FASTSKIP";
    public static final String KEY_IS_EXAM = "KET_IS_EXAM";
     /**
      * Copy of the flag last passed to updateView; the visibility checks in this class ask
      * presenter.isFastSkip() instead.
      */
     private boolean  isFastSkip;
    private static final String TAG = SinglePersonCorrectActivityV4.class.getSimpleName();
    /**
     * Request code for ResourceCenterLocalActivity, matched in onActivityResult.
     */
    public static final int TOLINK = 100;
    private SinglePersonCorrectAdapterV4 adapter;
    /**
     * Catalog id captured when an item's more-menu opens; the collect action (type 2) uses it.
     */
    private String mCatalogId = "";
    /**
     * Topic last touched by play, record or menu. onActivityResult mounts the picked lecture on
     * it, and refreshListAdapter refreshes that item and then resets the field to null.
     */
    private String mCurrentTopicId = null;
    /**
     * Created in initView; its receiver is unregistered in onDestroy.
     */
    private LectureRecordHelper mLectureRecordHelper = null;

    private boolean isPortrait = false;

    /**
     * True from the moment a video dialog is opened until that dialog's dismiss listener runs.
     * While it is set, initOreition returns before changing any layout.
     */
    private boolean isClickPlay = false;

    private QuestionMoreMenuPopu mMoreMenuPopu = null;

    private String questionNum = "";//当前题号

    /**
     * Set when a proofread value changes, and reported to the caller as "data_change" by
     * onCloseActivity.
     */
    private boolean isDataChange = false;

    @BindView(R.id.tv_change_hand)
    TextView tvChangeHand;

    @BindView(R.id.iv_change_hand)
    ImageView ivChangeHand;

    @BindView(R.id.ll_change_hand)
    LinearLayout llChangeHand;
    private CorrectAppbarListener correctAppbarListener;

    @Override
    public SinglePersonCorrectPresenterV4 initPresenter() {
        // The presenter gets this activity as its view and the launching intent as its input.
        return new SinglePersonCorrectPresenterV4(this, getIntent());
    }

    /**
     * Read per work from the key "key_is_hide_answer_by_<workId>".
     */
    private boolean isHideAnswer = false;

    /**
     * Hand-write scoring switch, persisted per work under getKey(workId) so it survives reopening
     * the same work.
     */
    private boolean isHandWrite = false;

    @Override
    public void initView() {
        // Order matters here. isHideAnswer must be read before initListAdapter, which passes it to
        // the adapter. The adapter exists before presenter.initData starts delivering data.
        super.initView();
        // A config flag chooses whether the proofread layout sits bottom-right or top-right.
        if (ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)) {
            QTConfiguration.setCorrectProofreadLayoutBottomRight();
        } else {
            QTConfiguration.setCorrectProofreadLayoutTopRight();
        }
        QTConfiguration.setStemHwBgAlpha(0.2f);
        mLectureRecordHelper = new LectureRecordHelper(this);
        // Pen colour and thickness are restored from the "pen_params" preferences. They default to
        // the color_ed2424 colour and the dp2_5 size. onResume repeats the same read.
        paintsView.setParams(SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
        paintsView.setHandWritingView(mpView.getWritingView());
        paintsView.addOnDrawTypeChangeListener(this);
        RecyclerViewUtils.configVertical(rvContent);
        isHideAnswer = ConstConfigHelper.getBooleanValue(String.format("key_is_hide_answer_by_%s", presenter.getWorkId()));
        initListAdapter();
        // isFirst=true scales the list now and skips restorePaints, since paintLayout still holds
        // the palette from the layout file.
        initOreition(getResources().getConfiguration(), true);
        setFillScreen(true);
        if (null !=presenter){
            presenter.initData();
            if (!TextUtils.isEmpty(presenter.getWorkId())) {
                // The initial icon pair here differs from the pair used by the toggle and by
                // isExistWriteScore, which replaces it once the presenter reports.
                isHandWrite = ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId()));
                ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_shouxiedafen : R.mipmap.ic_gaiduicuo);
            }
        }
        correctAppbarListener = CorrectAppbarListener.Companion.newInstance(appBarLayout);
    }

    private void initOreition(Configuration newConfig, boolean isFirst) {
        // During video playback rotation changes nothing here; onConfigurationChanged still
        // rescales before calling in.
        if (isClickPlay) {
            return;
        }
        if (isFirst) {
            ScaleUtils.scaleTopic(newConfig, rvContent);
            if (mpLayout.getVisibility() == View.INVISIBLE) {
                ScaleUtils.scaleTopic(newConfig, mpView);
            }
        }
        // Portrait is detected from the configuration; any other orientation takes the landscape
        // branch.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        changeStatus(isPortrait);
        CorrectUIUtils.INSTANCE.updateLayoutParams(isPortrait, toolLayout.getLayoutParams());
        if (isPortrait) {
            correctWidget.setVisibility(View.GONE);
            // On a later rotation back to portrait, correctWidget puts the palette back into
            // paintLayout, but only when paintLayout is empty, so it is never added twice.
            if (!isFirst) {
                if (paintLayout.getChildCount() == 0) {
                    correctWidget.restorePaints(paintLayout);
                }
            }
        } else {
            // Landscape clears paintLayout first so paintsView has no parent when correctWidget
            // takes it.
            correctWidget.setVisibility(View.VISIBLE);
            correctWidget.setSceneType(7);
            paintLayout.removeAllViews();
            correctWidget.addPaints(paintsView);
        }
    }

    private void initListAdapter() {
        // The adapter is keyed to the presenter's work id and mode and receives every item
        // callback built in getAdapterListener.
        adapter = new SinglePersonCorrectAdapterV4(presenter.getWorkId(), presenter.getWorkMode(), getAdapterListener());
        adapter.hideTopicAnswer(isHideAnswer);
        adapter.setGeometryViewListener(paintsView);
        rvContent.setAdapter(adapter);
    }

    private ItemListener getAdapterListener() {
        // Builds every item callback. Most of them first hide the shared AccessoryPlayer, so at
        // most one audio player is on screen.
        return new ItemListener()
                .setOnListeningTimeClickListener(questionId -> {
                    closeListeningPlayer();
                    // A one-id set restricts the topic query to this question for the current
                    // student's work. The dialog appears only if both the topic and the student
                    // work are found.
                    Set<String> mCurReportIds = new HashSet<>();
                    mCurReportIds.add(questionId);
                    List<TopicV1> listTopicInfos = DBUtils.queryTopics(presenter.getStudentWorkId(), mCurReportIds);
                    StudentWorkV1 studentWorkEntity = DBUtils.queryStudentWork(presenter.getStudentWorkId());
                    if (!Utils.isListEmpty(listTopicInfos) && null != studentWorkEntity) {
                        CommonUtil.showListeningPlayTimeDialog(this, listTopicInfos.get(0).getListenTime(),
                                studentWorkEntity.getStudentName());
                    }
                })
                .setOnPlayVideoListener((topicId, worksEntities) -> {
                    // Repeated fast taps are ignored, so only one play dialog opens.
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    // Set before the dialog opens, so a rotation while it is showing skips the
                    // relayout.
                    isClickPlay = true;
                    closeListeningPlayer();
                    mCurrentTopicId = topicId;

                    BaseDialog dialog = CommonUtil.showPlayDialog(this, worksEntities, false, true, presenter.getWorkId());
                    // 延迟 50 毫秒后再给弹窗设置关闭监听
                    paintsView.postDelayed(() -> {
                        Dialog dialog1 = dialog.getDialog();
                        if (null != dialog1) {
                            dialog1.setOnDismissListener(dialog2 -> {
                                isClickPlay = false;
                            });
                        }
                    }, 50);
                })
                .setOnRecordListener((topicId, parentId, view) -> {
                    mCurrentTopicId = topicId;
                    LectureQuestionPopup popup = new LectureQuestionPopup(this);
                    // Index 0 opens the CWP maker for this topic. Any other index opens the local
                    // resource picker for result TOLINK, and onActivityResult mounts its choice on
                    // mCurrentTopicId. The block returns null because it is a Kotlin
                    // Unit-returning lambda.
                    popup.setBlock(index -> {
                        if (index == 0) {
                            RouteManager.toCwpMaker(this, topicId, parentId, null);
                        } else { //链接
                            Intent intent = new Intent(SinglePersonCorrectActivityV4.this, ResourceCenterLocalActivity.class);
                            startActivityForResult(intent, TOLINK);
                        }
                        return null;
                    });
                    popup.show(view);
                })
                .setOnShowExplainListener(explain -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();
                    CommonUtil.showExplanatDialog(this, explain);
                })
                .setOnListeningClickListener((questionId, mAccessory, flag) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();
                    // The player is a shared singleton, so it is reset before it is set up for
                    // this work and question. It saves progress and uses the presenter's play
                    // speed.
                    AccessoryPlayer.getInstance().reset()
                            .initContext(this)
                            .initView()
                            .setIsFromTiku(false)
                            .setParams(presenter.getWorkId(), questionId)
                            .setProgressSavable()
                            .setAccessoryUrl(mAccessory)
                            .setPlayMultiple(presenter.getPlaySpeed(), getSupportFragmentManager())
                            .show();
                })
                .setOnEnlargeClickListener((topicId, view, worksEntity, selectedAnswer) -> {
                    if (OnClickHelper.isFastDoubleClick())
                        return;
                    closeListeningPlayer();
                    toEnlargeTopicAct(view, worksEntity, selectedAnswer);
                })
                .setOnMenuClickListener((topicId, view, type, catalogId) -> {
                    closeListeningPlayer();
                    // Both ids are stored before the popup opens, because onClickMoreMenu receives
                    // only the topic id and a type.
                    mCatalogId = catalogId;
                    mCurrentTopicId = topicId;
                    showPopMenu(topicId, view);
                })
                .setOnProofChangeListener(proofId -> {
                    // Marks the result as changed for the caller, then asks the presenter to
                    // recompute the score.
                    isDataChange = true;
                    presenter.onRefreshScore();
                })
                .setOnSceneListener(new OnSceneListener() {
                    @Override
                    public void onExpandOrCollapseStateChanged(String questionId, boolean isOpen) {
                    }

                    @Override
                    public void onReviseStateStyleView(String tag, YzyReviseStateViewBean viewBean) {
                    }

                    @Override
                    public void onClickReviewImage(int position, List<String> imageList) {
                        ReviewImageAct.Companion.toReviewImage(SinglePersonCorrectActivityV4.this, position, imageList);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the TOLINK picker is handled. The picked lecture comes
        // back as the serializable extra "ITEM", and a null item is ignored.
        if (resultCode == RESULT_OK && requestCode == TOLINK) {
            LectureResponseDTO item = (LectureResponseDTO) data.getSerializableExtra("ITEM");
            if (item != null) {
                presenter.mount(mCurrentTopicId, item);
            }
        }
    }

    /**
     * 更多弹窗
     */
    private void showPopMenu(String topicId, View view) {
        // The popup is built once and retargeted afterwards. Save/delete is always hidden.
        // Change-answer shows only for choice topics, and report shows only for parent topics,
        // both as the presenter decides.
        if (!TextUtils.isEmpty(topicId) && null != view) {
            if (null == mMoreMenuPopu) {
                mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
            } else {
                mMoreMenuPopu.setTopicId(topicId);
                mMoreMenuPopu.setOnClickMoreMenuCallback(this);
            }
            mMoreMenuPopu.showQuestionArea(true);
            mMoreMenuPopu.setShowSaveOrDel(false);
            mMoreMenuPopu.setShowChangeAnswer(presenter.isChoiceByTopicId(topicId));
            mMoreMenuPopu.setShowReport(presenter.isParentTopId(topicId));
            mMoreMenuPopu.show(view);
        }
    }

    @Override
    public void onClickMoreMenu(final String topicId, int type) {
        // Type codes come from QuestionMoreMenuPopu. Codes not listed here, such as 4 or 5, do
        // nothing.
        switch (type) {
            case 1: // 存试题 - 弹窗选择存哪里
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] errors) {
                        requestFailed(errors);
                    }
                });
                break;
            case 2: // 收藏
                // Uses the catalog id captured in the menu callback, so it belongs to the item
                // whose menu was opened.
                presenter.addTopicCollects(mCatalogId, topicId);
                break;
            case 3: // 报错
                CommonUtil.showSendError(topicId, SinglePersonCorrectActivityV4.this);
                break;
            case 6: // 保存到相册
                TopicSaveToAlbumManager manager = new TopicSaveToAlbumManager(this);
                manager.showSaveToAlbumDialog(topicId);
                break;
            case 7: // 增加手写区域
                // 7 adds stem handwriting area and 8 removes it; see handleArea.
                handleArea(true, topicId);
                break;
            case 8: // 减少手写区域
                handleArea(false, topicId);
                break;
            case 9: // 修改选择题答案
                showChangeChoiceAnswerDialog(topicId);
                break;
        }
    }

    private void showChangeChoiceAnswerDialog(String topicId) {
        // Walks from topic id to adapter position, item, ItemData and question info. Each missing
        // link ends the method quietly without a dialog.
        List<ItemEntity> dataList = adapter.getDataList();
        int position = adapter.getPosition(topicId);
        if (position < 0) {
            return;
        }

        ItemEntity itemEntity = dataList.get(position);
        if (itemEntity == null) {
            return;
        }
        if (!(itemEntity.data instanceof ItemData)) {
            return;
        }
        ResourceBean info = ((ItemData) itemEntity.data).getInfo();
        QuestionPoolContentInfo questionInfo = info.getmQuestionInfo();
        if (null == questionInfo) {
            return;
        }
        // If the item found by position holds a different question, info is nulled so the next
        // check returns.
        if (!TextUtils.equals(questionInfo.getQuestionId(), topicId)) {
            info = null;
        }
        if (null == info) {
            return;
        }
        Long scoreL = questionInfo.getTotalScores();

        ArrayList<QuestionAnswer> answers = info.getmQuestionAnswers();

        // Looks for a locally saved answer record for this work and topic. unique() yields the
        // single match or null.
        ChoiceAnswerRecordBean bean = DBUtil.getChoiceAnswerFunction().queryBuilder()
                .where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
                        ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId))
                .unique();
        if (Utils.isListEmpty(answers)) {
            return;
        }
        List<String> mOptions = new ArrayList<>();
        // A saved record wins. Its comma-joined answers, for example "A,C", become ["A","C"].
        // Without a record, each answer content from the question is used.
        if (null != bean) {
            Collections.addAll(mOptions, TextUtils.split(bean.getAnswers(), ","));
        } else {
            for (QuestionAnswer entity : answers) {
                mOptions.add(entity.getAnswerContent());
            }
        }

        // The option count comes from the first answer entry. The chosen strings go to the
        // presenter together with the question's total score.
        ChoiceAnswerChangeDialog.newInstance(topicId, answers.get(0).getOptionNum(), mOptions)
                .setCallBack(strings -> {
                    if (null == presenter) {
                        return;
                    }
                    presenter.requestChangeChoiceAnswer(topicId, scoreL, strings);
                })
                .show(getSupportFragmentManager());
    }

    private void closeListeningPlayer() {
        // Hides the shared AccessoryPlayer singleton.
        AccessoryPlayer.getInstance().hide();
    }

    private void toEnlargeTopicAct(QTQuestionView view, String questionId, String selectedAnswer) {
        // The second argument is whatever the enlarge callback passes as its worksEntity. The
        // enlarged screen opens only when the stem text at size 32 is non-empty. Any exception is
        // logged, shown as a toast and written to the exception log, without crashing.
        try {
            if (!TextUtils.isEmpty(view.getStemBuilder(32, true))) {
                RouteManager.toEnlargeTopicActivity(this, view.getQuestion(), questionId, selectedAnswer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("V4 题目信息有误", e);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_pre, R.id.tv_next,
            R.id.tv_correct_revise, R.id.tv_save, R.id.ll_change_hand})
    public void onViewClicked(View view) {
        // Clicks on the back, previous, next, revise, upload and hand-write views all land here.
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes without releasing views, the same as onBackPressed.
                onCloseActivity(false);
                break;
            case R.id.tv_pre:
                closeListeningPlayer();
                if (null != presenter) {
                    presenter.onPre();
                }
                break;
            case R.id.tv_next:
                closeListeningPlayer();
                if (null != presenter) {
                    presenter.onNext();
                }
                break;
            case R.id.tv_correct_revise:
                closeListeningPlayer();
                // Confirm uploads with this activity as context. Cancel asks the presenter to open
                // the revise screen and then closes this one, releasing its views.
                CommonUtil.showTipDialog(SinglePersonCorrectActivityV4.this, R.string.upload_work, R.string.question_upload_work,
                        R.string.upload_right_now, 0, R.string.not_upload, 0, new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                if (null != presenter) {
                                    presenter.submit(SinglePersonCorrectActivityV4.this);
                                }
                            }

                            @Override
                            public void onClickCancel() {
                                if (null != presenter) {
                                    presenter.toSinglePersonCorrectRevise(SinglePersonCorrectActivityV4.this);
                                    onCloseActivity(true);
                                }
                            }
                        });
                break;
            case R.id.tv_save:
                closeListeningPlayer();
                if (null != presenter) {
                    // isNeedProof 0 or 2 submits straight away with a null context. Any other
                    // value first asks the presenter for correction info.
                    int isNeedProof = presenter.getIsNeedProof();
                    if (isNeedProof == 0 || isNeedProof == 2) {
                        presenter.submit(null);
                    } else {
                        presenter.getCorrectInfo();
                    }
                }
                break;
            case R.id.ll_change_hand:
                // A disabled icon means isExistWriteScore(false) ran, so the tap only shows a
                // toast.
                if (!ivChangeHand.isEnabled()) {
                    ToastHelper.showShort("只有手写题支持打分");
                    return;
                }
                // Hand-write scoring needs a recognition editor. Without one, a toast is shown and
                // the state is left unchanged.
                if (null == RecognitionUtils.getRecognitionEditor()) {
                    ToastHelper.showShort("手写打分未激活");
                    return;
                }

                if (adapter != null) {
                    // Flips the switch, stores it per work, updates the icon and text colour, and
                    // tells the adapter. The step is skipped if onCloseActivity has already
                    // cleared the adapter.
                    isHandWrite = !isHandWrite;
                    ConstConfigHelper.putValue(getKey(presenter.getWorkId()), isHandWrite);
                    ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_write_score_guanbi_2 : R.mipmap.ic_write_score_guanbi);
                    tvChangeHand.setTextColor(ContextCompat.getColor(SinglePersonCorrectActivityV4.this, isHandWrite ? R.color.color_ffffff : R.color.alpha_80_ffffff));
                    adapter.showHandWrite(isHandWrite);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showSubmitDialog(int correctStudentCount, int needCorrectStudentCount, final List<Long> noCorrectList, final LongSparseArray<StudentWorkStatistic> statisticsArray, final LongSparseArray<List<ResultV1>> noCorrectMap) {
        // The first placeholder gets correctStudentCount and the second gets
        // needCorrectStudentCount. The dialog is posted with runOnUiThread so the presenter may
        // call this method from any thread.
        final String message = String.format("已批改%s人，其中%s人未改完，继续批改？",
                correctStudentCount, needCorrectStudentCount);
        runOnUiThread(() -> {
            BaseTipDialog.newInstance(SinglePersonCorrectActivityV4.this)
                    .setMainBodyTextString(message)
                    .setTitleNameId(R.string.upload)
                    .setPostiveTextId(R.string.continue_judge)
                    .setPositiveButtonTextColor(R.color.green_light)
                    .setNegativeTextId(R.string.force_upload)
                    .setNegativeButtonTextColor(R.color.gray3)
                    .setShowType(correctStudentCount == needCorrectStudentCount ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW)
                    .setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm() {
                            // Continue jumps to the unmarked items, and the cancel button (force
                            // upload) submits with a null context.
                            presenter.skipToNoCorrect(noCorrectList, statisticsArray, noCorrectMap);
                        }

                        @Override
                        public void onClickCancel() {
                            presenter.submit(null);
                        }
                    }).showDialog();
        });
    }

    @Override
    public void setCorrectReviseVisibility(int visibility) {
        // The requested visibility is applied first, then overridden to GONE in fast-skip mode.
        tvCorrectRevise.setVisibility(visibility);
        if (null != presenter) {
            if (presenter.isFastSkip()) {
                tvCorrectRevise.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setStudentName(CharSequence studentName) {
        tvName.setText(studentName);
    }

    @Override
    public void setSaveNum(int num) {
        // For example, num 3 shows "上传 3", using the device locale's number format.
        tvSave.setText(String.format(Locale.getDefault(), "上传 %d", num));
    }

    @Override
    public void setScore(CharSequence score, boolean isShow) {
        // Without proofreading, the text is always updated and visibility is left as it is. With
        // proofreading, isShow decides between showing the new text and hiding the score while
        // keeping its space.
        if (presenter.getIsNeedProof() == 0) {
            tvScore.setText(score);
        } else {
            if (isShow) {
                tvScore.setText(score);
                tvScore.setVisibility(View.VISIBLE);
            } else {
                tvScore.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onBindMpData(String QuestionId, String questionStem, String version) {
        if (null != mpView) {
            // mpView is given mpLayout as its container together with this question's stroke data,
            // then decides for itself whether to show.
            mpView.setOpenView(mpLayout).setStroke(QuestionId, questionStem, version).autoShow();
        }
        if (mpLayout.getVisibility() == View.INVISIBLE) {
            ScaleUtils.scaleTopic(getResources().getConfiguration(), mpView);
        }
    }

    @Override
    public void bindListData(String workId, List<ItemEntity> itemEntities, Map<String, UpdatedQuestionBean> changedMap, Set<String> myCollectCarIds) {
        // The adapter is rebuilt if onCloseActivity(true) cleared it. The hand-write state is
        // reapplied after every replaceAll so new items match the stored switch.
        if (null == adapter) {
            initListAdapter();
        }
        adapter.replaceAll(workId, itemEntities, changedMap, myCollectCarIds);
        if (null != presenter) {
            if (!TextUtils.isEmpty(presenter.getWorkId())) {
                adapter.showHandWrite(ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId())));
            }
        }
    }

    @Override
    public void showSubmitTopicScoreTipDialog(Context context, String result, boolean showCancel) {
        // An empty result shows no dialog. Confirm closes this screen, releasing its views, then
        // opens the revise screen using the passed context.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        CommonUtil.showPostiveTipDialog(SinglePersonCorrectActivityV4.this,
                R.string.dialog_tip, result, R.string.ok_i_know, R.color.green_light, showCancel, new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        onCloseActivity(true);
                        if (null != presenter) {
                            presenter.toSinglePersonCorrectRevise(context);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != paintsView) {
            // Drops any tool state on paintsView when the screen pauses.
            paintsView.onResetDefault();
        }

    }

    @Override
    public boolean useEventBus() {
        // Turns on this activity's EventBus registration so the @Subscribe methods below receive
        // events.
        return true;
    }

    @Override
    public boolean useSensor() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (null != adapter && null != presenter) {
            List<String> currLectureIds = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
            //添加或删除讲评过的 id
            if (null != event && null != event.getLectureBean()) {
                if (event.isDelete()) {
                    if (!Utils.isListEmpty(currLectureIds) && !Utils.isListEmpty(event.getQuestionIds())) {
                        currLectureIds.removeAll(event.getQuestionIds());
                    }
                } else {
                    if (!Utils.isListEmpty(event.getQuestionIds())) {
                        currLectureIds.addAll(event.getQuestionIds());
                        presenter.getWorkLectureInfos(presenter.getWorkId());
                    }
                }
            }
            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), currLectureIds);
            adapter.onRefreshItemData(mCurrentTopicId, currLectureIds);
            mCurrentTopicId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        // Progress shown for an upload cannot be cancelled by the user; a null event shows it with
        // empty text.
        ProgressLoadingViewHelper helper = getProgressLoadingView();
        if (null != helper) {
            helper.setCancelable(false);
        }
        showProgress(null != event ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    /**
     * 关闭页面并返回结果
     */
    @Override
    public void onCloseActivity(boolean isReleaseViews) {
        // When isReleaseViews is true, views are released and their fields nulled, so later null
        // checks in onResume-free paths skip them. The result is always RESULT_OK with
        // "data_change", plus "is_fast_skip" when a presenter exists.
        if (isReleaseViews) {
            if (null != paintsView) {
                paintsView.release();
            }
            if (null != mpView) {
                mpView.release();
            }
            if (null != adapter) {
                adapter.setGeometryViewListener(null);
            }
            mpView = null;
            adapter = null;
            paintsView = null;
        }
        Intent intent = new Intent();
        intent.putExtra("data_change", isDataChange);
        if (null != presenter) {
            intent.putExtra("is_fast_skip", presenter.isFastSkip());
        }
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void updateView(boolean isFastSkip, String studentName, String questionNum) {
        this.isFastSkip = isFastSkip;
        this.questionNum = questionNum;
         if (isFastSkip){
             tvCorrectRevise.setVisibility(View.GONE);
             tvPre.setVisibility(View.INVISIBLE);
             tvNext.setVisibility(View.INVISIBLE);
             tvSave.setVisibility(View.GONE);
             tvName.setText(studentName);

         }else {
             tvCorrectRevise.setVisibility(View.VISIBLE);
             tvPre.setVisibility(View.VISIBLE);
             tvNext.setVisibility(View.VISIBLE);
             tvSave.setVisibility(View.VISIBLE);
             tvName.setText(studentName);
         }

    }


    /**
     * 更换题目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent event) {
        // Replacing a topic in another work is ignored; the same work reloads all data through the
        // presenter.
        if (null != presenter && event.isSameWork(presenter.getWorkId())) {
            presenter.initData();
        }
    }

    @Override
    protected void onStop() {
        // The audio player is hidden before the activity stops, so it doesn't stay over other
        // screens.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases run again here. paintsView and mpView are checked because onCloseActivity(true)
        // may already have nulled them.
        super.onDestroy();

        if (null != mLectureRecordHelper) {
            mLectureRecordHelper.unregisterReceiver();
        }
        if (null != adapter) {
            adapter.setGeometryViewListener(null);
        }
        adapter = null;
        if (null != paintsView) {
            paintsView.release();
        }
        if (null != mpView) {
            mpView.release();
        }

    }

    //当前使用工具改变通知
    @Override
    public void onDrawTypeChange(int color, DrawType drawType, Boolean isShow, float... values) {
        // Forwards the new tool, colour and extra values to the adapter; isShow is not used.
        if (null != adapter) {
            adapter.setPaintTools(drawType, color, values);
        }
    }



    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_person_correct_v4;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideView();
        ScaleUtils.scaleTopic(newConfig, rvContent);
        if (mpLayout.getVisibility() == View.INVISIBLE) {
            ScaleUtils.scaleTopic(newConfig, mpView);
        }
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        CorrectUIUtils.INSTANCE.updateLayoutParams(isPortrait, toolLayout.getLayoutParams());
        initOreition(newConfig, false);
        correctWidget.updateMaxParams();

    }

    private void hideView() {
        // Dismisses the more-menu if it is showing and closes paintsView's own popups.
        if (null != mMoreMenuPopu) {
            if (mMoreMenuPopu.isShowing()) {
                mMoreMenuPopu.dismiss();
            }
        }
        if (null != paintsView) {
            paintsView.hidePop();
        }

    }

    /**
     * 批改完成试题是否展示重做
     */
    @Override
    public void setRedoInfo(boolean hideRedo) {
        // The redo icon is visible when the argument is true and gone otherwise.
        ivRedo.setVisibility(hideRedo ? View.VISIBLE : View.GONE);
    }

    /**
     * Time of the last single press of key code 718; 0 after a double press completes.
     */
    private long time = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only while the palette is visible is key 718 on ACTION_DOWN consumed. Example: a press
        // at 1000 ms stores 1000. A press at 1300 ms is 300 ms later, not more than 500, so the
        // next button is selected and time resets to 0. Because of that reset, a third press
        // starts a new pair. Other actions of this key go to super.
        if (null != paintsView && paintsView.getVisibility() == View.VISIBLE) {

            switch (event.getKeyCode()) {
                case 718:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - time > 500) {
                            time = currentTime;
                        } else {
                            // 500 毫秒内连按两次才切换到下一个按钮
                            time = 0;
                            paintsView.toNextButton();
                        }
                        return true;
                    }
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isInitStatusBar() {
        return false;
    }

    @Override
    public void scrollToNoCorrect(List<String> studentIds) {
        if (null != rvContent) {
            rvContent.post(() -> {
                if (null != adapter) {
                    List<ItemEntity> dataList = adapter.getDataList();
                    int index = 0;
                    if (!Utils.isListEmpty(dataList)) {
                        for (int i = 0, l = dataList.size(); i < l; i++) {
                            ItemEntity entity = dataList.get(i);
                            if (entity.data instanceof ItemData) {
                                ResourceBean mResourceBean = ((ItemData) entity.data).getInfo();
                                if (studentIds.contains(mResourceBean.getStem().getQuestionId())) {
                                    index = i;
                                    break;
                                }
                            }

                        }
                    }

                    ((LinearLayoutManager) rvContent.getLayoutManager()).scrollToPositionWithOffset(index, 0);

                }

            });
        }
    }

    private void handleArea(boolean isAdd, String questionId) {
        // Posted so the RecyclerView has laid out first. findViewByPosition returns null for an
        // item that is not attached, so the handwriting area changes only for items currently on
        // screen. Any missing position, view, holder or question view returns quietly.
        rvContent.post(() -> {
            //在RecyclerView中的位置
            int position = adapter.getPosition(questionId);
            if (position < 0) {
                return;
            }
            //获取对应的itemView
            View item = rvContent.getLayoutManager().findViewByPosition(position);
            if (item == null) {
                return;
            }
            //获取ViewHolder对象
            RecyclerView.ViewHolder holder = rvContent.getChildViewHolder(item);
            if (!(holder instanceof SinglePersonCorrectQuestionHolder)) {
                return;
            }
            SinglePersonCorrectQuestionHolder questionHolder = (SinglePersonCorrectQuestionHolder) holder;
            SinglePersonCorrectQuestionView questionView = questionHolder.itemView.findViewById(R.id.qt_topic);
            if (questionView == null)
                return;
            QTQuestionView qtQuestionView = questionView.getQTView();
            if (isAdd) {
                qtQuestionView.addStemAreaHandwriting();
            } else {
                qtQuestionView.subtractStemAreaHandwriting();
            }
            //让 itemView 可获取焦点
            questionHolder.itemView.setFocusable(true);
            questionHolder.itemView.setFocusableInTouchMode(true);
        });
    }

    @Override
    public void onBackPressed() {
        onCloseActivity(false);
    }

    @Override
    public void isExistWriteScore(boolean isExist) {
        // The switch is enabled only when the presenter reports write-score support and a
        // recognition editor exists, and the stored state is then restored into the icon and text.
        // Otherwise the row stays visible but disabled with a dimmed text colour, and a toast
        // appears if the editor is missing.
        if (isExist && null != RecognitionUtils.getRecognitionEditor()) {
            if (null != presenter) {
                if (!TextUtils.isEmpty(presenter.getWorkId())) {
                    isHandWrite = ConstConfigHelper.getBooleanValue(getKey(presenter.getWorkId()));
                    ivChangeHand.setImageResource(isHandWrite ? R.mipmap.ic_write_score_guanbi_2 : R.mipmap.ic_write_score_guanbi);
                    tvChangeHand.setTextColor(ContextCompat.getColor(SinglePersonCorrectActivityV4.this, isHandWrite ? R.color.color_ffffff : R.color.alpha_80_ffffff));
                }
            }
            ivChangeHand.setEnabled(true);
            llChangeHand.setVisibility(View.VISIBLE);
        } else {
            if (null == RecognitionUtils.getRecognitionEditor()) {
                ToastHelper.showShort("手写打分未激活");
            }
            ivChangeHand.setImageResource(R.mipmap.ic_enable_write_score);
            ivChangeHand.setEnabled(false);
            tvChangeHand.setTextColor(ContextCompat.getColor(this, R.color.alpha_60_ffffff));
            llChangeHand.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void changeLocalAnswerInfo(String questionId, List<String> newAnswers) {
        // Finds this question's item and hands its position and ItemData to the presenter. Each
        // early return hides the progress indicator.
        List<ItemEntity> dataList = adapter.getDataList();
        int position = adapter.getPosition(questionId);
        if (position < 0) {
            hideProgress();
            return;
        }

        ItemEntity itemEntity = dataList.get(position);
        if (itemEntity == null) {
            hideProgress();
            return;
        }
        ItemData data = (ItemData) itemEntity.data;
        presenter.handleChangeData(position, data, questionId, newAnswers);



    }

    @Override
    protected void onResume() {
        // Pen settings are reloaded on each resume so changes saved elsewhere apply. mpView and
        // the adapter then reload their own colour and thickness.
        super.onResume();
        paintsView.setParams(SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
        mpView.initParams();
        if (null != adapter) {
            adapter.initColorAndThinkness();
            adapter.setPaintTools();
        }

    }

    @Override
    public void refreshItem(int position) {
        // Posted to the UI thread so the presenter can call this from a background thread; it is
        // skipped once the adapter is cleared.
        runOnUiThread(() -> {
            if (null != adapter) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    private String getKey(String workId) {
        // The switch is stored per work. For example, workId "42" gives the key "hand_status42".
        return "hand_status" + workId;
    }
}
