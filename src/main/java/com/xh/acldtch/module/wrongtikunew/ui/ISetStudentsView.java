/*
 * View contract for choosing student groups: the presenter delivers the group-student list and the
 * selected object's display name through it.
 */
package com.xh.acldtch.module.wrongtikunew.ui;

import com.xh.acldtch.bean.response.RpGroupStudent;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ISetStudentsView extends IBaseActView {
    void getDBWorkStdList(List<RpGroupStudent> data);

    void setWorkStdList(List<RpGroupStudent> data);

    void setObjectName(String objectName);
}
