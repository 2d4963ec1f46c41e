/*
 * Contract for a presenter that supplies a work id and loads one student's work detail.
 */
package com.xh.acldtch.module.homework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStdWorkDetailsOldPresenter extends IBasePresenter {

    String getWorkId();

    void getStudentWorkDetail();
}
