/*
 * Callbacks a presenter uses to show the chosen objects' names, to show a school-group list, and
 * to pass a second school-group list through getDBWorkStdList.
 */
package com.xh.acldtch.module.questionlibfragment.ui;

import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * 设置布置对象
 */
public interface ISetObjectView extends IBaseActView {
    void setObjectName(String userNames);

    void setWorkStdList(List<RpSchoolGroup> schoolGroupList);

    void getDBWorkStdList(List<RpSchoolGroup> dbWorkStdList);
}
