/*
 * Drives the screen where a teacher sets up and publishes a homework, an answer sheet or an exam.
 * It binds the form's views, reads defaults from the presenter (built from the launching intent),
 * remote config and shared preferences, and turns taps into presenter calls. initView runs its
 * setup in a fixed order because later steps read flags that earlier ones set. The presenter fills
 * scores, dates, objects and switch states through the ISetHomeworkView callbacks, and reads the
 * switches back through the get*State methods, where 1 means on and 2 means off. Publishing starts
 * at the complete button: it checks the title, the objects and the times, then submitByMode sends
 * the work down the presenter's sheet, work-roll, personalized or exam path, and issueWorkSuccess
 * saves the chosen toggles before going back to the main screen.
 */
package com.xh.acldtch.module.questionlibfragment.ui.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.bean.AttachMent;
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.constants.MicroLessonSwitchEnum;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.image.ResourceCenterActivity;
import com.xh.acldlib.image.ReviewImageAct;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.sheet.bean.SheetPhotoInfo;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.size.SizeFrameLayout;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.AssignWorkInfoBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.LimitTimeBean;
import com.xh.acldtch.bean.OpenTimeBean;
import com.xh.acldtch.bean.TotalScoreBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.eventbus.PersonalizeJobSubmitEvent;
import com.xh.acldtch.eventbus.SelectedObjectEvent;
import com.xh.acldtch.eventbus.SelectedObjectEvent2;
import com.xh.acldtch.eventbus.SetGroupCommonObjectEvent;
import com.xh.acldtch.eventbus.SubmitTimeEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.examination.SelectTimeType;
import com.xh.acldtch.module.examination.dialogs.SelectExamDateDialog;
import com.xh.acldtch.module.examination.dialogs.SelectExamTimeDialog;
import com.xh.acldtch.module.examination.dialogs.SelectLimitTimeDialog;
import com.xh.acldtch.module.examination.dialogs.SubmitExamWorkDialog;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.acldtch.module.questionlibfragment.bean.ConflictStudentBean;
import com.xh.acldtch.module.questionlibfragment.bean.ExamShowInfoBean;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SelectedTeacher;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkMoreActionBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSheetParamEntity;
import com.xh.acldtch.module.questionlibfragment.presenter.impl.SetHomeworkPresenter;
import com.xh.acldtch.module.questionlibfragment.ui.ISetHomeworkView;
import com.xh.acldtch.module.questionlibfragment.ui.PhotographEngine;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.DateUtils;
import com.xh.acldtch.utils.ImageUtils;
import com.xh.acldtch.utils.SubjectUtils;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.widget.AttachTextView;
import com.xh.acldtch.widget.ChoosePhotoDisplayView;
import com.xh.acldtch.widget.FlowSetObjectView;
import com.xh.acldtch.widget.FlowSetTeacherObjectView;
import com.xh.acldtch.widget.FlowSubmitTimeView;
import com.xh.acldtch.widget.HeaderView;
import com.xh.acldtch.widget.StudentCheckTipPopup;
import com.xh.acldtch.widget.ViewSettingHomeworkVersion;
import com.xh.acldtch.widget.WarpLinearLayout;
import com.xh.acldtch.widget.dialogs.ChooseLimitTimeDialog;
import com.xh.acldtch.widget.dialogs.ChooseSpeedDialog;
import com.xh.acldtch.widget.dialogs.ChooseTotalScoreDialog;
import com.xh.acldtch.widget.dialogs.CommonRuleTipDialog;
import com.xh.acldtch.widget.dialogs.DefineOpenTimeDialog;
import com.xh.acldtch.widget.dialogs.DisorderDialog;
import com.xh.acldtch.widget.dialogs.ExamConflictDialog;
import com.xh.acldtch.widget.dialogs.HolidayWorkCorrectingMethodDialog;
import com.xh.acldtch.widget.dialogs.HolidayWorkPhotoModeDialog;
import com.xh.acldtch.widget.dialogs.LevelDialog;
import com.xh.acldtch.widget.dialogs.MoreFunctionDialog;
import com.xh.acldtch.widget.dialogs.OpenExamTipDialog;
import com.xh.acldtch.widget.dialogs.OpenWorkTimeDialog;
import com.xh.acldtch.widget.dialogs.SubmitLimitTimeTipDialog;
import com.xh.acldtch.widget.dialogs.TeacherNoteDialog;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.dialogs.BaseTipDialog;
import com.pribelio.component.base.helper.HtmlUrlHelper;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.ViewToBitmap;
import com.pribelio.component.base.widget.ClearEditText;
import com.pribelio.component.base.widget.EmojoInputFilter;
import com.pribelio.component.base.wrapper.DateExtendKt;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置作业
 */
public class SetHomeworkAct extends BaseActivity<ISetHomeworkView, SetHomeworkPresenter> implements ISetHomeworkView,
        FlowSubmitTimeView.OnSubmitTimeChangedListener,
        FlowSetObjectView.OnSetObjectChangedListener,
        ClearEditText.ClearOnFocusChangeListener,
        DateUtils.OnCallbackTimeText, ChoosePhotoDisplayView.OnClickPhotoListener, TeacherNoteDialog.Callback {
    private static final String TAG = "SetHomeworkAct";
    /**
     * Request code for the resource-center picker that the attachment row starts. onActivityResult
     * treats only this code as an attachment result and passes every other code to the teacher
     * note dialog, if one exists.
     */
    public static final int TOWEB = 99;
    /**
     * Shared-preference key for the last late-submit switch state (1 on, 2 off). issueWorkSuccess
     * writes it only while the row is visible, and showLateSubmit reads it with a default of 2, so
     * on first use the switch is drawn off once the presenter shows the row.
     */
    private final String LATESUBMITOPEN = "latesubmitopen";
    /**
     * Shared-preference key for the last AI-correction switch. showAiCorrect reads it with a
     * default of 1, so AI correction starts selected the first time its row is shown.
     * issueWorkSuccess writes it back only for non-AI works whose AI row is visible.
     */
    private final String SHOWAIOPEN = "showaiopen";
    /**
     * Shared-preference key for the last auto-correct switch. showAutoCorrect reads it with a
     * default of 2 and also uses it to decide whether the timed-open row (rlAutoCorrect) starts
     * visible.
     */
    private final String SHOWAUTOCORRECT = "showautocorrect";
    /**
     * Shared-preference key used by both the sheet and the normal emend switch. issueWorkSuccess
     * writes the sheet value first and the normal value second, so when both rows are visible the
     * normal state is the one kept.
     */
    public final static String SHOWEMEND = "showemend";
    /**
     * Shared-preference key for the open-time choice. issueWorkSuccess stores -1 when the
     * presenter's open work time is -1 and removes the key otherwise. initView hands the stored
     * value, default 0, to presenter.onCallbackTime at the end of setup.
     */
    public final static String SHOWETIMEOPEN = "showetimeopen";
    /**
     * Preference flag set from the checkbox of the photo-notice dialog. Once it is true,
     * onClickAdd skips the notice and goes straight to showAlbum.
     */
    private static final String CHECKED_CHOOSE_PHOTO_NOTICE = "CheckedChoosePhotoNotice";
    public static final String INTENT_WORK_PARAMS = "intent-workParams";
    public static final String INTENT_AI_WORK_IMAGES = "intent-ai-work-images";
    /**
     * Debounce window in milliseconds that most rows pass to
     * OnClickHelper.isFastDoubleClickShowTips. The complete button uses its own 1000 ms window
     * instead.
     */
    private static final long CLICK_LIMIT_TIME = 400L;
    private static final int MAX_SHOW_NUM = 2;
    //定时开启自动批改的默认时间
    private Long openAutoTime;
    /**
     * Request token made once in initView by generateRandom. It goes into the issue params, the
     * sheet params and the personalized-job params, so repeated submits from the same screen carry
     * the same value.
     */
    private String nonce;
    private Context mContext;
    /**
     * Lazily built entry for the topic total (type 2), created in setChooseScoreForList from
     * reallyScore. It is kept out of totalScoreBeanLists and handed to the score dialog as a
     * separate argument.
     */
    private TotalScoreBean reallyScoreBean;
    /**
     * Currently chosen homework time limit. It stays null until initLimitTime or
     * showLimitTimeVisible sets it. A null bean or a type 0 bean means no limit: null in the issue
     * params and 0 in the sheet params.
     */
    private LimitTimeBean selectLimitTimeBean;
    /**
     * Score entry last chosen, either from totalScoreBeanLists or reallyScoreBean. The complete
     * button saves its label and converted value to config unless its type is 2 (the topic total).
     */
    private TotalScoreBean selectScoreBean;
    /**
     * Date from the last custom pick in setSubmitDate (any mode other than 1).
     * recordSubmitTimeAndObject saves it only while it still equals the presenter's submit date,
     * so a later pick from the date flow stops it from being saved.
     */
    private Long customTime = 0L;
    /**
     * Created lazily by showAlbum on the first photo add and set back to null in onDestroy.
     */
    private PhotographEngine photographEngine = null;
    /**
     * Teacher note text from TeacherNoteDialog. It is passed as the postscript for sheets and as
     * the note in the issue params for other works.
     */
    private String teacherNoteMessage;
    /**
     * Local photo paths from the teacher note dialog. When the list is non-empty,
     * createQuestionRollSuccess and toPersonalizedJob upload the photos first and send the
     * returned URLs joined by commas as the picture URL. noteTextAndPhoto clears and refills this
     * same list instance.
     */
    private ArrayList<String> teacherNotePhotoUrls;
    /**
     * True for an open-book exam. initView sets it from the saved work's control value or from
     * config, and initExamControl is the only place that changes it afterwards.
     */
    private boolean openBookFlag = false;

    /**
     * Not bound by annotation. initView builds it around the included header view, so anything
     * that touches the header must run after that point in initView.
     */
    HeaderView header;
    @BindView(R.id.cetTitle)
    ClearEditText cetTitle;
    @BindView(R.id.contentLayout_2131231170)
    LinearLayout contentLayout;
    @BindView(R.id.setWorkScrollView)
    ScrollView contentScroll;
    @BindView(R.id.tv_limit_time)
    TextView tvLimitTime;
    @BindView(R.id.tvAnswerOfPhoto)
    TextView tvAnswerOfPhoto;
    @BindView(R.id.flFlowDate)
    FlowSubmitTimeView flFlowDate;
    @BindView(R.id.flFlowObject)
    FlowSetObjectView flFlowObject;
    @BindView(R.id.flFlowAnswerTime)
    FlowSubmitTimeView flFlowAnswerTime;
    @BindView(R.id.ivWorkTotalScoreChecked)
    ImageView ivWorkTotalScoreChecked;
    @BindView(R.id.ivTopicTotalScoreChecked)
    ImageView ivTopicTotalScoreChecked;
    @BindView(R.id.tvWorkTotalScore)
    TextView tvWorkTotalScore;
    @BindView(R.id.tvWorkTotalScore2)
    TextView tvWorkTotalScore2;
    @BindView(R.id.tvTopicTotalScore)
    TextView tvTopicTotalScore;
    @BindView(R.id.tvTopicTotalScore2)
    TextView tvTopicTotalScore2;
    @BindView(R.id.tvPeople)
    TextView examObject;
    @BindView(R.id.ic_level_school)
    TextView icLevelSchool;

    /**
     * Total score sent with the work. It starts at 100; setOnlyScoreText and initScore replace a 0
     * with presenter.getScore().
     */
    private int submitScore = 100;
    /**
     * Sum of the question scores as reported by showScore. It fills the topic total row and the
     * value of reallyScoreBean.
     */
    private int reallyScore;
    /**
     * Value that a tap on the work total row restores. setOnlyScoreText resets it to
     * presenter.getScore() every time it runs.
     */
    private int newWorkSubmitScore = 100;
    @BindView(R.id.rlAutoCorrect_2131233433)
    RelativeLayout rlAutoCorrect;
    @BindView(R.id.tvCompleteOrNext)
    TextView tvCompleteOrNext;
    @BindView(R.id.llWorkTotalScore)
    LinearLayout llWorkTotalScore;
    @BindView(R.id.examLayout)
    LinearLayout examAllLayout;
    @BindView(R.id.setObjectLayout)
    FrameLayout setObjectLayout;
    @BindView(R.id.rlCustomeDate)
    RelativeLayout rlCustomeDate;
    @BindView(R.id.rlCustomeAnswerTime)
    RelativeLayout rlCustomeAnswerTime;
    @BindView(R.id.tvCustomeDate)
    TextView tvCustomeDate;
    @BindView(R.id.tvMoreScore)
    TextView tvMoreScore;
    @BindView(R.id.tvCustomeTime)
    TextView tvCustomeTime;
    @BindView(R.id.tvEmptyFlowObject)
    TextView tvEmptyFlowObject;
    @BindView(R.id.tvWorkName_2131234451)
    TextView tvWorkName;
    @BindView(R.id.bannerLayout)
    FrameLayout bannerLayout;
    @BindView(R.id.rl_open_time_2)
    RelativeLayout rlOpenTime2;
    @BindView(R.id.ll_open_time_1)
    LinearLayout llOpenTime1;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_tip_note)
    TextView tvTipNote;
    @BindView(R.id.ivLevelOpen)
    ImageView ivLevelOpen;
    @BindView(R.id.ivNormalEmendOpen)
    ImageView ivNormalEmendOpen;
    @BindView(R.id.ivSheetEmendOpen)
    ImageView ivSheetEmendOpen;
    @BindView(R.id.llSheetEmendOpen)
    View llSheetEmendOpen;
    @BindView(R.id.iv_stu_check)
    ImageView ivStuCheck;
    @BindView(R.id.tv_stu_check)
    TextView tvStuCheck;
    @BindView(R.id.llLevelOpen)
    LinearLayout llLevelOpen;
    @BindView(R.id.llNormalEmendOpen)
    View llNormalEmendOpen;
    @BindView(R.id.ll_stu_check)
    LinearLayout llStuCheck;
    @BindView(R.id.rl_limit_time_2)
    RelativeLayout rlLimitTime2;
    @BindView(R.id.ll_limit_time_1)
    LinearLayout llLimitTime1;
    @BindView(R.id.rlSubmitDate)
    RelativeLayout rlSubmitDate;
    @BindView(R.id.flDateItem)
    FrameLayout flDateItem;
    @BindView(R.id.ivInputTypeSwitch)
    ImageView ivInputTypeSwitch;
    @BindView(R.id.rlMoreFuction)
    RelativeLayout rlMoreFuction;
    @BindView(R.id.llShowAiOpen)
    View llShowAiOpen;
    @BindView(R.id.ivShowAiOpen)
    ImageView ivShowAiOpen;
    @BindView(R.id.llAutoCorrectOpen)
    View llAutoCorrectOpen;
    @BindView(R.id.ivAutoCorrectOpen)
    ImageView ivAutoCorrectOpen;
    @BindView(R.id.ll_disorder)
    LinearLayout llDisorder;
    @BindView(R.id.llLateSubmitOpen)
    View llLateSubmitOpen;
    @BindView(R.id.ivLateSubmitOpen)
    ImageView ivLateSubmitOpen;
    @BindView(R.id.ivAnswerOfPhoto)
    ImageView ivAnswerOfPhoto;
    @BindView(R.id.llAnswerOfPhoto)
    LinearLayout llAnswerOfPhoto;
    @BindView(R.id.ll_source_speed_1)
    LinearLayout llSourceSpeed1;
    @BindView(R.id.rlKeyboardType)
    RelativeLayout rlKeyboardType;
    @BindView(R.id.llKeyboardType)
    LinearLayout llKeyboardType;
    @BindView(R.id.rl_source_speed_2)
    RelativeLayout rlSourceSpeed2;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.tv_source_speed)
    TextView tvSourceSpeed;
    @BindView(R.id.iv_disorder)
    ImageView ivDisorder;
    @BindView(R.id.ll_exam_control)
    LinearLayout llExamControl;
    @BindView(R.id.iv_exam_control)
    ImageView ivExamControl;
    @BindView(R.id.tv_exam_control)
    TextView tvExamControl;
    @BindView(R.id.rlCorrectingMethod)
    RelativeLayout rlCorrectingMethod;
    @BindView(R.id.rlPhotoMode)
    RelativeLayout rlPhotoMode;
    @BindView(R.id.tvCorrectingMethodText)
    TextView tvCorrectingMethodText;
    @BindView(R.id.tvPhotoModeText)
    TextView tvPhotoModeText;
    @BindView(R.id.llConfirmChooseScore)
    LinearLayout llConfirmChooseScore;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.overTime)
    TextView overTime;
    @BindView(R.id.moreExamDateLayout)
    LinearLayout moreExamDateLayout;
    @BindView(R.id.examLimitTime)
    TextView examLimitTime;
    @BindView(R.id.examFlowDate)
    FlowSubmitTimeView examFlowDate;
    @BindView(R.id.examStartDateLayout)
    LinearLayout examDateLayout;
    @BindView(R.id.rlAnswerTime)
    RelativeLayout rlAnswerTime;
    @BindView(R.id.flAnswerTimeItem)
    FrameLayout flAnswerTimeItem;
    @BindView(R.id.fl_object)
    FrameLayout flObject;
    @BindView(R.id.fl_teacher_object)
    FrameLayout flTeacherObject;
    @BindView(R.id.flFlowTeacherObject)
    FlowSetTeacherObjectView flFlowTeacherObject;
    @BindView(R.id.tvEmptyFlowObject2)
    TextView tvEmptyFlowObject2;
    @BindView(R.id.ll_teacher_note_1)
    LinearLayout llTeacherNote1;
    @BindView(R.id.rl_teacher_note_2)
    RelativeLayout rlTeacherNote2;
    @BindView(R.id.tvTeacherNote)
    TextView tvTeacherNote;
    /**
     * Kept so onActivityResult can forward results that are not attachment results to the dialog
     * after it has started an activity.
     */
    TeacherNoteDialog teacherNoteDialog;
    @BindView(R.id.tvInputTypeTips)
    TextView tvInputTypeTips;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.iv_attach_right)
    ImageView ivAttachRight;
    @BindView(R.id.rlSetObject)
    RelativeLayout rlSetObject;
    @BindView(R.id.llAttachs)
    LinearLayout llAttachs;
    @BindView(R.id.wrapLayout)
    WarpLinearLayout wrapLayout;
    @BindView(R.id.tvRightNow_2131234308)
    TextView tvRightNow;
    @BindView(R.id.tvSelfSet_2131234343)
    TextView tvSelfSet;

    /**
     * Open-time options that DateUtils builds when an open-time row is clicked. getCurrentOpenList
     * returns this list, and it is null before the first such click.
     */
    private List<OpenTimeBean> openTimeBeanList;
    /**
     * Homework limit options, built on first use by initLimitTime from showLimitTimeDialog or
     * setDefaultLimitTime.
     */
    private List<LimitTimeBean> limitTimeBeans;
    /**
     * Exam limit options, built on first use by initSelectExamTimeDialog from initView or
     * showSelectExamLimitTimeDialog.
     */
    private List<LimitTimeBean> selectExamLimitTimeBeans;
    /**
     * Exam limit entry passed to the exam limit dialog as its current selection. It defaults to
     * the 45-minute entry when the list is built, and initView replaces it with the entry matching
     * a saved limit.
     */
    private LimitTimeBean selectExamTimeBean;
    /**
     * Set to 1 or 0 from config, the assigned work or the more-function dialog.
     * getDefendCopyStatus inverts it for submission: 1 gives 0, and any other value gives 1.
     */
    private int openCopy = 1;
    /**
     * Input keyboard type, 1 or 2. initData may replace the default of 2. checkedInputType and the
     * more-function dialog change it, and every submission path sends it.
     */
    private int keyboardType = 2;
    /**
     * Input lock type, default 1. initData takes it from the assigned work when that value is
     * positive, and otherwise from config.
     */
    private int inputLockType = 1;
    //1-开启功能 2-关闭功能
    private int microClassSpeedType = 2;
    //主观题分段作答模式，默认1
    private int subsectionAnswerMode = 1;
    /**
     * Fixed associate type, passed as 2 on every submission path.
     */
    private final int inputAssociate = 2;
    /**
     * Flag driven by config. Only while it is false can isKeyBoardPopShow return true.
     */
    private boolean showKeyboardDialog = true;
    /**
     * Custom auto-correct open time picked by the teacher. 0 means nothing was picked, and
     * getOpenAutoTime then falls back to the default openAutoTime.
     */
    private long selfSet = 0;
    /**
     * Attachments shown under the attach row and sent with every submission. onActivityResult
     * keeps at most 10 and skips resource ids that are already present.
     */
    private List<AttachData> attachMents = new ArrayList<>();


    /**
     * Builds the presenter from this view and the launching intent. Presenter getters such as
     * getWorkType, getWorkListBean and getAssignWorkInfoBean therefore reflect the extras the
     * screen was opened with.
     */
    @Override
    public SetHomeworkPresenter initPresenter() {
        SetHomeworkPresenter presenter = new SetHomeworkPresenter(this, getIntent());
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏软键盘，布局平移
        Window window = getWindow();
        // The soft input mode is set before super.onCreate, so the window starts with the keyboard
        // hidden and pans rather than resizes when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    /**
     * One-time setup. initData must run before anything reads keyboardType, inputLockType or
     * microClassSpeedType. initFunctionVisible must run before checkAiWithStuCheck, so the
     * student-check default is in place before the AI rule can switch it off.
     */
    @Override
    public void initView() {
        super.initView();
        mContext = this;
        // The nonce is made here, before any submission path can read it, and stays the same for
        // the life of the screen.
        nonce = generateRandom();
        teacherNotePhotoUrls = new ArrayList<>();
        initData();
        initSpeed();
        // Late submit starts selected. showLateSubmit later overwrites this from the stored
        // preference when the presenter asks for that row.
        ivLateSubmitOpen.setSelected(true);
        header = new HeaderView(findViewById(R.id.viewHeader));
        //检测是否是考试
        switch (presenter.getWorkType()) {
            // Types 4 and 5 get the exam title, exam labels, the banner and the open/closed-book
            // row. Type 3 only changes the title, and every other type gets the homework title.
            case 4:
            case 5:
                header.setTitle(getResources().getString(R.string.publish_exam), 0);
                tvWorkName.setText(getResources().getString(R.string.exam_name));
                examObject.setText(getResources().getString(R.string.exam_object));
                HomeWorkListBean workListBean = presenter.getWorkListBean();
                if (workListBean != null) {
                    Integer limitTime = workListBean.getLimitTime();
                    // A positive saved limit becomes the presenter's exam limit and preselects the
                    // matching option. For example, a saved 60 clears the 45 entry, selects the 60
                    // entry and stops there, leaving later entries untouched. A saved value with
                    // no matching entry leaves selectExamTimeBean at its default.
                    if (limitTime != null && limitTime > 0) {
                        presenter.setDefaultExamLimitTime(limitTime);
                        // The options are built lazily here so that the loop below has a list to
                        // walk even before the limit dialog has ever been opened.
                        if (Utils.isListEmpty(selectExamLimitTimeBeans)) {
                            initSelectExamTimeDialog();
                        }
                        for (LimitTimeBean item : selectExamLimitTimeBeans) {
                            if (item.getMinute() == limitTime) {
                                item.setSelect(true);
                                selectExamTimeBean = item;
                                break;
                            } else {
                                item.setSelect(false);
                            }
                        }
                    }
                    long startTime = workListBean.getStartTime();
                    long endTime = workListBean.getEndTime();
                    // A saved start time becomes the exam submit time, but the start text is
                    // filled only when that time is still in the future, so an exam whose start
                    // has passed reopens with the start field unset.
                    if (startTime > 0) {
                        presenter.setExamSubmitTime(startTime);
                        if (startTime > System.currentTimeMillis()) {
                            Point startPoint = DateExtendKt.getTimeHourAndMinute(startTime);
                            setExamTimeText(true, startPoint.x, startPoint.y);
                        }
                    }
                    // The end text is filled only for an end time that is both set and still in
                    // the future, using the same hour and minute split as the start.
                    if (endTime > 0 && endTime > System.currentTimeMillis()) {
                        Point endPoint = DateExtendKt.getTimeHourAndMinute(endTime);
                        setExamTimeText(false, endPoint.x, endPoint.y);
                    }
                }
                // The exam date flow reports through onSubmitTimeChanged with a flow mode other
                // than 2, which sets the exam submit time and the submit date together.
                examFlowDate.setOnSubmitTimeChangedListener(this);
                examFlowDate.initSubmitDate(presenter.getExamSubmitTime(), false);
                bannerLayout.setVisibility(View.VISIBLE);
                // A saved work with control 1 reopens as closed-book and any other value as
                // open-book. With no saved work, the last choice stored in config under
                // exam_control_open is used.
                if (workListBean != null) {
                    if (workListBean.getControl() == 1) {
                        openBookFlag = false;
                    } else {
                        openBookFlag = true;
                    }
                } else {
                    openBookFlag = ConstConfigHelper.getBooleanValue("exam_control_open");
                }
                initExamControl(openBookFlag);
                break;
            case 3:
                header.setTitle(getResources().getString(R.string.set_answer_sheet), 0);
                break;
            default:
                header.setTitle(getResources().getString(R.string.set_homework), 0);
                break;
        }
        header.showBack();
        // Shows the presenter's current exam limit, for example 90 as 90分钟. For exam types this
        // already includes any limit applied from the saved work above.
        String ms = String.format(Locale.CHINA, "%d分钟", presenter.getDefaultExamLimitTime());
        examLimitTime.setText(ms);
        // The title drops emoji through EmojoInputFilter and stops accepting input at 50
        // characters.
        cetTitle.setFilters(new InputFilter[]{new EmojoInputFilter(), new InputFilter.LengthFilter(50)});
        flFlowObject.setOnSetObjectChangedListener(this);
        flFlowDate.setOnSubmitTimeChangedListener(this);
        flFlowAnswerTime.setOnSubmitTimeChangedListener(this);
        cetTitle.setClearOnFocusChangeListener(this);
        // Asks the presenter for the micro-lesson master switch before the homework data is
        // initialised. Its result is read later by showMoreFunctionDialog.
        presenter.getMicroLessonMasterSwitchConfig();
        presenter.initHomeworkData(mContext);

        // A long press on the student-check row shows an explanatory popup anchored to its label.
        // The listener returns false, so the long press is not marked as consumed.
        llStuCheck.setOnLongClickListener(v -> {
            StudentCheckTipPopup popup = new StudentCheckTipPopup(this);
            popup.show(tvStuCheck);
            return false;
        });

        // Presenter view initialisation runs before initSubjectAndScore, which reads the work
        // params and starts the score checks.
        presenter.initView();
        //初始化科目
        initSubjectAndScore();
        // Visibility and defaults of the optional rows depend on the work type and paper mode that
        // the presenter now knows.
        initFunctionVisible();
        // Applies the AI rule without a warning dialog: if AI correction is open and student check
        // is on, student check is switched off silently.
        checkAiWithStuCheck(false);
        // Replays the open-time choice saved by issueWorkSuccess (-1 or the default 0) into the
        // presenter.
        presenter.onCallbackTime(XHSPUtil.get(SHOWETIMEOPEN, 0));
    }

    /**
     * Shows the exam control row and sets the icon, the label and openBookFlag together, so the
     * flag and what the teacher sees stay in step. Callers pass the state they want, not a toggle.
     */
    private void initExamControl(boolean openBookFlag) {
        llExamControl.setVisibility(View.VISIBLE);
        ivExamControl.setImageResource(openBookFlag ? R.mipmap.kaijuan : R.mipmap.bijuan);
        tvExamControl.setText(openBookFlag ? "开卷考试" : "闭卷考试");
        this.openBookFlag = openBookFlag;
    }

    /**
     * Resolves copy protection, keyboard type, keyboard dialog, input lock, micro-class speed and
     * subsection mode. When config returns any of the six keys, values saved on the work win, then
     * config, then built-in defaults. When config returns none, only the work's values or the
     * defaults apply, and showKeyboardDialog and subsectionAnswerMode keep their field values.
     */
    private void initData() {
        Set<String> hashKeys = new HashSet<>();
        hashKeys.add(Constants.IS_OPEN_COPY_WORK_KEY);
        hashKeys.add(Constants.KEY_KEYBOARD_TYPE);
        hashKeys.add("KeyShowKeyboardDialog");
        hashKeys.add("keyInputLockType");
        hashKeys.add("keyMicroClassSpeedType");
        hashKeys.add("keySubsectionAnswerMode");
        //从配置属性中拿值
        Map<String, String> map = ConstConfigHelper.getValueByKeys(hashKeys);
        // Either bean may be null when the screen is not editing an existing work. Each branch
        // below checks them before use.
        HomeWorkListBean workListBean = presenter.getWorkListBean();
        AssignWorkInfoBean assignWorkInfoBean = presenter.getAssignWorkInfoBean();
        // A non-empty map means at least one key came back from config. Keys that are missing
        // inside it still fall back individually.
        if (!map.isEmpty()) {//如果有配置属性，按配置属性走
            if (assignWorkInfoBean != null) {
                // An assigned work decides copy protection by its check state: 1 maps to openCopy
                // 0, and any other value maps to 1. Only without an assigned work is config
                // consulted.
                openCopy = assignWorkInfoBean.getCheckState() == 1 ? 0 : 1;
            } else {
                String openCopyStatus = map.get(Constants.IS_OPEN_COPY_WORK_KEY);
                if (!TextUtils.isEmpty(openCopyStatus)) {
                    openCopy = NumberUtil.toInt(openCopyStatus);
                } else {
                    openCopy = 1;
                }
            }
            // This local shadows the field. A work keyboard type of 0 or less counts as unset and
            // falls through to config. For example, 0 with a config value of 1 gives 1, and 0 with
            // no config value gives 2.
            int keyboardType = 0;
            if (workListBean != null) {
                keyboardType = workListBean.getKeyboardType();
            }
            if (keyboardType <= 0) {
                String keyboardTypeStr = map.get(Constants.KEY_KEYBOARD_TYPE);
                if (!TextUtils.isEmpty(keyboardTypeStr)) {
                    this.keyboardType = NumberUtil.toInt(keyboardTypeStr);
                } else {
                    this.keyboardType = 2;
                }
            } else {
                this.keyboardType = keyboardType;
            }
            // A missing or empty config value leaves the keyboard dialog enabled. Any present
            // value is parsed with Boolean.parseBoolean, so only a case-insensitive true enables
            // it.
            String showKeyboardDialogStr = map.get("KeyShowKeyboardDialog");
            if (!TextUtils.isEmpty(showKeyboardDialogStr)) {
                showKeyboardDialog = Boolean.parseBoolean(showKeyboardDialogStr);
            } else {
                showKeyboardDialog = true;
            }
            // Same order as the keyboard type: an assigned work's positive input lock wins, then
            // config, then 1.
            int inputLockType = 0;
            if (assignWorkInfoBean != null) {
                inputLockType = assignWorkInfoBean.getInputLock();
            }
            if (inputLockType <= 0) {
                String inputLockTypeStr = map.get("keyInputLockType");
                if (!TextUtils.isEmpty(inputLockTypeStr)) {
                    this.inputLockType = NumberUtil.toInt(inputLockTypeStr);
                } else {
                    this.inputLockType = 1;
                }
            } else {
                this.inputLockType = inputLockType;
            }
            // An assigned work decides by its lesson switch, 1 when open and 2 when closed.
            // Otherwise the config value is used, else 2.
            if (assignWorkInfoBean != null) {
                this.microClassSpeedType = assignWorkInfoBean.isLessonSwitchOpen() ? 1 : 2;
            } else {
                String microClassSpeedTypeStr = map.get("keyMicroClassSpeedType");
                if (!TextUtils.isEmpty(microClassSpeedTypeStr)) {
                    this.microClassSpeedType = NumberUtil.toInt(microClassSpeedTypeStr);
                } else {
                    this.microClassSpeedType = 2;
                }
            }
            // Subsection mode comes only from config, with 1 as the fallback. Saved works do not
            // affect it here.
            String subsectionAnswerModeStr = map.get("keySubsectionAnswerMode");
            if (!TextUtils.isEmpty(subsectionAnswerModeStr)) {
                this.subsectionAnswerMode = NumberUtil.toInt(subsectionAnswerModeStr);
            } else {
                this.subsectionAnswerMode = 1;
            }
        } else {
            // Without config values, every setting comes from the assigned or saved work when
            // present and otherwise from the same defaults as above.
            if (assignWorkInfoBean != null) {
                openCopy = assignWorkInfoBean.getCheckState() == 1 ? 0 : 1;
            } else {
                openCopy = 1;
            }
            if (workListBean != null) {
                keyboardType = workListBean.getKeyboardType();
            } else {
                keyboardType = 2;
            }
            if (assignWorkInfoBean != null) {
                this.inputLockType = assignWorkInfoBean.getInputLock();
            } else {
                this.inputLockType = 1;
            }
            if (assignWorkInfoBean != null) {
                this.microClassSpeedType = assignWorkInfoBean.isLessonSwitchOpen() ? 1 : 2;
            } else {
                this.microClassSpeedType = 2;
            }
        }
    }

    /**
     * Shows subject and grade in the header, hides the score text until a score arrives, and asks
     * the presenter to compute scores according to the work type. If either id is below 1, the
     * subject picker opens at once so the teacher must choose before going on.
     */
    private void initSubjectAndScore() {
        header.showSelectSubjectAndScope();
        SetHomeworkParamsEntity paramsEntity = presenter.getWorkParamsEntity();
        // The header text is the subject name and the grade name joined by a middle dot, for
        // example 数学·七年级.
        String item_subject_grade = SubjectUtils.getSubjectName(paramsEntity.getSubjectId()) + "·" + SubjectUtils.getGradeName(paramsEntity.getGradeId());
        header.setSubjectText(item_subject_grade);
        header.hideScopeText();
        // Types 3 and 5 use the answer-sheet score check and type 7 the holiday score check. Every
        // other type checks the selected pool question ids, which may lead the presenter to show a
        // score dialog.
        switch (presenter.getWorkType()) {
            case 3:
            case 5:
                presenter.checkAnswerSheetScore();
                break;
            case 7://假期作业
                presenter.checkHolidayWorkScore();
                break;
            default:
                presenter.checkPoolIdsShowScoreDialog();
                break;
        }
        // The same rule is applied again in submit for non-sheet works, so an unset subject or
        // grade also blocks publishing.
        if (paramsEntity.getSubjectId() < 1 || paramsEntity.getGradeId() < 1) {
            showSelectedSubjectDialog(presenter.getWorkParamsEntity());
        }
    }

    /**
     * Decides which optional rows are visible and what they start as. Later blocks read the
     * visibility that earlier blocks set, so the order of the sections matters.
     */
    private void initFunctionVisible() {
        // Type 8 gets a fixed layout. Photo answering and auto-correct are forced on and disabled
        // so they cannot be switched off, late submit is on, immediate auto-correct is chosen, AI
        // is hidden, and the method returns before any of the shared rules below.
        if (presenter.getWorkType() == 8) {
            llConfirmChooseScore.setVisibility(View.GONE);
            rlMoreFuction.setVisibility(View.GONE);
            llLimitTime1.setVisibility(View.GONE);
            llSourceSpeed1.setVisibility(View.GONE);
            llStuCheck.setVisibility(View.GONE);
            llNormalEmendOpen.setVisibility(View.GONE);
            llExamControl.setVisibility(View.GONE);
            llDisorder.setVisibility(View.GONE);
            llAnswerOfPhoto.setVisibility(View.VISIBLE);
            ivAnswerOfPhoto.setSelected(true);
            ivAnswerOfPhoto.setEnabled(false);
            llAnswerOfPhoto.setEnabled(false);
            presenter.setAnswerOfPhotoSwitchState(true);
            llLevelOpen.setVisibility(View.GONE);
            llSheetEmendOpen.setVisibility(View.GONE);
            llAutoCorrectOpen.setVisibility(View.VISIBLE);
            ivAutoCorrectOpen.setSelected(true);
            ivAutoCorrectOpen.setEnabled(false);
            llAutoCorrectOpen.setEnabled(false);
            rlAutoCorrect.setVisibility(View.VISIBLE);
            tvSelfSet.setSelected(false);
            tvRightNow.setSelected(true);
            llLateSubmitOpen.setVisibility(View.VISIBLE);
            ivLateSubmitOpen.setSelected(true);
            llShowAiOpen.setVisibility(View.GONE);
            return;
        }
        // The speed rows depend only on the presenter's speed settings, so they are settled before
        // the type-specific hiding below, which may hide llSourceSpeed1 again.
        showListenerSpeed();
        llAnswerOfPhoto.setVisibility(View.VISIBLE);
        // Exam types hide homework-only rows and default the auto-correct timing to the timed
        // option. All other types default to right now.
        switch (presenter.getWorkType()) {
            case 4:
            case 5:
                rlMoreFuction.setVisibility(View.VISIBLE);
                llStuCheck.setVisibility(View.GONE);
                llLimitTime1.setVisibility(View.GONE);
                llOpenTime1.setVisibility(View.GONE);
                rlLimitTime2.setVisibility(View.GONE);
                rlOpenTime2.setVisibility(View.GONE);
                rlAutoCorrect.setVisibility(View.GONE);
                tvSelfSet.setSelected(true);
                tvRightNow.setSelected(false);
                break;
            default:
                tvSelfSet.setSelected(false);
                tvRightNow.setSelected(true);
                break;
        }
        // Paper mode 1 hides most optional rows whatever the type. The existing comment explains
        // the speed reset.
        if (presenter.getPaperMode() == 1) {
            rlMoreFuction.setVisibility(View.GONE);
            llStuCheck.setVisibility(View.GONE);
            llAnswerOfPhoto.setVisibility(View.GONE);
            llLimitTime1.setVisibility(View.GONE);
            llOpenTime1.setVisibility(View.GONE);
            rlOpenTime2.setVisibility(View.GONE);
            rlAutoCorrect.setVisibility(View.GONE);
            microClassSpeedType = 2;//只要选择了试卷模式，取消勾选倍速
        } else {
            // Outside paper mode, types 3 and 5 show the photo row only when the presenter allows
            // it and hide student check and the speed row. Type 2 hides only the limit-time row.
            switch (presenter.getWorkType()) {
                case 3:
                case 5:
                    if (presenter.isShowAnswerOfPhotoSwitch()) {
                        llAnswerOfPhoto.setVisibility(View.VISIBLE);
                    } else {
                        llAnswerOfPhoto.setVisibility(View.GONE);
                    }

                    llStuCheck.setVisibility(View.GONE);
                    if (presenter.getWorkType() == 5) {
                        llLimitTime1.setVisibility(View.GONE);
                    }
                    llSourceSpeed1.setVisibility(View.GONE);
                    if (presenter.getWorkType() == 5) {
                        tvTipNote.setVisibility(View.GONE);
                    } else {
                        tvTipNote.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    llLimitTime1.setVisibility(View.GONE);
                    break;
            }
        }
        //处理乱序出示的显示
        if (presenter.getWorkType() == 5 ||
                presenter.getWorkType() == 3 ||
                presenter.getPaperMode() == 1 ||
                presenter.getWorkType() == 2) {
            // Disorder is hidden for types 2, 3 and 5 and for paper mode 1, and shown for
            // everything else that reaches this point.
            llDisorder.setVisibility(View.GONE);
        } else {
            llDisorder.setVisibility(View.VISIBLE);
        }

        // A default is applied only while the student-check row is visible. A saved work selects
        // it when the work is not a proofread work; otherwise the config key decides, defaulting
        // to on. The presenter's no-proofread toggle is set to the inverse of the selection.
        if (llStuCheck.getVisibility() == View.VISIBLE) {
            HomeWorkListBean workListBean = presenter.getWorkListBean();
            if (workListBean != null) {
                ivStuCheck.setSelected(!workListBean.isProofreadWork());
            } else {
                ivStuCheck.setSelected(ConstConfigHelper.getValue(Constants.ISCHECK_ANSWER_KEY, true));
            }
            presenter.setNoProofreadToggle(!ivStuCheck.isSelected());
        }
        // A saved disorder value of 0 counts as unset and falls back to config, which defaults to
        // off. Any other saved value uses the work's own open state.
        if (llDisorder.getVisibility() == View.VISIBLE) {
            HomeWorkListBean workListBean = presenter.getWorkListBean();
            if (workListBean == null || workListBean.getDisorder() == 0) {
                ivDisorder.setSelected(ConstConfigHelper.getValue(Constants.IS_OPEN_DISORDER_KEY, false));
            } else {
                ivDisorder.setSelected(workListBean.isOpenDisorder());
            }
            presenter.setOpenDisorder(ivDisorder.isSelected());
        }
        if (llAnswerOfPhoto.getVisibility() == View.VISIBLE) {
            HomeWorkListBean workListBean = presenter.getWorkListBean();
            boolean isOpen;
            // DEFAULT_OLD as the saved photo switch means the work has no explicit choice, so the
            // config key decides, defaulting to off. The view and the presenter are updated
            // together.
            if (workListBean == null || AnswerOfPhotoSwitchEnum.DEFAULT_OLD.getValue() == workListBean.getPhotoSwitch()) {
                isOpen = ConstConfigHelper.getValue(Constants.IS_ANSWER_OF_PHOTO_KEY, false);
            } else {
                isOpen = workListBean.isOpenPhotoSwitch();
            }
            setAnswerOfPhotoChecked(isOpen);
            presenter.setAnswerOfPhotoSwitchState(isOpen);
        }
        // Types 1 and 2 read the level setting from the work. A null or 0 value shows the row only
        // when config enables levels and restores the last stored state. Values 1 and 2 always
        // show the row with the work's state. Any other value hides it.
        switch (presenter.getWorkType()) {
            case 1:
            case 2:
                HomeWorkListBean workListBean = presenter.getWorkListBean();
                Integer levelWorkOpen = null;
                if (workListBean != null) {
                    levelWorkOpen = workListBean.getLevelWorkOpen();
                }
                if (null == levelWorkOpen || levelWorkOpen == 0) {
                    if (ConstConfigHelper.getBooleanValue(Constants.IS_OPEN_LEVEL_KEY)) {
                        llLevelOpen.setVisibility(View.VISIBLE);
                        boolean openState = ConstConfigHelper.getBooleanValue(Constants.IS_LEVEL_LAST_STATUS);
                        presenter.setLevelOpen(openState);
                        ivLevelOpen.setSelected(openState);
                    }
                } else if (levelWorkOpen == 1 || levelWorkOpen == 2) {
                    // This branch runs only for a non-null saved value, so workListBean here is
                    // the saved work.
                    llLevelOpen.setVisibility(View.VISIBLE);
                    boolean levelOpen = workListBean.isLevelWorkOpen();
                    presenter.setLevelOpen(levelOpen);
                    ivLevelOpen.setSelected(levelOpen);
                } else {
                    // Any level value other than null, 0, 1 or 2 hides the row without changing
                    // the presenter's level state.
                    llLevelOpen.setVisibility(View.GONE);
                }
                break;
            // Holiday works hide the general switches and instead show the photo mode and
            // correcting method rows. Their labels are read from the presenter's current enums.
            case 7://假期作业
                rlMoreFuction.setVisibility(View.GONE);
                llLimitTime1.setVisibility(View.GONE);
                llOpenTime1.setVisibility(View.VISIBLE);
                llSourceSpeed1.setVisibility(View.GONE);
                llStuCheck.setVisibility(View.GONE);
                llExamControl.setVisibility(View.GONE);
                llDisorder.setVisibility(View.GONE);
                llAnswerOfPhoto.setVisibility(View.GONE);
                llLevelOpen.setVisibility(View.GONE);
                microClassSpeedType = 1;//默认开启
                rlPhotoMode.setVisibility(View.VISIBLE);
                rlCorrectingMethod.setVisibility(View.VISIBLE);
                setCheckedHolidayWorkPhotoModeText();
                setCheckedHolidayWorkCorrectingMethodText();
                break;
            default:
                presenter.setLevelOpen(false);
                break;
        }
    }

    @Override
    public void setAnswerOfPhotoChecked(boolean open) {
        if (ivAnswerOfPhoto != null) {
            ivAnswerOfPhoto.setSelected(open);
        }
    }

    @Override
    public void workIsNotExist() {
        finish();
    }

    /**
     * A null or empty list is ignored, so existing attachments stay. A non-empty list replaces the
     * field by reference, and later adds and removes here change that same list.
     */
    @Override
    public void setAttachMents(List<AttachData> attachMents) {
        if (!Utils.isListEmpty(attachMents)) {
            this.attachMents = attachMents;
            notifyAttachs();
        }
    }

    @Override
    public void showLevelSchool(boolean show) {
        if (show) {
            icLevelSchool.setVisibility(View.VISIBLE);
        } else {
            icLevelSchool.setVisibility(View.GONE);
        }
    }

    /**
     * The cursor moves to the end of the loaded name. When isEdit is false, the field is disabled
     * so the name cannot be changed.
     */
    @Override
    public void setWorkName(String name, boolean isEdit) {
        cetTitle.setText(name);
        cetTitle.setSelection(cetTitle.getText().length());
        cetTitle.setEnabled(isEdit);
    }

    /**
     * Shows either the empty hint or the object flow, never both. Passing VISIBLE hides the flow;
     * any other value shows the flow and applies that value to the hint.
     */
    @Override
    public void showEmptyFlowObject(int visible) {
        flFlowObject.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
        tvEmptyFlowObject.setVisibility(visible);
    }

    @Override
    public void setGroupCommonObject(List<SetObjectBean> groupCommonObject) {
        setFlowObjectView(groupCommonObject);
    }

    /**
     * Loads the chosen objects into the flow view, then checks after a short delay whether the
     * content should scroll. All of this is skipped if the flow view is not bound.
     */
    @Override
    public void setFlowObjectView(List<SetObjectBean> selectedObject) {
        if (flFlowObject != null) {
            flFlowObject.initSelectedObject(selectedObject);
            // The check is posted 50 ms later so the object layout's measured height includes the
            // items just added. It also stops if the screen is finishing by then.
            flFlowObject.postDelayed(() -> {
                if (isFinishing()) return;

                // The content scrolls up by 100 pixels only when the object area is taller than
                // dp_140 and isKeyBoardPopShow reports true.
                int paddingHeight = 100;
                if (setObjectLayout != null
                        && setObjectLayout.getMeasuredHeight() > getResources().getDimension(R.dimen.dp_140)) {
                    if (isKeyBoardPopShow()) {
                        if (contentScroll != null) {
                            contentScroll.smoothScrollBy(0, paddingHeight);
                        }
                    }
                }
            }, 50L);
        }
    }

    /**
     * Returns true only when all three hold: the keyboard dialog is disabled, the popup count
     * stored in config is under 2, and the stored keyboard type is 1. For example, a count of 1
     * with type 1 gives true, and a count of 2 gives false. The more-function callback resets the
     * count to 0 whenever the keyboard type becomes 2.
     */
    public boolean isKeyBoardPopShow() {
        boolean isKeyBoardPopShow = false;
        int isShowKeyBoardPop = ConstConfigHelper.getIntValue("IS_SHOW_POPUP_KEYBOARD");
        //不显示键盘弹窗设置、弹出次数少于2次且键盘类型为1时返回true
        if (!showKeyboardDialog && isShowKeyBoardPop < 2 && ConstConfigHelper.getIntValue(Constants.KEY_KEYBOARD_TYPE) == 1) {
            // The stored keyboard type is read from config here, not from the keyboardType field,
            // so it reflects the last saved choice.
            isKeyBoardPopShow = true;
        }
        return isKeyBoardPopShow;
    }

    /**
     * The title row and the flow container are shown or hidden together.
     */
    @Override
    public void setSubmitDateVisibility(int visibility) {
        rlSubmitDate.setVisibility(visibility);
        flDateItem.setVisibility(visibility);
    }

    /**
     * The answer-time title row and its flow container are shown or hidden together.
     */
    @Override
    public void setAnswerTimeVisibility(int visibility) {
        rlAnswerTime.setVisibility(visibility);
        flAnswerTimeItem.setVisibility(visibility);
    }

    /**
     * Mode 2 labels the button as next; any other mode labels it as complete.
     */
    @Override
    public void setCompleteOrNext(int mode) {
        if (mode == 2) {
            tvCompleteOrNext.setText(R.string.next);
        } else {
            tvCompleteOrNext.setText(R.string.complete);
        }
    }

    /**
     * Redraws the date flow from the presenter's submit date. The checked flag is passed on
     * unchanged to the flow view.
     */
    @Override
    public void showSubmitDate(boolean checked) {
        flFlowDate.initSubmitDate(presenter.getSubmitDate(), checked);
    }

    /**
     * Redraws the answer-time flow from the presenter's paper answer time.
     */
    @Override
    public void showAnswerTime() {
        flFlowAnswerTime.initAnswerTime(presenter.getPaperAnswerTime());
    }

    @Override
    public void setCustomeDateText(String text, int color) {
        tvCustomeDate.setText(text);
        tvCustomeDate.setTextColor(color);
    }

    @Override
    public void setCustomeAnswerTimeText(String text, int color) {
        tvCustomeTime.setText(text);
        tvCustomeTime.setTextColor(color);
    }

    /**
     * Forwards every check change in the object flow to the presenter, which keeps the selected
     * set.
     */
    @Override
    public void onObjectChanged(boolean checked, SetObjectBean objectBean) {
        presenter.setSelectedSetObjectBean(checked, objectBean);
    }

    /**
     * Shared listener for the date, answer-time and exam date flows, told apart by flowMode. Mode
     * 2 updates the paper answer time; every other mode updates the exam submit time and the
     * submit date together and rebuilds the open-time options.
     */
    @Override
    public void onSubmitTimeChanged(int flowMode, long submitTime) {
        if (flowMode == 2) {
            // A positive answer time stamps the default chance time with the current time, and 0
            // (manual mode) clears it. A negative value leaves the chance time as it was.
            if (submitTime > 0) {
                presenter.setDefaultChanceTime(System.currentTimeMillis());
            } else if (submitTime == 0) {
                presenter.setDefaultChanceTime(0L);
            }
            presenter.setPaperAnswerTime(submitTime);
        } else {
            // The same time is written both as the exam submit time and as the submit date, then
            // the open-time list is rebuilt against the new date so that its options stay
            // consistent with it.
            presenter.setExamSubmitTime(submitTime);
            presenter.setSubmitDate(submitTime);
            presenter.updateOpenWorkTime(DateUtils.getInstance().initOpenTimeList(presenter.getSubmitDate(),
                    presenter.getOpenWorkTime(), this));
        }
        // Logs 手动模式 for the manual answer-time case and otherwise the chosen time formatted as
        // yyyy-MM-dd HH:mm.
        if (submitTime == 0 && flowMode == 2) {
            LogUtils.INSTANCE.i(TAG, "手动模式");
        } else {
            LogUtils.INSTANCE.i(TAG, DateTimeUtil.format(submitTime, "yyyy-MM-dd HH:mm"));
        }
    }

    /**
     * Callback from the custom time dialog. Mode 1 updates the paper answer time; any other mode
     * is treated as a custom submit date.
     */
    @Override
    public void setSubmitDate(int mode, long time, String title, boolean showDateTips) {
        if (mode == 1) {
            presenter.setPaperAnswerTime(time);
            showAnswerTime();
        } else {
            // customTime is kept so recordSubmitTimeAndObject can tell later whether the current
            // submit date came from this custom pick.
            customTime = time;
            presenter.setSubmitDate(time);
            presenter.updateOpenWorkTime(DateUtils.getInstance().initOpenTimeList(presenter.getSubmitDate(), presenter.getOpenWorkTime(), this));
            showSubmitDate(showDateTips);
        }
    }

    /**
     * Returns a time only while the auto-correct timing row is visible and the timed option is
     * selected; otherwise it returns null, meaning immediate auto-correct. A selfSet of 0 means
     * the teacher picked nothing, so the default openAutoTime is returned, which may itself be
     * null.
     */
    @Override
    public Long getOpenAutoTime() {
        if (rlAutoCorrect.getVisibility() == View.VISIBLE && tvSelfSet.isSelected()) {
            if (0L == selfSet) {
                return openAutoTime;
            } else {
                return selfSet;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds the issue parameters from the form and the presenter and hands them to
     * presenter.submitWork. When teacher note photos exist, the photos are uploaded first and the
     * work is submitted from the upload callback.
     */
    @Override
    public void createQuestionRollSuccess() {
        // An empty editor text gives an empty name rather than a null one.
        String homeworkName = cetTitle.getText() != null ? cetTitle.getText().toString() : "";
        IssueWorkParamsEntity params = presenter.getIssueWorkParams(homeworkName,
                teacherNoteMessage,
                inputAssociate,
                keyboardType,
                inputLockType,
                microClassSpeedType,
                subsectionAnswerMode,
                nonce,
                getDefendCopyStatus());
        // Sends whichever total is currently chosen: the topic total, a preset or a custom value.
        params.setTotalScore(submitScore);
        // No bean or the type 0 (unlimited) bean sends a null limit. Otherwise the chosen entry's
        // minutes are sent, for example 30 for the 30-minute entry.
        params.setLimitTime(selectLimitTimeBean == null || selectLimitTimeBean.getType() == 0 ? null : selectLimitTimeBean.getMinute());
        // Exam types carry the start, end and limit values and the displayed time texts, plus
        // whether time conflicts were accepted. Other works carry the late-submit state instead.
        if (presenter.getWorkType() == 4 ||
                presenter.getWorkType() == 5) {
            params.setExamWork(true);
            params.setExamStartTime(presenter.getExamStartTime());
            params.setExamOverTime(presenter.getExamOverTime());
            params.setExamLimitTime(presenter.getDefaultExamLimitTime());
            params.setExamStartDateText(startTime.getText().toString());
            params.setExamOverDateText(overTime.getText().toString());
            params.setIgnoreTimeConflicts(presenter.isIgnoreTimeConflicts());
        } else {
            params.setSubmitLate(getLateSubmitState());
            params.setExamWork(false);
        }
        // The switch states use the 1-on, 2-off convention of the get*State methods, and the AI
        // score data reserved by the presenter is passed along with them.
        params.setCorrectionAuto(getAutoCorrectState());
        params.setOpenAi(getAiCorrectState());
        params.setAiScoreDTOList(presenter.getAiScoreReservedData());
        //定时开启自动批改时间
        params.setOpenAutoTime(getOpenAutoTime());
        //开启校对
        params.setStudentCorrect(getNormalEmendOpenState());
        //开启自动批改时，校对状态置为2
        if (1 == getAutoCorrectState()) {
            params.setProofreadState(2);
        }
        // AI listener works use the work volume id as the conversation id.
        if (presenter.isAiListener()) {
            params.setConversationId(presenter.getWorkParamsEntity().getWorkVolumeId());
        }
        // The attachment list is passed as is. The entries were added by onActivityResult or
        // supplied by setAttachMents.
        params.setAttachments(attachMents);
        params.setSubjective(presenter.isAllObjective());
        // Without note photos, submission happens immediately. In level-school mode, only the
        // targets of the entry whose teacher id equals the current user's id are submitted here;
        // the other teachers are handled in issueWorkSuccess.
        if (Utils.isListEmpty(teacherNotePhotoUrls)) {
            if (isLevelSchool()) {
                //设置对象
                List<SelectedTeacher> objects = presenter.getSelectedSetObjectBean2().getObjects();
                // The loop stops at the first entry that belongs to the current user.
                SelectedTeacher selectedTeacher = null;
                for (SelectedTeacher selected : objects) {
                    if (selected.getTeacherId() == XhTchApplication.getXhApplication().getCurrentUserId()) {
                        selectedTeacher = selected;
                        break;
                    }
                }
                SetSelectedObjectBean setSelectedObjectBean = new SetSelectedObjectBean();
                setSelectedObjectBean.setTargets(selectedTeacher.getTargets());
                presenter.submitWork(params, setSelectedObjectBean);
            } else {
                presenter.submitWork(params);
            }
        } else {
            // With note photos, the upload finishes before submitWork is called. Nothing is
            // submitted from this method unless the callback's onSuccess runs.
            presenter.uploadImages(teacherNotePhotoUrls, new RequestCallback<List<String>>() {
                @Override
                protected void onSuccess(List<String> urls) {
                    String url = "";
                    if (!Utils.isListEmpty(urls)) {
                        // The returned URLs are joined with commas, so two URLs become one string
                        // with a comma between them. An empty result leaves the picture URL as an
                        // empty string.
                        url = TextUtils.join(",", urls);
                    }
                    params.setPictureUrl(url);
                    if (isLevelSchool()) {
                        //设置对象
                        List<SelectedTeacher> objects = presenter.getSelectedSetObjectBean2().getObjects();
                        SelectedTeacher selectedTeacher = null;
                        for (SelectedTeacher selected : objects) {
                            if (selected.getTeacherId() == XhTchApplication.getXhApplication().getCurrentUserId()) {
                                selectedTeacher = selected;
                                break;
                            }
                        }
                        SetSelectedObjectBean setSelectedObjectBean = new SetSelectedObjectBean();
                        setSelectedObjectBean.setTargets(selectedTeacher.getTargets());
                        presenter.submitWork(params, setSelectedObjectBean);
                    } else {
                        presenter.submitWork(params);
                    }
                }
            });
        }
    }


    /**
     * Runs on the main thread when a PersonalizeJobSubmitEvent arrives. It does the same
     * bookkeeping for personalized jobs that issueWorkSuccess does after a direct submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonalizedJobSubmit(PersonalizeJobSubmitEvent event) {
        recordSubmitTimeAndObject();
    }

    /**
     * Remembers the chosen submit time and the single, ungrouped object so later screens can
     * preselect them. Level-school mode saves only the time.
     */
    private void recordSubmitTimeAndObject() {
        //记录用户选择的提交时间
        if (presenter.getPaperMode() == 0 && customTime.longValue() == presenter.getSubmitDate()) {
            // Saved only in paper mode 0 and only when customTime still equals the presenter's
            // submit date, so a date picked from the date flow afterwards is not saved. The save
            // time is stored next to the value.
            ConstConfigHelper.putValue(Constants.LAST_SELECT_SUBMIT_TIME_KEY, customTime);
            ConstConfigHelper.putValue(Constants.LAST_SELECT_SUBIMT_TIME_SELECT_TIME, System.currentTimeMillis());
        }

        // Teacher-target selection in level-school mode is not saved as a last object.
        if (isLevelSchool()) {
            return;
        }
        //记录用户选择的提交对象
        List<SetObjectBean> currentObjectBean = flFlowObject.getCurrentObjectBean();
        // A null list from the flow view means nothing is saved. An empty list also writes
        // nothing.
        if (currentObjectBean == null) {
            return;
        }
        //只记录选中且不属于分组的对象
        for (SetObjectBean bean : currentObjectBean) {
            // Only checked objects with group id 0 are saved. Each write replaces the previous one
            // under the same key, so the stored object ends up as the last such object in list
            // order.
            if (!bean.isChecked() || bean.getGroupId() != 0) {
                continue;
            }
            // Each saved object is serialised to JSON with Gson before being written to config.
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            ConstConfigHelper.putValue(Constants.LAST_SELECT_SET_OBJECT_KEY, json);
            ConstConfigHelper.putValue(Constants.LAST_SELECT_SET_OBJECT_SELECT_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Called by the presenter once the work has been issued. In level-school mode, with a commit
     * id, it sends the work on to the other selected teachers and returns early, without saving
     * toggles or closing the screen. Otherwise it saves the visible toggles, returns to the main
     * screen and records the time and object.
     */
    @Override
    public void issueWorkSuccess(IssueWorkParamsEntity params, String commitWorkId) {
        // The school path sends every selected teacher except the current user, because the
        // current user's targets were already submitted in createQuestionRollSuccess.
        if (isLevelSchool() && !TextUtils.isEmpty(commitWorkId)) {
            //设置对象
            List<SelectedTeacher> objects = presenter.getSelectedSetObjectBean2().getObjects();
            List<SelectedTeacher> targets = new ArrayList<>();
            for (SelectedTeacher selectedTeacher : objects) {
                if (selectedTeacher.getTeacherId() != XhTchApplication.getXhApplication().getCurrentUserId()) {
                    targets.add(selectedTeacher);
                }
            }
            presenter.submitSchoolWork(commitWorkId, params, targets);
            return;
        }
        // The late-submit state is saved for both AI and non-AI works, but only while its row is
        // visible.
        if (llLateSubmitOpen.getVisibility() == View.VISIBLE) {
            //保存之前选择开关状态
            XHSPUtil.put(LATESUBMITOPEN, getLateSubmitState());
        }
        //非AI作业
        if (!presenter.isAiWork()) {
            // The remaining toggles are saved only for non-AI works, and each only while its row
            // is visible, so hidden rows keep their previous stored value.
            if (llShowAiOpen.getVisibility() == View.VISIBLE) {
                //保存之前选择开关状态
                XHSPUtil.put(SHOWAIOPEN, getAiCorrectState());
            }
            // Saves the auto-correct state that showAutoCorrect restores next time.
            if (llAutoCorrectOpen.getVisibility() == View.VISIBLE) {
                //保存之前选择开关状态
                XHSPUtil.put(SHOWAUTOCORRECT, getAutoCorrectState());
            }
            // The sheet emend state is saved under the key that the normal emend state also uses
            // below.
            if (llSheetEmendOpen.getVisibility() == View.VISIBLE) {
                //保存之前选择开关状态
                XHSPUtil.put(SHOWEMEND, getSheetEmendOpenState());
            }
            if (llNormalEmendOpen.getVisibility() == View.VISIBLE) {
                //保存之前选择开关状态
                XHSPUtil.put(SHOWEMEND, getNormalEmendOpenState());
            }
            // -1 is stored when the presenter's open work time is -1, and the key is removed
            // otherwise. initView replays this value the next time the screen opens.
            if (presenter.getOpenWorkTime() == -1) {
                //保存之前选择开关状态
                XHSPUtil.put(SHOWETIMEOPEN, -1);
            } else {
                XHSPUtil.remove(SHOWETIMEOPEN);
            }
        }
        // The order is navigate, post SubmitTimeEvent, record the time and object, then finish
        // this screen.
        RouteManager.toAssignWorkToMainAct(mContext);
        EventBus.getDefault().post(new SubmitTimeEvent());
        recordSubmitTimeAndObject();
        finish();
    }

    /**
     * A default time (isSelfSet false) becomes openAutoTime and clears selfSet. A self-set time is
     * stored in selfSet and then takes precedence in getOpenAutoTime. Either way the label shows
     * 定时 followed by the time text.
     */
    @Override
    public void setAutoCorrectShowTime(long time, boolean isSelfSet) {
        if (!isSelfSet) {
            //默认时间
            openAutoTime = time;
            selfSet = 0;
        } else {
            //自选时间
            selfSet = time;
        }
        String text = DateUtils.getInstance().tranTimeToText(time);
        tvSelfSet.setText("定时" + text);
    }

    /**
     * Turns stroke data for a question into an image and uploads it. The view is added to
     * rlContent at its handwriting size, hidden, and captured one second later.
     */
    @Override
    public void drawView(String questionId, String strokes) {
        HandWritingView view = HandWritingViewHelper.getHandWriteViewByStroke(mContext, strokes);
        // The view must be attached to the hierarchy to be drawn into a bitmap, so it is added at
        // its own handwriting width and height before capture.
        rlContent.addView(view, view.getHWWidth(), view.getHWHeight());
        // It stays invisible during the delay and is made visible just before the capture.
        view.setVisibility(View.INVISIBLE);
        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                ViewToBitmap.Companion.getBitmap(view, new Function1<Bitmap, Unit>() {
                    @Override
                    public Unit invoke(Bitmap bitmap) {
                        // The captured bitmap is saved as a JPEG, the temporary view is removed,
                        // and the saved file's path is uploaded for the question.
                        String filePath = ImageUtils.saveJpgBitmap(bitmap);
                        rlContent.removeView(view);
                        presenter.uploadFile(questionId, filePath);
                        return null;
                    }
                });
            }
        }, 1000);
    }

    /**
     * Stacks several sheet photos vertically into one bitmap and uploads it for the question. The
     * width is the widest photo and the height is the sum of all heights.
     */
    @Override
    public void drawView(String questionId, List<SheetPhotoInfo> paths) {
        // For example, photos of 800×600 and 1000×400 give a 1000×1000 canvas, with the second
        // photo drawn at top 600 and both aligned to the left edge.
        int w = 0;
        int h = 0;

        for (SheetPhotoInfo s : paths) {
            if (s.getImgWidth() > w)
                w = s.getImgWidth();
            h += s.getImgHeight();
        }
        // 生成合成图
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        // ARGB_4444 uses two bytes per pixel, half the memory of ARGB_8888, for the combined
        // bitmap.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // top advances by each photo's reported height rather than the decoded bitmap's height, so
        // the reported sizes decide the layout.
        float top = 0;
        for (SheetPhotoInfo s : paths) {
            Bitmap sphoto = BitmapFactory.decodeFile(s.getPath());
            canvas.drawBitmap(sphoto, 0, top, paint);
            top += s.getImgHeight();
        }
        String filePath = ImageUtils.saveJpgBitmap(bitmap);
        presenter.uploadFile(questionId, filePath);
    }

    /**
     * Submits using the trimmed title text.
     */
    @Override
    public void submit() {
        String inputText = cetTitle.getText().toString().trim();
        submit(inputText);
    }

    /**
     * Returns the title with surrounding whitespace removed.
     */
    @Override
    public String getWorkName() {
        String inputText = cetTitle.getText().toString().trim();
        return inputText;
    }

    /**
     * On success the reported score becomes the submit score; otherwise presenter.getScore() is
     * used. In both cases the reported score becomes the topic total.
     */
    @Override
    public void showScore(boolean success, int score) {
        if (success) {
            submitScore = score;
        } else {
            submitScore = presenter.getScore();
        }
        reallyScore = score;
        setOnlyScoreText(submitScore);
    }

    /**
     * Sets both totals directly, then refreshes the header, the score rows and the selection.
     */
    @Override
    public void showScore(int submitScore, int reallyScore) {
        this.submitScore = submitScore;
        this.reallyScore = reallyScore;
        setOnlyScoreText(submitScore);
    }

    /**
     * Refreshes the header, the two score rows and their selection. A submit score of 0 is first
     * replaced by presenter.getScore(). If the submit and topic totals differ, the work row is
     * selected; if they are equal, the topic row is selected.
     */
    private void setOnlyScoreText(int submitScore) {
        // The parameter shadows the field, so both are replaced to keep them equal.
        if (submitScore == 0) {
            this.submitScore = submitScore = presenter.getScore();
        }
        // Every call resets the work-total restore value to the presenter's score.
        newWorkSubmitScore = presenter.getScore();
        // For example, a submit score of 100 with a topic total of 87 shows 100分 in the header,
        // 87分 on the topic row and 100分 on the work row, with the work row selected.
        String title = String.format(Locale.CHINA, "%s分", ScoreUtil.getScoreText(submitScore));
        setHeaderBarRightScoreText(title);
        String reallyTitle = String.format(Locale.CHINA, "%s分", ScoreUtil.getScoreText(reallyScore));
        if (tvTopicTotalScore != null) {
            tvTopicTotalScore.setText(reallyTitle);
        }
        // The work total row is made visible on every refresh.
        llWorkTotalScore.setVisibility(View.VISIBLE);
        //作业总分跟题量总分不相等
        if (submitScore != reallyScore) {
            // The work row shows the submit score while it differs from the topic total.
            if (tvWorkTotalScore != null) {
                tvWorkTotalScore.setText(title);
            }
            onChooseWorkScore();
        } else {//作业总分跟题量总分相等
            // When the totals are equal, the work row shows presenter.getScore() instead of the
            // submit score.
            if (tvWorkTotalScore != null) {
                tvWorkTotalScore.setText(String.format(Locale.CHINA, "%s分", ScoreUtil.getScoreText(presenter.getScore())));
            }
            onChooseTopicScore();
        }
        //假期作业不用显示 总分按钮
        if (presenter.isHolidayWork()) {
            // Holiday works hide the score choice rows; showSetWorkTotalScoreDialog also returns
            // early for them.
            llConfirmChooseScore.setVisibility(View.GONE);
        } else {
            llConfirmChooseScore.setVisibility(View.VISIBLE);
        }
        // The preset list is built once, on the first refresh that finds it missing or empty,
        // using the totals known at that point.
        if (totalScoreBeanLists == null || totalScoreBeanLists.isEmpty()) {
            initScore();
        }
    }

    /**
     * The header shows the score text passed in, already formatted with its 分 suffix.
     */
    private void setHeaderBarRightScoreText(String submitScore) {
        header.setScopeText(submitScore);
    }

    /**
     * Selects the topic row's icon and both of its labels and clears all three on the work row, so
     * exactly one row appears chosen.
     */
    private void onChooseTopicScore() {
        ivTopicTotalScoreChecked.setSelected(true);
        tvTopicTotalScore.setSelected(true);
        tvTopicTotalScore2.setSelected(true);
        ivWorkTotalScoreChecked.setSelected(false);
        tvWorkTotalScore.setSelected(false);
        tvWorkTotalScore2.setSelected(false);
    }

    /**
     * Mirror of onChooseTopicScore: selects the work row and clears the topic row.
     */
    private void onChooseWorkScore() {
        ivTopicTotalScoreChecked.setSelected(false);
        tvTopicTotalScore.setSelected(false);
        tvTopicTotalScore2.setSelected(false);
        ivWorkTotalScoreChecked.setSelected(true);
        tvWorkTotalScore.setSelected(true);
        tvWorkTotalScore2.setSelected(true);
    }

    /**
     * 单击题量总分
     */
    private void onClickTopicTotalScore() {
        // Selecting the topic total sets the submit score to the question sum and re-marks the
        // preset list to match.
        onChooseTopicScore();
        //更新作业总分
        submitScore = reallyScore;
        setHeaderBarRightScoreText(String.format(Locale.CHINA, "%s分", ScoreUtil.getScoreText(submitScore)));
        setChooseScoreForList();
    }

    /**
     * 单击作业总分
     */
    private void onClickWorkTotalScore() {
        // Selecting the work total restores the last value set in newWorkSubmitScore.
        onChooseWorkScore();
        //更新作业总分
        submitScore = newWorkSubmitScore;
        setHeaderBarRightScoreText(String.format(Locale.CHINA, "%s分", ScoreUtil.getScoreText(submitScore)));
        setChooseScoreForList();
    }

    /**
     * Marks which entry matches the current submit score. The topic total wins when its converted
     * value equals the submit score, and all presets are then cleared. Otherwise the first preset
     * with the same converted value, or else the custom entry, is selected, which also becomes
     * selectScoreBean.
     */
    private void setChooseScoreForList() {
        // The topic entry is created on first use with type 2 and the current reallyScore. It is
        // not rebuilt later, even if reallyScore changes.
        if (reallyScoreBean == null) {
            reallyScoreBean = new TotalScoreBean(ScoreUtil.getScoreText(reallyScore), 0, reallyScore, 2);
        }
        // Scores are compared after Convert.INSTANCE.format on both sides, so values that agree
        // after conversion count as equal.
        long userScoreValue = Convert.INSTANCE.format(submitScore);
        //应该选择题量分
        if ((long) Convert.INSTANCE.format(reallyScoreBean.getScoreValue()) == userScoreValue) {
            // Choosing the topic total clears every preset, so only one entry is marked.
            reallyScoreBean.setSelected(1);
            selectScoreBean = reallyScoreBean;
            if (totalScoreBeanLists != null) {
                for (TotalScoreBean bean : totalScoreBeanLists) {
                    bean.setSelected(0);
                }
            }
        } else {
            reallyScoreBean.setSelected(0);
            if (totalScoreBeanLists != null) {
                //初始化状态各个分值状态
                for (TotalScoreBean bean : totalScoreBeanLists) {
                    bean.setSelected(0);
                }
                // The custom entry is last in the list, so it is chosen only when no preset value
                // matches. For example, a submit score of 120 selects the 120 preset and a submit
                // score of 95 selects the custom entry.
                for (TotalScoreBean bean : totalScoreBeanLists) {
                    long value = (long) Convert.INSTANCE.format(bean.getScoreValue());
                    if (TextUtils.equals(bean.getScore(), "自定义") || value == userScoreValue) {
                        bean.setSelected(1);
                        selectScoreBean = bean;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Opens the total score chooser with the topic entry and the presets. Holiday works return at
     * once. The selection is refreshed first so the dialog opens on the current choice.
     */
    private void showSetWorkTotalScoreDialog() {
        if (presenter.isHolidayWork()) {
            return;
        }
        setChooseScoreForList();
        // Log lines are grouped under a tag with the current date, formatted as yyyy年MM月dd日.
        String format = TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
        String tag = "布置作业" + format;
        LogManager.Companion.getInstance().write(tag,"点击修改默认总分，显示弹窗，reallyScoreBean-->"+reallyScoreBean.toString());
        // The callback selects the chosen preset by its index and clears the others. The topic
        // entry is selected only when the chosen bean is not in the preset list. The submit score
        // is then refreshed from the chosen value.
        ChooseTotalScoreDialog dialog = ChooseTotalScoreDialog.getInstance(reallyScoreBean, totalScoreBeanLists).setScoreChooseListener(totalScoreBean -> {
            LogManager.Companion.getInstance().write(tag,"修改默认总分，选择分数回调，changedScoreBean-->"+totalScoreBean.toString());
            selectScoreBean = totalScoreBean;
            // An index of -1 means the chosen bean is not one of the presets, so every preset is
            // cleared.
            int index = -1;
            if (totalScoreBeanLists.contains(totalScoreBean)) {
                index = totalScoreBeanLists.indexOf(totalScoreBean);
            }
            for (int i = 0, size = totalScoreBeanLists.size(); i < size; i++) {
                TotalScoreBean bean = totalScoreBeanLists.get(i);
                bean.setSelected(i == index ? 1 : 0);
            }
            reallyScoreBean.setSelected(!totalScoreBeanLists.contains(totalScoreBean) ? 1 : 0);
            Convert convert = Convert.INSTANCE;
            // The submit score is the chosen value after Convert.INSTANCE.format, cast to int.
            submitScore = (int) convert.format(totalScoreBean.getScoreValue());
            newWorkSubmitScore = submitScore;
            setOnlyScoreText(submitScore);
            LogManager.Companion.getInstance().write(tag,"修改默认总分，最终显示的分数，submitScore-->"+submitScore);
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Chooses the submission path. Holiday and AI works build the issue params directly. Types 3
     * and 5 publish an answer sheet. All other works first create a work roll from the selected
     * pool questions, and the presenter continues from there.
     */
    private void submit(String inputText) {
        // Nothing is submitted without a presenter.
        if (presenter == null) {
            return;
        }
        if (presenter.isHolidayWork() || presenter.isAiWork()) {
            //假期作业、AI作业直接创建题单
            createQuestionRollSuccess();
        } else {
            if (presenter.getWorkType() == 3 || presenter.getWorkType() == 5) {
                String strPostscript = teacherNoteMessage;
                ArrayList<String> imgUrls = teacherNotePhotoUrls;
                // Sheet parameters carry the same settings as the issue parameters, but the note
                // photos are passed as local paths rather than uploaded here.
                SetSheetParamEntity paramEntity = new SetSheetParamEntity(inputText);
                paramEntity.setStrPostscript(strPostscript);
                paramEntity.setImgUrls(imgUrls);
                paramEntity.setDefendCopyStatus(getDefendCopyStatus());
                paramEntity.setTotalScore(submitScore);
                paramEntity.setAssociateType(inputAssociate);
                paramEntity.setInputType(keyboardType);
                paramEntity.setInputLock(inputLockType);
                paramEntity.setSubsectionAnswerMode(subsectionAnswerMode);
                paramEntity.setNonce(nonce);
                paramEntity.setAttachments(attachMents);
                paramEntity.setSubjective(presenter.isAllObjective());
                // Type 5 sheets are exams and carry the exam times and texts; type 3 sheets carry
                // the homework limit instead.
                if (presenter.getWorkType() == 5) {
                    paramEntity.setExamWork(true);
                    paramEntity.setExamStartTime(presenter.getExamStartTime());
                    paramEntity.setExamOverTime(presenter.getExamOverTime());
                    paramEntity.setExamLimitTime(presenter.getDefaultExamLimitTime());
                    paramEntity.setExamStartDateText(startTime.getText().toString());
                    paramEntity.setExamOverDateText(overTime.getText().toString());
                } else {
                    paramEntity.setExamWork(false);
                    // Unlike createQuestionRollSuccess, an unlimited or missing limit is sent here
                    // as 0, not null.
                    paramEntity.setLimitTime(selectLimitTimeBean == null || selectLimitTimeBean.getType() == 0 ? 0 : selectLimitTimeBean.getMinute());
                }
                presenter.arrangeAnswerSheet(paramEntity);
            } else {
                // For pool-based works, a subject or grade id below 1 reopens the subject picker
                // and stops the submission.
                SetHomeworkParamsEntity paramsEntity = presenter.getWorkParamsEntity();
                Set<String> paperQuestionInfoBeanId = paramsEntity.getPoolQuestionIds();
                int subjectId = paramsEntity.getSubjectId();
                int gradeId = paramsEntity.getGradeId();
                if (subjectId < 1 || gradeId < 1) {
                    showSelectedSubjectDialog(presenter.getWorkParamsEntity());
                    return;
                }
                boolean isSelectAll = paramsEntity.isSelectAll();
                boolean isCustomScore = paramsEntity.isCustomScore();
                // The selected pool question ids, the subject, the grade and the select-all and
                // custom-score flags from the work params go to the presenter, with 0 as the final
                // argument.
                presenter.makeAndCreateWorkRoll(inputText, attachMents, paperQuestionInfoBeanId, subjectId, gradeId,
                        isSelectAll, isCustomScore, 0);
            }
        }
    }

    @Override
    public void updateOpenTimes(String title) {
        // The title 稍后手动开启 shows the compact row; any other title shows the expanded row. The flow
        // layout is then re-sorted to match the changed visibility.
        if (TextUtils.equals(title, "稍后手动开启")) {
            llOpenTime1.setVisibility(View.VISIBLE);
            rlOpenTime2.setVisibility(View.GONE);
        } else {
            llOpenTime1.setVisibility(View.GONE);
            rlOpenTime2.setVisibility(View.VISIBLE);
        }
        tvOpenTime.setText(title);
        wrapLayout.sort();
    }


    /**
     * Callback from DateUtils when it builds the open-time list. It updates only the label.
     */
    @Override
    public void onCallbackText(String text) {
        tvOpenTime.setText(text);
    }

    /**
     * May be null until an open-time row has been clicked at least once.
     */
    @Override
    public List<OpenTimeBean> getCurrentOpenList() {
        return openTimeBeanList;
    }

    /**
     * openCopy 1 gives 0 and any other value gives 1. The same mapping is used on every submission
     * path.
     */
    @Override
    public int getDefendCopyStatus() {
        return openCopy == 1 ? 0 : 1;
    }

    /**
     * The clear icon is shown only while the title field has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            cetTitle.showClear();
        } else {
            cetTitle.hideClear();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A change to common groups elsewhere makes the presenter reload them. Null events are
     * ignored, and so are events that arrive without a presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetGroupCommonObjectEvent(SetGroupCommonObjectEvent event) {
        if (event == null || presenter == null) {
            return;
        }
        presenter.refreshGroupCommonObject();
    }

    /**
     * Objects chosen on the object screen are handed to the presenter, which reports back through
     * setFlowObjectView or showEmptyFlowObject.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedObjectEvent(SelectedObjectEvent event) {
        if (event == null || presenter == null) {
            return;
        }
        presenter.setSelectedObject(event.getSelectedObjectBean());
    }

    /**
     * Teacher targets chosen for level-school mode are stored in the presenter. The teacher flow
     * or its empty hint is shown, never both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedObjectEvent2(SelectedObjectEvent2 event) {
        if (event == null || presenter == null) {
            return;
        }
        presenter.setSetSelectedObjectBean2(event.getSelectedObjectBean());
        List<SelectedTeacher> objects = event.getSelectedObjectBean().getObjects();
        if (Utils.isListEmpty(objects)) {
            flFlowTeacherObject.setVisibility(View.GONE);
            tvEmptyFlowObject2.setVisibility(View.VISIBLE);
        } else {
            flFlowTeacherObject.setVisibility(View.VISIBLE);
            tvEmptyFlowObject2.setVisibility(View.GONE);
        }
        flFlowTeacherObject.initSelectedObject(objects);
    }

    /**
     * Single handler for every bound click. Most branches debounce with CLICK_LIMIT_TIME and
     * return early on a fast second tap.
     */
    @OnClick({R.id.headerBack, R.id.tvMoreScore, R.id.tvCompleteOrNext,
            R.id.tv_select_scope, R.id.ll_subject_scope,
            R.id.rlSetObject, R.id.rlCustomeDate,
            R.id.rlCustomeAnswerTime, R.id.tvEmptyFlowObject,
            R.id.tvEmptyFlowObject2, R.id.ivInputTypeSwitch,
            R.id.tvOk, R.id.clearBannner, R.id.examBanner,
            R.id.rlMoreFuction, R.id.examLimitTime, R.id.overTime,
            R.id.startTime, R.id.moreExamDateLayout, R.id.rl_open_time_2,
            R.id.ll_open_time_1, R.id.ll_source_speed_1, R.id.rl_source_speed_2,
            R.id.ll_stu_check, R.id.ll_disorder, R.id.iv_disorder,
            R.id.ll_limit_time_1, R.id.rl_limit_time_2, R.id.ll_teacher_note_1,
            R.id.rl_teacher_note_2, R.id.llNormalEmendOpen,
            R.id.llSheetEmendOpen, R.id.llAutoCorrectOpen,
            R.id.llLateSubmitOpen,
            R.id.llShowAiOpen, R.id.llAnswerOfPhoto,
            R.id.ic_level_school,
            R.id.llLevelOpen, R.id.rlPhotoMode, R.id.rlCorrectingMethod,
            R.id.llTopicTotalScore,
            R.id.llWorkTotalScore, R.id.iv_attach_right,
            R.id.ll_attach_1, R.id.tvSelfSet_2131234343, R.id.tvRightNow_2131234308, R.id.ll_exam_control})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerBack:
                // Back is debounced so a quick double tap does not trigger finish twice.
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                finish();
                break;
            // Toggles level-school mode, which isLevelSchool reads. The teacher target area and
            // the normal object area swap visibility.
            case R.id.ic_level_school: {
                boolean selected = !icLevelSchool.isSelected();
                icLevelSchool.setSelected(selected);
                if (selected) {
                    flTeacherObject.setVisibility(View.VISIBLE);
                    flObject.setVisibility(View.GONE);
                } else {
                    flTeacherObject.setVisibility(View.GONE);
                    flObject.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Turning disorder on requires confirming DisorderDialog first; turning it off takes
            // effect at once. Either way the new state is saved to config and the presenter.
            case R.id.iv_disorder:
            case R.id.ll_disorder: {
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                if (!ivDisorder.isSelected()) {
                    DisorderDialog.newInstance().setListener(new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm() {
                            super.onClickConfirm();
                            ivDisorder.setSelected(!ivDisorder.isSelected());
                            ConstConfigHelper.putValue(Constants.IS_OPEN_DISORDER_KEY, ivDisorder.isSelected());
                            presenter.setOpenDisorder(ivDisorder.isSelected());
                        }
                    }).show(getSupportFragmentManager());
                } else {
                    ivDisorder.setSelected(!ivDisorder.isSelected());
                    ConstConfigHelper.putValue(Constants.IS_OPEN_DISORDER_KEY, ivDisorder.isSelected());
                    presenter.setOpenDisorder(ivDisorder.isSelected());
                }
                break;
            }
            // Same pattern as disorder. Turning levels on waits for the second callback of
            // LevelDialog (the first does nothing), and turning them off is immediate. The state
            // is saved as the last level status.
            case R.id.llLevelOpen: {
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                if (!ivLevelOpen.isSelected()) {
                    LevelDialog.newInstance(v1 -> {
                    }, v1 -> {
                        ivLevelOpen.setSelected(!ivLevelOpen.isSelected());
                        ConstConfigHelper.putValue(Constants.IS_LEVEL_LAST_STATUS, ivLevelOpen.isSelected());
                        presenter.setLevelOpen(ivLevelOpen.isSelected());
                    }).show(getSupportFragmentManager());
                } else {
                    ivLevelOpen.setSelected(!ivLevelOpen.isSelected());
                    ConstConfigHelper.putValue(Constants.IS_LEVEL_LAST_STATUS, ivLevelOpen.isSelected());
                    presenter.setLevelOpen(ivLevelOpen.isSelected());
                }
                break;
            }
            // The emend and late-submit rows only flip the view state here. The values are read at
            // submit time through the get*State methods.
            case R.id.llNormalEmendOpen: {
                ivNormalEmendOpen.setSelected(!ivNormalEmendOpen.isSelected());

                break;
            }
            case R.id.llSheetEmendOpen: {
                ivSheetEmendOpen.setSelected(!ivSheetEmendOpen.isSelected());

                break;
            }
            case R.id.llLateSubmitOpen: {
                ivLateSubmitOpen.setSelected(!ivLateSubmitOpen.isSelected());

                break;
            }
            // Flips photo answering, stores the new state as the config default, and tells the
            // presenter.
            case R.id.llAnswerOfPhoto: {//是否开启拍照
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                boolean isSelected = !ivAnswerOfPhoto.isSelected();
                setAnswerOfPhotoChecked(isSelected);
                ConstConfigHelper.putValue(Constants.IS_ANSWER_OF_PHOTO_KEY, isSelected);
                presenter.setAnswerOfPhotoSwitchState(isSelected);
                break;
            }
            // Turning auto-correct on also turns AI on when the AI row is visible and off, then
            // applies the AI rule with a warning. The timing row follows the auto-correct state.
            case R.id.llAutoCorrectOpen: {
                boolean selected = !ivAutoCorrectOpen.isSelected();
                ivAutoCorrectOpen.setSelected(selected);
                if (ivAutoCorrectOpen.isSelected() && llShowAiOpen.getVisibility() == View.VISIBLE) {
                    if (!ivShowAiOpen.isSelected()) {
                        ivShowAiOpen.setSelected(true);
                        checkAiWithStuCheck(true);
                    }
                }
                if (selected) {
                    rlAutoCorrect.setVisibility(View.VISIBLE);
                } else {
                    rlAutoCorrect.setVisibility(View.GONE);
                }
                break;
            }
            // Toggling AI reapplies the student-check rule with a warning. Turning AI off also
            // turns visible auto-correct off, so auto-correct is never left on while AI is off.
            case R.id.llShowAiOpen:
                ivShowAiOpen.setSelected(!ivShowAiOpen.isSelected());
                checkAiWithStuCheck(true);
                if (!ivShowAiOpen.isSelected() && llAutoCorrectOpen.getVisibility() == View.VISIBLE) {
                    if (ivAutoCorrectOpen.isSelected()) {
                        ivAutoCorrectOpen.setSelected(false);
                    }
                }
                break;
            // The two score rows switch between the topic total and the last work total.
            case R.id.llTopicTotalScore:
                onClickTopicTotalScore();
                break;
            case R.id.llWorkTotalScore:
                onClickWorkTotalScore();
                break;
            case R.id.tvMoreScore:
                showSetWorkTotalScoreDialog();
                break;
            // The first tap on the timed option selects it. A tap while it is already selected
            // opens the time picker, starting from the default time or 0.
            case R.id.tvSelfSet_2131234343:
                if (tvSelfSet.isSelected()) {//选时间
                    long time = openAutoTime != null ? openAutoTime : 0L;
                    presenter.showAutoCorrectTimeDialog(this, time);
                } else {
                    tvSelfSet.setSelected(true);
                    tvRightNow.setSelected(false);
                }
                break;
            // Immediate auto-correct makes getOpenAutoTime return null.
            case R.id.tvRightNow_2131234308:
                tvSelfSet.setSelected(false);
                tvRightNow.setSelected(true);
                break;
            // Both attachment controls open the resource center. Its result comes back to
            // onActivityResult under TOWEB.
            case R.id.iv_attach_right:
            case R.id.ll_attach_1:
                // The lambda returns null to satisfy the Kotlin function type that
                // useResourceCenter expects.
                HtmlUrlHelper.useResourceCenter(path -> {
                    Intent intent = new Intent(this, ResourceCenterActivity.class);
                    intent.putExtra("PATH", path);
                    startActivityForResult(intent, TOWEB);
                    return null;
                });
                break;
            // Publishing checks run in order: title, objects, the presenter's canSubmit, then the
            // dates for the paper mode. After that the chosen score is saved, and the request goes
            // through the limit-time tip, the exam conflict check, or directly to submitByMode.
            case R.id.tvCompleteOrNext: {
                // A wider 1000 ms debounce guards against double publishing.
                if (OnClickHelper.isFastDoubleClickShowTips(1000)) {
                    return;
                }
                String title = cetTitle.getText().toString().trim();
                // A whitespace-only title is cleared so the field shows empty together with the
                // toast.
                if (TextUtils.isEmpty(title)) {
                    cetTitle.getText().clear();
                    showToast(XhTchApplication.getXhApplication().getString(R.string.empty_work_name));
                    return;
                } else if (!presenter.hasSelectedObject(isLevelSchool())) {
                    // The object check depends on the mode: teacher targets in level-school mode,
                    // normal objects otherwise.
                    showToast(XhTchApplication.getXhApplication().getString(R.string.empty_object));
                    return;
                } else if (!presenter.canSubmit(isLevelSchool())) {
                    // canSubmit returning false stops here without a toast from this screen.
                    return;
                }
                // In paper mode 0, exams need both a start and an end time. Other works need a
                // submit date of 0 or later, and a positive date must not be earlier than now.
                if (presenter.getPaperMode() == 0) {
                    // 检查考试开始时间点
                    if ((presenter.getWorkType() == 4 ||
                            presenter.getWorkType() == 5)) {
                        // A start or end time of 0 means that time was never set.
                        if (presenter.getExamStartTime() == 0 || presenter.getExamOverTime() == 0) {
                            showToast("请选择考试开始结束时间");
                            return;
                        }
                    } else if (presenter.getSubmitDate() < 0) {
                        // A negative submit date means no submit time has been chosen.
                        showToast(XhTchApplication.getXhApplication().getString(R.string.selected_submit_time));
                        return;
                    } else if (presenter.getSubmitDate() > 0 && presenter.getSubmitDate() < DateUtils.getInstance().getNowTime()) {
                        // A positive date earlier than now is rejected as overdue. A date of 0
                        // passes both checks.
                        showToast(getResources().getString(R.string.selected_submit_time_overdue));
                        return;
                    }
                } else if (presenter.getPaperMode() == 1) {
                    // Paper mode 1 applies the same rules to the answer time: negative is unset, a
                    // positive past time is overdue, and 0 passes.
                    if (presenter.getPaperAnswerTime() < 0) {
                        showToast(XhTchApplication.getXhApplication().getString(R.string.selected_paper_answer_time));
                        return;
                    } else if (presenter.getPaperAnswerTime() > 0 && presenter.getPaperAnswerTime() < DateUtils.getInstance().getNowTime()) {
                        showToast(getResources().getString(R.string.selected_paper_answer_time_overdue));
                        return;
                    }
                }
                //保存选择的总分
                if (selectScoreBean != null && selectScoreBean.getType() != 2) {//不是题量总分
                    // The label and the converted value of the chosen entry are saved as the
                    // defaults for the next work.
                    ConstConfigHelper.putValue(Constants.LAST_SELECT_SCOPE_KEY, selectScoreBean.getScore());
                    ConstConfigHelper.putValue(Constants.LAST_SELECT_SCOPE_VALUE_KEY, (int) Convert.INSTANCE.format(selectScoreBean.getScoreValue()));
                }
                // A real limit first shows the limit tip dialog, whose callback passes the title
                // on to submitByMode.
                if (selectLimitTimeBean != null && selectLimitTimeBean.getType() != 0) {//不是不限时
                    SubmitLimitTimeTipDialog.newInstance(title, selectLimitTimeBean.getMinute(), submitScore).setCallback(inputText -> {
                        submitByMode(inputText);
                    }).show(getSupportFragmentManager());
                } else {
                    // Exams without a limit must start after now, then go through the student
                    // conflict check with type 0. Other works go straight to submitByMode.
                    if (presenter.getWorkType() == 4 ||
                            presenter.getWorkType() == 5) {
                        if (presenter.getExamStartTime() <= System.currentTimeMillis()) {
                            showToast("请选择晚于当前时间的考试开始时间");
                            return;
                        }
                        // Type 0 leads to noTimeConflict(0) or showConflictDialog with type 0.
                        // From there the exam info dialog and the final submit follow.
                        presenter.checkStudentTimeConflict(0);
                    } else {
                        submitByMode(title);
                    }
                }
                break;
            }
            case R.id.rlMoreFuction: {
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                showMoreFunctionDialog();
                break;
            }
            case R.id.ll_source_speed_1:
            case R.id.rl_source_speed_2: {
                // The chosen speed updates both the label and the presenter through
                // setSourceSpeedText.
                ChooseSpeedDialog.getInstance().setScoreChooseListener(score -> setSourceSpeedText(score)).show(getSupportFragmentManager());
                break;
            }
            // Debounced toggle of student check; the AI rule is applied inside clickStuCheck.
            case R.id.ll_stu_check: {
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                clickStuCheck();
                break;
            }
            // Both teacher note rows open the same dialog, prefilled with the current text and
            // photos.
            case R.id.ll_teacher_note_1:
            case R.id.rl_teacher_note_2: {
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                showNoteDialog();
                break;
            }
            // Opens the exam limit chooser; the exam limit options are built on first use.
            case R.id.examLimitTime: {
                showSelectExamLimitTimeDialog();
                break;
            }
            case R.id.tv_select_scope: // 选择总分
                showSetWorkTotalScoreDialog();
                break;
            case R.id.ll_subject_scope: // 科目显示
                showSelectedSubjectDialog(presenter.getWorkParamsEntity());
                break;
            case R.id.rlCustomeDate: // 自定义提交时间按钮
            case R.id.rlCustomeAnswerTime: // 自定义作答时间按钮
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                // The custom date and custom answer time rows both open the presenter's time
                // dialog with the value 1. The result comes back through setSubmitDate.
                presenter.showSubmitTimeDialog(mContext, 1);
                break;
            // The start and end labels open the same time picker, told apart by the flag.
            case R.id.overTime:
                showExamTimeDialog(false);
                break;
            case R.id.startTime:
                showExamTimeDialog(true);
                break;
            // Holiday photo mode: the presenter takes the chosen mode, then the label is refreshed
            // from it.
            case R.id.rlPhotoMode:
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                HolidayWorkPhotoModeDialog.show(this, presenter.getHolidayWorkPhotoModeEnum(), mode -> {
                    presenter.setHolidayWorkPhotoModeEnum(mode);
                    setCheckedHolidayWorkPhotoModeText();
                    return null;
                }, false);
                break;
            // Holiday correcting method: same pattern as photo mode.
            case R.id.rlCorrectingMethod:
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                HolidayWorkCorrectingMethodDialog.show(this, presenter.getHolidayCorrectingMethodEnum(), mode -> {
                    presenter.setHolidayCorrectingMethodEnum(mode);
                    setCheckedHolidayWorkCorrectingMethodText();
                    return null;
                });
                break;
            // The set-object row and both empty hints open the teacher target screen in
            // level-school mode and the normal object screen otherwise. The current selection is
            // passed in either case.
            case R.id.rlSetObject: // 设置对象
            case R.id.tvEmptyFlowObject:
            case R.id.tvEmptyFlowObject2:
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                if (isLevelSchool()) {
                    RouteManager.toSetObjectActivity2(
                            mContext, presenter.getStageId(),
                            presenter.getWorkParamsEntity().getSubjectId(),
                            presenter.getSelectedSetObjectBean2());
                } else {
                    RouteManager.toSetObjectActivity(mContext,
                            presenter.getSelectedSetObjectBean());
                }
                break;
            case R.id.tvOk: {//完成
                // Hides the keyboard type card with an animation, saves the chosen type to config,
                // and records a statistics event for type 2.
                startKeyboardDialogAnimation();
                //保存本次选择
                ConstConfigHelper.putValue(Constants.KEY_KEYBOARD_TYPE, keyboardType);
                if (keyboardType == 2) {
                    //打点
                    DataCollectionUtil.setBury(1, "10227");
                }
                break;
            }
            // A date chosen in the exam date dialog is loaded into the exam date flow as checked.
            case R.id.moreExamDateLayout: {
                SelectExamDateDialog.newInstance().setmSelectExamTimeListener((time, dateTime) -> {
                    examFlowDate.initSubmitDate(time, true);
                }).show(getSupportFragmentManager());
                break;
            }
            case R.id.ll_limit_time_1:
            case R.id.rl_limit_time_2: {
                // The first visit shows the limit-time rule card. Its confirm opens the chooser
                // and marks the card as seen, so later visits open the chooser directly.
                boolean isNotFirstFirstLimitTime = ConstConfigHelper.getBooleanValue(Constants.IS_NOT_FRIST_LIMIT_TIME);
                if (isNotFirstFirstLimitTime) {//非首次进入限时设置
                    showLimitTimeDialog();
                } else {
                    //显示提示
                    CommonRuleTipDialog.newInstance(this).setResourceId(R.mipmap.ic_guize_xianshi).setListener(() -> {
                        showLimitTimeDialog();
                        ConstConfigHelper.putValue(Constants.IS_NOT_FRIST_LIMIT_TIME, true);
                    }).show();
                }
                break;
            }
            case R.id.ll_open_time_1: {
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                // The open-time chooser needs a submit date, and -1 means none has been chosen.
                if (presenter.getSubmitDate() == -1) {
                    showToast(getResources().getString(R.string.selected_submit_time));
                    return;
                }
                // The options are rebuilt on every open from the current submit date and open
                // time, and are kept for getCurrentOpenList.
                openTimeBeanList = DateUtils.getInstance().initOpenTimeList(presenter.getSubmitDate(), presenter.getOpenWorkTime(), this);
                // The presenter is cast to the open-time listener, so it receives the chosen open
                // time directly.
                OpenWorkTimeDialog.newInstance().setSubmitTime(presenter.getSubmitDate()).setOpenWorkTime(presenter.getOpenWorkTime()).setOpenTimeBeanList(openTimeBeanList).setOnCallbackOpenTime((DefineOpenTimeDialog.OnCallbackOpenTimeListener) presenter).show(getSupportFragmentManager());
                break;
            }
            // The expanded open-time row behaves exactly like the compact one.
            case R.id.rl_open_time_2: {
                if (OnClickHelper.isFastDoubleClickShowTips(CLICK_LIMIT_TIME)) {
                    return;
                }
                if (presenter.getSubmitDate() == -1) {
                    showToast(getResources().getString(R.string.selected_submit_time));
                    return;
                }
                openTimeBeanList = DateUtils.getInstance().initOpenTimeList(presenter.getSubmitDate(), presenter.getOpenWorkTime(), this);
                OpenWorkTimeDialog.newInstance().setSubmitTime(presenter.getSubmitDate()).setOpenWorkTime(presenter.getOpenWorkTime()).setOpenTimeBeanList(openTimeBeanList).setOnCallbackOpenTime((DefineOpenTimeDialog.OnCallbackOpenTimeListener) presenter).show(getSupportFragmentManager());
                break;
            }
            case R.id.clearBannner: {
                // Closing the banner only hides it for this screen.
                bannerLayout.setVisibility(View.GONE);
                break;
            }
            // Opens a help page in the in-app web view.
            case R.id.examBanner: {
                //跳转
                RouteManager.toWebView(this, "https://help.example/faq/index/CA103001/index.html#/usage?id=690", null);
                break;
            }
            case R.id.ivInputTypeSwitch: {//切换键盘输入
                // Flips between types 2 and 1 and updates the icon and tips. The key_board_type
                // preference it writes is what the more-function dialog shows.
                int type = this.keyboardType == 2 ? 1 : 2;
                checkedInputType(type);
                XHSPUtil.put("key_board_type", type);
                break;
            }
            // Asks before switching between open-book and closed-book. The dialog texts describe
            // the state being switched to. Confirming flips the flag through initExamControl and
            // saves the new state as the config default.
            case R.id.ll_exam_control: {
                String title = "";
                String content = "";
                String detail = "";
                String right = "";
                if (!openBookFlag) {
                    title = "开卷考试";
                    content = "是否设置本场考试为开卷？";
                    detail = "开卷考试时，学生可以查看历史作业和其他应用";
                } else {
                    title = "闭卷考试";
                    content = "是否设置本场考试为闭卷？";
                    detail = "闭卷考试时，学生无法查看历史作业和其他应用";
                }
                right = !openBookFlag ? "开卷考试" : "闭卷考试";
                CommonUtil.showOpenExamTipDialog(getSupportFragmentManager(), title, content, detail, "取消", right,
                        new OpenExamTipDialog.Callback() {
                            @Override
                            public void sure() {
                                initExamControl(!openBookFlag);
                                ConstConfigHelper.putValue("exam_control_open", openBookFlag);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            }
            default:
                break;
        }
    }

    /**
     * True only while the level-school toggle is both visible and selected. Many branches use it
     * to choose between teacher targets and normal objects.
     */
    @Override
    public boolean isLevelSchool() {
        return icLevelSchool.getVisibility() == View.VISIBLE && icLevelSchool.isSelected();
    }

    /**
     * Shows a confirm-only notice that AI correction does not support student check.
     */
    private void showAiWaring() {
        BaseTipDialog.newInstance(this)
                .setMainBodyTextString("AI批改暂不支持学生校对")
                .setPositiveText("确定")
                .setPositiveButtonTextColor(R.color.green_light)
                .setOutsideCancel(true)
                .setShowType(BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE)
                .showDialog();
    }

    /**
     * Turning student check on while AI is open shows the warning and leaves it off. Any other
     * change flips it, saves it as the config default, and sets the presenter's no-proofread
     * toggle to the inverse.
     */
    private void clickStuCheck() {
        if (!ivStuCheck.isSelected() && isOpenAi()) {
            showAiWaring();
            return;
        }
        ivStuCheck.setSelected(!ivStuCheck.isSelected());
        ConstConfigHelper.putValue(Constants.ISCHECK_ANSWER_KEY, ivStuCheck.isSelected());
        presenter.setNoProofreadToggle(!ivStuCheck.isSelected());
    }

    /**
     * AI counts as open only while its row is visible and selected.
     */
    private boolean isOpenAi() {
        return llShowAiOpen.getVisibility() == View.VISIBLE && ivShowAiOpen.isSelected();
    }

    /**
     * Reads the presenter's toggle rather than the icon, so it reflects the last value pushed to
     * the presenter.
     */
    private boolean isOpenStuCheck() {
        return !presenter.getNoProofreadToggle();
    }


    /**
     * When AI and student check are both on, student check is switched off in the view and the
     * presenter. The warning appears only when showDiaolg is true.
     */
    private void checkAiWithStuCheck(boolean showDiaolg) {
        if (isOpenAi() && isOpenStuCheck()) {
            ivStuCheck.setSelected(false);
            presenter.setNoProofreadToggle(!ivStuCheck.isSelected());
            if (showDiaolg) {
                showAiWaring();
            }
        }
    }

    /**
     * Builds a centred dialog for choosing subject and grade, starting from the given params.
     * Confirming writes the choice to the header and the presenter, then reruns
     * presenter.initView.
     */
    private void showSelectedSubjectDialog(SetHomeworkParamsEntity paramsEntity) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selected_subject_grade_view, null, false);
        ViewSettingHomeworkVersion viewEseSelected = (ViewSettingHomeworkVersion) CommonUtil.findView(view, R.id.viewSettingHomeworkVer);
        SizeFrameLayout sizeFrameLayout = (SizeFrameLayout) CommonUtil.findView(view, R.id.sf_parent);
        sizeFrameLayout.changeMaxHeight(Constants.TANCHUANG_MAX_HEIGHT_ONE);
        TextView tvOk = (TextView) CommonUtil.findView(view, R.id.tvOk);
        TextView tvCancel = (TextView) CommonUtil.findView(view, R.id.tvCancel);
        // The confirm button is enabled only while the picker reports a valid choice.
        viewEseSelected.setParams(paramsEntity.getSubjectId(), paramsEntity.getGradeId(), aBoolean -> {
            tvOk.setEnabled(aBoolean);
            return null;
        });
        Dialog mDialog = new Dialog(this, R.style.type_dialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            // The dialog is 65% of the screen width, for example 1248 pixels on a 1920-pixel
            // screen, with a height that wraps its content.
            localLayoutParams.width = (int) (XHScreenUtil.getScreenWidth() * 0.65f);
            localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.gravity = Gravity.CENTER;
            window.setAttributes(localLayoutParams);
        }
        OnClickHelper.setOnClickListener(tvCancel, v -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            mDialog.dismiss();
        });
        OnClickHelper.setOnClickListener(tvOk, v -> {
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }
            // A confirm with no selected relation does nothing and keeps the dialog open.
            if (viewEseSelected.getSelectedRelationBean() == null) {
                return;
            }
            mDialog.dismiss();
            int subjectId = viewEseSelected.getSelectedRelationBean().getSubjectId();
            int gradeId = viewEseSelected.getSelectedRelationBean().getGradeId();
            header.setSubjectText(viewEseSelected.getSelectedRelationBean().getSubjectName() + "·" + viewEseSelected.getSelectedRelationBean().getGradeName());
            // The stage id of the chosen relation is passed along with the subject and grade.
            presenter.setSubjectGrade(subjectId, gradeId, viewEseSelected.getSelectedRelationBean().getStageId());
            //刷新UI显示
            presenter.initView();
        });
        mDialog.show();
    }

    /**
     * Labels the speed: 1 is 正常速度, -1 is 学生控制倍速, and other values are shown with their float text,
     * so 1.5 becomes 1.5倍速. It then updates the presenter and the row visibility. Nothing happens
     * if the label is not bound.
     */
    private void setSourceSpeedText(float score) {
        if (tvSourceSpeed != null) {
            if (1f == score) {
                tvSourceSpeed.setText("正常速度");
            } else if (-1f == score) {
                tvSourceSpeed.setText("学生控制倍速");
            } else {
                tvSourceSpeed.setText(String.format(Locale.getDefault(), "%s倍速", score));
            }

            presenter.setPlaySpeed(score);
            showListenerSpeed();
        }
    }

    /**
     * Labels come from the presenter's current enum. Nothing happens if the label is not bound.
     */
    private void setCheckedHolidayWorkPhotoModeText() {
        if (tvPhotoModeText != null) {
            tvPhotoModeText.setText(presenter.getHolidayWorkPhotoModeEnum().getText());
        }
    }

    private void setCheckedHolidayWorkCorrectingMethodText() {
        if (tvCorrectingMethodText != null) {
            tvCorrectingMethodText.setText(presenter.getHolidayCorrectingMethodEnum().getText());
        }
    }

    /**
     * 统一考试开始、结束时间的文字大小
     */
    private void updateTextSize() {
        // Each label is set to 37 only when its current size differs from 37.
        float oStart = startTime.getTextSize();
        float oOver = overTime.getTextSize();
        float nSizePix = 37f;
        if (oStart != nSizePix) {
            startTime.setTextSize(37);
        }
        if (oOver != nSizePix) {
            overTime.setTextSize(37);
        }
    }

    /**
     * 显示考试结束与开始时间设置
     */
    private void showExamTimeDialog(boolean isStartTime) {
        // Opens the time picker for the start or end time, prefilled with the presenter's stored
        // hour and minute. The picked values are parsed to ints and passed to setExamTimeText.
        SelectExamTimeDialog dialog = new SelectExamTimeDialog(this, isStartTime);
        int[] timeValue = isStartTime ? presenter.getStartTime() : presenter.getOverTime();
        dialog.setTime(timeValue);
        dialog.setTitleNameText(isStartTime ? "考试开始时间" : "考试结束时间");
        dialog.setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
            @Override
            public void onClickSelectTime(String hour, String minute) {
                setExamTimeText(isStartTime, NumberUtil.toInt(hour), NumberUtil.toInt(minute));
            }
        });
        dialog.showDialog();
    }

    /**
     * 设置开始和结束时间
     *
     * @param isStartTime true-设置开始时间 false-设置结束时间
     * @param hour        时
     * @param minute      分
     */
    public void setExamTimeText(boolean isStartTime, int hour, int minute) {
        // Validates the picked time with the presenter against the current exam limit. On success
        // it stores the time, shows it as HH:mm and turns the label green after 500 ms; on failure
        // it shows a toast. In both cases the accepted time-conflict flag is cleared.
        int defaultExamLimitTime = presenter.getDefaultExamLimitTime();
        // 检查是否填充其他数据
        boolean isFill = presenter.checkFillOtherData(hour, minute, defaultExamLimitTime,
                isStartTime ? SelectTimeType.SELECT_START_TIME : SelectTimeType.SELECT_OVER_TIME);
        // checkFillOtherData decides whether this time fits with the other exam time and the
        // limit; a false result leaves the stored times untouched.
        if (isFill) {
            int[] timeArray = new int[]{hour, minute};
            // Values below 10 get a leading zero, so 8 and 5 become 08:05.
            String hourText = hour < 10 ? "0" + hour : String.valueOf(hour);
            String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
            if (isStartTime) {
                presenter.setStartTime(timeArray);
                startTime.setText(String.format("%s:%s", hourText, minuteText));
            } else {
                presenter.setOverTime(timeArray);
                overTime.setText(String.format("%s:%s", hourText, minuteText));
            }

            // 延迟设置文字颜色
            XhTchApplication.mMainHandler.postDelayed(() -> {
                // The green colour is applied 500 ms after the text changes.
                int greenColor = ContextCompat.getColor(this, R.color.green_light);
                if (isStartTime) {
                    startTime.setTextColor(greenColor);
                } else {
                    overTime.setTextColor(greenColor);
                }
            }, 500);
        } else {
            // An invalid time shows a toast and leaves the label unchanged.
            ToastUtil.showShort(this, R.string.not_set_wrong_exam_time);
        }
        // Any time change clears the accepted-conflict flag, so the next publish runs the conflict
        // check again.
        presenter.setIgnoreTimeConflicts(false);
    }


    /**
     * 显示考试限时选择框
     */
    private void showSelectExamLimitTimeDialog() {
        // Opens the exam limit chooser. When a start time is already set, a new limit is first
        // checked against that start and rejected with a toast if it does not fit. Accepted
        // choices update the presenter and the label, and choosing a fixed entry resets the custom
        // entry's minutes to 0.
        if (Utils.isListEmpty(selectExamLimitTimeBeans)) {
            initSelectExamTimeDialog();
        }
        SelectLimitTimeDialog dialog = SelectLimitTimeDialog.newInstance()
                .setTitleText(R.string.selectTimeDialogTitle)
                .setSelectBean(selectExamTimeBean)
                .setLists(selectExamLimitTimeBeans)
                .setListener(bean -> {
                    // A new limit clears the accepted-conflict flag, like a new start or end time.
                    presenter.setIgnoreTimeConflicts(false);
                    LimitTimeBean selectBean = null;
                    // Entries are matched by title. The chosen one is checked against the
                    // presenter's exam start time; a failed check skips it, so selectBean stays
                    // null and the selection is not changed.
                    for (LimitTimeBean time : selectExamLimitTimeBeans) {
                        if (TextUtils.equals(time.getTitle(), bean.getTitle())) {//选中状态
                            // The label text 请选择 means no start time has been set, so the limit is
                            // accepted without the check.
                            if (!TextUtils.equals(startTime.getText().toString(), "请选择")) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(new Date(presenter.getExamStartTime()));
                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                int minute = calendar.get(Calendar.MINUTE);
                                // The start hour and minute are rebuilt from the stored start
                                // timestamp using the default calendar.
                                boolean checkFillData = presenter.checkFillOtherData(hour, minute, time.getMinute(), SelectTimeType.SELECT_START_TIME);
                                if (!checkFillData) {
                                    ToastUtil.showShort(this, R.string.not_set_wrong_exam_time);
                                    continue;
                                } else {
                                    presenter.setDefaultExamLimitTime(time.getMinute());
                                    examLimitTime.setText(String.format(Locale.getDefault(), "%d分钟", time.getMinute()));
                                }
                            } else {//未选择考试开始时间
                                time.setSelect(true);
                                presenter.setDefaultExamLimitTime(time.getMinute());
                                examLimitTime.setText(String.format(Locale.getDefault(), "%d分钟", time.getMinute()));
                            }
                            selectBean = bean;
                        }
                    }
                    // The second pass marks only the chosen entry as selected and clears the
                    // others.
                    if (selectBean != null) {
                        for (LimitTimeBean time : selectExamLimitTimeBeans) {
                            if (TextUtils.equals(time.getTitle(), selectBean.getTitle())) {//选中状态
                                // Picking any entry other than the custom one (type 2) resets the
                                // custom minutes to 0.
                                if (time.getType() != 2) {
                                    //重置自定义时长
                                    for (LimitTimeBean limitTime : selectExamLimitTimeBeans) {
                                        if (limitTime.getType() == 2) {
                                            limitTime.setMinute(0);
                                        }
                                    }
                                }
                                time.setSelect(true);
                            } else {
                                time.setSelect(false);
                            }
                        }
                    }
                });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Options are 45, 60, 90 and 120 minutes (type 1) plus a custom entry (type 2, 0 minutes).
     * None starts selected, but the 45-minute entry becomes the dialog's current choice.
     */
    private void initSelectExamTimeDialog() {
        selectExamLimitTimeBeans = new ArrayList<>();
        selectExamLimitTimeBeans.add(new LimitTimeBean("45分钟", 45, "", 1, false));
        selectExamLimitTimeBeans.add(new LimitTimeBean("60分钟", 60, "", 1, false));
        selectExamLimitTimeBeans.add(new LimitTimeBean("90分钟", 90, "", 1, false));
        selectExamLimitTimeBeans.add(new LimitTimeBean("120分钟", 120, "", 1, false));
        selectExamLimitTimeBeans.add(new LimitTimeBean("自定义", 0, "", 2, false));
        selectExamTimeBean = selectExamLimitTimeBeans.get(0);
    }

    /**
     * 键盘输入-写字键盘切换
     */
    private void checkedInputType(int type) {
        // Type 2 selects the switch icon and shows the handwriting tips; any other type shows the
        // default input tips.
        this.keyboardType = type;
        ivInputTypeSwitch.setSelected(type == 2);
        if (type != 2) {
            tvInputTypeTips.setText(getString(R.string.default_input_type_tips));
        } else {
            tvInputTypeTips.setText(getString(R.string.handwritten_input_type_tips));
        }
    }

    /**
     * key-选择框动画开始
     */
    public void startKeyboardDialogAnimation() {
        // Shrinks the keyboard type card towards the centre of the more-function row while fading
        // its backdrop. When the fade ends, the backdrop is hidden and made non-clickable and
        // non-focusable. onBackPressed ignores back while the backdrop is visible.
        int[] start = new int[2];
        llKeyboardType.getLocationInWindow(start);

        int[] end = new int[2];
        rlMoreFuction.getLocationInWindow(end);

        AnimationSet animationSet = new AnimationSet(true);
        // The card moves by the gap between the two window positions plus half the row's size. For
        // example, a card at (100, 900) and a 200×80 row at (40, 300) give dx = 40, dy = −560.
        Animation anim1 = new TranslateAnimation(
                0, end[0] - start[0] + rlMoreFuction.getMeasuredWidth() / 2,
                0, end[1] - start[1] + rlMoreFuction.getMeasuredHeight() / 2);
        anim1.setDuration(400);
        anim1.setFillEnabled(true);
        anim1.setFillAfter(true);

        // The four-argument ScaleAnimation scales from the view's top-left corner down to nothing.
        Animation anim2 = new ScaleAnimation(
                1f,
                0f,
                1f,
                0f);
        anim2.setDuration(400);
        anim2.setFillEnabled(true);
        anim2.setFillAfter(true);

        // Both animations run together inside the shared AnimationSet and keep their end state
        // through fillAfter until clearAnimation.
        animationSet.addAnimation(anim2);
        animationSet.addAnimation(anim1);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llKeyboardType.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AlphaAnimation animAlpha = new AlphaAnimation(1f, 0f);
        animAlpha.setDuration(400);
        animAlpha.setFillAfter(true);
        animAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlKeyboardType.setVisibility(View.GONE);
                rlKeyboardType.clearAnimation();
                rlKeyboardType.setClickable(false);
                rlKeyboardType.setFocusable(false);
                rlKeyboardType.setFocusableInTouchMode(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        // The card and its backdrop start their animations at the same moment, each lasting 400
        // ms.
        llKeyboardType.startAnimation(animationSet);
        rlKeyboardType.startAnimation(animAlpha);
    }

    /**
     * Passes the currently shown objects to the presenter, then continues. Types 3 and 5 run OCR
     * when auto-correct is visible and on, and submit otherwise. Other types update the work name,
     * then go to the personalized flow for type 2 or to submit.
     */
    private void submitByMode(String title) {
        FlowSetObjectView flowSetObjectView = flFlowObject;
        List<SetObjectBean> selectObject = null;
        if (flowSetObjectView != null) {
            selectObject = flowSetObjectView.getCurrentObjectBean();
        }
        // The objects are appended before either branch, so every path below sees them. A missing
        // flow view passes null.
        presenter.appendTargetContent(selectObject);
        if (presenter.getWorkType() == 3 ||
                presenter.getWorkType() == 5) {
            // For sheets, auto-correct replaces the direct submit with presenter.ocr.
            if (ivAutoCorrectOpen.getVisibility() == View.VISIBLE
                    && 1 == getAutoCorrectState()) {
                presenter.ocr();
            } else {
                submit(title);
            }
        } else {
            // The name is pushed to the presenter before either the personalized route or submit
            // reads it.
            presenter.updateWorkName(title);
            if (presenter.getWorkType() == 2) {
                toPersonalizedJob(title);
            } else {
                submit(title);
            }
        }
    }

    private void showLimitTimeDialog() {
        // Opens the homework limit chooser; the options are built on first use. A choice marks the
        // entry with the same title and updates the rows through showLimitTimeVisible.
        if (limitTimeBeans == null) {
            initLimitTime();
        }
        ChooseLimitTimeDialog.newInstance()
                .setLists(limitTimeBeans)
                .setListener(bean -> {
                    for (LimitTimeBean time : limitTimeBeans) {
                        time.setSelect(TextUtils.equals(time.getTitle(), bean.getTitle()));
                    }
                    showLimitTimeVisible(bean);
                }).show(getSupportFragmentManager());
    }

    @Override
    public void setDefaultLimitTime(Integer limitTime) {
        // Only a positive limit is applied. It selects the entry with the same minutes and shows
        // it. Custom and unlimited entries hold 0 minutes, so they can never match.
        if (limitTime != null && limitTime > 0) {
            if (limitTimeBeans == null) {
                initLimitTime();
            }
            // For example, a limit of 30 selects the 30-minute entry and shows 限时30分钟 on the
            // expanded row.
            for (LimitTimeBean item : limitTimeBeans) {
                if (item.getMinute() == limitTime) {
                    item.setSelect(true);
                    showLimitTimeVisible(item);
                } else {
                    item.setSelect(false);
                }
            }
        }
    }

    /**
     * Shows the sheet or normal emend row, depending on the flag, selected only when openType is
     * 1. The other row is not touched.
     */
    @Override
    public void updateSheetEmendOpenState(int openType, boolean isSheet) {
        if (isSheet) {
            llSheetEmendOpen.setVisibility(View.VISIBLE);
            boolean open = openType == 1;
            ivSheetEmendOpen.setSelected(open);
        } else {
            llNormalEmendOpen.setVisibility(View.VISIBLE);
            boolean open = openType == 1;
            ivNormalEmendOpen.setSelected(open);
        }
    }

    //线上校对
    @Override
    public int getNormalEmendOpenState() {
        // Returns 1 when the normal emend switch is selected and 2 otherwise.
        int status = ivNormalEmendOpen.isSelected() ? 1 : 2;
        return status;
    }

    //答卷校对
    @Override
    public int getSheetEmendOpenState() {
        int status = ivSheetEmendOpen.isSelected() ? 1 : 2;
        return status;
    }

    /**
     * Restores the last saved auto-correct state when the row is shown; the timing row follows it.
     * Hiding the row leaves the switch and the timing row as they were.
     */
    @Override
    public void showAutoCorrect(boolean open) {
        if (open) {
            llAutoCorrectOpen.setVisibility(View.VISIBLE);
            int openAutoCorrect = XHSPUtil.get(SHOWAUTOCORRECT, 2);
            ivAutoCorrectOpen.setSelected(1 == openAutoCorrect);
            if (1 == openAutoCorrect) {
                rlAutoCorrect.setVisibility(View.VISIBLE);
            } else {
                rlAutoCorrect.setVisibility(View.GONE);
            }
        } else {
            llAutoCorrectOpen.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 when auto-correct is selected and 2 otherwise, even when its row is hidden.
     */
    @Override
    public int getAutoCorrectState() {
        return ivAutoCorrectOpen.isSelected() ? 1 : 2;
    }

    /**
     * Restores the saved late-submit state, defaulting to off, when the row is shown.
     */
    @Override
    public void showLateSubmit(boolean open) {
        if (open) {
            llLateSubmitOpen.setVisibility(View.VISIBLE);
            int openStatus = XHSPUtil.get(LATESUBMITOPEN, 2);
            ivLateSubmitOpen.setSelected(1 == openStatus);
        } else {
            llLateSubmitOpen.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 when late submit is selected and 2 otherwise. Only non-exam issue params carry it.
     */
    @Override
    public int getLateSubmitState() {
        return ivLateSubmitOpen.isSelected() ? 1 : 2;
    }

    /**
     * Restores the saved AI state, defaulting to on, when the row is shown.
     */
    @Override
    public void showAiCorrect(boolean open) {
        if (open) {
            llShowAiOpen.setVisibility(View.VISIBLE);
            int openStatus = XHSPUtil.get(SHOWAIOPEN, 1);
            ivShowAiOpen.setSelected(1 == openStatus);
        } else {
            llShowAiOpen.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 when AI correction is selected and 2 otherwise, even when its row is hidden.
     */
    @Override
    public int getAiCorrectState() {
        return ivShowAiOpen.isSelected() ? 1 : 2;
    }

    /**
     * Options run from unlimited (type 0, selected) through presets of 5 to 90 minutes (type 1) to
     * a custom entry (type 2, 0 minutes). selectLimitTimeBean starts on unlimited.
     */
    private void initLimitTime() {
        limitTimeBeans = new ArrayList<>();
        limitTimeBeans.add(new LimitTimeBean("不限时", 0, "", 0, true));
        limitTimeBeans.add(new LimitTimeBean("5分钟", 5, "(课前检测)", 1, false));
        limitTimeBeans.add(new LimitTimeBean("15分钟", 15, "(小作业)", 1, false));
        limitTimeBeans.add(new LimitTimeBean("30分钟", 30, "(常规作业)", 1, false));
        limitTimeBeans.add(new LimitTimeBean("45分钟", 45, "(一节课)", 1, false));
        limitTimeBeans.add(new LimitTimeBean("90分钟", 90, "(正式考试)", 1, false));
        limitTimeBeans.add(new LimitTimeBean("自定义", 0, "", 2, false));
        selectLimitTimeBean = limitTimeBeans.get(0);
    }


    /**
     * 显示限时区域
     */
    private void showLimitTimeVisible(LimitTimeBean bean) {
        // The title 不限时 shows the compact row. Any other choice shows the expanded row with the
        // minutes, for example 限时45分钟, and becomes the current limit.
        if (TextUtils.equals(bean.getTitle(), "不限时")) {
            llLimitTime1.setVisibility(View.VISIBLE);
            rlLimitTime2.setVisibility(View.GONE);
            tvLimitTime.setText("不限时");
        } else {
            llLimitTime1.setVisibility(View.GONE);
            rlLimitTime2.setVisibility(View.VISIBLE);
            tvLimitTime.setText(String.format(Locale.CHINA, "限时%d分钟", bean.getMinute()));
        }
        selectLimitTimeBean = bean;
    }

    private void showNoteDialog() {
        // A new dialog is created on each open, prefilled with the current note, and kept so
        // activity results can be forwarded to it.
        teacherNoteDialog = TeacherNoteDialog.newInstance(teacherNoteMessage, teacherNotePhotoUrls, true);
        teacherNoteDialog.setCallback(this);
        teacherNoteDialog.show(getSupportFragmentManager());
    }

    /**
     * Collects the current extra settings into a bean for MoreFunctionDialog and applies whatever
     * it returns. Which sections show depends on the type: type 3 hides speed, micro-lesson and
     * anti-plagiarism; types 4 and 5 use the exam submit time and hide anti-plagiarism and answer
     * publishing, and type 5 also hides speed and micro-lesson.
     */
    private void showMoreFunctionDialog() {
        // Anti-plagiarism is offered when student check is hidden or selected, before the type
        // switch below can turn it off.
        boolean showAntiplagiarism = llStuCheck.getVisibility() != View.VISIBLE || ivStuCheck.isSelected();
        boolean showMicroClassSpeed = true;
        long submitTime = presenter.getSubmitDate();
        boolean showPublishAnswer = true;
        boolean isShowMicroLessonSwitch = true;
        switch (presenter.getWorkType()) {
            case 3:
                showMicroClassSpeed = false;
                isShowMicroLessonSwitch = false;
                showAntiplagiarism = false;
                break;
            case 4:
                submitTime = presenter.getExamSubmitTime();
                showAntiplagiarism = false;
                showPublishAnswer = false;
                break;
            case 5:
                submitTime = presenter.getExamSubmitTime();
                showAntiplagiarism = false;
                showPublishAnswer = false;
                showMicroClassSpeed = false;
                isShowMicroLessonSwitch = false;
                break;
            default:
                break;
        }
        // The keyboard type shown in the dialog comes from the key_board_type preference, not from
        // the keyboardType field.
        int oKeyboardType = XHSPUtil.get("key_board_type", 2);
        MicroLessonMasterSwitchEnum microLessonMasterSwitchEnum = presenter.getMicroLessonMasterSwitchEnum();
        SetHomeworkMoreActionBean setHomeworkMoreActionBean = new SetHomeworkMoreActionBean();
        setHomeworkMoreActionBean.setShowAntiplagiarism(showAntiplagiarism);
        setHomeworkMoreActionBean.setOpenCopy(openCopy);
        setHomeworkMoreActionBean.setShowAnswer(true);
        setHomeworkMoreActionBean.setAnswerOpenState(presenter.getWorkAnswerState());
        setHomeworkMoreActionBean.setSubmitTime(submitTime);
        setHomeworkMoreActionBean.setShowPublishAnswerUnCorrect(showPublishAnswer);
        setHomeworkMoreActionBean.setPublishAnswerUnCorrectDataBean(presenter.getPublishAnswerUnCorrectDataBean());
        setHomeworkMoreActionBean.setKeyboardType(oKeyboardType);
        setHomeworkMoreActionBean.setInputLockType(inputLockType);
        setHomeworkMoreActionBean.setMicroClassSpeedType(microClassSpeedType);
        setHomeworkMoreActionBean.setShowMicroClassSpeed(showMicroClassSpeed);
        setHomeworkMoreActionBean.setSubsectionAnswerMode(subsectionAnswerMode);
        setHomeworkMoreActionBean.setMicroLessonMasterSwitchEnum(microLessonMasterSwitchEnum);
        setHomeworkMoreActionBean.setShowMicroLessonSwitch(isShowMicroLessonSwitch);
        setHomeworkMoreActionBean.setMicroLessonSwitchEnum(presenter.getMicroLessonSwitchEnum());
        MoreFunctionDialog moreFunctionDialog = MoreFunctionDialog.newInstance(setHomeworkMoreActionBean);
        // The callback copies the keyboard, lock, speed and subsection values back to the fields
        // and collects them into one config write. Copy protection and answer publishing change
        // only when the dialog returns a non-null value for them.
        moreFunctionDialog.setCallback(moreActionBean -> {
            Boolean defendCopy = moreActionBean.isDefendCopy();
            Boolean publishAnswer = moreActionBean.isPublishAnswer();
            keyboardType = moreActionBean.getKeyboardType();
            inputLockType = moreActionBean.getInputLockType();
            microClassSpeedType = moreActionBean.getMicroClassSpeedType();
            subsectionAnswerMode = moreActionBean.getSubsectionAnswerMode();
            MicroLessonSwitchEnum switchEnum = moreActionBean.getMicroSwitchEnum();
            Map<String, Object> values = new HashMap<>();
            values.put(Constants.KEY_KEYBOARD_TYPE, keyboardType);
            values.put("keyInputLockType", inputLockType);
            values.put("keyMicroClassSpeedType", microClassSpeedType);
            values.put("keySubsectionAnswerMode", subsectionAnswerMode);
            // defendCopy true sets openCopy to 1 and stores 1; false stores 0.
            if (defendCopy != null) {
                openCopy = defendCopy ? 1 : 0;
                values.put(Constants.IS_OPEN_COPY_WORK_KEY, defendCopy ? 1 : 0);
            }
            // Publishing the answer sets the presenter's answer state to 0 and stores 1; not
            // publishing sets the state to 1 and stores 2.
            if (publishAnswer != null) {
                presenter.setWorkAnswerState(publishAnswer ? 0 : 1);
                values.put(Constants.IS_PUBLICK_ANSWER_KEY, publishAnswer ? 1 : 2);
            }
            //键盘类型为2时重置键盘弹窗计数
            if (keyboardType == 2) {
                // Switching to keyboard type 2 resets the popup counter that isKeyBoardPopShow
                // reads.
                values.put("IS_SHOW_POPUP_KEYBOARD", 0);
            }
            // The micro-lesson switch is always taken from the dialog and saved as its value.
            presenter.setMicroLessonSwitchEnum(switchEnum);
            values.put("microLessonSwitch", switchEnum.getValue());
            // All collected values are written to config in one call, and the keyboard type is
            // also mirrored to the key_board_type preference.
            ConstConfigHelper.putMapValues(values);
            XHSPUtil.put("key_board_type",keyboardType);
            presenter.setPublishAnswerUnCorrectDataBean(moreActionBean.getPublishAnswerUnCorrectDataBean());
        });
        moreFunctionDialog.show(getSupportFragmentManager());
    }

    /**
     * Opens the personalized job details screen with the work params and freshly built issue
     * params. When note photos exist, they are uploaded first and their comma-joined URLs are set
     * as the picture URL before opening.
     */
    void toPersonalizedJob(String homeworkName) {
        SetHomeworkParamsEntity paramsEntity = presenter.getWorkParamsEntity();
        IssueWorkParamsEntity params = presenter.getIssueWorkParams(
                homeworkName,
                teacherNoteMessage,
                inputAssociate,
                keyboardType,
                inputLockType,
                microClassSpeedType,
                subsectionAnswerMode,
                nonce,
                getDefendCopyStatus());
        // Without photos the screen opens at once. With photos it opens only from the upload's
        // onSuccess.
        if (Utils.isListEmpty(teacherNotePhotoUrls)) {
            RouteManager.toPersonalizedJobDetailsAct(mContext,
                    paramsEntity,
                    params);
        } else {
            presenter.uploadImages(teacherNotePhotoUrls, new RequestCallback<List<String>>() {
                @Override
                protected void onSuccess(List<String> urls) {
                    String url = "";
                    if (!Utils.isListEmpty(urls)) {
                        url = TextUtils.join(",", urls);
                    }
                    params.setPictureUrl(url);
                    RouteManager.toPersonalizedJobDetailsAct(mContext,
                            paramsEntity,
                            params);
                }
            });
        }
    }

    /**
     * Builds the nonce as the timestamp, the current user id and a random number, joined by
     * underscores.
     */
    public String generateRandom() {
        // 生成随机数
        int randomNumber = (int) (Math.random() * 9001 + 1000);
        // 获取当前时间戳
        long timestamp = System.currentTimeMillis();
        // Math.random() * 9001 + 1000 cast to int gives 1000 to 10000 inclusive, so a result looks
        // like 1700000000000_42_5831.
        return timestamp + "_" + XhTchApplication.getXhApplication().getCurrentUserId() + "_" + randomNumber;
    }

    /**
     * 总分列表
     */
    private ArrayList<TotalScoreBean> totalScoreBeanLists;

    /**
     * Builds the preset list of 80, 100, 120 and 150 plus a custom entry, marking the one that
     * matches the submit score. A submit score that matches no preset and differs from the topic
     * total is carried by the custom entry. The last marked entry becomes selectScoreBean.
     */
    private void initScore() {
        // A 0 submit score is replaced first, so the matching below never compares against 0.
        if (submitScore == 0) {
            submitScore = presenter.getScore();
        }
        totalScoreBeanLists = new ArrayList<>();
        // Each preset is marked by comparing the converted submit score with the converted
        // constant written beside its label, for example 80 with 800000L.
        totalScoreBeanLists.add(new TotalScoreBean("80", Convert.INSTANCE.format(submitScore) == 800000L ? 1 : 0, 80f, 0));
        totalScoreBeanLists.add(new TotalScoreBean("100", Convert.INSTANCE.format(submitScore) == 1000000L ? 1 : 0, 100f, 0));
        totalScoreBeanLists.add(new TotalScoreBean("120", Convert.INSTANCE.format(submitScore) == 1200000L ? 1 : 0, 120f, 0));
        totalScoreBeanLists.add(new TotalScoreBean("150", Convert.INSTANCE.format(submitScore) == 1500000L ? 1 : 0, 150f, 0));
        // When a preset or the topic total matches, the custom entry is unselected and carries
        // Integer.MAX_VALUE.
        if (Convert.INSTANCE.format(submitScore) == 800000L ||
                Convert.INSTANCE.format(submitScore) == 1000000L ||
                Convert.INSTANCE.format(submitScore) == 1200000L ||
                Convert.INSTANCE.format(submitScore) == 1500000L ||
                Convert.INSTANCE.format(submitScore) == Convert.INSTANCE.format(reallyScore)) {
            totalScoreBeanLists.add(new TotalScoreBean("自定义", 0, Integer.MAX_VALUE, 1));
        } else {
            // Otherwise the custom entry is selected and holds the submit score. For example, a
            // submit score of 95 with a topic total of 90 gives a selected custom entry of 95.
            totalScoreBeanLists.add(new TotalScoreBean("自定义", 1, submitScore, 1));
        }
        for (TotalScoreBean bean : totalScoreBeanLists) {
            if (1 == bean.getSelected()) {
                selectScoreBean = bean;
            }
        }
    }

    /**
     * 初始化倍速显示
     */
    private void initSpeed() {
        // Sets the initial speed label using the same rules as setSourceSpeedText, without
        // touching the presenter or the row visibility.
        float oSpeed = presenter.getSelectedSpeed();

        if (1f == oSpeed) {
            tvSourceSpeed.setText("正常速度");
        } else if (-1f == oSpeed) {
            tvSourceSpeed.setText("学生控制倍速");
        } else {
            tvSourceSpeed.setText(String.format(Locale.getDefault(), "%s倍速", oSpeed));
        }
    }

    /**
     * 设置相册可选数量
     */
    private void showAlbum(int count) {
        // The engine is created once, on the first add, then told how many photos may still be
        // picked.
        if (photographEngine == null) {
            photographEngine = new PhotographEngineImpl();
        }
        photographEngine.setMaxSelectable(count);
    }

    @Override
    public void onClickAdd(int count) {
        // Shows a notice before the album until the teacher ticks do-not-prompt. Confirming stores
        // the tick state and then opens the album either way.
        if (!XHSPUtil.getBoolean(CHECKED_CHOOSE_PHOTO_NOTICE)) {
            BaseTipDialog
                    .newInstance(this)
                    .setCheck(true)
                    .setCheckButtonRes(R.string.dialog_no_longer_prompt)
                    .setMainBodyRes(R.string.choose_photo_notice)
                    .setTitleNameId(R.string.choose_photo)
                    .setPostiveTextId(R.string.I_got_it)
                    .setPositiveButtonTextColor(R.color.green_light)
                    .setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm(boolean check) {
                            XHSPUtil.put(CHECKED_CHOOSE_PHOTO_NOTICE, check);
                            showAlbum(count);
                        }
                    }).showDialog();
        } else {
            showAlbum(count);
        }
    }

    /**
     * Opens the full-screen viewer at the tapped photo within the list.
     */
    @Override
    public void onClickPhoto(String photo, int position, List<String> photos) {
        ReviewImageAct.Companion.toReviewImage(this, position, photos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Attachment results are merged into the current list. Ids already present are skipped,
        // and adding stops once the list holds 10, so picking 4 new files with 8 attached keeps
        // only the first 2.
        if (requestCode == TOWEB) {
            super.onActivityResult(requestCode, resultCode, data);
            if (RESULT_OK == resultCode) {
                // The picker returns its choices as a JSON array under ATTACHMENTS. An empty
                // string adds nothing.
                String jsonStr = data.getStringExtra("ATTACHMENTS");
                if (!TextUtils.isEmpty(jsonStr)) {
                    List<AttachMent> attachments = JsonUtil.parseToList(jsonStr, new TypeToken<List<AttachMent>>() {
                    }.getType());
                    // The ids of the existing attachments are collected first so that duplicates
                    // within the new batch are also skipped as they are added.
                    List<String> ids = new ArrayList<>();
                    for (AttachData item : attachMents) {
                        ids.add(item.getResourceId());
                    }
                    for (AttachMent attach : attachments) {
                        if (!ids.contains(attach.getId()) && attachMents.size() < 10) {
                            ids.add(attach.getId());
                            attachMents.add(new AttachData(attach.getId(), attach.getName(), null));
                        }
                    }
                    notifyAttachs();
                }
            }
        } else if (teacherNoteDialog != null) {
            // Any other request code goes to the teacher note dialog, if one has been opened.
            teacherNoteDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rebuilds the attachment area from scratch in rows of two, each attachment with a remove
     * action that deletes it and redraws. An empty list leaves the area empty.
     */
    private void notifyAttachs() {
        llAttachs.removeAllViews();
        if (Utils.isListEmpty(attachMents)) {
            return;
        }
        LinearLayout hLayout = new LinearLayout(this);
        hLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (AttachData attach : attachMents) {
            AttachTextView textView = new AttachTextView(this);
            textView.setData(attach, new Function1<AttachData, Unit>() {
                @Override
                public Unit invoke(AttachData attach) {
                    attachMents.remove(attach);
                    notifyAttachs();
                    return null;
                }
            });
            // A full row is attached and replaced before adding the next view. For example, three
            // attachments give rows [a, b] and [c].
            if (hLayout.getChildCount() == 2) {
                llAttachs.addView(hLayout);
                hLayout = new LinearLayout(this);
                hLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                hLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            hLayout.addView(textView);
        }
        // The last row, partly or fully filled, is attached after the loop.
        llAttachs.addView(hLayout);
        llAttachs.invalidate();
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the keyboard type backdrop is visible. The tvOk animation hides
        // it, after which back works again.
        if (rlKeyboardType.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Drops the photo engine reference after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        photographEngine = null;
    }

    /**
     * Replaces the note with the dialog's result: the text, the local photo paths, a picture icon
     * when photos exist, and which of the two note rows is shown.
     */
    @Override
    public void noteTextAndPhoto(String textStr, List<String> photos) {
        teacherNoteMessage = textStr;
        // The same list instance is cleared and refilled, so references taken earlier see the new
        // contents.
        teacherNotePhotoUrls.clear();
        tvTeacherNote.setText(teacherNoteMessage);
        // The picture icon gets its bounds from the drawable's minimum size; setCompoundDrawables
        // needs bounds to draw it.
        if (!Utils.isListEmpty(photos)) {
            teacherNotePhotoUrls.addAll(photos);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_teacher_picture);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvTeacherNote.setCompoundDrawablePadding(8);
            tvTeacherNote.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvTeacherNote.setCompoundDrawables(null, null, null, null);
        }

        // The expanded row shows when there is text or at least one photo; otherwise the compact
        // row comes back.
        boolean isVisible = !TextUtils.isEmpty(textStr) || (photos != null && photos.size() != 0);
        if (isVisible) {
            llTeacherNote1.setVisibility(View.GONE);
            rlTeacherNote2.setVisibility(View.VISIBLE);
        } else {
            llTeacherNote1.setVisibility(View.VISIBLE);
            rlTeacherNote2.setVisibility(View.GONE);
        }
    }

    public void showListenerSpeed() {
        // Both speed rows are hidden when the presenter does not offer speed choice. Otherwise a
        // speed of 1 shows the compact row and any other speed the expanded row.
        if (!presenter.getShowSpeedDialog()) {
            llSourceSpeed1.setVisibility(View.GONE);
            rlSourceSpeed2.setVisibility(View.GONE);
            return;
        }
        if (presenter.getSelectedSpeed() == 1) {
            llSourceSpeed1.setVisibility(View.VISIBLE);
            rlSourceSpeed2.setVisibility(View.GONE);
        } else {
            llSourceSpeed1.setVisibility(View.GONE);
            rlSourceSpeed2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_set_homework;
    }

    /**
     * 更新考试时间
     */
    @Override
    public void updateExaminTime(int hour, int minute, SelectTimeType selectTimeType) {
        // Normalises both label sizes, then after 500 ms stores the time for the given side, shows
        // it as HH:mm, and turns both labels green.
        updateTextSize();
        String timeFormat;
        // Zero padding is built into the format string, so hour 9 and minute 5 give 09:05, and
        // hour 14 and minute 30 give 14:30.
        if (hour < 10) {
            timeFormat = minute < 10 ? "0%d:0%d" : "0%d:%d";
        } else {
            timeFormat = minute < 10 ? "%d:0%d" : "%d:%d";
        }
        // Both the presenter update and the label change happen inside the 500 ms delay, so
        // getStartTime and getOverTime return the old values until it runs.
        XhTchApplication.mMainHandler.postDelayed(() -> {
            switch (selectTimeType) {
                case SELECT_START_TIME:
                    presenter.setStartTime(new int[]{hour, minute});
                    startTime.setText(String.format(Locale.getDefault(), timeFormat, hour, minute));
                    break;

                case SELECT_OVER_TIME:
                    presenter.setOverTime(new int[]{hour, minute});
                    overTime.setText(String.format(Locale.getDefault(), timeFormat, hour, minute));
                    break;
            }
            // Both labels turn green, even when only one of them changed.
            startTime.setTextColor(getResources().getColor(R.color.green_light));
            overTime.setTextColor(getResources().getColor(R.color.green_light));
        }, 500);
    }

    /**
     * 显示考试发布
     */
    @Override
    public void showSubmitExamInfoDialog(ExamShowInfoBean examShowInfoBean) {
        // Shows the summary dialog before publishing an exam: name, subject, date, book mode,
        // times and limit. Confirming runs the conflict check again with type 1.
        String workName = cetTitle.getText().toString();
        // The texts are read from the labels as currently shown rather than from the presenter's
        // stored times.
        SubmitExamWorkDialog submitExamWorkDialog = SubmitExamWorkDialog.newInstance()
                .setWorkName(workName)
                .setSubjectInfo(examShowInfoBean.getSubjectInfo())
                .setExamDate(examShowInfoBean.getStartDateText())
                .setOpenBookStatus(openBookFlag)
                .setStartTimeText(startTime.getText().toString())
                .setOverTimeText(overTime.getText().toString())
                .setLimitTimeText(examLimitTime.getText().toString())
                .setOnSureClick(() -> presenter.checkStudentTimeConflict(1));
        submitExamWorkDialog.show(getSupportFragmentManager());
    }

    /**
     * Exam date, exam settings, the expanded limit row and the expanded open-time row are shown or
     * hidden together.
     */
    @Override
    public void setExamLayoutVisibility(int visibility) {
        examDateLayout.setVisibility(visibility);
        examAllLayout.setVisibility(visibility);
        rlLimitTime2.setVisibility(visibility);
        rlOpenTime2.setVisibility(visibility);
    }

    /**
     * Type 0 comes from the first check after the complete button and opens the exam summary
     * through the presenter. Type 1 comes after the summary is confirmed and goes on to
     * submitByMode with the current title.
     */
    @Override
    public void noTimeConflict(int type) {
        if (type == 0) {
            presenter.showExamDialog(submitScore);
        } else {
            submitByMode(cetTitle.getText().toString());
        }
    }

    @Override
    public void showConflictDialog(List<ConflictStudentBean> conflictStudentBeans, int type) {
        // Lists the conflicting students. Changing the time reopens the start time picker.
        // Continuing marks conflicts as accepted and repeats the check with the same type, so the
        // flow resumes where it stopped.
        ExamConflictDialog.newInstance().setDataList(conflictStudentBeans).setSelectObject(presenter.getSelectedSetObjectBean()).setCallback(new ExamConflictDialog.CallBack() {
            @Override
            public void changeExamTime() {
                showExamTimeDialog(true);
            }

            @Override
            public void continueExam() {
                presenter.setIgnoreTimeConflicts(true);
                presenter.checkStudentTimeConflict(type);
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public void setWorkAnswerStateView(int state) {
    }
}
