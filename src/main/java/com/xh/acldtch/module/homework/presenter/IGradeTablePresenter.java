/*
 * Contract for a presenter behind a table of works, extending IBasePresenter: it sets up the
 * screen, pages and tracks selection of left-side work beans, and fetches grouped table data.
 */
package com.xh.acldtch.module.homework.presenter;

import android.view.View;

import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IGradeTablePresenter extends IBasePresenter {
    void initialize();

    List<String> getLocalHeadViewData();

    /**
     * Yields a single boolean for the whole list of work beans passed in.
     */
    boolean isAllNoNeedProof(List<AchievementTableLeftWorkBean> workList);

    void setAllChoiceState(AchievementTableLeftWorkBean leftWorkBean);

    void onLeftLoadMore();

    long getCheckWorkCount();

    void getLeftWorkState(AchievementTableLeftWorkBean bean, View view);

    /**
     * Filters works by class name and a time span given as two long values.
     */
    void limitWorkListData(String className, long startTime, long endTime);

    /**
     * isFirstLoad lets the caller mark the first fetch apart from later reloads.
     */
    void fetchGradeTableGroupData(boolean isFirstLoad);
}
