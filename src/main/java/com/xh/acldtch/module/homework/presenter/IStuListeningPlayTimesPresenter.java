/*
 * Contract for a presenter that loads students' listening play times.
 */
package com.xh.acldtch.module.homework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IStuListeningPlayTimesPresenter extends IBasePresenter {
    void getStuListeningPlayTimes();
}
