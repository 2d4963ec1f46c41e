/*
 * Same callbacks as ISetObjectView but for RpSchoolGroup2 lists; SetObjectPresenter2 calls
 * setWorkStdList and setObjectName on it.
 */
package com.xh.acldtch.module.questionlibfragment.ui;

import com.xh.acldtch.bean.response.RpSchoolGroup2;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * 设置布置对象
 */
public interface ISetObjectView2 extends IBaseActView {
    void setObjectName(String userNames);

    void setWorkStdList(List<RpSchoolGroup2> schoolGroupList);

    void getDBWorkStdList(List<RpSchoolGroup2> dbWorkStdList);
}
