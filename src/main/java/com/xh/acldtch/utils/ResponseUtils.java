/*
 * Builds a school-grouped list of student groups, each with its active students, from the local
 * database and hands it to a RequestCallback. The work runs inside a task passed to
 * Task.getInstance().executor, and only callbackSuccess is called, from inside that task. Groups
 * are bucketed by schoolId in a map, each bucket becomes one RpSchoolGroup, and the result is
 * sorted with RpSchoolGroup as the comparator.
 */
package com.xh.acldtch.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.RpStudentDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseUtils {

    /**
     * 按学校分组获取小组及其学生列表
     *
     */
    public static void getRpSchoolGroup(final RequestCallback<List<RpSchoolGroup>> callback) {
        AppMethodBeat.i(14223);
        Task.getInstance().executor(()->{
            AppMethodBeat.i(14233);
            List<RpSchoolGroup> rpSchoolGroups = new ArrayList<>();
            List<RpGroupStudent> rpGroupStudents = DBUtil.getRpGroupStudentService()
                    .queryAll();
            // When there are no groups at all, the callback still fires, with an empty list.
            if (Utils.isListEmpty(rpGroupStudents)) {
                callback.callbackSuccess(rpSchoolGroups);
                AppMethodBeat.o(14233);
                return;
            }
            Map<Long, List<RpGroupStudent>> sameSchoolRpGroupMap = new HashMap<>();
            for (RpGroupStudent rpGroupStudent : rpGroupStudents) {
                // Groups of type 0, 3 or 4 are left out of the result entirely.
                if (rpGroupStudent.getType() == 0
                        || rpGroupStudent.getType() == 3
                        || rpGroupStudent.getType() == 4) {
                    continue;
                }
                rpGroupStudent.setSelect(false);
                // Members are students whose ClassId equals this group's id and whose State is 1.
                // Selection is cleared on them and on the group, and they are sorted by
                // RpStudent's natural order.
                List<RpStudent> rpStudents = DBUtil.getRpStudentService()
                        .queryBuilder()
                        .where(RpStudentDao.Properties.ClassId.eq(rpGroupStudent.getId()),
                                RpStudentDao.Properties.State.eq(1))
                        .list();
                if (!Utils.isListEmpty(rpStudents)) {
                    for (RpStudent rpStudent : rpStudents) {
                        //默认不选中
                        rpStudent.setSelect(false);
                    }
                    Collections.sort(rpStudents);
                }
                rpGroupStudent.setMembers(rpStudents);

                // Only the shown name changes; the map key stays the raw schoolId. Groups with a
                // null id and groups with id 0 therefore form two separate buckets, both named
                // "自建组".
                if (rpGroupStudent.getSchoolId() == null || rpGroupStudent.getSchoolId() == 0) {
                    rpGroupStudent.setSchoolName("自建组");
                }
                if (sameSchoolRpGroupMap.containsKey(rpGroupStudent.getSchoolId())) {
                    List<RpGroupStudent> rpGroups = sameSchoolRpGroupMap.get(rpGroupStudent.getSchoolId());
                    if (rpGroups == null) {
                        rpGroups = new ArrayList<>();
                    }
                    rpGroups.add(rpGroupStudent);
                    sameSchoolRpGroupMap.put(rpGroupStudent.getSchoolId(), rpGroups);
                } else {
                    List<RpGroupStudent> rpGroups = new ArrayList<>();
                    rpGroups.add(rpGroupStudent);
                    sameSchoolRpGroupMap.put(rpGroupStudent.getSchoolId(), rpGroups);
                }
            }
            // HashMap iteration order is unspecified, so only the sort after this loop fixes the
            // final order.
            for (Map.Entry<Long, List<RpGroupStudent>> schoolEntry : sameSchoolRpGroupMap.entrySet()) {
                RpSchoolGroup rpSchoolGroup = new RpSchoolGroup();
                List<RpGroupStudent> value = schoolEntry.getValue();
                if (value != null) {
                    // School id and name come from the first group in each bucket. Buckets are
                    // never empty, because each is created holding one group.
                    RpGroupStudent rpGroup = value.get(0);
                    rpSchoolGroup.setSchoolId(rpGroup.getSchoolId());
                    rpSchoolGroup.setSchoolName(rpGroup.getSchoolName());
                    rpSchoolGroup.setGroupStudents(value);
                }
                rpSchoolGroups.add(rpSchoolGroup);
            }
            Collections.sort(rpSchoolGroups, new RpSchoolGroup());
            callback.callbackSuccess(rpSchoolGroups);
            AppMethodBeat.o(14233);
        });
        AppMethodBeat.o(14223);
    }
}
