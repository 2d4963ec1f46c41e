/*
 * Contract for a group homework presenter: it reads its arguments from a Bundle, acts on one work
 * by id, and loads or refreshes student performance statistics.
 */
package com.xh.acldtch.module.homework.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IGroupHomeWorkOldPresenter extends IBasePresenter {

    void reformWork(long workId, String workName);

    void deleteWork(long workId, String scrollto);

    void getStudentPerformanceStatistic();

    void refreshStudentPerformanceStatistic();

    /**
     * Only this method receives the Bundle, since the statistics calls take no arguments.
     */
    void initArgFromBundle(Bundle bundle);
}
