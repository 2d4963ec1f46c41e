/*
 * Loads one student's finished work and shows it read-only. The constructor reads a serialized
 * PersonGradeTable from the launching Intent and copies its ids and scores into fields. It then
 * looks up the matching HomeWorkListBean in the local database, which supplies the work mode, time
 * limit, exam flag and playback multiple. initData sends the title and score to the view at once
 * and asks the model for the question list. The callback then binds mp data, questions, amend maps
 * and star ids to the view, while the isRequesting flag stops a second load from starting during
 * the first.
 */
package com.xh.acldtch.module.work.v4.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.work.model.IWorkDetailsBrowseModelV4;
import com.xh.acldtch.module.work.model.impl.WorkDetailsBrowseModelV4;
import com.xh.acldtch.module.work.presenter.impl.AbstractWorkInfoPresenter;
import com.xh.acldtch.module.work.v4.presenter.IWorkDetailsBrowsePresenterV4;
import com.xh.acldtch.module.work.v4.ui.IWorkDetailsBrowseViewV4;
import com.xh.acldtch.module.work.v4.utils.MpDataUtils;
import com.xh.acldtch.module.work.v4.utils.WorkStarUtils;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;
import java.util.Locale;

public class WorkDetailsBrowsePresenterV4 extends AbstractWorkInfoPresenter<IWorkDetailsBrowseViewV4> implements IWorkDetailsBrowsePresenterV4 {
    private final IWorkDetailsBrowseModelV4 model;
    /**
     * Set before a request starts and cleared in both callbacks; while true, any further getData
     * call returns at once.
     */
    private boolean isRequesting = false;
    private PersonGradeTable mPersonGradeTable;
    private String mStudentWorkId;
    private String mWorkId;
    /**
     * Empty rather than null so setWorkName still gets a value when the Intent carried no grade
     * table.
     */
    private String mWorkName = "";
    private long mStudentId;
    private int totalScore;//总分
    private int needProofState = 0; //是否需要校对
    private int scoreFrom = 0;
    private int schedule = 0;
    /**
     * The default of 1 stays when there is no grade table or the database has no HomeWorkListBean
     * for mWorkId.
     */
    private int workMode = 1;
    /**
     * May be null; each read of it below checks for null first.
     */
    private HomeWorkListBean mHomeWorkListBean;

    public WorkDetailsBrowsePresenterV4(Context context, Intent intent) {
        super(context);
        if (intent != null && intent.getExtras() != null) {
            // A missing key or missing extras leave every field at its default; a value of another
            // type under KEY_GRADE_TABLE would throw ClassCastException on this cast.
            mPersonGradeTable = (PersonGradeTable) intent.getExtras().getSerializable("KEY_GRADE_TABLE");
        }
        model = new WorkDetailsBrowseModelV4();
        if (null != mPersonGradeTable) {
            mStudentWorkId = mPersonGradeTable.getStudentWorkId();
            mWorkId = mPersonGradeTable.getWorkId();
            mWorkName = mPersonGradeTable.getName();
            mStudentId = mPersonGradeTable.getStudentId();
            totalScore = mPersonGradeTable.getTotalScore();
            needProofState = mPersonGradeTable.getProofreadState();
            scoreFrom = mPersonGradeTable.getScoreForm();
            schedule = mPersonGradeTable.getSchedule();

            // The homework row is queried by work id only when a grade table supplied that id;
            // otherwise mHomeWorkListBean stays null.
            mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            if (mHomeWorkListBean != null) {
                workMode = mHomeWorkListBean.getWorkMode();
            }

        }
    }

    public int getNeedProofState() {
        return needProofState;
    }

    public int getScoreFrom() {
        return scoreFrom;
    }

    public int getSchedule() {
        return schedule;
    }

    public int getWorkMode() {
        return workMode;
    }

    @Override
    public List<String> getOldQuestionIds() {
        // Returns whatever question id list the model currently holds; the model's own code
        // decides when it is filled.
        return model.getQuestionIds();
    }


    @Override
    public String getStudentWorkId() {
        return mStudentWorkId;
    }

    @Override
    public String getWorkId() {
        return mWorkId;
    }

    @Override
    public void initData() {
        // Uses the ids captured in the constructor; without a grade table mWorkId is null and
        // mStudentId is 0.
        getData(mWorkId, mStudentId);
    }

    private void getData(String workId, long studentId) {
        // Returns silently while a load is running or when no view is attached, so the flag is not
        // set and nothing is shown.
        if (isRequesting || null == mView || null == model) {
            return;
        }
        isRequesting = true;

        // 有限时则显示限时时长
        if (mHomeWorkListBean != null && mHomeWorkListBean.getLimitTime() != null && mHomeWorkListBean.getLimitTime() != 0) {
            // Example: a limit of 45 gives the label 限时45分钟; a null or zero limit takes the
            // plain-title branch instead.
            String limitTime = String.format(Locale.CHINA, "限时%d分钟", mHomeWorkListBean.getLimitTime());
            mView.setLimitWork(mWorkName, limitTime);
        } else {
            mView.setWorkName(mWorkName);
        }

        // Score text is 0.0 without a grade table; otherwise CommonUtil.formatScore formats the
        // stored score against totalScore, which is also passed to the view.
        mView.setScore(mPersonGradeTable == null ? "0.0" : CommonUtil.formatScore(mPersonGradeTable.getScore(), false, totalScore), totalScore);
        // A missing homework row counts as not an exam; the flag goes to the model along with the
        // ids.
        boolean isExam = mHomeWorkListBean != null && mHomeWorkListBean.isExam();
        model.getData(isExam, workId, studentId, new RequestCallback<List<ItemEntity>>() {
            @Override
            protected void onSuccess(List<ItemEntity> data) {
                // The two inherited amend steps run before the view is bound, and
                // getQuestionAmendMaps is read afterwards in the same callback.
                checkedBadQuestionAmend();
                loadQuestionAmendDatas();
                if (null != mView) {
                    String stuWorkId = "";
                    if (model != null) {
                        // The student work id comes from the model after the load, not from
                        // mStudentWorkId; it stays empty if model is null.
                        stuWorkId = model.getStudentWorkId();
                    }
                    mView.onBindMpData(mWorkId, stuWorkId, MpDataUtils.getMpBySingleCorrect(mWorkId, stuWorkId));
                    mView.bindListData(stuWorkId, data, getQuestionAmendMaps(), WorkStarUtils.getStarByWorkId(mWorkId));
                    mView.hideProgress();
                }
                // Cleared even when the view has gone, so a later initData can load again; onFail
                // does the same.
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] codeAndMsg) {
                if (mView != null) {
                    mView.requestFailed(codeAndMsg);
                    mView.hideProgress();
                }
                isRequesting = false;
            }
        });
    }

    public int getTotalScore() {
        return totalScore;
    }

    public float getPlayMultiple() {
        HomeWorkListBean homeWorkListBean = mHomeWorkListBean;
        // Falls back to a multiple of 1.0 when no homework row was found.
        return homeWorkListBean == null ? 1.0F : homeWorkListBean.getMultiple();
    }
}
