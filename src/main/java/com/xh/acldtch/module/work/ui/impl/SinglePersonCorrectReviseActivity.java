/*
 * Shows one student's work topics in a vertical list for correcting and revising, with a
 * handwriting PaintsView on top whose pen colour and thickness come from shared preferences and
 * whose draw-type changes are forwarded to the list adapter. The presenter is built from the
 * launching Intent, loads the data and pushes it back through the view callbacks such as
 * setListData, setStudentName, setScore, setSaveNum, updateView, refreshItem and
 * changeLocalAnswerInfo. Before paging, uploading, staging, editing a choice answer or pausing,
 * saveData flushes the adapter's state and resets the paint view. EventBus events on the main
 * thread refresh lecture markers and show or hide a progress overlay. Fast-skip mode hides the
 * paging and upload controls and scrolls straight to a given question number.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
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
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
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
import com.xh.acldtch.module.work.adapter.SinglePersonCorrectReviseAdapter;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.presenter.impl.SinglePersonCorrectRevisePresenter;
import com.xh.acldtch.module.work.ui.ISinglePersonCorrectReviseView;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.widget.dialogs.ChoiceAnswerChangeDialog;
import com.xh.acldtch.scale.ScaleUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.questiontype.QTQuestionView;
import com.xh.widget.login.R;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 订正答案界面
 */

public class SinglePersonCorrectReviseActivity extends BaseActivity<ISinglePersonCorrectReviseView, SinglePersonCorrectRevisePresenter> implements
        ISinglePersonCorrectReviseView, PaintsView.OnDrawTypeChangeListener, QuestionMoreMenuPopu.OnClickMoreMenuCallback {
    /**
     * Log tag for the debug messages written from the adapter callbacks.
     */
    private static final String TAG = "SinglePersonCorrectReviseActivity";
    /**
     * Upload button; hidden with GONE by updateView when fast-skip mode is on.
     */
    @BindView(com.xh.acldlib.R.id.tv_correct)
    TextView tvCorrect;
    /**
     * The previous and next buttons are set INVISIBLE rather than GONE in fast-skip mode, so they
     * keep their layout space while hidden.
     */
    @BindView(com.xh.acldtch.R.id.tv_pre)
    TextView tvPre;
    @BindView(com.xh.acldtch.R.id.tv_next)
    TextView tvNext;
    @BindView(com.xh.acldtch.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Label text is built by setSaveNum; a click stages the work with presenter.submit(null)
     * instead of asking for upload.
     */
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Registered as the error view in initView and shown by setListData only when the topic list
     * is empty.
     */
    @BindView(com.xh.acldtch.R.id.empty_view)
    FrameLayout emptyView;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(com.xh.acldtch.R.id.paintsView)
    PaintsView paintsView;
    /**
     * Its selected state tracks whether the correction result area is open; setListData resets it
     * to closed and shows it only when the adapter reports correction data.
     */
    @BindView(com.xh.acldtch.R.id.tv_open_or_close)
    TextView tvOpenOrClose;

    /**
     * Set to null by onCloseActivity(true) and onDestroy, which is why every use outside
     * setListData first checks for null.
     */
    private SinglePersonCorrectReviseAdapter adapter;
    //做快速跳转的标志
    private boolean isFastSkip;
    /**
     * Catalog id captured from the most recent bottom-menu click; read again when that menu's
     * add-to-collection entry is chosen.
     */
    private String mCatalogId;

    public static final String KEY_HAS_APPLICANT_TEACHER = "KEY_HAS_APPLICANT_TEACHER";
    public static final String KEY_CLICK_STUDENT_USER_ID = "KEY_CLICK_STUDENT_USER_ID";
    public static final String KEY_CLICK_STU_NAME = "KEY_CLICK_STU_NAME";
    public static final String KEY_CLICK_WORK_ID = "KEY_CLICK_WORK_ID";
    public static final String KEY_STATISTIC_ID = "KEY_STATISTIC_ID";
    //当前选中的测试题
    private String mCurrentTopicId = null;
    /**
     * Created in initView; its receiver is unregistered in onDestroy.
     */
    private LectureRecordHelper mLectureRecordHelper = null;
    public static final String KEY_STATISTIC_IDS_CORRECT_REVISE = "KEY_STATISTIC_IDS_CORRECT_REVISE";
    //判断来自作业订正还是考试订正的标志
    public static final String KEY_IS_EXAM = "KEY_IS_EXAM";
    //传递过来的试题序号
    public static final String KEY_QUETSION_NUMBER = "KEY_QUESTION_NUMBER";
    //是否做快速跳转
    public static final String KEY_IS_FASTSKIP = "KEY_IS_FASTSKIP";
    public static final String KEY_STATISTIC_IDS_CORRECT = "KEY_STATISTIC_IDS_CORRECT";
    /**
     * Created lazily on the first menu click and then reused, with its topic id and callback reset
     * on each later click.
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;

    /**
     * Question number from updateView; in fast-skip mode setListData scrolls the list to the
     * adapter index of this value.
     */
    private String questionNum = "";

    @Override
    public SinglePersonCorrectRevisePresenter initPresenter() {
        // The presenter receives the launching Intent, so any extras are read there, not in this
        // class.
        return new SinglePersonCorrectRevisePresenter(this, getIntent());
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_single_person_correct_revise;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // Registers the empty placeholder (wrong-question icon and message) that setListData
        // toggles.
        addErrorView(emptyView, com.xh.acldtch.R.mipmap.ic_empty_cuoti, com.xh.acldtch.R.string.no_wrong_ti);
        mLectureRecordHelper = new LectureRecordHelper(this);
        // Pen colour and thickness are read from the "pen_params" preferences, falling back to a
        // red colour and a 2.5dp thickness; onResume reads them again so changes made while away
        // take effect.
        paintsView.setParams(SharedPreferManager.getInt(this, "pen_params",
                "teacher_color", ContextCompat.getColor(this, com.xh.acldtch.R.color.color_ed2424)),
                SharedPreferManager.getFloat(this, "pen_params",
                        "teacher_thinkness", PaintsView.getNumber(com.xh.acldtch.R.dimen.dp2_5)));
        // Routes draw-type changes to onDrawTypeChange, which passes them on to the adapter.
        paintsView.addOnDrawTypeChangeListener(this);
        RecyclerViewUtils.configVertical(rvContent);
        // The adapter must exist before presenter.initData runs, because initData may call
        // setListData right away.
        initListAdapter();
        setFillScreen(true);
        if (null != presenter) {
            presenter.initData();
        }
        // Scales the topic list for the current configuration; onConfigurationChanged repeats this
        // on each configuration change.
        ScaleUtils.scaleTopic(getResources().getConfiguration(), rvContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paintsView.setParams(SharedPreferManager.getInt(this,
                "pen_params",
                "teacher_color",
                ContextCompat.getColor(this, com.xh.acldtch.R.color.color_ed2424)),
                SharedPreferManager.getFloat(this,
                        "pen_params",
                        "teacher_thinkness",
                        PaintsView.getNumber(com.xh.acldtch.R.dimen.dp2_5)));
        // Lets the adapter re-read its own pen settings and reapply the paint tools after the
        // activity comes back.
        if (null != adapter) {
            adapter.initColorAndThinkness();
            adapter.setPaintTools();
        }

    }

    private void initListAdapter() {
        // The work id is null when no presenter exists, so the adapter must cope without one.
        adapter = new SinglePersonCorrectReviseAdapter(
                presenter == null ? null : presenter.getWorkId(),
                rvContent);
        setAdapterListener();
        rvContent.setAdapter(adapter);
    }

    private void setAdapterListener() {
        if (null != adapter) {
            // The paint view acts as the adapter's geometry listener; onDestroy clears this link
            // before the activity is torn down.
            adapter.setGeometryViewListener(paintsView);
            // Whole-item clicks are turned off; all interaction goes through the specific
            // listeners below.
            adapter.setOnItemClickListener(null);
            // Each media listener drops rapid repeat taps and closes the listening player first,
            // so only one player or dialog is active; the question id is remembered so the next
            // RefreshListEvent updates that item.
            adapter.setOnPlayVideoListener((position, questionId, videoList) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                mCurrentTopicId = questionId;
                CommonUtil.showPlayDialog(this, videoList, false, true, presenter.getWorkId());
            });
            // Opens the micro-lecture recorder, which needs both the question info and its view;
            // the id is stored only when the info is present.
            adapter.setOnRecordListener((position, questionInfo, cwpAnswerView) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                showCwpMaker(questionInfo, cwpAnswerView);
                if (null != questionInfo) {
                    mCurrentTopicId = questionInfo.getQuestionId();
                }
                LogUtils.INSTANCE.d(TAG, "录制微课");
            });

            adapter.setOnShowExplainListener(exPlanQuestion -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                CommonUtil.showExplanatDialog(SinglePersonCorrectReviseActivity.this, exPlanQuestion);
            });
            //设置题图片点击接口
            adapter.setOnStemImgClickListener(imgUrl -> {
                //显示题图片放大界面
                RouteManager.showQuestionImgAct(this, imgUrl);
            });
            //设置听力播放接口
            adapter.setOnShowListeningPlayerListener((workAnswerId, accessoryUrl) -> {
                // The shared player singleton is reset, bound to this activity and view, tied to
                // the work and answer for progress saving, then shown with the presenter's
                // playback-speed setting.
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                AccessoryPlayer.getInstance()
                        .reset()
                        .initContext(this)//传入作用范围
                        .initView()//记得初始化
                        .setIsFromTiku(false)
                        .setParams(presenter.getWorkId(), workAnswerId)
                        .setProgressSavable()
                        .setAccessoryUrl(accessoryUrl)
                        .setPlayMultiple(presenter.getPlayMultiple(), getSupportFragmentManager())
                        .show();
            });
            // 放大的监听
            adapter.setOnEnlargeClickListener((questionId, bottomLl, topicSymbol, topicContent) -> {
                closeListeningPlayer();
                toEnlargeTopicAct(bottomLl, topicSymbol, topicContent);
            });
            //底部更多菜单
            adapter.setOnMenuClickListener((questionId, rl_bottom_other, position, catalogId) -> {
                closeListeningPlayer();
                mCatalogId = catalogId;
                showPopMenu(questionId, rl_bottom_other);
            });
            //设置错题修订回调
            adapter.setOnBadQuestionAmendListener(new WorkTopicHolder.OnBadQuestionAmendListener() {
                @Override
                public void onBadQuestionAmend(String workId, String oldTopicId) {
                    ReviewQuestionParamsBean bean = new ReviewQuestionParamsBean();
                    bean.setOldTopicId(oldTopicId);//旧题目id
                    bean.setWorkId(presenter.getWorkId());//作业id
                    bean.setWorkMode(presenter.getWorkMode());
                    RouteManager.toReviewQuestionAct(SinglePersonCorrectReviseActivity.this, workId, bean);
                }

                @Override
                public void onReviewOldQuestion(String questionId) {
                    RouteManager.toReviewOldQuestionAct(SinglePersonCorrectReviseActivity.this, questionId);
                }
            });
        }
    }

    /**
     * 显示更多菜单
     */
    private void showPopMenu(String topicId, View ivMenu) {
        // Does nothing without a topic id or an anchor view, since the popup needs both.
        if (TextUtils.isEmpty(topicId) || ivMenu == null) return;
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(this, topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        // Hides the save/delete entry in this screen's menu before showing it anchored to the
        // tapped view.
        mMoreMenuPopu.setShowSaveOrDel(false);
        mMoreMenuPopu.show(ivMenu);
    }

    public void showCwpMaker(QuestionPoolContentInfo questionPoolContentInfo, QTQuestionView cwpAnswerView) {
        // Both arguments must be non-null, yet only the question id and its parent id are passed
        // on; the view itself is not.
        if (null != cwpAnswerView && null != questionPoolContentInfo) {
            RouteManager.toCwpMaker(this, questionPoolContentInfo.getQuestionId(), questionPoolContentInfo.getParentQuestionId(), null);
        }

    }


    /**
     * 关闭听力播放
     */
    private void closeListeningPlayer() {
        // Hides the singleton listening player; called before every other media action, menu or
        // enlargement and again in onStop.
        AccessoryPlayer.getInstance().hide();
    }

    /**
     * 跳转至题目放大界面
     */
    private void toEnlargeTopicAct(QTQuestionView questionView, String topicSymbol, String topicContent) {
        // Reading the question from the view can throw on malformed topic data, so the failure is
        // shown as a toast and written to the exception log instead of crashing.
        try {
            RouteManager.toEnlargeTopicActivity(this, questionView.getQuestion(), topicSymbol, topicContent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("题目信息有误", e);
        }
    }

    @OnClick({com.xh.acldlib.R.id.iv_back, com.xh.acldlib.R.id.tv_correct, com.xh.acldtch.R.id.tv_next, com.xh.acldtch.R.id.tv_pre, R.id.tv_save, com.xh.acldtch.R.id.tv_open_or_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.xh.acldlib.R.id.iv_back:
                // Closing without the jump flag keeps adapter and paint view references, so the
                // onPause that follows finish still saves.
                onCloseActivity(false);
                break;
            case com.xh.acldtch.R.id.tv_open_or_close:
                //显示或关闭订正结果区域
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                if (null != adapter) {
                    if (null != tvOpenOrClose) {
                        // Selected means open: a tap closes the area, otherwise it opens and
                        // scrolls back to the first item so the revealed content starts at the
                        // top.
                        if (tvOpenOrClose.isSelected()) {
                            adapter.closeCorrectRevised();
                            tvOpenOrClose.setSelected(false);
                            tvOpenOrClose.setText(com.xh.acldtch.R.string.text_open_correct_revised);
                        } else {
                            adapter.openCorrectRevised();
                            tvOpenOrClose.setSelected(true);
                            tvOpenOrClose.setText(com.xh.acldtch.R.string.text_close_correct_revised);
                            if (adapter.getItemCount() > 0) {
                                rvContent.scrollToPosition(0);
                            }
                        }
                    }
                }

                break;
            case com.xh.acldlib.R.id.tv_correct:
                //上传作业
                saveData();
                CommonUtil.showTipDialog(this, com.xh.acldtch.R.string.upload_work, com.xh.acldtch.R.string.question_upload_work,
                        com.xh.acldtch.R.string.upload_right_now, 0, com.xh.acldtch.R.string.not_upload, 0,
                        new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                if (null != presenter) {
                                    presenter.submit(SinglePersonCorrectReviseActivity.this);
                                }
                            }

                            @Override
                            public void onClickCancel() {
                                if (null != presenter) {
                                    presenter.toSinglePersonCorrect(SinglePersonCorrectReviseActivity.this);
                                    onCloseActivity(true);
                                }


                            }
                        });
                break;
            case com.xh.acldtch.R.id.tv_pre:
                // Each paging click saves the current page before the presenter moves to the
                // previous or next student.
                saveData();
                if (null != presenter) {
                    presenter.onPre();
                }
                break;
            case com.xh.acldtch.R.id.tv_next:
                saveData();
                if (null != presenter) {
                    presenter.onNext();
                }
                break;
            case R.id.tv_save:
                //暂存作业
                saveData();
                if (null != presenter) {
                    presenter.submit(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setStudentName(CharSequence name) {
        tvName.setText(name);
    }

    @Override
    public void setScore(CharSequence scoreText) {
        tvScore.setText(scoreText);
    }

    @Override
    public void setSaveNum(int saveNum) {
        // For example saveNum 3 yields "上传 3"; digits follow the default locale.
        tvSave.setText(String.format(Locale.getDefault(), "上传 %d", saveNum));
    }

    @Override
    public void setListData(String questionId, List<WorkTopicBean> dataList) {
        emptyView.setVisibility(Utils.isListEmpty(dataList) ? View.VISIBLE : View.GONE);
        if (null == adapter) {
            initListAdapter();
        }
        // Replaces the list using the presenter's current question-amend map alongside the new
        // topics.
        adapter.replaceAll(questionId, dataList,
                presenter.getQuestionAmendMaps()
        );
        // Scrolls to the top first; in fast-skip mode the list then jumps to the requested
        // question with zero offset, which overrides that top position.
        if (adapter.getItemCount() > 0) {
            rvContent.scrollToPosition(0);
        }
        if (isFastSkip) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(adapter.getIndex(questionNum), 0);
        }
        //刷新时重置为关闭状态
        tvOpenOrClose.setSelected(false);
        tvOpenOrClose.setText(com.xh.acldtch.R.string.text_open_correct_revised);

        // The toggle button is shown only when the new data contains correction results.
        tvOpenOrClose.setVisibility(adapter.hasCorrectRevisedData() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //activity切换时，保存
        saveData();
    }

    /**
     * 前后切换保存
     */
    private void saveData() {
        // Flushes the adapter's edits before resetting the paint view to its default state.
        if (null != adapter) {
            adapter.saveData();
        }
        if (null != paintsView) {
            paintsView.onResetDefault();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent uploadCompletedEve) {
        // Loads the stored lecture question ids for this work, removes the event's ids on delete
        // or appends them on upload and requests fresh lecture info. For example [A,B] plus an
        // upload of [C] becomes [A,B,C], and [A,B] with a delete of [B] becomes [A]. The list is
        // saved, the remembered item is refreshed and the remembered id is cleared.
        if (null != adapter && null != presenter) {
            List<String> lectureBeanList = LectureExistsResponse.getLectureExistsByWorkId(presenter.getWorkId());
            if (uploadCompletedEve != null && uploadCompletedEve.getLectureBean() != null) {
                if (uploadCompletedEve.isDelete()) {
                    if (!Utils.isListEmpty(lectureBeanList) && !Utils.isListEmpty(uploadCompletedEve.getQuestionIds()))
                        lectureBeanList.removeAll(uploadCompletedEve.getQuestionIds());
                } else {
                    if (!Utils.isListEmpty(uploadCompletedEve.getQuestionIds())) {
                        lectureBeanList.addAll(uploadCompletedEve.getQuestionIds());
                        presenter.getWorkLectureInfos(presenter.getWorkId());
                    }
                }
            }
            CommonUtil.saveExistsLectureIds(presenter.getWorkId(), lectureBeanList);
            adapter.onRefreshItemData(mCurrentTopicId, lectureBeanList);
            mCurrentTopicId = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent showProgressEvent) {
        // Makes the loading overlay non-cancelable before showing it, so an upload in progress
        // cannot be dismissed by the user.
        ProgressLoadingViewHelper loadingDialog = getProgressLoadingView();
        if (loadingDialog != null) {
            loadingDialog.setCancelable(false);
        }
        // A null event shows the overlay with empty text.
        showProgress(showProgressEvent != null ? showProgressEvent.getText() : "", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent hideProgressEvent) {
        hideProgress();
    }


    @Override
    public void onCloseActivity(boolean isJumpToSingle) {
        // Nulling the adapter and paint view makes the saveData run by the onPause after finish
        // skip both steps.
        if (isJumpToSingle) {
            adapter = null;
            paintsView = null;
        }
        // In fast-skip mode the caller receives RESULT_OK whichever path closed the screen.
        if (null != presenter && presenter.isFastSkip()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void updateView(boolean fastSkip, String qustionNum) {
        // Stores the fast-skip flag and question number for later setListData calls, then shows or
        // hides the upload, paging and stage buttons to match.
        isFastSkip = fastSkip;
        questionNum = qustionNum;
        if (isFastSkip) {
            tvCorrect.setVisibility(View.GONE);
            tvPre.setVisibility(View.INVISIBLE);
            tvNext.setVisibility(View.INVISIBLE);
            tvSave.setVisibility(View.GONE);
        } else {
            tvCorrect.setVisibility(View.VISIBLE);
            tvPre.setVisibility(View.VISIBLE);
            tvNext.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        // Hides the player before the activity stops so playback does not continue off screen.
        closeListeningPlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != mLectureRecordHelper) {
            mLectureRecordHelper.unregisterReceiver();
        }
        if (null != adapter) {
            // Drops the paint view link from the adapter before the superclass teardown, then
            // releases the adapter.
            adapter.setGeometryViewListener(null);
        }
        super.onDestroy();
        adapter = null;
    }

    @Override
    public void onDrawTypeChange(int type, DrawType drawType, Boolean isSelectMode, float... thicknessParams) {
        if (rvContent == null) return;
        // Posting defers the update to the list's message queue; the adapter is checked again when
        // it runs because it may have been nulled in between.
        rvContent.post(() -> {
            if (null != adapter) {
                adapter.setPaintTools(drawType, type, thicknessParams);
            }
        });
    }


    @Override
    public void onClickMoreMenu(String questionId, int type) {
        // Only the listed menu types act; any other type is ignored.
        switch (type) {
            case 1://保存至教辅
                new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, questionId, bookId);
                    }

                    @Override
                    public void onFail(String[] failMsg) {
                        requestFailed(failMsg);
                    }
                });
                break;
            case 2://加入收藏
                presenter.addTopicCollects(mCatalogId, questionId);
                break;
            case 6://分享保存至相册
                TopicSaveToAlbumManager topicSaveToAlbumManager = new TopicSaveToAlbumManager(this);
                topicSaveToAlbumManager.showSaveToAlbumDialog(questionId);
                break;
            case 3://报错
                CommonUtil.showSendError(questionId, this);
                break;
            case 9://修改选择题答案
                // Saves pending ink before opening the answer-change dialog.
                saveData();
                showChangeChoiceAnswerDialog(questionId);
                break;
        }
    }

    private void showChangeChoiceAnswerDialog(String questionId) {
        // Finds the topic by question id and returns silently if the topic, its resource, its
        // question info or a matching question id is missing.
        int index = adapter.getIndex(questionId);
        WorkTopicBean topicBean = adapter.getDataList().get(index);
        if (topicBean == null) {
            return;
        }
        ResourceBean resourceBean = topicBean.getResourceBean();
        if (resourceBean == null) {
            return;
        }
        QuestionPoolContentInfo questionPoolContentInfo = resourceBean.getmQuestionInfo();
        if (questionPoolContentInfo == null) {
            return;
        }
        if (!TextUtils.equals(questionPoolContentInfo.getQuestionId(), questionId)) {
            resourceBean = null;
        }
        if (resourceBean == null) {
            return;
        }
        // Total score is captured here and sent with the changed answers in the dialog callback.
        Long scoreTemp = questionPoolContentInfo.getTotalScores();
        ArrayList<QuestionAnswer> optionList = resourceBean.getmQuestionAnswers();
        // Looks up a stored choice-answer record for this work and question; unique expects at
        // most one match.
        ChoiceAnswerRecordBean answerRecordBean = DBUtil.getChoiceAnswerFunction().queryBuilder()
                .where(
                        ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(presenter.getWorkId()),
                        ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(questionId))
                .unique();
        // With no options there is nothing to edit, so no dialog is shown.
        if (Utils.isListEmpty(optionList)) {
            //没有选择题选项，直接退出不弹窗
            return;
        }
        // A stored record is split on commas, so "A,C" becomes [A, C]; without one, each option's
        // answer content seeds the list.
        List<String> answerCardList = new ArrayList<>();
        if (answerRecordBean != null) {
            Collections.addAll(answerCardList, TextUtils.split(answerRecordBean.getAnswers(), ","));
        } else {
            for (QuestionAnswer answerInfo : optionList) {
                answerCardList.add(answerInfo.getAnswerContent());
            }
        }
        Long totalScores = scoreTemp;
        // The option count comes from the first option in the list.
        ChoiceAnswerChangeDialog.newInstance(questionId, optionList.get(0).getOptionNum(), answerCardList).setCallBack(
                (changeAnswerList) -> {
                    if (null != presenter) {
                        presenter.requestChangeChoiceAnswer(questionId, totalScores, changeAnswerList);
                    }
                }
        ).show(getSupportFragmentManager());
    }

    @Override
    public void changeLocalAnswerInfo(String questionId, List<String> changeAnswerList) {
        // Rejects a null or out-of-range position, so with 5 items position 5 or -1 stops here;
        // each early return clears the progress overlay.
        List<WorkTopicBean> dataList = adapter.getDataList();
        Integer position = adapter.getPositionByQuestionId(questionId);
        if (null == position || position < 0 || position > dataList.size() - 1) {
            hideProgress();
            return;
        }
        WorkTopicBean changeTopicBean = dataList.get(position);
        if (changeTopicBean == null) {
            hideProgress();
            return;
        }
        presenter.handleChangeData(position, changeTopicBean, changeAnswerList);
    }

    @Override
    public void refreshItem(int position) {
        // May be called off the main thread, so the change is posted to the UI thread; a negative
        // position is ignored.
        runOnUiThread(() -> {
            if (null != adapter && position > -1) {
                adapter.notifyItemChanged(position);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back behaves like the back icon and keeps references for the save in onPause.
        onCloseActivity(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScaleUtils.scaleTopic(newConfig, rvContent);
    }

    /**
     * Time of the last unpaired press of the custom key; 0 means no press is waiting.
     */
    private long time = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 718 为设备自定义按键，双击时切换到画笔的下一个按钮
        if (null != paintsView && paintsView.getVisibility() == View.VISIBLE && event.getKeyCode() == 718) {
            // Only key-down events are counted and consumed; the matching key-up still goes to the
            // superclass.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                long nowTime = System.currentTimeMillis();
                // Two presses within 500 ms switch the pen button: a press at 1000 stores 1000,
                // one at 1300 (300 apart) resets to 0 and advances, and a press at 1400 then
                // starts a new pair.
                if (nowTime - time > 500) {
                    time = nowTime;
                } else {
                    time = 0;
                    paintsView.toNextButton();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
