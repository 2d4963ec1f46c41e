/*
 * Receives the student settings, grouped per class, that a presenter loaded for display.
 */
package com.xh.acldtch.module.minefragment.ui;

import com.xh.acldtch.module.minefragment.bean.StudentSetClassBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IHelpPermissionSetView extends IBaseActView {
    void setStudentSet(List<StudentSetClassBean> data);
}
