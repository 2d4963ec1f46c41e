/*
 * Declares a presenter that loads data through getWrongObjectList and returns a
 * SetSelectedObjectBean from sortingObject.
 */
package com.xh.acldtch.module.questionlibfragment.presenter;

import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IPersonalizedJobDetailsPresenter extends IBasePresenter {

    void getWrongObjectList();

    SetSelectedObjectBean sortingObject();

}
