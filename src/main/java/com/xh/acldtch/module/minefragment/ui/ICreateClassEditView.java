/*
 * Callbacks a presenter uses to fill a group list, a name and two student lists passed as strings,
 * and to report that a modification finished.
 */
package com.xh.acldtch.module.minefragment.ui;

import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ICreateClassEditView extends IBaseActView {

    void setClassList(List<RpSchoolGroup> data);

    void setClassName(String studentName);

    void setDBClassStuList(String stringSetFromJson);

    void setClassStuList(String s);

    void modifySuccess();
}
