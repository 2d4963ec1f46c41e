/*
 * Contract for a presenter that loads a class's groups, records the chosen groups and students,
 * returns that selection and saves a group as common.
 */
package com.xh.acldtch.module.wrongtikunew.presenter;

import android.content.Context;

import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ISetStudentsPresenter extends IBasePresenter {

    void getClassList(Context context, long classId);

    void setSelectedData();

    SetSelectedObjectBean getSelectedData();

    void setCommon(RpGroupStudent rpGroupStudent);
}
