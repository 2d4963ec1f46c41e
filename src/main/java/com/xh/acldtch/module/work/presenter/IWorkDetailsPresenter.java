/*
 * Declares a work-details presenter exposing a student work id and data initialisation.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWorkDetailsPresenter extends IBasePresenter {

    String getStudentWorkId();

    void initData();
}
