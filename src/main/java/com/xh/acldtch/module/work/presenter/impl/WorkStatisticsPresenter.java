/*
 * Drives a homework or exam statistics screen: the constructor reads launch values from the Intent
 * and tries to load the stored HomeWorkListBean from the local database. The type questions
 * (workbook, normal, exam, holiday, offline) are answered from that bean when it exists, otherwise
 * from the Intent values. initWorkData builds the header texts and a list of class groups on a
 * background task. It then shows local class data, a network fetch, or the model's stored groups.
 * The view is reached only through mView, which is null-checked before each use.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.module.work.bean.WorkStatisticsExtendParamBean;
import com.xh.acldtch.module.work.common.ExamCorrectState;
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.model.IWorkStatisticsModel;
import com.xh.acldtch.module.work.model.impl.WorkClassInfoModelImpl;
import com.xh.acldtch.module.work.model.impl.WorkStatisticsModel;
import com.xh.acldtch.module.work.presenter.IWorkStatisticsPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsView;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.manager.MMKVManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkStatisticsPresenter extends XhBasePresenter<IWorkStatisticsView> implements IWorkStatisticsPresenter {

    /**
     * Model behind group loading, the network fetch and batch redo; the constructor creates it
     * last.
     */
    private final IWorkStatisticsModel mWorkStatisticsModel;
    /**
     * 作业/试卷Id
     */
    private String mWorkId;
    /**
     * 作业/试卷名称
     */
    private String mWorkName;
    /**
     * 作业试题数量
     */
    private int mTopicNum = 0;
    /**
     * 作业Type
     *
     * @see WorkTypeEnum
     */
    private int mWorkType = WorkTypeEnum.WORK_OF_NORMAL.getValue();
    /**
     * 所要选中的班级组
     */
    private long mSelectedClassId = -99;
    /**
     * 提分补弱场景
     *
     * @see com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum
     */
    private WorkScenesCatchUpEnum mWorkScenesCatchUpEnum = WorkScenesCatchUpEnum.GOOD_GRADES;
    /**
     * 学校的考试批改状态
     */
    private int schoolCorrectState = ExamCorrectState.UNFINISHED.getState();

    /**
     * 全部批改状态
     */
    private int totalCorrectState = ExamCorrectState.UNFINISHED.getState();

    /**
     * 是否存在申请老师
     */
    private boolean hasApplicantTeacher = false;
    /**
     * 作业所有信息对象
     */
    private HomeWorkListBean homeWorkListBean = null;
    /**
     * Stays 100 until initWorkData succeeds; then it becomes the bean's total score passed through
     * ScoreUtil.formatWorkTotalScore, or 100 again when no bean was found.
     */
    private int totalScore = 100;
    /**
     * Raw Intent value, read only when no bean exists; 1 or 2 both count as having a workbook.
     */
    private int workBook;
    private int normalBook;
    /**
     * Raw Intent value, read only when no bean exists; 2 means offline in isOffline.
     */
    private int assignWay;
    /**
     * Null when the Intent carries no such extra; the getters that use it then return 0 or false.
     */
    private WorkStatisticsExtendParamBean paramsBean;

    /**
     * With a null Intent or no extras every field keeps its default and mWorkId stays null, so the
     * database lookup below is skipped.
     */
    public WorkStatisticsPresenter(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mWorkId = bundle.getString("WorkId", "");
            mWorkName = bundle.getString("WorkName", "");
            mTopicNum = bundle.getInt("TopicNum", 0);
            mWorkType = bundle.getInt("WorkType", WorkTypeEnum.WORK_OF_NORMAL.getValue());
            workBook = bundle.getInt("WorkBOOK", 0);
            normalBook = bundle.getInt("WorkNormalBook", 0);
            assignWay = bundle.getInt("WorkAssignWay", 0);
            paramsBean = (WorkStatisticsExtendParamBean) bundle.getSerializable("KetWorkExtendParams");

            // -99 is the default when the caller selected no class.
            mSelectedClassId = bundle.getLong("SelectedClassId", -99);
            int value = bundle.getInt("WorkScenesCatchUp", WorkScenesCatchUpEnum.GOOD_GRADES.getValue());
            mWorkScenesCatchUpEnum = WorkScenesCatchUpEnum.Companion.valueOf(value);
            // homeWorkListBean is still null here, so isExam decides from mWorkType alone; the
            // correct states and applicant flag are read only for exam or exam sheet types.
            if (isExam()) { // 初始考试批改状态
                schoolCorrectState = bundle.getInt("SchoolCorrectState", ExamCorrectState.UNFINISHED.getState());
                totalCorrectState = bundle.getInt("TotalCorrectState", ExamCorrectState.UNFINISHED.getState());
                hasApplicantTeacher = bundle.getBoolean("KEY_HAS_APPLICANT_TEACHER", false);
            }
        }
        // A null or empty id leaves the bean null; asyncInfoClassData queries the database again
        // later.
        if (!TextUtils.isEmpty(mWorkId)) {
            homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }
        mWorkStatisticsModel = new WorkStatisticsModel();
    }

    @Override
    public int getTopicNum() {
        return mTopicNum;
    }

    @Override
    public int getWorkType() {
        return mWorkType;
    }

    /**
     * 是否有学案
     */
    private boolean isWorkBook() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.isWorkBook();
        }
        return workBook == 1 || workBook == 2;
    }

    /**
     * 是否只有学案
     */
    @Override
    public boolean isOnlyWorkBook() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.isOnlyWorkBook();
        }
        // Without a bean, "only workbook" means a workbook that is neither a normal book nor
        // holiday work.
        return isWorkBook() && !isNormalBook() && !isHolidayWork();
    }

    @Override
    public int getNormalBook() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.getNormalBook();
        }
        return normalBook;
    }

    public boolean isNormalBook() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.isNormalBook();
        }
        // Example without a bean: normal type, normalBook 1, workBook 0, not holiday makes
        // isOriNormalWork true, so this returns false; with workBook 1 isOriNormalWork turns false
        // and this returns true.
        return mWorkType == WorkTypeEnum.WORK_OF_NORMAL.getValue() && getNormalBook()==1 && !isHolidayWork() && !isOriNormalWork();
    }

    public boolean isOriNormalWork() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.isOriNormalWork();
        }
        // Uses the raw normalBook field, not getNormalBook, and accepts both 0 and 1.
        return mWorkType == WorkTypeEnum.WORK_OF_NORMAL.getValue() && !isHolidayWork() && !isWorkBook() && !isExam() &&
                (normalBook == 1 || normalBook == 0);
    }

    private boolean isExam() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.isExam();
        }
        // Both the exam type and the exam sheet type count as exams.
        return mWorkType == WorkTypeEnum.WORK_OF_EXAM.getValue() || mWorkType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue();
    }

    public int getAssignWay() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.getAssignWay();
        }
        return assignWay;
    }

    public boolean isOffline() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.isWorkBookOffline();
        }
        return 2 == assignWay;
    }

    public boolean isHolidayWork() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.isHolidayWork();
        }
        return paramsBean != null && paramsBean.isHolidayWork();
    }

    public boolean isAIWork() {
        if (homeWorkListBean != null) {
            return homeWorkListBean.isAIWork();
        }
        // Without a bean there is no Intent fallback, so the answer is false.
        return false;
    }

    public int getPhotoType() {
        return paramsBean == null ? 0 : paramsBean.getPhotoType();
    }

    public int getScoreCorrection() {
        return paramsBean == null ? 0 : paramsBean.getScoreCorrection();
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public boolean isHasApplicantTeacher() {
        return hasApplicantTeacher;
    }

    public long getSelectedClassId() {
        return mSelectedClassId;
    }

    public WorkScenesCatchUpEnum getWorkScenesCatchUpEnum() {
        return mWorkScenesCatchUpEnum;
    }

    @Override
    public String getWorkName() {
        return mWorkName;
    }

    @Override
    public int getTotalScore() {
        return totalScore;
    }

    public int getSchoolCorrectState() {
        return schoolCorrectState;
    }

    public int getTotalCorrectState() {
        return totalCorrectState;
    }

    @Override
    public HomeWorkListBean getHomeWorkListBean() {
        return homeWorkListBean;
    }

    @Override
    public void initWorkData(final boolean isExam) {
        // The header texts and the group list are handled only after the background task has
        // delivered its class list.
        asyncInfoClassData(new RequestCallback<List<GroupHomeWork>>() {
            @Override
            protected void onSuccess(List<GroupHomeWork> data) {
                if (mView != null) {
                    // The topic count comes from the Intent value mTopicNum, not from the bean.
                    String topicText = String.format(XhTchApplication.getXhApplication().getString(R.string.item_work_1), "" + mTopicNum);
                    totalScore = homeWorkListBean == null ? 100 : homeWorkListBean.getTotalScore();
                    totalScore = ScoreUtil.formatWorkTotalScore(totalScore);
                    String totalScoreText = String.format(Locale.getDefault(), XhTchApplication.getXhApplication().getString(R.string.total_score_1), totalScore);

                    String workTime = "";
                    // The time limit is shown only when the bean has a non-null, non-zero limit;
                    // otherwise an empty string is passed.
                    if (homeWorkListBean != null && homeWorkListBean.getLimitTime() != null && homeWorkListBean.getLimitTime() != 0) {
                        workTime = String.format(Locale.CHINA, XhTchApplication.getXhApplication().getString(R.string.limit_work_time_1), "" + homeWorkListBean.getLimitTime());
                    }
                    //作业名称
                    String workName = mWorkName;
                    //考试类型
                    if (getWorkType() == WorkTypeEnum.WORK_OF_EXAM.getValue() || getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                        workName = XhTchApplication.getXhApplication().getString(R.string.class_exam_report);
                    }
                    mView.setWorkData(workName, topicText, totalScoreText, workTime);
                }
                // An empty local class list means a network fetch when the app is online and
                // connected; otherwise it falls back to the model's stored groups.
                if (Utils.isListEmpty(data)) {
                    if (!XhTchApplication.isOffline() && !XhTchApplication.networkNotConnected()) {
                        // The stored bean's exam flag wins over the caller's argument.
                        boolean exam = homeWorkListBean == null ? isExam : homeWorkListBean.isExam();
                        fetchWorkGroups(exam);
                    } else {
                        loadWorkGroups();
                    }
                } else {
                    if (mView != null) {
                        mView.initViewPager(data);
                    }
                }
            }
        });
    }

    /**
     * Runs on the Task executor: it loads the bean when the constructor could not and reads the
     * class rows for mWorkId. Each row becomes one GroupHomeWork.
     */
    private void asyncInfoClassData(final RequestCallback<List<GroupHomeWork>> callback) {
        Task.getInstance().executor(() -> {
            if (homeWorkListBean == null) {
                homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            }

            WorkClassInfoModelImpl workClassInfoModel = new WorkClassInfoModelImpl();
            List<WorkInfoClassBean> workInfoClassBeans = workClassInfoModel.queryWorkClassData(mWorkId);
            List<GroupHomeWork> groups = new ArrayList<>();
            if (!Utils.isListEmpty(workInfoClassBeans)) {
                for (WorkInfoClassBean bean : workInfoClassBeans) {
                    GroupHomeWork groupHomeWork = new GroupHomeWork();
                    // The key is built from the work id and class id; group flag and group type
                    // both take the row's group type, and fromClassId is fixed at 0.
                    groupHomeWork.setTableColKey(groupHomeWork.genTableColKey(bean.getWorkId(), bean.getClassId()));
                    groupHomeWork.setWorkId(bean.getWorkId());
                    groupHomeWork.setGroupId(bean.getClassId());
                    groupHomeWork.setGroupName(bean.getClassName());
                    groupHomeWork.setGroupFlag(bean.getGroupType());
                    groupHomeWork.setGroupType(bean.getGroupType());
                    groupHomeWork.setFromClassId(0L);
                    groups.add(groupHomeWork);
                }
            }
            // Called even when no rows exist, so initWorkData always gets a list, possibly empty,
            // and makes the fetch-or-load choice there.
            callback.callbackSuccess(groups);
        });
    }

    /**
     * 加载班级信息
     */
    private void loadWorkGroups() {
        // Reads the groups the model has stored; the view gets them even when the list is empty.
        List<GroupHomeWork> groupHomeWorks = mWorkStatisticsModel.loadWorkGroups(getWorkId());
        if (mView != null) {
            mView.initViewPager(groupHomeWorks);
        }
    }

    /**
     * 从网络获取发布作业的班级信息
     */
    private void fetchWorkGroups(boolean isExam) {
        if (mView != null) {
            // The progress shown here is hidden again in both the success and the failure path.
            mView.showProgress("加载中");
        }
        mWorkStatisticsModel.fetchWorkGroups(getWorkId(), isExam, new RequestCallback<List<GroupHomeWork>>() {

            @Override
            protected void onSuccess(List<GroupHomeWork> data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.initViewPager(data);
                }
            }

            @Override
            protected void onFail(String[] errorArr) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorArr);
                }
                // After a failed fetch the stored groups are loaded as a fallback; this runs even
                // when the view is gone.
                loadWorkGroups();
            }
        });
    }

    @Override
    public void batchRedoWork(boolean redoAll, List<Long> stuIds, boolean calRedoResult) {
        // Without a work id the call is only logged and the model is not called, so the view gets
        // no feedback.
        if (TextUtils.isEmpty(mWorkId)) {
            LogManager.Companion.getInstance().writeException("成绩单的作业id为空");
            return;
        }
        mWorkStatisticsModel.batchRedoWork(redoAll, mWorkId, stuIds, calRedoResult, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // On success a toast is shown first and the view is then asked to reload its data.
                ToastHelper.showShort("批量重做成功");
                if (mView != null) {
                    mView.refreshBatchData();
                }
            }

            @Override
            protected void onFail(String[] errorArr) {
                if (mView != null) {
                    mView.requestFailed(errorArr);
                }
            }
        });
    }

    @Override
    public boolean isCalRedoResult() {
        // Reads a stored preference and returns false when it was never set.
        return MMKVManager.getBoolean("key_cal_redo_result", false);
    }

    @Override
    public boolean isLevelWorkOpen() {
        // False whenever no bean was found in the database.
        return homeWorkListBean != null && homeWorkListBean.isLevelWorkOpen();
    }
}
