/*
 * Contract for the work-roll tab presenter: it requests the per-tab counts and exposes the tab
 * type list and its size.
 */
package com.xh.acldtch.module.workroll.presenter;

import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWorkRollPresenter extends IBasePresenter {

    /**
     * 获取tab的数量
     */
    void getWorkRollCount();


    int getDataSize();

    List<WorkRollType> getData();
}
