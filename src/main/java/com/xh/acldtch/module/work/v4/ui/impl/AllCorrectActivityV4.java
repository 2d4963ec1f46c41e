/*
 * Drives a screen that lists every question of one work in a RecyclerView, so a teacher can mark
 * it with a pen layer, switch between the corrected and uncorrected tabs, and submit. The
 * presenter is built from the launch intent. It loads the data and calls back into the view
 * methods here, such as bindListData, the count setters, showPop and showAttachMents. Adapter
 * callbacks, menus and popups route user actions back to the presenter or to other screens through
 * RouteManager. Shared fields such as mCurrentTopicId, y, isCorrect and isPortrait are set before
 * a child screen, popup or rotation runs, and are read again when results, EventBus events or
 * configuration changes arrive. initView must run the orientation setup before initListAdapter,
 * because the adapter picks its drawing surface from isPortrait.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.bean.AttachMent;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.constants.MicroLessonSwitchEnum;
import com.xh.acldlib.image.ResourceCenterActivity;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldlib.widget.AttachView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ClassParams;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.SwitchOperateDataBean;
import com.xh.acldtch.bean.User;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.ChangeChoiceAnswerEvent;
import com.xh.acldtch.eventbus.CorrectChangeEvent;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ReplaceTopicEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.eventbus.SortEvent;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.helper.MpSendHelper;
import com.xh.acldtch.helper.WorkCacheHelper;
import com.xh.acldtch.http.res.QuestionStatics;
import com.xh.acldtch.http.res.TargetClass;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.manager.WorkTotalScoreManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.dialogs.DeleteAttachMentPopup;
import com.xh.acldtch.module.answersheet.dialogs.LectureQuestionPopup;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldlib.image.ResourceCenterLocalActivity;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.exercise.helper.ExerciseSimilarQuestionsHelper;
import com.xh.acldtch.module.exercise.pop.ClassesOfDisplayPopUp;
import com.xh.acldtch.module.exercise.pop.ErrorOrderPopUp;
import com.xh.acldtch.module.home.utils.SchemaUriUtils;
import com.xh.acldtch.module.homework.ui.impl.SimilarActivity;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.module.lecture.LectureRecordHelper;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.module.work.dialogs.BaseWorkContentDetailPopup;
import com.xh.acldtch.module.work.dialogs.HasNoJudgedTipDialog;
import com.xh.acldtch.module.work.dialogs.OnAnswerOfPhotoOpenTypeChangeCallback;
import com.xh.acldtch.module.work.dialogs.WorkContentDetailPopup;
import com.xh.acldtch.module.work.event.HomeWorkChangeConfigEvent;
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper;
import com.xh.acldtch.module.work.helper.HomeWorkChangeConfigHelper;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.v4.adapter.AllCorrectAdapterV4;
import com.xh.acldtch.module.work.v4.adapter.holder.AllCorrectQuestionHolder;
import com.xh.acldtch.module.work.v4.adapter.holder.BaseWorkQuestionHolder;
import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.listener.CorrectAppbarListener;
import com.xh.acldtch.module.work.v4.listener.ItemListener;
import com.xh.acldtch.module.work.v4.presenter.impl.AllCorrectPresenterV4;
import com.xh.acldtch.module.work.v4.ui.IAllCorrectViewV4;
import com.xh.acldtch.module.work.v4.utils.CorrectUIUtils;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.v4.widget.MpView;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.module.work.widget.dialogs.CopyTopicV4Dialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.acldtch.widget.UploadClassesPop;
import com.xh.acldtch.widget.dialogs.MpSendConfirmDialog;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.QTQuestionView;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.helper.HtmlUrlHelper;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.ViewToBitmap;
import com.pribelio.component.base.utils.VirtualKeyUtil;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.ai.AiScoreHandleHelper;
import com.pribelio.widget.question.api.IQuestionAnswer;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.view.AllCorrectQuestionViewV5;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the presenter's view contract, it receives pen draw-type changes from PaintsView, item
 * choices from the question "more" menu, and similar/detail requests from question holders.
 */
public class AllCorrectActivityV4 extends BaseActivity<IAllCorrectViewV4, AllCorrectPresenterV4> implements IAllCorrectViewV4,
        PaintsView.OnDrawTypeChangeListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback, AllCorrectQuestionHolder.ISimilarAndDetail {

    private static final String TAG = AllCorrectActivityV4.class.getSimpleName();

    /**
     * Intent extra key names exposed for other screens. For SKIP_QUESTION_ID, the constant name
     * and its string value differ, so callers should use the constant rather than retype the
     * string.
     */
    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    public static final String KEY_EXAM_DETAIL = "KEY_EXAM_DETAIL";
    public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
    public static final String KEY_HAS_APPLICANT_TEACHER = "KEY_HAS_APPLICANT_TEACHER";
    public static final String SKIP_QUESTION_ID = "KEY_SKIP_SCROLL_TO_QUESTION";
    /**
     * Result extras read in onActivityResult for REQUEST_CODE. STAR_CHANGE is tested only for
     * presence with hasExtra, so its value is ignored.
     */
    public static final String IS_FAST_SKIP = "is_fast_skip";
    public static final String DATA_CHANGE = "data_change";
    public static final String STAR_CHANGE = "star_change";
    /**
     * Request code for picking attachments from the resource center. The result is parsed as a
     * JSON list in onActivityResult.
     */
    public static final int TOWEB = 99;
    /**
     * Request code for picking a local resource to mount on the question held in mCurrentTopicId.
     */
    public static final int TOLINK = 100;
    /**
     * A result under this code may carry the fast-skip, data-change and star-change flags plus a
     * button Y position.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Any OK result under this code triggers a full work refresh plus a data reload.
     */
    private static final int REQUEST_CODE1 = 2;
    @BindView(R.id.tv_pre_download)
    TextView tvPreDownload;

    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_correct_count)
    TextView tvCorrectCount;
    @BindView(R.id.tv_no_correct)
    TextView tvNoCorrect;
    @BindView(R.id.tv_no_correct_count)
    TextView tvNoCorrectCount;
    @BindView(R.id.tv_work_name)
    TextView tvWorkName;
    @BindView(R.id.ll_attachs)
    LinearLayout llAttachs;
    @BindView(R.id.tv_topic_count)
    TextView tvTopicCount;
    @BindView(R.id.tv_similar)
    TextView tvSimilar;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.tv_exam_detail)
    TextView tvExamDetail;
    @BindView(R.id.mpLayout)
    FrameLayout mpLayout;
    @BindView(R.id.mp_view)
    MpView mpView;
    @BindView(R.id.filter)
    ImageView filter;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_save)
    TextView save;

    /**
     * Created in initListAdapter and set back to null in onCloseActivity(true) and onDestroy,
     * which is why most callbacks null-check it.
     */
    private AllCorrectAdapterV4 adapter;
    /**
     * Last visibility reported by SortEvent. It is pushed into the adapter on the next
     * bindListData, not immediately.
     */
    private boolean show = false;
    /**
     * Both popups are created on first use and then reused. Only their data is refreshed before
     * each show.
     */
    private ErrorOrderPopUp errorOrder;
    private ClassesOfDisplayPopUp popupWindow;

    @BindView(R.id.fl_rv)
    FrameLayout flRv;

    @BindView(R.id.iv_add_to_ketang)
    ImageView ivAddToKeTang;

    @BindView(R.id.img_mp)
    ImageView imgMp;

    @BindView(R.id.paintsViewLayout)
    FrameLayout paintsViewLayout;
    @BindView(R.id.paintsView)
    PaintsView paintsView;

    @BindView(R.id.questionIndex)
    ImageView questionIndex;

    @BindView(R.id.iv_show_answer)
    ImageView ivShowAnswer;

    @BindView(R.id.correctWidget)
    CorrectWidget correctWidget;

    @BindView(R.id.viewShadow)
    View viewShadow;

    @BindView(R.id.toKeTang)
    ImageView toKeTang;
    @BindView(R.id.tv_mp)
    TextView tvMp;

    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.toolLayout)
    CollapsingToolbarLayout toolLayout;
    @BindView(R.id.reorder)
    ImageView reorder;

    @BindView(R.id.filter_ll)
    LinearLayout contentLayout;
    /**
     * Catalog of the question whose menu was last opened. Menu option 2 uses it to add that
     * question to a lesson plan.
     */
    private String mCatalogId = "";
    /**
     * Question the teacher last acted on. It is set before opening a child screen or dialog, then
     * read by refreshListAdapter (which resets it to null) and by the TOLINK result.
     */
    private String mCurrentTopicId = null;
    private LectureRecordHelper mLectureRecordHelper = null;
    /**
     * Mirrors the selected tab: true after selectCorrect, false after selectUnCorrect. It is
     * passed to submit checks and to the landscape screens.
     */
    private boolean isCorrect = false;
    private QuestionMoreMenuPopu mMoreMenuPopu = null;

    /**
     * Set from the configuration in initOreition when scaling, and in onConfigurationChanged. It
     * decides the drawing surface and whether the add button may be dragged.
     */
    private boolean isPortrait = false;
    /**
     * True while a video dialog opened from a question is up. initOreition returns early during
     * that time, so a rotation does not rebuild the pen layout.
     */
    private boolean isClickPlay = false;
    /**
     * Persisted per work under "key_is_hide_answer_by_<workId>". For example, work id "w1" maps to
     * the key "key_is_hide_answer_by_w1".
     */
    private boolean isHideAnswer = false;
    /**
     * Last sort order picked in ErrorOrderPopUp. It is -1 until the first pick and is handed back
     * to the popup so the current choice is marked.
     */
    private int state = -1; // 排序规则
    private SelectQuestionPopupWindow selectQuestionPopupWindow;
    /**
     * Total score reported by setTopicTotalScore, or -1 until then. It is passed to the
     * total-score dialog next to the work's own total.
     */
    private long reallyTotalScore = -1;
    private CorrectAppbarListener correctAppbarListener;
    private WorkContentDetailPopup workContentDetailPopup;
    /**
     * Attachments shown in llAttachs. While fewer than 10 entries exist, notifyAttachs appends a
     * null entry that renders as the "add" tile. Every path that passes the list on removes that
     * null first.
     */
    private List<AttachData> attachMents = new ArrayList<>();

    /**
     * Raw screen Y of the draggable add button. It is updated while dragging, sent to the
     * single-question screen, and restored from KEY_Y_POSITION when that screen returns.
     */
    private int y = 0;

    // 屏幕的高度
    private int height = 0;

    // 是否允许移动按钮
    private boolean canMove = false;
    /**
     * Time of the first key press in the double-press check in dispatchKeyEvent. It is 0 after a
     * completed pair.
     */
    private long time = 0;

    @Override
    public AllCorrectPresenterV4 initPresenter() {
        // The presenter gets the launch intent so it can read the work identity and mode from the
        // extras.
        return new AllCorrectPresenterV4(this, getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait only when Build.BRAND matches this literal brand string,
        // ignoring case. Other devices keep the default orientation and can rotate.
        if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Usable height used as the bottom reference for the draggable button. It is the screen
        // height minus the navigation bar, plus the status bar when that dimen exists. For
        // example, 1920 - 120 + 60 = 1860 px.
        height = XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(this);
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
            height += statusBarHeight;
        }

        // Marks this work id in the work cache and writes a lifecycle line to the per-work log.
        WorkCacheHelper.useWork(presenter.getWorkId());
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "initView");
        // Clears the application-wide error-rate and statistics caches before this work loads.
        // onDestroy clears them again.
        XhTchApplication.getXhApplication().clearRate();

        XhTchApplication.getXhApplication().clearStatistics();
        DensityUtil.onApplicationConfigChange(XhTchApplication.getXhApplication());

        // Fixes the list and the annotation view to the application's xhWidth, so the questions
        // and the handwriting area share one width.
        ViewGroup.LayoutParams layoutParams = rvContent.getLayoutParams();
        layoutParams.width = XhTchApplication.getXhApplication().xhWidth;
        rvContent.setLayoutParams(layoutParams);
        mpView.setLayoutParams(new LinearLayout.LayoutParams(XhTchApplication.getXhApplication().xhWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Pen colour and thickness come from the "pen_params" preferences, falling back to the
        // color_ed2424 colour and the dp2_5 thickness. onResume repeats this read so changes made
        // on other screens apply on return.
        paintsView.setParams(
                SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));

        // Connects the pen layer to the annotation view's handwriting surface.
        paintsView.setHandWritingView(mpView.getWritingView());
        // 监听画笔变化 显示题目工具
        paintsView.addOnDrawTypeChangeListener(this);
        mLectureRecordHelper = new LectureRecordHelper(this);

        // Must run before initListAdapter, because it sets isPortrait, and the adapter chooses
        // paintsView or the widget's pen view from it.
        initOreition(getResources().getConfiguration(), true);
        RecyclerViewUtils.configVertical(rvContent, null);
        setFillScreen(true);

        if (presenter != null) {

            // Restores this work's hide-answer choice before the adapter is built, so the first
            // bind already uses it.
            isHideAnswer = ConstConfigHelper.getBooleanValue(String.format("key_is_hide_answer_by_%s", presenter.getWorkId()));
            initListAdapter();
            presenter.initData();
        }
        // Created here and again in onResume, because onPause removes it and sets it to null.
        correctAppbarListener = CorrectAppbarListener.Companion.newInstance(appbarLayout);
        // A selected icon means answers are shown, the inverse of isHideAnswer.
        ivShowAnswer.setSelected(!isHideAnswer);

        presenter.getAttachMents();

        // A long press arms dragging, but only in portrait. The drag stays armed until the next
        // ACTION_UP.
        ivAddToKeTang.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (isPortrait) {
                    canMove = true;
                }
                return true;
            }
        });

        // 监听按钮移动
        ivAddToKeTang.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when not armed lets ordinary taps reach the click handler.
                if (!isPortrait || !canMove || v != ivAddToKeTang) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the press position, which later moves are measured against.
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Moves of less than 10 px from the last position are ignored, so small
                        // jitters do not shift the button.
                        if (Math.abs(event.getRawY() - y) < 10)
                            return true;

                        // 超出屏幕范围时不移动
                        if (event.getRawY() >= height || event.getRawY() <= ivAddToKeTang.getHeight())
                            return true;

                        y = (int) event.getRawY();
                        setY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger disarms dragging, so a new long press is needed
                        // before the next move. The event is still consumed, so no click fires.
                        canMove = false;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Places the add button and the toKeTang button at the same bottom margin, height - y, so they
     * move together. For example, with height 1860 and y 1500 the margin is 360 px. toKeTang keeps
     * its end margin.
     */
    private void setY() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivAddToKeTang.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (height - y));
        ivAddToKeTang.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) toKeTang.getLayoutParams();
        layoutParams1.setMargins(0, 0, layoutParams1.getMarginEnd(), (height - y));
        toKeTang.setLayoutParams(layoutParams1);
    }

    /**
     * Rebuilds the attachment grid from attachMents in rows of three. For example, 4 attachments
     * plus the add tile make 5 tiles, giving a row of 3 and a row of 2.
     */
    private void notifyAttachs() {
        llAttachs.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Appends the null "add" tile only while under 10 entries. With 10 real attachments no add
        // tile is shown.
        if ( attachMents.size() < 10) {
            attachMents.add(null);
        }
        for (AttachData attachment : attachMents) {
            AttachView attachView = new AttachView(this);
            // The setData callback handles the tile's action. The null tile opens the resource
            // center for a TOWEB result, and a real tile opens a delete confirmation.
            attachView.setData(attachment, attachData -> {
                if (attachData == null) {
                    HtmlUrlHelper.useResourceCenter(path -> {

                        Intent intent = new Intent(this, ResourceCenterActivity.class);
                        intent.putExtra("PATH", path);
                        startActivityForResult(intent, TOWEB);
                        return null;
                    });

                } else {

                    DeleteAttachMentPopup deleteAttachMentPopup = new DeleteAttachMentPopup(this);

                    deleteAttachMentPopup.setBlock(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Drops the chosen attachment and the add tile, sends the real list to
                            // the presenter, then rebuilds. The rebuild appends the add tile again
                            // when there is room.
                            attachMents.remove(attachData);
                            attachMents.remove(null);
                            presenter.modifyAttachments(attachMents);
                            notifyAttachs();
                            return null;
                        }
                    });

                    deleteAttachMentPopup.show(attachView);
                }
                return null;
            });

            attachView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile has nothing to preview, and its action goes through the setData
                    // callback instead.
                    if (attachment == null) {
                        return;
                    }

                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }

                    // Opens the resource detail for this attachment's resource id. It is not
                    // started for a result.
                    HtmlUrlHelper.useResourceDetail(attachment.getResourceId(), path -> {
                        Intent intent = new Intent(AllCorrectActivityV4.this, ResourceCenterActivity.class);
                        intent.putExtra("PATH", path);
                        startActivity(intent);
                        return null;

                    });
                }
            });

            // Closes a row once it holds three tiles. The final row is added after the loop and
            // always holds at least one tile, because the list is never empty at that point.
            if (linearLayout.getChildCount() == 3) {
                llAttachs.addView(linearLayout);

                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            }

            linearLayout.addView(attachView);
        }

        llAttachs.addView(linearLayout);
        llAttachs.invalidate();
    }

    /**
     * 初始化横竖屏效果
     */
    private void initOreition(Configuration configuration, boolean isScale) {
        // Applies the layout for the current orientation. isScale is true only from initView;
        // onConfigurationChanged does its own scaling, sets isPortrait, then calls this with
        // false. Nothing happens while a video dialog is open.
        if (isClickPlay) {
            return;
        }
        // 初始化时需要缩放
        if (isScale) {
            // The annotation view is scaled only while its container is INVISIBLE.
            ScaleUtils.scaleTopic(configuration, rvContent);
            if (mpLayout.getVisibility() == View.INVISIBLE) {
                ScaleUtils.scaleTopic(configuration, mpView);
            }
            isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        }

        changeStatus(isPortrait);
        CorrectUIUtils.INSTANCE.updateLayoutParams(isPortrait, toolLayout.getLayoutParams());
        if (correctWidget == null) {
            if (null != presenter) {
                LogManager.Companion.getInstance().write(presenter.getWorkId(), "correctWidget为null");
            }
        } else {
            // Portrait hides the widget and draws through the activity's pen layer. The pen view
            // is moved back from the widget only on a rotation and only when paintsViewLayout is
            // empty, so it is never added twice.
            if (isPortrait) {
                correctWidget.setVisibility(View.GONE);
                // 竖屏直接使用paintsview
                if (!isScale && paintsViewLayout.getChildCount() == 0) {
                    correctWidget.restorePaints(paintsViewLayout);
                }
            } else {
                // Landscape shows the widget and moves paintsView out of paintsViewLayout into the
                // widget.
                correctWidget.setVisibility(View.VISIBLE);
                correctWidget.setSceneType(8);
                paintsViewLayout.removeAllViews();
                correctWidget.addPaints(paintsView);
            }
        }
    }

    /**
     * 初始化adapter
     */
    private void initListAdapter() {
        // Creates the adapter with this activity as the holder callback. The geometry listener is
        // chosen from isPortrait only here, at creation.
        if (presenter != null) {
            adapter = new AllCorrectAdapterV4(presenter.getWorkId(), presenter.getWorkMode(), getAdapterListener(), this, presenter.isWorkBook(), this);
            if (isPortrait) {
                adapter.setGeometryViewListener(paintsView);
            } else {
                adapter.setGeometryViewListener(correctWidget.getPaintsView());
            }
            adapter.hideTopicAnswer(isHideAnswer);
            rvContent.setAdapter(adapter);
        }
    }

    /**
     * Builds the item callbacks for the adapter. Most handlers first drop a fast double tap and
     * close the listening player, then record mCurrentTopicId where later results or events need
     * it.
     */
    private ItemListener getAdapterListener() {
        return new ItemListener()
                .setOnViewClickListener((view1, topicId, type, position) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }

                    // View types 7 and 9 do nothing on tap. Every other type opens the
                    // single-question correction screen.
                    if (type == 7 || type == 9) {
                        return;
                    } else {
                        closeListeningPlayer();
                        // A null value from presenter.isCorrect() means no tab state is known yet,
                        // so navigation is skipped.
                        Boolean isCorrect = presenter.isCorrect();
                        if (isCorrect == null) {
                            return;
                        }
                        mCurrentTopicId = topicId;
                        // Passes the current button Y so the single-question screen can return it
                        // as KEY_Y_POSITION.
                        RouteManager.toSingleTopicCorrect(this, presenter.getWorkId(), isCorrect, topicId, position,
                                presenter.isExam(), presenter.isNeedOptional(), presenter.getWorkVersion(), 1,
                                presenter.isWorkBook(), presenter.getClassId(), y);
                        // Resets the class id after navigating, so a class filter set by the
                        // unjudged-question dialog applies to this one navigation only.
                        presenter.setClassId(-1);
                    }
                }).setOnPlayVideoListener((topicId, attachmentUrls) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    // Stays true until the play dialog is dismissed. Meanwhile initOreition
                    // ignores rotations.
                    isClickPlay = true;
                    closeListeningPlayer();

                    mCurrentTopicId = topicId;
                    BaseDialog baseDialog = CommonUtil.showPlayDialog(this, attachmentUrls, false, true, presenter.getWorkId());
                    if (paintsView == null) {
                        return;
                    }
                    // Reads the Dialog from the BaseDialog 50 ms later, then hooks its dismiss to
                    // clear isClickPlay. If either object is null at that moment, no listener is
                    // attached.
                    paintsView.postDelayed(() -> {
                        if (null == baseDialog) {
                            return;
                        }
                        Dialog dialog = baseDialog.getDialog();
                        if (null != dialog) {
                            dialog.setOnDismissListener(dialog1 -> {
                                isClickPlay = false;
                            });
                        }
                    }, 50);

                }).setOnRecordListener((topicId, data, view) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();

                    mCurrentTopicId = topicId;
                    LectureQuestionPopup lectureQuestionPopup = new LectureQuestionPopup(this);
                    // The popup hands back which row was tapped: lecture recording or a linked resource.
                    lectureQuestionPopup.setBlock(index -> {
                        if (index == LectureQuestionPopup.TOLECTURE) { //讲题
                            RouteManager.toCwpMaker(this, topicId, data, null);
                        } else { //挂题
                            // The picked resource comes back under TOLINK and is mounted on
                            // mCurrentTopicId.
                            startActivityForResult(new Intent(this, ResourceCenterLocalActivity.class), TOLINK);
                        }
                        return null;
                    });
                    lectureQuestionPopup.show(view);

                }).setOnShowExplainListener(url -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();

                    CommonUtil.showExplanatDialog(this, url);
                }).setOnListeningClickListener((topicId, url, isMp3) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();
                    // Resets and rebuilds the shared player on each tap. The work and topic ids
                    // let its saved progress be kept per question.
                    AccessoryPlayer.getInstance()
                            .reset()
                            .initContext(this)
                            .initView()
                            .setIsFromTiku(false)
                            .setParams(presenter.getWorkId(), topicId)
                            .setProgressSavable()
                            .setAccessoryUrl(url)
                            .setPlayMultiple(presenter.getPlayMultiple(), getSupportFragmentManager())
                            .show();
                }).setOnListeningTimeClickListener(topicId -> {
                    // 听力查看次数
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();

                    RouteManager.toStuListeningPlayTimes(AllCorrectActivityV4.this, presenter.getWorkId(), topicId);
                }).setOnEnlargeClickListener((topicId, clickView, answerType, newSubType) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    closeListeningPlayer();

                    toLandscapeSingleAct(topicId);
                }).setOnMenuClickListener((topicId, view, questionType, catalogId) -> {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    // 收藏到题库、收藏到教案、举报
                    closeListeningPlayer();

                    // Both ids are stored because the menu callback only receives the topic id.
                    this.mCatalogId = catalogId;
                    this.mCurrentTopicId = topicId;
                    showPopMenu(topicId, view);
                }).setOnNameClickListener((workGuid, studentId, studentName) -> {

                    // 学生姓名点击
                    RouteManager.toSinglePersonCorrectForResult(AllCorrectActivityV4.this, presenter.getWorkId(), studentId, studentName, true,
                            1, workGuid, presenter.isExam(), presenter.getWorkVersion(), presenter.getWorkEmendVersionFlag());

                })
                .setOnStarChangeListener((topicId, isStar) -> {
                    // Star toggles go straight to the presenter. A star change reported by a child
                    // screen reloads the data in onActivityResult.
                    if (presenter != null) {
                        presenter.updateStarChange(topicId, isStar);
                    }
                });
    }

    /**
     * 展示更多菜单弹窗
     */
    private void showPopMenu(String topicId, View view) {
        // Shows nothing for an empty topic id or a missing anchor view.
        if (TextUtils.isEmpty(topicId) || view == null)
            return;

        // One popup is reused. Later calls only swap the topic id and callback before showing it.
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.showQuestionArea(true);
        mMoreMenuPopu.setShowSaveOrDel(false);
        // Report is offered only for a top-level question, and changing the answer only for choice
        // questions, as the presenter decides.
        mMoreMenuPopu.setShowReport(presenter.isParentTopId(topicId));
        mMoreMenuPopu.setShowChangeAnswer(presenter.isChoiceByTopicId(topicId));
        mMoreMenuPopu.show(view);
    }

    /**
     * Opens the lesson maker for the selected question and its parent. It does nothing unless both
     * the view and the info are present.
     */
    public void showCwpMaker(QuestionPoolContentInfo currentSelectQuestionPoolContentInfo, QTQuestionView view) {
        if (view != null) {
            if (currentSelectQuestionPoolContentInfo != null) {
                RouteManager.toCwpMaker(
                        this, currentSelectQuestionPoolContentInfo.getQuestionId(),
                        currentSelectQuestionPoolContentInfo.getParentQuestionId(),
                        null);
            }
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_back, R.id.tv_correct, R.id.tv_no_correct, R.id.tv_save, R.id.tv_similar, R.id.tv_report,
            R.id.filter, R.id.reorder, R.id.toKeTang, R.id.questionIndex, R.id.iv_full, R.id.iv_copy_handwrite,
            R.id.ll_show_answer, R.id.iv_add_to_ketang, R.id.img_work_detail})
    public void onClick(View view) {
        // Handles the header and toolbar buttons bound through ButterKnife. Actions that leave
        // this screen or change data first close the listening player.
        switch (view.getId()) {
            case R.id.filter:
                showClassPopUp(view);
                break;
            case R.id.img_work_detail:
                showWorkContentDetailPopup(view);
                break;
            case R.id.iv_add_to_ketang: {
                // 是否显示到课堂
                boolean isSelected = ivAddToKeTang.isSelected();
                if (isSelected) {
                    // Hiding slides the panel back and fades it over 500 ms. It is set GONE after
                    // the same 500 ms, so the animation finishes first.
                    ViewCompat.animate(toKeTang).translationX(0).alpha(0).setDuration(500).start();


                    ivAddToKeTang.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toKeTang.setVisibility(View.GONE);
                        }
                    }, 500);
                } else {
                    // Showing starts fully transparent, then slides left by dp_100 while fading in
                    // over 500 ms.
                    toKeTang.setVisibility(View.VISIBLE);
                    toKeTang.setAlpha(0);
                    ViewCompat.animate(toKeTang).translationX(-(getResources().getDimension(R.dimen.dp_100))).alpha(1).setDuration(500).start();
                }

                ivAddToKeTang.setSelected(!isSelected);
                break;
            }
            case R.id.iv_back:
                // 返回
                onCloseActivity(false);
                break;
            case R.id.iv_copy_handwrite: {
                // Copying handwriting needs loaded questions. After a copy, every item is rebound
                // so the copied strokes appear.
                if (adapter == null || Utils.isListEmpty(adapter.getDataList())) {
                    ToastUtil.showShort(this, "还未加载题目数据");
                    return;
                }

                List<String> topicIds = adapter.getTopicIds();

                CopyTopicV4Dialog.newInstance()
                        .setWorkId(presenter.getWorkId())
                        .setTopicIds(topicIds)
                        .setDataLists(adapter.getDataList())
                        .setCallback(list -> {
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                            }
                        })
                        .show(getSupportFragmentManager());
                break;
            }
            case R.id.iv_full: {
                // 横屏展示
                closeListeningPlayer();
                // The landscape list gets the topic ids in adapter order and the current tab.
                if (adapter != null) {
                    List<String> topicIds = adapter.getTopicIds();
                    LandscapeParamsEntity landscapeParamsEntity = new LandscapeParamsEntity();
                    landscapeParamsEntity.setWorkVersion(presenter.getWorkVersion());
                    landscapeParamsEntity.setWorkId(presenter.getWorkId());
                    landscapeParamsEntity.setTopicIds(topicIds);
                    landscapeParamsEntity.setCorrect(isCorrect);
                    RouteManager.toLandscapeListAct(this, landscapeParamsEntity);
                }
                break;
            }
            case R.id.ll_show_answer:
                // 是否隐藏答案
                if (adapter != null) {
                    // Flips the hide-answer mode and saves it under the same per-work key that
                    // initView reads.
                    isHideAnswer = !isHideAnswer;
                    adapter.hideTopicAnswer(isHideAnswer);
                    ConstConfigHelper.putValue(String.format("key_is_hide_answer_by_%s", presenter.getWorkId()), isHideAnswer);
                    ivShowAnswer.setSelected(!isHideAnswer);
                }
                break;
            case R.id.questionIndex:
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                presenter.initPercents();
                break;
            case R.id.reorder:
                // 排序
                showOrderPopUp(view);
                break;
            case R.id.toKeTang:
                // Back is blocked from here until the presenter reports through toKeTang or
                // toKeTangFalse. A screenshot of all items is written to a file, and its path is
                // uploaded.
                canBack = false;

                showProgress("截图中");
                ViewToBitmap.Companion.generatePath(rvContent, adapter.getItemCount(), this, false, s -> {
                    hideProgress();
                    if (presenter != null) {
                        presenter.uploadFile(s);
                    }
                    return null;
                });
                break;
            case R.id.tv_correct:
                // 已批改
                closeListeningPlayer();
                if (presenter != null) {
                    presenter.getCorrect();
                }
                break;
            case R.id.tv_no_correct:
                // 未批改
                closeListeningPlayer();
                if (presenter != null) {
                    presenter.getNoCorrect();
                }
                break;
            case R.id.tv_report: {
                HomeWorkListBean mHomeWork = presenter.getMHomeWork();
                if (mHomeWork != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("work_id", mHomeWork.getWorkId());
                    data.put("subject", mHomeWork.getSubject());
                    // Sends 2 minus the work's AI flag, so a flag of 1 is recorded as 1 and 0 as
                    // 2.
                    data.put("Ai", 2 - mHomeWork.getOpenAi());
                    // 批改报告
                    DataCollectionUtil.setBury("10412", data);
                    RouteManager.toReport(this, mHomeWork);
                }
                break;
            }
            case R.id.tv_save:
                // 提交
                closeListeningPlayer();
                if (presenter != null) {
                    // For an exam needing a prompt, submission runs from the dialog's
                    // onClickCancel callback. The confirm callback is not overridden, so
                    // confirming does not submit here.
                    if (presenter.checkExam()) {
                        CommonUtil.showNoTitleTipDialog(this, R.string.exam_tip, R.string.delay,
                                R.color.green_light, R.string.upload, R.color.gray, new BaseCustomDialog.DialogCommonListener() {
                                    @Override
                                    public void onClickCancel() {
                                        super.onClickCancel();
                                        presenter.checkSubmit(isCorrect);
                                    }
                                });
                    } else {
                        presenter.checkSubmit(isCorrect);
                    }
                }
                break;
            case R.id.tv_similar: {
                // 相似题
                Intent intent = new Intent(this, SimilarActivity.class);
                // The similar-questions screen receives the work id under the "WORKID" extra.
                intent.putExtra("WORKID", presenter.getWorkId());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a fresh detail popup each time, closing an open one first. Switch states come from
     * the presenter, and every switch callback goes back to a presenter operate* method. A class
     * id of -1 targets the whole work, and an item's class id targets one class.
     */
    private void showWorkContentDetailPopup(View view) {
        if (null == presenter || presenter.getMHomeWork() == null) {
            return;
        }
        if (null != workContentDetailPopup && workContentDetailPopup.isShowing()) {
            workContentDetailPopup.dismiss();
            workContentDetailPopup = null;
        }
        workContentDetailPopup = new WorkContentDetailPopup(this, getSupportFragmentManager());
        workContentDetailPopup.setWorkData(
                presenter.getMHomeWork(),
                presenter.getMicroLessonMasterSwitchEnum(),
                presenter.isAllObject()
        );
        workContentDetailPopup.setWorkClassData(presenter.getWorkInfoClassBeans());
        //设置订正开关
        workContentDetailPopup.setReviseSwitch(true,presenter.getMHomeWork().getStudentCorrect());
        //设置学生拍照错题权限开关
        workContentDetailPopup.setAnswerOfPhotoValue(
                presenter.getAnswerOfPhotoSwitchEnum(),
                presenter.showAnswerOfPhotoSwitch(),
                presenter.getOverdueSwitchEnum()
        );
        //设置逾期录音权限的开关状态以及开关展示的判断
        workContentDetailPopup.setOverdueRecordingValue(presenter.getOverdueRecordingSwitchEnum(), presenter.showOverdueRecordingSwitch());
        //设置是否启用ai批改的状态以及展示判断
        workContentDetailPopup.setShowAiValue(presenter.getShowAiSwitchEnum(), presenter.showAiSwitch());
        //设置公布答案的状态以及展示判断
        workContentDetailPopup.setPublishAnswerValue(presenter.getPublishAnswerSwitchEnum(), presenter.showPublishAnswerSwitch());
        //是否允许逾期提交
        List<User> lateUsers = presenter.getMHomeWork().getLateUsers();
        if (lateUsers == null) {
            lateUsers = new ArrayList<>();
        }
        // Late submission can be configured only for non-exam work. A missing late-user list is
        // sent as an empty list.
        workContentDetailPopup.setLateSubmitSwitch(!presenter.getMHomeWork().isExam(), presenter.getMHomeWork().getSubmitLate(), lateUsers);

        workContentDetailPopup.setOnWorkStatusChangeCallback(new BaseWorkContentDetailPopup.OnWorkStatusChangeCallback() {
            @Override
            public void modifyAttachments(@NonNull List<AttachData> attachments) {

                presenter.modifyAttachments(attachments);
                showAttachMents(attachments);
            }

            @Override
            public void addAttachments() {
                HtmlUrlHelper.useResourceCenter(path -> {
                    Intent intent = new Intent(AllCorrectActivityV4.this, ResourceCenterActivity.class);
                    intent.putExtra("PATH", path);
                    startActivityForResult(intent, TOWEB);
                    return null;
                });
            }

            @Override
            public void toShare(int shareType) {
                presenter.shareToSchool(shareType);
            }

            @Override
            public void onMainSwitchChanged(boolean isChecked, BaseWorkContentDetailPopup.SwitchTypeEnum typeEnum) {
                if (typeEnum == BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER) {
                    // Whole-work answer switch: 1 means on and 0 means off. The micro-speed switch
                    // below uses 1 for on and 2 for off.
                    presenter.operateAnswerState(isChecked ? 1 : 0, -1);
                } else if (typeEnum == BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO) {
                    MicroLessonSwitchEnum microEnum = isChecked ? MicroLessonSwitchEnum.MICRO_OPEN : MicroLessonSwitchEnum.MICRO_CLOSE;
                    presenter.operateMicroSwitchState(microEnum, -1);
                } else if (typeEnum == BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED) {
                    int type = isChecked ? 1 : 2;
                    presenter.operateMicroSpeedSwitchState(type, -1);
                }
            }

            @Override
            public void onClassItemChanged(boolean isChecked, WorkInfoClassBean item, BaseWorkContentDetailPopup.SwitchTypeEnum typeEnum) {
                if (typeEnum == BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_ANSWER) {
                    presenter.operateAnswerState(isChecked ? 1 : 0, item.getClassId());
                } else if (typeEnum == BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO) {
                    MicroLessonSwitchEnum microEnum = isChecked ? MicroLessonSwitchEnum.MICRO_OPEN : MicroLessonSwitchEnum.MICRO_CLOSE;
                    presenter.operateMicroSwitchState(microEnum, item.getClassId());
                } else if (typeEnum == BaseWorkContentDetailPopup.SwitchTypeEnum.SWITCH_MICRO_SPEED) {
                    int type = isChecked ? 1 : 2;
                    presenter.operateMicroSpeedSwitchState(type, item.getClassId());
                }
            }
        });

        workContentDetailPopup.setOnAnswerOfPhotoOpenTypeChangeCallback(new OnAnswerOfPhotoOpenTypeChangeCallback() {
            @Override
            public void onExcellentSwitch(int newType) {
                // Once the presenter accepts the change, the callback flips the popup's own
                // excellent-answer state to match.
                presenter.operateExcellentState(newType, () -> {
                    workContentDetailPopup.changeExcellentState();
                    return null;
                });
            }

            @Override
            public void onAutoCorrectSwitch(int newType, long classId, boolean useExcellent, Function0<Unit> callback) {
                presenter.operateAutoCorrect(newType, classId, useExcellent, callback);
            }

            @Override
            public void onShowAiOpenTypeChanged(AnswerOfPhotoSwitchEnum switchType) {
                presenter.operateShowAiState(switchType);
            }

            @Override
            public void onLateSubmitSwitch(int type) {
                presenter.operateLateSubmitState(type, () -> {
                    workContentDetailPopup.changeLateSubmitState();
                    return null;
                });
            }

            @Override
            public void toSetScore() {
                HomeWorkListBean workListBean = presenter.getMHomeWork();
                if (workListBean != null) {
                    RouteManager.toWorkTaskDetailForResult(AllCorrectActivityV4.this, workListBean.getWorkId(), 2);
                }
            }

            @Override
            public void onReviseSwitch(int newType) {
                presenter.operateReviseState(newType);
            }

            @Override
            public void onAnswerOfPhotoOpenTypeChanged(boolean useExcellent, AnswerOfPhotoSwitchEnum newType, AnswerOfPhotoSwitchEnum oldType, long classId) {
                presenter.operateAnswerOfPhotoState(useExcellent, classId, newType, oldType);
            }

            @Override
            public void onOverdueRecordingOpenTypeChanged(AnswerOfPhotoSwitchEnum switchType) {
                presenter.operateOverdueRecordingState(switchType);
            }

            @Override
            public void onPublishAnswerOpenTypeChanged(@NonNull SwitchOperateDataBean switchOperateDataBean, @NonNull Function0<Unit> callback) {
                // Publishing answers goes through WorkSwitchManager, which gets the current
                // homework on demand. The resulting type is applied to the popup only if it still
                // exists.
                WorkSwitchManager.operatePublishAnswerState(AllCorrectActivityV4.this, presenter.getWorkId(), presenter.getWorkMode(),
                        switchOperateDataBean, (work) -> {
                            return presenter.getMHomeWork();
                        }, callback, (typeEnum) -> {
                    if (null != workContentDetailPopup) {
                        workContentDetailPopup.changePublishAnswerType(typeEnum);
                    }
                    return null;
                });
            }
        });
        workContentDetailPopup.setOnChangeScoreCallback(() -> {
            showChooseTotalScoreDialog();
        });

        // Passes a copy without the add tile, so the popup never sees the null placeholder and the
        // activity's list is unchanged.
        List<AttachData> attachData = new ArrayList<>();
        attachData.addAll(attachMents);
        attachData.remove(null);
        workContentDetailPopup.setAttachMents(attachData);

        if (presenter.getMHomeWork() == null) {
            return;
        }
        //作业修改信息处理
        HomeWorkChangeConfigHelper.setupHandleChange(this, workContentDetailPopup, presenter, getSupportFragmentManager());
        workContentDetailPopup.show(view);
    }

    @Override
    public void shareToArespunc(WorkRollDetail workRollDetail) {
        // Shares the work roll using its volume id, name, teacher and creation time, with the
        // share-work-roll schema type.
        RouteManager.shareToArespunc(
                this, workRollDetail.getWorkVolumeId(),
                workRollDetail.getName(), workRollDetail.getTeacherName(),
                workRollDetail.getTeacherId(), workRollDetail.getCreateTime(),
                SchemaUriUtils.SchemaUriType.SHARE_WORK_ROLL.getValue()
        );
    }

    /**
     * Shows the total-score picker with the work's current total and reallyTotalScore. A picked
     * score is applied to the exam id for exams and the work id otherwise. The cast to int drops
     * any fraction left after Convert.format.
     */
    private void showChooseTotalScoreDialog() {
        int totalScore = presenter.getWorkTotalScore();
        WorkTotalScoreManager.showChooseTotalScoreDialog(
                getSupportFragmentManager(),
                totalScore,
                reallyTotalScore,
                score -> {
                    boolean isExam = presenter.isExam();
                    String target = presenter.getWorkId();
                    if (isExam) {
                        target = presenter.getMHomeWork().getExamId();
                    }
                    int intScore = (int) Convert.INSTANCE.format(score);
                    int oldTotalScore = totalScore;
                    WorkTotalScoreManager.changeWorkTotalScore(
                            this,
                            intScore,
                            oldTotalScore,
                            target,
                            isExam,
                            totalScore1 -> {
                                // The new total updates the presenter. If the detail popup is
                                // open, its total text is refreshed on the UI thread with the "分"
                                // suffix.
                                if (null != presenter) {
                                    presenter.updateWorkListTotalScore(totalScore1);
                                }

                                if (null != workContentDetailPopup && workContentDetailPopup.isShowing()) {
                                    runOnUiThread(() -> {
                                        workContentDetailPopup.setTotalScoreText(ScoreUtil.getScoreText(Convert.format(totalScore1)) + "分");
                                    });

                                }
                                return null;
                            }
                    );
                    return null;
                }
        );
    }

    /**
     * 展示排序筛选窗
     */
    private void showOrderPopUp(View view) {
        // A chosen order is saved in state and applied to the adapter at once. setData marks the
        // saved order each time the popup opens.
        if (errorOrder == null) {
            errorOrder = new ErrorOrderPopUp(this, true);
            errorOrder.setListener(order -> {
                state = order;
                adapter.sort(order);
                return null;
            });
        }
        errorOrder.setData(state);
        errorOrder.show(view);
    }

    /**
     * 展示筛选窗
     */
    private void showClassPopUp(View view) {
        // The filter icon is selected while any class is chosen. Group ids are de-duplicated
        // before the presenter reloads, so classes with groups [3, 3, 5] send [3, 5], and an empty
        // choice sends an empty list.
        if (popupWindow == null) {
            popupWindow = new ClassesOfDisplayPopUp(this);
            popupWindow.setOnFilterChangedListener(targetClasses -> {
                filter.setSelected(!targetClasses.isEmpty());
                List<Integer> classIds = new ArrayList<>();
                for (TargetClass tc : targetClasses) {
                    if (-1 == classIds.indexOf(tc.getGroupId())) {
                        classIds.add(tc.getGroupId());
                    }
                }
                presenter.getClassCorrect(classIds);
            });
        }

        popupWindow.setFilterValues(presenter.getTargetClasses());
        popupWindow.show(view);
    }

    /**
     * 关闭语音播放Player
     */
    private void closeListeningPlayer() {
        // Hides the shared listening player. onStop and most item actions call this so audio does
        // not keep playing over another screen.
        AccessoryPlayer.getInstance().hide();
    }

    /**
     * 进入横屏单个Act
     */
    private void toLandscapeSingleAct(String seleteTopicId) {
        // Opens the single-question landscape screen at result index 0 with the current tab. An
        // empty topic id opens nothing.
        closeListeningPlayer();
        if (TextUtils.isEmpty(seleteTopicId)) {
            return;
        }
        // 选中的题
        LandscapeParamsEntity landscapeParam = new LandscapeParamsEntity();
        landscapeParam.setWorkVersion(presenter.getWorkVersion());
        landscapeParam.setWorkId(presenter.getWorkId());
        landscapeParam.setTopicId(seleteTopicId);
        landscapeParam.setResultIndex(0);
        landscapeParam.setCorrect(isCorrect);
        RouteManager.toLandscapeSingleAct(this, landscapeParam);
    }

    // --------------------------------------bind view-------------------------------------------

    /**
     * 设置批改界面标题样式
     */
    @Override
    public void setTitleEdit(boolean mode, boolean hasStudents) {
        // The corrected tab is enabled by mode, the uncorrected tab only when there are students,
        // and the class filter is always made visible.
        tvCorrect.setEnabled(mode);
        tvNoCorrect.setEnabled(hasStudents);
        filter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExamDetail() {
        // Exam works swap the default header block for the exam detail entry.
        tvExamDetail.setVisibility(View.VISIBLE);
        llDefault.setVisibility(View.GONE);
    }

    @Override
    public void showToKeTang(boolean isShow) {
        if (isShow) {
            ivAddToKeTang.setVisibility(View.VISIBLE);
        } else
            ivAddToKeTang.setVisibility(View.GONE);

    }

    @Override
    public void setNeedOptional(boolean isNeedOptional, boolean isWorkBookWork, boolean isNormalBook) {
        // Ignored while no adapter exists, so these flags only reach an adapter that is already
        // built.
        if (adapter != null) {
            adapter.setNeedOptional(isNeedOptional);
            adapter.setWorkBookWork(isWorkBookWork);
            adapter.setNormalBook(isNormalBook);
        }
    }

    @Override
    public void setCorrectCount(CharSequence charSequence) {
        tvCorrectCount.setText(charSequence);
    }

    @Override
    public void setUnCorrectCount(CharSequence charSequence) {
        tvNoCorrectCount.setText(charSequence);
    }

    @Override
    public void setWorkName(CharSequence charSequence) {
        if (tvWorkName == null)
            return;
        tvWorkName.setText(charSequence);
    }

    @Override
    public void setTopicCount(CharSequence charSequence) {
        tvTopicCount.setText(charSequence);
    }

    @Override
    public void showSimilar(boolean isSimilar) {
        if (tvSimilar == null) {
            return;
        }
        if (isSimilar) {
            tvSimilar.setVisibility(View.VISIBLE);
        } else {
            tvSimilar.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps isCorrect in step with the tab highlight. The presenter calls these rather than the
     * tabs setting it directly.
     */
    @Override
    public void selectCorrect() {
        isCorrect = true;
        tvCorrect.setSelected(true);
        tvNoCorrect.setSelected(false);
    }

    @Override
    public void selectUnCorrect() {
        isCorrect = false;
        tvNoCorrect.setSelected(true);
        tvCorrect.setSelected(false);
    }

    /**
     * Loads strokes and latex into the annotation view and shows it. Sending needs non-empty text
     * and a confirmation first.
     */
    @Override
    public void onBindMpData(String mpData, String latex) {
        if (mpView != null) {
            mpView.setOpenView(mpLayout)
                    .setStroke(mpData, null, latex)
                    .setOnMpSendListener((signType, data, text) -> {
                        if (text.isEmpty()) {
                            showToast("还没有内容");
                            return;
                        }
                        MpSendConfirmDialog.newInstance()
                                .setTitle(R.string.mp_send_title)
                                .setContent(R.string.mp_send_content)
                                .setOnConfirmListener(() -> {
                                    // 发送流程逻辑
                                    sendMpHandwriting(signType, data, text);
                                }).setOnCancelListener(() -> {
                                }).setAnimStyle(R.style.DefaultAnimation)
                                .setDimAmount(0.8f).setWidth((int) (getResources().getDimension(R.dimen.dp_480)))
                                .show(getSupportFragmentManager());
                    })
                    .autoShow();
        }
    }

    /**
     * 发送眉批手写内容
     */
    private void sendMpHandwriting(String signType, String data, String text) {
        // The helper's results are moved onto the UI thread before a toast is shown.
        MpSendHelper.sendMpHandwriting(signType, data, new MpSendHelper.IMpSendCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    showToast("眉批发送成功");
                });
            }

            @Override
            public void onFail(String error) {
                runOnUiThread(() -> {
                    showToast("眉批发送失败: " + error);
                });
            }
        });
    }

    @Override
    public void bindListData(List<ItemEntity> list, Map<String, UpdatedQuestionBean> updatedBeanList, Set<String> stateSets) {
        // Builds the adapter here if data arrives before it exists.
        if (adapter == null) {
            initListAdapter();
        }
        adapter.setShow(show);
        adapter.replaceAll(null, list, updatedBeanList, stateSets);
        // The exam scroll is posted 100 ms later on the main handler, after replaceAll has
        // returned.
        XhTchApplication.mMainHandler.postDelayed(this::examScrollQuestion, 100);
    }

    @Override
    public void setTopicTotalScore(long totalScore) {
        this.reallyTotalScore = totalScore;
    }

    @Override
    public void showTopicScoreTipDialog(String content, final boolean contentLeft, final boolean isFinish) {
        // Nothing is shown for empty text. With isFinish set, confirming closes the screen through
        // onCloseActivity(true).
        if (TextUtils.isEmpty(content)) {
            return;
        }
        CommonUtil.showPostiveTipDialog(this, R.string.dialog_tip, content, R.string.ok_i_know, R.color.green_light,
                contentLeft, new BaseCustomDialog.DialogCommonListener() {

                    @Override
                    public void onClickConfirm() {
                        if (isFinish) {
                            onCloseActivity(true);
                        }
                    }
                });
    }

    /**
     * 在画笔切换的时候
     */
    @Override
    public void onDrawTypeChange(int position, DrawType drawType, Boolean isTouch, float... style) {
        // Forwards pen tool changes to the adapter so the question tools match the active pen.
        if (adapter != null) {
            adapter.setPaintTools(drawType, position, style);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "onResume");
        // Chooses the text adaptation mode from whether the work version supports the mixed pad
        // layout.
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(presenter.getWorkVersion())) {
            TextViewAdaptationUtil.setIsNewVersion(true);
        } else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }
        paintsView.setParams(SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424)), SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
        mpView.initParams();
        // Applies the adapter's colour and thickness to the question holders currently on screen.
        resumeItemTools(adapter.initColorAndThinkness());
        if (null == correctAppbarListener) {
            correctAppbarListener = CorrectAppbarListener.Companion.newInstance(appbarLayout);
        }
    }

    /**
     * Walks only the RecyclerView's attached children and updates holders that are
     * BaseWorkQuestionHolder. Other holder types are skipped.
     */
    private void resumeItemTools(float[] floats) {
        if (null != rvContent) {
            int childCount = rvContent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = rvContent.getChildAt(i);
                if (null != childAt) {
                    RecyclerView.ViewHolder viewHolder = rvContent.getChildViewHolder(childAt);
                    if (null != viewHolder && BaseWorkQuestionHolder.class.isInstance(viewHolder)) {
                        BaseWorkQuestionHolder holder = (BaseWorkQuestionHolder) viewHolder;
                        holder.setColorAndThickness(floats);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "onPause");
        //重要：把当前显示的画笔复原成默认的画笔
        if (paintsView != null) {
            paintsView.onResetDefault();
        }
        // Detaches the app-bar listener while paused. onResume creates a new one.
        if (null != correctAppbarListener) {
            correctAppbarListener.removeListener();
            correctAppbarListener = null;
        }
    }

    @Override
    public void onCloseActivity(boolean isNeedResult) {
        // With a result needed, drops the views and the adapter before finishing. Later callbacks
        // that null-check these fields then do nothing.
        if (isNeedResult) {

            mpView = null;
            adapter = null;
            paintsView = null;
            correctWidget = null;
        }
        finish();
    }

    @Override
    public void setStatisticsData(Map<String, CorrectTopicBean> data) {
        if (adapter != null) {
            adapter.updateStatisticsData(data);
        }
    }

    @Override
    public void updatePreDownloadInfo(String info) {
        if (tvPreDownload != null) {
            tvPreDownload.setText(info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sort(SortEvent sortEvent) {
        // The flag is kept even when the reorder button is gone, for the next bindListData.
        show = sortEvent.isShow();
        if (null == reorder) {
            return;
        }
        if (show) {
            reorder.setVisibility(View.VISIBLE);
        } else {
            reorder.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {

        // Reloads this work's lecture question ids and applies the event. A delete removes the
        // event's ids, for example [a, b] minus [b] gives [a]. An add appends them and asks the
        // presenter to reload lecture info. The result is saved, then the item for mCurrentTopicId
        // is refreshed and that id is cleared.
        if (adapter != null && presenter != null) {

            List<String> questions = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());


            if (null != event && null != event.getLectureBean()) {

                if (event.isDelete()) {
                    if (!Utils.isListEmpty(questions) && !Utils.isListEmpty(event.getQuestionIds())) {

                        questions.removeAll(event.getQuestionIds());
                    }

                } else {

                    if (!Utils.isListEmpty(event.getQuestionIds())) {
                        questions.addAll(event.getQuestionIds());

                        presenter.getWorkLectureInfos(presenter.getWorkId());
                    }
                }
            }

            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), questions);

            adapter.onRefreshItemData(mCurrentTopicId, questions);
            mCurrentTopicId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent showProgressEvent) {
        // Upload progress cannot be cancelled. Its text is the event's text, or empty when the
        // event is null.
        ProgressLoadingViewHelper loadingView = getProgressLoadingView();
        if (null != loadingView) {
            loadingView.setCancelable(false);
        }
        showProgress(null != showProgressEvent ? showProgressEvent.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent hideProgressEvent) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCorrectChangeEvent(CorrectChangeEvent correctChangeEvent) {

        if (presenter == null || adapter == null) {
            return;
        }
        // The event's map is keyed by topic id. The presenter recomputes statistics from those
        // entries together with the matching questions from the adapter.
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "收到老师校对结果、笔迹改变事件");
        // 老师笔迹数据
        Map<String, CorrectTopicBean> correctBeans = correctChangeEvent.getCorrectBeans();
        // 所有题目id
        Set<String> ids = correctBeans.keySet();
        List<IQuestionInfo> questions = adapter.getQuestions(ids);
        presenter.statisticsAllCorrectData(correctBeans, questions);
    }

    /**
     * 替换题目后刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent replaceTopicEvent) {
        // Refreshes only when the replaced question belongs to this work.
        if (presenter == null)
            return;
        if (replaceTopicEvent.isSameWork(presenter.getWorkId())) {
            presenter.getRefreshData();
        }
    }

    /**
     * 消息处理回调
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        // Only bad-question updates are handled. Their data must be the question id as a String,
        // which is looked up in the database and rebound in the adapter.
        switch (event.type) {
            case UPDATE_BAD_QUESTION_BY_ALL_CORRECT:
                LogUtils.INSTANCE.d(TAG, "接收到坏题更新广播");
                if (adapter != null && event.data instanceof String) {
                    adapter.updateQuestionBean(DBUtils.queryQuestion(String.valueOf(event.data)));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "onStop");
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the lecture receiver, detaches the adapter's geometry listener and releases
        // the pen view, then clears the application caches filled for this work.
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "onDestroy");
        super.onDestroy();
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

        XhTchApplication.getXhApplication().clearRate();
        XhTchApplication.getXhApplication().clearStatistics();
        XhTchApplication.getXhApplication().clearQuestionStatics();
    }

    @Override
    public void onClickMoreMenu(String topicId, int menu) {
        // Handles the more-menu codes. 1 saves to chosen catalogs, 2 adds to a lesson plan using
        // mCatalogId, 3 reports an error, 6 saves to the album, 7 and 8 add or remove stem
        // handwriting area, and 9 changes the choice answer.
        switch (menu) {
            case 1: {

                new SaveTopicDialog(AllCorrectActivityV4.this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void onFail(String[] ex) {
                        requestFailed(ex);
                    }

                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        // The dialog returns the chosen catalog ids and book id, and the presenter
                        // saves the question into them.
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }
                });
            }
            break;

            case 2: {

                // 添加题目到历史教案
                presenter.addTopicCollects(mCatalogId, topicId);
            }
            break;
            case 3:

                CommonUtil.showSendError(topicId, this);
                break;
            case 9:
                showChangeChoiceAnswerDialog(topicId);
                break;

            case 6:
                TopicSaveToAlbumManager saveToAlbumManager = new TopicSaveToAlbumManager(AllCorrectActivityV4.this);
                saveToAlbumManager.showSaveToAlbumDialog(topicId);
                break;
            case 7:
                handleArea(true, topicId);
                break;
            case 8:
                handleArea(false, topicId);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the choice-answer editor for the topic. Answers are taken only when the item's stem id
     * equals the topic id.
     */
    private void showChangeChoiceAnswerDialog(String topicId) {
        List<ItemEntity> dataList = adapter.getDataList();
        int position = adapter.getPosition(topicId);
        if (position < 0) {
            return;
        }
        ItemEntity itemEntity = dataList.get(position);
        if (itemEntity == null || !(itemEntity.data instanceof ItemData)) {
            return;
        }
        ItemData itemData = (ItemData) itemEntity.data;
        IQuestionInfo info = itemData.getInfo();
        Long score = info.getScore();
        List<? extends IQuestionAnswer> answers = null;
        if (TextUtils.equals(info.getStem().getQuestionId(), topicId)) {
            answers = info.getAnswers();
        }
        if (answers == null) {

            return;
        }
        // Looks up a saved answer override for this work and topic. unique() gives at most one
        // record.
        ChoiceAnswerRecordBean choiceAnswerRecordBean = DBUtil.getChoiceAnswerFunction().queryBuilder().where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()), ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId)).unique();
        // Stops when there are no answers, since the option count is read from the first answer.
        if (Utils.isListEmpty(answers)) {
            return;
        }
        List<String> currentAnswers = new ArrayList<>();
        // A saved override wins over the question's own answers. For example, the saved string
        // "A,C" becomes [A, C].
        if (choiceAnswerRecordBean != null) {
            String answerStr = choiceAnswerRecordBean.getAnswers();
            String[] split = TextUtils.split(answerStr, ",");

            Collections.addAll(currentAnswers, split);
        } else {
            for (IQuestionAnswer topic : answers) {
                currentAnswers.add(topic.getAnswerContent());
            }
        }


        // The option count comes from the first answer. The presenter receives the topic, its
        // current score and the new answer.
        ChoiceAnswerChangeDialog.newInstance(topicId, answers.get(0).getOptionsNum(), currentAnswers)
                .setCallBack(answer -> {
                    if (presenter != null) {
                        presenter.requestChangeChoiceAnswer(topicId, score, answer);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Posted so it runs after pending layout. It acts only when the question's row is on screen
     * and is an AllCorrectQuestionHolder: xs adds stem handwriting area, otherwise it removes it.
     * The row is then made focusable.
     */
    private void handleArea(boolean xs, String topicId) {
        rvContent.post(() -> {
            int position = adapter.getPosition(topicId);
            if (position < 0) {
                return;
            }
            View view = rvContent.getLayoutManager().findViewByPosition(position);
            if (view == null) {
                return;
            }

            RecyclerView.ViewHolder viewHolder = rvContent.getChildViewHolder(view);
            if (viewHolder instanceof AllCorrectQuestionHolder) {

                AllCorrectQuestionHolder allCorrectQuestionHolder = (AllCorrectQuestionHolder) viewHolder;

                AllCorrectQuestionViewV5 questionView = allCorrectQuestionHolder.itemView.findViewById(R.id.qt_topic);

                if (questionView == null) {
                    return;
                }

                QTQuestionView qtQuestionView = questionView.getQTView();

                if (xs) {
                    qtQuestionView.addStemAreaHandwriting();
                } else {
                    qtQuestionView.subtractStemAreaHandwriting();
                }

                allCorrectQuestionHolder.itemView.setFocusable(true);
                allCorrectQuestionHolder.itemView.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    public void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> selectQuestionBeanList) {

        // Runs on the UI thread. The first call creates and shows the popup, and later calls
        // update its data and show it again if hidden.
        runOnUiThread(() -> {

            if (selectQuestionPopupWindow == null) {

                selectQuestionPopupWindow = SelectQuestionPopupWindow
                        .newInstance(AllCorrectActivityV4.this, selectQuestionBeanList, presenter.getWorkId())
                        .setOnLiftItemClickListener((questionSort, questionId) -> {
                            // Picking a question clears a visible pen layer, then scrolls that
                            // question to the top. An id not found (-1) is clamped to 0, the list
                            // start.
                            if (paintsView == null) {
                                return;
                            }
                            if (paintsView.getVisibility() == View.VISIBLE) {
                                paintsView.onReset(true);
                            }
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
                            int position = adapter.getPosition(questionId);
                            position = Math.max(position, 0);
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }).setX(questionIndex);

                selectQuestionPopupWindow.showAsDropDown(questionIndex);
            } else {
                selectQuestionPopupWindow.setData(selectQuestionBeanList);
                if (!selectQuestionPopupWindow.isShowing()) {
                    selectQuestionPopupWindow.showAsDropDown(questionIndex);
                }
            }
        });
    }

    @Override
    public boolean getLiftIsShowing() {
        // True only while the question-index popup exists and is showing.
        return selectQuestionPopupWindow != null && selectQuestionPopupWindow.isShowing();
    }

    @Override
    public void changeClassAnswerType(int newAnswerType, long classId) {
        // Presenter results for the switches are applied to the detail popup only if it has been
        // created. Otherwise they are dropped.
        if (null != workContentDetailPopup) {
            workContentDetailPopup.changeClassAnswerType(newAnswerType, classId);
        }
    }

    @Override
    public void changeClassMicroType(MicroLessonSwitchEnum newMicroType, long classId) {
        if (null != workContentDetailPopup) {
            workContentDetailPopup.changeClassMicroType(newMicroType, classId);
        }
    }

    @Override
    public void changeClassMicroSpeedType(int newSpeedType, long classId) {
        if (null != workContentDetailPopup) {
            workContentDetailPopup.changeClassMicroSpeedType(newSpeedType, classId);
        }
    }

    @Override
    public void changeAnswerOfPhotoOpenType(boolean isCurrentViewEnable, AnswerOfPhotoSwitchEnum oldSwitch, AnswerOfPhotoSwitchEnum newSwitch) {
        if (null != workContentDetailPopup) {
            workContentDetailPopup.changeAnswerOfPhotoType(isCurrentViewEnable, oldSwitch, newSwitch);
        }
    }

    @Override
    public void changeOverdueSwitchOpenType(boolean isCurrentViewEnable, AnswerOfPhotoSwitchEnum newSwitch) {
        if (null != workContentDetailPopup) {
            workContentDetailPopup.changeOverdueSwitchUnChecked(isCurrentViewEnable, newSwitch);
        }
    }

    @Override
    public void changeOverdueRecordingOpenType(AnswerOfPhotoSwitchEnum newSwitch) {
        if (null != workContentDetailPopup) {
            workContentDetailPopup.changeOverdueRecordingType(newSwitch);
        }
    }

    @Override
    public void changeShowAiOpenType(AnswerOfPhotoSwitchEnum switchEnum) {
        if (null != workContentDetailPopup) {
            workContentDetailPopup.changeShowAiType(switchEnum);
        }
    }

    @Override
    public void showPop(List<ClassParams> mClasses, boolean isCorrect) {
        // Without a class list, the whole work is submitted with class id -1.
        if (null == mClasses) {
            presenter.submit(-1L);
            return;
        }
        UploadClassesPop uploadClassesPop = new UploadClassesPop(this);
        uploadClassesPop.setData(mClasses, classParams -> {

            // If a class's corrected count differs from its submitted count, the presenter checks
            // unjudged questions instead of submitting. For example, 20 corrected of 25 submitted
            // triggers the check, and matching counts close the picker and submit that class.
            if (classParams.getCorrect() != classParams.getSubmit()) {
                presenter.checkSubmitQuestion(isCorrect, classParams.getId());
                return null;
            }
            uploadClassesPop.dismiss();
            presenter.submit(classParams.getId());

            return null;
        });
        uploadClassesPop.show(save);
    }

    @Override
    public void showAiResult(AiAutoCorrectionScoreHelper.AiHandleAllResult aiResult) {


        String workId = presenter.getWorkId();

        // Does nothing without a work id.
        if (TextUtils.isEmpty(workId)) {
            return;
        }

        boolean aiResultCorrect = AiScoreHandleHelper.isShowRetry(workId);

        boolean isAllEndRequest = null != aiResult && aiResult.getShowAiIng();
        // Prompts when the AI helper marks this work for retry, or when the result reports AI
        // still running.
        if (aiResultCorrect || isAllEndRequest) { //展示需要修改的弹窗
            AiAutoCorrectionScoreHelper.showAiDialogPrompt(workId, AllCorrectActivityV4.this, presenter);
        }
    }

    @Override
    public void disableSubmit() {
        save.setEnabled(false);
    }

    @Override
    public void toKeTangFalse() {

        // Re-enables back after an upload that gave no link.
        canBack = true;
    }

    @Override
    public void toKeTang(String url) {
        // Opens the returned link in a new task that clears the existing one. Back is re-enabled
        // first, and if no app handles the link only the stack trace is printed.
        canBack = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAttachMents(List<AttachData> attachMents) {
        // A null argument keeps the current list, but the grid is still rebuilt.
        if (null != attachMents) {
            this.attachMents = attachMents;
        }
        notifyAttachs();

    }

    private BaseDialog noJudgedTipDialog;

    @Override
    public void showHasNoJudgedDialog(ArrayList<SelectQuestionBean> questionBeanList, final long classId) {
        // Dismisses a previous prompt that is still visible before creating the new one.
        if (noJudgedTipDialog != null && noJudgedTipDialog.getUserVisibleHint()) {
            noJudgedTipDialog.dismiss();
        }
        noJudgedTipDialog = HasNoJudgedTipDialog.getInstance(presenter.getWorkId(), questionBeanList)
                .setConfirmListener(view -> {
                    // Confirming scrolls to the first question whose finish state is 0 and stores
                    // the class id for the next single-question navigation. If no such question
                    // exists, nothing happens.
                    for (SelectQuestionBean selectQuestionBean : questionBeanList) {
                        if (selectQuestionBean.getFinishState() == 0) {
                            int position = adapter.getPosition(selectQuestionBean.getQuestionId());
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
                            //小于零按零处理
                            presenter.setClassId(classId);
                            position = Math.max(position, 0);
                            layoutManager.scrollToPositionWithOffset(position, 0);
                            return;
                        }
                    }
                });
        noJudgedTipDialog.show(getSupportFragmentManager());
    }

    /**
     * 接收修改的题目的标准答案
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChoiceAnswer(ChangeChoiceAnswerEvent event) {
        // Applies a changed standard answer to its list item through the presenter. A topic not in
        // the list, or a null item, just hides the progress indicator.
        String topicId = event.getTopicId();
        List<ItemEntity> dataList = adapter.getDataList();
        int position = adapter.getPosition(topicId);
        if (position < 0) {

            hideProgress();
            return;
        }
        ItemEntity o = dataList.get(position);
        if (o == null) {

            hideProgress();
            return;
        }
        ItemData itemData = (ItemData) o.data;

        presenter.handleChangeData(position, itemData, topicId, event.getAnswer());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeWorkChangeConfigEvent(HomeWorkChangeConfigEvent homeWorkChangeConfigEvent) {
        // Shows the renamed work's title after its configuration changes.
        tvWorkName.setText(homeWorkChangeConfigEvent.getHomeWorkListBean().getName());
    }

    @Override
    public void refreshItem(int position) {
        // Posted to the UI thread, because callers may report a changed row from another thread.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The change-config helper sees every result, including cancelled ones, before the
        // RESULT_OK check.
        HomeWorkChangeConfigHelper.handleOnActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // 从单个页面切回来增加返回值处理
        if (requestCode == REQUEST_CODE) {
            if (null != data) {
                boolean isFastSkip = data.getBooleanExtra(AllCorrectActivityV4.IS_FAST_SKIP, false);
                boolean isDataChange = data.getBooleanExtra(AllCorrectActivityV4.DATA_CHANGE, false);
                boolean isStarChange = data.hasExtra(AllCorrectActivityV4.STAR_CHANGE);
                // 按返回的位置更新按钮位置
                int ymount = data.getIntExtra("KEY_Y_POSITION", 0);
                if (ymount != 0) {
                    y = ymount;
                    setY();
                }
                if (presenter != null) {
                    // A fast skip or a star change reloads all data. A data change only reloads
                    // the error rates.
                    if (isFastSkip || isStarChange) {
                        presenter.initData();
                    }
                    //左右切题返回数据更新
                    if (isDataChange) {
                        // 重新加载错误率
                        presenter.preLoadErrorRate();
                    }
                }
            }

        } else if (requestCode == REQUEST_CODE1) {
            if (presenter != null) {
                //这里只要收到就需要刷新数据
                presenter.refreshWork();
                presenter.getRefreshData();
            }
        } else if (requestCode == TOWEB) {
            String attachmentStr = data.getStringExtra("ATTACHMENTS");

            if (!TextUtils.isEmpty(attachmentStr)) {

                List<AttachMent> attachments = (List<AttachMent>) JsonUtil.<AttachMent>parseToList(attachmentStr, new TypeToken<List<AttachMent>>() {
                }.getType());

                // Removes the add tile, then adds returned resources whose ids are new, stopping
                // at 10. For example, with 8 attachments and 4 new ids, only the first 2 are
                // added.
                attachMents.remove(null);
                List<String> resids = new ArrayList<>();
                for (AttachData attachMent : attachMents) {
                    resids.add(attachMent.getResourceId());
                }

                for (AttachMent attachMent : attachments) {
                    if (!resids.contains(attachMent.getId())  && attachMents.size() < 10) {
                        resids.add(attachMent.getId());
                        attachMents.add(new AttachData(attachMent.getId(), attachMent.getName(), null));
                    }
                }
                notifyAttachs();
                // The popup, if showing, and the presenter both get a copy without the add tile.
                List<AttachData> attachData = new ArrayList<>();
                attachData.addAll(attachMents);
                attachData.remove(null);
                if (null != workContentDetailPopup && workContentDetailPopup.isShowing()) {
                    workContentDetailPopup.setAttachMents(attachData);
                }

                presenter.modifyAttachments(attachData);
            }


        } else if (requestCode == TOLINK) {
            LectureResponseDTO dto = (LectureResponseDTO) data.getSerializableExtra("ITEM");
            if (null != dto) {
                // Mounts the picked resource on the question whose menu or record button opened
                // the picker.
                presenter.mount(mCurrentTopicId, dto);
            }
        }
    }


    /**
     * 滚动到指定题目的位置
     */
    public void examScrollQuestion() {
        // Scrolls to the presenter's target question only for exams with a non-empty id. A
        // position not found leaves the list where it is.
        if (presenter == null || rvContent == null || adapter == null) {
            return;
        }
        String questionId = presenter.getScrollQuestionId();
        if (!TextUtils.isEmpty(questionId) && presenter.isExam()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
            if (layoutManager != null) {
                int position = adapter.getPosition(questionId);
                if (position >= 0) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open popups are dismissed because they were placed for the old orientation.
        if (null != workContentDetailPopup && workContentDetailPopup.isShowing()) {
            workContentDetailPopup.dismiss();
        }

        if (null != errorOrder && errorOrder.isShowing()) {
            errorOrder.dismiss();
        }

        int orientation = getResources().getConfiguration().orientation;

        // Density and question scale are recomputed for the new configuration before the layout
        // switch.
        DensityUtil.onApplicationConfigChange(XhTchApplication.getXhApplication());
        ScaleUtils.scaleTopic(newConfig, rvContent);
        if (mpLayout != null && mpLayout.getVisibility() == View.INVISIBLE) {
            ScaleUtils.scaleTopic(newConfig, mpView);
        }
        hideView();
        // isPortrait is set here because initOreition with isScale false reuses it without reading
        // the configuration.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        initOreition(newConfig, false);
        if (correctWidget != null) {
            correctWidget.updateMaxParams();
        }
    }

    private void hideView() {
        if (null != mMoreMenuPopu && mMoreMenuPopu.isShowing()) {
            mMoreMenuPopu.dismiss();
        }

        if (null != paintsView) {
            paintsView.hidePop();
        }
    }

    @Override
    public void toSimilar(String topicId) {

        ExerciseSimilarQuestionsHelper.loadRecommendToPage(this, topicId, presenter);
    }

    @Override
    public void toDetail(String topicId) {
        QuestionStatics statistic = XhTchApplication.getXhApplication().getStatistic(topicId);

        if (statistic == null) {
            showToast("暂时没有统计数据");
            return;
        }
        RouteManager.toExerciseAnswerQuestionDetail(AllCorrectActivityV4.this,  statistic, topicId, presenter.getWorkId(), presenter.isExam());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // While the pen layer is visible, down events for key code 718 are consumed. A second
        // press within 500 ms calls toNextButton and resets time to 0. For example, presses at
        // 1000 and 1300 ms trigger it, while 1000 and 1600 ms make the later press a new first
        // press.
        if (null != paintsView && paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718 && event.getAction() == KeyEvent.ACTION_DOWN) {

            long t = System.currentTimeMillis();

            if (t - time > 500) {
                time = t;

            } else {
                time = 0;

                //进行翻页操作
                paintsView.toNextButton();
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * False while a screenshot upload is in progress. onBackPressed ignores back until the
     * presenter reports the outcome.
     */
    private boolean canBack = true;

    @Override
    public void onBackPressed() {

        if (!canBack) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useSensor() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_all_correct_v4_new;
    }

    @Override
    public boolean isInitStatusBar() {
        return false;
    }
}
