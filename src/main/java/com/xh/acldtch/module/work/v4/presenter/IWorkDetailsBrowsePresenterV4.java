/*
 * Browse presenter contract that exposes the work and student-work IDs.
 */
package com.xh.acldtch.module.work.v4.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IWorkDetailsBrowsePresenterV4 extends IBasePresenter {
    void initData();

    String getStudentWorkId();

    String getWorkId();
}
