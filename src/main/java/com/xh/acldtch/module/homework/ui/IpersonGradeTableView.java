/*
 * Personal grade table contract: show one student's PersonGradeTable list, or jump to
 * solve-problem for one chosen entry.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.PersonGradeTable;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * schoolwork
 */
public interface IpersonGradeTableView extends IBaseActView {
    void setStudentWorkInfo(List<PersonGradeTable> list);

    void jumpSolveProblem(PersonGradeTable personGradeTable);
}
