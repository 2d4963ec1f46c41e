/*
 * Shows one question from a work with all students' answers so a teacher can mark, score and
 * showcase them, and switches the layout between portrait and landscape. The presenter loads data
 * and calls back through the view interface (bindData, setPoolText, isExistWriteScore and others).
 * The activity turns clicks into presenter calls such as onPre, onNext, saveShowBoards or
 * uploadFile. In landscape, SingleTopicUtils lifts the stem and answer views out of qtTopic into
 * flTopic and flAnswer, and puts them back in portrait, so bindData and every orientation change
 * must pass through configurationChanged in that order. The fields switchType, isDataChange,
 * isStarChange, y and canBack carry state across these calls, and onCloseActivity returns the last
 * three to the caller.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.base.BaseTextCenterPop;
import com.xh.acldlib.base.GlHandler;
import com.xh.acldlib.image.ReviewImageAct;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.Blocker;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ClassParams;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.CorrectChangeEvent;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.RefreshStuNameEvent;
import com.xh.acldtch.eventbus.ReplaceTopicEvent;
import com.xh.acldtch.eventbus.SaveBoardTopicEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.dialogs.ExcellentPopup;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.work.bean.ExamDetailBean;
import com.xh.acldtch.module.work.bean.ShowTopicBoardParamBean;
import com.xh.acldtch.module.work.common.CorrectTopicTypeEnum;
import com.xh.acldtch.module.work.dialogs.ShowBoardPopup;
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper;
import com.xh.acldtch.module.work.v4.adapter.QuestionNumAdapter;
import com.xh.acldtch.module.work.v4.adapter.WorkStuNameListAdapter;
import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean;
import com.xh.acldtch.module.work.v4.presenter.impl.SingleTopicCorrectPresenterV4;
import com.xh.acldtch.module.work.v4.ui.ISingleTopicCorrectViewV4;
import com.xh.acldtch.module.work.v4.utils.SingleTopicUtils;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.module.work.widget.dialogs.CorrectShowBoardsDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.acldtch.widget.UploadClassesPop;
import com.xh.acldtch.widget.ViewAISwitch;
import com.xh.acldtch.widget.dialogs.HandCorrectPopUp;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.ISceneBridgeListener;
import com.xh.questiontype.IStemView;
import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.QTHWHelper;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.QTStemView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.utils.RecognitionUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.manager.MMKVManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.ViewToBitmap;
import com.pribelio.component.base.utils.VirtualKeyUtil;
import com.pribelio.component.base.widget.FontAdjustTextView;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.component.base.wrapper.ViewExtendKt;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.view.SingleTopicCorrectQuestionView;
import com.pribelio.widget.question.api.view.listener.OnExcellentListener;
import com.pribelio.widget.question.scene.CorrectSingleQuestionScene;
import com.pribelio.widget.question.scene.OnSceneListener;
import com.pribelio.widget.question.scene.bean.YzyReviseStateViewBean;
import com.pribelio.widget.question.view.qtstem.NonBackQuestionView;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单题批改页面：按题目展示学生作答并进行批改、打分，支持横竖屏切换
 */
public class SingleTopicCorrectActivityV4 extends BaseActivity<ISingleTopicCorrectViewV4, SingleTopicCorrectPresenterV4> implements ISingleTopicCorrectViewV4, CompoundButton.OnCheckedChangeListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback, PaintsView.OnDrawTypeChangeListener, PaintsView.OnCopyClickListener {
    private static final String TAG = SingleTopicCorrectActivityV4.class.getSimpleName();
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.toKeTang)
    TextView toKeTang;
    @BindView(R.id.toPool)
    TextView toPool;
    @BindView(R.id.toAdd)
    TextView toAdd;
    @BindView(R.id.fl_paints_view)
    FrameLayout flPaintsView;
    @BindView(R.id.paints_view)
    PaintsView paintsView;
    @BindView(R.id.icon)
    TextView icon;
    @BindView(R.id.rv_num)
    RecyclerView rvNum;
    @BindView(R.id.fl_topic)
    HandScrollView flTopic;
    @BindView(R.id.fl_question_title)
    FrameLayout flQuestionTitle;
    @BindView(R.id.ll_question_title)
    LinearLayout llQuestionTitle;
    @BindView(R.id.qt_topic)
    SingleTopicCorrectQuestionView qtTopic;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_page_num)
    TextView tvPageNum;
    @BindView(R.id.rlRight)
    FrameLayout flRight;
    @BindView(R.id.iv_open_drawer)
    ImageView ivOpenDrawer;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.fl_answer_total)
    FrameLayout flAnswerTotal;
    @BindView(R.id.fl_answer)
    FrameLayout flAnswer;
    @BindView(R.id.tv_text)
    FontAdjustTextView tvText;
    @BindView(R.id.ic_land_back)
    ImageView icLandBack;
    @BindView(R.id.view_ai_switch)
    ViewAISwitch viewAiSwitch;
    @BindView(R.id.tv_change_answer_tip)
    TextView tvChangeAnswerTip;
    @BindView(R.id.iv_star)
    CheckBox ivStar;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fl_open)
    FrameLayout flOpen;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.correctWidget)
    CorrectWidget correctWidget;
    @BindView(R.id.tvTotalExhibition)
    TextView tvTotalExhibition;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_reset_revise)
    TextView tvResetRevise;
    @BindView(R.id.bqAmendQuestionView)
    BadQuestionAmendView bqAmendQuestionView;
    /** 单个题目打分右侧，题号选择 */
    QuestionNumAdapter questionNumAdapter;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_parent_question)
    LinearLayout llParentQuestion;
    @BindView(R.id.qt_parent)
    NonBackQuestionView qtParent;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.tv_shrink)
    TextView tvShrink;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.ll_name_list)
    LinearLayout llNameList;
    @BindView(R.id.name_list_rv)
    RecyclerView rvNameList;
    @BindView(R.id.tv_total_name_list)
    TextView tvTotalNameList;
    @BindView(R.id.ll_name_list_land)
    LinearLayout llNameListLand;
    @BindView(R.id.ll_change_hand_land)
    LinearLayout llChangeHandLand;
    @BindView(R.id.iv_change_hand_land)
    ImageView ivChangeHandLand;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_copy_land)
    LinearLayout llCopyLand;
    @BindView(R.id.iv_add_to_ketang)
    ImageView ivAddToKeTang;
    @BindView(R.id.tv_relative_rate)
    TextView tvRelativeRate;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    /**
     * Intent extra keys for launching this screen. KEY_Y_POSITION is read in initView as the
     * starting height of the floating button cluster and is written back by onCloseActivity with
     * the latest dragged value.
     */
    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    public static final String KEY_NEED_OPTIONAL = "KEY_NEED_OPTIONAL";
    public static final String KEY_CLASS_ID = "KEY_CLASS_ID";
    public static final String KEY_IS_CORRECT = "KEY_IS_CORRECT";
    public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
    public static final String KEY_WORK_BOOK = "KEY_WORK_BOOK";
    public static final String KEY_Y_POSITION = "KEY_Y_POSITION";
    public static final String KEY_DEFAULT_TOPIC_ID = "KEY_DEFAULT_TOPIC_ID";
    public static final String KEY_DEFAULT_INDEX = "KEY_DEFAULT_INDEX";
    /**
     * Request code for the per-student and auto-correct detail screens opened from a name click;
     * onActivityResult uses it to decide whether to refresh statistics or reload everything.
     */
    public static final int REQUEST_CODE = 5;
    /**
     * Request code for the topic board screen opened from the exhibition statistic; its result
     * carries a possibly changed unveil index under keyUnveil.
     */
    private static final int REQUEST_CODE1 = 6;
    private static final int REQUEST_CODE2 = 7;

    /**
     * Created in initLandView and holds the stem, answer view, correct buttons and name-list icon
     * while they are borrowed for the landscape layout. bindData and configurationChangeByHand
     * dereference it, so initLandView has to run first.
     */
    private SingleTopicUtils singleTopicUtils;

    /**
     * Created lazily by getHandler. It is used only to post the delayed ClickExcellentRunnable,
     * and removeRunnable cancels through the same handler.
     */
    private GlHandler<SingleTopicCorrectActivityV4> mHandler = null;

    /**
     * The single pending showcase action. getRunnable cancels the previous one before storing a
     * new one, so if several clicks land within the 50 ms delay only the last one runs.
     */
    private ClickExcellentRunnable mExcellentRunnable = null;

    /**
     * Built on first use in showPopMenu and kept afterwards; later opens only swap in the current
     * topic id and callback.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;

    /**
     * Created on the first showQuestionPercents call and then refilled with setData, so repeated
     * left-button taps reuse one popup.
     */
    private SelectQuestionPopupWindow selectQuestionPopupWindow;

    /**
     * Set to false while a screenshot is being generated for the pool or for an upload, so that
     * onBackPressed ignores back during the capture. The pool path restores it in its generatePath
     * callback; the upload path waits for toKeTang or toKeTangFalse.
     */
    private boolean canBack = true;
    /**
     * Current scoring mode: 0 judges right or wrong, 1 is manual scoring and 2 is AI scoring.
     * setState and isExistWriteScore write it; isAI, the hand popup and the score style read it.
     */
    private int switchType = 0;

    /**
     * Created on the first bad-question report and reused afterwards.
     */
    private BadQuestionUpdate badQuestionUpdate = null;

    /**
     * Runs when qtTopic reports an exception while binding a question. It hands the work id (null
     * without a presenter), the question id and the exception to BadQuestionUpdate. When that
     * helper reports updated data, the presenter reloads and a MessageEvent carrying the question
     * id is posted on the default EventBus.
     */
    public void updateBadQuestion(String questionId, Exception exception) {
        LogUtils.INSTANCE.d(TAG, "坏题ID：" + questionId);
        if (badQuestionUpdate == null) {
            badQuestionUpdate = new BadQuestionUpdate(this);
        }
        badQuestionUpdate.updateBadQuestion(presenter == null ? null : presenter.getWorkId(), questionId, exception, new BadQuestionUpdate.AbstractCallback() {
            @Override
            protected void onUpdateData() {
                // The callback arrives after the update has finished, so the presenter is checked
                // again at that point.
                if (presenter != null) {
                    presenter.initData();
                    LogUtils.INSTANCE.d(TAG, "发送坏题更新广播");
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.UPDATE_BAD_QUESTION_BY_ALL_CORRECT, questionId));
                }
            }
        });
    }

    /**
     * Creates the handler bound to this activity on the first call and returns the same instance
     * afterwards.
     */
    private GlHandler<SingleTopicCorrectActivityV4> getHandler() {
        if (mHandler == null) {
            mHandler = new GlHandler<>(this);
        }
        return mHandler;
    }

    /**
     * 是否更新了数据
     */
    private boolean isDataChange = false;

    /**
     * Stays null until the teacher toggles the star on this screen. onCloseActivity adds
     * star_change only when it is non-null, so the caller can tell "untouched" apart from
     * "unstarred".
     */
    private Boolean isStarChange = null;

    /**
     * The presenter receives this activity's launching intent and reads the work's parameters from
     * it.
     */
    @Override
    public SingleTopicCorrectPresenterV4 initPresenter() {
        return new SingleTopicCorrectPresenterV4(this, getIntent());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_topic_correct_v4;
    }

    @Override
    public boolean isInitStatusBar() {
        return false;
    }

    @Override
    public boolean useSensor() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Loaded in initView from a key built from the work id; bindData applies it through
     * setShowAnswer on every question, so it holds for the whole work.
     */
    private boolean isHideAnswer = false;

    /**
     * Sets up the screen in a fixed order. First the floating button geometry and pen settings,
     * then the paint toolbar link, orientation flag and star listener. After that
     * presenter.initData starts loading, which later leads to bindData. The scoring switch and
     * drag listeners are wired last.
     */
    @Override
    public void initView() {
        super.initView();


        // The pool button stays disabled until setPoolText finds at least one saved screenshot.
        toPool.setEnabled(false);

        // Usable screen height, used as the reference for the bottom margins in setY and as the
        // lower bound while dragging.
        height = XHScreenUtil.getScreenHeight()- VirtualKeyUtil.getNavigationBarHeight(this);
        y = getIntent().getIntExtra(KEY_Y_POSITION, 0);
        // The status bar height is looked up by resource name; an id of 0 means the resource was
        // not found, and then nothing is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int result = getResources().getDimensionPixelSize(resourceId);
            height += result;
        }
        // A non-zero y comes from the caller's earlier result (see onCloseActivity), and 0 keeps
        // the layout default. This runs after the status bar height is added above, so the
        // margin is computed from the same height used while dragging.
        if (y != 0) {
            setY();
        }

        // Writes a lifecycle marker into the per-work log; onResume, onPause, onStop and onDestroy
        // do the same.
        LogManager.Companion.getInstance().write(presenter.getWorkId(),"initView()");

        // Applies the saved teacher pen colour and thickness before any question is bound.
        intColorAndThinkness();

        tvClassName.setText(presenter.className);

        // Links the paint toolbar to the question's handwriting view so that toolbar actions act
        // on the question.
        paintsView.setQTView(qtTopic.getQTView());

        //绑定打分信息
        if (presenter.isOpenAi()) {
            // The AI score provider is attached only when AI scoring is open for this work.
            qtTopic.bindYzyQtQuestionExtraProvider(presenter.getHelper());
        }

        paintsView.addOnDrawTypeChangeListener(this);
        paintsView.setOnCopyClickListener(this);

        // Sets isPortrait from the starting configuration; the drag listeners and
        // onConfigurationChanged compare against it.
        initOrientation(getResources().getConfiguration());

        // 设置是否隐藏答案
        isHideAnswer = ConstConfigHelper.getBooleanValue(String.format("key_is_hide_answer_by_%s", presenter.getWorkId()));

        // 设置纠错工具的位置
        if (ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)) {
            QTConfiguration.setCorrectProofreadLayoutBottomRight();//纠错工具固定在右下角
        } else {
            QTConfiguration.setCorrectProofreadLayoutTopRight();//纠错工具固定在右上角
        }
        // showIsStar detaches this listener while it syncs the checkbox, so only a toggle by the
        // user reaches onCheckedChanged.
        ivStar.setOnCheckedChangeListener(this);
        if (bqAmendQuestionView != null) {
            // Opens the review screen for the amended question and passes the original question
            // id, the work id and the work mode. These lambdas return null because they stand in
            // for Kotlin functions that return Unit.
            bqAmendQuestionView.setOnBadQuestionAmendClickAction(view -> {
                ReviewQuestionParamsBean paramsBean = new ReviewQuestionParamsBean();
                paramsBean.setOldTopicId(presenter.getOriginalQuestionId(presenter.getQuestionId()));
                paramsBean.setWorkId(presenter.getWorkId());
                paramsBean.setWorkMode(presenter.getWorkMode());
                RouteManager.toReviewQuestionAct(this, presenter.getQuestionAmendId(presenter.getQuestionId()), paramsBean);
                return null;
            });
            bqAmendQuestionView.setOnReviewBadQuestionClickAction(view -> {
                RouteManager.toReviewOldQuestionAct(this, presenter.getOriginalQuestionId(presenter.getQuestionId()));
                return null;
            });
        }
        // Stretches the activity's content to fill the screen (setFillScreen(true)).
        setFillScreen(true);
        // Starts the data load; the presenter later calls bindData, bindParent and the other view
        // methods.
        if (presenter != null) {
            presenter.initData();
        }
        if (presenter.isOpenAi()) {
            viewAiSwitch.showAi();
        }
        // When the question cannot be drawn on and AI is off, the switch and the landscape entry
        // become INVISIBLE and not GONE, so their space in the layout is kept.
        if (presenter.cannotDraw() && !presenter.isOpenAi()) {
            viewAiSwitch.setVisibility(View.INVISIBLE);
            llChangeHandLand.setVisibility(View.INVISIBLE);
        } else {
            viewAiSwitch.setVisibility(View.VISIBLE);
            llChangeHandLand.setVisibility(View.VISIBLE);
        }
        // The switch reports the chosen mode 0, 1 or 2. setState applies and stores it. With AI
        // open, a pending empty-answer prompt is shown again and AI scores for the whole work are
        // recomputed off the main thread. The flag passed is true only for mode 2, and qtTopic
        // reloads afterwards when the presenter supports AI.
        viewAiSwitch.setBlock(state -> {
            // A disabled switch keeps the mode and only tells why, like the landscape entry.
            if (!viewAiSwitch.isEnabled()) {
                ToastHelper.showShort("只有手写题支持打分");
                return null;
            }
            setState(state);
            if (presenter != null && presenter.isOpenAi()) {
                // hasNull keeps the last value from showAIPrompt; showAIPrompt then shows a dialog
                // only if the new mode is AI.
                if (hasNull) {
                    showAIPrompt(true);
                }
                AiAutoCorrectionScoreHelper.updateAiScoreByAllWithIO(presenter, presenter.getWorkId(),
                        presenter.getViewState(), state == 2, () -> {
                            if (presenter.isSupportAi()) {
                                reloadQTTopicData();
                            }
                            return null;
                        });
            }
            return null;
        });
        initLandView();
        // Expands the collapsed parent stem; tvShrink does the reverse. Together they keep exactly
        // one of llExpand and the pair qtParent/tvShrink visible. The fast double-click guard
        // drops a second tap that comes too quickly.
        tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                llExpand.setVisibility(View.GONE);
                qtParent.setVisibility(View.VISIBLE);
                tvShrink.setVisibility(View.VISIBLE);
            }
        });
        tvShrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                llExpand.setVisibility(View.VISIBLE);
                qtParent.setVisibility(View.GONE);
                tvShrink.setVisibility(View.GONE);
            }
        });



        // A long press arms dragging for the floating cluster, and only in portrait. Returning
        // true consumes the long press so no click follows it.
        ivAddToKeTang.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isPortrait) {
                    canMove = true;
                }
                return true;
            }
        });
        // While armed, this listener consumes touch events and moves the cluster vertically. When
        // it is not armed, or in landscape, it returns false so normal click handling opens the
        // fan-out.
        ivAddToKeTang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isPortrait || !canMove || v != ivAddToKeTang) {
                    return false;
                }
                // ACTION_DOWN records the start position. ACTION_UP disarms, so each new drag
                // needs another long press. The switch ends there because nothing comes after
                // ACTION_UP.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves of under 10 px are ignored, as are positions at or below the
                        // usable height and positions higher than one button height from the top.
                        // Example: with y = 800, a move to 805 is skipped and a move to 820 sets y
                        // = 820.
                        if (Math.abs(event.getRawY() - y) < 10 || event.getRawY() >= height || event.getRawY() <= ivAddToKeTang.getHeight()) {
                            break;
                        }
                        y = (int) event.getRawY();
                        setY();
                        break;
                    case MotionEvent.ACTION_UP:
                        canMove = false;
                }
                return true;
            }
        });

    }

    private int y;
    private int height;
    private boolean canMove = false;

    /**
     * Gives the cluster button and its three labels the same bottom margin, height - y, so y is
     * the screen position of the cluster's bottom edge. Example: height 2000 and y 1500 give a
     * bottom margin of 500. The labels keep their end margins, while the button's end margin is
     * reset to 0.
     */
    private void setY() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAddToKeTang.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height - y);
        ivAddToKeTang.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) toKeTang.getLayoutParams();
        layoutParams1.setMargins(0, 0, layoutParams1.getMarginEnd(),height - y);
        toKeTang.setLayoutParams(layoutParams1);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) toPool.getLayoutParams();
        layoutParams2.setMargins(0, 0, layoutParams2.getMarginEnd(),height - y);
        toPool.setLayoutParams(layoutParams2);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) toAdd.getLayoutParams();
        layoutParams3.setMargins(0, 0, layoutParams3.getMarginEnd(),height - y);
        toAdd.setLayoutParams(layoutParams3);
    }

    /**
     * Reloads the question view; a missing view is skipped.
     */
    private void reloadQTTopicData() {
        if (qtTopic != null) {
            qtTopic.reloadData();
        }
    }

    /**
     * Creates the adapters and the utilities that the landscape mode needs. It fixes the question,
     * stem and answer columns to the application's xhWidth with full height (-1 is MATCH_PARENT).
     * It also locks the drawer closed, so swipes cannot open it and only the openDrawer calls in
     * this class do.
     */
    private void initLandView() {
        singleTopicUtils = new SingleTopicUtils();

        questionNumAdapter = new QuestionNumAdapter();
        stuNameListAdapter = new WorkStuNameListAdapter();
        // Tapping an entry in the sub-question number list only scrolls the list to the position
        // given by the entry's data value.
        questionNumAdapter.setListener((view, position, data) -> {
            RecyclerView.LayoutManager layoutManager = rvNum.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(data);
            }
        });

        qtTopic.setLayoutParams(new LinearLayout.LayoutParams(XhTchApplication.getXhApplication().xhWidth, -1));
        flTopic.setLayoutParams(new LinearLayout.LayoutParams(XhTchApplication.getXhApplication().xhWidth, -1));
        flAnswerTotal.setLayoutParams(new LinearLayout.LayoutParams(XhTchApplication.getXhApplication().xhWidth, -1));
        Typeface typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM);
        tvTotalNameList.setTypeface(typeface);

        ViewGroup.LayoutParams lp = llQuestionTitle.getLayoutParams();
        lp.width = XhTchApplication.getXhApplication().xhWidth;
        llQuestionTitle.setLayoutParams(lp);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        correctWidget.setSceneType(11);
        correctWidget.setWidgetItemClick(new CorrectWidget.CorrectWidgetItemClick() {
            // The left button refreshes the per-question list. If data changed on this screen,
            // error rates are reloaded; otherwise only the percents are. Either way the result
            // comes back through showQuestionPercents.
            @Override
            public void onLiftClick() {
                AccessoryPlayer.hidePlayer();
                if (presenter != null) {
                    if (isDataChange) {
                        presenter.preLoadErrorRate(true);
                    } else {
                        presenter.initPercents();
                    }
                }
            }

            // Steps backwards through the sub-answers of the current question while the drawer is
            // open, without reloading. Example: selection 2 becomes 1. At the first sub-answer, or
            // with the drawer closed, it moves to the previous question instead and closes the
            // drawer.
            @Override
            public void onPreClick() {
                int currentPosition = questionNumAdapter.getSelectIndex();
                if (drawerLayout.isDrawerOpen(flRight) && currentPosition != 0) {
                    currentPosition--;
                    questionNumAdapter.setSelectIndex(currentPosition);
                    singleTopicUtils.updateIndex(currentPosition);
                    RecyclerView.LayoutManager layoutManager = rvNum.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(currentPosition);
                    }
                } else if (presenter != null) {
                    AccessoryPlayer.hidePlayer();
                    presenter.onPre();
                    drawerLayout.closeDrawer(flRight);
                }
            }

            // The mirror of onPreClick. The last index is itemCount - 1, so with 3 numbers the
            // steps go 0 to 1 to 2, and one more tap moves to the next question.
            @Override
            public void onNextClick() {
                int currentPosition = questionNumAdapter.getSelectIndex();
                int maxPosition = questionNumAdapter.getItemCount() - 1;
                if (drawerLayout.isDrawerOpen(flRight) && currentPosition != maxPosition) {
                    currentPosition++;
                    questionNumAdapter.setSelectIndex(currentPosition);
                    singleTopicUtils.updateIndex(currentPosition);
                    RecyclerView.LayoutManager layoutManager = rvNum.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(currentPosition);
                    }
                } else if (presenter != null) {
                    AccessoryPlayer.hidePlayer();
                    presenter.onNext();
                    drawerLayout.closeDrawer(flRight);
                }
            }
        });

        rvNameList.setLayoutManager(new LinearLayoutManager(this));
        rvNameList.setAdapter(stuNameListAdapter);

        rvNum.setLayoutManager(new LinearLayoutManager(this));
        rvNum.setAdapter(questionNumAdapter);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            // Follows the drawer's slide. The number list fades in over the first half of the
            // slide (offset 0.25 gives alpha 0.5). The open handle's right margin tracks
            // drawerWidth * offset, so the handle moves with the drawer. Past halfway the icon
            // flips, and the list shows only when there is more than one number.
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                rvNum.setAlpha(Math.abs(slideOffset) < 0.5 ? Math.abs(slideOffset) * 2.0f : 1.0f);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flOpen.getLayoutParams();
                layoutParams.rightMargin = (int) (drawerView.getWidth() * (slideOffset < 0 ? 0 : slideOffset));
                flOpen.setLayoutParams(layoutParams);
                if (slideOffset < 0.5) {
                    ivOpenDrawer.setImageResource(R.mipmap.ic_cebianlan_zhankai);
                    rvNum.setVisibility(View.GONE);
                } else {
                    ivOpenDrawer.setImageResource(R.mipmap.ic_cebianlan_shouqi);
                    if (questionNumAdapter != null && questionNumAdapter.getItemCount() > 1) {
                        rvNum.setVisibility(View.VISIBLE);
                    } else  {
                        rvNum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    /**
     * Reads the teacher pen colour and thickness from the pen_params preferences, falling back to
     * a red colour resource and dp2_5. It pushes them to both the toolbar and the question view.
     * onResume calls it too, so changes made on another screen apply on return.
     */
    private void intColorAndThinkness() {
        int penColor = SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424));
        float thickness = SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));
        paintsView.setParams(penColor, thickness);
        qtTopic.getQTView().setPenColor(penColor);
        qtTopic.getQTView().setGeometryPaintColor(penColor);
        qtTopic.getQTView().setPaintSizeThreshold(thickness);
    }

    /**
     * Feeds the landscape student name list. It is refreshed from the current correct type's
     * student list or from RefreshStuNameEvent.
     */
    private WorkStuNameListAdapter stuNameListAdapter;

    /**
     * Runs on the UI thread, so the presenter may call it from a background thread. Nothing
     * happens if correctWidget is already gone. The first call builds the popup anchored to the
     * widget's left view; later calls update its data and reopen it if it was closed.
     */
    @Override
    public void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> data) {
        runOnUiThread(() -> {
            if (correctWidget == null) {
                return;
            }
            if (selectQuestionPopupWindow == null) {
                // Picking a question closes the drawer and asks the presenter to load that
                // question by id.
                selectQuestionPopupWindow = SelectQuestionPopupWindow.newInstance(this, data, presenter.getWorkId())
                        .setOnLiftItemClickListener((clickPosition, questionId) -> {
                            if (presenter != null) {
                                drawerLayout.closeDrawer(flRight);
                                presenter.getQuestionInfoByQuestionId(questionId);
                            }
                        });
                selectQuestionPopupWindow.show(correctWidget.getLiftView());
            } else {
                selectQuestionPopupWindow.setData(data);
                if (!selectQuestionPopupWindow.isShowing()) {
                    selectQuestionPopupWindow.show(correctWidget.getLiftView());
                }
            }
        });
    }

    @Override
    public boolean getLiftIsShowing() {
        return selectQuestionPopupWindow != null && selectQuestionPopupWindow.isShowing();
    }

    @Override
    public void hideFilter() {
        relativeLayout.setVisibility(View.GONE);
    }

    /**
     * A null class list is ignored. Choosing a class closes the popup, stores the class id in the
     * presenter and updates the label; the current label is passed in, presumably to mark the
     * current choice.
     */
    @Override
    public void showPop(List<ClassParams> params) {
        if (params == null) {
            return;
        }
        UploadClassesPop pop = new UploadClassesPop(this);
        pop.setData(params, tvClassName.getText().toString(), it -> {
            pop.dismiss();
            presenter.setClassId(it.getId());
            tvClassName.setText(it.getName());
            return null;
        });
        pop.showAsDropDown(tvClassName);
    }


    /***
     * 0:是:判对错
     * 1:手动打分
     * 2:AI自动打分
     */
    public boolean isAI(){
        // Follows the mode codes of switchType; only mode 2 counts as AI.
        return switchType == 2;
    }


    /**
     * Remembers whether the last AI result had empty entries, so that switching to AI later can
     * prompt again.
     */
    private boolean hasNull = false;

    /**
     * 是否有为空的，ai批改弹窗提示
     *
     * @param hasNull
     */
    @Override
    public void showAIPrompt(boolean hasNull) {
        // The flag is stored even when false, which clears a pending prompt. The dialog appears
        // only for true while the mode is AI.
        this.hasNull = hasNull;
        if (!hasNull) {
            return;
        }
        if (isAI()) {
            AiAutoCorrectionScoreHelper.showAiDialogPrompt(presenter.getWorkId(), this, presenter);
        }
    }

    @Override
    public void toKeTangFalse() {
        // The presenter calls this when the upload path does not lead to a launch; it only lifts
        // the back-button block set by the toKeTang click.
        canBack = true;
    }

    @Override
    public void toKeTang(String data) {
        // Lifts the back block and opens the returned URI in a new, cleared task. If no activity
        // can handle it, the exception is only printed.
        canBack = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // 目标跳转页面的Activity
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the lecture dialog opened from the video button so that its dismiss listener can reset
     * isClickLandLecture.
     */
    private boolean isClickLandLecture;//横屏点击讲解后，不再自动展开抽屉
    private BaseDialog lectureDialog;
    /**
     * 单击事件
     *
     * @param view View
     */
    @OnClick({R.id.iv_close, R.id.iv_pre, R.id.toKeTang, R.id.toAdd, R.id.tv_score, R.id.ivMore,
            R.id.iv_add_to_ketang, R.id.iv_open_drawer, R.id.tv_explain, R.id.ll_copy_land, R.id.ll_change_hand_land,
            R.id.iv_menu, R.id.iv_next, R.id.ic_land_back, R.id.ll_name_list_land, R.id.toPool, R.id.iv_video,
            R.id.tv_reset_revise, R.id.tv_relative_rate, R.id.relativeLayout})
    public void onViewClicked(View view) {
        // Dispatches every button bound by @OnClick. Several branches call presenter methods
        // without a null check, so they rely on the presenter created in initPresenter.
        switch (view.getId()) {
            //关闭
            case R.id.ic_land_back:
            case R.id.iv_close:
                onCloseActivity();
                break;
            // Needs loaded question info. It stops the accessory player before showing the
            // explanation, so the two do not play together.
            case R.id.tv_explain:
                if (presenter == null) {
                    return;
                }
                QuestionPoolContentInfo info = presenter.getInfo();
                if (info == null || OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                AccessoryPlayer.hidePlayer();
                CommonUtil.showExplanatDialog(this, info.getExplainContent());
                break;
            case R.id.iv_menu:
                // showPopMenu ignores an empty question id or a missing anchor.
                showPopMenu(presenter.getQuestionId(), ivMenu);
                break;
            case R.id.ll_name_list_land:
                // Forwards the tap to the name-list icon that belongs to the borrowed answer view,
                // then mirrors that icon's new selected state. When selected, the list shows the
                // current correct type's students and count, and the drawer handle moves further
                // left to make room.
                ImageView nameListView = singleTopicUtils.getmHwStuInfoListClickIv();
                if (nameListView == null) {
                    break;
                }
                if (singleTopicUtils != null) {
                    nameListView.performClick();
                }
                if (nameListView.isSelected()) {
                    llNameList.setVisibility(View.VISIBLE);
                    stuNameListAdapter.setData(singleTopicUtils.getCurCorrectTypeQTStuInfoList());
                    tvTotalNameList.setText(singleTopicUtils.getStuNumStr());
                    ((FrameLayout.LayoutParams) flOpen.getLayoutParams()).rightMargin = getFlOpenMargin(true);
                } else {
                    llNameList.setVisibility(View.GONE);
                    ((FrameLayout.LayoutParams) flOpen.getLayoutParams()).rightMargin = getFlOpenMargin(false);
                }
                break;
            // The pool holds at most 5 screenshots. With 4 saved, a fifth is captured; with 5,
            // getPathSize() > 4 rejects the tap with a toast. canAdd is false once the current
            // question is already in the pool.
            case R.id.toAdd:
                if (presenter == null) {
                    break;
                }
                if (presenter.getPathSize() > 4) {
                    ToastHelper.showShort("最多只能加入5题");
                    break;
                }
                if (!presenter.canAdd()) {
                    ToastHelper.showShort("已经加入题池了");
                    break;
                }
                // Back is blocked and a progress dialog is shown until the capture callback runs.
                // The capture stacks the title, the parent stem when shown, the stem and the
                // correct header, then the scene's answer list with its item count.
                canBack = false;
                showProgress("截图中");

                List<View> viewList = new ArrayList<>();
                viewList.add(llQuestionTitle);
                if (llParentQuestion.getVisibility() == View.VISIBLE) {
                    viewList.add(llParentQuestion);
                }
                viewList.add(qtTopic.getQTStemView());
                if (qtTopic.getQTScene().getMCorrectHeader() != null) {
                    viewList.add(qtTopic.getQTScene().getMCorrectHeader());
                }
                // The callback hides the progress, lifts the back block, stores the path in the
                // presenter and refreshes the pool label so the counts and enabled states stay in
                // step.
                ViewToBitmap.Companion.generatePath(viewList, qtTopic.getQTScene().getMQTRv(),
                        qtTopic.getQTScene().getItemCount(), this, true, path -> {
                            hideProgress();
                            canBack = true;
                            if (presenter != null) {
                                presenter.addPath(path);
                            }
                            setPoolText();
                            return null;
                        });
                break;
            case R.id.toKeTang:
                // The same capture as toAdd with false as the fifth argument. The resulting path
                // is uploaded, and canBack stays false until the presenter answers with toKeTang
                // or toKeTangFalse.
                canBack = false;
                showProgress("截图中");

                List<View> viewList1 = new ArrayList<>();
                viewList1.add(llQuestionTitle);
                if (llParentQuestion.getVisibility() == View.VISIBLE) {
                    viewList1.add(llParentQuestion);
                }
                viewList1.add(qtTopic.getQTStemView());
                if (qtTopic.getQTScene().getMCorrectHeader() != null) {
                    viewList1.add(qtTopic.getQTScene().getMCorrectHeader());
                }
                ViewToBitmap.Companion.generatePath(viewList1, qtTopic.getQTScene().getMQTRv(),
                        qtTopic.getQTScene().getItemCount(), this, false, path -> {
                            hideProgress();
                            if (presenter != null) {
                                presenter.uploadFile(path);
                            }
                            return null;
                        });
                break;
            // An empty pool shows a toast. Otherwise the image list screen opens with the work id
            // and the saved paths.
            case R.id.toPool:
                if (presenter == null) {
                    break;
                }
                if (presenter.getPathSize() == 0) {
                    ToastHelper.showShort("题池还没有加入题目");
                    break;
                }
                ImageListActivity.Companion.toImageListActivity(this, presenter.getWorkId(), (ArrayList) presenter.getFilePaths());
                break;
            // Toggles the fan-out of the three action labels. The selected state of the cluster
            // button records whether it is open.
            case R.id.iv_add_to_ketang:
                boolean selected = ivAddToKeTang.isSelected();
                if (selected) {
                    ViewCompat.animate(toKeTang).translationX(0).translationY(0).alpha(0).setDuration(500).start();
                    ViewCompat.animate(toPool).translationX(0).translationY(0).alpha(0).setDuration(500).start();
                    ViewCompat.animate(toAdd).translationX(0).translationY(0).alpha(0).setDuration(500).start();
                    // Hiding waits 500 ms to match the collapse animation, so the labels fade out
                    // before they become GONE.
                    ivAddToKeTang.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toKeTang.setVisibility(View.GONE);
                            toPool.setVisibility(View.GONE);
                            toAdd.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    // Each label is made visible at alpha 0 and then animated to its own offset
                    // over 500 ms, which spreads the three around the cluster button.
                    toKeTang.setVisibility(View.VISIBLE);
                    toKeTang.setAlpha(0.0f);
                    toPool.setVisibility(View.VISIBLE);
                    toPool.setAlpha(0.0f);
                    toAdd.setVisibility(View.VISIBLE);
                    toAdd.setAlpha(0.0f);
                    ViewCompat.animate(toKeTang).translationX(-getResources().getDimension(R.dimen.dp_65)).translationY(-getResources().getDimension(R.dimen.dp_56)).alpha(1.0f).setDuration(500).start();
                    ViewCompat.animate(toPool).translationX(-getResources().getDimension(R.dimen.dp_90)).translationY(getResources().getDimension(R.dimen.dp_7)).alpha(1.0f).setDuration(500).start();
                    ViewCompat.animate(toAdd).translationX(-getResources().getDimension(R.dimen.dp_54)).translationY(getResources().getDimension(R.dimen.dp_54)).alpha(1.0f).setDuration(500).start();
                }
                ivAddToKeTang.setSelected(!selected);
                break;

            // The set starts with the question id and adds the child ids in order; LinkedHashSet
            // drops duplicates. isClickLandLecture is true only when the dialog opens in
            // landscape. It stops configurationChangeByHand from opening the drawer over the
            // dialog, and the dismiss listener clears it.
            case R.id.iv_video:
                if (presenter == null) {
                    break;
                }
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    break;
                }

                AccessoryPlayer.hidePlayer();

                Set<String> ids = new LinkedHashSet<>();
                ids.add(presenter.getQuestionId());
                if (!Utils.isListEmpty(presenter.getChildQuestionIds())) {
                    ids.addAll(presenter.getChildQuestionIds());
                }

                isClickLandLecture = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                lectureDialog = CommonUtil.showPlayDialog(SingleTopicCorrectActivityV4.this, ids, false, true, presenter.getWorkId());
                if (lectureDialog != null && lectureDialog.getDialog() != null) {
                    lectureDialog.getDialog().setOnDismissListener(dialogInterface -> {
                        isClickLandLecture = false;
                    });
                }

                break;

            // Stores the question's scroll layout height before moving on, and stops audio, so the
            // next question starts cleanly.
            case R.id.iv_pre:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                AccessoryPlayer.hidePlayer();
                saveQuestionScrollLayoutHeight();
                if (presenter != null) {
                    presenter.onPre();
                }
                break;

            case R.id.iv_open_drawer:
                // 打开或关闭右侧抽屉
                if (!drawerLayout.isDrawerOpen(flRight)) {
                    drawerLayout.openDrawer(flRight);
                } else {
                    drawerLayout.closeDrawer(flRight);
                }
                break;
            // The forward version of iv_pre, with the same fast-click guard, player stop and
            // height saving.
            case R.id.iv_next:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                AccessoryPlayer.hidePlayer();
                saveQuestionScrollLayoutHeight();
                if (presenter != null) {
                    presenter.onNext();
                }
                break;

            case R.id.ivMore:
                showBoardPop(view);
                break;

            case R.id.tv_score:
                // 打开评分详情
                TopicUtils.showScorePopupWindows(tvScore, presenter.getResourceBean());
                break;
            // Saves pending geometry edits in the portrait view and the landscape stem state
            // before asking the presenter to reset, so current strokes are stored first.
            case R.id.tv_reset_revise:
                //重新批改
                if (qtTopic != null) {
                    if (qtTopic.getQTView().isGeometryEditable()) {
                        if (qtTopic.getQTView().getStemHandWritingView() != null) {
                            qtTopic.getQTView().getStemHandWritingView().saveGeometryView();
                        }
                    }
                }
                if (singleTopicUtils != null) {
                    singleTopicUtils.saveStem();
                }
                AccessoryPlayer.hidePlayer();
                if (presenter != null) {
                    presenter.onResetRevise();
                }
                break;
            // The first time, a confirmation dialog asks before copying and the answer is saved
            // under is_show_copy_pastestroke. The copy runs after the dialog whatever was
            // answered; once the flag is true the dialog is skipped.
            case R.id.ll_copy_land:
                boolean isShow = ConstConfigHelper.getBooleanValue("is_show_copy_pastestroke");
                if (!isShow) {
                    CommonUtil.showCopyHandwritingDialog(this, 0, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm(boolean positive) {
                            super.onClickConfirm(positive);
                            ConstConfigHelper.putValue("is_show_copy_pastestroke", positive);
                            copyAndPasteStrokeByLand();
                        }
                    });
                } else {
                    copyAndPasteStrokeByLand();
                }
                break;
            // Opens the mode picker only for handwriting questions (switch enabled) and only with
            // an active recognition editor. The popup is built once; on each open its state is
            // synced to switchType, and it is placed above and to the right of the anchor.
            case R.id.ll_change_hand_land:
                if (!viewAiSwitch.isEnabled()) {
                    ToastHelper.showShort("只有手写题支持打分");
                    break;
                }
                if (RecognitionUtils.getRecognitionEditor() == null) {
                    ToastHelper.showShort("手写打分未激活");
                    break;
                }
                if (handCorrectPopUp == null) {
                    handCorrectPopUp = new HandCorrectPopUp(this);
                    handCorrectPopUp.setBlock(new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer it) {
                            setState(it);
                            return null;
                        }
                    });
                    if (presenter.isOpenAi()) {
                        handCorrectPopUp.showAi();
                    }
                }
                handCorrectPopUp.setAlphaBackground(false);
                handCorrectPopUp.setState(switchType);
                handCorrectPopUp.showWithNoAdjustLocation(view,
                        0 + view.getWidth() - getResources().getDimensionPixelSize(R.dimen.dp_18),
                        0 - view.getHeight() - getResources().getDimensionPixelSize(R.dimen.dp_8));
                break;

            // The tag is the rounded percent set by showRelativeRate, or null when no rate is
            // shown. It picks the higher, equal or lower message; for example, a tag of -5 says
            // the score rate is 5% below the average.
            case R.id.tv_relative_rate:
                Integer value = (Integer) view.getTag();
                if (value != null) {
                    String contentStr;
                    if (value > 0) {
                        contentStr = "该题得分率比总平均得分率高"+ value +"%";
                    } else if (value == 0) {
                        contentStr = "该题得分率和总平均得分率一样";
                    } else {
                        contentStr = "该题得分率比总平均得分率低" + Math.abs(value) + "%";
                    }
                    new BaseTextCenterPop(view.getContext()).setContent(contentStr).show(view);
                }
                break;
            // Lets the presenter check the available classes; showPop and hideFilter are the view
            // methods for its answer.
            case R.id.relativeLayout:
                presenter.checkClasses();
                break;
            default:
                break;
        }

    }

    private HandCorrectPopUp handCorrectPopUp;

    /**
     * Shows the count on a second line of the pool button. The pool button is enabled when the
     * pool is non-empty, and the add button is enabled below 5, matching the cap in the toAdd
     * click.
     */
    @Override
    public void setPoolText() {
        int size = presenter.getPathSize();
        toPool.setText("题池\n(" + size + ")");
        toPool.setEnabled(size != 0);
        toAdd.setEnabled(size < 5);
    }

    /**
     * @param type 0: 判对错
     *             1: 人手动批改
     *             2: ai自动批改
     */
    private void setState(int type) {
        // Applies a scoring mode everywhere. It updates the portrait label, the landscape icon and
        // the switch. The mode is stored under the presenter's hand-status key so that
        // isExistWriteScore restores it next time, and the presenter's AI flag is set. Both
        // question layouts show score boxes for modes 1 and 2.
        this.switchType = type;
        if (switchType == 0) {
            tvText.setText("判对错");
            ivChangeHandLand.setImageResource(R.mipmap.ic_judge_black);
        } else if (switchType == 1) {
            tvText.setText("手动打分");
            ivChangeHandLand.setImageResource(R.mipmap.ic_correct_black);
        } else if (switchType == 2) {
            tvText.setText("AI打分");
            ivChangeHandLand.setImageResource(R.mipmap.ic_ai_black);
        }
        ConstConfigHelper.putValue(presenter.getKeyByHandStatus(), this.switchType);
        viewAiSwitch.setState(switchType);
        presenter.setShowAi(switchType == 2);
        qtTopic.getQTView().switchScoreStyle(switchType != 0);
        singleTopicUtils.switchScoreStyle(switchType != 0);
    }

    private ShowBoardPopup boardPopup;

    /**
     * Reuses one popup. The filter listener is set again on every open, and changeUnveil is called
     * only when the chosen value differs from the current one.
     */
    private void showBoardPop(View view) {
        if (boardPopup == null) {
            boardPopup = new ShowBoardPopup(this);
        }
        boardPopup.setState(presenter.getUnveil());
        boardPopup.setOnFilterChangedListener(unveil -> {
            if (unveil != presenter.getUnveil()) {
                presenter.changeUnveil(unveil);
            }
        });
        boardPopup.show(view);
    }

    /**
     * 显示更多的弹窗
     *
     * @param topicId
     * @param view
     */
    private void showPopMenu(String topicId, View view) {
        // Shows the question-area option every time and hides save/delete. The change-answer
        // option is shown only for choice questions.
        if (TextUtils.isEmpty(topicId) || view == null) {
            return;
        }
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        //强制使题目截图区选项有效
        mMoreMenuPopu.showQuestionArea(true);
        mMoreMenuPopu.setShowSaveOrDel(false);
        //是否更变答案，选择题才需要
        mMoreMenuPopu.setShowChangeAnswer(presenter.isChoice());
        // The report entry is shown only for parent questions.
        mMoreMenuPopu.setShowReport(presenter.isParent());

        mMoreMenuPopu.show(view);
    }

    /**
     * Portrait copy: pending geometry edits are saved first so the copied strokes include them.
     */
    private void copyAndPasteStroke() {
        if (qtTopic != null) {
            QTQuestionView qtQuestionView = qtTopic.getQTView();
            if (qtQuestionView.isGeometryEditable()) {
                if (qtQuestionView.getStemHandWritingView() != null) {
                    qtQuestionView.getStemHandWritingView().saveGeometryView();
                }
            }
            qtQuestionView.copyAndPasteStroke();
        }

    }

    /**
     * Landscape copy: the borrowed stem is saved and the scene performs the copy. Nothing happens
     * when no scene is held.
     */
    private void copyAndPasteStrokeByLand() {
        if (singleTopicUtils.getSingleQuestionScene() != null) {
            singleTopicUtils.saveStem();
            singleTopicUtils.getSingleQuestionScene().copyAndPasteStroke();
        }
    }

    @Override
    public void setTopicNum(CharSequence num) {
        tvNum.setText(num);
    }


    @Override
    public void showToKeTang(boolean show) {
        if (show) {
            ivAddToKeTang.setVisibility(View.VISIBLE);
        } else {
            ivAddToKeTang.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTopicType(CharSequence type) {
        tvType.setText(type);
    }

    @Override
    public void setIconVisible(boolean show) {
        if (show) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示、隐藏展露统计
     *
     * @param visible
     */
    @Override
    public void setTotalExhibition(boolean visible) {
        if (tvTotalExhibition != null) {
            if (visible) {
                tvTotalExhibition.setVisibility(View.VISIBLE);
            } else {
                tvTotalExhibition.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置更多图标隐藏展示
     *
     * @param visible
     */
    @Override
    public void setExhibitionImg(boolean visible) {
        if (ivMore == null) {
            return;
        }
        if (visible) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * 坏题异常更新控制界面显示
     */
    @Override
    public void setBadQuestionAmendVisibility(boolean show, boolean isEdited) {
        bqAmendQuestionView.setShowQuestionAmendView(show, isEdited);
    }

    /**
     * 显示题目分数
     *
     * @param score
     */
    @Override
    public void setQuestionScore(String score) {
        tvScore.setText(score);
    }

    @Override
    public void setCopyVisibility(int visibility) {
        if (paintsView != null) {
            paintsView.setCopyVisibility(visibility);
        }
        if (llCopyLand != null) {
            llCopyLand.setVisibility(visibility);
        }
    }

    @Override
    public void setCopyEnabled(boolean enabled) {
        if (paintsView != null) {
            paintsView.setCopyEnabled(enabled);
        }
        if (llCopyLand != null) {
            llCopyLand.setEnabled(enabled);
        }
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

    /**
     * 重置修改是否展示
     *
     * @param visibility 是否展示控件
     */
    @Override
    public void setResetReviseVisibility(int visibility) {
        // For work versions where useWorkViewOfV5 is true, the reset button stays hidden whatever
        // visibility is requested.
        if (WorkVersionUtil.Companion.useWorkViewOfV5(presenter.getWorkVersion())) {
            tvResetRevise.setVisibility(View.GONE);
        } else {
            tvResetRevise.setVisibility(visibility);
        }
    }

    @Override
    public void setExplainVisibility(int visibility) {
    }


    /**
     * 绑定题目
     *
     * @param workId
     * @param info
     * @param data
     * @param changed
     * @param index
     */
    @Override
    public void bindData(String workId, IQuestionInfo info, IQuestionData data, boolean changed, int index, QTQuestionView.ICorrectAsyncLoadListener listener) {
        // Binds one question. Listeners are set first, then any views borrowed for landscape go
        // back into qtTopic so that binding starts from the portrait tree. After binding, the
        // orientation layout is redone without animation, the sub-question numbers are rebuilt,
        // and the saved scroll height is applied once layout has run.
        LogManager.Companion.getInstance().write(presenter.getWorkId(),"bindData()");

        initListener();
        if (flTopic.getChildCount() != 0) {
            singleTopicUtils.recoveryView();
        }
        // The landscape correct buttons are added to this row in configurationChangeByHand;
        // clearing it first keeps the previous question's buttons out.
        llBtn.removeAllViews();
        qtTopic.setCannotDraw(presenter.cannotDraw());
        qtTopic.setSubject(presenter.getSubjectId());
        // Binding errors go to updateBadQuestion with the current question id, which can trigger a
        // reload.
        qtTopic.bindData(workId, info, data, changed, index, listener, ex -> {
            if (presenter != null) {
                updateBadQuestion(presenter.getQuestionId(), ex);
            }
        });
        qtTopic.setShowAnswer(!isHideAnswer, null);

        {
        if (qtTopic.getQTStemView() != null) {
            // System type 1 gets a stem handwriting wish height of 0; all other types get the
            // application's witchHeight.
            if (presenter.getQuestionSystemType() == 1) {
                qtTopic.getQTStemView().setStemHwWishHeight(0);
            } else {
                qtTopic.getQTStemView().setStemHwWishHeight(XhTchApplication.getXhApplication().witchHeight);
            }

        }

            // Handwriting questions get no top padding on the answer column; all others get dp_8.
            if (presenter.isHandWriteQuestion()) {
                flAnswerTotal.setPadding(0, 0, 0, 0);
            } else {
                flAnswerTotal.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
            }
        }
        singleTopicUtils.clear();
        Configuration configuration = getResources().getConfiguration();
        configurationChanged(configuration, false);
        // With no info or fewer than two answers, the number list holds a single 0 and stays
        // hidden. Otherwise it lists each answer's index, selects the given index and shows the
        // list only while the drawer is open.
        if (info == null || Utils.isListEmpty(info.getAnswers()) || info.getAnswers().size() < 2) {
            questionNumAdapter.setData(new ArrayList<Integer>() {
                {
                    add(0);
                }
            });
            questionNumAdapter.setSelectIndex(0);
            rvNum.setVisibility(View.GONE);
        } else {
            List<IQuestionAnswer> answers = info.getAnswers();
            List<Integer> dataList = new ArrayList<>();
            for (IQuestionAnswer answer: answers) {
                dataList.add(answer.getIndex());
            }
            rvNum.getLayoutManager().scrollToPosition(index);
            questionNumAdapter.setSelectIndex(index);
            questionNumAdapter.setData(dataList);
            if (drawerLayout.isDrawerOpen(flRight)) {
                rvNum.setVisibility(View.VISIBLE);
            } else {
                rvNum.setVisibility(View.GONE);
            }
        }

        qtTopic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs once per bind. The saved height
                // defaults to -1 and is capped at the view's height. Example: a saved 900 with a
                // 700 px view applies 700; with nothing saved, -1 is passed on.
                qtTopic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //加载正文高度配置
                int height = MMKVManager.getInt("KeyScrollHeaderLayoutHeight", -1);
                int maxHeight = SingleTopicCorrectActivityV4.this.qtTopic.getHeight();
                SingleTopicCorrectActivityV4.this.qtTopic.setQuestionScrollLayoutHeight(Math.min(height, maxHeight));
            }
        });
    }

    /**
     * 绑定父题
     *
     * @param bean
     */
    @Override
    public void bindParent(ResourceBean bean) {
        // A null bean hides the parent block. Otherwise the parent stem starts collapsed and is
        // rebuilt as a question of scene type 0 from the bean's stem, audio and drawing fields. A
        // failure while setting it is printed and does not stop the screen.
        if (bean == null) {
            llParentQuestion.setVisibility(View.GONE);
        } else {
            llParentQuestion.setVisibility(View.VISIBLE);
            llExpand.setVisibility(View.VISIBLE);
            qtParent.setVisibility(View.GONE);
            tvShrink.setVisibility(View.GONE);
            QTQuestion qtQuestion = new QTQuestion();
            QTQuestionEntity qtQuestionEntity = new QTQuestionEntity();
            QTQuestionContent qtQuestionContent = new QTQuestionContent();
            qtQuestionContent.setQuestionSystemType(bean.getSystemType());
            qtQuestionContent.setStemContent(bean.getStemContent());
            qtQuestionContent.setFileListeningUrl(bean.getListeningUrl());
            qtQuestionContent.setFileDrawingUrl(bean.getDrawingUrl());
            qtQuestionContent.setStemContentType(bean.getStemContentType());
            qtQuestionEntity.setQuestionContent(qtQuestionContent);
            qtQuestion.setQTQuestionEntity(qtQuestionEntity);
            qtQuestion.setSceneType(0);
            try {
                qtParent.setQuestion(qtQuestion);
                setQuestionViewListener(bean.getListeningUrl(), bean.getDrawingUrl());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Audio play resets the shared accessory player, points it at the parent's audio URL and
     * starts playback; an empty URL does nothing. A stem image click opens the drawing URL given
     * here, and an empty one is ignored.
     */
    private void setQuestionViewListener(String url, String imgUrl) throws Exception {
        qtParent.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                AccessoryPlayer.getInstance()
                        .reset()
                        .initContext(SingleTopicCorrectActivityV4.this)
                        .setAccessoryUrl(url)
                        .setAutoPlay().show();
            }

            @Override
            public void pause() {
                AccessoryPlayer.getInstance().pause();
            }
        });
        qtParent.setStemImgListener(new QTQuestionView.IStemImgListener() {
            @Override
            public void onImgClick(String stemImgUrl) {
                if (TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                RouteManager.showQuestionImgAct(SingleTopicCorrectActivityV4.this, imgUrl);
            }
        });
    }


    /**
     * Opens the topic board screen with the current unveil value. The result comes back under
     * REQUEST_CODE1.
     */
    private void onClickTopicShowBroadAct() {
        if (presenter == null) {
            return;
        }

        ShowTopicBoardParamBean paramBean = presenter.getShowTopicBroadParamBean();

        RouteManager.toShowTopicBroadAct(this, presenter.getWorkId(), paramBean, presenter.getUnveil(), REQUEST_CODE1);
    }

    /**
     * Runs on every bindData, so each new question gets fresh listeners bound to the current
     * presenter.
     */
    private void initListener() {
        if (tvTotalExhibition != null) {
            // The exhibition statistic opens the topic board screen, with shake-click protection
            // against repeated taps.
            ViewExtendKt.shakeClickNoMsg(tvTotalExhibition, view -> {
                onClickTopicShowBroadAct();
                return null;
            });
        }
        if (qtTopic == null) {
            return;
        }
        qtTopic.getEvent().setOnImageClickListener((url) -> {
            RouteManager.showQuestionImgAct(SingleTopicCorrectActivityV4.this, url);
        }).setOnNameClickListener((name, studentId, type) -> {
            if (presenter != null) {
                // A student id of -1 opens the auto-correct detail list for the question; any
                // other id opens that student's correction screen. Both use REQUEST_CODE, so
                // onActivityResult sees changes made there.
                if (-1L == studentId) {
                    AutoCorrectDetailListActivity.Companion.toAutoCorrectDetailListActivity(this, presenter.getResourceBean(), presenter.getQuestionId(), REQUEST_CODE, type);
                } else {
                    RouteManager.toSinglePersonCorrectForResult(this, presenter.getWorkId(),
                            studentId, type, true, REQUEST_CODE, name, presenter.isExam(), presenter.getWorkVersion(), presenter.getWorkEmendVersionFlag());
                }
            }
        }).setOnProofChangeListener(questionId -> {
            // A proofreading change marks the data as changed, which affects the close result and
            // the left-button refresh. It records the change for the CorrectChangeEvent and
            // refreshes the landscape name list.
            isDataChange = true;
            setCorrectBeans(questionId, CorrectTopicTypeEnum.CORRECT_PROOF);
            if (singleTopicUtils != null) {
                stuNameListAdapter.setData(singleTopicUtils.getCurCorrectTypeQTStuInfoList());
                tvTotalNameList.setText(singleTopicUtils.getStuNumStr());
            }
        }).setOnTchCorrectChangeListener(questionId -> {
            // A teacher handwriting correction is recorded without setting isDataChange.
            setCorrectBeans(questionId, CorrectTopicTypeEnum.CORRECT_HANDWRITING);
        }).setOnCopyHwListener(presenter == null ? null : presenter.getModel())
                            .setOnCorrectToolsClickListener(presenter == null ? null : presenter.getModel());
        qtTopic.setOnSceneListener(new OnSceneListener() {
            @Override
            public void onClickReviewImage(int position, @NonNull List<String> images) {
                //预览图片
                ReviewImageAct.Companion.toReviewImage(SingleTopicCorrectActivityV4.this, position, images);
            }

            @Override
            public void onExpandOrCollapseStateChanged(@NonNull String questionId, boolean isExpand) {

            }

            @Override
            public void onReviseStateStyleView(@NonNull String questionId, @NonNull YzyReviseStateViewBean bean) {

            }
        });
        // Handles a tap on a student's showcase button. Taps too close together are dropped with a
        // toast, and unsupported scenes get a long toast. Removing an existing showcase is
        // scheduled straight away; adding one first asks for a title in ExcellentPopup. Both paths
        // go through getRunnable with a 50 ms delay.
        qtTopic.setOnExcellentListener(new OnExcellentListener() {
            private final Blocker mBlocker = new Blocker();
            @Override
            public void onExcellent(View view, int topicIndex, long studentId, byte topicBranchNo, boolean isShowExcellent, Function2<? super Boolean, ? super String, Unit> block) {
                if (mBlocker.block()) {
                    ToastHelper.showShort("点击过快");
                    return;
                }
                if (presenter == null) {
                    return;
                }
                if (!presenter.isSupportShowBoards()) {
                    ToastHelper.showLong("该场景下此类题型不支持优展功能");
                    return;
                }
                if (isShowExcellent) {
                    getHandler().postDelayed(getRunnable(studentId, topicIndex, !isShowExcellent, null, block), 50);
                    return;
                }
                ExcellentPopup popup = new ExcellentPopup(SingleTopicCorrectActivityV4.this);
                popup.setBlock(new Function2<Integer, String, Unit>() {
                    @Override
                    public Unit invoke(Integer type, String title) {
                        // The popup is shown only when the answer is not yet showcased, so the
                        // negation here is true and showBoards takes the save branch.
                        boolean isExcellent = !isShowExcellent;
                        getHandler().postDelayed(getRunnable(studentId, topicIndex, isExcellent, title, block), 50);
                        return null;
                    }
                });
                popup.show(view);
            }
        });
    }


    /**
     * Keyed by question id. It records whether proofreading, teacher handwriting or both happened
     * on this screen and is posted to the EventBus in onStop.
     */
    private Map<String, CorrectTopicBean> correctBeanMap = new HashMap<>();

    /**
     * 发送校对/笔记数据
     */
    private void sendCorrectEvent() {
        // An empty map posts nothing, so an untouched screen sends no event.
        if (correctBeanMap == null || correctBeanMap.isEmpty()) {
            return;
        }
        EventBus.getDefault().post(new CorrectChangeEvent(correctBeanMap));
    }

    /**
     * Merges correction kinds per question. The first kind is stored as it is; a later different
     * kind turns the entry into CORRECT_BOTH. Example: PROOF then HANDWRITING gives BOTH, while
     * PROOF then PROOF stays PROOF.
     */
    private void setCorrectBeans(String topicId, CorrectTopicTypeEnum correctTopicType) {
        if (correctBeanMap == null) {
            correctBeanMap = new HashMap<>();
        }
        CorrectTopicBean bean = correctBeanMap.get(topicId);
        if (bean == null) {
            CorrectTopicBean correctTopicBean = new CorrectTopicBean(topicId, correctTopicType);
            correctBeanMap.put(topicId, correctTopicBean);
        } else {
            bean.setTopicId(topicId);
            switch (bean.getCorrectTypeEnum()) {
                case CORRECT_PROOF:
                    if (correctTopicType == CorrectTopicTypeEnum.CORRECT_HANDWRITING) {
                        bean.setCorrectTypeEnum(CorrectTopicTypeEnum.CORRECT_BOTH);
                    }
                    break;
                case CORRECT_HANDWRITING:
                    if (correctTopicType == CorrectTopicTypeEnum.CORRECT_PROOF) {
                        bean.setCorrectTypeEnum(CorrectTopicTypeEnum.CORRECT_BOTH);
                    }
                    break;
                // Any other stored kind, such as one already merged, is set to CORRECT_BOTH.
                default:
                    bean.setCorrectTypeEnum(CorrectTopicTypeEnum.CORRECT_BOTH);
                    break;
            }
            correctBeanMap.put(topicId, bean);
        }
    }

    /**
     * Cancels any pending showcase action before creating the new one, so only the latest request
     * is left on the handler.
     */
    private ClickExcellentRunnable getRunnable(long studentId, int topicBranchNo, boolean isExcellent, String showBoardName, Function2<? super Boolean, ? super String, Unit> block) {
        removeRunnable();
        mExcellentRunnable = new ClickExcellentRunnable(studentId, topicBranchNo, isExcellent, showBoardName, block);
        return mExcellentRunnable;
    }

    /**
     * Cancels the pending action and clears the field; onStop calls it so nothing runs after the
     * screen stops.
     */
    private void removeRunnable() {
        if (mExcellentRunnable != null) {
            getHandler().removeCallbacks(mExcellentRunnable);
            mExcellentRunnable = null;
        }
    }

    /**
     * Carries out an entry from the more menu. Types 1, 2, 3, 6, 7, 8 and 9 are handled and the
     * rest are ignored.
     */
    @Override
    public void onClickMoreMenu(String topicId, int menuType) {
        switch (menuType) {
            case 1:
                //保存题目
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
            case 2:
                //收藏
                if (presenter.getInfo() == null) {
                    break;
                }
                presenter.addTopicCollects(presenter.getInfo().getCatalogId(), topicId);
                break;
            case 3:
                //纠错
                CommonUtil.showSendError(topicId, this);
                break;
            case 6:
                //保存到相册
                TopicSaveToAlbumManager topicSaveToAlbumManager = new TopicSaveToAlbumManager(this);
                topicSaveToAlbumManager.showSaveToAlbumDialog(topicId);
                break;
            // Types 7 and 8 enlarge or shrink the stem handwriting area of the portrait question
            // view.
            case 7:
                handleArea(true);
                break;
            case 8:
                handleArea(false);
                break;
            case 9:
                //更改选择题答案
                showChangeChoiceAnswerDialog(topicId);
                break;
            default:
                break;
        }
    }

    /**
     * 更改选择题答案
     *
     * @param topicId
     */
    private void showChangeChoiceAnswerDialog(String topicId) {
        // Builds the change-answer dialog for a choice question. It needs the resource bean, its
        // question info and at least one answer; the option count comes from the first answer.
        ResourceBean resourceBean = presenter.getResourceBean();
        if (resourceBean == null) {
            return;
        }
        QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
        if (info == null) {
            return;
        }
        Long totalScore = info.getTotalScores();
        final ArrayList<QuestionAnswer> answers = resourceBean.getmQuestionAnswers();
        // Looks up an answer change saved locally for this work and topic; unique() gives at most
        // one record.
        ChoiceAnswerRecordBean recordBean = DBUtil.getChoiceAnswerFunction()
                .queryBuilder()
                .where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
                        ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId))
                .unique();
        // Nothing happens when there are no question answers, since the option count comes from
        // the first one.
        if (Utils.isListEmpty(answers)) {
            return;
        }

        List<String> answerList = new ArrayList<>();
        // A saved record wins and is split on commas (for example "A,C" becomes two entries).
        // Without one, each question answer's content is used in order.
        if (recordBean != null) {
            Collections.addAll(answerList, TextUtils.split(recordBean.getAnswers(), ","));
        } else {
            for (QuestionAnswer a : answers) {
                answerList.add(a.getAnswerContent());
            }
        }
        ChoiceAnswerChangeDialog.newInstance(topicId, answers.get(0).getOptionNum(), answerList)
                .setCallBack(answerContents -> {
                    if (presenter != null) {
                        presenter.requestChangeChoiceAnswer(topicId, totalScore, answerContents);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Adds to the stem handwriting area when isAdd is true and removes from it otherwise.
     */
    private void handleArea(boolean isAdd) {
        if (isAdd) {
            qtTopic.getQTView().addStemAreaHandwriting();
        } else {
            qtTopic.getQTView().subtractStemAreaHandwriting();
        }
    }

    /**
     * param[0] is the pen colour and param[1] the thickness. The global handwriting config is
     * updated and reset on the landscape stem and answer containers. Example: with only a colour,
     * the config colour changes but the portrait question view keeps its pen.
     */
    @Override
    public void onDrawTypeChange(
            int paintStatus, DrawType drawType, Boolean isShowAll, float... param) {
        if(param.length >0){
            QTHWHelper.getHWConfig().setPenColor((int)param[0]);
            QTHWHelper.getHWConfig().setGeometryPaintColor((int)param[0]);
        }if(param.length >1){
            QTHWHelper.getHWConfig().setPaintSizeThreshold(param[1]);
        }
        QTHWHelper.getHWConfig().setDrawType(drawType);
        QTHWHelper.resetHWConfig(flTopic);
        QTHWHelper.resetHWConfig(flAnswer);
        // The portrait question view is updated only when both colour and thickness are supplied.
        if (qtTopic != null && param.length == 2) {
            qtTopic.getQTView().setPenColor((int)param[0]);
            qtTopic.getQTView().setPaintSizeThreshold(param[1]);
            qtTopic.getQTView().setGeometryPaintColor((int)param[0]);
        }
    }

    /**
     * The portrait copy button asks the same one-time confirmation as the landscape one, with the
     * same saved flag, and then copies through copyAndPasteStroke.
     */
    @Override
    public void onCopy() {
        boolean isShow = ConstConfigHelper.getBooleanValue("is_show_copy_pastestroke");
        if (!isShow) {
            CommonUtil.showCopyHandwritingDialog(this, 0, new BaseCustomDialog.DialogCommonListener() {
                @Override
                public void onClickConfirm(boolean positive) {
                    super.onClickConfirm(positive);
                    ConstConfigHelper.putValue("is_show_copy_pastestroke", positive);
                    copyAndPasteStroke();
                }
            });
        } else {
            copyAndPasteStroke();
        }
    }

    /**
     * 展示或取消展示学生作答，展示时按需弹出提示
     */
    private void showBoardsDialog(long studentId, int topicBranchNo, boolean isExcellent, String showBoardName, Function2<? super Boolean, ? super String, Unit> block) {
        // The tip dialog does not wait for input: showBoards is called right after it opens, and
        // the dialog's confirm only stores the positive choice for
        // CorrectShowBoardsDialog.isShowDialog.
        if (isExcellent && CorrectShowBoardsDialog.isShowDialog()) {
            correctShowBoardsDialog = CorrectShowBoardsDialog.newInstance(this)
                    .setTitleNameId(R.string.dialog_show_student_answer_title)
                    .setPostiveTextId(R.string.got_it)
                    .setPositiveButtonTextColor(R.color.green_light)
                    .setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm(boolean positive) {
                            CorrectShowBoardsDialog.save(positive);
                            correctShowBoardsDialog.dismiss();
                        }
                    })
                    .showDialog();
            showBoards(studentId, topicBranchNo, isExcellent, showBoardName, block);
        } else {
            showBoards(studentId, topicBranchNo, isExcellent, showBoardName, block);
        }
    }

    /**
     * Saves the showcase when isExcellent is true and deletes it otherwise; block receives the
     * presenter's result.
     */
    private void showBoards(long studentId, int topicBranchNo, boolean isExcellent, String showBoardName, Function2<? super Boolean, ? super String, Unit> block) {
        if (presenter != null) {
            if (isExcellent) {
                presenter.saveShowBoards(studentId, topicBranchNo, showBoardName, block);
            } else {
                presenter.delShowBoards(studentId, topicBranchNo, showBoardName, block);
            }
        }
    }

    private BaseCustomDialog correctShowBoardsDialog;


    /**
     * Keeps the cached lecture ids for this work in step with lecture edits made elsewhere.
     * Deletions remove the event's question ids and additions append them. The list is then saved
     * and the video button is checked again. An event without a lecture bean saves the list
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (presenter != null) {
            List<String> lectures = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
            if (event != null && event.getLectureBean() != null) {
                if (event.isDelete()) {
                    if (!Utils.isListEmpty(lectures) && !Utils.isListEmpty(event.getQuestionIds())) {
                        lectures.removeAll(event.getQuestionIds());
                    }
                } else {
                    if (!Utils.isListEmpty(event.getQuestionIds())) {
                        lectures.addAll(event.getQuestionIds());
                    }
                }
            }
            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), lectures);
            presenter.checkLecturePlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNameListEvent(RefreshStuNameEvent event) {
        if (event.getType() == 2) {
            if (singleTopicUtils == null || tvTotalNameList == null) {
                return;
            }
            List<QTStuInfo> data = event.getStuInfo();
            stuNameListAdapter.setData(data);
            tvTotalNameList.setText(singleTopicUtils.getStuNumStr(data));
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, for uploads started elsewhere; a null
     * event shows empty text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        ProgressLoadingViewHelper progressLoadingViewHelper = getProgressLoadingView();
        if (progressLoadingViewHelper != null) {
            progressLoadingViewHelper.setCancelable(false);
        }
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    /**
     * 展露结果更新
     * @param event 数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveBoardTopicEvent(SaveBoardTopicEvent event) {
        // Replaces the presenter's showcase map, updates the exhibition statistic entry and
        // refreshes that student's showcase state in the scene.
        if (presenter != null && event != null) {
            presenter.resetShowBoardBeansMap(event.getMap());
            setTotalExhibition(presenter.isShowTopicBoard());
            if (qtTopic != null) {
                qtTopic.onSingleQuestionUpdateData(event.getStudentId(), event.isExhibition(), event.getShowBoardName());
            }
        }
    }

    /**
     * Reloads only when the replaced question belongs to this work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent event) {
        if (presenter != null && event.isSameWork(presenter.getWorkId())) {
            presenter.initData();
        }
    }

    /**
     * Posts the collected correction changes, stops audio and cancels any pending showcase action
     * before the activity stops.
     */
    @Override
    protected void onStop() {
        LogManager.Companion.getInstance().write(presenter.getWorkId(),"onStop()");
        sendCorrectEvent();
        AccessoryPlayer.hidePlayer();

        removeRunnable();
        super.onStop();
    }

    /**
     * Handles three results. REQUEST_CODE merges data_change into isDataChange and refreshes only
     * if something changed. REQUEST_CODE1 takes a new unveil index. Request 99 passes the returned
     * params list to the presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // 修改了数据后，才更新
                if (data != null) {
                    boolean dataChange = data.getBooleanExtra("data_change", false);
                    isDataChange = isDataChange || dataChange;
                }
                if (!isDataChange) {
                    return;
                }
                // With a scene, only its statistics are refreshed; without one, the whole question
                // data is reloaded.
                CorrectSingleQuestionScene scene = qtTopic.getQTScene();
                if (scene != null) {

                    scene.notifyChanged(presenter.getStatics());
                } else {
                    if (presenter != null) {
                        presenter.initData();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // 展露统计
                    int unveil = data.getIntExtra("keyUnveil", presenter.getUnveil());
                    if (unveil != presenter.getUnveil()) {
                        // 展露统计tab选中下标变化时才保存
                        presenter.setUnveil(unveil);
                    }
                }
            }
        } else if (99 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                // The list arrives as a raw type and is passed to setPathsAndPositions as it is.
                List params = (List) data.getSerializableExtra("params");
                presenter.setPathsAndPositions(params);
            }
        }
    }


    /**
     * 收藏点击事件
     * @param compoundButton
     * @param b
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // showIsStar sets the state without this listener, so only a toggle on this screen
        // reaches updateStarInfo and isStarChange.
        isStarChange = b;
        // The presenter stores the new star state.
        presenter.updateStarInfo(b);
    }

    /**
     * 是否显示收藏
     * @param isStar
     */
    @Override
    public void showIsStar(boolean isStar) {
        // The listener is detached for the programmatic change, then attached again.
        ivStar.setOnCheckedChangeListener(null);
        ivStar.setChecked(isStar);
        ivStar.setOnCheckedChangeListener(this);
    }

    @Override
    public void showPageNum(String num) {
        tvPageNum.setText(num);
    }


    /**
     * 是否存在手写打分
     * @param hasNum
     */
    @Override
    public void isExistWriteScore(boolean hasNum) {
        // Decides whether scoring modes apply to this question. Without drawing and without AI it
        // returns at once. With scores and an active recognition editor, the stored mode is
        // restored: if none is stored, AI (2) when AI is open and supported, otherwise 0. Mode 2
        // drops to 1 when the switch has no AI. The labels update without storing the mode again.
        // Otherwise the switch is disabled and the landscape entry hidden.
        if (presenter.cannotDraw() && !presenter.isOpenAi()) {
            return;
        }
        if (hasNum && RecognitionUtils.getRecognitionEditor() != null) {
            if (presenter != null && !TextUtils.isEmpty(presenter.getWorkId())) {
                // -1 is the default meaning no mode has been stored for this key yet.
                switchType = ConstConfigHelper.getValue(presenter.getKeyByHandStatus(), -1);
                if (-1 == switchType) {
                    if (presenter.isOpenAi() && presenter.isSupportAi()) {
                        switchType = 2;
                    } else {
                        switchType = 0;
                    }
                }

                if (!viewAiSwitch.isShowAi() && switchType == 2) {
                    switchType = 1;
                }
                viewAiSwitch.setState(switchType);

                if (switchType == 0) {
                    tvText.setText("判对错");
                    ivChangeHandLand.setImageResource(R.mipmap.ic_judge_black);
                } else if (switchType == 1) {
                    tvText.setText("手动打分");
                    ivChangeHandLand.setImageResource(R.mipmap.ic_correct_black);
                } else if (switchType == 2) {
                    tvText.setText("AI打分");
                    ivChangeHandLand.setImageResource(R.mipmap.ic_ai_black);
                }
                presenter.setShowAi(switchType == 2);

            }
            viewAiSwitch.setEnabled(true);
            viewAiSwitch.setVisibility(View.VISIBLE);
            llChangeHandLand.setVisibility(View.VISIBLE);
        } else {
            if (RecognitionUtils.getRecognitionEditor() == null) {
                ToastHelper.showShort("手写打分未激活");
            }
            // The switch stays visible but disabled, so a tap on it gives the explanatory toast in
            // initView instead of changing mode.
            viewAiSwitch.setEnabled(false);
            viewAiSwitch.setVisibility(View.VISIBLE);
            llChangeHandLand.setVisibility(View.GONE);
        }

        // Works out the mode again for the enabled case and applies the score-box style to both
        // layouts. When the switch is disabled, switchType keeps its previous value and the style
        // is left unchanged.
        if (!TextUtils.isEmpty(presenter.getWorkId()) && viewAiSwitch.isEnabled()) {
            switchType = ConstConfigHelper.getValue(presenter.getKeyByHandStatus(), -1);
            if (-1 == switchType) {
                if (presenter.isOpenAi() && presenter.isSupportAi()) {
                    switchType = 2;
                } else {
                    switchType = 0;
                }
            }

            if (!viewAiSwitch.isShowAi() && switchType == 2) {
                switchType = 1;
            }
            if (qtTopic != null) {
                qtTopic.getQTView().switchScoreStyle(switchType != 0);//是否显示打分框
            }
            singleTopicUtils.switchScoreStyle(switchType != 0);//是否显示打分框
        }

    }

    @Override
    public void changeLocalAnswerInfo(String topicId, List<String> answerContents) {
        // A changed choice answer changes scoring, so the whole question is reloaded.
        presenter.initData();
    }


    @Override
    public void showChangeAnswerText(boolean visibility) {
        tvChangeAnswerTip.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showRelativeRate(Double relativeRate) {
        Integer value = null;
        if (relativeRate == null) {
            tvRelativeRate.setVisibility(View.GONE);
        } else {
            // The two-decimal rate is shown as a whole percent, rounded to the nearest int. For
            // example, a two-decimal value of 0.12 becomes 12 and -0.05 becomes -5. The colour
            // and arrow follow the raw rate, not this rounded value.
            value = (int) Math.round(NumberUtil.get2PointDouble(relativeRate) * 100);
            if (relativeRate < 0) {
                tvRelativeRate.setTextColor(ContextCompat.getColor(tvRelativeRate.getContext(), R.color.color_F98D45));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvRelativeRate.getContext(), R.mipmap.down), null, null, null);
            }  else {
                tvRelativeRate.setTextColor(ContextCompat.getColor(tvRelativeRate.getContext(), R.color.color_73CEAF));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvRelativeRate.getContext(), R.mipmap.up), null, null, null);
            }
            tvRelativeRate.setVisibility(View.VISIBLE);
            tvRelativeRate.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d%%", value));
        }
        // The rounded percent, or null when nothing is shown, is kept as the tag for the
        // tv_relative_rate click message.
        tvRelativeRate.setTag(value);
    }


    /**
     * The student data loading overlay. It is attached to flAnswer in landscape and to qtTopic's
     * progress root in portrait, and is dropped when the orientation differs from portraitState.
     */
    private ProgressLoadingViewHelper stuDataLoadingViewHelper;
    /*
     0 初始化，无效值
     1: 竖屏
     2: 横屏
     */
    private int portraitState = 0;
    /**
     * Shows the loading overlay in the container of the current orientation. If the orientation
     * changed since the last call, the old overlay is dismissed so a new one attaches to the right
     * container. An overlay that already exists is left as it is, so the message passed here does
     * not replace its text.
     */
    @Override
    public void showStuDataProgress(String message) {
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (portraitState != 2) {
                portraitState = 2;
                if (stuDataLoadingViewHelper != null) {
                    stuDataLoadingViewHelper.dismiss();
                    stuDataLoadingViewHelper = null;
                }
            }
            if (qtTopic != null) {
                // In landscape the overlay covers the answer column.
                if (stuDataLoadingViewHelper == null) {
                    stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(flAnswer);
                    stuDataLoadingViewHelper.setFillScreen(true);
                    stuDataLoadingViewHelper.setProgressText(message);
                    stuDataLoadingViewHelper.show();
                }
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitState != 1) {
                portraitState = 1;
                if (stuDataLoadingViewHelper != null) {
                    stuDataLoadingViewHelper.dismiss();
                    stuDataLoadingViewHelper = null;
                }
            }
            if (qtTopic != null) {
                // In portrait the overlay attaches to the root that qtTopic provides; if that root
                // is null, no overlay is shown.
                if (stuDataLoadingViewHelper == null) {
                    ViewGroup viewGroup = qtTopic.getStuDataProgressRootView();
                    if (viewGroup != null) {
                        stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(viewGroup);
                        stuDataLoadingViewHelper.setFillScreen(true);
                        stuDataLoadingViewHelper.setProgressText(message);
                        stuDataLoadingViewHelper.show();
                    }
                }
            }
        }
    }

    @Override
    public void hideStuDataProgress() {
        if (stuDataLoadingViewHelper != null) {
            stuDataLoadingViewHelper.dismiss();
            stuDataLoadingViewHelper = null;
        }
    }

    /**
     * Same attach rules as showStuDataProgress, then sets the message with the progress value. A
     * new overlay gets the plain text first and then the progress text.
     */
    @Override
    public void updateStuDataProgress(int progress, String message) {
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (portraitState != 2) {
                portraitState = 2;
                if (stuDataLoadingViewHelper != null) {
                    stuDataLoadingViewHelper.dismiss();
                    stuDataLoadingViewHelper = null;
                }
            }
            if (qtTopic != null && stuDataLoadingViewHelper == null) {
                stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(flAnswer);
                stuDataLoadingViewHelper.setFillScreen(true);
                stuDataLoadingViewHelper.setProgressText(message);
                stuDataLoadingViewHelper.show();
                stuDataLoadingViewHelper.setProgressText(message, progress, -1);
            } else if (stuDataLoadingViewHelper != null) {
                stuDataLoadingViewHelper.setProgressText(message, progress, -1);
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitState != 1) {
                portraitState = 1;
                if (stuDataLoadingViewHelper != null) {
                    stuDataLoadingViewHelper.dismiss();
                    stuDataLoadingViewHelper = null;
                }
            }
            if (qtTopic != null && stuDataLoadingViewHelper == null) {
                ViewGroup viewGroup = qtTopic.getStuDataProgressRootView();
                if (viewGroup != null) {
                    stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(viewGroup);
                    stuDataLoadingViewHelper.setFillScreen(true);
                    stuDataLoadingViewHelper.setProgressText(message);
                    stuDataLoadingViewHelper.show();
                    stuDataLoadingViewHelper.setProgressText(message, progress, -1);
                }
            } else if (stuDataLoadingViewHelper != null) {
                stuDataLoadingViewHelper.setProgressText(message, progress, -1);
            }
        }
    }

    /**
     * Lets qtTopic store its scroll layout height; it runs before navigation, rotation and pause.
     */
    private void saveQuestionScrollLayoutHeight() {
        if (qtTopic != null) {
            qtTopic.saveQuestionScrollLayoutHeight();
        }
    }

    /**
     * Reapplies pen settings that may have changed while the screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogManager.Companion.getInstance().write(presenter.getWorkId(),"onResume()");
        intColorAndThinkness();
    }

    /**
     * Saves the scroll height and the unveil index, then lets the presenter pause its own work.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogManager.Companion.getInstance().write(presenter.getWorkId(),"onPause()");

        saveQuestionScrollLayoutHeight();
        presenter.saveUnveil();
        presenter.onPause();
    }


    /**
     * The question view and the paint toolbar release their resources after the base class has
     * torn down.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            LogManager.Companion.getInstance().write(presenter.getWorkId(),"onDestroy()");

        }
        super.onDestroy();
        if (qtTopic != null) {
            qtTopic.getQTView().release();
        }
        if (paintsView != null) {
            paintsView.release();
        }
    }

    /**
     * Ignored while a screenshot is in progress. Otherwise an open drawer is closed first, and a
     * second back leaves with the result extras.
     */
    @Override
    public void onBackPressed() {
        if (!canBack) {
            return;
        }
        if (drawerLayout.isDrawerOpen(flRight)) {
            drawerLayout.closeDrawers();
        } else {
            onCloseActivity();
        }
    }

    /**
     * Returns data_change and the cluster position every time, and star_change only if the star
     * was toggled on this screen. The result is always RESULT_OK.
     */
    public void onCloseActivity() {
        Intent intent = new Intent();
        // 返回数据是否改变
        intent.putExtra("data_change", isDataChange);
        if (isStarChange != null) {
            intent.putExtra("star_change", isStarChange);
        }
        intent.putExtra(KEY_Y_POSITION, y);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * The toolbar popup is hidden on any configuration change, while the layout is rebuilt only on
     * a real orientation flip. The scroll height is saved before views move, and isPortrait is
     * updated after the new layout is in place. The question list popup is closed because its
     * anchor moves.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        paintsView.hidePop();
        boolean sameOrientation = (isPortrait && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                || (!isPortrait && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (!sameOrientation) {
            saveQuestionScrollLayoutHeight();
            configurationChanged(newConfig, true);
            initOrientation(newConfig);
            if (selectQuestionPopupWindow != null && selectQuestionPopupWindow.isShowing()) {
                selectQuestionPopupWindow.dismiss();
            }
            qtTopic.setQuestionScrollLayoutHeight();
        }
    }

    /**
     * For system types 1, 2 and 10, the portrait question view stays in use in both orientations.
     * Only the paint toolbar moves into correctWidget in landscape and back to flPaintsView in
     * portrait, and the drawer and its handle stay hidden.
     */
    public void configurationChangeByOther(Configuration newConfig) {
        flOpen.setVisibility(View.GONE);
        drawerLayout.closeDrawer(flRight);
        flTopic.setVisibility(View.GONE);
        qtTopic.setVisibility(View.VISIBLE);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            correctWidget.addPaints(paintsView);
            icLandBack.setVisibility(View.VISIBLE);
            llHeader.setVisibility(View.GONE);
            correctWidget.setVisibility(View.VISIBLE);
        } else {
            correctWidget.restorePaints(flPaintsView);
            icLandBack.setVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);
            correctWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Landscape: qtTopic's state is saved, its stem and answer views move into flTopic and
     * flAnswer, the correct buttons move into llBtn and the name-list icon into llNameListLand.
     * Portrait: recoveryView puts them back. The stem is bridged to the scene so that switching
     * sub-answers in the stem also updates the scene and the number list.
     */
    public void configurationChangeByHand(Configuration newConfig, boolean openAnimation) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            correctWidget.addPaints(paintsView);
            icLandBack.setVisibility(View.VISIBLE);
            llHeader.setVisibility(View.GONE);
            correctWidget.setVisibility(View.VISIBLE);
            flTopic.setVisibility(View.VISIBLE);
            qtTopic.setVisibility(View.GONE);
            flOpen.setVisibility(View.VISIBLE);

            // The state is saved before the views are removed, so recoveryView can restore qtTopic
            // later.
            singleTopicUtils.saveStatus(qtTopic);
            singleTopicUtils.removeByQtTopic();
            if (singleTopicUtils.getStemView() != null) {
                ((QTStemView) singleTopicUtils.getStemView()).bindSceneBridge(new ISceneBridgeListener() {
                    @Override
                    public void bindStem(@NonNull IStemView stemView) {
                        CorrectSingleQuestionScene scene = singleTopicUtils.getSingleQuestionScene();
                        if (scene != null) {
                            scene.bindStem(stemView);
                        }
                    }

                    // Forwards the change to the scene, selects and scrolls to the new index, and
                    // opens the drawer in landscape if it is closed.
                    @Override
                    public void change(int lastIndex, int currentIndex) {
                        CorrectSingleQuestionScene scene = singleTopicUtils.getSingleQuestionScene();
                        if (scene != null) {
                            scene.change(lastIndex, currentIndex);
                        }


                        if (questionNumAdapter != null) {
                            questionNumAdapter.setSelectIndex(currentIndex);
                        }
                        if (rvNum != null) {
                            RecyclerView.LayoutManager layoutManager = rvNum.getLayoutManager();
                            if (layoutManager != null) {
                                layoutManager.scrollToPosition(currentIndex);
                            }
                        }
                        Configuration configuration = getResources().getConfiguration();
                        if (!drawerLayout.isDrawerOpen(flRight) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            drawerLayout.openDrawer(flRight);
                        }
                    }

                    @Override
                    public void onStemProofreadImgClick(byte type, @NonNull QTResultEntity qtResultEntity) {
                        CorrectSingleQuestionScene scene = singleTopicUtils.getSingleQuestionScene();
                        if (scene != null) {
                            scene.onStemProofreadImgClick(type, qtResultEntity);
                        }
                    }
                });
                // Adds the stem with the layout params saved by the utils, then applies the device
                // side margins.
                flTopic.addView(singleTopicUtils.getStemView(), singleTopicUtils.getStemLayoutParams());
                adaptationUtil(flTopic);
            }
            if (singleTopicUtils.getAnswerView() != null) {
                flAnswer.addView(singleTopicUtils.getAnswerView());
                adaptationUtil(flAnswerTotal);
            }


            // Scales the landscape stem container for the new configuration.
            ScaleUtils.scaleTopic(newConfig, flTopic);
            List<Button> correctButtonList = new ArrayList<>();
            correctButtonList.add(singleTopicUtils.getUnCorrectBtn());
            correctButtonList.add(singleTopicUtils.getRightBtn());
            correctButtonList.add(singleTopicUtils.getWrongBtn());
            correctButtonList.add(singleTopicUtils.getBlankBtn());

            // One params object is shared by all four buttons: 48dp high, 24dp top margin, aligned
            // to the end, with a minimum width of 80dp and 18sp text. Missing buttons are skipped.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT  , getResources().getDimensionPixelSize(R.dimen.dp_48));
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_24);
            layoutParams.gravity = GravityCompat.END;
            float textSize = getResources().getDimension(R.dimen.sp_18);
            for (Button button : correctButtonList) {
                if (button == null) {
                    continue;
                }

                button.setTextColor(ContextCompat.getColorStateList(this, R.color.land_text_correct_selector));
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.select_land_btn_bg));

                button.setMinWidth(getResources().getDimensionPixelSize(R.dimen.dp_80));
                button.setLayoutParams(layoutParams);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                llBtn.addView(button);
            }

            // The icon's visibility and selected state decide whether the landscape name-list
            // entry and the list itself are shown, and the list is refilled from the current
            // correct type.
            ImageView nameListView = singleTopicUtils.getmHwStuInfoListClickIv();
            if (nameListView != null) {
                nameListView.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_name_list));
                llNameListLand.addView(nameListView);
                if (nameListView.getVisibility() == View.VISIBLE) {
                    llNameListLand.setVisibility(View.VISIBLE);
                } else {
                    llNameListLand.setVisibility(View.GONE);
                }
                boolean isSelect = nameListView.isSelected();
                llNameListLand.setSelected(isSelect);
                if (isSelect) {
                    llNameList.setVisibility(View.VISIBLE);
                } else {
                    llNameList.setVisibility(View.GONE);
                }
                stuNameListAdapter.setData(singleTopicUtils.getCurCorrectTypeQTStuInfoList());
                tvTotalNameList.setText(singleTopicUtils.getStuNumStr());
                // openAnimation is true only for a real rotation, and then the drawer opens after
                // 150 ms unless a lecture dialog was opened in landscape. On a rebind the handle
                // keeps its place: it is offset when the drawer is open and at 0 when it is
                // closed.
                if (openAnimation) {
                    drawerLayout.postDelayed(() -> {
                        if (isClickLandLecture) {
                            return;
                        }
                        drawerLayout.openDrawer(flRight);
                    }, 150);
                } else if (drawerLayout.isDrawerOpen(flRight)) {
                    ivOpenDrawer.setVisibility(View.VISIBLE);
                    ((FrameLayout.LayoutParams) flOpen.getLayoutParams()).rightMargin = getFlOpenMargin(isSelect);
                } else {
                    ((FrameLayout.LayoutParams) flOpen.getLayoutParams()).rightMargin = 0;
                }

            }
            // The number adapter gets the scene so that its selections can drive it.
            questionNumAdapter.setQtScene(singleTopicUtils.getSingleQuestionScene());
        } else {
            icLandBack.setVisibility(View.GONE);
            correctWidget.restorePaints(flPaintsView);
            correctWidget.setVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);
            qtTopic.setVisibility(View.VISIBLE);
            flTopic.setVisibility(View.GONE);
            ScaleUtils.scaleTopic(newConfig, flTopic);
            // Returns the borrowed views to qtTopic and hides the drawer and its handle.
            singleTopicUtils.recoveryView();
            flOpen.setVisibility(View.GONE);
            drawerLayout.closeDrawer(flRight);
        }
    }

    /**
     * Re-lays out the screen for a configuration. The width and title are updated first, then a
     * layout strategy is picked by system type. Type 0 returns before any layout change or
     * scaling; types 1, 2 and 10 keep the portrait view; every other type borrows the views for
     * landscape. Without a presenter, only the width and title are updated.
     */
    public void configurationChanged(Configuration newConfig, boolean openAnimation) {
        correctWidget.updateMaxParams();

        qtTopic.setLayoutParams(new LinearLayout.LayoutParams(XhTchApplication.getXhApplication().xhWidth, -1));
        configurationChangeTitle(newConfig);
        if (presenter == null) {
            return;
        }

        int questionSystemType = presenter.getQuestionSystemType();
        if (questionSystemType == 1 || questionSystemType == 2 || questionSystemType == 10) {
            configurationChangeByOther(newConfig);
        } else if (questionSystemType == 0) {
            return;
        } else {
            configurationChangeByHand(newConfig, openAnimation);
        }
        // Scales the portrait question view for the configuration; type 0 returns before reaching
        // this.
        ScaleUtils.scaleTopic(newConfig, qtTopic);
    }

    /**
     * Pivots the title at its top-left corner. In landscape it scales the title by screen width
     * divided by xhWidth, where an xhWidth of 0 gives a scale of 1, and sizes the container to the
     * scaled height. Example: a 2560 px screen and 1600 xhWidth give 1.6, so a 60 px title needs a
     * 96 px container.
     */
    private void configurationChangeTitle(Configuration config) {
        llQuestionTitle.setPivotX(0);
        llQuestionTitle.setPivotY(0);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float scale = (XHScreenUtil.getScreenWidth() * 1.0f)/(XhTchApplication.getXhApplication().xhWidth == 0 ? XHScreenUtil.getScreenWidth() : XhTchApplication.getXhApplication().xhWidth) * 1.0f;
            llQuestionTitle.setScaleX(scale);
            llQuestionTitle.setScaleY(scale);
            int height = (int)(llQuestionTitle.getLayoutParams().height * scale);
            flQuestionTitle.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
        } else {
            llQuestionTitle.setScaleX(1.0f);
            llQuestionTitle.setScaleY(1.0f);
            flQuestionTitle.setLayoutParams(new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    /**
     * True in portrait; initOrientation sets it and the drag listeners and onConfigurationChanged
     * read it.
     */
    boolean isPortrait = false;

    /**
     * Updates isPortrait and passes the new value to changeStatus.
     */
    private void initOrientation(Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        changeStatus(isPortrait);
    }

    /**
     * Sets the device side margins on every child of the group and keeps their top and bottom
     * margins. Without the new adaptation both sides are 0. Each child is expected to carry
     * MarginLayoutParams.
     */
    private void adaptationUtil(ViewGroup viewGroup) {
        // 按设备适配左右留边
        int redundantSpaceLeft = 0;
        int redundantSpaceRight = 0;
        if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
            redundantSpaceLeft = TextViewAdaptationUtil.getRedundantSpaceLeft();
            redundantSpaceRight = TextViewAdaptationUtil.getRedundantSpaceRight();
        }
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = viewGroup.getChildAt(index);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            layoutParams.setMargins(redundantSpaceLeft, layoutParams.topMargin
                    , redundantSpaceRight, layoutParams.bottomMargin);
            childView.setLayoutParams(layoutParams);
        }
    }


    /**
     * While the paint toolbar is visible, key code 718 is consumed. Two ACTION_DOWN presses within
     * 500 ms move the toolbar to its next button. Other keys, or any key while the toolbar is
     * hidden, go to the base class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718 && event.getAction() == KeyEvent.ACTION_DOWN) {

            long curTime = System.currentTimeMillis();
            if (curTime - time > 500) {
                time = curTime;
            } else {
                // Resetting to 0 makes a third press start a new pair. Example: presses at 1000,
                // 1300 and 1500 ms switch once, at 1300.
                time = 0;
                paintsView.toNextButton();//500ms 内连按两次切换到下一个按钮
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Time of the last unpaired key 718 press in milliseconds, or 0 after a pair has completed.
     */
    private long time = 0;

    /**
     * 横屏抽屉按钮的右边距，名单展开时更大
     * @param isNameListSelected 名单是否展开
     * @return 右边距
     */
    private int getFlOpenMargin(boolean isNameListSelected) {

        if (isNameListSelected) {
            return (int) (XhTchApplication.getXhApplication().xhWidth + getResources().getDimension(R.dimen.dp_188));
        }
        return (int) (XhTchApplication.getXhApplication().xhWidth + getResources().getDimension(R.dimen.dp_98));
    }


    @Override
    public boolean isExamDetail() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void showDialog(String string) {

    }

    @Override
    public void showCorrectStatePopupWindow(List<ExamDetailBean> examDetailBeanList) {

    }

    /**
     * Holds one showcase request until the handler runs it. run opens the tip and the save or
     * delete, then clears mExcellentRunnable through removeRunnable so that a later getRunnable
     * starts clean.
     */
    private class ClickExcellentRunnable implements Runnable {
        private final long studentId;
        private final int topicBranchNo;
        private final boolean isExcellent;
        private final String showBoardName;
        private final Function2<? super Boolean, ? super String, Unit> block;

        ClickExcellentRunnable(long studentId, int topicBranchNo, boolean isExcellent, String showBoardName, Function2<? super Boolean, ? super String, Unit> block) {
            this.studentId = studentId;
            this.topicBranchNo = topicBranchNo;
            this.isExcellent = isExcellent;
            this.showBoardName = showBoardName;
            this.block = block;
        }

        @Override
        public void run() {
            showBoardsDialog(studentId, topicBranchNo, isExcellent, showBoardName, block);

            removeRunnable();
        }
    }
}
