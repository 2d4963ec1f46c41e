/*
 * Shows one student's work for marking and hands every user action to
 * SinglePersonCorrectPresenterV5, which is built from the launching Intent and calls back through
 * ISinglePersonCorrectViewV5 (bindListData, setScore, setSaveNum, offView and so on). Questions
 * are drawn by SinglePersonCorrectAdapterV5 in a RecyclerView. Pen changes from PaintsView and
 * choices from the question more-menu are forwarded to the adapter or the presenter. A
 * handwriting/AI switch keeps its state per work under a "hand_status_" key. Device rotation
 * decides whether the pen toolbar sits in paintLayout or inside correctWidget. EventBus events
 * refresh lecture markers, show or hide progress and reload data, and closing returns
 * "data_change" and "is_fast_skip" to the caller.
 */
package com.xh.acldtch.module.work.v5.ui.impl;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.image.ReviewImageAct;
import com.xh.acldlib.liftview.TakeLiftRecyclerView;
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
import com.xh.acldlib.image.ResourceCenterLocalActivity;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.exercise.pop.QuestionIndexPopUp;
import com.xh.acldtch.module.lecture.LectureRecordHelper;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.common.FilterCorrectTypeEnum;
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.listener.CorrectAppbarListener;
import com.xh.acldtch.module.work.v4.listener.ItemListener;
import com.xh.acldtch.module.work.v4.utils.CorrectUIUtils;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.v4.widget.MpView;
import com.xh.acldtch.module.work.v5.adapter.SinglePersonCorrectAdapterV5;
import com.xh.acldtch.module.work.v5.adapter.holder.SinglePersonCorrectQuestionHolderV5;
import com.xh.acldtch.module.work.v5.popups.FilterCorrectTopicPopup;
import com.xh.acldtch.module.work.v5.presenter.impl.SinglePersonCorrectPresenterV5;
import com.xh.acldtch.module.work.v5.ui.ISinglePersonCorrectViewV5;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.module.work.widget.dialogs.SentResponseMsgDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.ViewAISwitch;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.utils.RecognitionUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.dialogs.BaseTipDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.ViewToBitmap;
import com.pribelio.component.base.utils.VirtualKeyUtil;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.api.view.SinglePersonCorrectQuestionViewV5;
import com.pribelio.widget.question.db.ReviseEmptyDataDaoImpl;
import com.pribelio.widget.question.scene.OnSceneListener;
import com.pribelio.widget.question.scene.bean.YzyResultEntity;
import com.pribelio.widget.question.scene.bean.YzyReviseStateViewBean;
import com.pribelio.widget.question.utils.ResetReviseUtils;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic parameters bind this activity to its presenter. The two extra interfaces let
 * PaintsView report tool changes (onDrawTypeChange) and let QuestionMoreMenuPopu report menu picks
 * (onClickMoreMenu) straight to this instance.
 */
public class SinglePersonCorrectActivityV5 extends BaseActivity<ISinglePersonCorrectViewV5, SinglePersonCorrectPresenterV5> implements
        ISinglePersonCorrectViewV5,
        PaintsView.OnDrawTypeChangeListener,
        QuestionMoreMenuPopu.OnClickMoreMenuCallback {
    public static final String KEY_CLICK_STUDENT_USER_ID = "KEY_CLICK_STUDENT_USER_ID";
    public static final String KEY_CLICK_STU_NAME = "KEY_CLICK_STU_NAME";
    public static final String KEY_CLICK_WORK_ID = "KEY_CLICK_WORK_ID";
    public static final String KEY_IS_FASTSKIP = "KEY_IS_FASTSKIP";
    public static final String KEY_IS_EXAM = "KET_IS_EXAM";
    public static final String KEY_IS_NEED_PROOF = "KEY_IS_NEED_PROOF";
    public static final String KEY_STATISTIC_IDS_CORRECT = "KEY_STATISTIC_IDS_CORRECT";
    public static final String KEY_STATISTIC_IDS_CORRECT_REVISE = "KEY_STATISTIC_IDS_CORRECT_REVISE";
    public static final String KEY_STATISTIC_ID = "KEY_STATISTIC_ID";
    public static final String KEY_HAS_APPLICANT_TEACHER = "KEY_HAS_APPLICANT_TEACHER";

    /**
     * Request code for the resource picker opened from the record popup. onActivityResult acts
     * only on results that carry this code.
     */
    public final static int TOLINK = 100;
    public static final String KEY_QUETSION_NUMBER = "KEY_QUESTION_NUMBER";
    public static final String KEY_IS_OFF = "KEY_IS_OFF";
    public static final String KEY_IS_STATISC = "KEY_IS_STATISC";
    private static final String TAG = SinglePersonCorrectActivityV5.class.getSimpleName();
    @BindView(R.id.single_person_correctWidget)
    CorrectWidget correctWidget;
    @BindView(com.xh.acldlib.R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(com.xh.acldlib.R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.appBarLayout_2131230886)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolLayout_2131231150)
    CollapsingToolbarLayout toolLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_change_imgs)
    ImageView ivChangeImgs;
    @BindView(R.id.ll_change_imgs)
    LinearLayout llChangeImgs;
    @BindView(R.id.iv_extend)
    ImageView ivExtend;
    @BindView(com.tom.player.R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.view_ai_switch)
    ViewAISwitch viewAiSwitch;
    @BindView(com.xh.widget.login.R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.paintView)
    PaintsView paintsView;
    @BindView(R.id.llFilter)
    LinearLayout llFilter;
    @BindView(R.id.tvFilterText)
    TextView tvFilterText;
    @BindView(R.id.tvFilterCount)
    TextView tvFilterCount;
    @BindView(R.id.ivFilterIcon)
    ImageView ivFilterIcon;

    /**
     * In portrait this layout holds paintsView. In landscape it is emptied and the pen view is
     * passed to correctWidget instead.
     */
    @BindView(R.id.paintLayout_2131233014)
    FrameLayout paintLayout;
    @BindView(R.id.singlePersonMpLayout)
    FrameLayout mpLayout;
    @BindView(R.id.mp_view)
    MpView mpView;
    @BindView(R.id.toAnswerCard_2131233976)
    ImageView toAnswerCard;
    @BindView(R.id.tvName_2131234675)
    TextView tvName;
    @BindView(com.xh.widget.login.R.id.tv_score)
    TextView tvScore;
    @BindView(com.xh.widget.login.R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_add_to_ketang)
    ImageView ivAddToKeTang;
    @BindView(R.id.toKeTang)
    ImageView toKeTang;
    @BindView(R.id.iv_redo)
    ImageView ivRedo;

    @BindView(R.id.ivResponse)
    ImageView ivResponse; // 单人批改的发消息的response

    /**
     * Created on the first elevator tap and reused after that. Its item listener reads the adapter
     * field, which must still be set when an item is clicked.
     */
    private QuestionIndexPopUp indexPop;
    private BaseDialog mSentResponseMsgDialog = null; // 单人批改发送消息的弹窗
    private SinglePersonCorrectAdapterV5 adapter;
    private CorrectAppbarListener correctAppbarListener;
    @BindView(R.id.elevator_2131231368)
    ImageView elevator;
    private String mCatalogId = "";//收藏习题的id
    /**
     * Written by the play, record and menu callbacks. onActivityResult mounts the picked resource
     * onto it, and refreshListAdapter refreshes that item and then resets it to null.
     */
    private String mCurrentTopicId = null;// 当前题目id
    /**
     * 点击的录音
     */
    private LectureRecordHelper mLectureRecordHelper = null;
    private boolean isPortrait = false;
    /**
     * True while an audio dialog opened by the play callback is on screen. While it is true,
     * initOreition returns at once, so a rotation leaves the layout alone until the dialog is
     * dismissed.
     */
    private boolean isClickPlay = false;
    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    /**
     * Copied from updateView. It hides correctWidget in portrait and picks scene type 101 instead
     * of 7 in landscape.
     */
    private boolean isFastSkip;
    /**
     * Set by updateView. After each bindListData the list scrolls to the item whose questionId
     * equals this string. An empty value skips the scroll.
     */
    private String questionNum = "";
    /**
     * Sent back to the caller as the "data_change" extra when the activity closes.
     */
    private boolean isDataChange = false; //数据是否修改
    private boolean isHideAnswer = false;//是否隐藏题目的正确答案
    /**
     * 0 hides handwriting in the adapter, any other value shows it, and 2 also turns AI scoring on
     * (see isAI).
     */
    private int switchType = -1;//-1，为初始化
    /**
     * Set by showAIPrompt. After a later switch change finishes its AI score update, the prompt is
     * shown again.
     */
    private boolean hasNull = false;//是否有列表数据为null
    /**
     * Once offView sets this, the visibility changes in initOreition, updateView, onBindMpData and
     * isExistWriteScore leave the hidden tools hidden.
     */
    private boolean isOff = false;//是否是离线状态
    /**
     * Cleared while a screenshot upload runs, so the back key does nothing. toKeTang and
     * toKeTangFalse set it back to true.
     */
    private boolean canBack = true;
    /**
     * y holds the last raw Y of the drag on ivAddToKeTang, height is the usable screen height it
     * is measured against, and canMove arms the drag after a long press.
     */
    private int y = 0;
    private int height = 0;
    private boolean canMove = false;
    /**
     * Built on first use and kept. Its filter callback is set again each time the popup is shown.
     */
    private FilterCorrectTopicPopup mFilterCorrectTopicPopup = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_person_correct_v5;
    }

    @Override
    public SinglePersonCorrectPresenterV5 initPresenter() {
        // The presenter gets the launching Intent, so the extras the caller sent are read there,
        // not in this activity.
        SinglePersonCorrectPresenterV5 p = new SinglePersonCorrectPresenterV5(this, getIntent());
        return p;
    }

    @Override
    public boolean useSensor() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isInitStatusBar() {
        return false;
    }

    /**
     * Setup order matters: isHideAnswer must be read before initListAdapter, the adapter must
     * exist before initOreition and before switchType is applied, and presenter.initData runs only
     * after the list is ready to receive bindListData.
     */
    @Override
    public void initView() {
        super.initView();
        // Screen height minus the navigation bar, plus the status bar when that dimen resource
        // exists. Example: 1920 − 96 + 48 gives 1872. The drag code uses this value to turn a
        // finger position into a bottom margin.
        height = XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(this);
        // getIdentifier returns 0 when the resource is missing. In that case the status bar height
        // is not added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusHeight = getResources().getDimensionPixelSize(resourceId);
            height += statusHeight;
        }

        // A configuration flag decides whether the question-type library places its correction
        // tool bar at the bottom right or the top right.
        if (ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)) {
            QTConfiguration.setCorrectProofreadLayoutBottomRight();//设置修正工具栏位置在右下角
        } else {
            QTConfiguration.setCorrectProofreadLayoutTopRight();//设置修正工具栏位置在右上角
        }
        QTConfiguration.setStemHwBgAlpha(0.2f);
        mLectureRecordHelper = new LectureRecordHelper(this);

        // The teacher pen colour and thickness come from the "pen_params" preferences. The
        // defaults are color_ed2424 and dp2_5. onResume reads them again so later changes take
        // effect.
        paintsView.setParams(
                SharedPreferManager.getInt(this, "pen_params", "teacher_color",
                        ContextCompat.getColor(this, R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness",
                        PaintsView.getNumber(R.dimen.dp2_5))
        );

        // Linking paintsView to mpView's writing view lets one toolbar drive both surfaces.
        // Registering this activity as listener routes tool changes to the adapter through
        // onDrawTypeChange.
        paintsView.setHandWritingView(mpView.getWritingView());
        paintsView.addOnDrawTypeChangeListener(this);

        RecyclerViewUtils.configVertical(rvContent, null);
        // Whether answers are hidden is stored per work, under a key formatted with the work id.
        isHideAnswer = ConstConfigHelper.getBooleanValue(String.format("key_is_hide_answer_by_%s", presenter.getWorkId()));
        initListAdapter();
        // isInit = true makes initOreition scale the list and mpView for the current configuration
        // before the first layout.
        initOreition(getResources().getConfiguration(), true);

        setFillScreen(true);

        if (presenter != null) {
            presenter.initData();
            if (!TextUtils.isEmpty(presenter.getWorkId())) {
                // A stored value wins over the default. When nothing is stored (−1), AI-enabled
                // works start at 2 and the others at 0. Example: nothing stored and isOpenAi true
                // gives switchType 2, while a stored 0 stays 0.
                int value = ConstConfigHelper.getValue(getKey(presenter.getWorkId()), -1);
                switchType = -1 == value ? (presenter.isOpenAi() ? 2 : 0) : value;

                viewAiSwitch.setState(switchType);
                presenter.setShowAi(switchType == 2);
                if (adapter != null) {
                    adapter.showHandWrite(switchType != 0);
                }
            }
        }

        // The listener is created from the app bar here, and this reference is kept on the
        // activity.
        correctAppbarListener = CorrectAppbarListener.Companion.newInstance(appBarLayout);

        // The widget's previous and next buttons move between students through the presenter,
        // after stopping any listening audio.
        correctWidget.setWidgetItemClick(new CorrectWidget.CorrectWidgetItemClick() {
            @Override
            public void onPreClick() {
                super.onPreClick();
                toPreStu();
            }

            @Override
            public void onNextClick() {
                super.onNextClick();
                toNextStu();
            }
        });

        if (presenter.isOpenAi()) {
            viewAiSwitch.showAi();
        }

        // Switch taps go through two checks first. A disabled switch shows a toast, and a missing
        // recognition editor shows another; neither changes any state. Only after that is the new
        // value stored per work, shown on the switch and pushed to the presenter and the adapter.
        // Returning null satisfies the Kotlin Unit return type.
        viewAiSwitch.setBlock(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                if (!viewAiSwitch.isEnabled()) {
                    ToastHelper.showShort("只有手写题支持打分");
                    return null;
                }
                if (RecognitionUtils.getRecognitionEditor() == null) {
                    ToastHelper.showShort("手写打分未激活");
                    return null;
                }

                if (adapter != null) {
                    switchType = integer;
                    ConstConfigHelper.putValue(getKey(presenter.getWorkId()), switchType);
                    viewAiSwitch.setState(switchType);
                    presenter.setShowAi(switchType == 2);
                    // For AI works the scores are recomputed with the new mode. When that
                    // finishes, the callback applies handwriting visibility again, marks the data
                    // as changed, refreshes the total and, if an empty result was seen before,
                    // shows the AI prompt again.
                    if (presenter.isOpenAi()) {
                        AiAutoCorrectionScoreHelper.updateAiScoreBySinglePersonWithIO(presenter, presenter.getWorkId(), presenter.getStudentWorkId(), switchType ==2,
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        // 更新adapter的状态 和 状态结果
                                        adapter.showHandWrite(switchType != 0);
                                        isDataChange = true;
                                        presenter.onRefreshScore();
                                        if (hasNull) {
                                            showAIPrompt();
                                        }
                                        return null;
                                    }
                                });
                    }
                    // This runs at once and for every work, so the list updates even before any AI
                    // score callback arrives.
                    adapter.showHandWrite(switchType != 0);

                }
                return null;
            }
        });
        // A long press arms dragging. Consuming it (returning true) keeps a normal click from
        // firing as well.
        ivAddToKeTang.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                canMove = true;
                return true;
            }
        });
        ivAddToKeTang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Until a long press has armed it, the touch is left to the normal click handling.
                if (!canMove || v != ivAddToKeTang) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The button moves only after the finger has travelled at least 10 px
                        // since the last recorded y. The bottom margin becomes height − y: with
                        // height 1872 and the finger at 1500, the margin is 372.
                        if (Math.abs(event.getRawY() - y) >= 10) {
                            y = (int) event.getRawY();

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAddToKeTang.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, height - y);
                            ivAddToKeTang.setLayoutParams(layoutParams);

                            // toKeTang follows with the same bottom margin and keeps its own end
                            // margin, so it stays lined up beside ivAddToKeTang.
                            FrameLayout.LayoutParams toKeTangLayout = (FrameLayout.LayoutParams) toKeTang.getLayoutParams();
                            toKeTangLayout.setMargins(0, 0, toKeTangLayout.getMarginEnd(), height - y);
                            toKeTang.setLayoutParams(toKeTangLayout);
                        }
                        break;
                    // Lifting the finger disarms the drag. Until the next long press, touches fall
                    // through to click handling.
                    case MotionEvent.ACTION_UP:
                        canMove = false;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Switches the pen toolbar between the portrait layout (scene 100, pen in paintLayout) and the
     * landscape layout (scene 7, or 101 for fast skip, pen inside correctWidget). While isOff is
     * set, correctWidget's visibility is left unchanged.
     */
    private void initOreition(Configuration newConfig, boolean isInit) {
        if (isClickPlay) {
            return;
        }
        if (isInit) {
            ScaleUtils.scaleTopic(newConfig, rvContent);
            // mpView is rescaled only while its container is INVISIBLE, matching the check in
            // onBindMpData and onConfigurationChanged.
            if (mpLayout.getVisibility() == View.INVISIBLE) {
                ScaleUtils.scaleTopic(newConfig, mpView);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
        changeStatus(isPortrait);
        CorrectUIUtils.INSTANCE.updateLayoutParams(isPortrait, toolLayout.getLayoutParams());
        if (isPortrait) {
            if (!isOff) {
                correctWidget.setVisibility(isFastSkip ? View.GONE : View.VISIBLE);
            }

            correctWidget.setSceneType(100);
            // On a rotation back to portrait the pen is put back into paintLayout, but only when
            // that layout is empty. On the first call nothing is restored.
            if (!isInit && paintLayout.getChildCount() == 0) {
                correctWidget.restorePaints(paintLayout);
            }
        } else {
            if (!isOff) {
                correctWidget.setVisibility(View.VISIBLE);
            }

            correctWidget.setSceneType(isFastSkip ? 101 : 7);

            // paintsView is removed from paintLayout before it is handed to correctWidget, so it
            // is not attached to two parents.
            paintLayout.removeAllViews();
            correctWidget.addPaints(paintsView);
        }
    }

    /**
     * The adapter takes the work id, mode, subject and display flags before it is attached. When
     * switchType is still −1 (not yet decided), handwriting visibility keeps the adapter's own
     * default.
     */
    private void initListAdapter() {
        adapter = new SinglePersonCorrectAdapterV5(this, presenter.getWorkId(), presenter.getWorkMode(), getAdapterListener());
        adapter.setIsOff(isOff);
        adapter.setCannotDraw(presenter.isCannotDraw());
        adapter.setSubjectId(presenter.getSubjectId());
        adapter.hideTopicAnswer(isHideAnswer);
        adapter.setGeometryViewListener(paintsView);
        if (presenter.isOpenAi()) {
            adapter.setHelper(presenter.getHelper());
        }

        if (-1 != switchType) {
            adapter.showHandWrite(switchType != 0);
        }
        rvContent.setAdapter(adapter);
    }

    /**
     * Builds a single ItemListener that connects every per-question action in the list (play,
     * record, explain, listen, enlarge, menu, reset-revise, image review) to a dialog, a route or
     * the presenter.
     */
    private ItemListener getAdapterListener() {
        SinglePersonCorrectActivityV5 activity = this;
        ItemListener itemListener = new ItemListener().setOnPlayVideoListener((topicId, url) -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            // isClickPlay stays true until the audio dialog is dismissed. The dismiss listener is
            // attached 50 ms later, when audioDialog.getDialog() can return the dialog.
            isClickPlay = true;
            closeListeningPlayer();
            mCurrentTopicId = topicId;
            BaseDialog audioDialog = CommonUtil.showPlayDialog(SinglePersonCorrectActivityV5.this, url, false, true, presenter.getWorkId());
            paintsView.postDelayed(() -> {
                Dialog dialog = audioDialog.getDialog();
                if(dialog!= null){
                    dialog.setOnDismissListener(di-> isClickPlay = false);
                }
            },50);
        }).setOnRecordListener((questionId, audioUrl, view) -> {
            // Remembering the question here lets onActivityResult know where to mount a resource
            // picked through TOLINK.
            mCurrentTopicId = questionId;
            LectureQuestionPopup popup = new LectureQuestionPopup(activity);
            // The popup hands back which row was tapped: lecture recording or a linked resource.
            popup.setBlock(index -> {
                // TOLECTURE opens the lecture maker for this question and its audio. Any other row
                // opens the local resource center, whose result comes back through
                // onActivityResult.
                if (index == LectureQuestionPopup.TOLECTURE) {
                    RouteManager.toCwpMaker(activity, questionId, audioUrl, null);
                } else {
                    startActivityForResult(new Intent(activity, ResourceCenterLocalActivity.class), TOLINK);
                }
                return null;
            });
            popup.show(view);
        }).setOnShowExplainListener((analyse) -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            closeListeningPlayer();
            CommonUtil.showExplanatDialog(SinglePersonCorrectActivityV5.this, analyse);
        }).setOnListeningClickListener((topicId, accUrl, title) -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            closeListeningPlayer();
            // The player is a shared instance. reset() clears its previous state before it is set
            // up for this work and topic, made able to save progress and given the presenter's
            // play speed.
            AccessoryPlayer.getInstance()
                    .reset().initContext(this).initView()
                    .setIsFromTiku(false)
                    .setParams(presenter.getWorkId(), topicId)
                    .setProgressSavable()
                    .setAccessoryUrl(accUrl)
                    .setPlayMultiple(presenter.getPlaySpeed(), getSupportFragmentManager())
                    .show();
        }).setOnEnlargeClickListener((questionId, qtQuestionView, courseCode, textBookId) -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            closeListeningPlayer();
            toEnlargeTopicAct(qtQuestionView, courseCode, textBookId);
        }).setOnMenuClickListener((questionId, qtQuestionView, position, catalogId) -> {
            closeListeningPlayer();
            // The catalog id is kept for menu case 2 (save to favourites). The topic id is kept
            // for later result handling.
            mCatalogId = catalogId;
            mCurrentTopicId = questionId;
            showPopMenu(questionId, qtQuestionView);
        }).setOnListeningTimeClickListener((topicId) -> {
            closeListeningPlayer();
            Set<String> set = new HashSet<>();
            set.add(topicId);
            // Reads this student's stored copy of the one topic and the student work. The
            // listening-time dialog appears only when both are found, and uses the first topic's
            // listen time.
            List<TopicV1> topicList = DBUtils.queryTopics(presenter.getStudentWorkId(), set);
            StudentWorkV1 studentWork = DBUtils.queryStudentWork(presenter.getStudentWorkId());
            if (!Utils.isListEmpty(topicList) && studentWork != null) {
                CommonUtil.showListeningPlayTimeDialog(activity, topicList.get(0).getListenTime(), studentWork.getStudentName());
            }
        }).setOnProofChangeListener((t) -> {
            // 修正的题目修改会触发该方法，更新数据
            isDataChange = true;
            presenter.onRefreshScore();
        }).setOnResetReviseClickListener((itemView, position, topicId, questionType, answers) -> {
            showResetRevise(itemView, position, topicId, questionType, answers);

        }).setOnSceneListener(new OnSceneListener() {
            @Override
            public void onExpandOrCollapseStateChanged(String topicId, boolean isExpand) {

            }

            @Override
            public void onReviseStateStyleView(String topicId, YzyReviseStateViewBean bean) {

            }

            @Override
            public void onClickReviewImage(int index, List<String> urls) {
                ReviewImageAct.Companion.toReviewImage(SinglePersonCorrectActivityV5.this, index, urls);
            }
        });
        return itemListener;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == TOLINK) {
            LectureResponseDTO item = (LectureResponseDTO) data.getSerializableExtra("ITEM");
            if (item != null) {
                presenter.mount(mCurrentTopicId, item);
            }
        }
    }

    /**
     * 显示重做次数区域的dialog
     *
     * @param itemView     被点击的view
     * @param position     位置
     * @param topicId      题目id
     * @param questionType 题目类型
     * @param qtResultList 结果数据
     *
     * 过滤出重做区域的对象集合传递过去
     */
    private void showResetRevise(View itemView, int position, String topicId, int questionType, SparseArray<QTResultEntity> qtResultList) {
        SparseArray<YzyResultEntity> list = new SparseArray<>();
        int size = qtResultList.size();
        for (int i = 0; i < size; i++) {
            int key = qtResultList.keyAt(i);
            QTResultEntity value = qtResultList.get(key);
            if (value instanceof YzyResultEntity) {
                YzyResultEntity entity = (YzyResultEntity) value;
                list.put(key, entity);
            }
        }
        ResetReviseUtils.judgeDisplayModel(questionType, new QTStuInfo(presenter.getStuId(), presenter.getStuName(), false), list,
                (stuInfo, result) -> {
                    // 更新数据库
                    ReviseEmptyDataDaoImpl.setEmptyLocalRestReviseCorrect(presenter.getStudentWorkId(), topicId, result.getIndex(), result.isRepeatRevise());
                    // 开始找列表数据，修改重新批改的标识
                    if (adapter != null) {
                        adapter.setResetTextNumBg(topicId, result);
                        adapter.onRefreshResetReviseData(topicId, result);
                        adapter.updateReReviseMap(topicId, result.getIndex(), result.isRepeatRevise());
                    }
                }, itemView);
    }

    /**
     * An empty id or a null anchor shows nothing. The one popup instance gets the new topic and
     * callback on each show.
     */
    private void showPopMenu(String topicId, View v) {
        if (TextUtils.isEmpty(topicId) || v == null) {
            return;
        }
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }

        //如果传进来的题目的父节点不是自己，则分析报告不可点击
        mMoreMenuPopu.showQuestionArea(true);
        mMoreMenuPopu.setShowSaveOrDel(false);
        // The change-answer entry appears only for choice questions, and the report entry only
        // when the presenter says the topic is a parent topic.
        mMoreMenuPopu.setShowChangeAnswer(presenter.isChoiceByTopicId(topicId));
        mMoreMenuPopu.setShowReport(presenter.isParentTopId(topicId));
        mMoreMenuPopu.show(v);
    }

    /**
     * Hides the shared accessory player. Most actions call this first so its audio does not keep
     * playing under a new dialog or screen.
     */
    private void closeListeningPlayer(){
        AccessoryPlayer.getInstance().hide();
    }

    /**
     * 点击放大
     */
    private void toEnlargeTopicAct(QTQuestionView qtQuestionView, String k, String textBookId) {
        try {
            if (!TextUtils.isEmpty(qtQuestionView.getStemBuilder(32, true))) {
                RouteManager.toEnlargeTopicActivity(SinglePersonCorrectActivityV5.this, qtQuestionView.getQuestion(), k, textBookId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("V5 " + "题目信息有误", e);
        }

    }

    /**
     * A single click handler for every bound button. The id of the clicked view selects the
     * action.
     */
    @OnClick({R.id.ivResponse, com.xh.widget.login.R.id.tv_save, R.id.iv_add_to_ketang, com.xh.acldlib.R.id.iv_back,
            R.id.iv_change_imgs, R.id.toKeTang, R.id.toAnswerCard_2131233976, R.id.elevator_2131231368, R.id.llFilter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivResponse:
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                if (presenter == null) {
                    LogUtils.INSTANCE.e("V5 单人批界面点击响应发消息的presenter == null");
                    return;
                }
                // Any response dialog that is still showing is dismissed before the new one is
                // opened and kept.
                hideSentResponseMsgDialog();
                mSentResponseMsgDialog = SentResponseMsgDialog.sentResponseMsg(SinglePersonCorrectActivityV5.this, presenter.getStuId(), presenter.getStuName(), presenter.getWorkName(), null);
                break;
            case com.xh.widget.login.R.id.tv_save:
                closeListeningPlayer();
                if (presenter == null) {
                    return;
                }
                int correctType = presenter.getIsNeedProof();
                // Any other proof state goes through getCorrectInfo first instead of submitting at
                // once.
                if (correctType == 0 || correctType == 2) {//无需修正或者修正过，直接提交
                    presenter.submit(null);
                } else {//需要修正
                    presenter.getCorrectInfo();
                }
                break;
            case R.id.elevator_2131231368:
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                if(indexPop == null) {
                    indexPop = new QuestionIndexPopUp(SinglePersonCorrectActivityV5.this);
                    // Scrolls to the first list item whose question id equals the tapped index id.
                    // Items that throw during the cast or lookup are skipped and the search goes
                    // on.
                    indexPop.setOnLiftItemClickListener(new TakeLiftRecyclerView.IOnLiftItemClickListener() {
                        @Override
                        public void onItemClick(int position, String id) {
                            indexPop.dismiss();
                            // 1.找到对应的position  2.滚动即可
                            List<ItemEntity> dataList = adapter.getDataList();
                            for (int i = 0; i < dataList.size(); i++) {
                                ItemEntity itemEntity = dataList.get(i);
                                try {
                                    if (((ItemData) (itemEntity.data)).getInfo().getQuestionId().equals(id)) {
                                        // 开始滚动
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
                                        layoutManager.scrollToPositionWithOffset(i, 0);
                                        break;
                                    }
                                } catch (Exception e) {
                                     e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                // The index data is reloaded from the adapter on every show, so it matches the
                // current list. The number 11 is passed through unchanged.
                indexPop.setData(adapter.getIndexs(), 11);
                indexPop.show(view);
                break;
            case com.xh.acldlib.R.id.iv_back:
                onCloseActivity(false);
                break;
            case R.id.iv_change_imgs:
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                // Toggles the image view mode and passes it to the adapter as 1 (selected) or 0.
                boolean state = !ivChangeImgs.isSelected();
                ivChangeImgs.setSelected(state);
                adapter.setState(state ? 1 : 0);
                break;
            case R.id.llFilter:
                showFilterCorrectPopup(view);
                break;
            case R.id.toAnswerCard_2131233976:
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                RouteManager.toExerciseAnswerCardPreview(this, presenter.getCards());
                break;
            case R.id.toKeTang:
                // Back is blocked while the screenshot is made and uploaded. The title row, the
                // divider and every adapter item are rendered to one image file, and its path goes
                // to presenter.uploadFile.
                canBack = false;
                showProgress("截图中");
                List<View> list = new ArrayList<>();
                list.add(llTitle);
                list.add(viewLine);
                ViewToBitmap.Companion.generatePath(list, rvContent, adapter.getItemCount(), this, false, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String path) {
                        hideProgress();
                        if (presenter != null) {
                            presenter.uploadFile(path);
                        }
                        return null;
                    }
                });
                break;
            case R.id.iv_add_to_ketang:
                boolean isSelected = ivAddToKeTang.isSelected();
                // When selected, toKeTang slides back to translation 0 and fades out over 500 ms,
                // and is hidden after the same 500 ms. Otherwise it is shown transparent, then
                // slides left by dp_100 and fades in.
                if (isSelected) {
                    ViewCompat.animate(toKeTang).
                            translationX(0).
                            alpha(0).
                            setDuration(500).
                            start();
                    ivAddToKeTang.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toKeTang.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    toKeTang.setVisibility(View.VISIBLE);
                    toKeTang.setAlpha(0);
                    ViewCompat.animate(toKeTang).
                            translationX(-getResources().getDimension(R.dimen.dp_100)).
                            alpha(1).
                            setDuration(500).
                            start();
                }
                ivAddToKeTang.setSelected(!isSelected);
                break;
        }
    }

    /**
     * 我的筛选
     *
     * @param toString 文字
     * @param count    题目数
     */
    @Override
    public void setFilterText(String toString, int count, boolean isFiltered) {
        if (tvFilterText == null) {
            return;
        }
        tvFilterText.setText(toString);
        tvFilterCount.setText(String.valueOf(count));
        ivFilterIcon.setSelected(isFiltered);
    }

    @Override
    public void setEmptyPageByType(FilterCorrectTypeEnum filterCorrectTypeEnum) {
        llEmpty.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.GONE);
        if (filterCorrectTypeEnum == FilterCorrectTypeEnum.WRONG_TOPIC) {
            ivEmpty.setImageResource(R.mipmap.empty_cuoti_zan);
            tvEmpty.setText("TA不需要订正哦");
        } else if (filterCorrectTypeEnum == FilterCorrectTypeEnum.REVISED_TOPIC) {
            ivEmpty.setImageResource(R.mipmap.ic_empty_cuoti);
            tvEmpty.setText("TA还没有订正哦");
        }
    }

    /**
     * 隐藏发送结果消息的dialog
     */
    private void hideSentResponseMsgDialog() {
        // The reference is cleared only when the dialog was actually showing. A dialog that is
        // already gone stays referenced until the next call.
        if (mSentResponseMsgDialog != null
                && mSentResponseMsgDialog.getDialog() != null
                && mSentResponseMsgDialog.getDialog().isShowing()) {
            mSentResponseMsgDialog.dismissAllowingStateLoss();
            mSentResponseMsgDialog = null;
        }

    }

    /**
     * 去上一个
     */
    private void toPreStu() {
        closeListeningPlayer();
        if (presenter != null) {
            presenter.onPre();
        }
    }

    /**
     * 去下一个
     */
    private void toNextStu() {
        closeListeningPlayer();
        if (presenter != null) {
            presenter.onNext();
        }
    }

    /**
     * Any popup that is showing is closed first. The filter callback applies the choice through
     * the presenter and updates the header text and count, and the icon is marked selected for
     * every filter except ALL_TOPIC.
     */
    public void showFilterCorrectPopup(View v) {
        hideFilterCorrectPopup();
        if (mFilterCorrectTopicPopup == null) {
            mFilterCorrectTopicPopup = new FilterCorrectTopicPopup(this);
        }
        mFilterCorrectTopicPopup.setOnFilterChangedCallback(filterType -> {
            presenter.filterTopic(filterType);
            setFilterText(filterType.getText(), presenter.getTopicNumByFilterType(filterType),
                    filterType != FilterCorrectTypeEnum.ALL_TOPIC);
        });
        mFilterCorrectTopicPopup.setCheckedFilter(presenter.getCurrentTypeEnum());
        // The counts for all, revised and wrong topics all come from the presenter at show time.
        mFilterCorrectTopicPopup.setTopicsCount(
                presenter.getTopicNumByFilterType(FilterCorrectTypeEnum.ALL_TOPIC),
                presenter.getTopicNumByFilterType(FilterCorrectTypeEnum.REVISED_TOPIC),
                presenter.getTopicNumByFilterType(FilterCorrectTypeEnum.WRONG_TOPIC));

        mFilterCorrectTopicPopup.showRight(v,
                getResources().getDimensionPixelOffset(R.dimen.dp_20),
                getResources().getDimensionPixelOffset(R.dimen.dp_16));
    }

    public void hideFilterCorrectPopup() {
        if (mFilterCorrectTopicPopup != null && mFilterCorrectTopicPopup.isShowing()) {
            mFilterCorrectTopicPopup.dismiss();
        }
    }

    /**
     * 接口回调给UI有未批阅的人，是否还需要继续提交
     */
    @Override
    public void showSubmitDialog(int stuSize, int unfinishedCount, final List<Long> stuIds, final LongSparseArray<StudentWorkStatistic> statisticLongSparseArray,
                                 final LongSparseArray<List<ResultV1>> cacheStuid2AnswerLongSparseArray) {
        // When every student is unfinished, only the confirm (continue) button is shown. Example:
        // 5 students with 5 unfinished gives confirm only, while 5 with 2 unfinished also offers
        // force upload. runOnUiThread lets the presenter call this from any thread.
        String msg = String.format("已批改%s人，其中%s人未改完，继续批改？", stuSize, unfinishedCount);
        runOnUiThread(() -> BaseTipDialog.
                newInstance(this).
                setMainBodyTextString(msg).
                setTitleNameId(R.string.upload).
                setPostiveTextId(R.string.continue_judge).
                setPositiveButtonTextColor(com.xh.acldtch.R.color.green_light).
                setNegativeTextId(R.string.force_upload).
                setNegativeButtonTextColor(com.xh.acldtch.R.color.gray3).
                setShowType(stuSize == unfinishedCount ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW).
                setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {

                    // Force submit uploads the work as it stands, unfinished students included.
                    @Override
                    public void onClickCancel() {
                        // 强制提交
                        SinglePersonCorrectActivityV5.this.presenter.submit(null);
                    }

                    @Override
                    public void onClickConfirm() {
                        // 继续判题
                    }
                }).
                showDialog());
    }

    @Override
    public void offView() {
        // The offline view is read-only: switch, pen, upload, filter, score strokes and
        // correctWidget are hidden, while the image toggle (preselected) and the elevator are
        // shown. isOff stops later calls from showing them again.
        isOff = true;
        title1.setVisibility(View.GONE);
        title2.setVisibility(View.VISIBLE);
        viewAiSwitch.setVisibility(View.GONE);
        paintLayout.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
        llChangeImgs.setVisibility(View.VISIBLE);
        ivChangeImgs.setSelected(true);
        llFilter.setVisibility(View.GONE);
        mpLayout.setVisibility(View.GONE);
        elevator.setVisibility(View.VISIBLE);
        correctWidget.setVisibility(View.GONE);
    }

    @Override
    public void showCard(boolean isShow) {
        if (isShow) {
            toAnswerCard.setVisibility(View.VISIBLE);
        } else {
            toAnswerCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToKeTang(boolean isShow) {
        if (isShow) {
            ivAddToKeTang.setVisibility(View.VISIBLE);
        } else {
            ivAddToKeTang.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStudentName(CharSequence o) {
        tvName.setText(o);
    }

    @Override
    public void setNeedOptional(boolean needOptional, boolean isWorkBook, boolean isHaveTheTextbook) {
        if (adapter != null) {
            adapter.setNeedOptional(needOptional);
            adapter.setWorkBookWork(isWorkBook);
            adapter.setNormalBook(isHaveTheTextbook);
        }
    }

    @Override
    public void setSaveNum(int size) {
        // Shows the upload count with the device locale, for example "上传 3".
        tvSave.setText(String.format(Locale.getDefault(), "上传 %d", size));
    }

    @Override
    public void setScore(CharSequence score, boolean pass) {
        // When no proof is needed (0) or the work is offline, the score text is set and its
        // visibility left as it is. Otherwise it is shown only on pass, and INVISIBLE keeps its
        // space in the layout.
        if (presenter.getIsNeedProof() == 0 || presenter.isOfflineWork()) {
            tvScore.setText(score);
        } else {
            if (pass) {
                tvScore.setText(score);
                tvScore.setVisibility(View.VISIBLE);
            } else {
                tvScore.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBindMpData(String left, String middle, String right) {
        // Offline mode shows no stroke view. Otherwise mpView opens inside mpLayout with the three
        // stroke values and shows itself.
        if (isOff) {
            return;
        }
        if (mpView != null) {

            mpView.setOpenView(mpLayout)
                    .setStroke(left, middle, right)
                    .autoShow();
        }
        if (mpLayout.getVisibility() == View.INVISIBLE) {
            ScaleUtils.scaleTopic(getResources().getConfiguration(), mpView);
        }
    }

    @Override
    public void bindListData(String workId, List<ItemEntity> list, Map<String, UpdatedQuestionBean> updatedQuestionMap, Set<String> notModifiedId) {
        // The adapter is rebuilt when onCloseActivity(true) has set it to null. The old items are
        // cleared before the new list and its update maps are loaded.
        if (adapter == null) {
            initListAdapter();
        }
        rvContent.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);

        adapter.clear();
        adapter.replaceAll(workId, list, updatedQuestionMap, notModifiedId);

        if (!TextUtils.isEmpty(questionNum)) {
            scrollToQuestionByNumber(questionNum);
        }

        // switchType is worked out again from storage after each bind, so the rebuilt items follow
        // the saved handwriting state. The switch view itself is not updated here.
        if (presenter != null && !TextUtils.isEmpty(presenter.getWorkId())) {
            int value = ConstConfigHelper.getValue(getKey(presenter.getWorkId()), -1);
            switchType = -1 == value ? (presenter.isOpenAi() ? 2 : 0) : value;
            adapter.showHandWrite(switchType != 0);
        }
    }

    /**
     * 滚动到指定题目（post 到 RecyclerView 完成布局之后执行）
     * - 遍历 adapter 的数据源，找到对应 questionId 的位置后滚动
     */
    private void scrollToQuestionByNumber(String questionId) {
        // Posted so the search and scroll run after the RecyclerView has laid out the new data.
        // Only ItemData entries with a non-empty matching questionId count, and when none matches
        // the list does not move.
        rvContent.post(() -> {
            if (adapter == null) {
                return;
            }
            List<ItemEntity> dataList = adapter.getDataList();
            if (Utils.isListEmpty(dataList)) {
                return;
            }
            int position = -1;
            for (int i = 0; i < dataList.size(); i++) {
                ItemEntity entity = dataList.get(i);
                if (entity.data instanceof ItemData) {
                    ResourceBean resource = ((ItemData) entity.data).getInfo();
                    if (resource != null) {
                        String itemId = resource.getQuestionId();
                        if (!TextUtils.isEmpty(itemId) && itemId.equals(questionId)) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            if (position >= 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    public void showSubmitTopicScoreTipDialog(Context context, String messageTip, boolean cancelableOutside) {

        // An empty message shows no dialog. On confirm, the activity closes and releases its views
        // first, and then the presenter opens the revise screen with the context it was given.
        if (TextUtils.isEmpty(messageTip)) {
            return;
        }
        CommonUtil.showPostiveTipDialog(this, R.string.dialog_tip, messageTip, R.string.ok_i_know,
                R.color.green_light, cancelableOutside,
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
        // Resets the pen to its default state when the screen leaves the foreground.
        if (paintsView != null) {
            paintsView.onResetDefault();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent refreshListEvent) {
        if (adapter == null || presenter == null) {
            return;
        }
        List<String> existsLectureIds = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
        // 新增讲解的时候，需要重新请求一次见证批阅列表
        // 删除讲解的时候，需要更新集合的数据
        if (refreshListEvent != null) {
            if (refreshListEvent.getLectureBean() != null) {
                if (refreshListEvent.isDelete()) {
                    if (!Utils.isListEmpty(existsLectureIds) && !Utils.isListEmpty(refreshListEvent.getQuestionIds())) {
                        existsLectureIds.removeAll(refreshListEvent.getQuestionIds());
                    }

                } else {
                    // 新增讲解
                    if (!Utils.isListEmpty(refreshListEvent.getQuestionIds())) {
                        existsLectureIds.addAll(refreshListEvent.getQuestionIds());
                        presenter.getWorkLectureInfos(presenter.getWorkId());
                    }

                }
            }
        }

        CommonUtil.saveExistsLectureIds(presenter.getWorkId(), existsLectureIds);
        adapter.onRefreshItemData(mCurrentTopicId, existsLectureIds);
        mCurrentTopicId = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent progressEvent) {
        // The upload progress cannot be cancelled by the user. A null event shows it with empty
        // text.
        ProgressLoadingViewHelper progressLoadingViewHelper = getProgressLoadingView();
        if (progressLoadingViewHelper != null) {
            progressLoadingViewHelper.setCancelable(false);
        }
        showProgress(progressEvent != null ? progressEvent.getText() : "", Boolean.FALSE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent hideProgressEvent) {
        hideProgress();
    }

    @Override
    public void onCloseActivity(boolean isSubmitOnlyLocal) {
        boolean isFastSkip = false;
        if (isSubmitOnlyLocal) {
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
        Intent intent = new Intent();
        intent.putExtra("data_change", isDataChange);
        if (presenter != null) {
            isFastSkip = presenter.isFastSkip();
            intent.putExtra("is_fast_skip", isFastSkip);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateView(boolean isFastSkip, String userName, String questionNumber) {
        // Fast skip hides correctWidget and the upload button. Otherwise upload is shown unless
        // the work is offline, and the name is set in both cases.
        this.isFastSkip = isFastSkip;
        questionNum = questionNumber;

        if (isFastSkip) {
            correctWidget.setVisibility(View.GONE);
        }

        if (isFastSkip) {
            tvSave.setVisibility(View.GONE);
            tvName.setText(userName);
        } else {
            if (!isOff) {
                tvSave.setVisibility(View.VISIBLE);
            }

            tvName.setText(userName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent replaceTopicEvent) {
        if (presenter != null) {
            // Reloads everything only when the replaced topic belongs to the work shown here.
            if (replaceTopicEvent.isSameWork(presenter.getWorkId())) {
                presenter.initData();
            }
        }
    }

    @Override
    protected void onStop() {
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The lecture receiver is unregistered and the adapter released and detached from the pen.
        // paintsView and mpView are released only if onCloseActivity(true) has not already set
        // them to null.
        super.onDestroy();
        if (mLectureRecordHelper != null) {
            mLectureRecordHelper.unregisterReceiver();
        }

        if (adapter != null) {
            adapter.release();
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
    public void onDrawTypeChange(int groupType, DrawType drawType, Boolean isInput, float... params) {
        if (adapter != null) {
            adapter.setPaintTools(drawType, groupType, params);
        }
    }

    @Override
    public void onClickMoreMenu(String topicId, int id) {
        // Menu ids without a case here do nothing.
        switch (id) {
            case 1:// 保存到某个目录
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] args) {
                        requestFailed(args);
                    }
                });
                break;
            case 2:// 保存到收藏夹
                // Uses mCatalogId saved by the last menu tap in the list callback.
                presenter.addTopicCollects(mCatalogId, topicId);
                break;
            case 3:// 反馈题目
                CommonUtil.showSendError(topicId, this);
                break;
            case 6:// 保存到本地相册
                TopicSaveToAlbumManager mTopicSaveManager = new TopicSaveToAlbumManager(this);
                mTopicSaveManager.showSaveToAlbumDialog(topicId);
                break;
            case 7:// 增加题干手写区域
                handleArea(true, topicId);
                break;
            case 8:// 减少题干手写区域
                handleArea(false, topicId);
                break;
            case 9://修改选择题答案
                showChangeChoiceAnswerDialog(topicId);
                break;
        }
    }

    /**
     * 弹出修改选择题答案的弹框
     *
     * @param topicId
     */
    private void showChangeChoiceAnswerDialog(String topicId) {
        List<ItemEntity> data = adapter.getDataList();
        ResourceBean info = null;
        int position = adapter.getPosition(topicId);
        if (position < 0) {
            return;
        }

        ItemEntity entity = data.get(position);
        if (entity != null && entity.data instanceof ItemData) {
            ResourceBean bean = ((ItemData) (entity.data)).getInfo();
            QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
            if (questionInfo == null) {
                return;
            }
            //获取当前题目
            if (TextUtils.equals(questionInfo.getQuestionId(), topicId)) {
                info = bean;
            }
            if (info == null) {
                return;
            }
            //获取该题的总分数
            Long totalScores = questionInfo.getTotalScores();
            ArrayList<QuestionAnswer> answers = info.getmQuestionAnswers();
            ChoiceAnswerRecordBean answerRecordBean = DBUtil.getChoiceAnswerFunction().queryBuilder()
                    .where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
                            ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId))
                    .unique();
            if (Utils.isListEmpty(answers)) {
                return;
            }
            List<String> answerList = new ArrayList<>();
            if (answerRecordBean != null) {
                Collections.addAll(answerList, TextUtils.split(answerRecordBean.getAnswers(), ","));
            } else {
                for (QuestionAnswer ans : answers) {
                    answerList.add(ans.getAnswerContent());
                }
            }
            ChoiceAnswerChangeDialog
                    .newInstance(topicId, answers.get(0).getOptionNum(), answerList)
                    .setCallBack(choiceAnswer ->
                    {
                        if (presenter != null) {
                            presenter.requestChangeChoiceAnswer(topicId, totalScores, choiceAnswer);
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * @param isAddHand 是否需要手写区域
     */
    private void handleArea(boolean isAddHand, String questionId) {
        // 1.找到当前View  View.findViewById()问题找view
        rvContent.post(()->{
            int position = adapter.getPosition(questionId);
            if (position < 0) {
                return;
            }
            View view = rvContent.getLayoutManager().findViewByPosition(position);
            if (view == null) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = ((RecyclerView) rvContent).getChildViewHolder(view);
            if (viewHolder instanceof SinglePersonCorrectQuestionHolderV5) {
                SinglePersonCorrectQuestionHolderV5 holderV5 = (SinglePersonCorrectQuestionHolderV5) viewHolder;
                SinglePersonCorrectQuestionViewV5 qtTopic = holderV5.itemView.findViewById(R.id.qt_topic);
                if (qtTopic == null) {
                    return;
                }
                QTQuestionView qtQuestionView = qtTopic.getQTView();
                if (isAddHand) {
                    qtQuestionView.addStemAreaHandwriting();
                } else {
                    qtQuestionView.subtractStemAreaHandwriting();
                }

                holderV5.itemView.setFocusable(true);
                holderV5.itemView.setFocusableInTouchMode(true);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While a screenshot upload runs, back is ignored. Otherwise the screen closes without
        // releasing views.
        if (!canBack) {
            return;
        }
        onCloseActivity(false);
    }

    /**
     * 接口回调给ui，未批阅的题目，跳转给用户
     *
     * @param topicIdList
     */
    @Override
    public void scrollToNoCorrect(List<String> topicIdList) {
        if (rvContent != null) {

            // Scrolls to the first item whose stem question id is in topicIdList. When none
            // matches, position stays 0, so the list goes to the top.
            rvContent.post(() -> {
                if (adapter != null) {
                    List<ItemEntity> mList = adapter.getDataList();
                    int position = 0;
                    if (!Utils.isListEmpty(mList)) {
                        break1:for (int i = 0; i < mList.size(); i++) {
                            ItemEntity itemEntity = mList.get(i);
                            if (itemEntity.data instanceof ItemData) {
                                ItemData itemData = (ItemData) itemEntity.data;
                                ResourceBean info = itemData.getInfo();
                                String questionId = info.getStem().getQuestionId();
                                if (topicIdList.contains(questionId)) {
                                    position = i;
                                    break break1;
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
        // A handwriting score only enables the switch when a recognition editor exists. In that
        // case the saved switch state is applied again.
        if (isExistWriteScore && RecognitionUtils.getRecognitionEditor() != null) {
            if (presenter != null && !TextUtils.isEmpty(presenter.getWorkId())) {
                int value = ConstConfigHelper.getValue(getKey(presenter.getWorkId()), -1);
                switchType = -1 == value ? (presenter.isOpenAi() ? 2 : 0) : value;

                viewAiSwitch.setState(switchType);
                presenter.setShowAi(switchType == 2);
                if (adapter != null) {
                    adapter.showHandWrite(switchType != 0);
                }
            }
            viewAiSwitch.setEnabled(true);
            if (!isOff) {
                viewAiSwitch.setVisibility(View.VISIBLE);
            }
        } else {

            // With no editor the user is told that handwriting scoring is not active. In both
            // branches the switch stays visible unless the work is offline.
            if (RecognitionUtils.getRecognitionEditor() == null) {
                ToastHelper.showShort("手写打分未激活");
            }
            viewAiSwitch.setEnabled(false);
            if (!isOff) {
                viewAiSwitch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 可能需要修改多个地点的属性值
     *
     * @param questionId
     * @param answerList
     */
    @Override
    public void changeLocalAnswerInfo(String questionId, List<String> answerList) {
        // 1、找到对应position   2、数据更新
        List<ItemEntity> data = adapter.getDataList();
        // Each early return hides the progress indicator so a failed lookup does not leave it on
        // screen. On success the presenter gets the position, the item data and the new answers.
        int position = adapter.getPosition(questionId);
        if (position < 0) {
            hideProgress();
            return;
        }

        ItemEntity entity = data.get(position);
        if (entity == null) {
            hideProgress();
            return;
        }
        ItemData data1 = (ItemData) (entity.data);

        presenter.handleChangeData(position, data1, questionId, answerList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pen settings are read again from preferences on every resume, and mpView and the adapter
        // reload their colour and thickness to match.
        paintsView.setParams(
                SharedPreferManager.getInt(this, "pen_params", "teacher_color",
                        ContextCompat.getColor(this, R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness",
                        PaintsView.getNumber(R.dimen.dp2_5))
        );
        mpView.initParams();
        if (adapter != null) {
            adapter.initColorAndThinkness();
            adapter.setPaintTools();
        }

    }

    @Override
    public void refreshItem(int changePosition) {
        // Runs on the UI thread so the presenter can ask for one item to be redrawn from any
        // thread.
        runOnUiThread(()->{
            if(adapter != null){
                adapter.notifyItemChanged(changePosition);
            }
        });
    }

    @Override
    public void setRedoInfo(boolean isHaveDraft) {
        ivRedo.setVisibility(isHaveDraft ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Per-work storage key for the switch state, for example "hand_status_w1" for work "w1".
     */
    private String getKey(String workId) {
        return "hand_status_" + workId;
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
        correctWidget.resetLocation();
    }

    private void hideView() {
        if (mMoreMenuPopu != null && mMoreMenuPopu.isShowing()) {
            mMoreMenuPopu.dismiss();
        }

        if (paintsView != null) {
            paintsView.hidePop();
        }
    }

    /**
     * 打分是否有AI
     *
     * @return
     */
    @Override
    public boolean isAI() {
        return switchType == 2;
    }

    @Override
    public void showAIPrompt() {
        hasNull = true;
        if (isAI()) {
            AiAutoCorrectionScoreHelper.showAiDialogPrompt(presenter.getWorkId(), this, presenter);
        }
    }

    @Override
    public void disableSubmit() {
        tvSave.setEnabled(false);
    }

    @Override
    public void toKeTangFalse() {
        canBack = true;
    }

    @Override
    public void toKeTang(String url) {
        canBack = true;
        Intent in = new Intent("android.intent.action.VIEW");
        Uri url2 = Uri.parse(url);
        in.setData(url2);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCorrectReviseVisibility(int status) {
    }

    /**
     * Time of the first press of key 718 in a pair. 0 means no press is pending.
     */
    private long time = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 画笔可见时，按键 718 在 500 毫秒内第二次按下才切换到下一个工具
        if(paintsView != null && paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718 && event.getAction() == KeyEvent.ACTION_DOWN){
            // Example: a press at 1000 stores 1000, and a press at 1300 (300 ≤ 500) moves to the
            // next tool and resets time to 0. The key-down event is consumed either way, and other
            // events go to super.
            long mm = System.currentTimeMillis();
            if(mm - time > 500){
                time = mm;
            } else {
                time = 0;
                paintsView.toNextButton();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
