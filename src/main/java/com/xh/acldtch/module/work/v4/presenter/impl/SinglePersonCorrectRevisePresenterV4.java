/*
 * Presenter for a screen that shows one student's answers to one piece of work and lets the
 * teacher page through students, submit, change choice answers, save a question to catalogs and
 * attach a lecture. The constructor reads the intent in one of two modes. In list mode it loads
 * the current statistic record and the id arrays from the local database. In fast-skip mode it
 * gets a work id, a student id, a name and a question id, and looks up only a score. initData,
 * onPre and onNext all go through getStatistic, which picks a record and hands it to getData.
 * getData fetches the items through the model and pushes them to the view. The isRequesting flag
 * keeps at most one load or submit in flight, and every callback and early return clears it.
 */
package com.xh.acldtch.module.work.v4.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.model.IChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.model.impl.ChangeChoiceAnswerModel;
import com.xh.acldtch.module.work.presenter.impl.AbstractWorkInfoPresenter;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.model.ISinglePersonCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.model.impl.SinglePersonCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.presenter.ISinglePersonCorrectRevisePresenterV4;
import com.xh.acldtch.module.work.v4.ui.ISinglePersonCorrectReviseViewV4;
import com.xh.acldtch.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SinglePersonCorrectRevisePresenterV4 extends AbstractWorkInfoPresenter<ISinglePersonCorrectReviseViewV4> implements ISinglePersonCorrectRevisePresenterV4 {

    /**
     * Record now shown. In list mode it comes from the constructor and is replaced after each
     * successful load; fast-skip mode never sets it, so it stays null there.
     */
    private StudentWorkStatistic currStatistic;
    /**
     * While true, submit and getStatistic return at once, so prev/next taps made during a load are
     * dropped rather than queued.
     */
    private boolean isRequesting = false;
    private String fastSkipQuestionId;
    private boolean isFastSkip, isExam, hasApplicantTeacher;
    private Long mStuUserId;
    private String mWorkId;
    private String mStuName;
    /**
     * Used only in fast-skip mode; -1 means no matching local statistic and shows as an empty
     * score.
     */
    private float score;
    /**
     * Id arrays passed through to routing; the revise array also fixes the prev/next order in
     * getStatistic.
     */
    private long[] statisticIdsByCorrect, statisticIdsByCorrectRevise;
    private ISinglePersonCorrectReviseModelV4 model;
    private HomeWorkListBean mHomeWorkListBean;

    public SinglePersonCorrectRevisePresenterV4(Context context, Intent intent) {
        super(context);
        // With no intent or no extras, every field keeps its default and mWorkId stays null;
        // getStatistic then closes the screen because currStatistic is null.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            isFastSkip = bundle.getBoolean("KEY_IS_FASTSKIP", false);
            // This value is only a fallback; it is overwritten below when the work is found
            // locally.
            isExam = bundle.getBoolean("KEY_IS_EXAM");
            hasApplicantTeacher = bundle.getBoolean("KEY_HAS_APPLICANT_TEACHER", false);
            if (!isFastSkip) {
                // 非快速跳转
                statisticIdsByCorrect = bundle.getLongArray("KEY_STATISTIC_IDS_CORRECT");
                statisticIdsByCorrectRevise = bundle.getLongArray("KEY_STATISTIC_IDS_CORRECT_REVISE");
                // getLong returns 0 when the key is absent, and a null result leaves mWorkId
                // unset.
                currStatistic = DBUtil.getStudentWorkStatisticService().query(bundle.getLong("KEY_STATISTIC_ID"));
                if (currStatistic != null) {
                    mWorkId = currStatistic.getWorkId();
                }
            } else {
                // 快速跳转独有参数
                mWorkId = bundle.getString("KEY_CLICK_WORK_ID");
                // getLong yields 0 when the key is missing, and the query below then matches user
                // id 0.
                mStuUserId = bundle.getLong("KEY_CLICK_STUDENT_USER_ID");
                mStuName = bundle.getString("KEY_CLICK_STU_NAME");
                fastSkipQuestionId = bundle.getString("KEY_QUESTION_NUMBER");
                List<StudentWorkStatistic> list = DBUtil.getStudentWorkStatisticService().queryBuilder()
                        .where(StudentWorkStatisticDao.Properties.UserId.eq(mStuUserId))
                        .where(StudentWorkStatisticDao.Properties.WorkId.eq(mWorkId)).list();
                if (list != null && list.size() > 0) {
                    // When several rows match the user and work, the first row's score is used.
                    score = list.get(0).getScore();
                } else {
                    score = -1;
                }
            }
            // Runs after both branches, so it uses whichever mWorkId was set.
            mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            if (mHomeWorkListBean != null) {
                isExam = mHomeWorkListBean.isExam();
                // Field initializers such as workMode = 1 run before this body, so this assignment
                // is the one that stays.
                workMode = mHomeWorkListBean.getWorkMode();
            }
        }
        model = new SinglePersonCorrectReviseModelV4();
    }

    public boolean isFastSkip() {
        return isFastSkip;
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
        return model != null ? model.getOldQuestionIds() : null;
    }

    /**
     * 0 when there is no current record, which is always the case in fast-skip mode.
     */
    private long getCurrStatisticId() {
        return currStatistic == null ? 0 : currStatistic.getId();
    }

    @Override
    public void initData() {
        // The view gets the mode and the target question id before any data loads.
        if (mView != null)
            mView.updateView(isFastSkip(), fastSkipQuestionId);
        // The name is looked up by the student id as text; only a non-empty result replaces the
        // name from the intent.
        String stuName = model == null ? "" : model.getStuNameForId(String.valueOf(mStuUserId));
        if (!TextUtils.isEmpty(stuName))
            mStuName = stuName;
        getStatistic(0);
    }

    @Override
    public void onPre() {
        // Step one place back in the revise id array; onNext steps one place forward.
        getStatistic(-1);
    }

    @Override
    public void onNext() {
        getStatistic(1);
    }

    @Override
    public void submit(Context context) {
        // In fast-skip mode currStatistic is null, so submit returns here without a request.
        if (isRequesting || model == null || currStatistic == null) return;
        isRequesting = true;
        if (mView != null) {
            mView.showProgress("上传中");
        }
        model.submit(currStatistic.getWorkId(), isExam, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(s);
                    // The screen is closed first, then the single-person correct screen opens with
                    // the same id arrays and current id.
                    mView.onCloseActivity(true);
                }
                isRequesting = false;
                toSinglePersonCorrect(context);// 提交后进入单人批改
                // 刷新列表
                EventBus.getDefault().post(new RefreshWorkStatisticsEvent());
            }

            @Override
            protected void onFail(String[] failInfo) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failInfo);
                }
                isRequesting = false;
            }
        });
    }

    @Override
    public void toSinglePersonCorrect(Context context) {
        if (context != null) {
            // A null context skips navigation.
            RouteManager.toSinglePersonCorrect(context, statisticIdsByCorrect, statisticIdsByCorrectRevise, getCurrStatisticId(), isExam, hasApplicantTeacher, getWorkVersion(), 1);
        }
    }

    @Override
    public void saveTopic(List<String> catalogIds, String topicId, String bookId) {
        List<String> topicIds = new ArrayList<>();
        // A single topic id is wrapped in a list for the shared save call.
        topicIds.add(topicId);
        CommonModel.saveTopic(bookId, catalogIds, topicIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String message) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                }
                // On success each catalog/question pair is written locally with the delete flag
                // false, so the local catalog matches the server without a reload.
                List<CatalogQuestionBean> catalogQuestionBeans = new ArrayList<>();
                for (String id : catalogIds) {
                    CatalogQuestionBean catalogQuestionBean = new CatalogQuestionBean();
                    catalogQuestionBean.setCatalogId(id);
                    catalogQuestionBean.setQuestionId(topicId);
                    catalogQuestionBean.setDelete(false);
                    catalogQuestionBeans.add(catalogQuestionBean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeans);
            }

            @Override
            protected void onFail(String[] failInfo) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failInfo);
                }
            }
        });
    }

    /**
     * Position 0 reloads the current record and ±1 moves through statisticIdsByCorrectRevise.
     * Example: ids [11,12,13] with current 12 at index 1; onNext targets index 2, so 13 is loaded.
     * If 13 is missing locally, the step becomes 2 and reaches index 3, which is out of range and
     * shows "nothing more".
     */
    private void getStatistic(final int position) {
        if (isRequesting || mView == null || model == null) return;
        isRequesting = true;
        if (!isFastSkip()) {
            // Without a current record or the revise ids the list cannot be paged, so the screen
            // closes.
            if (currStatistic == null || statisticIdsByCorrectRevise == null || statisticIdsByCorrectRevise.length <= 0) {
                mView.onCloseActivity(true);
                ToastHelper.showLong("未加载到所需数据，请刷新一下统计列表");
                isRequesting = false;
                return;
            }
            if (position == 0) {
                getData(currStatistic);
            } else {
                int idIndex = -1;
                Long statisticId = currStatistic.getId();
                for (int i = 0, len = statisticIdsByCorrectRevise.length; i < len; i++) {
                    // The Long is unboxed here, so this compares numeric values, not references.
                    if (statisticId == statisticIdsByCorrectRevise[i]) {
                        idIndex = i;
                        break;
                    }
                }
                // idIndex stays -1 when the current id is not in the array, which is treated the
                // same as running past either end.
                if (idIndex == -1 || idIndex + position < 0 || idIndex + position >= statisticIdsByCorrectRevise.length) {
                    if (mView != null)
                        mView.showToast("已经没有了");
                    isRequesting = false;
                    return;
                }
                // currStatistic only changes after a successful load, so a skip is always counted
                // from the same starting index.
                StudentWorkStatistic studentWorkStatistic = DBUtil.getStudentWorkStatisticService().query(Long.valueOf(statisticIdsByCorrectRevise[idIndex + position]));
                if (studentWorkStatistic == null) {
                    // 跳过本地不存在的记录，需先释放请求状态
                    isRequesting = false;
                    getStatistic(position + (position > 0 ? 1 : -1));
                } else
                    getData(studentWorkStatistic);
            }
        } else {
            // Fast-skip mode ignores position, so prev and next reload the same student.
            getData(currStatistic);
        }
    }

    private void getData(final StudentWorkStatistic statistics) {
        if (model == null) {
            isRequesting = false;
            return;
        }
        if (mView != null) mView.showProgress("加载中");
        // With a null record it falls back to the fast-skip work id and student id.
        model.getData(statistics != null ? statistics.getWorkId() : mWorkId, statistics != null ? statistics.getUserId() : mStuUserId, isExam, new RequestCallback<List<ItemEntity>>() {
            @Override
            protected void onSuccess(List<ItemEntity> result) {
                if (statistics != null)
                    currStatistic = statistics;
                checkedBadQuestionAmend();
                loadQuestionAmendDatas();
                // The choice and parent sets are filled before bindListData hands the list to the
                // view.
                loadChoiceQuestion(result);
                if (mView != null) {
                    // The save count is the size of the model's student id collection.
                    mView.setSaveNum(model == null ? 0 : model.getStudentIds().size());
                    mView.bindListData(model == null ? "" : model.getStudentWorkId(), result, getQuestionAmendMaps());
                    if (isFastSkip)
                        mView.setStudentName(mStuName);
                    else
                        mView.setStudentName(currStatistic == null ? "" : currStatistic.getUserName());
                    if (isFastSkip)
                        mView.setScore(score < 0 ? "" : CommonUtil.formatScore(score, false, mWorkId));
                    else
                        mView.setScore(currStatistic == null ? "0" : CommonUtil.formatScore(currStatistic.getScore(), false, mWorkId));
                    mView.hideProgress();
                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] failInfo) {
                if (mView != null) {
                    mView.requestFailed(failInfo);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });
    }

    public float getPlayMultiple() {
        // Defaults to 1.0 when the work is not in the local database.
        return mHomeWorkListBean == null ? 1.0f : mHomeWorkListBean.getMultiple();
    }

    /**
     * 选择题相关
     */

    private Set<String> parentIds;

    /**
     * Both sets are created on first need and only ever grow, so ids from students loaded earlier
     * stay in them while paging.
     */
    private void loadChoiceQuestion(List<ItemEntity> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        for (ItemEntity entity : list) {
            if (entity != null && entity.data instanceof ItemData) {
                ItemData data = (ItemData) entity.data;
                QuestionPoolContentInfo questionPoolContentInfo = data.getInfo().getmQuestionInfo();
                if (questionPoolContentInfo == null) {
                    continue;
                }
                // Questions without a parent id go into parentIds, which isParentId later checks.
                if (!questionPoolContentInfo.haveParentId()) {
                    if (parentIds == null)
                        parentIds = new HashSet<>();
                    parentIds.add(questionPoolContentInfo.getQuestionId());
                }
                // Every item type is checked, including child questions.
                int type = questionPoolContentInfo.getQuestionSystemType();
                // 1 为选择题
                if (type == 1) {
                    if (choiseTopicIds == null)
                        choiseTopicIds = new HashSet<>();
                    choiseTopicIds.add(questionPoolContentInfo.getQuestionId());
                }
            }
        }
    }

    private Set<String> choiseTopicIds;

    /**
     * Returns false until some load has created the set.
     */
    public boolean isChoiceByTopicId(String questionId) {
        return choiseTopicIds == null ? false : choiseTopicIds.contains(questionId);
    }

    public boolean isParentId(String questionId) {
        return parentIds == null ? false : parentIds.contains(questionId);
    }

    /**
     * Created on the first answer change.
     */
    private IChangeChoiceAnswerModel choiceAnswerModel;

    /**
     * 修改选择题答案
     */

    public void requestChangeChoiceAnswer(final String questionId, Long detailId, List<String> answers) {
        // The work is queried again when the constructor found none, so a later local insert is
        // picked up.
        if (choiceAnswerModel == null)
            choiceAnswerModel = new ChangeChoiceAnswerModel();
        if (mView != null) {
            mView.showProgress("修改答案中");
        }
        if (mHomeWorkListBean == null) {
            mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        // The version is 2 for exam work and 1 otherwise; the stored work's flag wins over the
        // intent flag.
        int workVersion = (mHomeWorkListBean != null ? mHomeWorkListBean.isExam() : isExam) ? 2 : 1;
        choiceAnswerModel.requestChangeChoiceAnswer(workVersion, detailId, 0, mWorkId, questionId, answers, 1, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                if (mView != null) {
                    mView.hideProgress();
                    // The local answer only changes after the server accepts it.
                    mView.changeLocalAnswerInfo(questionId, answers);
                }
            }

            @Override
            protected void onFail(String[] failInfo, String failCode) {
                super.onFail(failInfo, failCode);
                // The toast shows failCode, not failInfo.
                ToastHelper.showShort(failCode);
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }

    /**
     * Stays 1 unless the constructor finds the work locally.
     */
    private int workMode = 1;

    public int getWorkMode() {
        return workMode;
    }

    public int getCorrectCount() {
        // 0 when the work is not in the local database.
        if (mHomeWorkListBean == null) {
            return 0;
        }
        return mHomeWorkListBean.getCorrectNum();
    }

    public int getWorkVersion() {
        // Defaults to WORK_V4 when the work is unknown locally.
        return mHomeWorkListBean == null ? WorkVersion.WORK_V4 : mHomeWorkListBean.getWorkVersion();
    }

    public void mount(String questionId, LectureResponseDTO responseDTO) {
        // Progress shows until either callback hides it, and the result is reported by toast.
        if (mView != null) {
            mView.showProgress("挂载微课中");
        }
        CommonModel.mount(questionId, responseDTO, false, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                ToastHelper.showShort("挂载微课成功");
                if (mView != null) {
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] failInfo) {
                super.onFail(failInfo);
                ToastHelper.showShort("挂载微课失败");
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
    }
}
