/*
 * View contract through which a presenter pushes a class's student list and the class name for
 * display.
 */
package com.xh.acldtch.module.minefragment.ui;

import com.xh.acldtch.bean.response.RpStudent;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IClassStudentView extends IBaseActView {

    void setClassStudentList(List<RpStudent> rpStudents);

    void setClassName(String className);
}
