/*
 * Keeps a local greenDAO database of a teacher's class groups and works in step with the server,
 * and manages which works are selected for the grade table. getGradeTableList replaces the stored
 * class groups with the server's list. getWorkList and getMore fetch new or older works on a
 * background task, merge them into the local work table while keeping each work's checked flag,
 * and then prune rows. The selection methods mark works as checked under a shared cap of 300, and
 * several of them first clear every checked flag through setNormalLeftWorkDataState, so the
 * checked column is state that carries over between calls. getStudentPerformance builds its
 * request from either a time range or a set of work ids.
 */
package com.xh.acldtch.module.homework.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GradeTableGroup;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.AchievementTableLeftWorkBeanDao;
import com.xh.acldtch.greendao.GradeTableGroupDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.GetGroupStudentGradeReqBean;
import com.xh.acldtch.module.homework.model.IGradeTableModel;
import com.xh.acldtch.module.minefragment.model.impl.PersonalRequest;
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Declares no fields; all state lives in the local tables reached through DBUtil, so nothing here
 * depends on keeping one instance around.
 */
public class GradeTableModel implements IGradeTableModel {

    /**
     * Header labels compared by string equality: the condition overload of
     * setAchievementTableCheckedLeftWorkData matches its argument against CUSTOM_WORK_COUNT with
     * equals, so a caller must pass exactly this text.
     */
    private static final String RECENTLY_MOTH_WORK = "最近30天作业";
    private static final String TWO_WEEK_WROK = "最近两周的作业";
    private static final String WEEK_WROK = "本周的作业";
    private static final String MOTH_WEEK = "本月作业";
    private static final String THIS_TERM = "本学期作业";
    private static final String CUSTOM_WORK_COUNT = "自定义作业数量";
    private static final String APPOINT_TERM = "指定时间段作业";

    @Override
    public void getGradeTableList(int subject, RequestCallback<List<GradeTableGroup>> callback) {
        // The same user id is formatted into the path and also sent as the teacherId parameter.
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        String url = String.format(Locale.getDefault(), "/v2/t/users/%s/teaching/", userId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .putParams("teacherId", userId)
                .putParams("subject", subject)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        List<GradeTableGroup> list = new Gson().fromJson(result, new TypeToken<List<GradeTableGroup>>() {
                        }.getType());
                        // The table is wiped before the null check, so a response that parses to
                        // null leaves no stored groups, and the callback receives null.
                        DBUtil.getgetGradeTableGroupService().deleteAll();
                        if (list != null) {
                            for (GradeTableGroup temp : list) {
                                // Rows are written one at a time; a duplicate id in the response
                                // ends up as the last copy written.
                                DBUtil.getgetGradeTableGroupService().insertOrUpdate(temp);
                            }
                        }
                        // Both callbacks are null-checked in this method, unlike in getWorkList
                        // and getMore.
                        if (callback != null) {
                            callback.callbackSuccess(list);
                        }
                        LogUtils.INSTANCE.i("成绩总表==>", "班级数据获取成功:" + result);
                    }

                    @Override
                    public void onFailed(int code, String msg, String requestUrl) {
                        if (callback != null) {
                            // A localized failure message from the string resources is passed
                            // alongside the raw code and message.
                            callback.callbackFail(code, msg, requestUrl, XhTchApplication.getXhApplication().getString(R.string.gradetable_get_classtab_fail));
                        }
                        LogUtils.INSTANCE.e("成绩总表==>", "班级数据获取失败  code = " + code + "，msg = " + msg);
                    }
                });
    }

    @Override
    public void getStudentPerformance(long beginTime, long endTime, long classId, Set<String> uuidList, Map<String, Double> map, RequestCallback<String> callback) {
        GetGroupStudentGradeReqBean getGroupStudentGradeReqBean = new GetGroupStudentGradeReqBean();
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        getGroupStudentGradeReqBean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        getGroupStudentGradeReqBean.setSchoolId(schoolId);
        getGroupStudentGradeReqBean.setClassId(classId);
        // A time range is used only when beginTime is positive and strictly before endTime. For
        // example, beginTime 0, or beginTime equal to endTime, falls back to the work ids in
        // uuidList.
        if (beginTime > 0 && beginTime < endTime) {
            getGroupStudentGradeReqBean.setStartTime(beginTime);
            getGroupStudentGradeReqBean.setEndTime(endTime);
        } else {
            // The set is copied into a list because the request bean takes a list; its iteration
            // order is not defined.
            getGroupStudentGradeReqBean.setWorkIdSet(new ArrayList<String>(uuidList));
        }
        // The open map is passed through unchanged, whichever branch was taken above.
        getGroupStudentGradeReqBean.setOpenMap(map);
        PersonalRequest.getStudentPerformanceReq(getGroupStudentGradeReqBean, callback);
    }

    @Override
    public void getWorkList(RequestCallback<String> callback) {
        // The offline checks, the request, and the database reads all start inside the executor
        // task rather than on the calling thread.
        Task.getInstance().executor(() -> {
            if (XhTchApplication.isOffline()) {
                // Offline mode and a missing network are both reported through callbackSuccess
                // with a message, not through failure. A successful sync passes null, so the
                // caller can tell the cases apart by whether the argument is null.
                callback.callbackSuccess("离线模式,加载离线数据");
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackSuccess("网络未连接,加载离线数据");
                return;
            }
            // Exam works (WorkMode 2) and all other works keep separate watermarks. Each is the
            // newest UpdateTime among rows that have hand-ins, or 0 when there are none, and they
            // are sent as examTime and workTime.
            long updateTime = getUpdateTime(true);
            long timeStatusUpdateTime = getUpdateTime(false);
            String url = String.format("/api/v4/pub/t/works/teacher/%s/incr", XhTchApplication.getXhApplication().getUserIdLong());
            HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                    .putParams("workTime", timeStatusUpdateTime)
                    .putParams("examTime", updateTime)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String result) {
                            List<AchievementTableLeftWorkBean> list = new Gson().fromJson(result, new TypeToken<List<AchievementTableLeftWorkBean>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                Set<String> uuidSet = new HashSet<>();
                                Set<String> deletedWorkIds = new HashSet<>();
                                // The loop walks backwards so that remove(i) never shifts an entry
                                // that has not been visited yet. Works with workFlag 3 are dropped
                                // from the list, but their ids still go into uuidSet so their
                                // local copies can be found and deleted.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    AchievementTableLeftWorkBean leftWorkBeanTemp = list.get(i);
                                    if (leftWorkBeanTemp.getWorkFlag() == 3) {
                                        list.remove(i);
                                        deletedWorkIds.add(leftWorkBeanTemp.getWorkId());
                                    }
                                    uuidSet.add(leftWorkBeanTemp.getWorkId());
                                }
                                List<AchievementTableLeftWorkBean> dataLocalList = new ArrayList<>();
                                List<String> uuidList = new ArrayList<>(uuidSet);

                                // query local rows in chunks of 900 ids; clearing the sub list shrinks uuidList
                                while (uuidList.size() > 0) {
                                    List<String> sonList;
                                    int size = uuidList.size();
                                    // Chunk example: 2000 ids are queried as 900, 900 and 200. The
                                    // loop ends when the last clear leaves uuidList empty.
                                    if (size > 900) {
                                        sonList = uuidList.subList(0, 900);
                                    } else {
                                        sonList = uuidList.subList(0, size);
                                    }
                                    List<AchievementTableLeftWorkBean> temp = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkId.in(sonList)).list();
                                    sonList.clear();
                                    if (temp != null) {
                                        dataLocalList.addAll(temp);
                                    }
                                }

                                // Local rows are indexed by workId so that checked flags can be
                                // copied. Rows for works flagged as deleted are collected
                                // separately and are not put in the map.
                                Map<String, AchievementTableLeftWorkBean> map = new HashMap<>();
                                List<AchievementTableLeftWorkBean> deletedWorks = new ArrayList<>();
                                if (dataLocalList.size() > 0) {
                                    for (AchievementTableLeftWorkBean temp : dataLocalList) {
                                        if (deletedWorkIds.contains(temp.getWorkId())) {
                                            deletedWorks.add(temp);
                                            continue;
                                        }
                                        map.put(temp.getWorkId(), temp);
                                    }
                                }
                                // 删除本地已存的标记删除作业
                                if (deletedWorks.size() > 0) {
                                    DBUtil.getAchievementTableLeftWorkBeanFunction().delete(deletedWorks);
                                }

                                for (AchievementTableLeftWorkBean tempBean : list) {
                                    AchievementTableLeftWorkBean leftWorkBeanTemp = tempBean;
                                    // The year-month tag is derived from createTime.
                                    // setAchievementTableAllChoiceState later groups works by this
                                    // tag.
                                    leftWorkBeanTemp.setTimeBelongTag(GetTimeUtil.getYMTime(tempBean.getCreateTime()));
                                    if (map.containsKey(leftWorkBeanTemp.getWorkId())) {
                                        AchievementTableLeftWorkBean achievementTableLeftWorkBean = map.get(leftWorkBeanTemp.getWorkId());
                                        if (achievementTableLeftWorkBean != null) {
                                            // The server copy replaces the local row on save, so
                                            // the user's checked flag is copied over first;
                                            // without this, every sync would clear the selection.
                                            leftWorkBeanTemp.setWorkChecked(achievementTableLeftWorkBean.getWorkChecked());
                                        }
                                    }
                                }

                                DBUtil.getAchievementTableLeftWorkBeanFunction().insertOrUpdate(list);

                                // After the merge, any stored row whose State is not 1 is deleted,
                                // including rows saved by earlier syncs. This pruning runs only
                                // when the response was non-empty.
                                List<AchievementTableLeftWorkBean> delete = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.State.notEq(1)).list();
                                if (delete != null && delete.size() > 0) {
                                    DBUtil.getAchievementTableLeftWorkBeanFunction().delete(delete);
                                }
                            }
                            // The callback is not null-checked in this method. Null is passed both
                            // after an empty response and after a merge.
                            callback.callbackSuccess(null);
                        }

                        @Override
                        public void onFailed(int code, String msg, String requestUrl) {
                            // The failure callback carries a fixed message; the log line reuses
                            // the tag of the wrong-question screen.
                            callback.callbackFail(code, msg, requestUrl, "获取成绩总表作业列表失败");
                            LogUtils.INSTANCE.e("错题库界面==>", "(获取错题库作业列表接口)  code = " + code + "，msg = " + msg);
                        }
                    });
        });

    }

    @Override
    public long getMinCreateTime() {
        // Ascending order puts the oldest non-exam work first, so the limit of 20 does not change
        // the result. The method returns 0 when the table has no such rows.
        List<AchievementTableLeftWorkBean> list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder()
                .where(AchievementTableLeftWorkBeanDao.Properties.WorkMode.notEq(2))
                .orderAsc(AchievementTableLeftWorkBeanDao.Properties.CreateTime)
                .limit(20)
                .list();
        if (list != null && list.size() > 0) {
            return list.get(0).getCreateTime();
        }
        return 0;
    }

    @Override
    public void getMore(long endTime, long minCreateTime, RequestCallback<String> callback) {
        // Offline and no-network cases are handled as in getWorkList: a message is reported as
        // success and no request is sent.
        Task.getInstance().executor(() -> {
            if (XhTchApplication.isOffline()) {
                callback.callbackSuccess("离线模式,加载离线数据");
                return;
            }
            if (XhTchApplication.networkNotConnected()) {
                callback.callbackSuccess("网络未连接,加载离线数据");
                return;
            }
            // The cold endpoint receives the local minimum create time and the caller's endTime as
            // startTime.
            String url = String.format("/api/v4/pub/t/works/teacher/%s/cold", XhTchApplication.getXhApplication().getUserIdLong());
            HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                    .putParams("localMinTime", minCreateTime)
                    .putParams("startTime", endTime)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String result) {
                            List<AchievementTableLeftWorkBean> list = new Gson().fromJson(result, new TypeToken<List<AchievementTableLeftWorkBean>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                Set<String> uuidSet = new HashSet<>();
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    AchievementTableLeftWorkBean leftWorkBeanTemp = list.get(i);
                                    // Flagged works are dropped from the response here, but unlike
                                    // getWorkList their local copies are not deleted. Their ids
                                    // still go into uuidSet, yet the map entries for them are
                                    // never read.
                                    if (leftWorkBeanTemp.getWorkFlag() == 3) {
                                        list.remove(i);
                                    }
                                    uuidSet.add(leftWorkBeanTemp.getWorkId());
                                }
                                List<AchievementTableLeftWorkBean> dataLocalList = new ArrayList<>();
                                List<String> uuidList = new ArrayList<>(uuidSet);

                                // query local rows in chunks of 900 ids; clearing the sub list shrinks uuidList
                                while (uuidList.size() > 0) {
                                    List<String> sonList;
                                    int size = uuidList.size();
                                    if (size > 900) {
                                        sonList = uuidList.subList(0, 900);
                                    } else {
                                        sonList = uuidList.subList(0, size);
                                    }
                                    List<AchievementTableLeftWorkBean> temp = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkId.in(sonList)).list();
                                    sonList.clear();
                                    if (temp != null) {
                                        dataLocalList.addAll(temp);
                                    }
                                }

                                Map<String, AchievementTableLeftWorkBean> map = new HashMap<>();
                                if (dataLocalList.size() > 0) {
                                    for (AchievementTableLeftWorkBean temp : dataLocalList) {
                                        map.put(temp.getWorkId(), temp);
                                    }
                                }

                                for (AchievementTableLeftWorkBean tempBean : list) {
                                    AchievementTableLeftWorkBean leftWorkBeanTemp = tempBean;
                                    // The same tag derivation and checked-flag carry-over as in
                                    // getWorkList are applied before saving.
                                    leftWorkBeanTemp.setTimeBelongTag(GetTimeUtil.getYMTime(tempBean.getCreateTime()));
                                    if (map.containsKey(leftWorkBeanTemp.getWorkId())) {
                                        AchievementTableLeftWorkBean achievementTableLeftWorkBean = map.get(leftWorkBeanTemp.getWorkId());
                                        if (achievementTableLeftWorkBean != null) {
                                            leftWorkBeanTemp.setWorkChecked(achievementTableLeftWorkBean.getWorkChecked());
                                        }
                                    }
                                }

                                DBUtil.getAchievementTableLeftWorkBeanFunction().insertOrUpdate(list);

                                // The same State pruning as in getWorkList runs after older works
                                // are merged.
                                List<AchievementTableLeftWorkBean> delete = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.State.notEq(1)).list();
                                if (delete != null && delete.size() > 0) {
                                    DBUtil.getAchievementTableLeftWorkBeanFunction().delete(delete);
                                }
                            }
                            callback.callbackSuccess(null);
                        }

                        @Override
                        public void onFailed(int code, String msg, String requestUrl) {
                            callback.callbackFail(code, msg, requestUrl, "获取成绩总表作业列表失败");
                            LogUtils.INSTANCE.e("错题库界面==>", "(获取错题库作业列表接口)  code = " + code + "，msg = " + msg);
                        }
                    });
        });
    }

    /**
     * With exam true this picks exam works (WorkMode 2), otherwise all other modes. Only rows with
     * a non-zero HandInNum count, and the newest UpdateTime among them is the watermark.
     */
    public long getUpdateTime(boolean exam) {
        List<AchievementTableLeftWorkBean> list;
        if (exam) {
            list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder()
                    .where(AchievementTableLeftWorkBeanDao.Properties.WorkMode.eq(2), AchievementTableLeftWorkBeanDao.Properties.HandInNum.notEq(0))
                    .orderDesc(AchievementTableLeftWorkBeanDao.Properties.UpdateTime)
                    .limit(20)
                    .list();
        } else {
            list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder()
                    .where(AchievementTableLeftWorkBeanDao.Properties.WorkMode.notEq(2), AchievementTableLeftWorkBeanDao.Properties.HandInNum.notEq(0))
                    .orderDesc(AchievementTableLeftWorkBeanDao.Properties.UpdateTime)
                    .limit(20)
                    .list();
        }
        // Zero is returned for an empty result. getWorkList sends that 0 as its time parameter.
        if (Utils.isListEmpty(list)) {
            return 0;
        }
        return list.get(0).getUpdateTime();
    }


    @Override
    public List<String> getLocalHeadViewData() {
        // The six header labels are returned in display order. CUSTOM_WORK_COUNT is not among
        // them.
        List<String> list = new ArrayList<>();
        list.add(WEEK_WROK);
        list.add(TWO_WEEK_WROK);
        list.add(MOTH_WEEK);
        list.add(RECENTLY_MOTH_WORK);
        list.add(THIS_TERM);
        list.add(APPOINT_TERM);
        return list;
    }


    @Override
    public long getAchievementTableCheckWorkCount() {
        // Counts every checked row; the ordering has no effect on a count.
        return DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true))
                .orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).count();
    }

    @Override
    public List<AchievementTableLeftWorkBean> queryAchievementTableLeftDataForMore(int count) {
        // Pages newest first, 20 rows at a time. For example, count 40 returns the 41st to 60th
        // newest works.
        return DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).offset(count).limit(20).list();
    }

    @Override
    public List<AchievementTableLeftWorkBean> queryAchievementTableLeftData(long startTime, long endTime) {
        // Both bounds are inclusive, and results come newest first.
        return DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.CreateTime.ge(startTime), AchievementTableLeftWorkBeanDao.Properties.CreateTime.le(endTime))
                .orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime).list();
    }

    @Override
    public boolean setAchievementTableCheckedLeftWorkData(long startCreateTime, long endCreateTime) {
        // Every existing check is cleared first, so the range replaces the previous selection
        // instead of adding to it.
        setNormalLeftWorkDataState();
        // The range is half-open: createTime at or after startCreateTime and strictly before
        // endCreateTime.
        long count = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.CreateTime.ge(startCreateTime), AchievementTableLeftWorkBeanDao.Properties.CreateTime.lt(endCreateTime)).count();
        boolean isMax = false;
        List<AchievementTableLeftWorkBean> list;
        // Exactly 300 matches take the else branch, so isMax is true even though every matching
        // row is selected. 299 matches are all selected with isMax false.
        if (count < 300) {
            list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.CreateTime.ge(startCreateTime), AchievementTableLeftWorkBeanDao.Properties.CreateTime.lt(endCreateTime)).list();
        } else {
            list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.CreateTime.ge(startCreateTime), AchievementTableLeftWorkBeanDao.Properties.CreateTime.lt(endCreateTime))
                    .orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime)
                    .limit(300)
                    .list();
            isMax = true;
        }
        if (list != null && list.size() > 0) {
            for (AchievementTableLeftWorkBean temp : list) {
                temp.setWorkChecked(true);
            }
            // The flags are saved in one batch after each row is marked.
            DBUtil.getAchievementTableLeftWorkBeanFunction().insertOrUpdate(list);
        }
        return isMax;
    }

    @Override
    public boolean setAchievementTableCheckedLeftWorkData(String condition, long endCreateTime) {
        List<AchievementTableLeftWorkBean> list;
        // The custom branch does not clear earlier checks. It only re-reads rows that are already
        // checked and created at or after endCreateTime, which serves as a lower bound here.
        if (CUSTOM_WORK_COUNT.equals(condition)) {
            list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.CreateTime.ge(endCreateTime), AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true))
                    .orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime)
                    .list();
        } else {
            // Every other condition clears all checks, then takes every work created at or after
            // endCreateTime.
            setNormalLeftWorkDataState();
            list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.CreateTime.ge(endCreateTime))
                    .orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime)
                    .list();

        }
        boolean isMax = false;
        if (list != null && list.size() > 0) {
            // Here isMax needs more than 300 rows. For example, 301 rows keep the 300 newest and
            // set isMax, while exactly 300 leaves it false, unlike the range overload.
            if (list.size() > 300) {
                list = list.subList(0, 300);
                isMax = true;
            }
            for (AchievementTableLeftWorkBean temp : list) {
                temp.setWorkChecked(true);
            }
            DBUtil.getAchievementTableLeftWorkBeanFunction().insertOrUpdate(list);
        }
        return isMax;
    }

    @Override
    public void setNormalLeftWorkDataState() {
        // Every checked row is unchecked and saved in one batch; the ordering does not affect the
        // result.
        List<AchievementTableLeftWorkBean> list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder()
                .where(AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true))
                .orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime)
                .list();
        if (list != null && list.size() > 0) {
            for (AchievementTableLeftWorkBean temp : list) {
                temp.setWorkChecked(false);
            }
            DBUtil.getAchievementTableLeftWorkBeanFunction().insertOrUpdate(list);
        }
    }

    @Override
    public GradeWorkBeanTemp setAchievementTableAllChoiceState(AchievementTableLeftWorkBean workBean) {
        long count = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true)).count();
        // This is the remaining room under the cap of 300. For example, 280 checked rows leave 20;
        // at 300 or more it is zero or negative, and nothing new is checked.
        count = 300 - count;
        if (count > 0) {
            long maxCount = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.TimeBelongTag.eq(workBean.getTimeBelongTag()), AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(false)).count();
            List<AchievementTableLeftWorkBean> list;
            // Example: 20 free slots and 30 unchecked works in the clicked work's month check only
            // the 20 newest of them. With 15 unchecked, all 15 are checked.
            if (maxCount <= count) {
                list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.TimeBelongTag.eq(workBean.getTimeBelongTag()), AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(false)).list();
            } else {
                list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.TimeBelongTag.eq(workBean.getTimeBelongTag()), AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(false))
                        .orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime)
                        .limit((int) count)
                        .list();
            }
            if (list != null && list.size() > 0) {
                for (AchievementTableLeftWorkBean temp : list) {
                    temp.setWorkChecked(true);
                }
                DBUtil.getAchievementTableLeftWorkBeanFunction().insertOrUpdate(list);
            }
        }

        // The result is built even when nothing was newly checked, so the caller always gets the
        // full current selection.
        GradeWorkBeanTemp returner = new GradeWorkBeanTemp();
        List<AchievementTableLeftWorkBean> list = DBUtil.getAchievementTableLeftWorkBeanFunction().queryBuilder().where(AchievementTableLeftWorkBeanDao.Properties.WorkChecked.eq(true))
                .orderDesc(AchievementTableLeftWorkBeanDao.Properties.CreateTime)
                .list();
        if (list != null) {
            returner.list.addAll(list);
            // isMax is true once 300 or more works are checked, newest first in the list.
            returner.isMax = list.size() >= 300;
        }

        return returner;
    }

    @Override
    public List<GradeTableGroup> loadGradeTableGroups() {
        // Every stored class group is returned, sorted by ascending ClazzId.
        return DBUtil.getgetGradeTableGroupService().queryBuilder().orderAsc(GradeTableGroupDao.Properties.ClazzId).list();
    }

    @Override
    public GradeTableGroup loadCheckedGradeTableGroup() {
        // Any non-zero Checked value counts as selected. When several groups qualify, the one with
        // the lowest ClazzId wins, and null means none is selected.
        List<GradeTableGroup> list = DBUtil.getgetGradeTableGroupService().queryBuilder().where(GradeTableGroupDao.Properties.Checked.notEq(0))
                .orderAsc(GradeTableGroupDao.Properties.ClazzId)
                .list();
        if (!Utils.isListEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to the model that created it.
     */
    public class GradeWorkBeanTemp {
        /**
         * The list starts empty, so callers can read it even when the checked-row query returned
         * null.
         */
        public List<AchievementTableLeftWorkBean> list = new ArrayList<>();
        public boolean isMax = false;

        public GradeWorkBeanTemp() {
        }
    }

    @Override
    public void updateGradeTableGroup(List<GradeTableGroup> updateList) {
        // Null or empty input is ignored. The rows are updated, not inserted, so the groups must
        // already be stored.
        if (Utils.isListEmpty(updateList)) {
            return;
        }
        DBUtil.getgetGradeTableGroupService().update(updateList);
    }

    @Override
    public void updateGradeTableGroup(GradeTableGroup updateList) {
        // Null is ignored; otherwise this single group is updated in place, like the list
        // overload.
        if (updateList == null) {
            return;
        }
        DBUtil.getgetGradeTableGroupService().update(updateList);
    }

}
