/*
 * Loads a class's ranking data for a screen that implements IRankListView. The constructor reads
 * the filter once from the launching Intent: dates, class, work ids, range text and group type.
 * Each of the three fetch methods builds the same request from those fields and shows progress.
 * Each then calls its own model method and routes the result to onCallbackData, a toast or
 * requestFailed. Every view call is skipped while mView is null.
 */
package com.xh.acldtch.statistic.presenter.impl;

import android.content.Intent;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.statistic.bean.DataStatisticReqBean;
import com.xh.acldtch.statistic.model.IRankListModel;
import com.xh.acldtch.statistic.model.impl.RankListModel;
import com.xh.acldtch.statistic.presenter.IRankListPresenter;
import com.xh.acldtch.statistic.ui.IRankListView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class RankListPresenterImpl extends XhBasePresenter<IRankListView>
        implements IRankListPresenter {

    /**
     * Date bounds from the Intent, 0 when the extra is missing; they are sent only when workIds is
     * empty.
     */
    private long startDate;
    private long endDate;
    private long classId;
    /**
     * Null if the Intent has no "workIds" extra; a non-empty list replaces the date range in every
     * request.
     */
    private List<String> workIds;
    /**
     * Display text for the chosen range, taken from the "workRangeText" extra; only passed to
     * showWorkRange.
     */
    private String workRange;
    /**
     * Defaults to 0 and is copied into each request unchanged.
     */
    private int groupType;

    /**
     * Created in the constructor and shared by all three fetch methods.
     */
    IRankListModel rankListModel;

    /**
     * Read-only access to the filter fixed at construction; nothing in this class changes these
     * fields afterwards.
     */
    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public List<String> getWorkIds() {
        return workIds;
    }

    public long getClassId() {
        return classId;
    }

    /**
     * All filter state is copied here, so a later change to the Intent has no effect on requests.
     */
    public RankListPresenterImpl(Intent intent) {
        rankListModel = new RankListModel();
        startDate = intent.getLongExtra("startDate", 0);
        endDate = intent.getLongExtra("endDate", 0);
        classId = intent.getLongExtra("classId", 0);
        workIds = intent.getStringArrayListExtra("workIds");
        workRange = intent.getStringExtra("workRangeText");
        groupType = intent.getIntExtra("groupType",0);
        // the view may not be attached yet, so show the range again after a short delay
        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main handler 200 ms later; the null check is still needed because no
                // view may be set by then.
                if (mView != null) {
                    mView.showWorkRange(workRange);
                }
            }
        }, 200);
        // Takes effect only if a view is already set while the constructor runs.
        if (mView != null) {
            mView.showWorkRange(workRange);
        }
    }

    /**
     * Fetches the black-list ranking; the view is told through the callback, not through a return
     * value.
     */
    @Override
    public void getBlackBeans() {
        if (mView != null) {
            mView.showProgress("");
        }
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        // The long user id is cast to int, so only its low 32 bits are sent.
        int userId = (int) XhTchApplication.getXhApplication().getUserIdLong();
        DataStatisticReqBean reqBean = new DataStatisticReqBean();
        reqBean.setGroupType(groupType);
        // Example: workIds ["a","b"] sends only the ids and leaves the request dates unset; a list
        // that Utils.isListEmpty treats as empty sends startDate and endDate instead.
        if(!Utils.isListEmpty(workIds)){
        	reqBean.setWorkIds(workIds);
        }else{
        	reqBean.setStartDate(startDate);
        	reqBean.setEndDate(endDate);
        }
        rankListModel.getBlackRankData(schoolId, userId, classId, reqBean, new RequestCallback<DataStatisticBean>() {
            @Override
            protected void onSuccess(DataStatisticBean bean) {
                // Progress is hidden before the data or the empty-data toast is shown; a null bean
                // counts as empty, not as a failure.
                if (mView != null) {
                    mView.hideProgress();
                    if (bean != null) {
                        mView.onCallbackData(bean);
                    } else {
                        mView.showToast("获取排行榜数据为空");
                    }
                }
            }

            @Override
            protected void onFail(String[] errorData) {
                // On failure the raw errorData goes to the view first, and progress is hidden
                // after it.
                if (mView != null) {
                    mView.requestFailed(errorData);
                    mView.hideProgress();
                }
            }
        });
    }

    /**
     * Same request and callback handling as getBlackBeans, but sent through the model's progress
     * query.
     */
    @Override
    public void getProgressBeans() {
        if (mView != null) {
            mView.showProgress("");
        }
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        int userId = (int) XhTchApplication.getXhApplication().getUserIdLong();
        DataStatisticReqBean reqBean = new DataStatisticReqBean();
        reqBean.setGroupType(groupType);
        if(!Utils.isListEmpty(workIds)){
        	reqBean.setWorkIds(workIds);
        }else{
        	reqBean.setStartDate(startDate);
        	reqBean.setEndDate(endDate);
        }
        rankListModel.getProgressData(schoolId, userId, classId, reqBean, 
        		new RequestCallback<DataStatisticBean>() {
            @Override
            protected void onSuccess(DataStatisticBean bean) {
                if (mView != null) {
                    mView.hideProgress();
                    if (bean != null) {
                        mView.onCallbackData(bean);
                    } else {
                        mView.showToast("获取排行榜数据为空");
                    }
                }
            }

            @Override
            protected void onFail(String[] errorData) {
                if (mView != null) {
                    mView.requestFailed(errorData);
                    mView.hideProgress();
                }
            }
        });
    }

    /**
     * Same request and callback handling as getBlackBeans, but sent through the model's
     * excellent-ranking query.
     */
    @Override
    public void getExcellentBeans() {
        if (mView != null) {
            mView.showProgress("");
        }
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        int userId = (int) XhTchApplication.getXhApplication().getUserIdLong();
        DataStatisticReqBean reqBean = new DataStatisticReqBean();
        reqBean.setGroupType(groupType);
        if(!Utils.isListEmpty(workIds)){
        	reqBean.setWorkIds(workIds);
        }else{
        	reqBean.setStartDate(startDate);
        	reqBean.setEndDate(endDate);
        }
        rankListModel.getExcellentData(schoolId, userId, classId, reqBean, new RequestCallback<DataStatisticBean>() {
            @Override
            protected void onSuccess(DataStatisticBean bean) {
                if (mView != null) {
                    mView.hideProgress();
                    if (bean != null) {
                        mView.onCallbackData(bean);
                    } else {
                        mView.showToast("获取排行榜数据为空");
                    }
                }
            }

            @Override
            protected void onFail(String[] errorData) {
                if (mView != null) {
                    mView.requestFailed(errorData);
                    mView.hideProgress();
                }
            }
        });
    }
}
