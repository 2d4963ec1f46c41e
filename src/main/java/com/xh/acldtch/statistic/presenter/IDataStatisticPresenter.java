/*
 * Presenter contract for a statistics screen whose work list is narrowed by a time-range label and
 * dates. It also pages the work-range list, tracks the selection state of each item or of all
 * items, and reports the checked count and locally saved selections.
 */
package com.xh.acldtch.statistic.presenter;

import android.view.View;

import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IDataStatisticPresenter extends IBasePresenter {
    void limitWorkListData(String item, long startDate, long endDate);
    
    void getWorkslistData();
    
    
    void onLoadWorkRangeMore();
    
    void getWorkRangeState(DataStatisticWorkRangeBean item, View view);
    
    void setAllChoiceState(DataStatisticWorkRangeBean item);
    
    void setNormalState();
    
    long getCheckWorkCount();
    
    List<String> getLocalSelectRangeData();
    
    void getGradeListData();
}
