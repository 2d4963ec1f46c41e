/*
 * A screen that lists every question of one work vertically so the teacher can mark them all at
 * once. It can switch between the tvCorrect and tvNoCorrect filters and draw over the list with
 * one shared pen layer. AllCorrectPresenter is built from the launching Intent and loads the data,
 * then calls back through the view methods such as setListData, setCorrectCount and selectCorrect.
 * Item events from AllCorrectAdapter reach the listeners wired in setAdapterListener, which turn
 * them into routes, dialogs or presenter calls. isCorrect and mCurrentTopicId are shared state
 * read by several of those paths. onSaveData flushes pending strokes before filter switches,
 * submit, full-screen jumps, the change-answer dialog and onPause.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.ChangeChoiceAnswerEvent;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ReplaceTopicEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.landscape.bean.LandscapeParamsEntity;
import com.xh.acldtch.module.lecture.LectureRecordHelper;
import com.xh.acldtch.module.work.adapter.AllCorrectAdapter;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.dialogs.HasNoJudgedTipDialog;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.presenter.impl.AllCorrectPresenter;
import com.xh.acldtch.module.work.ui.IAllCorrectView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.MpView;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.module.work.widget.dialogs.CopyTopicV1Dialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCorrectActivity extends BaseActivity<IAllCorrectView, AllCorrectPresenter> implements IAllCorrectView, PaintsView.OnDrawTypeChangeListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback {
    /**
     * Extra keys for starting this screen. The string stored under SKIP_QUESTION_ID is not the
     * same text as the constant's name, so callers should pass the constant itself.
     */
    public static final String KEY_WORK_ID = "KEY_WORK_ID";
    public static final String KEY_HAS_APPLICANT_TEACHER = "KEY_HAS_APPLICANT_TEACHER";
    public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
    public static final String SKIP_QUESTION_ID = "KEY_SKIP_SCROLL_TO_QUESTION";
    private static final String TAG = AllCorrectActivity.class.getSimpleName();
    /**
     * Used both as the request code when opening the single-student screen and as the filter in
     * onActivityResult, where an OK result reloads all data.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.tv_topic_count)
    TextView tvTopicCount;
    @BindView(R.id.tv_work_name)
    TextView tvWorkName;
    @BindView(R.id.tv_mp)
    TextView tvMp;
    @BindView(R.id.view_shaow)
    View viewShaow;
    @BindView(R.id.mp_view)
    MpView mpView;
    @BindView(R.id.paintsview)
    PaintsView paintsView;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.view_content)
    LinearLayout contentLayout;
    @BindView(R.id.iv_index)
    ImageView questionIndex;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_correct_count)
    TextView tvCorrectCount;
    @BindView(R.id.tv_no_correct)
    TextView tvNoCorrect;
    @BindView(R.id.tv_no_correct_count)
    TextView tvNoCorrectCount;

    /**
     * Created in initListAdapter and set to null by onCloseActivity(true) and onDestroy, which is
     * why most callers check it for null first.
     */
    private AllCorrectAdapter adapter;
    /**
     * Catalog id of the item whose menu was opened last; the collect action (menu type 2) reads
     * it.
     */
    private String mCatalogId = "";
    /**
     * Question that the last item action started from. refreshListAdapter uses it to refresh just
     * that item and then clears it back to null.
     */
    private String mCurrentTopicId = null;

    private LectureRecordHelper mLectureRecordHelper = null;
    /**
     * Kept so that a still-visible dialog can be dismissed before a new one replaces it.
     */
    private BaseDialog noJudgedTipDialog;

    //true 选中 tvCorrect，false 选中 tvNoCorrect
    private boolean isCorrect = false;
    /**
     * Built on first use in showPopMenu and reused afterwards, with its topic id and callback
     * reset on each show.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main thread; it delays the ALL_CORRECT_CHANGE refresh.
     */
    private Handler mainLooper = new Handler();
    /**
     * Time of the last unpaired 718 key-down, or 0 right after a double press; dispatchKeyEvent
     * compares against it.
     */
    private long time = 0;

    @Override
    public AllCorrectPresenter initPresenter() {
        return initAllCorrectPresenter();
    }

    public AllCorrectPresenter initAllCorrectPresenter() {
        return new AllCorrectPresenter(this, getIntent());
    }

    @Override
    public void initView() {
        // The application scale is cleared and the density recomputed before the list and mpView
        // get their fixed width from the application's xhWidth.
        super.initView();
        XhTchApplication.getXhApplication().clearRate();
        DensityUtil.onApplicationConfigChange(XhTchApplication.getXhApplication());
        rvContent.setLayoutParams(new FrameLayout.LayoutParams(XhTchApplication.getXhApplication().xhWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        mpView.setLayoutParams(new LinearLayout.LayoutParams(XhTchApplication.getXhApplication().xhWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLectureRecordHelper = new LectureRecordHelper(this);
        // Pen color and thickness come from the "pen_params" preferences, with the red color
        // resource and the dp2_5 dimension as defaults; onResume applies the same values again.
        paintsView.setParams(SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424)), SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
        // The pen layer writes into mpView's handwriting view, and this activity hears draw-type
        // changes so it can forward them to the adapter.
        paintsView.setHandWritingView(mpView.getWritingView());
        paintsView.addOnDrawTypeChangeListener(this);
        RecyclerViewUtils.configVertical(rvContent);
        setFillScreen(true);
        // The adapter is created before initData so that setListData normally finds it ready;
        // setListData still builds it if it is missing.
        if (presenter != null) {
            initListAdapter();
            presenter.initData();
        }
    }

    private void initListAdapter() {
        if (presenter != null) {
            // Listeners are attached before the adapter is set on the RecyclerView, so the first
            // bound items already have their callbacks.
            adapter = new AllCorrectAdapter(presenter.getWorkId(), rvContent);
            setAdapterListener();
            rvContent.setAdapter(adapter);
        }
    }

    private void setAdapterListener() {
        if (adapter != null) {
            adapter.setGeometryViewListener(paintsView);
            // Opens single-question marking for the tapped topic. presenter.isCorrect() returns a
            // Boolean, and while it is null the tap is dropped without changing mCurrentTopicId.
            adapter.setOnItemClickListener((itemview, topicId, position) -> {
                //全屏/全部批改的点击监听 防快速点击
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                Boolean correct = presenter.isCorrect();
                if (correct == null) {
                    return;
                }
                mCurrentTopicId = topicId;
                RouteManager.toSingleTopicCorrect(itemview.getContext(), presenter.getWorkId(), correct, topicId, position, presenter.isExam(), presenter.getWorkVersion(), false);
            });
            // Shows the attachment play dialog and records the topic so the lecture refresh later
            // targets this item.
            adapter.setOnPlayVideoListener((position, topicId, accessoryBeans) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                mCurrentTopicId = topicId;
                CommonUtil.showPlayDialog(this, accessoryBeans, false, true, presenter.getWorkId());
            });
            //录屏回调
            adapter.setOnRecordListener((position, bean, writeView) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                showCwpMaker(bean, writeView);
                if (bean != null) {
                    mCurrentTopicId = bean.getQuestionId();
                }
            });
            //解析回调
            adapter.setOnShowExplainListener(explain -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                CommonUtil.showExplanatDialog(this, explain);
            });
            //显示听说配音播放器
            adapter.setOnShowListeningPlayerListener((questionId, accessory) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                AccessoryPlayer.getInstance().reset().initContext(this)
                        .initView().setIsFromTiku(false)
                        .setParams(presenter.getWorkId(), questionId)
                        .setProgressSavable()
                        .setAccessoryUrl(accessory)
                        .setPlayMultiple(presenter.getPlayMultiple(), getSupportFragmentManager())
                        .show();
            });
            //看大图
            adapter.setOnEnlargeClickListener((topicId, view, sign, quesType) -> {
                //关闭听说播放器
                closeListeningPlayer();
                toLandscapeSingleAct(topicId);
            });

            // Stores the catalog and topic before opening the menu, because onClickMoreMenu
            // receives only the topic id and type.
            adapter.setOnMenuClickListener((topicId, popView, quesType, catalogId) -> {
                closeListeningPlayer();
                mCatalogId = catalogId;
                mCurrentTopicId = topicId;
                showPopMenu(topicId, popView);
            });

            //听说题查看播放次数
            adapter.setOnListeningPlayClickListener(topicId -> {
                closeListeningPlayer();
                RouteManager.toStuListeningPlayTimes(this, presenter.getWorkId(), topicId);
            });
            /*图文混排 放大图片 点击监听*/
            adapter.setOnStemImgClickListener(url -> {
                RouteManager.showQuestionImgAct(this, url);
            });
            /*题目收藏*/
            adapter.setOnChangeListener((questionId, isCollect) -> {
                presenter.updateStarQuestion(questionId, isCollect);
            });

            // REQUEST_CODE is passed twice to the route; a RESULT_OK back from that screen reloads
            // the list in onActivityResult.
            adapter.setmOnQtNameClickListener((questionId, stuId, stuName) -> {
                RouteManager.toSinglePersonCorrectForResult(this, presenter.getWorkId(), stuId, questionId,
                        true, REQUEST_CODE, stuName, presenter.isExam(), presenter.getWorkVersion(), REQUEST_CODE);
            });

            // Bad-question actions either open review of a replacement question, carrying the old
            // topic id, work id and work mode, or open the old question on its own.
            adapter.setOnBadQuestionAmendListener(new WorkTopicHolder.OnBadQuestionAmendListener() {
                @Override
                public void onBadQuestionAmend(String questionId, String topicId) {
                    ReviewQuestionParamsBean reviewQuestionParamsBean = new ReviewQuestionParamsBean();
                    reviewQuestionParamsBean.setOldTopicId(topicId);
                    reviewQuestionParamsBean.setWorkId(presenter.getWorkId());
                    reviewQuestionParamsBean.setWorkMode(presenter.getWorkMode());
                    RouteManager.toReviewQuestionAct(AllCorrectActivity.this, questionId, reviewQuestionParamsBean);
                }

                @Override
                public void onReviewOldQuestion(String topicId) {
                    RouteManager.toReviewOldQuestionAct(AllCorrectActivity.this, topicId);
                }
            });
        }
    }


    /**
     * An empty topic id or missing anchor view shows nothing. Area controls are shown and
     * save/delete hidden on every call, and the change-answer entry only appears when the
     * presenter reports a choice question.
     */
    private void showPopMenu(String topicId, View popView) {
        if (TextUtils.isEmpty(topicId) || popView == null) {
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
        mMoreMenuPopu.show(popView);
    }

    /**
     * Needs a non-null view, non-null info and a non-empty question id; the parent question id may
     * be null and is passed on as given.
     */
    public void showCwpMaker(QuestionPoolContentInfo info, QTQuestionView qtQuestionView) {
        if (qtQuestionView == null) {
            return;
        }
        if (info == null) {
            return;
        }
        String topicId = info.getQuestionId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        String parentQuestionId = info.getParentQuestionId();
        showCwpMaker(topicId, parentQuestionId, qtQuestionView);
    }

    /**
     * The view is only checked for null and is not passed to the route, which gets null as its
     * last argument.
     */
    public void showCwpMaker(String topicId, String parentQuestionId, QTQuestionView qtQuestionView) {
        if (qtQuestionView != null) {
            RouteManager.toCwpMaker(this, topicId, parentQuestionId, null);
        }
    }

    /**
     * Back, copy and index skip saving. The other actions close the player and call onSaveData
     * first, so strokes are stored before the presenter reloads or the screen changes.
     */
    @OnClick({R.id.iv_back, R.id.tv_correct, R.id.tv_no_correct, R.id.tv_save, R.id.iv_full, R.id.iv_copy, R.id.iv_index})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                onCloseActivity(false);
            }
            break;
            case R.id.tv_correct: {
                closeListeningPlayer();
                onSaveData();
                if (presenter != null) {
                    presenter.getCorrect();
                }
            }
            break;
            case R.id.tv_no_correct: {
                closeListeningPlayer();
                onSaveData();
                if (presenter != null) {
                    presenter.getNoCorrect();
                }
            }
            break;
            case R.id.tv_save: {
                closeListeningPlayer();
                onSaveData();
                if (presenter != null) {
                    // Submit checks use the filter currently selected, as set by selectCorrect or
                    // selectUnCorrect.
                    presenter.checkSubmit(isCorrect);
                }
            }
            break;
            case R.id.iv_full: {
                closeListeningPlayer();
                onSaveData();
                if (adapter != null) {
                    // Topic ids are taken in adapter order, so the landscape list opens on the
                    // same questions, in the same order and with the same filter.
                    adapter.saveData();
                    List<String> topicIds = adapter.getTopicIds();
                    LandscapeParamsEntity landscapeParamsEntity = new LandscapeParamsEntity();
                    landscapeParamsEntity.setWorkVersion(presenter.getWorkVersion());
                    landscapeParamsEntity.setWorkId(presenter.getWorkId());
                    landscapeParamsEntity.setTopicIds(topicIds);
                    landscapeParamsEntity.setCorrect(isCorrect);
                    RouteManager.toLandscapeListAct(this, landscapeParamsEntity);
                }
            }
            break;
            case R.id.iv_copy: {
                // Copying needs loaded items; with none, a short toast is shown and no dialog
                // opens.
                if (adapter == null || Utils.isListEmpty(adapter.getDataList())) {
                    ToastUtil.showShort(this, "还未加载题目数据");
                    return;
                }
                List<String> topicIds = adapter.getTopicIds();
                adapter.scrollChange(rvContent);
                CopyTopicV1Dialog.newInstance().setWorkId(presenter.getWorkId())
                        .setTopicIds(topicIds)
                        .setDataLists(adapter.getDataList())
                        .setCallback(new CopyTopicV1Dialog.CopyHandWritingCallBack() {
                            @Override
                            public void sure(List<ItemEntity> itemEntityList) {
                                // After copying, every item is rebound. The teacher-correction
                                // data of each topic item is gathered by topic id and saved in one
                                // call. For example, topics T1 and T2 with stem data give {T1: its
                                // tchCorrect, T2: its tchCorrect}. Non-topic items, items without
                                // a question and items without stem data are skipped, and a
                                // repeated topic id keeps the last value.
                                if (adapter != null) {
                                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                                    Map<String, String> updateMap = new HashMap<>();
                                    for (ItemEntity item : itemEntityList) {
                                        if (item != null && item.data != null) {
                                            if (item.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && item.data instanceof WorkTopicBean) {
                                                WorkTopicBean b = ((WorkTopicBean) item.data);
                                                QTQuestion question = b.getQuestion();
                                                if (question != null) {
                                                    String topicId = b.getTopicId();
                                                    QTQuestionEntity qtEntity = question.getQTQuestionEntity();
                                                    if (qtEntity != null && qtEntity.getStemData() != null) {
                                                        String tchCorrect = qtEntity.getStemData().getTchCorrect();
                                                        updateMap.put(topicId, tchCorrect);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    DataUtils.saveTopicsAll(presenter.getWorkId(), updateMap);
                                }
                            }
                        })
                        .show(getSupportFragmentManager());
            }
            break;
            case R.id.iv_index: {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                // The presenter computes per-question progress and answers through
                // showQuestionPercents.
                presenter.initPercents();
            }
            break;
            default: {
            }
            break;
        }
    }

    /**
     * 关闭听说配音播放器
     */
    private void closeListeningPlayer() {
        // Hides the shared listening player; called before nearly every navigation, dialog or menu
        // from this screen.
        AccessoryPlayer.getInstance().hide();
    }

    /**
     * 跳转至大屏试卷
     */
    private void toLandscapeSingleAct(String topicId) {
        closeListeningPlayer();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        // The single landscape view always starts at result index 0 and carries the current
        // filter.
        LandscapeParamsEntity entity = new LandscapeParamsEntity();
        entity.setWorkVersion(presenter.getWorkVersion());
        entity.setWorkId(presenter.getWorkId());
        entity.setTopicId(topicId);
        entity.setResultIndex(0);
        entity.setCorrect(isCorrect);
        RouteManager.toLandscapeSingleAct(this, entity);
    }

    @Override
    public void setTitleEdit(boolean isCor, boolean isNoCor) {
        // The presenter decides which filter buttons can be pressed, independently of which one is
        // selected.
        tvCorrect.setEnabled(isCor);
        tvNoCorrect.setEnabled(isNoCor);
    }

    @Override
    public void setCorrectCount(CharSequence correctString) {
        // Count labels take CharSequence so the presenter can pass styled text.
        tvCorrectCount.setText(correctString);
    }

    @Override
    public void setUnCorrectCount(CharSequence unCorrectString) {
        tvNoCorrectCount.setText(unCorrectString);
    }

    @Override
    public void setWorkName(CharSequence workName) {
        if (tvWorkName == null) {
            return;
        }
        XHScreenUtil.getScreenWidth();
        tvWorkName.setText(workName);
    }

    @Override
    public void setTopicCount(CharSequence totalString) {
        tvTopicCount.setText(totalString);
    }

    @Override
    public void selectCorrect() {
        // isCorrect is the value later passed to checkSubmit and to both landscape entities, so
        // the selected look and the flag must change together.
        isCorrect = true;
        tvCorrect.setSelected(true);
        tvNoCorrect.setSelected(false);
    }

    @Override
    public void selectUnCorrect() {
        // Mirrors selectCorrect for the other filter; the selected state of the two buttons is
        // kept exclusive.
        isCorrect = false;
        tvNoCorrect.setSelected(true);
        tvCorrect.setSelected(false);
    }

    @Override
    public void setHeadnote(String headnote) {
        if (mpView == null) {
            return;
        }
        // tvMp becomes the button that opens mpView, which is loaded with the saved headnote
        // strokes and shows itself when it has content.
        mpView.setOpenView(tvMp).setStroke(headnote).autoShow();
    }

    @Override
    public void setListData(List<ItemEntity> listData) {
        // Nothing happens without a presenter. The adapter is rebuilt if it was cleared, filled
        // with the items and the presenter's question amend map, and scaled for the current
        // configuration.
        if (presenter != null) {
            if (adapter == null) {
                initListAdapter();
            }
            adapter.replaceAll(listData, presenter.getQuestionAmendMaps());
            ScaleUtils.scaleTopic(getResources().getConfiguration(), rvContent);
            // The exam scroll waits 100 ms on the main handler so the new items are laid out
            // before scrolling to them.
            XhTchApplication.mMainHandler.postDelayed(this::examScrollQuestion, 100L);
        }
    }

    @Override
    public void showTopicScoreTipDialog(String message, boolean isOperation, boolean isFinish) {
        // An empty message shows no dialog; when isFinish is set, confirming closes the screen via
        // onCloseActivity(true).
        if (TextUtils.isEmpty(message)) {
            return;
        }
        CommonUtil.showPostiveTipDialog(this, R.string.dialog_tip,
                message, R.string.ok_i_know, R.color.green_light, isOperation, new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        if (isFinish) {
                            onCloseActivity(true);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Text adaptation is a global switch chosen from the work version, so it is set again each
        // time this screen returns to the front.
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(presenter.getWorkVersion())) {
            TextViewAdaptationUtil.setIsNewVersion(true);
        } else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }
        // 回来刚进来页面的时候也要改变画笔的颜色和粗细
        paintsView.setParams(
                SharedPreferManager.getInt(this, "pen_params", "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5)));
        // mpView and the adapter reload pen color and thickness, starred questions are fetched
        // again, and every item is rebound so changes made on other screens show up.
        mpView.initParams();
        adapter.initColorAndThinkness();
        presenter.initStarQuestion();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps strokes when another screen opens; after onCloseActivity(true) it
        // returns at once because the fields are null.
        onSaveData();
    }

    private void onSaveData() {
        // Nothing is saved while the list is empty or after the fields have been cleared.
        if (rvContent == null || adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        if (presenter != null && mpView != null) {
            // The headnote strokes are saved through the presenter, item strokes through the
            // adapter, and then the pen goes back to its default state.
            presenter.saveAllHeadnote(mpView.getStroke());
        }
        adapter.saveData();
        if (paintsView != null) {
            paintsView.onResetDefault();
        }
    }

    @Override
    public void onCloseActivity(boolean isSave) {
        // With isSave true, these fields are cleared before finish(). The onSaveData call from
        // onPause then returns at its first check, so nothing is written again on the way out.
        // onDestroy also skips clearing the adapter's geometry listener, and looks the paint view
        // up again to release it.
        if (isSave) {
            mpView = null;
            adapter = null;
            paintsView = null;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        if (adapter == null || presenter == null) {
            return;
        }
        //修改讲解数据
        List<String> existsLectureIds = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
        if (event != null && event.getLectureBean() != null) {
            if (event.isDelete()) {
                if (!Utils.isListEmpty(existsLectureIds) && !Utils.isListEmpty(event.getQuestionIds())) {
                    existsLectureIds.removeAll(event.getQuestionIds());
                }
            } else {
                if (!Utils.isListEmpty(event.getQuestionIds())) {
                    existsLectureIds.addAll(event.getQuestionIds());
                    presenter.getWorkLectureInfos(presenter.getWorkId());
                }
            }
        }
        CommonUtil.saveExistsLectureIds(presenter.getWorkId(), existsLectureIds);
        adapter.onRefreshItemData(mCurrentTopicId, existsLectureIds);
        mCurrentTopicId = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent showProgressEvent) {
        ProgressLoadingViewHelper progressHelper = getProgressLoadingView();
        if (progressHelper != null) {
            progressHelper.setCancelable(false);
        }
        String text = "";
        if (showProgressEvent != null) {
            text = showProgressEvent.getText();
        }
        showProgress(text, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent hideProgressEvent) {
        hideProgress();
    }

    /**
     * 替换题目 · 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTopicEvent(ReplaceTopicEvent event) {
        // Replacement events for other works are ignored; for this work all data is fetched again.
        if (presenter == null || !event.isSameWork(presenter.getWorkId())) {
            return;
        }
        presenter.getRefreshData();
    }

    @Override
    public void onMessageEvent(MessageEvent ev) {
        // ALL_CORRECT_CHANGE waits 100 ms and checks presenter and adapter again inside the task,
        // because the screen may close in between. Its data must be a String topic id. The
        // bad-question update reloads the question from the database by its id.
        switch (ev.type) {
            case ALL_CORRECT_CHANGE: {
                mainLooper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter == null || adapter == null) {
                            return;
                        }
                        if (ev.data instanceof String) {
                            adapter.refreshItem(presenter.getWorkId(), String.valueOf(ev.data), presenter.isCorrect(), presenter.isNoProofreadWork());
                        }
                    }
                }, 100L);
            }
            break;
            case UPDATE_BAD_QUESTION_BY_ALL_CORRECT: {
                LogUtils.INSTANCE.d(TAG, "接收到坏题更新广播");
                if (adapter != null && ev.data instanceof String) {
                    adapter.updateQuestionBean(DBUtils.queryQuestion(String.valueOf(ev.data)));
                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    protected void onStop() {
        // The player is hidden before super.onStop so it does not keep playing once the screen is
        // hidden.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The geometry listener is removed from the adapter before it is dropped. The pen view is
        // looked up again if onCloseActivity(true) cleared it, so release still runs. The scale
        // reset matches the one in initView.
        super.onDestroy();
        if (mLectureRecordHelper != null) {
            mLectureRecordHelper.unregisterReceiver();
        }
        if (adapter != null) {
            adapter.setGeometryViewListener(null);
        }
        adapter = null;
        if (paintsView == null) {
            paintsView = findViewById(R.id.paintsview);
        }
        if (paintsView != null) {
            paintsView.release();
        }
        XhTchApplication.getXhApplication().clearRate();
    }

    /**
     * 画笔发生改变监听
     */
    @Override
    public void onDrawTypeChange(int paintColor, DrawType drawType, Boolean dottedLine, float... params) {
        if (adapter != null) {
            adapter.setPaintTools(drawType, paintColor, params);
        }
    }

    /***
     * item menu的点击监听 回调
     * @param topicId    题目id
     * @param menuType   1=保存 2=收藏 3=报错 6=保存到相册 7=增加答案区域 8=减少答案区域 9=修改答案
     */
    @Override
    public void onClickMoreMenu(String topicId, int menuType) {
        // Types 4 and 5 and any unknown type do nothing. Save opens a catalog picker whose choice
        // is sent to presenter.saveTopic, collect uses the catalog stored by the last menu click,
        // and change-answer saves strokes before its dialog.
        switch (menuType) {
            case 1: {
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    @Override
                    public void onFail(String[] msg) {
                        requestFailed(msg);
                    }
                });
            }
            break;
            case 2: {
                presenter.addTopicCollects(mCatalogId, topicId);
            }
            break;
            case 3: {
                CommonUtil.showSendError(topicId, this);
            }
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
            case 9: {
                onSaveData();
                showChangeChoiceAnswerDialog(topicId);
            }
            break;
            default: {

            }
            break;
        }
    }

    /**
     * 显示修改选择答案弹窗
     *
     * @param topicId 题目id
     */
    private void showChangeChoiceAnswerDialog(String topicId) {
        // The item is found by adapter position, and its question info must have the same id as
        // topicId, or nothing opens. Preselected answers come from the stored database record as a
        // comma-separated string, for example "A,C" gives [A, C]. Without a record they come from
        // the question's own answer contents. The option count is read from the first answer, and
        // confirmed answers go to the presenter together with the question's total score.
        ItemEntity item = adapter.getDataList().get(adapter.getPosition(topicId));
        if (item != null && item.data instanceof WorkTopicBean) {
            WorkTopicBean bean = (WorkTopicBean) item.data;
            ResourceBean resourceBean = bean.getResourceBean();
            if (resourceBean == null) {
                return;
            }
            QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
            if (info == null) {
                return;
            }
            //校验
            if (!TextUtils.equals(info.getQuestionId(), topicId)) {
                resourceBean = null;
            }
            if (resourceBean == null) {
                return;
            }
            Long totalScores = info.getTotalScores();
            ArrayList<QuestionAnswer> mQuestionAnswers = resourceBean.getmQuestionAnswers();
            ChoiceAnswerRecordBean choiceAnswerRecordBean = (ChoiceAnswerRecordBean) DBUtil.getChoiceAnswerFunction().queryBuilder().where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()), ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId)).unique();
            if (Utils.isListEmpty(mQuestionAnswers)) {
                return;
            }
            List<String> selected = new ArrayList<>();
            if (choiceAnswerRecordBean != null) {
                String[] split = TextUtils.split(choiceAnswerRecordBean.getAnswers(), ",");
                Collections.addAll(selected, split);
            } else {
                for (QuestionAnswer item2 : mQuestionAnswers) {
                    selected.add(item2.getAnswerContent());
                }
            }
            int optionNum = mQuestionAnswers.get(0).getOptionNum();
            ChoiceAnswerChangeDialog.newInstance(topicId, optionNum, selected).setCallBack(answers -> {
                if (presenter != null) {
                    presenter.requestChangeChoiceAnswer(topicId, totalScores, answers);
                }
            }).show(getSupportFragmentManager());
        }
    }

    /**
     * 操作答题区
     *
     * @param isAdd   true 增加答题区 false 减少答题区
     * @param topicId 题目id
     */
    private void handleArea(boolean isAdd, String topicId) {
        // Runs after pending layout and acts only when the item's view is currently laid out; an
        // item scrolled off screen has no view, so nothing changes. The item is made focusable
        // after its answer area is resized.
        rvContent.post(() -> {
            int position = adapter.getPosition(topicId);
            View findViewByPosition = rvContent.getLayoutManager().findViewByPosition(position);
            if (findViewByPosition == null) {
                return;
            }
            RecyclerView.ViewHolder childViewHolder = rvContent.getChildViewHolder(findViewByPosition);
            if (childViewHolder != null && childViewHolder instanceof WorkTopicHolder) {
                WorkTopicHolder workTopicHolder = (WorkTopicHolder) childViewHolder;
                QTQuestionView qtQuestionView = workTopicHolder.itemView.findViewById(R.id.qt_topic);
                if (qtQuestionView == null) {
                    return;
                }
                if (isAdd) {
                    qtQuestionView.addStemAreaHandwriting();
                } else {
                    qtQuestionView.subtractStemAreaHandwriting();
                }
                workTopicHolder.itemView.setFocusable(true);
                workTopicHolder.itemView.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    public void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> dataList) {
        // Picking a question clears the drawing layer and then scrolls so that item sits at the
        // top of the list.
        SelectQuestionPopupWindow.newInstance(this, dataList, presenter.getWorkId())
                .setOnLiftItemClickListener((position, questionId) -> {
                    paintsView.onReset(true);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(adapter.getPosition(questionId), 0);
                }).setX(questionIndex).showAsDropDown(questionIndex);
    }

    @Override
    public void setStarData(List<String> favs) {
        if (adapter != null) {
            adapter.setStarQuestions(favs);
        } else {
            if (presenter != null) {
                LogManager.Companion.getInstance().write(presenter.getWorkId(), "setStarData adapter is null");
            }
        }
    }

    /**
     * 提示有未批改 试卷
     *
     * @param items 未批改列表
     */
    @Override
    public void showHasNoJudgedDialog(ArrayList<SelectQuestionBean> items) {
        // A visible earlier dialog is dismissed first. Confirm scrolls to the first item whose
        // finish state is 0; for states [1, 0, 0] that is the second item.
        if (noJudgedTipDialog != null && noJudgedTipDialog.getUserVisibleHint()) {
            noJudgedTipDialog.dismiss();
        }
        noJudgedTipDialog = HasNoJudgedTipDialog.getInstance(presenter.getWorkId(), items).setConfirmListener(v -> {
            for (SelectQuestionBean bean : items) {
                if (bean.getFinishState() == 0) {
                    String questionId = bean.getQuestionId();
                    int position = adapter.getPosition(questionId);
                    LinearLayoutManager lm = (LinearLayoutManager) rvContent.getLayoutManager();
                    lm.scrollToPositionWithOffset(position, 0);
                    break;
                }
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * 修改本地答案 信息 不刷新列表 刷新对应部分题目的答案
     *
     * @param topicId 题目id
     * @param selects 用户选择答案
     */
    @Override
    public void changeLocalAnswerInfo(String topicId, List<String> selects) {
        // The item is taken from the adapter position of topicId. A null item hides the progress
        // and stops; otherwise the presenter updates the bean and reports back through
        // refreshItem.
        List<ItemEntity> dataList = adapter.getDataList();
        int position = adapter.getPosition(topicId);
        ItemEntity item = dataList.get(position);
        if (item == null) {
            hideProgress();
            return;
        }
        WorkTopicBean bean = (WorkTopicBean) item.data;
        presenter.handleChangeData(position, bean, topicId, selects);
    }

    /**
     * 修改题目答案 .EventBus
     *
     * @param changeChoiceAnswer 修改答案事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChoiceAnswer(ChangeChoiceAnswerEvent changeChoiceAnswer) {
        // Answer changes made on other screens go through the same local update as changes made
        // here.
        changeLocalAnswerInfo(changeChoiceAnswer.getTopicId(), changeChoiceAnswer.getAnswer());
    }

    /**
     * 刷新 item
     *
     * @param position 位置
     */
    @Override
    public void refreshItem(int position) {
        // runOnUiThread lets the presenter call this from any thread; the adapter check runs on
        // the UI thread, where onDestroy clears the adapter.
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_all_correct;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list as it is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                presenter.initData();
            }

        }
    }

    /**
     * 考试模式  跳转到指定的题目
     */
    public void examScrollQuestion() {
        // Only exam mode with a non-empty scroll id moves the list, and it places that question at
        // the top with offset 0.
        if (presenter == null || rvContent == null || adapter == null) {
            return;
        }
        String skipId = presenter.getScrollQuestionId();
        if (!TextUtils.isEmpty(skipId) && presenter.isExam()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(adapter.getPosition(skipId), 0);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The list is always rescaled for the new configuration; mpView is rescaled only while
        // tvMp is invisible.
        ScaleUtils.scaleTopic(newConfig, rvContent);
        if (tvMp.getVisibility() == View.INVISIBLE) {
            ScaleUtils.scaleTopic(newConfig, mpView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 拦截按键718，500ms内连按两次时
     * 触发 paintsView 的 toNextButton
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-downs of key code 718 while the pen layer is visible are consumed. The first
        // press stores the time; a second press within 500 ms triggers toNextButton and resets
        // time to 0. For example, presses at 1000, 1300 and 1900 ms trigger on the second, and the
        // third starts a new pair. Key-ups pass to super.
        if (paintsView != null && paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718 && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - time > 500) {
                time = currentTimeMillis;
            } else {
                time = 0;
                paintsView.toNextButton();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
