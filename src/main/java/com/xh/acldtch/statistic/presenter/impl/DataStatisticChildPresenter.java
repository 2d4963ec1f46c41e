/*
 * Loads work statistics for one class or group and hands them to the attached view. The
 * constructor reads the id and type from the bundle. getWorkData builds the work-id filter and
 * date range, either from checked work ranges in the local database or from a time-range label
 * saved in shared preferences, and then calls getStatisticData. The last response is cached so
 * setWorkType can redraw without a new request. View calls are skipped while mView is null.
 */
package com.xh.acldtch.statistic.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.DataStatisticWorkRangeBeanDao;
import com.xh.acldtch.statistic.model.IDataStatisticChildModel;
import com.xh.acldtch.statistic.model.impl.DataStatisticChildModel;
import com.xh.acldtch.statistic.presenter.IDataStatisticChildPresenter;
import com.xh.acldtch.statistic.ui.IDataStatisticChildView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DataStatisticChildPresenter extends XhBasePresenter<IDataStatisticChildView>
        implements IDataStatisticChildPresenter {
    /**
     * 30*24*60*60 is 2,592,000 and fits in an int, but multiplying by 1000L gives 2,592,000,000,
     * beyond int range, so the long literal is needed.
     */
    private static final long ONE_MONTH_AGO_TIME_TEMP = 30 * 24
            * 60 * 60 * 1000L;
    /**
     * Null until the first request succeeds; setWorkType uses it to decide between redrawing and a
     * full load.
     */
    private DataStatisticBean dataStatisticBean;
    // 班级ID
    private long classId;
    /**
     * Created lazily and refilled in place; sent with every request.
     */
    private ArrayList<String> dataStatisticWorkIds;
    /**
     * Starts at 1, so setWorkType(1) on a new presenter does nothing.
     */
    private int workType = 1;
    private IDataStatisticChildModel dataStatisticChildModel;
    /**
     * Zero means no range chosen yet; getWorkData treats a nonzero start as a range to reuse.
     */
    private long startDate = 0;
    private long endDate = 0;
    private int groupType;
    
    /**
     * With no bundle or no bean under group_bean, classId and groupType stay 0.
     */
    public DataStatisticChildPresenter(Bundle bundle) {
        dataStatisticChildModel = new DataStatisticChildModel();
        if (bundle != null) {
            RpGroupStudent rpGroupStudent = (RpGroupStudent) bundle
                    .getSerializable("group_bean");
            if (rpGroupStudent != null) {
                classId = rpGroupStudent.getId();
                groupType = rpGroupStudent.getType();
            }
        }
    }
    
    /**
     * A changed type redraws from the cached bean when there is one; the cached data is not
     * refetched for the new type.
     */
    public void setWorkType(int workType) {
        if (workType == this.workType) {
            return;
        }
        this.workType = workType;
        if (dataStatisticBean == null) {
            getWorkData();
        } else {
            if (mView != null) {
                mView.showContentView(workType, dataStatisticBean);
            }
        }
    }
    
    public long getStartDate() {
        return startDate;
    }
    
    public long getEndDate() {
        return endDate;
    }
    
    public void setClassId(long classId) {
        this.classId = classId;
    }
    
    public long getClassId() {
        return classId;
    }
    
    public ArrayList<String> getDataStatisticWorkIds() {
        return dataStatisticWorkIds;
    }
    
    /**
     * Stores ids and dates before requesting so a later getWorkData sees them; an empty list with
     * a nonzero start makes getWorkData reuse this range.
     */
    public void setDataStatisticWorkIds(List<String> workIds, long startTime, long endTime) {
        if (dataStatisticWorkIds == null) {
            dataStatisticWorkIds = new ArrayList<>();
        }
        dataStatisticWorkIds.clear();
        dataStatisticWorkIds.addAll(workIds);
        startDate = startTime;
        endDate = endTime;
        getStatisticData(startTime, endTime);
    }
    
    
    public int getGroupType() {
        return groupType;
    }
    
    public void getWorkData() {
        if (mView != null) {
            mView.showProgress("");
        }
        // A range set earlier with no work ids is requested again as is; a null or non-empty list
        // falls through to a rebuild.
        if (startDate != 0 && dataStatisticWorkIds != null && dataStatisticWorkIds.isEmpty()) {
            getStatisticData(startDate, endDate);
            return;
        }
        // Dates are chosen below only when no checked work is found; otherwise the request goes
        // out with 0 and 0.
        startDate = 0;
        endDate = 0;
        if (dataStatisticWorkIds == null) {
            dataStatisticWorkIds = new ArrayList<>();
        }
        final long tempClassId = classId;
        dataStatisticWorkIds.clear();
        // Checked work-range rows for this class, oldest first; each row's workId string is split
        // into a set and appended to the list.
        List<DataStatisticWorkRangeBean> workRangeBeanList = DBUtil.getDataStatisticWorkRangeService().
                queryBuilder().where(DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(true),
                        DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(tempClassId)).
                orderAsc(DataStatisticWorkRangeBeanDao.Properties.CreateTime).list();
        if (workRangeBeanList != null) {
            for (DataStatisticWorkRangeBean rangeBean : workRangeBeanList) {
                String workIds = rangeBean.getWorkId();
                if (!TextUtils.isEmpty(workIds)) {
                    Set<String> set = CommonUtil.string2Set(workIds);
                    dataStatisticWorkIds.addAll(set);
                }
            }
        }
        // A date range applies only when no checked work ids were collected.
        if (dataStatisticWorkIds.size() == 0) {
            String item = XHSPUtil.get("limitTag_grade_tab", "");
            if (!TextUtils.isEmpty(item)) {
                // Saved range for these tabs; fall back to the last two weeks when none was stored
                switch (item) {
                    // These two labels take explicit start and end times saved by an earlier load.
                    case "本学期作业":
                    case "指定时间段作业":
                        startDate = XHSPUtil.get("last_sartTime_grade_tab", 0L);
                        endDate = XHSPUtil.get("last_endTime_grade_tab", 0L);
                        if (startDate == 0 && endDate == 0) {
                            startDate = GetTimeUtil.getLimitMs("最近两周的作业");
                        }
                        break;
                    default:
                        // Any other label becomes a start time via getLimitMs; endDate stays 0 and
                        // is filled below.
                        startDate = GetTimeUtil.getLimitMs(item);
                        break;
                }
            } else {
                startDate = GetTimeUtil.getLimitMs("最近两周的作业");
            }
            // An open end becomes now; if start is still 0, the range is the last thirty days,
            // e.g. end E gives start E - 2,592,000,000 ms.
            if (endDate == 0) {
                endDate = System.currentTimeMillis();
                if (startDate == 0)
                    startDate = endDate - ONE_MONTH_AGO_TIME_TEMP;
            }
            // Saved so the two explicit-range labels read it back on the next load.
            XHSPUtil.put("last_sartTime_grade_tab", startDate);
            XHSPUtil.put("last_endTime_grade_tab", endDate);
        }
        getStatisticData(startDate, endDate);
    }
    
    @Override
    public void getStatisticData(long startDate, long endDate) {
        if (mView != null) {
            mView.showProgress("");
        }
        dataStatisticChildModel.getWorkStatisticData(classId, startDate, endDate, dataStatisticWorkIds,
                groupType, workType, new RequestCallback<DataStatisticBean>() {
                    @Override
                    protected void onSuccess(DataStatisticBean result) {
                        // Kept even when the view is gone, so a later setWorkType can redraw from
                        // it.
                        dataStatisticBean = result;
                        if (mView != null) {
                            mView.hideProgress();
                            mView.showContentView(workType, result);
                        }
                    }
                    
                    @Override
                    protected void onFail(String[] errMsg) {
                        if (mView != null) {
                            mView.hideProgress();
                            // On failure the cached bean keeps its earlier value.
                            mView.requestFailed(errMsg);
                        }
                    }
                });
    }
}
