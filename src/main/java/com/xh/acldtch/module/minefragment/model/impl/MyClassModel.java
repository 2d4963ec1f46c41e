/*
 * Keeps the teacher's local class and student tables in step with the server and sends
 * class-related requests. getSchoolGroupInfos fetches all group members, rebuilds the group table
 * and parts of the student table, and keeps each group's isCommon flag across the rebuild.
 * getUpdateTime and setAdministrativeClassToCommon work only on groups of type 1 or 5 already
 * stored in the database. getSchoolTeachersByEnrollYear reads cached enroll years to build its
 * query and passes the parsed teachers straight to the caller without storing them.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpRelation;
import com.xh.acldtch.bean.response.RpRelation2;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.bean.response.RpTeacher;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.RpGroupStudentDao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.bean.DeleteClassReqBean;
import com.xh.acldtch.module.minefragment.model.IMyClassModel;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyClassModel implements IMyClassModel {

    //缓存联系人数据重要标识符，记录改变时间，来进行操作
    private final static String RP_STUDENT_GROUPS_RELATION_CHANGE_TIME = "rp_student_groups_relation_CHANGE_TIME";

    @Override
    public void deleteClassReq(Long groupId, long userId, RequestCallback<String> callback) {
        // Wraps the group and user ids in a request body; PersonalRequest sends it and reports to
        // the same callback.
        DeleteClassReqBean bean = new DeleteClassReqBean();
        bean.setUserId(userId);
        bean.setGroupId(groupId);
        PersonalRequest.deleteClassReq(bean, callback);
    }

    @Override
    public void getSchoolGroupInfos(RequestCallback<String> callback) {
        // updateTime and changeTime are read before the request but only reach the log text below;
        // the query itself sends 0 for both.
        String userId = XhTchApplication.getXhApplication().getUserIdStr();
        long updateTime = getUpdateTime();
        long changeTime = ConstConfigHelper.getLongValue(RP_STUDENT_GROUPS_RELATION_CHANGE_TIME);
        String url = String.format(Locale.getDefault(), "/api/v4/pub/t/users/%s/groups/members", userId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET).putParams("updateTime", 0)
                .putParams("changeTime", 0).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String dataStr) {
                // A null parse result fails the callback before any table is touched, so the local
                // data stays as it was.
                RpRelation rpRelation = JsonUtil.parseObject(dataStr, RpRelation.class);
                if (rpRelation == null) {
                    if (callback != null) {
                        callback.callbackFail("获取班级数据失败");
                    }
                    return;
                }
                // Students of type-2 groups are removed while the group rows still exist, because
                // their class ids can only be found through those rows.
                List<RpGroupStudent> rpGroupStudentList = DBUtil.getRpGroupStudentService().queryBuilder().where(RpGroupStudentDao.Properties.Type.eq(2)).list();
                if (!Utils.isListEmpty(rpGroupStudentList)) {
                    List<Long> updatingGroupIds = new ArrayList<>();
                    for (RpGroupStudent rpGroupStudent : rpGroupStudentList) {
                        updatingGroupIds.add(rpGroupStudent.getId());
                    }
                    List<RpStudent> updatingRpStudentList = DBUtil.getRpStudentService().queryBuilder().where(RpStudentDao.Properties.ClassId.in(updatingGroupIds)).list();
                    if (!Utils.isListEmpty(updatingRpStudentList)) {
                        DBUtil.getRpStudentService().delete(updatingRpStudentList);
                    }
                }
                // Common group ids must be collected before the deleteAll below, otherwise the
                // flag could not be restored on the new groups.
                Set<Long> commonGroupIDs = new HashSet<>();
                List<RpGroupStudent> oldRpGroupStudents = DBUtil.getRpGroupStudentService().queryBuilder()
                        .where(RpGroupStudentDao.Properties.IsCommon.eq(true)).list();
                if (oldRpGroupStudents != null && oldRpGroupStudents.size() > 0) {
                    for (RpGroupStudent oldRpGroupStudent : oldRpGroupStudents) {
                        commonGroupIDs.add(oldRpGroupStudent.getId());
                    }
                }
                // The group table is cleared on every successful parse, whatever cleanFlag says.
                DBUtil.getRpGroupStudentService().deleteAll();
                String logTitle = "联系人接口数据" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
                String updateLogContent = "更新时间:" + updateTime
                        + ";改变时间:" + changeTime
                        + ";更新数据:" + (TextUtils.isEmpty(dataStr) ? "空" : dataStr);
                LogManager.Companion.getInstance().write(logTitle, updateLogContent);
                // With cleanFlag 1, every student row is also dropped, so only the members in this
                // response remain.
                if (rpRelation.getCleanFlag() == 1) {//更新标志
                    DBUtil.getRpGroupStudentService().deleteAll();
                    DBUtil.getRpStudentService().deleteAll();
                }
                // Stores the server's changeTime; the next call reads it back at the start of this
                // method.
                ConstConfigHelper.putValue(RP_STUDENT_GROUPS_RELATION_CHANGE_TIME, rpRelation.getChangeTime());//更新标识符
                List<RpGroupStudent> newGroups = rpRelation.getGroups();
                if (!Utils.isListEmpty(newGroups)) {
                    List<RpStudent> rpStudentList = new ArrayList<>();
                    for (RpGroupStudent rpGroupStudent : newGroups) {
                        // Restores the flag by id: if group 7 was common before and comes back in
                        // the response, it stays common, while a new group 9 gets false.
                        rpGroupStudent.setCommon(commonGroupIDs.contains(rpGroupStudent.getId()));
                        if (!Utils.isListEmpty(rpGroupStudent.getMembers())) {
                            for (RpStudent rpStudent : rpGroupStudent.getMembers()) {
                                // Each member is tagged with its group's id and school id, so
                                // ClassId queries such as the one in getUpdateTime can find it.
                                rpStudent.setClassId(rpGroupStudent.getId());
                                rpStudent.setSchoolId(rpGroupStudent.getSchoolId());
                                rpStudentList.add(rpStudent);
                            }
                        }
                    }
                    DBUtil.getRpGroupStudentService().insertOrUpdate(newGroups);
                    DBUtil.getRpStudentService().insertOrUpdate(rpStudentList);
                }
                // Success is reported even when the response has no groups, in which case the
                // group table is left empty.
                if (callback != null) {
                    callback.callbackSuccess("成功");
                }
            }

            @Override
            public void onFailed(int code, String message, String body) {
                // Network or server failures leave the local tables unchanged and send the same
                // failure text as a parse failure.
                if (callback != null) {
                    callback.callbackFail("获取班级数据失败");
                }
            }
        });
    }

    @Override
    public void getSchoolTeachersByEnrollYear(int stage, int subject, RequestCallback<List<RpTeacher>> callback) {
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        // The enroll years are cached as a JSON integer array; an empty string leaves the list
        // empty, so no enrollYear parameter is added.
        String enrollYearStr = MMKVCacheManager.getString("CONFIG_ENROLLYEAR_LIST", "");
        List<Integer> enrollYearList = new ArrayList<>();
        if (!TextUtils.isEmpty(enrollYearStr)) {
            enrollYearList = JsonUtil.parseObject(enrollYearStr, new TypeToken<List<Integer>>() {
            }.getType());
        }
        // With enroll years [x, y], stage 2 and subject 3, the loops below give
        // "?enrollYear=x&enrollYear=y&stage=2&subject=3&needClassInfo=true&needStudents=true".
        String url = String.format(Locale.getDefault(), "/api/v1/pub/t/schools/%s/teachers/by-enroll-year", schoolId) + "?";
        for (int enrollYear : enrollYearList) {
            url = url + "enrollYear=" + enrollYear + "&";
        }
        url = url + "stage=" + stage + "&";
        url = url + "subject=" + subject + "&";
        url = url + "needClassInfo=true&needStudents=true";
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String dataStr) {
                        // A null parse result is reported as a failure; otherwise the teacher list
                        // is handed over without being written to the database.
                        RpRelation2 rpRelation = JsonUtil.parseObject(dataStr, RpRelation2.class);
                        if (rpRelation == null) {
                            if (callback != null) {
                                callback.callbackFail("获取班级数据失败");
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.callbackSuccess(rpRelation.getTeachers());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, String body) {
                        if (callback != null) {
                            callback.callbackFail("获取班级数据失败");
                        }
                    }
                });
    }

    /**
     * 查询该老师所带班级中，最新的上一次更新时间
     *
     * @return 上次更新时间的time
     */
    private long getUpdateTime() {
        // Only groups of type 1 or 5 count here; returns 0 when there are none.
        List<RpGroupStudent> ownedRpGroups = DBUtil.getRpGroupStudentService().queryBuilder()
                .where(RpGroupStudentDao.Properties.Type.in(1, 5))
                .list();
        if (Utils.isListEmpty(ownedRpGroups)) {
            return 0;
        }

        List<Long> groupIds = new ArrayList<>();
        for (RpGroupStudent rpGroupStudent : ownedRpGroups) {
            groupIds.add(rpGroupStudent.getId());
        }
        // Sorting by UpdateTime in descending order and keeping one row gives the newest student;
        // 0 is returned when no student exists or its time is null.
        RpStudent maxTimeStudent = DBUtil.getRpStudentService().queryBuilder()
                .where(RpStudentDao.Properties.ClassId.in(groupIds))
                .orderDesc(RpStudentDao.Properties.UpdateTime)
                .limit(1)
                .unique();
        if (maxTimeStudent != null && maxTimeStudent.getUpdateTime() != null) {
            return maxTimeStudent.getUpdateTime();
        }
        return 0;
    }

    @Override
    public void setAdministrativeClassToCommon() {
        // Marks every stored type 1 or 5 group as common and writes the groups back; does nothing
        // when there are none.
        List<RpGroupStudent> ownedRpGroups = DBUtil.getRpGroupStudentService().queryBuilder()
                .where(RpGroupStudentDao.Properties.Type.in(1, 5))
                .list();
        if (Utils.isListEmpty(ownedRpGroups)) {
            return;
        }
        for (RpGroupStudent rpGroupStudent : ownedRpGroups) {
            rpGroupStudent.setCommon(true);
        }
        DBUtil.getRpGroupStudentService().insertOrUpdate(ownedRpGroups);
    }
}
