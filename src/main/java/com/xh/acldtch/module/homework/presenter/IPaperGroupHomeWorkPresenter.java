/*
 * Contract for a paper homework presenter that loads or refreshes student paper performance.
 */
package com.xh.acldtch.module.homework.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IPaperGroupHomeWorkPresenter extends IBasePresenter {
    void getStuPaperPerformance();

    void refreshStuPaperPerformance();

    /**
     * Returns the work id as a String, while the other methods take no id.
     */
    String getWorkId();

    void initArgFromBundle(Bundle bundle);
}
