/*
 * Fills the class student screen from the local database: it reads a class id from the argument
 * Bundle, looks up that class's stored group record, and passes its name and member list to the
 * view.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.minefragment.presenter.IClassStudentPresenter;
import com.xh.acldtch.module.minefragment.ui.IClassStudentView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * @描述: 班级学生界面具体实现
 */
public class ClassStudentPresenter extends XhBasePresenter<IClassStudentView> implements IClassStudentPresenter {


    @Override
    public void setClassId(Bundle classId) {
        AppMethodBeat.i(24741);
        // Bundle.getLong yields 0 when the key is absent, so id 0 is then queried.
        long class_id = classId.getLong("classId");
        RpGroupStudent classStudent = DBUtil.getRpGroupStudentService().query(class_id);
        if (classStudent != null && mView != null) {
            mView.setClassName(classStudent.getName());
            mView.setClassStudentList(classStudent.getMembers());
        }
        AppMethodBeat.o(24741);
    }
}
