/*
 * Declares grade-table data access. Four methods report through a RequestCallback:
 * getGradeTableList, getStudentPerformance, getWorkList and getMore. The rest return their results
 * directly: groups, head data, left-column work lists, counts and a minimum creation time.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GradeTableGroup;
import com.xh.acldtch.module.homework.model.impl.GradeTableModel;
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IGradeTableModel {

    void getGradeTableList(int currentPage, RequestCallback<List<GradeTableGroup>> requestBack);

    List<GradeTableGroup> loadGradeTableGroups();

    List<String> getLocalHeadViewData();

    /**
     * 获取 选中的年级用班级组织的 个人列表数据
     */
    GradeTableGroup loadCheckedGradeTableGroup();

    void updateGradeTableGroup(GradeTableGroup gradeTableGroup);

    void updateGradeTableGroup(List<GradeTableGroup> list);

    /**
     * Two overloads select left-column work data, either by an id string with a class id or by a
     * begin and end time range. Both return a boolean.
     */
    boolean setAchievementTableCheckedLeftWorkData(String cookId, long classId);

    boolean setAchievementTableCheckedLeftWorkData(long beginTime, long endTime);

    List<AchievementTableLeftWorkBean> queryAchievementTableLeftData(long beginTime, long endTime);

    long getAchievementTableCheckWorkCount();

    /**
     * The return type is nested in GradeTableModel, so the interface names that concrete class.
     */
    GradeTableModel.GradeWorkBeanTemp setAchievementTableAllChoiceState(AchievementTableLeftWorkBean ld);

    void setNormalLeftWorkDataState();

    long getMinCreateTime();

    void getStudentPerformance(long beginTime, long endTime, long classId, Set<String> classCheckedData, Map<String, Double> smap, RequestCallback<String> callBack);

    void getWorkList(RequestCallback<String> requestBack);

    void getMore(long beginTime, long endTime, RequestCallback<String> requestBack);

    /**
     * This query is paged by page number, whereas queryAchievementTableLeftData takes a time
     * range.
     */
    List<AchievementTableLeftWorkBean> queryAchievementTableLeftDataForMore(int currentPage);

}
