/*
 * Holds the state behind the work statistics screen and turns the teacher's actions on it into
 * model calls and view updates. The constructor reads launch parameters from a serializable bundle
 * entry and from a locally stored work record, and the getters expose that state to the view.
 * onRefreshPage chooses between a local load and a network fetch. The network path splits by exam
 * or normal work type, and both types share one result callback. Delete, redo, batch redo,
 * attitude and exam re-assign actions each call the model, reload the statistics on success and
 * post a RefreshWorkStatisticsEvent carrying mPosition. Notifying students first builds a nested
 * JSON push message.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.constants.PushMsgTypeEnum;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.NoticeMsgBean;
import com.xh.acldtch.bean.NoticeStuWorkBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.bean.WrapNoticeBean2;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.bean.WorkStatisticsDataBean;
import com.xh.acldtch.module.work.common.ExamCorrectState;
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.model.IWorkStatisticsFragmentModel;
import com.xh.acldtch.module.work.model.impl.WorkExamReportModel;
import com.xh.acldtch.module.work.model.impl.WorkStatisticsFragmentModel;
import com.xh.acldtch.module.work.presenter.IWorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.log.LogManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业统计界面presenter层接口实现类
 */
public class WorkStatisticsFragmentPresenter extends XhBasePresenter<IWorkStatisticsFragmentView> implements IWorkStatisticsFragmentPresenter {

    //上下文变量
    private final Context mContext;
    //model层
    private final IWorkStatisticsFragmentModel mWorkStatisticsFragmentModel;

    //屏幕方向
    private int mOrientationState = -1;
    //作业类型，参考WorkTypeEnum
    private int mWorkType = WorkTypeEnum.WORK_OF_NORMAL.getValue();
    //所要筛选的班级ID
    private long mSelectedClassId = -99;
    //报名老师统计点击的是哪种分数统计类型
    private WorkScenesCatchUpEnum mWorkScenesCatchUpEnum = WorkScenesCatchUpEnum.GOOD_GRADES;
    //校纠正状态，是否已校纠正
    private ExamCorrectState schoolCorrectState = ExamCorrectState.UNFINISHED;
    //总纠正状态，是否已总纠正
    private ExamCorrectState totalCorrectState = ExamCorrectState.UNFINISHED;
    //作业列表跳转过来的position
    private int mPosition;
    //作业ID
    private String mWorkId;
    //作业名称
    private String mWorkName;
    //班级ID
    private long mGroupId;
    //作业所属班级类型
    private int mGroupType;
    // 纠错状态
    private int isNoProofreadWork = 0;
    //作业的版本
    private int mWorkVersion;
    /**
     * The constructor looks up this local work-list record by work ID. When no record exists it
     * stays null, so mWorkVersion and isNoProofreadWork keep their defaults and sheetEmendOpen is
     * derived from the bundle flag alone.
     */
    private HomeWorkListBean mWorkListBean;
    //是否是作业本
    private boolean isWorkBook = false;
    //是否是普通本作业
    private int normalBook;
    //作业的下发方式
    private int assignWay;
    //是否是假日作业
    private boolean isHolidayWork = false;
    //是否是AI假日作业
    private boolean isAIWork = false;
    //拍照方式
    private int photoType;
    //是否是打分和纠错全开
    private int scoreCorrection;
    //开启扫描统分
    private boolean sheetEmendOpen = false;
    //检查内容的排序
    //根据名字的排序
    private int mSortNameState = 0;
    //根据分数的排序
    private int mSortScoreState = 0;
    //根据用时的排序
    private int mSortCostTimeState = 0;
    //根据交卷时间的排序
    private int mSortHandInTimeState = 0;
    //根据错题的排序
    private int mSortWrongNumState = 0;
    //根据修改次数的排序
    private int mSortRevisionsNumState = 0;
    //根据订正次数的排序
    private int mSortCorrectionsState = 0;
    //根据做题态度的排序
    private int mSortLearnAttitudeState = 0;
    //根据订正错题得分率的排序
    private int mSortCheckWrongScoreState = 0;
    //根据校纠正态度的排序
    private int mSortCheckAttitudeState = 0;
    //根据校纠正修改次数得分率的排序
    private int mSortCheckRevisionState = 0;
    //根据订正校纠正排名的排序
    private int mSortRankOfSchoolState = 0;
    //根据迟到的排序
    private int mSortBeLateState = 0;
    //考试纠错支持申请教师
    private boolean hasApplicantTeacher = false;
    //是否是分层作业
    private boolean levelWorkOpen = false;
    //班级名称
    private String className = "";

    public String getClassName() {
        return className;
    }

    public boolean isHolidayWork() {
        return isHolidayWork;
    }

    public boolean isAIWork() {
        return isAIWork;
    }

    public int getPhotoType() {
        return photoType;
    }

    public int getScoreCorrection() {
        return scoreCorrection;
    }

    @Override
    public int getWorkVersion() {
        return mWorkVersion;
    }

    @Override
    public int getWorkType() {
        return mWorkType;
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

    public ExamCorrectState getSchoolCorrectState() {
        return schoolCorrectState;
    }

    public ExamCorrectState getTotalCorrectState() {
        return totalCorrectState;
    }

    /**
     * 获取作业ID
     *
     * @return 作业ID
     */
    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public String getWorkName() {
        return mWorkName;
    }

    /**
     * 获取作业所属班级ID
     *
     * @return 作业所属班级ID
     */
    @Override
    public long getGroupId() {
        return mGroupId;
    }

    /**
     * 获取作业所属班级类型
     *
     * @return 作业所属班级类型
     */
    public int getGroupType() {
        return mGroupType;
    }

    /**
     * 作业列表跳转过来的position
     */
    @Override
    public int getPosition() {
        return mPosition;
    }

    /**
     * 是否是分层作业
     */
    @Override
    public boolean getLevelWorkOpen() {
        return levelWorkOpen;
    }

    /**
     * 是否是作业本
     */
    @Override
    public boolean isWorkBook() {
        return isWorkBook;
    }

    /**
     * 是否是普通本作业
     */
    @Override
    public int getNormalBook() {
        return normalBook;
    }

    @Override
    public boolean isSheetEmendOpen() {
        return sheetEmendOpen;
    }

    public int getAssignWay() {
        return assignWay;
    }

    public boolean isNormalBook() {

        // Only the value 1 counts as a normal book. Any other value returns false, including the
        // default 0 left by a missing bundle.
        return getNormalBook() == 1;
    }

    public boolean isOffline() {
        // This is true only when assignWay is 2, so the default 0 left by a missing bundle gives
        // false.
        return 2 == assignWay;
    }



    /**
     * 构造器
     */
    public WorkStatisticsFragmentPresenter(Context context, Bundle args) {
        // With a null bundle or no "IntentParams" entry, every field keeps its declared default,
        // so mWorkId stays null and is later passed to the model as is.
        if (args != null) {
            WorkStatisticsDataBean workStatisticsDataBean = (WorkStatisticsDataBean) args.getSerializable("IntentParams");
            if (workStatisticsDataBean != null) {
                mPosition = workStatisticsDataBean.getPosition();
                mWorkId = workStatisticsDataBean.getWorkId();
                mWorkName = workStatisticsDataBean.getWorkName();
                mGroupId = workStatisticsDataBean.getGroupId();
                mGroupType = workStatisticsDataBean.getGroupType();
                mOrientationState = workStatisticsDataBean.getOrientationState();
                mWorkType = workStatisticsDataBean.getWorkType();
                levelWorkOpen = workStatisticsDataBean.getLevelWorkOpen();
                mSelectedClassId = workStatisticsDataBean.getSelectedClassId();
                int workScenesCatchUpValue = workStatisticsDataBean.getWorkScenesCatchUpValue();
                // Converts the int carried in the bundle back to the enum through its companion
                // lookup, replacing the GOOD_GRADES default.
                mWorkScenesCatchUpEnum = WorkScenesCatchUpEnum.Companion.valueOf(workScenesCatchUpValue);
                // The work version and proofread state are copied only when a local record is
                // found for this work ID; otherwise both stay 0.
                mWorkListBean = DBUtils.querySingleWorkListByWorkId(mWorkId);
                if (mWorkListBean != null) {
                    mWorkVersion = mWorkListBean.getWorkVersion();
                    isNoProofreadWork = mWorkListBean.getProofreadState();
                }
                // The correction states and the applicant-teacher flag are read only for the two
                // exam types. For any other type they stay UNFINISHED and false, whatever the
                // bundle holds.
                if (mWorkType == WorkTypeEnum.WORK_OF_EXAM.getValue()
                        || mWorkType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                    schoolCorrectState = ExamCorrectState.Companion.valueOf(workStatisticsDataBean.getSchoolCorrectState());
                    totalCorrectState = ExamCorrectState.Companion.valueOf(workStatisticsDataBean.getTotalCorrectState());
                    hasApplicantTeacher = workStatisticsDataBean.getHasApplicantTeacher();
                }
                isWorkBook = workStatisticsDataBean.isWorkBook();
                normalBook = workStatisticsDataBean.getNormalBook();
                assignWay = workStatisticsDataBean.getAssignWay();
                isHolidayWork = workStatisticsDataBean.isHolidayWork();
                isAIWork = workStatisticsDataBean.isAiWork();
                photoType = workStatisticsDataBean.getPhotoType();
                scoreCorrection = workStatisticsDataBean.getScoreCorrection();
                // With a local record, scan scoring is on only if the bundle enables it and the
                // record is sheet work; for example, bundle true with a non-sheet record gives
                // false. Without a record the bundle flag decides alone.
                if (mWorkListBean != null) {
                    sheetEmendOpen = workStatisticsDataBean.getSheetEmendOpen() && mWorkListBean.isSheetWork();
                } else {
                    sheetEmendOpen = workStatisticsDataBean.getSheetEmendOpen();
                }
                className = workStatisticsDataBean.getClassName();

            }
        }
        // The context and model are assigned outside the bundle checks, so both are set even for
        // an empty bundle. A null context passed in is caught later by onRefreshPage.
        mContext = context;
        mWorkStatisticsFragmentModel = new WorkStatisticsFragmentModel();
    }

    /**
     * 获取屏幕朝向
     */
    @Override
    public int getOrientationState() {
        return mOrientationState;
    }

    @Override
    public void setOrientationState(int state) {
        // Replaces the orientation taken from the bundle. The default -1 stays until either the
        // bundle or this setter supplies a value.
        mOrientationState = state;
    }

    /**
     * 设置名字排序状态
     */
    @Override
    public void setSortNameState(int state) {
        // Every sort state is only stored and returned by this presenter and never read inside it.
        // Whatever reads them back does the sorting.
        mSortNameState = state;
    }

    @Override
    public int getSortNameState() {
        return mSortNameState;
    }

    /**
     * 设置分数排序状态
     */
    @Override
    public void setSortScoreState(int state) {
        mSortScoreState = state;

    }

    @Override
    public int getSortScoreState() {
        return mSortScoreState;
    }

    /**
     * 设置用时排序状态
     */
    @Override
    public void setSortCostTimeState(int state) {
        mSortCostTimeState = state;
    }

    @Override
    public int getSortCostTimeState() {
        return mSortCostTimeState;
    }

    /**
     * 设置交卷时间排序状态
     */
    @Override
    public void setSortHandInTimeState(int state) {
        mSortHandInTimeState = state;
    }

    @Override
    public int getSortHandInTimeState() {
        return mSortHandInTimeState;
    }

    /**
     * 设置错题数排序状态
     */
    @Override
    public void setSortWrongNumState(int state) {
        mSortWrongNumState = state;
    }

    @Override
    public int getSortWrongNumState() {
        return mSortWrongNumState;
    }

    /**
     * 设置修改次数排序状态
     */
    @Override
    public void setSortRevisionsNumState(int state) {
        mSortRevisionsNumState = state;
    }

    @Override
    public int getSortRevisionsNumState() {
        return mSortRevisionsNumState;
    }

    /**
     * 设置订正次数排序状态
     */
    @Override
    public void setSortCorrectionsState(int state) {
        mSortCorrectionsState = state;
    }

    @Override
    public int getSortCorrectionsState() {
        return mSortCorrectionsState;
    }

    /**
     * 设置订正做题态度排序状态
     */
    @Override
    public void setSortLearnAttitudeState(int state) {
        mSortLearnAttitudeState = state;
    }

    @Override
    public int getSortLearnAttitudeState() {
        return mSortLearnAttitudeState;
    }

    /**
     * 设置订正错题得分率排序状态
     */
    @Override
    public void setSortCheckWrongScoreState(int state) {
        mSortCheckWrongScoreState = state;
    }

    @Override
    public int getSortCheckWrongScoreState() {
        return mSortCheckWrongScoreState;
    }

    /**
     * 设置校纠正态度排序状态
     */
    @Override
    public void setSortCheckAttitudeState(int state) {
        mSortCheckAttitudeState = state;
    }

    @Override
    public int getSortCheckAttitudeState() {
        return mSortCheckAttitudeState;
    }

    /**
     * 设置校纠正修改次数得分排序状态
     */
    @Override
    public void setSortCheckRevisionState(int state) {
        mSortCheckRevisionState = state;
    }

    @Override
    public int getSortCheckRevisionState() {
        return mSortCheckRevisionState;
    }

    /**
     * 设置校纠正排名排序状态
     */
    @Override
    public void setSortRankOfSchoolState(int state) {
        mSortRankOfSchoolState = state;
    }

    @Override
    public int getSortRankOfSchoolState() {
        return mSortRankOfSchoolState;
    }

    /**
     * 设置订正迟到排序状态
     */
    public void setSortBeLateState(int state) {
        mSortBeLateState = state;
    }

    public int getSortBeLateState() {
        return mSortBeLateState;
    }

    /**
     * 获取纠错状态
     */
    public int isNoProofreadWork() {
        // Returns the proofread state copied from the local record, or 0 when none was found.
        // isShowNoAvgScore checks the same value.
        return isNoProofreadWork;
    }

    /**
     * 刷新界面
     */
    @Override
    public void onRefreshPage() {
        // When the constructor received a null context, this shows a toast and loads nothing.
        if (mContext == null) {
            if (mView != null) {
                mView.showToast("context为空，请退出重新进入！");
            }
            return;
        }
        // When the network is down or the app is in offline mode, the model's local load is used;
        // otherwise the statistics are fetched from the server.
        if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
            loadWorkStaticals();
        } else {
            fetchWorkStatistics();
        }
    }

    private void loadWorkStaticals() {
        // The model returns the data directly rather than through a callback, so the view is
        // refreshed right away, in the same call.
        GroupWorkStatistic workStatisticsData = mWorkStatisticsFragmentModel.loadWorkStaticals(getWorkId(), getGroupId());
        if (mView != null) {
            mView.onRefreshComplete();
            mView.setWorkStatisticsData(workStatisticsData);
            mView.hideProgress();
        }
    }

    /**
     * 获取作业统计数据，考试作业和普通作业分开获取。
     */
    private void fetchWorkStatistics() {
        // 考试作业
        if (mWorkType == WorkTypeEnum.WORK_OF_EXAM.getValue() || mWorkType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
            // Exam and exam-sheet work go through WorkExamReportModel and every other type goes
            // through the statistics model. Both report through the shared callback.
            fetchExamData();
        } else {
            fetchNormalData();
        }
    }


    /**
     * 获取考试数据
     */
    private void fetchExamData() {
        // A new report model bound to the current work ID is created for each fetch, then asked
        // for this group's class data.
        WorkExamReportModel workExamReportModel = new WorkExamReportModel(getWorkId());
        workExamReportModel.getExamReportOfClassData(getGroupId(), getGroupType(), callback);
    }

    /**
     * The exam and normal fetches share this callback, so both paths update the view the same way.
     * mView is checked when a result arrives, so view updates are skipped if it is null at that
     * moment.
     */
    private RequestCallback<GroupWorkStatistic> callback = new RequestCallback<GroupWorkStatistic>() {
        @Override
        protected void onSuccess(GroupWorkStatistic result) {
            if (mView != null) {
                mView.hideProgress();
                mView.onRefreshComplete();
                mView.setWorkStatisticsData(result);
            }
        }

        @Override
        protected void onFail(String[] failMsg) {
            if (mView != null) {
                mView.hideProgress();
                mView.onRefreshComplete();
                mView.requestFailed(failMsg);
            }
            // After the error is reported, the page falls back to the same local load used offline
            // so it still shows data. That load calls onRefreshComplete and hideProgress again.
            loadWorkStaticals();
        }
    };

    /**
     * 获取普通作业统计数据
     */
    private void fetchNormalData() {
        // Sends the same work ID, group ID and group type as the exam path, but through the
        // statistics model.
        mWorkStatisticsFragmentModel.fetchWorkStaticals(getWorkId(), getGroupId(), getGroupType(), callback);
    }

    /**
     * 删除作业
     */
    @Override
    public void deleteWork(long studentId) {
        // The model needs the work ID set by the constructor together with the student to delete
        // for.
        mWorkStatisticsFragmentModel.deleteWork(studentId, getWorkId(), new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.delete_success));
                }
                // Success reloads through onRefreshPage, so the offline check runs again, whereas
                // the redo actions call fetchWorkStatistics directly. The event then hands
                // mPosition to any subscriber.
                onRefreshPage();
                EventBus.getDefault().post(new RefreshWorkStatisticsEvent(mPosition));
            }

            @Override
            protected void onFail(String[] failMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failMsg);
                }
            }
        });
    }

    /**
     * 重做作业
     */
    @Override
    public void redoWork(long mCurrentStudentId, boolean isAll) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // isAll travels as an int code: true becomes 1 and false becomes 2, so redoWork(id, true)
        // sends 1.
        mWorkStatisticsFragmentModel.redoWork(mCurrentStudentId, getWorkId(), isAll ? 1 : 2, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.redo_success));
                }
                // Reloads from the server without the offline check in onRefreshPage, then posts
                // the event with mPosition.
                fetchWorkStatistics();
                EventBus.getDefault().post(new RefreshWorkStatisticsEvent(mPosition));
            }

            @Override
            public void onFail(String[] failMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failMsg);
                }
            }
        });
    }

    /**
     * 批量重做作业
     */
    @Override
    public void batchRedoWork(List<Long> mCurrentStudentIds) {
        // An empty list returns here before any progress is shown or request is made.
        if (Utils.isListEmpty(mCurrentStudentIds)) return;
        if (mView != null) {
            mView.showProgress("加载中");
        }
        mWorkStatisticsFragmentModel.batchRedoWork(getWorkId(), mCurrentStudentIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.redo_success));
                }
                fetchWorkStatistics();
                EventBus.getDefault().post(new RefreshWorkStatisticsEvent(mPosition));
            }

            @Override
            protected void onFail(String[] failMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failMsg);
                }
            }
        });
    }

    /**
     * 改变做题态度
     */
    @Override
    public void onChangeAttitude(long mCurrentStudentId, LearnAttitudeEnum mLearnAttitude, CheckAttitudeEnum mCheckAttitude) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // Both attitude enums go to the model in one request, together with the student ID and
        // work ID.
        mWorkStatisticsFragmentModel.onChangeAttitude(mCurrentStudentId, getWorkId(), mLearnAttitude, mCheckAttitude, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast(XhTchApplication.getXhApplication().getString(R.string.change_attitude_success));
                }
                fetchWorkStatistics();
                EventBus.getDefault().post(new RefreshWorkStatisticsEvent(mPosition));
            }

            @Override
            protected void onFail(String[] failMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failMsg);
                }

            }
        });
    }

    /**
     * 通知未提交作业的学生
     * <p>
     * urgeType 催交类型  1:催交  其他:订正
     */
    @Override
    public void noticeUnsubmitStus(List<StudentWorkStatistic> unSubmitStudent, int urgeType, String stuId) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // The set drops duplicate user IDs, so a student listed twice is notified once; as with
        // any HashSet, list order is not kept.
        Set<Long> stuIds = new HashSet<>();
        for (StudentWorkStatistic statistic : unSubmitStudent) {
            stuIds.add(statistic.getUserId());
        }
        String userName = XhTchApplication.getXhApplication().getUserName();
        String firstStr = "";
        // firstStr holds only the first character of the teacher's user name and stays empty when
        // the name is empty.
        if (!TextUtils.isEmpty(userName) && userName.length() > 0) {
            firstStr = userName.substring(0, 1);
        }
        // The work must exist in the local database because its work mode and subject name go into
        // the notice. If it is missing, the case is logged, progress is hidden and no request is
        // sent.
        HomeWorkListBean workListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        if (workListBean == null) {
            LogManager.Companion.getInstance().write(mWorkId, "noticeUnsubmitStus -----发送订正未查询到作业");
            if (mView != null) {
                mView.hideProgress();
            }
            return;
        }
        Resources resources = XhTchApplication.getXhApplication().getResources();
        // Only a stored work mode of 2 is passed on as 2; every other value is sent as 1.
        int workMode = 1;
        if (workListBean.getWorkMode() == 2) {
            workMode = 2;
        }
        // Fills the notice_content format with the first character of the name, then the submit
        // word (urgeType 1) or the correction word joined directly to the subject name, then the
        // work name. The push title is the app name.
        String pushMsg = initPushMsg(resources.getString(R.string.app_name),
                String.format(resources.getString(R.string.notice_content), firstStr, (urgeType == 1 ? "上交"
                        : "订正") + workListBean.getSubjectName(), mWorkName));
        // The bean carries urgeType, the work ID, the JSON push text, the deduplicated student ID
        // set, the work mode and the separate stuId argument.
        NoticeStuWorkBean noticeStuWorkBean = new NoticeStuWorkBean(urgeType, mWorkId, pushMsg, stuIds,
                workMode, stuId);
        mWorkStatisticsFragmentModel.noticeUnsubmitStus(noticeStuWorkBean, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    // The toast follows urgeType the same way as the message text: 1 picks the
                    // submit string, and any other value picks the correction string.
                    mView.showToast(resources.getString(urgeType == 1 ? R.string.notice_work_submit_success : R.string.notice_work_ding_success));
                }
            }

            @Override
            protected void onFail(String[] failMsg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(failMsg);
                }
            }
        });
    }


    private String initPushMsg(String title, String msg) {
        // The push is built in two layers. The NoticeMsgBean with work and teacher IDs is
        // serialized first and stored as a string inside WrapNoticeBean2, which is serialized
        // again, so the inner payload travels as a JSON string inside the outer JSON.
        Resources resources = XhTchApplication.getXhApplication().getResources();
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        NoticeMsgBean noticeMsgBean = new NoticeMsgBean();
        noticeMsgBean.setNoticeSubmit(1);
        noticeMsgBean.setNoticeDing(0);
        noticeMsgBean.setWorkId(mWorkId);
        noticeMsgBean.setTeacherId(userId);
        String bizMsg = GlJsonUtil.getModelToJson(noticeMsgBean);
        WrapNoticeBean2 wrapNoticeBean = new WrapNoticeBean2();
        wrapNoticeBean.setIconUrl(resources.getString(R.string.app_icon_url));
        wrapNoticeBean.setTitle(title);
        wrapNoticeBean.setContent(msg);
        wrapNoticeBean.setPackageName(resources.getString(R.string.stu_package_name));
        wrapNoticeBean.setResident(0);
        wrapNoticeBean.setHasRead(0);
        wrapNoticeBean.setUserId(userId);
        // The teacher's user ID fills both the user ID and the notify ID of the wrapper.
        wrapNoticeBean.setNotifyId(userId);
        wrapNoticeBean.setSelfMsg(bizMsg);
        // The time is wall-clock milliseconds since the epoch.
        wrapNoticeBean.setTime(System.currentTimeMillis());
        // The message type marks this push as a work statistics notice, while the title and
        // content come from the caller.
        wrapNoticeBean.setMsgType(PushMsgTypeEnum.WORK_STATISTICS_NOTICE.getValue());
        return GlJsonUtil.getModelToJson(wrapNoticeBean);
    }

    /**
     * 是否显示无平均分
     */
    public boolean isShowNoAvgScore(GroupWorkStatistic groupWorkStatistics) {
        // Null input returns false. Otherwise a proofread state of 0 or 2 returns true without
        // looking at students; this includes the default 0 used when no local record was found.
        if (groupWorkStatistics == null) {
            return false;
        }
        if (isNoProofreadWork == 0 || isNoProofreadWork == 2) {
            return true;
        }
        // For other proofread states the student list decides. Any student at schedule 6 gives
        // true; otherwise any student at schedule 4 without a score form gives true; otherwise the
        // result is false. For example, schedules 4 and 5, with the 4 holding a score form, give
        // false.
        List<StudentWorkStatistic> workStatisticsDatas = groupWorkStatistics.getWorkStatisticDtos();
        if (workStatisticsDatas != null) {
            // 存在未上传的
            boolean existNonCorrect = false;
            for (int i = 0; i < workStatisticsDatas.size(); i++) {
                if (workStatisticsDatas.get(i).getSchedule() == 6) { //正在上传
                    existNonCorrect = true;
                    break;
                }
            }
            if (existNonCorrect) {
                return true;
            }
            boolean isReady = true;
            for (int i = 0; i < workStatisticsDatas.size(); i++) {
                StudentWorkStatistic data = workStatisticsDatas.get(i);
                if (data.getSchedule() == 4) { //已纠错
                    if (data.getScoreForm() == null) {
                        isReady = false;
                        break;
                    }
                }
            }
            return !isReady;
        }
        // A null student list is treated as ready, so no no-average label is shown.
        return false;
    }

    /**
     * 批量重做考试作业
     */
    @Override
    public void redoExamWork(List<Long> val, int rangeSchool) {
        // An empty or null work ID stops here with a toast before any request is sent.
        if (TextUtils.isEmpty(mWorkId)) {
            ToastHelper.showShort("作业Id为空");
            return;
        }
        // No progress is shown, and the success toast goes through ToastHelper, so it appears even
        // when no view is attached. A failure reaches the view only when one is present.
        mWorkStatisticsFragmentModel.redoExamWork(mWorkId, val, rangeSchool, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                ToastHelper.showShort("布置成功");
                fetchWorkStatistics();
                EventBus.getDefault().post(new RefreshWorkStatisticsEvent(mPosition));
            }

            @Override
            protected void onFail(String[] failMsg) {
                if (mView != null) {
                    mView.requestFailed(failMsg);
                }
            }
        });
    }

    /**
     * 获取平均分文本
     */
    @Override
    public String getAvgScoreText(float avgScore) {
        String result;
        // Holiday work uses the plain score format. Every other work type passes the score, false
        // and the work ID to formatScore.
        if (isHolidayWork) {
            result = CommonUtil.formatOnlyScore(avgScore);
        } else {
            result = CommonUtil.formatScore(avgScore, false, getWorkId());
        }
        return result;
    }
}
