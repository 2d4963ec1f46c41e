/*
 * Runs the screen where a teacher corrects one question for all students. The presenter loads data
 * and calls back through the view interface, and this activity turns clicks, drawer moves, popups
 * and EventBus events into presenter calls. In portrait the question is shown in qtTopic. In
 * landscape, question system types other than 0, 1, 2 and 10 have their stem and answer views
 * moved out of qtTopic into flTopic and flAnswer by SingleTopicUtils, with a drawer of sub-answer
 * numbers. The scoring mode is held in switchType. Changes are collected in isDataChange and
 * correctBeanMap and reported on close and in onStop.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.base.BasePresenter;
import com.xh.acldlib.base.BaseTextCenterPop;
import com.xh.acldlib.base.GlHandler;
import com.xh.acldlib.http.RequestCallback;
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
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.module.work.widget.dialogs.CorrectShowBoardsDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.CommonDialog;
import com.xh.acldtch.widget.SelectQuestionCorrectStatePopupWindow;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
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
import com.pribelio.component.base.utils.LogUtils;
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
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单一题目批改
 */
public class SingleTopicTeacherCorrectActivityV4 extends BaseActivity<ISingleTopicCorrectViewV4, SingleTopicCorrectPresenterV4> implements ISingleTopicCorrectViewV4,
        CompoundButton.OnCheckedChangeListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback,
        PaintsView.OnDrawTypeChangeListener, PaintsView.OnCopyClickListener {
    /**
     * Request codes passed to started screens. onActivityResult handles REQUEST_CODE, shared by
     * the single-person correction screen and the auto-correct list, and REQUEST_CODE1, used by
     * the board screen opened from the total exhibition link.
     */
    private static final int REQUEST_CODE = 0x05;
    private static final int REQUEST_CODE1 = 0x06;
    private static final int REQUEST_CODE2 = 0x07;

    /**
     * Views injected by ButterKnife from the layout named in getLayoutResId. Several ids come from
     * other modules' R classes, so the layout must hold views under exactly those ids.
     */
    @BindView(R.id.ic_land_back)
    ImageView icLandBack;
    @BindView(com.xh.widget.login.R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tvTotalExhibition)
    TextView tvTotalExhibition;
    @BindView(R.id.ll_question_title)
    LinearLayout llQuestionTitle;
    @BindView(R.id.fl_question_title)
    FrameLayout flQuestionTitle;
    /**
     * Portrait question view. In landscape, SingleTopicUtils takes its stem view, answer view,
     * correction buttons and name-list button out of it and puts them back through recoveryView.
     */
    @BindView(R.id.qt_topic)
    SingleTopicCorrectQuestionView qtTopic;
    @BindView(R.id.fl_paints_view)
    FrameLayout flPaintsView;
    @BindView(R.id.bqAmendQuestionView)
    BadQuestionAmendView bqAmendQuestionView;
    @BindView(coil.base.R.id.icon)
    TextView icon;
    @BindView(com.xh.widget.login.R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_change_answer_tip)
    TextView tvChangeAnswerTip;//更改答案提示
    @BindView(R.id.tv_relative_rate)
    TextView tvRelativeRate;//相对得分率
    @BindView(R.id.tv_expand)
    TextView tvExpand;//展开
    @BindView(R.id.tv_shrink)
    TextView tvShrink;//收起
    @BindView(R.id.qt_parent)
    NonBackQuestionView qtParent;//题干
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;//文字
    @BindView(com.xh.widget.login.R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.ll_parent_question)
    LinearLayout llParentQuestion;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.fl_open)
    FrameLayout flOpen;
    @BindView(R.id.iv_open_drawer)
    ImageView ivOpenDrawer;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.flRight)
    FrameLayout flRight;
    @BindView(R.id.rv_num)
    RecyclerView rvNum;
    @BindView(R.id.name_list_rv)
    RecyclerView rvNameList;
    @BindView(R.id.tv_total_name_list)
    TextView tvTotalNameList;
    @BindView(R.id.ll_name_list)
    LinearLayout llNameList;
    @BindView(R.id.ll_name_list_land)
    LinearLayout llNameListLand;
    @BindView(R.id.ll_copy_land)
    LinearLayout llCopyLand;
    @BindView(com.xh.widget.login.R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_change_hand_land)
    LinearLayout llChangeHandLand;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.iv_change_hand_land)
    ImageView ivChangeHandLand;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_text)
    FontAdjustTextView tvText;
    @BindView(R.id.view_ai_switch)
    ViewAISwitch viewAiSwitch;
    /**
     * Landscape toolbar. While in landscape it holds paintsView, and it forwards the list,
     * previous and next clicks through the CorrectWidgetItemClick set in initLandView.
     */
    @BindView(R.id.correct_layout)
    CorrectWidget correctWidget;
    /**
     * Its right drawer is flRight, which holds the sub-answer number list rvNum. initLandView
     * locks it closed, so it opens and closes only through openDrawer and closeDrawer calls in
     * this class.
     */
    @BindView(R.id.rootContainer)
    DrawerLayout drawerLayout;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.tv_page_num)
    TextView tvPageNum;//页面页码信息
    /**
     * Landscape container for the stem view taken from qtTopic. bindData treats a non-empty
     * flTopic as a sign that the previous question was laid out in landscape and must be undone
     * before rebinding.
     */
    @BindView(R.id.fl_topic)
    HandScrollView flTopic;
    @BindView(R.id.tv_reset_revise)
    TextView tvResetRevise;
    @BindView(R.id.iv_star)
    CheckBox ivStar;
    @BindView(R.id.fl_answer_total)
    FrameLayout flAnswerTotal;
    @BindView(R.id.fl_answer)
    FrameLayout flAnswer;
    /**
     * Pen toolbar. Its draw type changes come back through onDrawTypeChange and its copy button
     * through onCopy.
     */
    @BindView(R.id.paints_view)
    PaintsView paintsView;
    @BindView(R.id.iv_video)
    ImageView ivVideo;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useSensor() {
        return true;
    }

    @Override
    public boolean isExamDetail() {
        return true;
    }

    @Override
    public boolean isInitStatusBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_topic_teacher_correct_v4;
    }

    /**
     * Created lazily by getHandler. Here it is used only to post and remove
     * ClickExcellentRunnable.
     */
    private GlHandler<SingleTopicTeacherCorrectActivityV4> mHandler = null;
    /**
     * True while the lecture video dialog opened in landscape is showing. It is cleared by the
     * dialog's dismiss listener, and while it is true the delayed drawer opening in
     * configurationChangeByHand is skipped.
     */
    private boolean isClickLandLecture;
    private BaseDialog lectureDialog;//批改时看讲解视频弹窗

    /**
     * Sets up pen settings, drawing listeners, the orientation flag, the per-work hide-answer
     * flag, the proofread tool position, bad-question actions and the AI switch, then asks the
     * presenter to load data. initOrientation runs before initLandView builds singleTopicUtils and
     * the adapters, and presenter.initData is called before initLandView.
     */
    @Override
    public void initView() {
        super.initView();
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "initView()");
        initThickness();
        // Lets the paint toolbar draw on and read from the question view's handwriting layer.
        paintsView.setQTView(qtTopic.getQTView());
        // The presenter's helper is bound as the question view's extra provider only when AI is
        // open for this work.
        if (presenter.isOpenAi()) {
            qtTopic.bindYzyQtQuestionExtraProvider(presenter.getHelper());
        }
        paintsView.addOnDrawTypeChangeListener(this);
        paintsView.setOnCopyClickListener(this);
        initOrientation(getResources().getConfiguration());
        // The hide-answer choice is stored per work id under a key formatted with it. bindData
        // passes its inverse to qtTopic.setShowAnswer for each question.
        isHideAnswer = ConstConfigHelper.getBooleanValue(String.format("key_is_hide_answer_by_%s", presenter.getWorkId()));
        // The stored tool-area setting picks where the proofread layout sits. The call goes to a
        // static QTConfiguration method, so it sets one value for every question view and not only
        // for qtTopic.
        if (ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)) {
            QTConfiguration.setCorrectProofreadLayoutBottomRight();
        } else {
            QTConfiguration.setCorrectProofreadLayoutTopRight();
        }
        // Toggles are reported to onCheckedChanged. showIsStar detaches this listener while it
        // sets the stored state, so only a user toggle reaches the presenter.
        ivStar.setOnCheckedChangeListener(this);

        if (bqAmendQuestionView != null) {
            // Both actions ignore the lambda argument and use presenter.getQuestionId. The amend
            // action opens the review of the amended question, passing the original id, work id
            // and work mode. The review action opens the question as it was before the change, by
            // its original id.
            bqAmendQuestionView.setOnBadQuestionAmendClickAction((questionId) -> {
                //查看修改的题详情
                ReviewQuestionParamsBean bean = new ReviewQuestionParamsBean();
                bean.setOldTopicId(presenter.getOriginalQuestionId(presenter.getQuestionId()));
                bean.setWorkId(presenter.getWorkId());
                bean.setWorkMode(presenter.getWorkMode());
                RouteManager.toReviewQuestionAct(this, presenter.getQuestionAmendId(presenter.getQuestionId()),
                        bean);
                return null;
            });
            bqAmendQuestionView.setOnReviewBadQuestionClickAction((questionId) -> {
                //查看修改之前的题目
                RouteManager.toReviewOldQuestionAct(this, presenter.getOriginalQuestionId(presenter.getQuestionId()));
                return null;
            });
        }
        setFillScreen(true);
        if (presenter != null) {
            presenter.initData();
        }
        if(presenter.isOpenAi()) {
            viewAiSwitch.showAi();
        }
        // Receives the mode chosen on the switch: 0 for judging right or wrong, 1 for a manual
        // score, 2 for an AI score, the same values setState handles.
        viewAiSwitch.setBlock(state -> {
            // A disabled switch keeps the mode and only tells why, like the landscape entry.
            if (!viewAiSwitch.isEnabled()) {
                ToastHelper.showShort("只有手写题支持打分");
                return null;
            }
            // setState must run before showAIPrompt, because showAIPrompt checks switchType
            // through isAI. In the reverse order, a switch to mode 2 would not show the prompt.
            setState(state);
            if (presenter != null && presenter.isOpenAi()) {
                // hasNull holds the last flag passed to showAIPrompt. When some answers were
                // flagged, the prompt is offered again after the mode change, and it only appears
                // if the new mode is 2.
                if (hasNull) {
                    showAIPrompt(true);
                }
                // Recomputes AI scores for every answer of this work with the current view state
                // and whether the new mode is AI. The callback reloads the question view only when
                // the presenter says the question supports AI.
                AiAutoCorrectionScoreHelper.updateAiScoreByAllWithIO((BasePresenter) presenter, presenter.getWorkId(), presenter.getViewState(), state == 2, () -> {
                    if (presenter.isSupportAi()) {
                        reloadQTTopicData();
                    }
                    return null;
                });
            }
            return null;
        });

        initLandView();
        // Expand and shrink toggle the parent stem. Expanded shows qtParent and the shrink link
        // and hides the collapsed text row, and shrink reverses it. bindParent resets to the
        // collapsed state for each new parent.
        tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                llExpand.setVisibility(View.VISIBLE);
                qtParent.setVisibility(View.GONE);
                tvShrink.setVisibility(View.GONE);
            }
        });
        // The submit button is shown only in view state 4. The page-number popup in onViewClicked
        // also requires view state 4.
        if (4 == presenter.getViewState()) {
            tvSave.setVisibility(View.VISIBLE);
        } else {
            tvSave.setVisibility(View.GONE);
        }

    }

    /**
     * Null check guards calls that come from the asynchronous AI score update callback.
     */
    private void reloadQTTopicData() {
        if (qtTopic != null) {
            qtTopic.reloadData();
        }
    }

    /**
     * Created in initLandView. It holds the stem, answer view, correction buttons, name-list
     * button and scene taken from qtTopic for landscape, and bindData calls clear on it before
     * each layout rebuild.
     */
    private SingleTopicUtils singleTopicUtils;
    /**
     * Adapter for the landscape student name list. It is filled from singleTopicUtils or from
     * RefreshStuNameEvent.
     */
    private WorkStuNameListAdapter stuNameListAdapter;
    private HandCorrectPopUp handCorrectPopUp;
    /**
     * Lists the answer indexes of the current question for the drawer. Its selected index is kept
     * in step with the scene by onPreClick, onNextClick and the scene bridge's change callback.
     */
    QuestionNumAdapter questionNumAdapter;

    private void initLandView() {
        singleTopicUtils = new SingleTopicUtils();
        questionNumAdapter = new QuestionNumAdapter();

        // 手写学生名单数据
        stuNameListAdapter = new WorkStuNameListAdapter();

        // Here an item click only scrolls rvNum to the clicked position. Other item behaviour is
        // left to the adapter.
        questionNumAdapter.setListener((v, item, position) -> {
            RecyclerView.LayoutManager lm = rvNum.getLayoutManager();
            if (lm != null) {
                lm.scrollToPosition(position);
            }
        });
        //设置配置好宽高
        qtTopic.setLayoutParams(new LinearLayout.LayoutParams(
                XhTchApplication.getXhApplication().xhWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // qtTopic, flTopic and flAnswerTotal all take the application's xhWidth as their width and
        // fill the height, so the portrait and landscape question areas start from the same width
        // before ScaleUtils scales them.
        flTopic.setLayoutParams(new LinearLayout.LayoutParams(
                XhTchApplication.getXhApplication().xhWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        flAnswerTotal.setLayoutParams(new LinearLayout.LayoutParams(
                XhTchApplication.getXhApplication().xhWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        Typeface typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM);
        tvTotalNameList.setTypeface(typeface);
        //设置配置好宽高
        ViewGroup.LayoutParams params = llQuestionTitle.getLayoutParams();
        params.width = XhTchApplication.getXhApplication().xhWidth;
        llQuestionTitle.setLayoutParams(params);
        // Locking the drawer closed stops swipe gestures. openDrawer and closeDrawer calls still
        // work, and the handle button and scene callbacks rely on them.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        correctWidget.setSceneType(11);
        correctWidget.setWidgetItemClick(new CorrectWidget.CorrectWidgetItemClick() {
            @Override
            public void onLiftClick() {
                AccessoryPlayer.hidePlayer();
                if (presenter != null) {
                    if (isDataChange) {
                        // 数据有变化时重新加载正确率
                        presenter.preLoadErrorRate(true);
                    } else {
                        presenter.initPercents();
                    }
                }
            }

            // With the drawer open, previous steps the selected answer inside the current question
            // until index 0. At index 0, or with the drawer closed, it moves to the previous
            // question and closes the drawer. Example: drawer open and index 2 gives index 1,
            // passed to singleTopicUtils.updateIndex, while index 0 calls presenter.onPre.
            @Override
            public void onPreClick() {
                int index = questionNumAdapter.getSelectIndex();
                if (drawerLayout.isDrawerOpen(flRight) && index != 0) {
                    index--;
                    questionNumAdapter.setSelectIndex(index);
                    singleTopicUtils.updateIndex(index);
                    RecyclerView.LayoutManager lm = rvNum.getLayoutManager();
                    if (lm != null) {
                        lm.scrollToPosition(index);
                    }
                } else {
                    if (presenter != null) {
                        AccessoryPlayer.hidePlayer();
                        presenter.onPre();
                        drawerLayout.closeDrawer(flRight);
                    }
                }
            }

            // Mirror of onPreClick. lastIndex is the item count minus one, so with three items and
            // the drawer open, indexes 0 and 1 step forward inside the question and index 2 calls
            // presenter.onNext and closes the drawer.
            @Override
            public void onNextClick() {
                int index = questionNumAdapter.getSelectIndex();
                int lastIndex = questionNumAdapter.getItemCount() - 1;
                if (drawerLayout.isDrawerOpen(flRight) && index != lastIndex) {
                    index++;
                    questionNumAdapter.setSelectIndex(index);
                    singleTopicUtils.updateIndex(index);
                    RecyclerView.LayoutManager lm = rvNum.getLayoutManager();
                    if (lm != null) {
                        lm.scrollToPosition(index);
                    }
                } else {
                    if (presenter != null) {
                        AccessoryPlayer.hidePlayer();
                        presenter.onNext();
                        drawerLayout.closeDrawer(flRight);
                    }
                }
            }
        });

        rvNameList.setLayoutManager(new LinearLayoutManager(this));
        rvNameList.setAdapter(stuNameListAdapter);
        rvNum.setLayoutManager(new LinearLayoutManager(this));
        rvNum.setAdapter(questionNumAdapter);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Fades the number list over the first half of the slide: below an offset of 0.5
                // alpha is twice the offset, then 1. Example: offset 0.3 gives alpha 0.6 and
                // offset 0.8 gives 1.
                rvNum.setAlpha(Math.abs(slideOffset) < 0.5 ? Math.abs(slideOffset) * 2 : 1f);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flOpen.getLayoutParams();
                // Moves the open and close handle with the drawer. Its right margin is the offset
                // times the drawer width, with negative offsets clamped to 0. Example: offset 0.5
                // on a 400 px drawer gives a 200 px margin.
                layoutParams.rightMargin = (int) ((slideOffset < 0 ? 0 : slideOffset) * drawerView.getWidth());
                flOpen.setLayoutParams(layoutParams);
                // Before halfway the handle shows the expand icon and the list is hidden. From
                // halfway it shows the collapse icon, and the list becomes visible only when the
                // adapter has at least two entries, so a question with a single answer never shows
                // it.
                if (slideOffset < 0.5) {
                    ivOpenDrawer.setImageResource(R.mipmap.ic_cebianlan_zhankai);
                    rvNum.setVisibility(View.GONE);
                } else {
                    ivOpenDrawer.setImageResource(R.mipmap.ic_cebianlan_shouqi);
                    if (questionNumAdapter == null || questionNumAdapter.getItemCount() <= 1) {
                        rvNum.setVisibility(View.GONE);
                    } else {
                        rvNum.setVisibility(View.VISIBLE);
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
     * Reads the teacher pen colour and thickness from the pen_params preferences. The defaults are
     * the color_ed2424 resource and the dp2_5 dimension. Both values go to paintsView and to the
     * question view's pen colour, geometry colour and size threshold. It is called again in
     * onResume, so pen changes stored elsewhere are picked up when the screen returns.
     */
    private void initThickness() {
        int color = SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424));
        float thickness = SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));
        paintsView.setParams(color, thickness);
        qtTopic.getQTView().setPenColor(color);
        qtTopic.getQTView().setGeometryPaintColor(color);
        qtTopic.getQTView().setPaintSizeThreshold(thickness);
    }

    /**
     * Runs on the UI thread. The popup is created once and reused: later calls only replace its
     * data and show it again, anchored to the list button, if it is hidden. Picking an item closes
     * the drawer and loads that question by id. If correctWidget is null, it returns without
     * showing anything.
     */
    @Override
    public void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> persents) {
        runOnUiThread(() -> {
            if (correctWidget == null) {
                return;
            }
            if (selectQuestionPopupWindow == null) {
                selectQuestionPopupWindow = SelectQuestionPopupWindow
                        .newInstance(SingleTopicTeacherCorrectActivityV4.this, persents, presenter.getWorkId())
                        .setOnLiftItemClickListener((position, qid) -> {
                            if (presenter != null) {
                                drawerLayout.closeDrawer(flRight);
                                presenter.getQuestionInfoByQuestionId(qid);
                            }
                        });
                selectQuestionPopupWindow.show(correctWidget.getLiftView());
            } else {
                selectQuestionPopupWindow.setData(persents);
                if (!selectQuestionPopupWindow.isShowing()) {
                    selectQuestionPopupWindow.show(correctWidget.getLiftView());
                }
            }
        });
    }

    /**
     * Same create-once and reuse pattern as showQuestionPercents, for the correction-state list
     * anchored to the page number. Picking an item closes the drawer and loads that question by
     * id.
     */
    @Override
    public void showCorrectStatePopupWindow(List<ExamDetailBean> persents) {
        runOnUiThread(() -> {

            if (tvPageNum == null) {
                return;
            }
            if (selectQuestionCorrectStatePopupWindow == null) {
                selectQuestionCorrectStatePopupWindow = SelectQuestionCorrectStatePopupWindow
                        .newInstance(SingleTopicTeacherCorrectActivityV4.this, persents)
                        .setOnLiftItemClickListener((position, qid) -> {
                            if (presenter != null) {
                                drawerLayout.closeDrawer(flRight);
                                presenter.getQuestionInfoByQuestionId(qid);
                            }
                        });
                selectQuestionCorrectStatePopupWindow.show(tvPageNum);
            } else {
                selectQuestionCorrectStatePopupWindow.setData(persents);
                if (!selectQuestionCorrectStatePopupWindow.isShowing()) {
                    selectQuestionCorrectStatePopupWindow.show(tvPageNum);
                }
            }
        });
    }
    @Override
    public void showDialog(String msg) {
        CommonDialog.INSTANCE.showPromptUncorrectDialog(this, msg);
    }

    /**
     * Reports whether the question-list popup is open, so the presenter can query the popup
     * without holding a reference to it.
     */
    @Override
    public boolean getLiftIsShowing() {
        return selectQuestionPopupWindow != null && selectQuestionPopupWindow.isShowing();
    }

    /**
     * Mode 2 is AI scoring. See switchType.
     */
    public boolean isAI() {
        return switchType == 2;
    }

    /**
     * Last flag given to showAIPrompt. The AI switch callback reads it to offer the prompt again
     * after the mode changes.
     */
    private boolean hasNull = false;

    /**
     * Stores the flag even when the mode is not AI, so a later switch to AI can still show the
     * prompt. The dialog itself appears only when switchType is 2 at the time of the call.
     */
    @Override
    public void showAIPrompt(boolean visible) {
        hasNull = visible;
        if (!hasNull) {
            return;
        }
        if (isAI()) {
            AiAutoCorrectionScoreHelper.showAiDialogPrompt(presenter.getWorkId(), this, (BasePresenter) presenter);
        }
    }

    private BadQuestionUpdate badQuestionUpdate = null;

    /**
     * Reached from the failure callback passed to qtTopic.bindData. The BadQuestionUpdate instance
     * is created once per activity. When its update callback fires, the presenter reloads all
     * data, and a MessageEvent carrying the question id is posted for other screens.
     */
    public void updateBadQuestion(String questionId, Exception exception) {
        LogUtils.INSTANCE.d(TAG, "坏题ID：" + questionId);
        if (badQuestionUpdate == null) {
            badQuestionUpdate = new BadQuestionUpdate(this);
        }
        badQuestionUpdate.updateBadQuestion(presenter == null ? null : presenter.getWorkId(),
                questionId, exception, new BadQuestionUpdate.AbstractCallback() {
                    @Override
                    protected void onUpdateData() {
                        if (presenter != null) {
                            // 重新加载坏题
                            presenter.initData();
                            // 通知其他页面坏题已更新
                            LogUtils.INSTANCE.d(TAG, "发送坏题更新广播");
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.UPDATE_BAD_QUESTION_BY_ALL_CORRECT, questionId));
                        }
                    }
                });
    }

    private GlHandler<SingleTopicTeacherCorrectActivityV4> getHandler() {
        if (mHandler == null) {
            mHandler = new GlHandler<>(this);
        }
        return mHandler;
    }

    /**
     * One handler for every bound click id. Branches that change the question hide the player and
     * save qtTopic's scroll height first, and most action branches start with a fast double-click
     * check.
     */
    @OnClick({R.id.tv_reset_revise, R.id.iv_open_drawer,
            com.xh.widget.login.R.id.iv_close,
            R.id.ll_change_hand_land, R.id.iv_pre, R.id.iv_next, com.xh.widget.login.R.id.tv_save,
            R.id.tv_relative_rate,//相对得分率优展区
            R.id.tv_page_num,//页面页码信息
            R.id.ll_copy_land, R.id.ll_name_list_land, R.id.tv_explain,//讲解
            R.id.ic_land_back,
            R.id.iv_video,//解析讲解视频
            com.xh.widget.login.R.id.tv_score
            , R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.xh.widget.login.R.id.iv_close:
            case R.id.ic_land_back:
                onCloseActivity();
                break;
            case com.xh.widget.login.R.id.tv_save://上交
                // checkCorrect reports the names of uncorrected students. Null means there is
                // nothing to submit, an empty string means every student is corrected and the
                // presenter submits, and any other text is listed in a prompt dialog.
                DataUtils.checkCorrect(presenter.getWorkId(), presenter.getQuestionId(), new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String uncorrectedNames) {
                        if (uncorrectedNames == null) {
                            ToastHelper.showShort("没有要上交的数据");
                        } else if (TextUtils.isEmpty(uncorrectedNames)) { // 是否有未批改学生
                            presenter.submit();
                        } else {
                            CommonDialog.INSTANCE.showPromptUncorrectDialog(SingleTopicTeacherCorrectActivityV4.this, "还未批改的学生有" + uncorrectedNames);
                        }
                    }
                });
                break;
            case R.id.iv_next:
                if (OnClickHelper.isFastDoubleClickShowTips()) {//连点校验。
                    return;
                }
                AccessoryPlayer.hidePlayer();
                // The scroll height of the current question is saved before presenter.onNext
                // replaces it. The iv_pre branch does the same before onPre.
                saveQuestionScrollLayoutHeight();
                if (presenter != null) {
                    presenter.onNext();
                }
                break;
            case R.id.iv_video://解析讲解视频
                if (presenter == null) {
                    return;
                }
                if (OnClickHelper.isFastDoubleClickShowTips()) {//连点校验。
                    return;
                }
                AccessoryPlayer.hidePlayer();
                // LinkedHashSet keeps the main question id first, followed by its child ids, and
                // drops duplicates.
                Set<String> lectureIds = new LinkedHashSet<>();
                lectureIds.add(presenter.getQuestionId());
                if (!Utils.isListEmpty(presenter.getChildQuestionIds())) {
                    lectureIds.addAll(presenter.getChildQuestionIds());
                }
                // Remembers whether the dialog was opened in landscape. While it is true,
                // configurationChangeByHand does not open the drawer over the video, and the
                // dismiss listener clears it.
                isClickLandLecture = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                lectureDialog = CommonUtil.showPlayDialog(this,
                        lectureIds, false, true,
                        presenter.getWorkId());
                if (lectureDialog != null && lectureDialog.getDialog() != null) {
                    lectureDialog.getDialog().setOnDismissListener(dialog1 -> isClickLandLecture = false);
                }
                break;
            case R.id.tv_relative_rate://相对得分率优展区
                // The tag is the rounded percentage set by showRelativeRate. Example: tag -7 gives
                // the text for 7% lower, 0 gives the text for the same rate, and a null tag,
                // meaning no rate, shows nothing.
                Integer per = (Integer) view.getTag();
                if (per != null) {
                    String tip;
                    if (per > 0) {
                        tip = "该题得分率比总平均得分率高" + per + "%";
                    } else if (per == 0) {
                        tip = "该题得分率和总平均得分率一样";
                    } else {
                        tip = "该题得分率比总平均得分率低" + Math.abs(per) + "%";
                    }
                    new BaseTextCenterPop(view.getContext())
                            .setContent(tip)
                            .show(view);
                }
                break;
            case R.id.tv_page_num://页面页码信息
                // Works only when the presenter allows correcting and the view state is 4. A
                // second tap while the popup is showing dismisses it instead of loading the state
                // again.
                if (presenter.canCorrect() && 4 == presenter.getViewState()) {
                    if (selectQuestionCorrectStatePopupWindow != null && selectQuestionCorrectStatePopupWindow.isShowing()) {
                        selectQuestionCorrectStatePopupWindow.dismiss();
                        return;
                    }
                    presenter.getCorrectState();
                }
                break;
            case R.id.tv_explain: // 题目讲解
                if (presenter != null) {
                    QuestionPoolContentInfo info = presenter.getInfo();
                    if (info != null && !OnClickHelper.isFastDoubleClick()) {
                        AccessoryPlayer.hidePlayer();
                        CommonUtil.showExplanatDialog(this, info.getExplainContent());
                    }
                }
                break;
            case R.id.ll_change_hand_land://批阅工具
                // The tool popup opens only for handwriting questions, shown by the switch being
                // enabled, and only when a recognition editor exists. It is built once, its choice
                // goes through setState, and each time it opens it is set to the current
                // switchType.
                if (!viewAiSwitch.isEnabled()) {
                    ToastHelper.showShort("只有手写题支持打分");
                    return;
                }
                if (RecognitionUtils.getRecognitionEditor() == null) {
                    ToastHelper.showShort("手写打分未激活");
                    return;
                }
                if (handCorrectPopUp == null) {
                    handCorrectPopUp = new HandCorrectPopUp(this);
                    handCorrectPopUp.setBlock(state -> {
                        setState(state);
                        return null;
                    });
                    if (presenter.isOpenAi()) {
                        handCorrectPopUp.showAi();
                    }
                }
                handCorrectPopUp.setAlphaBackground(false);
                handCorrectPopUp.setState(switchType);
                // Places the popup at the button's right edge minus dp_18, and above the button by
                // its height plus dp_8.
                int xOff = view.getWidth() - getResources().getDimensionPixelSize(R.dimen.dp_18);
                int yOff = (0 - view.getHeight()) - getResources().getDimensionPixelSize(R.dimen.dp_8);
                handCorrectPopUp.showWithNoAdjustLocation(view, xOff, yOff);
                break;
            case R.id.ll_copy_land://批阅工具 笔迹复制
                // The first copy shows a confirm dialog. Its checkbox value is stored under
                // is_show_copy_pastestroke, and once it is true later copies skip the dialog. This
                // landscape branch copies through the scene.
                if (ConstConfigHelper.getBooleanValue("is_show_copy_pastestroke")) {
                    copyAndPasteStrokeByLand();
                } else {
                    CommonUtil.showCopyHandwritingDialog(this, 0, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm(boolean check) {
                            super.onClickConfirm(check);
                            ConstConfigHelper.putValue("is_show_copy_pastestroke", check);
                            copyAndPasteStrokeByLand();
                        }
                    });
                }
                break;
            case R.id.ll_name_list_land://手写名单相关
                // Reuses the name-list button taken from the question view. performClick toggles
                // its selected state, and then the landscape list, its data and the handle margin
                // follow that state.
                ImageView imageView = singleTopicUtils.getmHwStuInfoListClickIv();
                if (imageView == null) {
                    break;
                }
                if (singleTopicUtils != null) {
                    imageView.performClick();
                }
                if (imageView.isSelected()) {
                    llNameList.setVisibility(View.VISIBLE);
                    stuNameListAdapter.setData(singleTopicUtils.getCurCorrectTypeQTStuInfoList());
                    tvTotalNameList.setText(singleTopicUtils.getStuNumStr());
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flOpen.getLayoutParams();
                    params.rightMargin = getFlOpenMargin(true);
                } else {
                    llNameList.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flOpen.getLayoutParams();
                    params.rightMargin = getFlOpenMargin(false);
                }
                break;
            case R.id.iv_pre:
                if (OnClickHelper.isFastDoubleClickShowTips()) {//连点校验。
                    return;
                }
                AccessoryPlayer.hidePlayer();
                saveQuestionScrollLayoutHeight();
                if (presenter != null) {
                    presenter.onPre();
                }
                break;
            case com.xh.widget.login.R.id.tv_score:
                TopicUtils.showScorePopupWindows(tvScore, presenter.getResourceBean());
                break;
            case R.id.iv_open_drawer:
                if (drawerLayout.isDrawerOpen(flRight)) {
                    drawerLayout.closeDrawer(flRight);
                } else {
                    drawerLayout.openDrawer(flRight);
                }
                break;
            case R.id.tv_reset_revise:
                // 批阅时恢复初始状态
                if (qtTopic != null && qtTopic.getQTView().isGeometryEditable() && qtTopic.getQTView().getStemHandWritingView() != null) {
                    qtTopic.getQTView().getStemHandWritingView().saveGeometryView();
                }
                if (singleTopicUtils != null) {
                    singleTopicUtils.saveStem();
                }
                AccessoryPlayer.hidePlayer();
                if (presenter != null) {
                    presenter.onResetRevise();
                }
                break;
            case R.id.iv_menu:
                // showPopMenu returns without showing anything when the question id is empty.
                String qId = presenter.getQuestionId();
                showPopMenu(qId, ivMenu);
                break;

        }
    }


    /**
     * Scoring mode: 0 judges right or wrong, 1 is a manual score, 2 is an AI score. It starts at 0
     * and is set by setState and isExistWriteScore.
     */
    private int switchType = 0;

    /**
     * Applies a mode everywhere: the label and icon, the per-work preference under
     * presenter.getKeyByHandStatus, the switch, the presenter's AI flag, and the score style of
     * both the portrait view and the landscape views. Any non-zero mode uses the score style. A
     * value outside 0 to 2 leaves the label and icon unchanged but is still stored.
     */
    private void setState(int state) {
        switchType = state;
        if (switchType == 0) {
            //判断对错
            tvText.setText("判对错");
            ivChangeHandLand.setImageResource(R.mipmap.ic_judge_black);
        } else if (switchType == 1) {
            //手动打分
            tvText.setText("手动打分");
            ivChangeHandLand.setImageResource(R.mipmap.ic_correct_black);
        } else if (switchType == 2) {
            //AI打分
            tvText.setText("AI打分");
            ivChangeHandLand.setImageResource(R.mipmap.ic_ai_black);
        }
        ConstConfigHelper.putValue(presenter.getKeyByHandStatus(), switchType);
        viewAiSwitch.setState(switchType);
        presenter.setShowAi(switchType == 2);
        qtTopic.getQTView().switchScoreStyle(switchType == 0 ? false : true);
        singleTopicUtils.switchScoreStyle(switchType == 0 ? false : true);

    }


    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    private SelectQuestionPopupWindow selectQuestionPopupWindow;
    private SelectQuestionCorrectStatePopupWindow selectQuestionCorrectStatePopupWindow;

    /**
     * Returns when there is no question id or anchor. The popup is reused across questions by
     * updating its topic id and callback. Save and delete stay hidden, change answer shows only
     * for choice questions, and report shows only for parent questions.
     */
    private void showPopMenu(String questionId, View anchor) {
        if (TextUtils.isEmpty(questionId) || anchor == null) {
            return;
        }
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, questionId, this);
        } else {
            mMoreMenuPopu.setTopicId(questionId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.showQuestionArea(true);
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.setShowChangeAnswer(presenter.isChoice());
        mMoreMenuPopu.setShowReport(presenter.isParent());
        mMoreMenuPopu.show(anchor);
    }

    /**
     * Portrait copy path. An editable geometry stem is saved first so its shapes are included,
     * then the question view copies and pastes the stroke.
     */
    private void copyAndPasteStroke() {
        if (qtTopic != null) {
            final QTQuestionView qtView = qtTopic.getQTView();
            if (qtView.isGeometryEditable() && qtView.getStemHandWritingView() != null) {
                qtView.getStemHandWritingView().saveGeometryView();
            }
            qtView.copyAndPasteStroke();
        }
    }

    /**
     * Landscape copy path. It does nothing until a scene exists, and it saves the stem before the
     * scene copies.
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
    public void setTopicType(CharSequence type) {
        tvType.setText(type);
    }

    @Override
    public void setIconVisible(boolean visible) {
        if (visible) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setExplainVisibility(int visibility) {
    }

    @Override
    public void setTotalExhibition(boolean visibility) {
        if (tvTotalExhibition != null) {
            if (visibility) {
                tvTotalExhibition.setVisibility(View.VISIBLE);
            } else {
                tvTotalExhibition.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setBadQuestionAmendVisibility(boolean isAmend, boolean isReview) {
        bqAmendQuestionView.setShowQuestionAmendView(isAmend, isReview);
    }

    @Override
    public void setQuestionScore(String score) {
        tvScore.setText(score);
    }

    /**
     * The landscape copy button follows VISIBLE only. Both INVISIBLE and GONE hide it fully, while
     * paintsView receives the raw value.
     */
    @Override
    public void setCopyVisibility(int visible) {
        if (paintsView != null) {
            paintsView.setCopyVisibility(visible);
        }
        if (llCopyLand != null) {
            if (visible == View.VISIBLE) {
                llCopyLand.setVisibility(visible);
            } else {
                llCopyLand.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setCopyEnabled(boolean enable) {
        if (paintsView != null) {
            paintsView.setCopyEnabled(enable);
        }
        if (llCopyLand != null) {
            llCopyLand.setEnabled(enable);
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
     * For work versions that use the V5 view, the reset button stays hidden whatever value the
     * presenter passes.
     */
    @Override
    public void setResetReviseVisibility(int visibility) {
        if (WorkVersionUtil.Companion.useWorkViewOfV5(presenter.getWorkVersion())) {
            tvResetRevise.setVisibility(View.GONE);
        } else {
            tvResetRevise.setVisibility(visibility);
        }
    }

    /**
     * Rebinds the screen for a new question. Listeners are set again, any landscape layout from
     * the previous question is undone, the landscape buttons are removed and drawing is turned
     * off. qtTopic then binds with a failure callback that goes to updateBadQuestion. Afterwards
     * the layout is rebuilt for the current orientation with isInit false, and the drawer list is
     * filled.
     */
    @Override
    public void bindData(String questionId, IQuestionInfo questionInfo, IQuestionData questionData, boolean showAnswer, int clickIndex, QTQuestionView.ICorrectAsyncLoadListener loadListener) {
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "bindData()");
        initListener();
        // Returns views moved by the previous landscape layout before qtTopic is rebound, so the
        // new question is not bound while its views sit in flTopic and flAnswer.
        if (flTopic.getChildCount() != 0) {
            singleTopicUtils.recoveryView();
        }
        llBtn.removeAllViews();
        qtTopic.setCanDraw(false);
        qtTopic.setCannotDraw(presenter.cannotDraw());
        qtTopic.bindData(questionId, questionInfo, questionData, showAnswer, clickIndex, loadListener, exception ->
                {
                    if (presenter != null) {
                        updateBadQuestion(presenter.getQuestionId(), exception);
                    }
                }
        );
        qtTopic.setShowAnswer(!isHideAnswer, null);
        if (qtTopic.getQTStemView() != null) {
            // System type 1 gets no stem handwriting height, and every other type uses the
            // application's witchHeight.
            if (presenter.getQuestionSystemType() == 1) {
                qtTopic.getQTStemView().setStemHwWishHeight(0);
            } else {
                qtTopic.getQTStemView().setStemHwWishHeight(XhTchApplication.getXhApplication().witchHeight);
            }
        }
        // Handwriting questions get no top padding in the answer area, and other questions get
        // dp_8.
        if (presenter.isHandWriteQuestion()) {
            flAnswerTotal.setPadding(0, 0, 0, 0);
        } else {
            flAnswerTotal.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
        }
        // Cleared before configurationChanged, which in landscape fills singleTopicUtils again
        // from the newly bound qtTopic.
        singleTopicUtils.clear();
        configurationChanged(getResources().getConfiguration(), false);
        // With no info, or fewer than two answers, a single entry 0 is listed, selected and kept
        // hidden. Otherwise the answers' indexes are listed, for example 1, 2 and 3, and
        // clickIndex is selected and scrolled to. rvNum shows only if the drawer is already open.
        if (questionInfo == null || Utils.isListEmpty(questionInfo.getAnswers()) || questionInfo.getAnswers().size() < 2) {
            questionNumAdapter.setData(new ArrayList<Integer>() {{
                add(0);
            }});
            questionNumAdapter.setSelectIndex(0);
            rvNum.setVisibility(View.GONE);
        } else {
            List<IQuestionAnswer> questionAnswers = questionInfo.getAnswers();
            List<Integer> integers = new ArrayList<>();
            for (IQuestionAnswer answer : questionAnswers) {
                integers.add(answer.getIndex());
            }
            rvNum.getLayoutManager().scrollToPosition(clickIndex);
            questionNumAdapter.setSelectIndex(clickIndex);
            questionNumAdapter.setData(integers);
            if (drawerLayout.isDrawerOpen(flRight)) {
                rvNum.setVisibility(View.VISIBLE);
            } else {
                rvNum.setVisibility(View.GONE);
            }
        }
        qtTopic.setQuestionScrollLayoutHeight();
    }

    @Override
    public void bindParent(ResourceBean bean) {
        // A null bean hides the parent block. Otherwise the parent stem is copied into a minimal
        // QTQuestion with scene type 0 and shown collapsed. Exceptions from setQuestion or the
        // listener setup are printed and do not stop the screen.
        if (bean == null) {
            llParentQuestion.setVisibility(View.GONE);
        } else {
            llParentQuestion.setVisibility(View.VISIBLE);
            llExpand.setVisibility(View.VISIBLE);
            qtParent.setVisibility(View.GONE);
            tvShrink.setVisibility(View.GONE);
            final QTQuestion question = new QTQuestion();
            final QTQuestionEntity entity = new QTQuestionEntity();
            final QTQuestionContent content = new QTQuestionContent();
            content.setQuestionSystemType(bean.getSystemType());
            content.setStemContent(bean.getStemContent());
            content.setFileListeningUrl(bean.getListeningUrl());
            content.setFileDrawingUrl(bean.getDrawingUrl());
            content.setStemContentType(bean.getStemContentType());
            entity.setQuestionContent(content);
            question.setQTQuestionEntity(entity);
            question.setSceneType(0);
            try {
                qtParent.setQuestion(question);
                setQuestionViewListener(bean.getListeningUrl(), bean.getDrawingUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listening play resets the shared AccessoryPlayer and plays the parent's listening URL
     * automatically, and pause pauses it. An image click opens the parent's drawing URL rather
     * than the clicked one. An empty URL does nothing in either case.
     */
    private void setQuestionViewListener(String listeningUrl, String imgUrl) throws Exception {
        qtParent.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                if (TextUtils.isEmpty(listeningUrl)) {
                    return;
                }
                AccessoryPlayer.getInstance().reset().initContext(SingleTopicTeacherCorrectActivityV4.this).setAccessoryUrl(listeningUrl).setAutoPlay().show();
            }

            @Override
            public void pause() {
                AccessoryPlayer.getInstance().pause();
            }
        });
        qtParent.setStemImgListener(new QTQuestionView.IStemImgListener() {
            @Override
            public void onImgClick(String s) {
                if (TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                RouteManager.showQuestionImgAct(SingleTopicTeacherCorrectActivityV4.this, imgUrl);
            }
        });
    }

    @Override
    public SingleTopicCorrectPresenterV4 initPresenter() {
        return new SingleTopicCorrectPresenterV4(this, getIntent());
    }

    private void onClickTopicShowBroadAct() {
        if (presenter != null) {
            ShowTopicBoardParamBean paramBroadBean = presenter.getShowTopicBroadParamBean();
            RouteManager.toShowTopicBroadAct(this, presenter.getWorkId(),
                    paramBroadBean, presenter.getUnveil(), REQUEST_CODE1);
        }
    }

    /**
     * Sets the board link and the question view callbacks. It runs on every bindData, and the copy
     * and tools listeners are null when there is no presenter.
     */
    private void initListener() {
        if (tvTotalExhibition != null) {
            ViewExtendKt.shakeClickNoMsg(tvTotalExhibition, view -> {
                onClickTopicShowBroadAct();
                return null;
            });
        }
        if (qtTopic == null) {
            return;
        }
        qtTopic.getEvent()
                .setOnImageClickListener(url -> {
                    RouteManager.showQuestionImgAct(this, url);
                })
                // 学生列表
                .setOnNameClickListener((name, stuId, stuNo) -> {
                    // stuId -1 marks an answer with no linked student, which opens the
                    // auto-correct list by student number. stuId 0 is ignored. Any other id opens
                    // the single-person correction screen. Both screens return through
                    // REQUEST_CODE.
                    if (presenter != null) {
                        if (-1 == stuId) { // 未关联学生
                            AutoCorrectDetailListActivity.Companion.toAutoCorrectDetailListActivity(this,
                                    presenter.getResourceBean(),
                                    presenter.getQuestionId(),
                                    REQUEST_CODE, stuNo);
                            return;
                        }
                        if (0 == stuId) {
                            return;
                        }
                        RouteManager.toSinglePersonCorrectForResult(this,
                                presenter.getWorkId(), stuId, stuNo,
                                true, REQUEST_CODE, name,
                                presenter.isExam(),
                                presenter.getWorkVersion(),
                                presenter.getWorkEmendVersionFlag());
                    }
                })
                // 校对
                .setOnProofChangeListener((questionId) -> {
                    // A proofread change marks data as changed, which is reported when the screen
                    // closes, records the question as proofread for the change event, and
                    // refreshes the landscape name list and total.
                    isDataChange = true;
                    setCorrectBeans(questionId, CorrectTopicTypeEnum.CORRECT_PROOF);
                    if (singleTopicUtils != null) {
                        stuNameListAdapter.setData(singleTopicUtils.getCurCorrectTypeQTStuInfoList());
                        tvTotalNameList.setText(singleTopicUtils.getStuNumStr());
                    }
                })
                // 笔迹批改监听事件
                .setOnTchCorrectChangeListener(questionId -> {
                    // Handwriting corrections are recorded only for the change event and do not
                    // set isDataChange.
                    setCorrectBeans(questionId, CorrectTopicTypeEnum.CORRECT_HANDWRITING);
                })
                .setOnCopyHwListener(presenter == null ? null : presenter.getModel())
                .setOnCorrectToolsClickListener(presenter == null ? null : presenter.getModel());
        qtTopic.setOnSceneListener(new OnSceneListener() {
            @Override
            public void onClickReviewImage(int current, List<String> photos) {
                ReviewImageAct.Companion.toReviewImage(SingleTopicTeacherCorrectActivityV4.this, current, photos);
            }

            @Override
            public void onExpandOrCollapseStateChanged(@NonNull String s, boolean b) {

            }

            @Override
            public void onReviseStateStyleView(@NonNull String s, @NonNull YzyReviseStateViewBean yzyReviseStateViewBean) {

            }
        });
        // The Blocker rejects rapid repeats with a toast. isShowExcellent is the current state:
        // when the answer is already shown, the click cancels the display after 50 ms, otherwise
        // ExcellentPopup first asks for a board name. Both paths go through getRunnable with the
        // flag inverted.
        qtTopic.setOnExcellentListener(new OnExcellentListener() {
            private final Blocker mBlocker = new Blocker();

            @Override
            public void onExcellent(@NonNull View view, int topicBranchNo, long studentId, byte statisticalType, boolean isShowExcellent, Function2<? super Boolean, ? super String, Unit> block) {
                if (mBlocker.block()) {
                    ToastHelper.showShort("点击过快");
                    return;
                }
                if (SingleTopicTeacherCorrectActivityV4.this.presenter == null) {
                    return;
                }
                // Question types the presenter does not support for boards get a toast and no
                // request.
                if (!presenter.isSupportShowBoards()) {
                    ToastHelper.showLong("该场景下此类题型不支持优展功能");
                    return;
                }
                if (isShowExcellent) {
                    getHandler().postDelayed(getRunnable(studentId, topicBranchNo, !isShowExcellent, null, block), 50);
                } else {
                    ExcellentPopup excellentPopup = new ExcellentPopup(SingleTopicTeacherCorrectActivityV4.this);
                    excellentPopup.setBlock(new Function2<Integer, String, Unit>() {
                        @Override
                        public Unit invoke(Integer topicType, String boardName) {
                            getHandler().postDelayed(getRunnable(studentId, topicBranchNo, !isShowExcellent, boardName, block), 50);
                            return null;
                        }
                    });
                    excellentPopup.show(view);
                }
            }
        });
    }

    /**
     * Maps a question id to the kind of correction made on this screen. setCorrectBeans fills it
     * and sendCorrectEvent posts it in onStop.
     */
    private Map<String, CorrectTopicBean> correctBeanMap = new HashMap<>();

    /**
     * Posts nothing when the map is empty. The map is not cleared here, so each later onStop posts
     * all entries gathered so far.
     */
    private void sendCorrectEvent() {
        if (correctBeanMap == null || correctBeanMap.isEmpty()) {
            return;
        }
        EventBus.getDefault().post(new CorrectChangeEvent(correctBeanMap));
    }

    /**
     * Merges kinds per question. The first change stores its own kind. Proof followed by
     * handwriting, or handwriting followed by proof, becomes CORRECT_BOTH. A repeat of the same
     * kind keeps it, and any other stored kind becomes CORRECT_BOTH. Example: a proof change on
     * q1, then a handwriting change on q1, leaves q1 as CORRECT_BOTH.
     */
    private void setCorrectBeans(String questionId, CorrectTopicTypeEnum correctTopicTypeEnum) {
        if (correctBeanMap == null) {
            correctBeanMap = new HashMap<>();
        }
        CorrectTopicBean topicBean = correctBeanMap.get(questionId);
        if (topicBean == null) {
            CorrectTopicBean bean = new CorrectTopicBean(questionId, correctTopicTypeEnum);
            correctBeanMap.put(questionId, bean);
        } else {
            topicBean.setTopicId(questionId);
            switch (topicBean.getCorrectTypeEnum()) {
                case CORRECT_PROOF://当前是校对，改变的为笔迹批改。则多标记为：两者都改
                    if (correctTopicTypeEnum == CorrectTopicTypeEnum.CORRECT_HANDWRITING) {
                        topicBean.setCorrectTypeEnum(CorrectTopicTypeEnum.CORRECT_BOTH);
                    }
                    break;
                case CORRECT_HANDWRITING://当前是笔迹批改，改变的类型为校对，则多标记为：两者都改
                    if (correctTopicTypeEnum == CorrectTopicTypeEnum.CORRECT_PROOF) {
                        topicBean.setCorrectTypeEnum(CorrectTopicTypeEnum.CORRECT_BOTH);
                    }
                    break;
                default://含有其他的则直接是两者都改
                    topicBean.setCorrectTypeEnum(CorrectTopicTypeEnum.CORRECT_BOTH);
                    break;
            }
            correctBeanMap.put(questionId, topicBean);
        }
    }

    private ClickExcellentRunnable mExcellentRunnable = null;

    /**
     * Removes any pending runnable first, so at most one show or cancel request waits on the
     * handler. A quick second request replaces the first before its 50 ms delay runs out.
     */
    private ClickExcellentRunnable getRunnable(
            long studentId, int topicBranchNo, boolean isShowExcellent, String boardName, Function2<? super Boolean, ? super String, Unit> block) {
        removeRunnable();
        ClickExcellentRunnable runnable = new ClickExcellentRunnable(studentId, topicBranchNo, isShowExcellent, boardName, block);
        mExcellentRunnable = runnable;
        return mExcellentRunnable;
    }

    private void removeRunnable() {
        if (mExcellentRunnable != null) {
            getHandler().removeCallbacks(mExcellentRunnable);
            mExcellentRunnable = null;
        }
    }

    /**
     * Snapshot of one show or cancel request. isExcellent is the target state, true meaning show
     * on the board, and showBoardName is null when cancelling.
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
            // Clears mExcellentRunnable after running, so a later getRunnable does not try to
            // remove a runnable that has already run.
            removeRunnable();
        }
    }

    private static final String TAG = SingleTopicTeacherCorrectActivityV4.class.getSimpleName();

    @Override
    public void onClickMoreMenu(final String topicId, int menuId) {
        switch (menuId) {
            case 1: // 收藏到
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] error) {
                        requestFailed(error);
                    }
                });
                break;
            case 2: // 加入常做
                // Adding to frequent items needs the catalog id from the question info, so it does
                // nothing until the info has loaded.
                if (presenter.getInfo() == null) {
                    return;
                }
                presenter.addTopicCollects(presenter.getInfo().getCatalogId(), topicId);
                break;
            case 3: // 题目纠错
                CommonUtil.showSendError(topicId, this);
                break;
            case 6: // 保存截图到相册
                TopicSaveToAlbumManager manager = new TopicSaveToAlbumManager(this);
                manager.showSaveToAlbumDialog(topicId);
                break;
            case 7: // 增加演示区域
                handleArea(true);
                break;
            case 8: {//取消演示区域
                handleArea(false);
                break;
            }
            case 9: {//更改答案
                showChangeChoiceAnswerDialog(topicId);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns without a dialog when the resource bean, question info or answer list is missing. A
     * locally saved record for this work and topic is preferred over the server answers. The
     * option count comes from the first answer, and the chosen options are sent with the
     * question's total score.
     */
    private void showChangeChoiceAnswerDialog(String topicId) {
        ResourceBean bean = presenter.getResourceBean();
        if (bean == null) {
            return;
        }
        QuestionPoolContentInfo contentInfo = bean.getmQuestionInfo();
        if (contentInfo == null) {
            return;
        }
        Long totalScore = contentInfo.getTotalScores();
        ArrayList<QuestionAnswer> answers = bean.getmQuestionAnswers();
        // greenDAO unique returns null when no record matches this work id and topic id.
        ChoiceAnswerRecordBean recordBean = (ChoiceAnswerRecordBean) (DBUtil.getChoiceAnswerFunction().queryBuilder().where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()), ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId))).unique();
        if (Utils.isListEmpty(answers)) {
            return;
        }
        List<String> answerList = new ArrayList<>();
        if (recordBean != null) {
            // The record keeps answers as one comma-separated string, so "A,C" becomes the list A,
            // C.
            Collections.addAll(answerList, TextUtils.split(recordBean.getAnswers(), ","));
        } else {
            for (QuestionAnswer answer : answers) {
                answerList.add(answer.getAnswerContent());
            }
        }
        ChoiceAnswerChangeDialog.newInstance(topicId, answers.get(0).getOptionNum(), answerList).setCallBack(optionNums -> {
            if (presenter != null) {
                presenter.requestChangeChoiceAnswer(topicId, totalScore, optionNums);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 添加或删除演示区域
     *
     * @param add 是否添加
     */
    private void handleArea(boolean add) {
        // Adds or removes a stem handwriting area on the portrait question view only.
        if (add) {
            qtTopic.getQTView().addStemAreaHandwriting();
        } else {
            qtTopic.getQTView().subtractStemAreaHandwriting();
        }
    }

    @Override
    public void onDrawTypeChange(int index, DrawType type, Boolean sign, float... param) {
        if (param.length > 0) {
            QTHWHelper.getHWConfig().setPenColor((int) param[0]);
            QTHWHelper.getHWConfig().setGeometryPaintColor((int) param[0]);
        }
        if (param.length > 1) {
            QTHWHelper.getHWConfig().setPaintSizeThreshold(param[1]);
        }
        QTHWHelper.getHWConfig().setDrawType(type);
        QTHWHelper.resetHWConfig(flTopic);
        QTHWHelper.resetHWConfig(flAnswer);
        if (qtTopic != null && 2 == param.length) {
            qtTopic.getQTView().setPenColor((int) param[0]);
            qtTopic.getQTView().setPaintSizeThreshold(param[1]);
            qtTopic.getQTView().setGeometryPaintColor((int) param[0]);
        }

    }

    @Override
    public void onCopy() {
        if (ConstConfigHelper.getBooleanValue("is_show_copy_pastestroke")) {
            copyAndPasteStroke();
        } else {
            CommonUtil.showCopyHandwritingDialog(this, 0, new BaseCustomDialog.DialogCommonListener() {
                @Override
                public void onClickConfirm(boolean check) {
                    super.onClickConfirm(check);
                    ConstConfigHelper.putValue("is_show_copy_pastestroke", check);
                    copyAndPasteStroke();
                }
            });
        }
    }

    private BaseCustomDialog correctShowBoardsDialog;

    /**
     * When showing rather than cancelling, and the notice has not been turned off, the notice
     * dialog is opened. The request still proceeds at once without waiting for the dialog, and the
     * dialog's checkbox value is passed to CorrectShowBoardsDialog.save.
     */
    private void showBoardsDialog(long studentId, int topicBranchNo, boolean isShowExcellent, String showBoardName, Function2<? super Boolean, ? super String, Unit> block) {
        if (isShowExcellent && CorrectShowBoardsDialog.isShowDialog()) {
            correctShowBoardsDialog = CorrectShowBoardsDialog.newInstance(this)
                    .setTitleNameId(R.string.dialog_show_student_answer_title)
                    .setPostiveTextId(R.string.got_it)
                    .setPositiveButtonTextColor(R.color.green_light)
                    .setDialogCommonListener(new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm(boolean check) {
                            CorrectShowBoardsDialog.save(check);
                            correctShowBoardsDialog.dismiss();
                        }
                    })
                    .showDialog();
            showBoards(studentId, topicBranchNo, isShowExcellent, showBoardName, block);
        } else {
            showBoards(studentId, topicBranchNo, isShowExcellent, showBoardName, block);
        }
    }

    /**
     * Show requests save the board entry and cancel requests delete it. The presenter reports the
     * outcome through the block passed in by the question view.
     */
    private void showBoards(long studentId, int topicBranchNo, boolean isShowExcellent, String showBoardName, Function2<? super Boolean, ? super String, Unit> block) {
        if (presenter != null) {
            if (isShowExcellent) {
                //进行上屏操作
                presenter.saveShowBoards(studentId, topicBranchNo, showBoardName, block);
            } else {
                //进行取消上屏操作
                presenter.delShowBoards(studentId, topicBranchNo, showBoardName, block);
            }
        }
    }

    /**
     * 刷新是否显示讲解题目图标显示
     *
     * @param event 删除讲解题目图标显示的Event事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        // Merges the event's added or removed question ids into the stored lecture ids for this
        // work, saves the list, and asks the presenter to check the video button again. Without an
        // event or a lecture bean, the stored list is saved unchanged.
        if (presenter != null) {
            List<String> idList = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
            if (event != null && event.getLectureBean() != null) {
                if (event.isDelete()) {
                    if (!Utils.isListEmpty(idList) && !Utils.isListEmpty(event.getQuestionIds())) {
                        idList.removeAll(event.getQuestionIds());
                    }
                } else {
                    if (!Utils.isListEmpty(event.getQuestionIds())) {
                        idList.addAll(event.getQuestionIds());
                    }
                }
            }
            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), idList);
            presenter.checkLecturePlay();
        }
    }

    /**
     * 手写学生名单
     *
     * @param event 手写学生名单事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNameListEvent(RefreshStuNameEvent event) {
        // Only type 2 events update this screen's name list, and the total is computed from the
        // event's own list.
        if (event.getType() == 2) {
            if (singleTopicUtils == null || tvTotalNameList == null) {
                return;
            }
            List<QTStuInfo> lists = event.getStuInfo();
            stuNameListAdapter.setData(lists);
            tvTotalNameList.setText(singleTopicUtils.getStuNumStr(lists));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        // Progress started by an upload cannot be cancelled by the user. A null event shows empty
        // text.
        ProgressLoadingViewHelper helper = getProgressLoadingView();
        if (helper != null) {
            helper.setCancelable(false);
        }
        showProgress(event != null ? event.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveBoardTopicEvent(SaveBoardTopicEvent event) {
        if (presenter != null) {
            if (event == null) {
                return;
            }
            presenter.resetShowBoardBeansMap(event.getMap());
            setTotalExhibition(presenter.isShowTopicBoard());
            if (qtTopic != null) {
                qtTopic.onSingleQuestionUpdateData(event.getStudentId(), event.isExhibition(), event.getShowBoardName());
            }
        }
    }

    /**
     * 切换题目
     *
     * @param e 替换题目事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent e) {
        // Reloads only when the replaced topic belongs to this work.
        if (presenter != null && e.isSameWork(presenter.getWorkId())) {
            presenter.initData();
        }
    }

    @Override
    protected void onStop() {
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "onStop()");
        sendCorrectEvent();
        AccessoryPlayer.hidePlayer();
        removeRunnable();
        super.onStop();
    }

    private ShowBoardPopup boardPopup;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE is used by both the per-student correction screen and the auto-correct
        // list. A returned change is OR-ed into the local flag, which is kept for this screen's
        // result. When a scene exists it is refreshed with the current statistics; otherwise the
        // whole question set is reloaded.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    boolean change = data.getBooleanExtra("data_change", false);
                    isDataChange = isDataChange || change;
                }
                if (isDataChange) {
                    CorrectSingleQuestionScene questionScene = qtTopic.getQTScene();
                    if (questionScene != null) {
                        questionScene.notifyChanged(presenter.getStatics());
                    } else if (presenter != null) { // 重新加载题目集合
                        presenter.initData();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE1) {
            // The board screen returns keyUnveil. A missing extra defaults to the current value,
            // so the presenter is updated only on a real difference.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int change = data.getIntExtra("keyUnveil", presenter.getUnveil());
                    int unveil = presenter.getUnveil();
                    if (change != unveil) {
                        presenter.setUnveil(change);
                    }
                }
            }
        }
    }

    /**
     * Becomes true on proofread changes or a changed result from a child screen. It is returned as
     * data_change on close and makes the list button reload error rates.
     */
    private boolean isDataChange = false;

    /**
     * Null means the star was not toggled on this screen, and onCloseActivity then leaves out the
     * star_change extra.
     */
    private Boolean isStarChange = null;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // showIsStar sets the state without this listener, so only a toggle on this screen is
        // recorded and sent through updateStarInfo.
        isStarChange = isChecked;
        presenter.updateStarInfo(isChecked);
    }

    @Override
    public void showIsStar(boolean isStar) {
        ivStar.setOnCheckedChangeListener(null);
        ivStar.setChecked(isStar);
        ivStar.setOnCheckedChangeListener(this);
    }


    @Override
    public void showPageNum(String pageNum) {
        tvPageNum.setText(pageNum);
    }

    /**
     * Loaded per work in initView and used in bindData to hide or show the reference answer.
     */
    private boolean isHideAnswer = false;

    /**
     * Called with whether the question has handwriting scoring. With it, and with a recognition
     * editor, the mode comes from the stored preference or a default: 2 if AI is open and
     * supported, else 0. Mode 2 drops to 1 when the AI option is hidden, and the switch and
     * landscape tool are shown. Otherwise the switch is disabled and the tool hidden. Unlike
     * setState, nothing is written to preferences.
     */
    @Override
    public void isExistWriteScore(boolean writeProof) {
        if (writeProof && RecognitionUtils.getRecognitionEditor() != null) {
            if (presenter != null && !TextUtils.isEmpty(presenter.getWorkId())) {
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
                    //判断对错
                    tvText.setText("判对错");
                    ivChangeHandLand.setImageResource(R.mipmap.ic_judge_black);
                } else if (switchType == 1) {
                    //手动打分
                    tvText.setText("手动打分");
                    ivChangeHandLand.setImageResource(R.mipmap.ic_correct_black);
                } else if (switchType == 2) {
                    //AI打分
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
            viewAiSwitch.setEnabled(false);
            viewAiSwitch.setVisibility(View.VISIBLE);
            llChangeHandLand.setVisibility(View.GONE);
        }

        // 重新设置状态值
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
                qtTopic.getQTView().switchScoreStyle(switchType != 0);
            }
            singleTopicUtils.switchScoreStyle(switchType != 0);
        }
    }

    @Override
    public void changeLocalAnswerInfo(String questionId, List<String> answers) {
        presenter.initData();
    }

    @Override
    public void showChangeAnswerText(boolean visible) {
        tvChangeAnswerTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRelativeRate(Double per) {
        // per is a fraction. It is reduced to two decimals by NumberUtil, multiplied by 100 and
        // rounded. Example: 0.12 shows 12% in green with an up arrow, and -0.05 shows -5% in
        // orange with a down arrow. The tag holds the integer, or null, for the click tip.
        Integer v = null;
        if (per == null) {
            tvRelativeRate.setVisibility(View.GONE);
        } else {
            //优展得分率
            v = (int) Math.round(NumberUtil.get2PointDouble(per) * 100.0);
            if (per < 0) {
                tvRelativeRate.setTextColor(ContextCompat.getColor(this.tvRelativeRate.getContext(), R.color.color_F98D45));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.tvRelativeRate.getContext(), R.mipmap.down), null, null, null);
            } else {
                tvRelativeRate.setTextColor(ContextCompat.getColor(this.tvRelativeRate.getContext(), R.color.color_73CEAF));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.tvRelativeRate.getContext(), R.mipmap.up), null, null, null);
            }
            tvRelativeRate.setVisibility(View.VISIBLE);
            tvRelativeRate.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%d%%", v));
        }
        tvRelativeRate.setTag(v);
    }

    /**
     * Orientation in which the current loading overlay was attached. 0 means none yet.
     */
    private int portraitState = 0;// 1: portrait, 2: landscape
    private ProgressLoadingViewHelper stuDataLoadingViewHelper;

    /**
     * Attaches a loading overlay to flAnswer in landscape, or to qtTopic's progress root in
     * portrait. A change of orientation since the last call drops the old overlay so a new one is
     * attached to the right container. An overlay that already exists for the current orientation
     * keeps its old text. In portrait without a root view nothing is shown.
     */
    @Override
    public void showStuDataProgress(String text) {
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
                if (stuDataLoadingViewHelper == null) {
                    stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(flAnswer);
                    stuDataLoadingViewHelper.setFillScreen(true);
                    stuDataLoadingViewHelper.setProgressText(text);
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
                if (stuDataLoadingViewHelper == null) {
                    final ViewGroup rootView = qtTopic.getStuDataProgressRootView();
                    if (rootView == null) {
                        return;
                    }
                    stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(rootView);
                    stuDataLoadingViewHelper.setFillScreen(true);
                    stuDataLoadingViewHelper.setProgressText(text);
                    stuDataLoadingViewHelper.show();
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
     * Uses the same container choice as showStuDataProgress. The overlay is created if missing,
     * and then the text and progress are set. -1 is passed through unchanged as the third
     * argument.
     */
    @Override
    public void updateStuDataProgress(int progress, String text) {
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
                stuDataLoadingViewHelper.setProgressText(text);
                stuDataLoadingViewHelper.show();
                stuDataLoadingViewHelper.setProgressText(text, progress, -1);
            } else if (stuDataLoadingViewHelper != null) {
                stuDataLoadingViewHelper.setProgressText(text, progress, -1);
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
                final ViewGroup rootView = qtTopic.getStuDataProgressRootView();
                if (rootView == null) {
                    return;
                }
                stuDataLoadingViewHelper = ProgressLoadingViewHelper.attachToView(rootView);
                stuDataLoadingViewHelper.setFillScreen(true);
                stuDataLoadingViewHelper.setProgressText(text);
                stuDataLoadingViewHelper.show();
                stuDataLoadingViewHelper.setProgressText(text, progress, -1);
            } else if (stuDataLoadingViewHelper != null) {
                stuDataLoadingViewHelper.setProgressText(text, progress, -1);
            }
        }
    }

    private void saveQuestionScrollLayoutHeight() {
        if (qtTopic != null) {
            qtTopic.saveQuestionScrollLayoutHeight();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "onResume()");
        initThickness();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "onPause()");
        saveQuestionScrollLayoutHeight();
        presenter.saveUnveil();
    }

    @Override
    protected void onDestroy() {
        LogManager.Companion.getInstance().write(presenter.getWorkId(), "onDestroy()");
        super.onDestroy();
        if (qtTopic != null) {
            qtTopic.getQTView().release();
        }
        if (paintsView != null) {
            paintsView.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(flRight)) {
            drawerLayout.closeDrawers();
            return;
        }
        onCloseActivity();
    }

    /**
     * Returns data_change always, and star_change only if the star was toggled, both with
     * RESULT_OK.
     */
    public void onCloseActivity() {
        Intent intent = new Intent();
        intent.putExtra("data_change", isDataChange);
        if (isStarChange != null) {
            intent.putExtra("star_change", isStarChange);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        paintsView.hidePop();
        final boolean isChangedPortrait = isPortrait && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        final boolean isChangedLandscape = !isPortrait && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isChangedPortrait || isChangedLandscape) {
            return;
        }
        saveQuestionScrollLayoutHeight();
        configurationChanged(newConfig, true);
        initOrientation(newConfig);
        if (selectQuestionPopupWindow != null && selectQuestionPopupWindow.isShowing()) {
            selectQuestionPopupWindow.dismiss();
        }
        qtTopic.setQuestionScrollLayoutHeight();
    }

    /**
     * Updated by initOrientation. onConfigurationChanged compares the new orientation against it.
     */
    boolean isPortrait = false;

    /**
     * For system types 1, 2 and 10 the question stays in qtTopic in both orientations. Landscape
     * only moves the pen toolbar into correctWidget and swaps the header for the back icon, and
     * the drawer handle is hidden in both.
     */
    public void configurationChangeByOther(Configuration configuration) {
        flOpen.setVisibility(View.GONE);
        drawerLayout.closeDrawer(flRight);
        flTopic.setVisibility(View.GONE);
        qtTopic.setVisibility(View.VISIBLE);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
     * Landscape moves qtTopic's parts into the landscape containers, restyles them and fills the
     * name list and drawer. Portrait puts everything back through recoveryView and closes the
     * drawer.
     */
    public void configurationChangeByHand(Configuration configuration, boolean isInit) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            correctWidget.addPaints(paintsView);
            icLandBack.setVisibility(View.VISIBLE);
            llHeader.setVisibility(View.GONE);
            correctWidget.setVisibility(View.VISIBLE);
            flTopic.setVisibility(View.VISIBLE);
            qtTopic.setVisibility(View.GONE);
            flOpen.setVisibility(View.VISIBLE);
            // qtTopic's state is saved before its views are detached, so it is kept until
            // recoveryView returns them.
            singleTopicUtils.saveStatus(qtTopic);
            singleTopicUtils.removeByQtTopic();
            // The moved stem gets a bridge to the landscape scene. change also selects and scrolls
            // to the same index in the drawer list and opens the drawer while in landscape.
            if (singleTopicUtils.getStemView() != null) {
                ((QTStemView) singleTopicUtils.getStemView()).bindSceneBridge(new ISceneBridgeListener() {
                    @Override
                    public void bindStem(IStemView view) {
                        CorrectSingleQuestionScene questionScene = singleTopicUtils.getSingleQuestionScene();
                        if (questionScene != null) {
                            questionScene.bindStem(view);
                        }
                    }

                    @Override
                    public void change(int type, int index) {
                        CorrectSingleQuestionScene questionScene = singleTopicUtils.getSingleQuestionScene();
                        if (questionScene != null) {
                            questionScene.change(type, index);
                        }
                        if (questionNumAdapter != null) {
                            questionNumAdapter.setSelectIndex(index);
                        }
                        if (rvNum != null) {
                            RecyclerView.LayoutManager lm = rvNum.getLayoutManager();
                            if (lm != null) {
                                lm.scrollToPosition(index);
                            }
                        }
                        Configuration configuration = getResources().getConfiguration();
                        if (!drawerLayout.isDrawerOpen(flRight) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            drawerLayout.openDrawer(flRight);
                        }
                    }

                    @Override
                    public void onStemProofreadImgClick(byte mode, QTResultEntity result) {
                        CorrectSingleQuestionScene questionScene = singleTopicUtils.getSingleQuestionScene();
                        if (questionScene != null) {
                            questionScene.onStemProofreadImgClick(mode, result);
                        }
                    }
                });
                // The stem keeps the layout params saved by singleTopicUtils. adaptationUtil then
                // resets the side margins of the container's children.
                flTopic.addView(singleTopicUtils.getStemView(), singleTopicUtils.getStemLayoutParams());
                adaptationUtil(flTopic);
            }
            if (singleTopicUtils.getAnswerView() != null) {
                flAnswer.addView(singleTopicUtils.getAnswerView());
                adaptationUtil(flAnswerTotal);
            }
            ScaleUtils.scaleTopic(configuration, flTopic);
            // The four correction buttons are restyled for landscape and stacked in llBtn, and
            // missing ones are skipped. All share one LayoutParams object: 48 dp high, a 24 dp top
            // margin and end gravity. bindData empties llBtn before each question.
            List<Button> views = new ArrayList<>();
            views.add(singleTopicUtils.getUnCorrectBtn());
            views.add(singleTopicUtils.getRightBtn());
            views.add(singleTopicUtils.getWrongBtn());
            views.add(singleTopicUtils.getBlankBtn());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.dp_48));
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_24);
            params.gravity = GravityCompat.END;
            float tvWidth = getResources().getDimension(R.dimen.sp_18);
            for (final Button view : views) {
                if (view == null) {
                    continue;
                }
                view.setTextColor(ContextCompat.getColorStateList(this, R.color.land_text_correct_selector));
                view.setBackground(ContextCompat.getDrawable(this, R.drawable.select_land_btn_bg));
                view.setMinWidth(getResources().getDimensionPixelSize(R.dimen.dp_80));
                view.setLayoutParams(params);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvWidth);
                llBtn.addView(view);
            }

            ImageView imageView = singleTopicUtils.getmHwStuInfoListClickIv();
            // The landscape name-list entry copies the moved button's visibility and selected
            // state, so the list opens in landscape only if it was already selected.
            if (imageView != null) {//手写批改学生名单
                imageView.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_name_list));
                llNameListLand.addView(imageView);
                if (imageView.getVisibility() == View.VISIBLE) {
                    llNameListLand.setVisibility(View.VISIBLE);
                } else {
                    llNameListLand.setVisibility(View.GONE);
                }
                boolean nameListIsSelect = imageView.isSelected();
                llNameListLand.setSelected(nameListIsSelect);
                if (nameListIsSelect) {
                    llNameList.setVisibility(View.VISIBLE);
                } else {
                    llNameList.setVisibility(View.GONE);
                }
                stuNameListAdapter.setData(singleTopicUtils.getCurCorrectTypeQTStuInfoList());
                tvTotalNameList.setText(singleTopicUtils.getStuNumStr());

                // 打开抽屉
                if (isInit) {
                    // On an orientation switch the drawer opens after 150 ms, unless the lecture
                    // dialog was opened in landscape. On a rebind the drawer is left as it is and
                    // only the handle margin follows it: the list width when open, 0 when closed.
                    drawerLayout.postDelayed(() -> {
                        if (isClickLandLecture) { // 点击讲解查看不打开抽屉
                            return;
                        }
                        drawerLayout.openDrawer(flRight);
                    }, 150);
                } else {
                    if (drawerLayout.isDrawerOpen(flRight)) {
                        ivOpenDrawer.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) flOpen.getLayoutParams();
                        params1.rightMargin = getFlOpenMargin(nameListIsSelect);
                    } else {
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) flOpen.getLayoutParams();
                        params1.rightMargin = 0;
                    }
                }
            }
            // The number adapter is given the new scene so that selecting a number can drive it.
            questionNumAdapter.setQtScene(singleTopicUtils.getSingleQuestionScene());
        } else {
            // Portrait returns the pen toolbar and the moved views, shows the header and hides the
            // handle.
            icLandBack.setVisibility(View.GONE);
            correctWidget.restorePaints(flPaintsView);
            correctWidget.setVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);
            qtTopic.setVisibility(View.VISIBLE);
            flTopic.setVisibility(View.GONE);
            ScaleUtils.scaleTopic(configuration, flTopic);
            singleTopicUtils.recoveryView();
            flOpen.setVisibility(View.GONE);
            drawerLayout.closeDrawer(flRight);
        }
    }


    /**
     * correctWidget limits are refreshed and qtTopic gets the xhWidth width again before the title
     * is adjusted. No presenter, or system type 0, stops there. Types 1, 2 and 10 keep the
     * question in qtTopic, every other type moves it, and qtTopic is then scaled.
     */
    public void configurationChanged(Configuration newConfig, boolean isInit) {
        correctWidget.updateMaxParams();
        //设置配置好宽高
        qtTopic.setLayoutParams(new LinearLayout.LayoutParams(
                XhTchApplication.getXhApplication().xhWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // 配置切换时调整题目标题
        configurationChangeTitle(newConfig);
        if (presenter == null || presenter.getQuestionSystemType() == 0) {
            return;
        }
        if (presenter.getQuestionSystemType() == 1 ||
                presenter.getQuestionSystemType() == 2 ||
                presenter.getQuestionSystemType() == 10) {
            configurationChangeByOther(newConfig);
        } else {
            configurationChangeByHand(newConfig, isInit);
        }
        ScaleUtils.scaleTopic(newConfig, qtTopic);
    }

    /**
     * Pivot 0,0 keeps the title anchored at its top-left corner. Landscape scale is the screen
     * width over xhWidth, or 1 when xhWidth is 0. Example: 1920 over 1280 gives 1.5. Scaling does
     * not change layout size, so the title frame is given the scaled height explicitly.
     */
    private void configurationChangeTitle(Configuration configuration) {
        llQuestionTitle.setPivotX(0);
        llQuestionTitle.setPivotY(0);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final float scale = XHScreenUtil.getScreenWidth() * 1.0f / (XhTchApplication.getXhApplication().xhWidth == 0 ? XHScreenUtil.getScreenWidth() : XhTchApplication.getXhApplication().xhWidth) * 1.0f;
            llQuestionTitle.setScaleX(scale);
            llQuestionTitle.setScaleY(scale);
            int height = (int) (llQuestionTitle.getLayoutParams().height * scale);
            flQuestionTitle.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height));
        } else {
            llQuestionTitle.setScaleX(1);
            llQuestionTitle.setScaleY(1);
            flQuestionTitle.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * changeStatus receives the new portrait flag after isPortrait is updated.
     */
    private void initOrientation(Configuration configuration) {
        isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        changeStatus(isPortrait);
    }

    /**
     * Sets each direct child's left and right margins to the extra space reported by
     * TextViewAdaptationUtil, or to 0 when it does not apply, and keeps the top and bottom
     * margins. Each child must use MarginLayoutParams or the cast fails.
     */
    private void adaptationUtil(ViewGroup viewGroup) {
        int startPadding = 0;
        int endPadding = 0;
        if (TextViewAdaptationUtil.isNoteCreatedNewVersion()) {
            startPadding = TextViewAdaptationUtil.getRedundantSpaceLeft();
            endPadding = TextViewAdaptationUtil.getRedundantSpaceRight();
        }
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = viewGroup.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(startPadding, params.topMargin, endPadding, params.bottomMargin);
            view.setLayoutParams(params);
        }
    }

    /**
     * The handle's right margin clears the question width plus the side panel: xhWidth plus dp_188
     * with the name list showing, or plus dp_98 without it.
     */
    private int getFlOpenMargin(boolean isShowNameList) {
        if (isShowNameList) {
            return (int) (XhTchApplication.getXhApplication().xhWidth + getResources().getDimension(R.dimen.dp_188));
        }
        return (int) (XhTchApplication.getXhApplication().xhWidth + getResources().getDimension(R.dimen.dp_98));
    }

    /**
     * Time of the last unpaired press of key 718, in milliseconds, or 0 after a pair.
     */
    private long time = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 718 键双击切换到下一个画笔按钮
        if (paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A first press records its time and is consumed. A second press within 500 ms moves
            // to the next pen button and resets the time to 0. Example: presses at 1000 and 1300
            // ms switch the pen. A third press at 1900 ms counts as a new first press, since the
            // stored time is 0.
            long thisTime = System.currentTimeMillis();
            if (thisTime - time > 500) {
                time = thisTime;
                return true;
            }
            time = 0;
            paintsView.toNextButton();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setExhibitionImg(boolean isExhibition) {

    }

    @Override
    public void toKeTang(String pupilInfo) {

    }

    @Override
    public void setPoolText() {

    }

    @Override
    public void toKeTangFalse() {

    }

    @Override
    public void showToKeTang(boolean isShow) {

    }

    @Override
    public void hideFilter() {

    }

    @Override
    public void showPop(List<ClassParams> list) {

    }
}
