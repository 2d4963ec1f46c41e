/*
 * Drives a screen that shows one student's answers and corrections for a homework or exam, read
 * from the view's list of topics. The constructor reads Intent extras and takes one of two entry
 * paths. The list path carries statistic id arrays and a current statistic row, and prev/next step
 * through the revise id array. The fast-skip path carries a work id, student user id, name and
 * question number, and always reloads that one student. Every load and submit goes through the
 * model behind one shared isRequesting flag. initData must run after the view is attached, because
 * the first load is skipped while mView is null.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.ISinglePersonCorrectReviseModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.SinglePersonCorrectReviseModel;
import com.xh.acldtch.module.work.presenter.ISinglePersonCorrectRevisePresenter;
import com.xh.acldtch.module.work.ui.ISinglePersonCorrectReviseView;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SinglePersonCorrectRevisePresenter extends AbstractWorkInfoPresenter<ISinglePersonCorrectReviseView> implements ISinglePersonCorrectRevisePresenter {


    private ISinglePersonCorrectReviseModel model;

    /**
     * Only statisticIdsByCorrectRevise is used for stepping prev/next; statisticIdsByCorrect is
     * only forwarded when routing back. Both stay null on the fast-skip path.
     */
    private long[] statisticIdsByCorrect /*待批改ids*/, statisticIdsByCorrectRevise /*待订正批改原id*/;
    private StudentWorkStatistic currStatistic;
    private String mWorkId;
    private Long mStuUserId;
    private String mStuName;
    /**
     * Decides which group of fields the constructor fills: the id arrays and currStatistic, or the
     * work id, user id, name and question number.
     */
    private boolean isFastSkip;//是否是点击关键词进入的
    private int workMode;
    private IChangeChoiceAnswerModel choiceAnswerModel;
    private Set<String> choiseTopicIds;//选择题ids
    private HomeWorkListBean mHomeWorkListBean;
    private String fastSkipQuestionId;//快速跳转的问题id(题号)
    /**
     * Holds -1 when no local statistic matches the student and work, so the fast-skip score shows
     * as an empty string.
     */
    private float score;
    private boolean isExam;
    private boolean hasApplicantTeacher;//是否需要申请老师评阅
    /**
     * Set before each async call and cleared in every callback and early return, so loading and
     * submitting never overlap.
     */
    private boolean isRequesting = false;//是否在请求数据

    public SinglePersonCorrectRevisePresenter(Context context, Intent intent) {
        super(context);
        // Mode 1 is the default when there are no extras or no local work record.
        workMode = 1;
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            isFastSkip = bundle.getBoolean("KEY_IS_FASTSKIP", false);
            // This extras value is replaced by the work record's flag whenever that record is
            // found.
            isExam = bundle.getBoolean("KEY_IS_EXAM");
            hasApplicantTeacher = bundle.getBoolean("KEY_HAS_APPLICANT_TEACHER", false);
            if (!isFastSkip) {
                statisticIdsByCorrect = bundle.getLongArray("KEY_STATISTIC_IDS_CORRECT");
                statisticIdsByCorrectRevise = bundle.getLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE");
                // If the key is missing, getLong yields 0 and the lookup uses id 0; mWorkId stays
                // null when nothing is found.
                currStatistic = DBUtil.getStudentWorkStatisticService().query(bundle.getLong("KEY_STATISTIC_ID"));
                if (currStatistic != null) {
                    mWorkId = currStatistic.getWorkId();
                }
            } else {
                mWorkId = bundle.getString("KEY_CLICK_WORK_ID");
                mStuUserId = bundle.getLong("KEY_CLICK_STUDENT_USER_ID");
                mStuName = bundle.getString("KEY_CLICK_STU_NAME");
                fastSkipQuestionId = bundle.getString("KEY_QUESTION_NUMBER");
                // Only the first matching row's score is used, even if several rows match the user
                // and work.
                List<StudentWorkStatistic> studentWorkStatistics = DBUtil.getStudentWorkStatisticService().queryBuilder().where(StudentWorkStatisticDao.Properties.UserId.eq(mStuUserId)).where(StudentWorkStatisticDao.Properties.WorkId.eq(mWorkId)).list();
                if (studentWorkStatistics != null && studentWorkStatistics.size() > 0) {
                    score = studentWorkStatistics.get(0).getScore();
                } else {
                    score = -1;
                }
            }
            //获取作业详细数据
            mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            if (null != mHomeWorkListBean) {
                //是否是测验
                isExam = mHomeWorkListBean.isExam();
                //作业模式
                workMode = mHomeWorkListBean.getWorkMode();
            }
        }
        model = new SinglePersonCorrectReviseModel();
    }

    public boolean isFastSkip() {
        return isFastSkip;
    }

    public int getWorkMode() {
        return workMode;
    }

    @Override
    public String getStudentWorkId() {
        return model == null ? null : model.getStudentWorkId();
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return model == null ? null : model.getOldQuestionIds();
    }

    /**
     * Gives 0 when there is no current row; this value is passed to the route.
     */
    private long getCurrStatisticId() {
        return currStatistic == null ? 0L : currStatistic.getId();
    }

    @Override
    public void initData() {
        if (null != mView) {
            mView.updateView(isFastSkip, fastSkipQuestionId);
        }
        // On the list path mStuUserId is null, so String.valueOf yields "null". mStuName is
        // replaced only when the lookup returns a non-empty name.
        String stuName = model == null ? "" : model.getStuNameForId(String.valueOf(mStuUserId));
        if (!TextUtils.isEmpty(stuName)) {
            mStuName = stuName;
        }
        // Offset 0 loads the current student without moving.
        getStatistic(0);
    }

    @Override
    public void onPre() {
        getStatistic(-1);
    }

    @Override
    public void onNext() {
        getStatistic(1);
    }

    @Override
    public void submit(final Context context) {
        // Shares the flag with getStatistic, so a tap during a load or an earlier upload is
        // ignored.
        if (isRequesting) {
            return;
        }
        if (null != model && currStatistic != null) {
            isRequesting = true;
            if (null != mView) {
                mView.showProgress("上传中");
            }
            model.submit(currStatistic.getWorkId(), isExam, new RequestCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            if (null != mView) {
                                mView.hideProgress();
                                mView.showToast(result);
                                // The view is closed first; then the single-person correcting
                                // screen opens with the same id arrays and current id, and an
                                // event tells statistic lists to refresh.
                                mView.onCloseActivity(true);
                            }
                            isRequesting = false;
                            toSinglePersonCorrect(context);
                            EventBus.getDefault().post(new RefreshWorkStatisticsEvent());
                        }

                        @Override
                        protected void onFail(String[] code) {
                            if (null != mView) {
                                mView.hideProgress();
                                mView.requestFailed(code);
                            }
                            isRequesting = false;
                        }
                    }
            );
        }
    }

    @Override
    public void toSinglePersonCorrect(Context context) {
        if (null != context) {
            // On the fast-skip path the arrays are null and the current id is 0.
            RouteManager.toSinglePersonCorrect(context, statisticIdsByCorrect, statisticIdsByCorrectRevise, getCurrStatisticId(), isExam, hasApplicantTeacher, getWorkVersion(), 1);
        }
    }

    @Override
    public void saveTopic(List<String> catalogueIds, final String questionID, String bookId) {
        // The one question is wrapped in a list because the save call takes many ids.
        List<String> questionIds = new ArrayList<>();
        questionIds.add(questionID);
        CommonModel.saveTopic(bookId, catalogueIds, questionIds, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (null != mView) {
                            mView.hideProgress();
                            mView.showToast("保存题目成功");
                        }
                        //插入本地
                        List<CatalogQuestionBean> list = new ArrayList<>();
                        for (String catalogId : catalogueIds) {
                            CatalogQuestionBean catalogQuestionBean = new CatalogQuestionBean();
                            catalogQuestionBean.setCatalogId(catalogId);
                            catalogQuestionBean.setQuestionId(questionID);
                            catalogQuestionBean.setDelete(false);
                            list.add(catalogQuestionBean);
                        }
                        DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list);
                    }

                    @Override
                    protected void onFail(String[] code) {
                        if (null != mView) {
                            mView.hideProgress();
                            mView.requestFailed(code);
                        }
                    }
                }
        );
    }

    /* ++++++++++++++++++++++++++++++++++++++++  内部方法   ++++++++++++++++++++++++++++++++++++++++*/

    private void getStatistic(int offset) {
        if (isRequesting) {
            return;
        }
        if (null != mView && model != null) {
            isRequesting = true;
            if (!isFastSkip) {
                // The list path needs a current row and a non-empty revise array; otherwise the
                // screen closes with a toast.
                if (currStatistic == null || statisticIdsByCorrectRevise == null
                        || statisticIdsByCorrectRevise.length <= 0) {
                    mView.onCloseActivity(true);
                    ToastHelper.showLong("未加载到所需数据，请刷新一下统计列表");
                    isRequesting = false;
                    return;
                }
                if (offset == 0) {
                    getData(currStatistic);
                } else {
                    // statId is a Long, so the comparison below unboxes it and compares by number,
                    // not by reference.
                    Long statId = currStatistic.getId();
                    int index = -1;
                    // Finds the current row's position by a linear scan; index stays -1 if it is
                    // not in the array.
                    for (int i = 0, len = statisticIdsByCorrectRevise.length; i < len; i++) {
                        if (statId == statisticIdsByCorrectRevise[i]) {
                            index = i;
                            break;
                        }
                    }
                    // Example: with three ids and the current one at index 2, offset 1 gives 3,
                    // which is out of range, so "已经没有了" is shown; offset -1 gives 1, which is
                    // loaded.
                    if (index != -1 && (index + offset) >= 0 && (index + offset) < statisticIdsByCorrectRevise.length) {
                        StudentWorkStatistic studentWorkStatistic = DBUtil.getStudentWorkStatisticService().query(statisticIdsByCorrectRevise[index + offset]);
                        if (studentWorkStatistic == null) {
                            //本地没有该统计，跳过继续往同一方向查找
                            offset += offset <= 0 ? -1 : 1;
                            isRequesting = false;
                            getStatistic(offset);
                        } else {
                            getData(studentWorkStatistic);
                        }
                    } else {
                        if (null != mView) {
                            mView.showToast("已经没有了");
                        }
                        isRequesting = false;
                    }
                }
            } else {
                // currStatistic is never set on this path, so this reloads the same student from
                // mWorkId and mStuUserId, and prev/next just refresh.
                getData(currStatistic);
            }
        }
    }

    private void getData(final StudentWorkStatistic statistics) {
        if (model == null) {
            isRequesting = false;
            return;
        }
        if (null != mView) {
            mView.showProgress("加载中");
        }
        // A null statistic means fast-skip, so the stored work id and user id are used.
        model.getData(statistics == null ? mWorkId : statistics.getWorkId(), statistics == null ? mStuUserId : statistics.getUserId(), isExam, new RequestCallback<List<WorkTopicBean>>() {
                    @Override
                    protected void onSuccess(List<WorkTopicBean> list) {
                        if (statistics != null) {
                            // The position moves only after a successful load, so a failed step
                            // keeps the old student as the base for the next step.
                            currStatistic = statistics;
                        }
                        checkedBadQuestionAmend();
                        loadQuestionAmendDatas();
                        // The choice-id set is only ever added to, so it keeps ids from every list
                        // loaded while this presenter lives.
                        loadChoiceQuestion(list);
                        if (null != mView) {
                            mView.setSaveNum(model == null ? 0 : model.getStudentIds().size());
                            mView.setListData(model == null ? "" : model.getStudentWorkId(), list);
                            if (isFastSkip) {
                                mView.setStudentName(mStuName);
                            } else {
                                mView.setStudentName(currStatistic == null ? "" : currStatistic.getUserName());
                            }
                            if (isFastSkip) {
                                String scoreStr = "";
                                // A negative score, including the -1 for "no row", leaves the
                                // score text empty.
                                if (!(score < 0)) {
                                    scoreStr = CommonUtil.formatScore(score, false, mWorkId);
                                }
                                mView.setScore(scoreStr);
                            } else {
                                // On the list path the score comes from the current row, formatted
                                // for this work id.
                                mView.setScore(currStatistic == null ? "0" : CommonUtil.formatScore(currStatistic.getScore(), false, mWorkId));
                            }
                            mView.hideProgress();
                        }
                        isRequesting = false;
                    }

                    @Override
                    protected void onFail(String[] code) {
                        if (null != mView) {
                            mView.requestFailed(code);
                            mView.hideProgress();
                        }
                        isRequesting = false;
                    }
                }
        );
    }


    public float getPlayMultiple() {
        // Gives a multiple of 1.0 when there is no work record.
        return mHomeWorkListBean == null ? 1.0F : mHomeWorkListBean.getMultiple();
    }

    /**
     * 加载选择题
     *
     * @param workTopicBeans
     */
    private void loadChoiceQuestion(List<WorkTopicBean> workTopicBeans) {
        if (Utils.isListEmpty(workTopicBeans)) {
            return;
        }
        for (WorkTopicBean workTopicBean : workTopicBeans) {
            if (null == workTopicBean) {
                continue;
            }
            ResourceBean resourceBean = workTopicBean.getResourceBean();
            if (null == resourceBean) {
                continue;
            }
            QuestionPoolContentInfo questionInfo = resourceBean.getmQuestionInfo();
            if (null == questionInfo) {
                continue;
            }
            // Only topics whose question system type is 1 count as choice questions; the set is
            // created on the first one found.
            if (questionInfo.getQuestionSystemType() != 1) {
                continue;
            }
            if (null == choiseTopicIds) {
                choiseTopicIds = new HashSet<>();
            }
            choiseTopicIds.add(questionInfo.getQuestionId());
        }
    }


    /**
     * 判断 当前定位的问题是否是选择题
     *
     * @param questionId
     * @return
     */
    public boolean isChoiceByTopicId(String questionId) {
        // Returns false until a load has found at least one choice question.
        if (null == choiseTopicIds) {
            return false;
        }
        return choiseTopicIds.contains(questionId);
    }


    /**
     * 请求修改答案
     *
     * @param questionId
     * @param answersList
     */
    public void requestChangeChoiceAnswer(final String questionId, Long submitId, final List<String> answersList) {
        if (null == choiceAnswerModel) {
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        }

        if (null != mView) {
            mView.showProgress("修改答案中");
        }

        // Loads the work record again if the constructor found none, so the exam flag below can
        // come from it.
        if (null == mHomeWorkListBean) {
            mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        // The first argument is 2 for an exam and 1 otherwise. The record's exam flag is used when
        // present, or else the field.
        choiceAnswerModel.requestChangeChoiceAnswer((null != mHomeWorkListBean ? mHomeWorkListBean.isExam() : isExam) ? 2 : 1, submitId, 0, mWorkId, questionId, answersList, 1, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                if (null != mView) {
                    // On success only the view's local answer data is updated with the new
                    // answers.
                    mView.changeLocalAnswerInfo(questionId, answersList);
                }
            }

            @Override
            protected void onFail(String[] code, String errorMsg) {
                super.onFail(code, errorMsg);
                // On failure the server message is shown and the progress started above is hidden.
                ToastHelper.showShort(errorMsg);
                if (null != mView) {
                    mView.hideProgress();
                }
            }
        });
    }

    /**
     * 作业的批改数
     *
     * @return
     */
    public int getCorrectCount() {
        // Gives 0 when no work record was loaded.
        if (mHomeWorkListBean == null) {
            return 0;
        } else {
            return mHomeWorkListBean.getCorrectNum();
        }
    }

    /**
     * 处理 订正后 题目的正确 错误 答案的重新展示
     * @param position
     * @param workTopicBean 原始topic
     * @param argIds 需要处理的argIds
     */
    public void handleChangeData(final int position, final WorkTopicBean workTopicBean, final List<String> argIds) {
        // Runs on Task's executor. Both the null-question path and the normal path hide the
        // progress before returning.
        Task.getInstance().executor(() -> {
            QTQuestion qtQuestion = workTopicBean.getQuestion();
            if (qtQuestion == null) {
                if (null != mView) {
                    mView.hideProgress();
                }
                return;
            }
            // Rebuilds the question's result display from the student work id, the work id and the
            // given argIds; the row at position is then refreshed.
            DataUtils.resetSinglePersonCorrectReviseByTopicId(qtQuestion, getStudentWorkId(), getWorkId(), argIds);
            if (null != mView) {
                mView.hideProgress();
                mView.refreshItem(position);
            }
        });
    }

    /**
     * 获取作业版本，没有作业数据时默认为3.0
     * @return
     */
    public int getWorkVersion() {
        // Falls back to WorkVersion.WORK_3_0 when no work record was found; toSinglePersonCorrect
        // passes this value on to the route.
        return mHomeWorkListBean == null ? WorkVersion.WORK_3_0 : mHomeWorkListBean.getWorkVersion();
    }
}
