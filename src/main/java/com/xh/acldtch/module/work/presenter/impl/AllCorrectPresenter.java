/*
 * Drives the screen where a teacher corrects one work's answers. It switches between an
 * uncorrected list (state 4) and a corrected list (state 6), and each load goes through
 * `AllCorrectModel` and the shared `callback`. It keeps star marks on questions in the local
 * greenDAO tables, works out per-question score-loss percentages on a background task, and submits
 * the results, with an optional proofreading check first. `isRequesting` is shared by loading and
 * submitting, so a second load or submit is ignored until the first one's callback clears it.
 * `initData` must run first, because it fills `mHomeWork`, which `checkSubmit`, `getPlayMultiple`,
 * `getWorkVersion` and `getCorrectCount` read.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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
import com.xh.acldtch.bean.StarQuestionBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.StarQuestionBeanDao;
import com.xh.acldtch.manager.TopicScoreManager;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;
import com.xh.acldtch.module.work.CheckAllQuestionJudgeBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.model.IAllCorrectModel;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.AllCorrectModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.presenter.IAllCorrectPresenter;
import com.xh.acldtch.module.work.ui.IAllCorrectView;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.BaseApplication;
import com.pribelio.component.base.OnApplicationListener;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllCorrectPresenter extends AbstractWorkInfoPresenter<IAllCorrectView> implements IAllCorrectPresenter {

    /**
     * Created once in the constructor with the work id from the intent, so it is null-free for the
     * presenter's lifetime even when the id itself is null.
     */
    private final IAllCorrectModel model;
    private String mWorkId;
    /**
     * Set when a load or submit starts and cleared in its success and failure callbacks;
     * `getRefreshData` also clears it to force a reload.
     */
    private boolean isRequesting = false;
    private boolean isExam;
    /**
     * Question ids starred for this work, rebuilt from the database by `initStarQuestion` before
     * each list load and after each star change.
     */
    private List<String> starQuestions = new ArrayList<>();
    // 4: uncorrected list is shown, 6: corrected list is shown
    private int mState = 4;
    private HomeWorkListBean mHomeWork;
    /**
     * Copied from the homework record in `initData`; `submitSuccess` needs it to decide whether to
     * prompt about notifying the applicant teacher.
     */
    private boolean isSponsor = false;
    private IChangeChoiceAnswerModel choiceAnswerModel;
    /**
     * Ids of choice questions (system type 1), created lazily and only added to by
     * `loadChoiceQuestion`, so ids from earlier loads stay in the set.
     */
    private Set<String> choiseTopicIds;
    /**
     * Question to scroll to on open, taken from the intent extra; it is null when the extra is
     * absent.
     */
    private String scrollQuetsionId = null;
    private boolean hasApplicantTeacher = false;
    private int workMode = 1;

    public boolean isExam() {
        return isExam;
    }

    public int getWorkMode() {
        return workMode;
    }

    public String getScrollQuestionId() {
        return scrollQuetsionId;
    }

    /**
     * Every intent value is optional. Without extras, `mWorkId` stays null and the model is built
     * with a null id, `isExam` stays false and `hasApplicantTeacher` stays false.
     */
    public AllCorrectPresenter(Context context, Intent intent) {
        super(context);
        if (intent != null && intent.getExtras() != null) {
            mWorkId = intent.getExtras().getString("KEY_WORK_ID");
            scrollQuetsionId =  intent.getExtras().getString("KEY_SKIP_SCROLL_TO_QUESTION");
            isExam = intent.getExtras().getBoolean("KEY_IS_EXAM");
            hasApplicantTeacher = intent.getExtras().getBoolean("KEY_HAS_APPLICANT_TEACHER", false);
        }
        model = new AllCorrectModel(mWorkId);
    }

    @Override
    public void initData() {
        // Loads the cached homework record. When it is missing, the presenter keeps its defaults
        // (not a sponsor, work mode 1) and no list is requested.
        mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (mHomeWork != null) {
            isSponsor = mHomeWork.isSponsor();
            workMode = mHomeWork.getWorkMode();
            if (mView != null) {
                // Adds a time-limit suffix only when the limit is set and non-zero. For example, a
                // limit of 30 gives "  限时30分钟" after the topic count.
                String limitTime = (mHomeWork.getLimitTime() != null && mHomeWork.getLimitTime() != 0) ? "  限时" + mHomeWork.getLimitTime() +"分钟" : "";
                mView.setWorkName(mHomeWork.getName());
                mView.setTopicCount(mHomeWork.getTopicNum() + "题" + limitTime);

                int correctCount = mHomeWork.getCorrectNum();
                int unCorrectCount = mHomeWork.getUnCorrectNum();

                mView.setCorrectCount(String.valueOf(correctCount));
                mView.setUnCorrectCount(String.valueOf(unCorrectCount));
                // Edit actions are enabled per tab, only when that tab has at least one student
                // work.
                mView.setTitleEdit(correctCount > 0, unCorrectCount > 0);
                // Opens the uncorrected list when any work is uncorrected, otherwise the corrected
                // list when any is corrected, and the uncorrected list when both counts are zero.
                if (unCorrectCount > 0) {
                    getNoCorrect();
                } else if (correctCount > 0) {
                    getCorrect();
                } else {
                    getNoCorrect();
                }
            }
        }
    }

    /**
     * Rebuilds `starQuestions` from the star table rows for this work, skipping rows with an empty
     * question id, then pushes the list to the view.
     */
    public void initStarQuestion(){
        starQuestions.clear();
        List<StarQuestionBean> list = DBUtil.getStarQuestionBeanFunction().queryBuilder().where(StarQuestionBeanDao.Properties.WorkId.eq(mWorkId)).list();
        if (list != null){
            for (StarQuestionBean star:list){
                String questionId = star.getQuestionId();
                if (!TextUtils.isEmpty(questionId)){
                    starQuestions.add(questionId);
                }
            }
        }
        if (mView != null){
            mView.setStarData(starQuestions);
        }
    }

    @Override
    public List<String> getOldQuestionIds() {
        return model != null ? model.getOldQuestionIds() : null;
    }

    /**
     * Clears the in-flight guard first, so the reload of the current tab (chosen by `mState`) goes
     * ahead even if an earlier request has not returned.
     */
    public void getRefreshData(){
        isRequesting = false;
        if (mState == 6) {
            getCorrect();
        } else {
            getNoCorrect();
        }
    }

    @Override
    public void getCorrect() {
        // Drops the call while another load or submit is running, or when there is no view or
        // model to use.
        if (isRequesting || mView == null || model == null) {
            return;
        }
        // Star data is refreshed and `mState` switched before the request, so the view marks stars
        // and `getPercentsResult` reads the tab that is being loaded.
        initStarQuestion();
        mState = 6;
        isRequesting = true;
        mView.selectCorrect();
        mView.showProgress("加载中");
        model.getCorrect(isExam, callback);
    }

    @Override
    public void getNoCorrect() {
        if (isRequesting || mView == null || model == null) {
            return;
        }
        initStarQuestion();
        mState = 4;
        isRequesting = true;
        mView.selectUnCorrect();
        mView.showProgress("加载中");
        model.getNoCorrect(isExam, callback);
    }

    /**
     * Shared by `getCorrect` and `getNoCorrect`. Both lists arrive here and replace the view's
     * list whichever tab asked for them.
     */
    private RequestCallback<List<ItemEntity>> callback = new RequestCallback<List<ItemEntity>>() {
        @Override
        protected void onSuccess(List<ItemEntity> itemEntities) {
            // Clears the guard before the post-processing, so a refresh triggered from the view
            // during that work is not ignored.
            isRequesting = false;
            checkedBadQuestionAmend();
            loadQuestionAmendDatas();
            // Choice ids are collected before `setListData`, so `isChoiceByTopicId` already
            // answers for the items the view binds.
            loadChoiceQuestion(itemEntities);
            if (mView != null) {
                mView.hideProgress();
                // Falls back to an empty headnote when the model is missing.
                String headnote = model != null ? model.getHeadnote() : "";
                mView.setHeadnote(headnote);
                mView.setListData(itemEntities);
            }
        }

        @Override
        protected void onFail(String[] msgs, String errorCode) {
            if (mView != null) {
                mView.hideProgress();
                mView.requestFailed(msgs);
            }
            // Clears the guard on failure too, so the user can retry.
            isRequesting = false;
        }
    };

    private void submitSuccess() {
        // Modified-score records for this work; `hasStudents` tells whether any of them has
        // students, which decides the notify prompt below.
        List<ModifyTopicScoreBean> scoreBeans = TopicScoreManager.Companion.queryModifyTopicScores(mWorkId);
        boolean hasStudents = TopicScoreManager.Companion.hasStudents(scoreBeans);

        if (model != null) {
            // Recomputes corrected student ids for the tab the model reports (6 when corrected,
            // otherwise 4) and stores them with the topic score manager.
            Set<Long> studentIds = DataUtils.queryStudentIds(mWorkId, Boolean.TRUE.equals(model.isCorrect()) ? 6 : 4);
            TopicScoreManager.Companion.updateCorrectedStudentIds(mWorkId, studentIds);
        }

        // Only an exam whose sponsor has an applicant teacher can get the notify dialog; every
        // other case closes the screen with a true result.
        if (isExam && isSponsor && hasApplicantTeacher) {
            boolean canNotifyApplicant = ConstConfigHelper.getValue("notifyApplicantTeacher", true);
            if (hasStudents && canNotifyApplicant) {
                // The config flag is turned off before the dialog is shown, so the prompt appears
                // at most once until something sets the flag back.
                ConstConfigHelper.putValue("notifyApplicantTeacher", false);
                if (mView != null) {
                    mView.showTopicScoreTipDialog("上传成功！请及时通知报名老师分数已修改", false, true);
                }
            } else {
                if (mView != null) {
                    mView.onCloseActivity(true);
                }
            }
        } else {
            if (mView != null) {
                mView.onCloseActivity(true);
            }
        }
    }

    @Override
    public void submit() {
        if (isRequesting || mView == null) {
            return;
        }
        // Shares the guard with the list loads, so a submit cannot start while a list is loading,
        // and the reverse.
        isRequesting = true;
        mView.showProgress("上传中");
        model.submit(isExam, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                isRequesting = false;
                if (mView != null) {
                    mView.hideProgress();
                }
                submitSuccess();
            }

            @Override
            protected void onProgress(int current, String tag) {
                if (mView != null) {
                    // Submit progress is reported as a step out of a fixed total of 11, with `tag`
                    // as the label.
                    mView.showProgress(tag, current, 11);
                }
            }

            @Override
            protected void onFail(String[] msgs, String errorCode) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(msgs);
                }
                isRequesting = false;
            }
        });
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public boolean isNoProofreadWork() {
        return model != null && model.isNoProofreadWork();
    }

    @Override
    public Boolean isCorrect() {
        if (model == null) {
            return null;
        } else {
            return model.isCorrect();
        }
    }

    /**
     * Scans loaded items for question-pool info with system type 1 and records their question ids.
     * Items that are not `WorkTopicBean`, or that have no resource or info, are skipped.
     */
    private void loadChoiceQuestion(final List<ItemEntity> datas) {
        if (Utils.isListEmpty(datas)) {
            return;
        }

        for (ItemEntity e : datas) {
            if (e != null && e.data instanceof WorkTopicBean) {
                WorkTopicBean b = (WorkTopicBean) e.data;
                ResourceBean resourceBean = b.getResourceBean();
                if (resourceBean == null) {
                    continue;
                }
                QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
                // question system type 1: choice question
                if (info != null)
                    if (info.getQuestionSystemType() == 1) {
                        if (choiseTopicIds == null) {
                            choiseTopicIds = new HashSet<>();
                        }
                        choiseTopicIds.add(info.getQuestionId());
                    }
            }
        }
    }

    /**
     * Returns false until at least one choice question has been seen in a loaded list.
     */
    public boolean isChoiceByTopicId(String topicId) {
        if (choiseTopicIds == null) return false;
        return choiseTopicIds.contains(topicId);
    }

    @Override
    public void saveAllHeadnote(String headnote) {
        DataUtils.saveAllHeadnote(mWorkId, headnote);
    }

	@Override
    public void saveTopic(List<String> catalogIds, String topicId, String bookId) {
		 List<String> topicIds = new ArrayList<>();
         topicIds.add(topicId);
        CommonModel.saveTopic(bookId, catalogIds, topicIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null){
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }

                // After the server accepts, a non-deleted catalog-question row per catalog id is
                // written locally, so the saved state shows without a new fetch.
                List<CatalogQuestionBean> list = new ArrayList<>();
                for (String catalogId:catalogIds){
                    CatalogQuestionBean catalogQuestionBean = new CatalogQuestionBean();
                    catalogQuestionBean.setCatalogId(catalogId);
                    catalogQuestionBean.setQuestionId(topicId);
                    catalogQuestionBean.setDelete(false);
                    list.add(catalogQuestionBean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list);

            }

            @Override
            protected void onFail(String[] msgs) {
                if (mView != null){
                    mView.hideProgress();
                    mView.requestFailed(msgs);
                }
            }
        });
	}

    /**
     * Builds the per-blank score key, for example question "q7" blank 2 gives "q7_2".
     * `getPercentsResult` uses it both to store answer scores and to look them up from `ResultV1`
     * rows.
     */
    private String getKey(String questionId, int num) {
        return questionId + "_" + num;
    }

    /**
     * Refuses while a load or submit is in flight and shows a toast instead, because the
     * percentages are read from the per-tab student data.
     */
    public void initPercents() {
        if (isRequesting) {
            ToastHelper.showShort("正在加载学生数据，请稍候再试");
            return;
        }
        getPercentsResult(new RequestCallback<List<SelectQuestionPopupWindow.SelectQuestionBean>>() {

            @Override
            protected void onSuccess(List<SelectQuestionPopupWindow.SelectQuestionBean> selectQuestionBeans) {
                if (mView != null)
                    mView.showQuestionPercents(selectQuestionBeans);
            }
        });
    }

    /**
     * Runs on the `Task` executor. For each numbered, non-title question it works out the full
     * score, sums the scores students got for that question in the current tab, and reports `1 -
     * got / (full * answering students)`. Results are sorted and passed to `callback`; when the
     * work has no resources the task returns without calling it.
     */
    private void getPercentsResult(RequestCallback<List<SelectQuestionPopupWindow.SelectQuestionBean>> callback) {
        Task.getInstance().executor(() -> {
            // Topics with at least one blank that neither teacher nor student has judged and that
            // has no handwritten score; their percent is reported as null.
            Set<String> zeroSet = new HashSet<>();

            Map<String, Long> scoreMap = new HashMap<>();
            Map<String, Long> tmps = new HashMap<>();
            // `scoreMap` holds the full score per blank key, `tmps` the summed earned score per
            // topic across students, and `singleTotalScore` the full score per topic for one
            // student.
            Map<String, Long> singleTotalScore = new HashMap<>();

            List<ResourceBean> resourceBeen = TopicUtils.getResourceBeen(mWorkId, true, null, false);
            Map<String, SelectQuestionPopupWindow.SelectQuestionBean> selects = new HashMap<>();
            if (Utils.isListEmpty(resourceBeen)) {
                return;
            }
            for (ResourceBean bean : resourceBeen) {
                if (bean.isTitle()) {
                    continue;
                }
                QuestionPoolContentInfo info = bean.getmQuestionInfo();
                String number = info.getQuestionNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // The question number must parse as an integer; `Integer.valueOf` throws on
                // anything else and ends the background task.
                int num = Integer.valueOf(number);
                SelectQuestionPopupWindow.SelectQuestionBean bean1 = new SelectQuestionPopupWindow.SelectQuestionBean(info.getQuestionId(), num, false, -1.0);

                ArrayList<QuestionAnswer> answers = bean.getmQuestionAnswers();
                long itemTotalScore = 0;
                // question system type 1: choice question; type 10: all answers scored as one blank
                if (info.getQuestionSystemType() == 1) {
                    if (!Utils.isListEmpty(answers)) {
                        QuestionAnswer answer = answers.get(0);
                        itemTotalScore += answer.getScore();
                        scoreMap.put(getKey(info.getQuestionId(), answer.getIndex()), answer.getScore());
                    }
                } else if (info.getQuestionSystemType() == 10) {
                    for (QuestionAnswer answer : answers) {
                        itemTotalScore += answer.getScore();
                        Long score = scoreMap.get(getKey(info.getQuestionId(), 0));
                        if (score != null) {
                            score += answer.getScore();
                        } else {
                            score = answer.getScore();
                        }
                        scoreMap.put(getKey(info.getQuestionId(), 0), score);
                    }
                } else {
                    for (QuestionAnswer answer : answers) {
                        itemTotalScore += answer.getScore();
                        scoreMap.put(getKey(info.getQuestionId(), answer.getIndex()), answer.getScore());
                    }
                }

                singleTotalScore.put(info.getQuestionId(), itemTotalScore);
                selects.put(info.getQuestionId(), bean1);
            }

            if (!TextUtils.isEmpty(mWorkId)) {
                // Marks questions starred for this work, so the popup can show them; stars for
                // questions not in `selects` are ignored.
                List<StarQuestionBean> stars = DBUtils.getStarQuestionsByWorkId(mWorkId);
                if (stars != null) {
                    for (StarQuestionBean bean : stars) {
                        if (selects.containsKey(bean.getQuestionId())) {
                            selects.get(bean.getQuestionId()).setStar(true);
                        }
                    }
                }
            }

            // 计算得分
            Map<String, StudentWorkV1> map = DataUtils.queryStudentWorkMap(mWorkId, mState);
            // 总学生数
            if (map != null && map.values().size() > 0) {
                Collection<StudentWorkV1> values = map.values();
                for (StudentWorkV1 workV1 : values) {

                    // Only result rows with area 2 for each student work take part in the score
                    // totals.
                    List<ResultV1> list
                            = DBUtil.getResultV1Service().queryBuilder().where(
                                    ResultV1Dao.Properties.StudentWorkId.eq(workV1.getStudentWorkId()),
                                    ResultV1Dao.Properties.Area.eq(2))
                            .list();

                    for (ResultV1 resultV1 : list) {
                        Long keyScore = scoreMap.get(getKey(resultV1.getTopicId(), resultV1.getNum()));
                        // A row whose blank has no known full score is logged and skipped, so it
                        // adds nothing to the topic total.
                        if (keyScore == null) {
                            LogManager.Companion.getInstance().writeException("坐电梯获取每空分数为null");
                            continue;
                        }
                        long topicScore = 0;
                        Long handWrite = resultV1.getHandWriteScore();
                        // A handwritten score takes precedence over proof flags; otherwise the
                        // teacher's judgement wins and the student's own proof is used only when
                        // the teacher's is 0.
                        if (handWrite != null) {
                            topicScore += handWrite;
                        } else {
                            // proof state 1: full score, 3: half score, 0: not judged yet
                            int teacherProcess = resultV1.getTeacherProof();
                            if (teacherProcess != 0) {
                                switch (teacherProcess) {
                                    case 1:
                                        topicScore += keyScore;
                                        break;
                                    case 3:
                                        // Half credit uses long division, so a blank worth 5 earns
                                        // 2, not 2.5.
                                        topicScore += keyScore / 2;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                int studentProcess = resultV1.getStudentProof();
                                switch (studentProcess) {
                                    case 1:
                                        topicScore += keyScore;
                                        break;
                                    case 3:
                                        topicScore += keyScore / 2;
                                        break;
                                    // Case 0 records the topic as unjudged and then falls through
                                    // to `default`, adding nothing to the score.
                                    case 0:
                                        zeroSet.add(resultV1.getTopicId());
                                    default:
                                        break;
                                }
                            }
                        }

                        String topicId = resultV1.getTopicId();
                        // Starts each topic at 0 so that topics whose blanks all scored zero still
                        // get an entry and a percent.
                        if (!tmps.containsKey(topicId)) {
                            tmps.put(topicId, 0L);
                        }
                        tmps.put(topicId, tmps.get(topicId) + topicScore);
                    }
                }

                for (Map.Entry<String, SelectQuestionPopupWindow.SelectQuestionBean> entry : selects.entrySet()) {
                    String topicId = entry.getKey();

                    // Counts the students whose topic set contains this topic. When none do, the
                    // total student count from `map` is used as the denominator instead.
                    int temp = 0;
                    for (StudentWorkV1 workV1 : values) {
                        Set<String> set = workV1.getTopicIdSet();
                        if (!Utils.isListEmpty(set)) {
                            if (set.contains(topicId)) {
                                temp++;
                            }
                        }
                    }

                    // Topics with no matching result rows keep the -1.0 percent from construction.
                    if (tmps.containsKey(topicId)) {
                        if (zeroSet.contains(topicId)) {
                            selects.get(topicId).setPercent(null);
                            continue;
                        }

                        SelectQuestionPopupWindow.SelectQuestionBean bean = selects.get(topicId);
                        if (bean != null) {
                            double topicScore = tmps.get(topicId);
                            long best = singleTotalScore.get(topicId);
                            // For example, a topic worth 4 answered by 10 students with 30 points
                            // earned gives 1 - 30 / (4 * 10) = 0.25, the share of points lost.
                            // `topicScore` is a double, so the division is not truncated.
                            double percent = 1 - topicScore / (best * (temp > 0 ? temp : map.size()));
                            bean.setPercent(percent);
                            bean.setTotalGetScore(tmps.get(topicId));
                            // The stored total is the per-student full score times the same
                            // student count used in the percent, for example 4 * 10 = 40.
                            bean.setSingleTotalScore(singleTotalScore.get(topicId) * (temp > 0 ? temp : map.size()));
                        }
                    }
                }
            }

            List<SelectQuestionPopupWindow.SelectQuestionBean> beans = new ArrayList<>(selects.values());
            Collections.sort(beans);
            if (callback != null) {
                callback.callbackSuccess(beans);
            }
        });
    }

    @Override
    public void updateStarQuestion(String questionId,boolean isCancleStar){
        // When `isCancleStar` is true, any existing row for this question is removed and a fresh
        // star row is inserted. When it is false, the matching rows are deleted.
        if (isCancleStar){
            try {
                DBUtil.getStarQuestionBeanFunction().queryBuilder().where(
                        StarQuestionBeanDao.Properties.WorkId.eq(mWorkId),
                        StarQuestionBeanDao.Properties.QuestionId.eq(questionId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                // A failed delete exits the app through the application listener and returns
                // before the insert and the star refresh.
                e.printStackTrace();
                OnApplicationListener application = BaseApplication.getApplication();
                if (application != null) {
                    application.exitApp();
                }
                return;
            }

            DBUtil.getStarQuestionBeanFunction().insertOrUpdate(new StarQuestionBean(mWorkId,questionId));
        } else {
            List<StarQuestionBean> beans = DBUtil.getStarQuestionBeanFunction().queryBuilder().where(
                    StarQuestionBeanDao.Properties.WorkId.eq(mWorkId),
                    StarQuestionBeanDao.Properties.QuestionId.eq(questionId)).list();
            if (beans != null && beans.size() > 0) {
                DBUtil.getStarQuestionBeanFunction().delete(beans);
            }
        }
        // Re-reads the stars from the database so the view shows what was actually stored.
        initStarQuestion();
    }

    @Override
    public void checkSubmit(boolean isFirstCheck) {
        // Without a homework record, or with proofread state 0, no judge check is made and the
        // work is submitted directly.
        if (mHomeWork == null || mHomeWork.getProofreadState() == 0){
            submit();
            return;
        }
        if (mView != null)
            mView.showProgress("处理中");
        DataUtils.checkAllQuestionJudgeState(mWorkId, isFirstCheck, new RequestCallback<CheckAllQuestionJudgeBean>() {
            @Override
            protected void onSuccess(CheckAllQuestionJudgeBean result) {
                // A true return value means some questions are still unjudged. The view then gets
                // a dialog listing them, and an empty list when the server gave none. Otherwise
                // the submit goes ahead.
                boolean showDialog = result != null && result.getReturnValue();
                LogManager.Companion.getInstance().writeException("checkSubmit,无校对作业的showDialog---->" + showDialog);
                if (showDialog) {
                    if (mView != null){
                        List<SelectQuestionBean> selectQuestionBeans = result.getSelectQuestionBeans();
                        // Copied into an `ArrayList` because `showHasNoJudgedDialog` takes one,
                        // and the result list may be null.
                        ArrayList<SelectQuestionBean> beans = new ArrayList<>();
                        if (selectQuestionBeans != null)
                            beans.addAll(selectQuestionBeans);
                        mView.hideProgress();
                        mView.showHasNoJudgedDialog(beans);
                    } else {
                        LogManager.Companion.getInstance().writeException("mView为空");
                    }
                } else {
                    // `submit` shows its own progress label, which replaces the one shown above.
                    submit();
                }
            }
        });
    }

    @Override
    public void requestChangeChoiceAnswer(String questionId, Long topicId, List<String> studentWorkIds) {
        // The change-answer model is created on first use and then reused for later calls.
        if (choiceAnswerModel == null){
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }

        if (mView != null){
            mView.showProgress("修改答案中");
        }

        // Re-reads the homework when `initData` did not find it. If it is still missing, the exam
        // flag from the intent is used.
        if (mHomeWork == null) {
            mHomeWork = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }

        boolean examFlag = mHomeWork != null ? mHomeWork.isExam() : isExam;
        // Sends 2 for an exam and 1 for ordinary homework, along with the topic, the work, the
        // question and the affected student works.
        choiceAnswerModel.requestChangeChoiceAnswer(examFlag ? 2 : 1, topicId, 0, mWorkId, questionId, studentWorkIds, 1, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String s) {
                // Success only delegates to the base callback; progress is not hidden here.
                super.onSuccess(s);
            }

            @Override
            protected void onFail(String[] msgs, String errorCode) {
                super.onFail(msgs, errorCode);
                // The failure toast shows the error code rather than the messages.
                ToastHelper.showShort(errorCode);
                if (mView != null){
                    mView.hideProgress();
                }
            }
        });
    }

    public float getPlayMultiple() {
        // Playback multiple falls back to 1.0 when no homework record has been loaded.
        return mHomeWork == null ? 1.0f : mHomeWork.getMultiple();
    }

    public int getWorkVersion(){
        // Falls back to `WorkVersion.WORK_3_0` when no homework record has been loaded.
        return mHomeWork != null ? mHomeWork.getWorkVersion() : WorkVersion.WORK_3_0;
    }

    public int getCorrectCount() {
        if (mHomeWork == null) {
            return 0;
        } else {
            return mHomeWork.getCorrectNum();
        }
    }

    /**
     * On the `Task` executor, resets the correction data for the changed topic and then asks the
     * view to hide progress and redraw only the item at `position`.
     */
    public void handleChangeData(int position, WorkTopicBean bean, String workId, List<String> studentWorkIds) {
        Task.getInstance().executor(() -> {
            QTQuestion question = bean.getQuestion();
            Boolean correct = isCorrect();
            // A null `isCorrect` result (no model) counts as the uncorrected tab, so `state` is 6
            // only for a definite true.
            int state = Boolean.TRUE.equals(correct) ? 6 : 4;
            DataUtils.resetAllCorrectByTopicId(state, question, bean.getResourceBean(), getWorkId(), workId, studentWorkIds, isNoProofreadWork());
            if (mView != null){
                mView.hideProgress();
                mView.refreshItem(position);
            }
        });
    }
}
