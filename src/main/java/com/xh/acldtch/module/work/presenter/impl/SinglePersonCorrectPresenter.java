/*
 * Drives the screen where a teacher marks one student's work at a time, moving between students
 * and uploading the results. The constructor reads the launching intent in one of two ways. In the
 * normal case it gets an ordered array of statistic ids plus the current statistic row from the
 * local database; in fast-skip mode it gets a work id and a student user id directly. Navigation
 * goes getStatistic, then getData, then model.getData, then the view setters, then
 * onRecyclerViewScroll. The shared isRequesting flag keeps getStatistic, submit and the score
 * refresh from starting while another request is in flight. Uploading goes getCorrectInfo, then an
 * optional dialog and skipToNoCorrect, then submit and submitSuccess.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;
import com.xh.acldtch.module.work.adapter.SinglePersonCorrectAdapter;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.ISinglePersonCorrectModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.SinglePersonCorrectModel;
import com.xh.acldtch.module.work.presenter.ISinglePersonCorrectPresenter;
import com.xh.acldtch.module.work.ui.ISinglePersonCorrectView;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SinglePersonCorrectPresenter extends AbstractWorkInfoPresenter<ISinglePersonCorrectView> implements ISinglePersonCorrectPresenter, SinglePersonCorrectAdapter.OnRecyclerViewScrollListener {
    IChangeChoiceAnswerModel choiceAnswerModel;
    private ISinglePersonCorrectModel model;
    private StudentWorkStatistic currStatistic;
    /**
     * Set before each request and cleared in its callbacks. It is the only guard against
     * overlapping navigation, submit and score-refresh calls, so every early return after setting
     * it must clear it again.
     */
    private boolean isRequesting = false;
    private boolean isFastSkip;
    private boolean isStatistic;
    private String mWorkId;
    /**
     * Only filled in fast-skip mode. In the normal mode it stays null and the student comes from
     * currStatistic instead.
     */
    private Long mStuUserId;
    private String stuName = "";
    private String questionNumber = "";
    /**
     * Copied from the work's proofread state when the work row is found locally, otherwise left at
     * 0.
     */
    private int isNeedProof = 0;
    private boolean isExam;
    private boolean isSponsor = false;
    private boolean hasApplicantTeacher = false;
    /**
     * Ordered statistic ids that onPre and onNext step through. skipToNoCorrect rewrites this
     * array in place, so later steps follow the new order.
     */
    private long[] statisticIdsByCorrect;
    /**
     * Statistic ids whose revise control is shown. getData checks the current id against this
     * array after each load.
     */
    private long[] statisticIdsByCorrectRevise;
    /**
     * Maps a student user id to the model's student work id as read just before that student's
     * data request.
     */
    private LongSparseArray<String> correctStastisSparseArray = new LongSparseArray<>();
    private HomeWorkListBean bean;
    /**
     * Created lazily and filled with choice question ids by loadChoiceQuestion. Ids from every
     * loaded student build up here and are never cleared in this class.
     */
    private Set<String> choiseTopicIds;
    /**
     * Defaults to 1 and is replaced by the work row's mode when that row exists.
     */
    private int workMode = 1;

    public SinglePersonCorrectPresenter(Context context, Intent intent) {
        super(context);
        // Without extras every field keeps its default, currStatistic stays null, and getStatistic
        // later closes the screen with a toast.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();

            isFastSkip = extras.getBoolean("KEY_IS_FASTSKIP", false);
            isStatistic = extras.getBoolean("KEY_IS_STATISC", false);
            isExam = extras.getBoolean("KET_IS_EXAM");

            // In the normal mode the work id is taken from the stored statistic row. If the row is
            // missing, mWorkId stays null and the work row lookup below is skipped.
            if (!isFastSkip) {
                statisticIdsByCorrect = extras.getLongArray("KEY_STATISTIC_IDS_CORRECT");
                statisticIdsByCorrectRevise = extras.getLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE");
                currStatistic = DBUtil.getStudentWorkStatisticService().query(extras.getLong("KEY_STATISTIC_ID"));

                if (currStatistic != null) {
                    mWorkId = currStatistic.getWorkId();
                }

            } else {
                mWorkId = extras.getString("KEY_CLICK_WORK_ID");
                mStuUserId = extras.getLong("KEY_CLICK_STUDENT_USER_ID");
                stuName = extras.getString("KEY_CLICK_STU_NAME");
                questionNumber = extras.getString("KEY_QUESTION_NUMBER");
            }

            hasApplicantTeacher = extras.getBoolean("KEY_HAS_APPLICANT_TEACHER", false);

            // Values from the local work row override the intent, so isExam read from the extras
            // only holds when no row is found.
            if (!TextUtils.isEmpty(mWorkId)) {
                bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
                if (bean != null) {
                    isNeedProof = bean.getProofreadState();
                    isExam = bean.isExam();
                    isSponsor = bean.isSponsor();
                    workMode = bean.getWorkMode();
                }
            }
            LogUtils.INSTANCE.d("SinglePersonCorrect", "isNeedProof--->" + isNeedProof);
        }

        model = new SinglePersonCorrectModel();
    }

    public int getIsNeedProof() {
        return isNeedProof;
    }

    @Override
    public boolean isFastSkip() {
        return isFastSkip;
    }

    public int getWorkMode() {
        return workMode;
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public List<String> getOldQuestionIds() {
        List<String> list = null;
        if (model != null) {
            list = model.getOldQuestionIds();
        }
        return list;
    }

    /**
     * Returns 0 when no statistic is loaded, for example in fast-skip mode. No stored id will
     * match 0 when the revise ids are checked.
     */
    private long getCurrStatisticId() {
        return currStatistic == null ? 0 : currStatistic.getId();
    }

    /***
     * 初始化数据
     */
    @Override
    public void initData() {
        // Offset 0 loads the current student without moving. In fast-skip mode the name is then
        // replaced by the model's name for mStuUserId, if it has one.
        getStatistic(0);

        if (mView != null) {
            String name = model == null ? "" : model.getStuNameForId(String.valueOf(mStuUserId));
            if (!TextUtils.isEmpty(name)) stuName = name;

            mView.updateView(isFastSkip, stuName, questionNumber);
        }
    }

    @Override
    public void onPre() {
        // Steps one place back in statisticIdsByCorrect. The bounds are checked inside
        // getStatistic.
        getStatistic(-1);
    }

    @Override
    public void onNext() {
        getStatistic(1);
    }

    @Override
    public void submit(Context context) {
        // Does nothing while another request runs or when no statistic is loaded. Fast-skip mode
        // can therefore never submit from here.
        if (isRequesting || model == null || currStatistic == null) return;
        isRequesting = true;
        if (mView != null) {
            mView.showProgress("上传中");
        }
        model.submit(isExam, currStatistic.getWorkId(), new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                isRequesting = false;
                if (null != mView) {
                    mView.hideProgress();
                }
                // 通知刷新已判完卷人数
                EventBus.getDefault().post(new RefreshWorkStatisticsEvent());
                submitSuccess(context, data);
            }

            @Override
            protected void onFail(String[] errors) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                }
                isRequesting = false;
            }
        });
    }

    /***
     * 上传成功后的操作
     * @param data
     */
    private void submitSuccess(Context mContext, String data) {
        // Score changes recorded for this work decide whether the teacher who sent out the exam is
        // shown the notify-applicant tip.
        List<ModifyTopicScoreBean> tempList = TopicScoreManager.Companion.queryModifyTopicScores(mWorkId);
        boolean isScoreChange = TopicScoreManager.Companion.hasStudents(tempList);

        if (model != null) {
            TopicScoreManager.Companion.updateCorrectedStudentIds(mWorkId, model.getStudentIds());
        }

        // The tip shows at most once. The config flag is set to false the first time it is shown,
        // and that path returns without closing the screen or routing on.
        if (isExam && isSponsor && hasApplicantTeacher) {
            boolean needToast = ConstConfigHelper.getValue("notifyApplicantTeacher", true);
            if (isScoreChange && needToast) {
                ConstConfigHelper.putValue("notifyApplicantTeacher", false);
                if (mView != null) {
                    mView.showSubmitTopicScoreTipDialog(mContext, "上传成功！请及时通知报名老师分数已修改", false);
                }
                return;
            }
        }
        if (mView != null) {
            mView.showToast(data);
            mView.onCloseActivity(true);
        }
        // When called from getCorrectInfo's no-changes path, mContext is null.
        // toSinglePersonCorrectRevise then does nothing because of its null check.
        toSinglePersonCorrectRevise(mContext);
    }

    /***
     * 获取数据
     * @param offset
     */
    private void getStatistic(int offset) {
        // Also guards against re-entry. The recursive call below clears isRequesting first so that
        // it is not stopped by this check.
        if (isRequesting || mView == null || model == null) return;
        isRequesting = true;

        //statistics有数据才请求question数据
        if (!isFastSkip) {
            if (currStatistic == null || statisticIdsByCorrect == null || statisticIdsByCorrect.length <= 0) {
                mView.onCloseActivity(true);
                ToastHelper.showLong("未加载到所需数据，请刷新一下统计列表");
                isRequesting = false;
                return;
            }

            // For a non-zero offset the index is found by comparing the unboxed current id with
            // each array entry. Example: ids [5, 6, 7], current 6, offset -1 gives index 1, so id
            // 5 is loaded. With current 5 and offset -1 the index would be -1, which is out of
            // range, so the "no more" toast is shown.
            if (offset == 0) {
                getData(currStatistic);
            } else {
                Long curId = currStatistic.getId();
                int index = -1;
                int statisticIdsByCorrect_length = statisticIdsByCorrect.length;
                for (int i = 0; i < statisticIdsByCorrect_length; i++) {
                    if (curId != statisticIdsByCorrect[i])
                        continue;
                    index = i;
                    break;
                }
                if (index == -1 || (index + offset) < 0 || (index + offset) >= statisticIdsByCorrect_length) {
                    mView.showToast("已经没有了");
                    isRequesting = false;
                } else {
                    StudentWorkStatistic nextStatistic = DBUtil.getStudentWorkStatisticService().query(statisticIdsByCorrect[index + offset]);
                    // A missing row widens the step while keeping its sign, still measured from
                    // the unchanged current index. Example: ids [5, 6, 7], current 5, row 6
                    // missing, so offset 1 retries with offset 2 and loads 7.
                    if (nextStatistic == null) {
                        // 跳过本地不存在的统计记录
                        isRequesting = false;
                        getStatistic(offset + (offset > 0 ? 1 : -1));
                    } else {
                        getData(nextStatistic);
                    }
                }
            }
        } else {
            // In fast-skip mode currStatistic is null, so getData falls back to mWorkId and
            // mStuUserId.
            getData(currStatistic);
        }
    }

    /***
     * 请求数据
     * @param statistics
     */
    private void getData(final StudentWorkStatistic statistics) {
        if (model == null) {
            isRequesting = false;
            return;
        }
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // Records the model's student work id before the new request replaces it.
        if (statistics != null) {
            correctStastisSparseArray.put(statistics.getUserId(), model.getStudentWorkId());
        }

        model.getData(statistics == null ? mWorkId : statistics.getWorkId(), statistics == null ? mStuUserId : statistics.getUserId(), isStatistic, isExam, new RequestCallback<List<ItemEntity>>() {
            @Override
            protected void onSuccess(List<ItemEntity> entities) {
                // currStatistic moves to the new student only after a successful load, so a failed
                // request leaves the previous student in place.
                if (statistics != null) {
                    currStatistic = statistics;
                }

                checkedBadQuestionAmend();
                // 加载大题的修复题数据
                loadQuestionAmendDatas();
                // 加载选择题
                loadChoiceQuestion(entities);
                // 判断是否存在手写分数布局
                judgeWriteScore(entities);

                if (mView != null) {
                    long id = getCurrStatisticId();
                    // The revise control is visible only when the loaded statistic's id appears in
                    // statisticIdsByCorrectRevise.
                    boolean isRevise = false;
                    if (statisticIdsByCorrectRevise != null) {
                        long[] futures = statisticIdsByCorrectRevise;
                        for (long cur : futures) {
                            if (cur == id) {
                                isRevise = true;
                            }
                        }
                    }
                    mView.setCorrectReviseVisibility(isRevise ? View.VISIBLE : View.GONE);
                    int saveNum = 0;
                    String headnote = "";
                    String studentWorkId = "";
                    boolean haveNoCorrect = false;
                    if (model != null) {
                        saveNum = model.getStudentIds().size();
                        headnote = model.getHeadnote();
                        studentWorkId = model.getStudentWorkId();
                        // The second argument of setScore is the negation of this check on the
                        // loaded items.
                        haveNoCorrect = model.isHaveNoCorrectTopic(studentWorkId, entities);
                    }

                    mView.setSaveNum(saveNum);
                    mView.setHeadnote(headnote);
                    mView.setListData(studentWorkId, entities);

                    if (isFastSkip) {
                        mView.setStudentName(stuName);
                    } else {
                        mView.setStudentName(currStatistic != null ? currStatistic.getUserName() : "");
                    }

                    // With no statistic, as in fast-skip mode, the score shows "0.0" until the
                    // refresh below replaces it.
                    String score = currStatistic == null ? "0.0" : CommonUtil.formatScore(currStatistic.getScore(), false, mWorkId);
                    mView.setScore(score, !haveNoCorrect);
                    if (studentWorkId != null) {
                        int redoInfo = CommonModel.getStudentRedoInfo(studentWorkId);
                        // The redo marker is shown only when the stored redo info for this student
                        // work equals 1.
                        mView.setRedoInfo(redoInfo == 1);
                    }
                    mView.hideProgress();
                }

                // Cleared before onRecyclerViewScroll, which returns at once while the flag is set
                // and would otherwise never refresh the score.
                isRequesting = false;

                onRecyclerViewScroll(entities);
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.requestFailed(errors);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });
    }

    /**
     * 判断是否存在手写分数布局
     *
     * @param entities
     */
    private void judgeWriteScore(List<ItemEntity> entities) {
        if (Utils.isListEmpty(entities)) {
            return;
        }
        boolean isExistWriteScore = false;
        for (ItemEntity itemEntity : entities) {
            if (!(itemEntity.data instanceof WorkTopicBean)) {
                continue;
            }
            WorkTopicBean workTopicBean = (WorkTopicBean) itemEntity.data;
            ResourceBean resourceBean = workTopicBean.getResourceBean();
            if (resourceBean == null || resourceBean.getmQuestionInfo() == null) {
                continue;
            }
            if (isExistWriteScore(resourceBean)) {
                isExistWriteScore = true;
                break;
            }
        }
        if (mView != null) {
            mView.isExistWriteScore(isExistWriteScore);
        }
    }

    /**
     * Checks one resource recursively. System types 5 and 6 match directly. Type 3 matches only if
     * one of its answers has input type 3 and is not searched further. Any other type matches if
     * one of its children matches.
     */
    private boolean isExistWriteScore(ResourceBean resourceBean) {
        if (resourceBean == null || resourceBean.getmQuestionInfo() == null) {
            return false;
        }
        QuestionPoolContentInfo questionInfo = resourceBean.getmQuestionInfo();
        if (questionInfo.getQuestionSystemType() == 5
                || questionInfo.getQuestionSystemType() == 6) {
            return true;
        }

        if (questionInfo.getQuestionSystemType() == 3) {
            List<QuestionAnswer> beans = resourceBean.getmQuestionAnswers();
            if (!Utils.isListEmpty(beans)) {
                for (QuestionAnswer bean : beans) {
                    if (bean.getInputType() == 3) {
                        return true;
                    }
                }
            }
        } else {
            if (!Utils.isListEmpty(resourceBean.getChildList())) {
                for (ResourceBean resourceBean1 : resourceBean.getChildList()) {
                    if (isExistWriteScore(resourceBean1)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 加载选择题
     *
     * @param entities
     */
    private void loadChoiceQuestion(List<ItemEntity> entities) {
        if (Utils.isListEmpty(entities)) {
            return;
        }
        for (ItemEntity itemEntity : entities) {
            if (itemEntity == null || !(itemEntity.data instanceof WorkTopicBean)) {
                continue;
            }
            WorkTopicBean workTopicBean = (WorkTopicBean) itemEntity.data;
            ResourceBean resourceBean = workTopicBean.getResourceBean();
            if (resourceBean == null) {
                continue;
            }
            QuestionPoolContentInfo questionInfo = resourceBean.getmQuestionInfo();
            if (questionInfo != null && questionInfo.getQuestionSystemType() == 1) {
                if (choiseTopicIds == null) {
                    choiseTopicIds = new HashSet<>();
                }
                choiseTopicIds.add(questionInfo.getQuestionId());
            }
        }
    }

    /**
     * 是否是选择题
     *
     * @param topicId
     * @return
     */
    public boolean isChoiceByTopicId(String topicId) {
        if (choiseTopicIds == null) {
            return false;
        }
        return choiseTopicIds.contains(topicId);
    }

    @Override
    public void saveHeadnote(String text) {
        // If no model exists, a null student work id is passed on.
        DataUtils.saveHeadnote(model == null ? null : model.getStudentWorkId(), text);
    }

    @Override
    public String getStudentWorkId() {
        return model == null ? null : model.getStudentWorkId();
    }

    /**
     * Opens the revise screen with both id arrays and the current statistic id. A null context
     * makes this do nothing.
     */
    @Override
    public void toSinglePersonCorrectRevise(Context mContext) {
        if (mContext != null) {
            RouteManager.toSinglePersonCorrectRevise(mContext, statisticIdsByCorrect, statisticIdsByCorrectRevise, getCurrStatisticId(), isExam, hasApplicantTeacher, getWorkVersion(), 1);
        }
    }

    /**
     * Saves one topic into the given catalogs on the server. On success, one local link row per
     * catalog id is stored with its delete mark cleared.
     */
    @Override
    public void saveTopic(List<String> catalogIds, String topicId, String bookId) {
        List<String> topicIds = new ArrayList<>();
        topicIds.add(topicId);
        CommonModel.saveTopic(bookId, catalogIds, topicIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }

                List<CatalogQuestionBean> list = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean bean = new CatalogQuestionBean();
                    bean.setCatalogId(catalogId);
                    bean.setQuestionId(topicId);
                    bean.setDelete(false);

                    list.add(bean);
                }

                // Local catalog links are written whether or not a view is still attached.
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list);
            }

            @Override
            protected void onFail(String[] errors) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errors);
                }
            }
        });
    }

    /**
     * Asks the model to recompute the score for the shown items and holds isRequesting until
     * onSuccess. An empty score string leaves the displayed score unchanged.
     */
    @Override
    public void onRecyclerViewScroll(List<ItemEntity> itemEntities) {
        if (isRequesting || mView == null) return;

        if (model == null) return;

        isRequesting = true;
        model.refreshScore(mWorkId, itemEntities, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String score) {
                if (mView != null && !TextUtils.isEmpty(score)) {
                    boolean haveNoCorrect = model.isHaveNoCorrectTopic(model.getStudentWorkId(), itemEntities);
                    mView.setScore(score, !haveNoCorrect);
                }
                isRequesting = false;
            }
        });
    }

    /**
     * The star is written to the database only when both ids are non-empty. The view is told to
     * refresh its stars either way.
     */
    @Override
    public void updateStarInfo(String catalogId, boolean flag) {
        if (!TextUtils.isEmpty(mWorkId) && !TextUtils.isEmpty(catalogId)) {
            DBUtils.updateStar(mWorkId, catalogId, flag);
        }

        if (mView != null) {
            mView.updateStarData();
        }
    }

    /**
     * Reads the work row fresh on each call and falls back to normal speed, 1, when it is missing.
     */
    public float getPlaySpeed() {
        HomeWorkListBean homeWorkListBean = DBUtils.querySingleWorkListByWorkId(mWorkId);
        if (null != homeWorkListBean) {
            return homeWorkListBean.getPlaySpeed();
        }
        return 1f;
    }

    /**
     * 获取提交信息
     */
    @Override
    public void getCorrectInfo() {
        if (model != null && currStatistic != null) {
            final LongSparseArray<StudentWorkStatistic> studentWorkStatisticArr = model.queryStuStatic(currStatistic.getWorkId(), currStatistic.getGroupId());
            model.queryCorrectInfo(currStatistic.getWorkId(), new RequestCallback<LongSparseArray<List<ResultV1>>>(false) {
                @Override
                protected void onSuccess(LongSparseArray<List<ResultV1>> listLongSparseArray) {
                    if (listLongSparseArray != null) {
                        List<Long> ids = new ArrayList<>();
                        int size = 0;
                        // Counts the students whose change list is not empty. Example: three keys
                        // with lists of size 2, 0 and 1 give size 2 and two ids in the list, and
                        // the dialog is told 3 students in total.
                        for (int i = 0; i < listLongSparseArray.size(); i++) {
                            List<ResultV1> value = listLongSparseArray.valueAt(i);
                            Long key = listLongSparseArray.keyAt(i);
                            if (!Utils.isListEmpty(value)) {
                                ids.add(key);
                                size++;
                            }
                        }
                        // 第一个参数批改人数，第二个有几份改动需要上传，第三个需要改动的学生分份id，第四个所有学生的分份信息，第五个所有学生未上传的改动信息
                        if (mView != null) {
                            if (size > 0) {
                                mView.showSubmitDialog(listLongSparseArray.size(), size, ids, studentWorkStatisticArr, listLongSparseArray);
                            } else {
                                // With no pending changes the upload starts at once. The context
                                // passed is null, so submitSuccess does no routing.
                                submit(null);
                            }
                        }
                    } else {
                        if (mView != null) {
                            LogManager.Companion.getInstance().writeException("SinglePersonCorrect quertCorretInfo listLongSparseArray is null");
                            mView.showToast("未查询到本地有需要上交的作业");
                        }
                    }
                }

                @Override
                protected void onFail(String[] errors) {
                    if (mView != null) {
                        mView.requestFailed(errors);
                    }
                }
            });
        }
    }

    /**
     * Reorders the correction list so that students with pending changes come last, then loads the
     * first of them. statisIds is matched against the keys of statics, and the matching
     * statistics' ids are collected.
     */
    @Override
    public void skipToNoCorrect(List<Long> statisIds, LongSparseArray<StudentWorkStatistic> statics, LongSparseArray<List<ResultV1>> reviseBeanArr) {
        //先根据 statisIds 重新排序
        List<Long> statisticIdsByCorrect_sort = new ArrayList<>();
        long statisticIdsByCorrect_skip = 0;
        if (statics != null) {
            int staticSize = statics.size();
            for (int i = 0; i < staticSize; i++) {
                long id = statics.keyAt(i);
                if (statisIds.contains(id)) {
                    statisticIdsByCorrect_sort.add(statics.valueAt(i).getId());
                }
            }
        }
        if (statisticIdsByCorrect != null) {
            List<Long> tempStatisticIdsByCorrect_sort = new ArrayList<>();
            long[] oldStatisticIdsByCorrect = statisticIdsByCorrect;
            for (long id : oldStatisticIdsByCorrect) {
                tempStatisticIdsByCorrect_sort.add(id);
            }
            // Ids in the pending group compare as greater, and Collections.sort is stable, so both
            // groups keep their order. Example: [10, 20, 30] with 20 pending becomes [10, 30, 20].
            Collections.sort(tempStatisticIdsByCorrect_sort, new Comparator<Long>() {
                @Override
                public int compare(Long arg0, Long arg1) {
                    boolean contains0 = statisticIdsByCorrect_sort.contains(arg0);
                    boolean contains1 = statisticIdsByCorrect_sort.contains(arg1);
                    if (contains0) {
                        return contains1 ? 0 : 1;
                    } else {
                        return contains1 ? -1 : 0;
                    }
                }
            });
            //用排序后的数组重新赋值，并记录跳转到第一个没批改完成的
            int indexFlag = 1;
            for (int i = 0; i < tempStatisticIdsByCorrect_sort.size(); i++) {
                long id = tempStatisticIdsByCorrect_sort.get(i);
                statisticIdsByCorrect[i] = id;
                if (statisticIdsByCorrect_sort.contains(id) && indexFlag == 1) {
                    indexFlag = 2;
                    statisticIdsByCorrect_skip = id;
                }
            }

            // If no pending id was found, the target stays 0 and the lookup is done with id 0. A
            // null result shows the failure toast.
            StudentWorkStatistic studentWorkStatistic = DBUtil.getStudentWorkStatisticService().query(statisticIdsByCorrect_skip);
            if (studentWorkStatistic != null) {
                // getData is called directly here, without going through getStatistic's
                // isRequesting check.
                getData(studentWorkStatistic);

                if (reviseBeanArr != null) {
                    // The pending changes are looked up by the target student's user id. Their
                    // question ids are reduced to unique ones in first-seen order, and the view
                    // scrolls to them.
                    List<ResultV1> reviseBeans = reviseBeanArr.valueAt(reviseBeanArr.indexOfKey(studentWorkStatistic.getUserId()));

                    if (!Utils.isListEmpty(reviseBeans) && mView != null) {
                        List<String> questionIds = new ArrayList<>();
                        for (ResultV1 reviseBean : reviseBeans) {
                            String qId = reviseBean.getQuestionId();
                            if (!questionIds.contains(qId)) {
                                questionIds.add(qId);
                            }
                        }

                        mView.scrollToNoCorrect(questionIds);
                    }
                }
            } else {
                if (mView != null) {
                    mView.showToast("获取未批改学生作业信息失败");
                }
            }
        }
    }

    /**
     * Sends a changed choice answer for one question and student. The first argument is 2 for an
     * exam and 1 otherwise, taken from the work row when one can be loaded, and from isExam when
     * not.
     */
    public void requestChangeChoiceAnswer(final String questionId, final Long userId, final List<String> answer) {
        if (choiceAnswerModel == null) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }
        if (mView != null) {
            mView.showProgress("修改答案中");
        }

        if (bean == null) {
            bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }

        choiceAnswerModel.requestChangeChoiceAnswer((bean == null ? isExam : bean.isExam()) ? 2 : 1, userId
                , 0, mWorkId, questionId, answer, 1, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        super.onSuccess(data);
                        if (mView != null) {
                            mView.changeLocalAnswerInfo(questionId, answer);
                        }
                    }

                    @Override
                    protected void onFail(String[] errors, String clientName) {
                        // On failure the message passed to the callback is shown as a short toast,
                        // and the progress indicator is hidden.
                        super.onFail(errors, clientName);

                        ToastHelper.showShort(clientName);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                });
    }

    /**
     * Returns 0 when the work row has never been loaded.
     */
    public int getCorrectCount() {
        return bean == null ? 0 : bean.getCorrectNum();
    }

    /***
     * 修改数据并刷新
     * @param position
     * @param responseVB
     * @param questionId
     * @param answer
     */
    public void handleChangeData(final int position, WorkTopicBean responseVB, final String questionId, final List<String> answer) {
        // Runs on the Task executor. It rewrites the stored data for this student work and
        // question with the new answer, then hides the progress indicator and refreshes one row.
        // It returns early, doing nothing, if the topic has no question.
        Task.getInstance().executor(() -> {
            QTQuestion qtQuestion = responseVB.getQuestion();
            if (qtQuestion == null) return;

            DataUtils.resetSinglePersonCorrectByTopicId(qtQuestion, getStudentWorkId(), questionId, answer);

            if (mView != null) {
                mView.hideProgress();
                mView.refreshItem(position);
            }
        });
    }

    /**
     * Falls back to WORK_3_0 when no work row is loaded. This value is passed to the revise
     * screen's route.
     */
    public int getWorkVersion() {
        return bean == null ? WorkVersion.WORK_3_0 : bean.getWorkVersion();
    }
}
