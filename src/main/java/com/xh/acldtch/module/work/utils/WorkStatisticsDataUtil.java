/*
 * Turns a JSON payload into a GroupWorkStatistic, stamps it with the given work id, group id and
 * group type, saves it, and replaces the saved per-student rows for that work and group. The group
 * row is saved first. The old student rows are then deleted and the new ones inserted one by one,
 * so students missing from the new payload disappear from storage. The parsed object is returned,
 * or null when the JSON is empty or parses to null.
 */
package com.xh.acldtch.module.work.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;

import java.util.List;

public class WorkStatisticsDataUtil {
    /**
     * The private constructor means the class is used only through its static method.
     */
    private WorkStatisticsDataUtil() {
    }

    public static GroupWorkStatistic makeStatisticsData(String workId, long groupId, int groupType, String json) {
        AppMethodBeat.i(20282);
        GroupWorkStatistic groupWorkStatistic = null;
        // Null or empty JSON returns null without touching the database. Malformed JSON makes Gson
        // throw, and that exception propagates.
        if ((!TextUtils.isEmpty(json))) {
            groupWorkStatistic = new Gson().fromJson(json, GroupWorkStatistic.class);
        }
        if (groupWorkStatistic != null) {
            groupWorkStatistic.setGroupId(groupId);
            groupWorkStatistic.setGroupType(groupType);
            groupWorkStatistic.setWorkId(workId);
            List<StudentWorkStatistic> studentWorkStatistics = groupWorkStatistic.getWorkStatisticDtos();
            DBUtil.getGroupWorkStatisticService().insertOrUpdate(groupWorkStatistic);
            // A missing student list leaves the saved student rows untouched, while an empty list
            // deletes all of them for this work and group.
            if (studentWorkStatistics != null) {
                // Matching uses the work id and group id only, so rows with these ids are deleted
                // whatever their group type.
                List<StudentWorkStatistic> list = DBUtil.getStudentWorkStatisticService().queryBuilder()
                        .where(StudentWorkStatisticDao.Properties.WorkId.eq(workId))
                        .where(StudentWorkStatisticDao.Properties.GroupId.eq(groupId)).list();
                DBUtil.getStudentWorkStatisticService().delete(list);
                for (StudentWorkStatistic studentWorkStatistic : studentWorkStatistics) {
                    // A null student number becomes an empty string, so every saved row has a
                    // non-null one.
                    if (studentWorkStatistic.getStudentNo() == null) {
                        studentWorkStatistic.setStudentNo("");
                    }
                    // Each row gets the same keys as its group, so the delete query above finds it
                    // on the next refresh.
                    studentWorkStatistic.setWorkId(workId);
                    studentWorkStatistic.setGroupId(groupId);
                    studentWorkStatistic.setGroupType(groupType);
                    DBUtil.getStudentWorkStatisticService().insertOrUpdate(studentWorkStatistic);
                }
            }
        }
        AppMethodBeat.o(20282);
        return groupWorkStatistic;
    }
}
