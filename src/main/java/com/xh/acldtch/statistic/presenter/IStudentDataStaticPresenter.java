/*
 * Presenter contract for a per-student statistics screen. A right-hand work list pages, reports
 * selection state per item or for all items, and is limited by a time-range label and dates. The
 * chosen filter beans drive the pie and chart data, and a focus flag is updated by id.
 */
package com.xh.acldtch.statistic.presenter;

import android.view.View;

import com.xh.acldlib.bean.StudentDataType;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.widget.StatisticFilterView;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IStudentDataStaticPresenter extends IBasePresenter {
    void onRightLoadMore();
    
    void getRightContentData();
    
    /**
     * Receives the chosen filter beans and returns nothing, despite the get prefix.
     */
    void getChoiceWorkIds(List<StatisticFilterView.StatisticBean> choiceWorkIds);
    
    void getpieDatas(int pieType);
    
    void getRightWorkState(StudentDataWorkBean statisticWorkBean, View parent);
    
    void setAllChoiceState(StudentDataWorkBean statisticWorkBean);
    
    void updateFocusOn(int focusOnId);
    
    void changeChartWidgetData(StudentDataType dataType);
    
    void limitWorkListData(String item, long startDate, long endDate);
    
    long getCheckWorkCount();
    
    List<String> getLocalHeadViewData();
	
}
