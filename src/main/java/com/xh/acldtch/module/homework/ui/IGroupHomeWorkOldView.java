/*
 * Contract with one call that delivers a group's work statistics together with the per-student
 * statistics list for display.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IGroupHomeWorkOldView extends IBaseActView {
    void setStudentPerformanceStatistic(GroupWorkStatistic groupWorkStatistic, List<StudentWorkStatistic> studentWorkStatisticList);
}
