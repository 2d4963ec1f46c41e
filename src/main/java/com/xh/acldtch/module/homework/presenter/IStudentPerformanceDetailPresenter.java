/*
 * Contract for a presenter that loads student data from the Intent it is given.
 */
package com.xh.acldtch.module.homework.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStudentPerformanceDetailPresenter extends IBasePresenter {
    void getStudentData(Intent intent);
}
