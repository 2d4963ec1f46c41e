/*
 * Keeps a local database table of each class's works and manages which of them are checked for the
 * statistics table, alongside two network loads. getWorkList pulls incremental changes since the
 * newest cached UpdateTime for each kind of work (exam and non-exam, read by getUpdateTime). It
 * merges those changes into the cache, keeps each work's existing checked flag and stamps each
 * work with a year-month tag. The check methods then select rows by create time or by month tag
 * and cap the checked set at 300 rows. The two range-based check methods clear earlier checks
 * first, so a new range replaces the old selection instead of adding to it. The query methods only
 * read this cache.
 */
package com.xh.acldtch.statistic.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.DataStatisticWorkRangeBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.statistic.bean.WorkBeanTemp;
import com.xh.acldtch.statistic.model.IDataStatisticModel;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DataStatisticModel implements IDataStatisticModel {

    /**
     * Builds a new list on every call, and the five range labels always come in the same order,
     * from the current week to the current term.
     */
    @Override
    public List<String> getSelectRangeData() {
        List<String> selectArray = new ArrayList<>();
        selectArray.add("本周的作业");
        selectArray.add("最近两周的作业");
        selectArray.add("本月作业");
        selectArray.add("最近30天作业");
        selectArray.add("本学期作业");
        return selectArray;
    }

    @Override
    public void getGradeList(final RequestCallback<List<RpGroupStudent>> callback) {
        // The request path embeds the logged-in user's id, so the groups asked for are those of
        // that teacher.
        long teaId = XhTchApplication.getXhApplication().getUserIdLong();
        String url = String.format(Locale.getDefault(), "/api/v3/pub/t/users/%s/groups", teaId);

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String body) {
                // A non-empty body is parsed by GlJsonUtil as a JSON array of groups and handed
                // on. An empty body is reported as a failure with a fixed message. The success log
                // below runs in both cases.
                if (!TextUtils.isEmpty(body)) {
                    Gson gson = new Gson();
                    List<RpGroupStudent> groupList = GlJsonUtil.getJsonToModel(body, new TypeToken<List<RpGroupStudent>>() {});
                    callback.callbackSuccess(groupList);
                } else {
                    callback.callbackFail("获取班级和自建组信息为空");
                }

                LogUtils.INSTANCE.i("成绩总表==>", "班级数据获取成功:" + body);
            }

            @Override
            public void onFailed(int code, String body, String url) {
                // HTTP failures pass on the code, body and url together with a localized resource
                // message, and the callback is skipped when it is null.
                if (callback != null) {
                    callback.callbackFail(code, body, url, XhTchApplication.getXhApplication().getString(R.string.gradetable_get_classtab_fail));
                }
                LogUtils.INSTANCE.e("成绩总表==>", "班级数据获取失败  code = " + code + "，msg = " + body);
            }
        });
    }

    /**
     * 根据时间选择结果勾选作业数据
     */
    @Override
    public boolean checkedLeftWorkDataFromSelect(long classId, String selectItem, long timeLimit) {
        // Becomes true only when more than 300 rows match, which means the selection was cut down
        // to 300.
        boolean isCompemted = false;
        List<DataStatisticWorkRangeBean> dataList = null;
        // For the custom-count label, only rows already checked since timeLimit are loaded and
        // nothing is reset, so the existing choice is re-applied. Every other label first clears
        // all checks of the class and then takes every row created at or after timeLimit.
        if ("自定义作业数量".equals(selectItem)) {
            //选择
            dataList = DBUtil.getDataStatisticWorkRangeService()
                    .queryBuilder()
                    .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(classId),
                            DataStatisticWorkRangeBeanDao.Properties.CreateTime.ge(timeLimit),
                            DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(true))
                    .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                    .list();
        } else {
            //全选
            //首先将已经勾选的数据进行重置
            setNormalWorkDataState(classId);

            dataList = DBUtil.getDataStatisticWorkRangeService()
                    .queryBuilder()
                    .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(classId),
                            DataStatisticWorkRangeBeanDao.Properties.CreateTime.ge(timeLimit)
                    )
                    .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                    .list();
        }
        if (dataList != null && dataList.size() > 0) {

            // Rows are ordered newest first, so the cut keeps the 300 most recent. For example,
            // 350 matches give subList(0, 300), leave the 50 oldest out and return true.
            if (dataList.size() > 300) {
                isCompemted = true;
                dataList = dataList.subList(0, 300);
            }
            // 勾选范围内作业
            for (DataStatisticWorkRangeBean workRangeBean : dataList) {
                //当天数据不进行勾选
                if (GetTimeUtil.isCurrentDayWork(workRangeBean.getCreateTime()))
                    continue;
                // Works created today stay unchecked even when they are in range, so fewer rows
                // than listed may end up checked. They are still written back unchanged below.
                workRangeBean.setWorkChecked(true);
            }
            // Only rows in the list are written, so rows beyond the 300 cap keep their stored
            // state, which after the reset above is unchecked.
            DBUtil.getDataStatisticWorkRangeService().insertOrUpdate(dataList);
        }
        return isCompemted;
    }

    /**
     * 根据起始作业创建时间勾选左侧列表
     *
     * @param achievementClassId 代表哪个班级
     * @param timeBegin          起始时间
     * @param timeEnd            结束时间
     * @return 是否有数据勾选超出300
     */
    @Override
    public boolean checkedLeftWorkDataFromHead(long achievementClassId, long timeBegin, long timeEnd) {
        // The branch below tests count < 300, so this becomes true at 300 or more rows. For
        // example, exactly 300 rows returns true even though all of them get checked.
        boolean isCompemted = false;

        //首先将已经勾选的数据进行重置
        setNormalWorkDataState(achievementClassId);

        List<DataStatisticWorkRangeBean> datas = null;

        // The range is half-open (CreateTime >= timeBegin and < timeEnd), so a work created
        // exactly at timeEnd is excluded. Counting first tests the cap without loading the whole
        // range.
        long workCountForTimeRange = DBUtil.getDataStatisticWorkRangeService()
                .queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                .where(DataStatisticWorkRangeBeanDao.Properties.CreateTime.ge(timeBegin),
                        DataStatisticWorkRangeBeanDao.Properties.CreateTime.lt(timeEnd))
                .count();
        // Under the cap, every matching row is loaded, unordered. At or over the cap, the newest
        // 300 by CreateTime are loaded through limit(300).
        if (workCountForTimeRange < 300) {
            //全选
            //按照日期范围勾选数据
            datas = DBUtil.getDataStatisticWorkRangeService()
                    .queryBuilder()
                    .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                    .where(DataStatisticWorkRangeBeanDao.Properties.CreateTime.ge(timeBegin),
                            DataStatisticWorkRangeBeanDao.Properties.CreateTime.lt(timeEnd))
                    .list();
        } else {
            //数量超出300，勾选前300
            isCompemted = true;
            datas = DBUtil.getDataStatisticWorkRangeService()
                    .queryBuilder()
                    .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                    .where(DataStatisticWorkRangeBeanDao.Properties.CreateTime.ge(timeBegin),
                            DataStatisticWorkRangeBeanDao.Properties.CreateTime.lt(timeEnd))
                    .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                    .limit(300)
                    .list();
        }
        if (datas != null && datas.size() > 0) {
            // 勾选范围内作业
            for (DataStatisticWorkRangeBean workRangeBean : datas) {
                //当天数据不进行勾选
                if (GetTimeUtil.isCurrentDayWork(workRangeBean.getCreateTime()))
                    continue;
                // Same-day works stay unchecked and are written back as they are by insertOrUpdate
                // below.
                workRangeBean.setWorkChecked(true);
            }
            DBUtil.getDataStatisticWorkRangeService().insertOrUpdate(datas);
        }

        return isCompemted;
    }

    /**
     * 将已勾选的数据进行重置
     */
    @Override
    public void setNormalWorkDataState(long classId) {
        List<DataStatisticWorkRangeBean> datas = null;
        // Loads every checked row of this class and writes them back unchecked, while rows of
        // other classes are not touched. The ordering has no effect on the result here.
        datas = DBUtil.getDataStatisticWorkRangeService()
                .queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(classId))
                .where(DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(true))
                .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                .list();
        // When nothing is checked, no write happens.
        if (datas != null && datas.size() > 0) {
            // 取消勾选
            for (DataStatisticWorkRangeBean workRangeBean : datas) {
                workRangeBean.setWorkChecked(false);
            }
            DBUtil.getDataStatisticWorkRangeService().insertOrUpdate(datas);
        }
    }

    @Override
    public List<DataStatisticWorkRangeBean> queryAchievementTableLeftData(long achievementClassId, long beginTime, long endTime) {
        // Unlike checkedLeftWorkDataFromHead, both bounds are inclusive here (ge beginTime, le
        // endTime). A row created exactly at endTime is returned here but would not be checked by
        // that method with the same bounds. Rows come newest first.
        return DBUtil.getDataStatisticWorkRangeService()
                .queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId),
                        DataStatisticWorkRangeBeanDao.Properties.CreateTime.ge(beginTime),
                        DataStatisticWorkRangeBeanDao.Properties.CreateTime.le(endTime)
                )
                .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                .list();
    }

    @Override
    public void getWorkList(long classId, final RequestCallback<String> callback) {

        // The whole load is handed to Task's executor instead of running inline.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {

                // When offline, success is reported with a message string instead of null, no
                // request is made and the cached rows stay as they are.
                if (XhTchApplication.networkNotConnected()) {
                    callback.callbackSuccess("网络未连接,加载离线数据");
                    return;
                }

                // The user id is cast to int for the path. The two times are the newest cached
                // UpdateTime of this class for non-exam and exam works, or 0 when none is cached,
                // and they are sent as workTime and examTime to the incremental endpoint.
                int userId = (int) XhTchApplication.getXhApplication().getUserIdLong();
                long workLastUpdatTime = getUpdateTime(classId, false);
                long examLastUpdatTime = getUpdateTime(classId, true);
                String url = String.format("/api/v4/pub/t/works/teacher/%s/%s/incr", userId, classId);
                HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                        .putParams("workTime", workLastUpdatTime)
                        .putParams("examTime", examLastUpdatTime)
                        .sendRequest(new HTTPRequest.ICallback() {
                            @Override
                            public void onSuccess(String body) {
                                Gson gson = new Gson();
                                List<DataStatisticWorkRangeBean> dataList = gson.fromJson(body, new TypeToken<List<DataStatisticWorkRangeBean>>() {
                                }.getType());
                                // A null or empty list skips every cache change, but success with
                                // null is still reported below.
                                if (dataList != null && dataList.size() > 0) {

                                    //先取出本地已有的同id作业，以保留其勾选状态
                                    Set<String> workIdList = new HashSet<>();
                                    Set<String> deletedWorkIds = new HashSet<>();
                                    // 过滤标记删除的作业
                                    for (int i = dataList.size() - 1; i >= 0; i--) {
                                        DataStatisticWorkRangeBean dataStatisticWorkRangeBean = dataList.get(i);
                                        if (dataStatisticWorkRangeBean.getWorkFlag() == 3) {
                                            dataList.remove(i);
                                            deletedWorkIds.add(dataStatisticWorkRangeBean.getWorkId());
                                        }
                                        workIdList.add(dataStatisticWorkRangeBean.getWorkId());
                                    }
                                    List<String> results = new ArrayList<>(workIdList);
                                    List<DataStatisticWorkRangeBean> historyWorkList = new ArrayList<>();
                                    // 每次最多查询900个id
                                    while (results.size() > 0) {
                                        List<String> temp;
                                        if (results.size() > 900) {
                                            temp = results.subList(0, 900);
                                        } else {
                                            temp = results.subList(0, results.size());
                                        }
                                        // The id lookup has no class filter, so cached rows of
                                        // other classes with the same id are found as well.
                                        List<DataStatisticWorkRangeBean> historyWorks = DBUtil.getDataStatisticWorkRangeService()
                                                .queryBuilder()
                                                .where(DataStatisticWorkRangeBeanDao.Properties.WorkId.in(temp))
                                                .list();
                                        temp.clear();
                                        if (historyWorks != null) {
                                            historyWorkList.addAll(historyWorks);
                                        }
                                    }
                                    Map<String, DataStatisticWorkRangeBean> updateObjs = new HashMap<>();
                                    List<DataStatisticWorkRangeBean> deletedWorks = new ArrayList<>();
                                    if (historyWorkList.size() > 0) {
                                        for (DataStatisticWorkRangeBean dataStatisticWorkRangeBean : historyWorkList) {
                                            // A cached row is deleted only when its id is
                                            // deletion-marked and it belongs to this class. All
                                            // other cached rows go into updateObjs by id, and when
                                            // ids repeat across classes the last row read wins.
                                            if (deletedWorkIds.contains(dataStatisticWorkRangeBean.getWorkId())
                                                    && dataStatisticWorkRangeBean.getClassId() == classId) {
                                                deletedWorks.add(dataStatisticWorkRangeBean);
                                                continue;
                                            }
                                            updateObjs.put(dataStatisticWorkRangeBean.getWorkId(), dataStatisticWorkRangeBean);
                                        }
                                    }
                                    // 删除本地已存的标记删除作业
                                    if (deletedWorks.size() > 0) {
                                        DBUtil.getDataStatisticWorkRangeService().delete(deletedWorks);
                                    }
                                    // Each incoming work gets its year-month tag (used later by
                                    // setAchievementTableAllChoiceState) and this class id, cast
                                    // to int. It takes over the checked flag of the cached row
                                    // with the same id, or otherwise keeps the value parsed from
                                    // the response.
                                    for (DataStatisticWorkRangeBean dataStatisticWorkRangeBean : dataList) {
                                        //赋值其所属的年月信息
                                        String timeBelongMonth = GetTimeUtil.getYMTime(dataStatisticWorkRangeBean.getCreateTime());
                                        dataStatisticWorkRangeBean.setTimeBelongTag(timeBelongMonth);
                                        if (updateObjs.containsKey(dataStatisticWorkRangeBean.getWorkId())) {
                                            DataStatisticWorkRangeBean updateWork = updateObjs.get(dataStatisticWorkRangeBean.getWorkId());
                                            if (updateWork != null) {
                                                dataStatisticWorkRangeBean.setWorkChecked(updateWork.getWorkChecked());
                                            }
                                        }
                                        dataStatisticWorkRangeBean.setClassId((int) classId);
                                    }
                                    DBUtil.getDataStatisticWorkRangeService().insertOrUpdate(dataList);
                                    // 删除状态不为1的作业
                                    List<DataStatisticWorkRangeBean> dataStatisticWorkRangeBeans = DBUtil.getDataStatisticWorkRangeService()
                                            .queryBuilder()
                                            .where(DataStatisticWorkRangeBeanDao.Properties.State.notEq(1))
                                            .list();
                                    if (dataStatisticWorkRangeBeans != null && dataStatisticWorkRangeBeans.size() > 0) {
                                        DBUtil.getDataStatisticWorkRangeService().delete(dataStatisticWorkRangeBeans);
                                    }
                                }
                                // The result carries no data, because the refreshed rows live only
                                // in the database.
                                callback.callbackSuccess(null);
                            }

                            @Override
                            public void onFailed(int code, String body, String url) {
                                // Transport or HTTP failures pass on the code, body and url with a
                                // fixed message and leave the cache untouched.
                                callback.callbackFail(code, body, url, "获取班级学情作业列表失败");
                                LogUtils.INSTANCE.e("班级学情==>", "(获取班级学情作业列表接口)  code = " + code + "，msg = " + body);
                            }
                        });
            }
        });
    }

    /**
     * Finds this class's cached row with the highest UpdateTime, among WorkMode 2 rows when isExam
     * is true and among all other modes otherwise. It returns that row's UpdateTime, or 0 when the
     * class has no such row.
     */
    public long getUpdateTime(long classId, boolean isExam) {
        long updateTime = 0;
        DataStatisticWorkRangeBean dataStatisticBean = null;
        if (isExam) {
            dataStatisticBean = DBUtil.getDataStatisticWorkRangeService().queryBuilder()
                    .where(
                            DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(classId),
                            DataStatisticWorkRangeBeanDao.Properties.WorkMode.eq(2)
                    )
                    .orderDesc(DataStatisticWorkRangeBeanDao.Properties.UpdateTime)
                    .limit(1)
                    .unique();
        } else {
            dataStatisticBean = DBUtil.getDataStatisticWorkRangeService().queryBuilder()
                    .where(
                            DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(classId),
                            DataStatisticWorkRangeBeanDao.Properties.WorkMode.notEq(2)
                    )
                    .orderDesc(DataStatisticWorkRangeBeanDao.Properties.UpdateTime)
                    .limit(1)
                    .unique();
        }
        if (dataStatisticBean == null) {
            return updateTime;
        }
        updateTime = dataStatisticBean.getUpdateTime();
        return updateTime;
    }

    @Override
    public long getAchievementTableCheckWorkCount(long achievementClassId) {
        long workCount = 0L;

        // Counts the checked rows of the class, and the ordering does not change the count.
        workCount = DBUtil.getDataStatisticWorkRangeService()
                .queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                .where(DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(true))
                .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                .count();

        return workCount;
    }

    @Override
    public List<DataStatisticWorkRangeBean> queryAchievementTableLeftDataForMore(long classId, int offset) {

        List<DataStatisticWorkRangeBean> loadMoreData = null;
        // Pages through the class's rows newest first, 20 at a time. offset counts rows, so offset
        // 40 returns rows 41 to 60, and a page shorter than 20 means the end was reached.
        loadMoreData = DBUtil.getDataStatisticWorkRangeService()
                .queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(classId))
                .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                .offset(offset)
                .limit(20)
                .list();

        return loadMoreData;
    }

    @Override
    public WorkBeanTemp setAchievementTableAllChoiceState(long achievementClassId, DataStatisticWorkRangeBean workRangeBean) {
        // 1、获取已经勾选的size
        long workCount = DBUtil.getDataStatisticWorkRangeService()
                .queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                .where(DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(true))
                .count();
        // Free slots under the 300 cap. For example, 280 checked rows leave 20 slots, while 300 or
        // more leave none, so only the current checked list is returned.
        long realCheckCount = 300 - workCount;
        if (realCheckCount > 0) {
            //查询当前月份的剩余作业数量
            List<DataStatisticWorkRangeBean> uncheckData = null;
            // Counts unchecked rows of the class that carry the month tag of workRangeBean. If
            // they all fit in the free slots, all of them are loaded. Otherwise only the newest
            // realCheckCount are loaded, so 20 slots and 35 unchecked rows pick the 20 most
            // recent.
            long workCountOneMonth = DBUtil.getDataStatisticWorkRangeService()
                    .queryBuilder()
                    .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                    .where(DataStatisticWorkRangeBeanDao.Properties.TimeBelongTag.eq(workRangeBean.getTimeBelongTag()),
                            DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(false))
                    .count();
            if (workCountOneMonth <= realCheckCount) {
                uncheckData = DBUtil.getDataStatisticWorkRangeService()
                        .queryBuilder()
                        .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                        .where(DataStatisticWorkRangeBeanDao.Properties.TimeBelongTag.eq(workRangeBean.getTimeBelongTag()),
                                DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(false))
                        .list();
            } else {
                uncheckData = DBUtil.getDataStatisticWorkRangeService()
                        .queryBuilder()
                        .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                        .where(DataStatisticWorkRangeBeanDao.Properties.TimeBelongTag.eq(workRangeBean.getTimeBelongTag()),
                                DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(false))
                        .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                        .limit((int) realCheckCount)
                        .list();
            }

            // Same-day works are skipped, so fewer rows than the free slots may be newly checked.
            if (uncheckData != null && uncheckData.size() > 0) {
                // 勾选范围内作业
                for (DataStatisticWorkRangeBean workRangeData : uncheckData) {
                    //当天数据不进行勾选
                    if (GetTimeUtil.isCurrentDayWork(workRangeData.getCreateTime()))
                        continue;
                    workRangeData.setWorkChecked(true);
                }
                DBUtil.getDataStatisticWorkRangeService().insertOrUpdate(uncheckData);
            }
        }

        WorkBeanTemp workBeanTemp = new WorkBeanTemp();
        // The result holds every checked row of the class, newest first and across all months, and
        // isMax turns true once that count reaches 300.
        List<DataStatisticWorkRangeBean> retData = DBUtil.getDataStatisticWorkRangeService()
                .queryBuilder()
                .where(DataStatisticWorkRangeBeanDao.Properties.ClassId.eq(achievementClassId))
                .where(DataStatisticWorkRangeBeanDao.Properties.WorkChecked.eq(true))
                .orderDesc(DataStatisticWorkRangeBeanDao.Properties.CreateTime)
                .list();
        if (retData != null) {
            workBeanTemp.list.addAll(retData);
            workBeanTemp.isMax = retData.size() >= 300 ? true : false;
        }

        return workBeanTemp;
    }

}
