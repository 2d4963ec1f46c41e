/*
 * Shows one student's result for a piece of work. The constructor copies the fields it needs from
 * the PersonGradeTable extra and, when that extra is present, looks up the work's list entry in
 * the local database. initData writes the title, time limit and score to the view first, then asks
 * the model for the item list; on success the view gets the model's headnote and the items.
 * isRequesting keeps a second request from starting while one is running.
 */
package com.xh.acldtch.module.work.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.work.model.IWorkDetailsModel;
import com.xh.acldtch.module.work.model.impl.WorkDetailsModel;
import com.xh.acldtch.module.work.presenter.IWorkDetailsPresenter;
import com.xh.acldtch.module.work.ui.IWorkDetailsView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.questiontype.QTConfiguration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;
import java.util.Locale;

public class WorkDetailsPresenter extends XhBasePresenter<IWorkDetailsView> implements IWorkDetailsPresenter {

    /**
     * Null when the intent lacks the extra; the copied fields then keep their defaults, leaving
     * mWorkId null and mStudentId 0.
     */
    private PersonGradeTable mPersonGradeTable;

    private String mStudentWorkId;// 学生作业id
    private String mWorkId; // 作业ID
    private String mWorkName = "";
    private long mStudentId;
    private int totalScore;
    private int needProofState = 0;//批改状态

    private int scoreFrom = 0;

    private int schedule = 0;

    private HomeWorkListBean mHomeWorkListBean;

    private IWorkDetailsModel model;

    private boolean isRequesting = false;

    public WorkDetailsPresenter(Intent intent) {
        super();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mPersonGradeTable = (PersonGradeTable) bundle.getSerializable("KEY_GRADE_TABLE");
        }

        model = new WorkDetailsModel();

        if (mPersonGradeTable != null) {
            mStudentWorkId = mPersonGradeTable.getStudentWorkId();
            mWorkId = mPersonGradeTable.getWorkId();
            mWorkName = mPersonGradeTable.getName();
            mStudentId = mPersonGradeTable.getStudentId();
            totalScore = mPersonGradeTable.getTotalScore();
            needProofState = mPersonGradeTable.getProofreadState();
            scoreFrom = mPersonGradeTable.getScoreForm();
            schedule = mPersonGradeTable.getSchedule();
            // The database lookup runs only when a grade table was passed; otherwise
            // mHomeWorkListBean stays null and the screen uses defaults.
            mHomeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
        }

        // Runs on every construction, whatever the intent holds, and sets a global question-type
        // setting.
        QTConfiguration.setInputWriteAnswerMode(3);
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

    @Override
    public String getStudentWorkId() {
        return mStudentWorkId;
    }

    public String getWorkId() {
        return mWorkId;
    }


    @Override
    public void initData() {
        getData(mWorkId, mStudentId);
    }

    /**
     * 获取试卷内容
     */
    private void getData(String workId, long studentId) {
        // A call made while a request runs, or with no view attached, is ignored.
        if (isRequesting || mView == null || model == null) return;
        isRequesting = true;

        // A null or zero limit shows only the name; a limit of 30 shows the name plus "限时30分钟".
        if (mHomeWorkListBean == null || mHomeWorkListBean.getLimitTime() == null || mHomeWorkListBean.getLimitTime() == 0) {
            mView.setWorkName(mWorkName);
        } else {
            // Locale.CHINA fixes the number formatting so the limit digits do not depend on the
            // device locale.
            String limit = String.format(Locale.CHINA, "限时%d分钟", mHomeWorkListBean.getLimitTime());
            mView.setLimitWork(mWorkName, limit);
        }

        // Without a grade table the score is shown as "0.0" with totalScore 0.
        mView.setScore(mPersonGradeTable == null ? "0.0" : CommonUtil.formatScore(mPersonGradeTable.getScore(), false, totalScore), totalScore);

        // With no list entry the request is treated as non-exam work.
        boolean isExam = mHomeWorkListBean != null && mHomeWorkListBean.isExam();
        model.getData(isExam, workId, studentId, new RequestCallback<List<ItemEntity>>() {
            @Override
            protected void onSuccess(List<ItemEntity> itemEntities) {
                if (mView != null) {
                    // The headnote is read from the model only after it has loaded, so it reflects
                    // the same response as the items.
                    mView.setHeadnote(model == null ? "" : model.getHeadnote());
                    mView.setListData(itemEntities);
                    mView.hideProgress();
                }
                isRequesting = false;
            }

            @Override
            protected void onFail(String[] msg) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(msg);
                }
                isRequesting = false;
            }
        });
    }

    public int getTotalScore() {
        return this.totalScore;
    }

    /**
     * 获取作业播放倍数
     */
    public float getPlayMultiple() {
        // Falls back to normal speed 1f when the work has no local list entry.
        return mHomeWorkListBean == null ? 1f : mHomeWorkListBean.getMultiple();
    }

}
