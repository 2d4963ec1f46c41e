/*
 * Grade table screen contract: the caller supplies the left work-tree beans, one student's
 * performance table, a group's grades and the class list, and asks the view to update a bean's
 * all-choice state, show the class popup, set the book list name, rename the header limit, mark a
 * checked group, or report no more data.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.GradeTableGroup;
import com.xh.acldtch.bean.StudentPerformanceGradeTable;
import com.xh.acldtch.bean.StudentWorkStatics;
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * 班级成绩表
 */
public interface IGradeTableView extends IBaseActView {
    void refreshLeftView(List<AchievementTableLeftWorkBean> achievementTableBeanList);

    void showStudentInfo(StudentPerformanceGradeTable studentPerformanceGradeTable);

    void setGroupStudentGrade(List<GradeTable> gradeTableLists);

    void initClassList(List<StudentWorkStatics> classList);

    void notifyAllChoiceState(AchievementTableLeftWorkBean gradeTableBean);

    void showGradeClassPopu();

    void setBookListName();

    void onNoMore();

    void changeHeadLimitName(String limitName);

    void setCheckedGradeTableGroup(GradeTableGroup gradeTableGroup);
}
