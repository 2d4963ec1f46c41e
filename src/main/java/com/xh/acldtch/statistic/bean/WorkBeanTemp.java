/*
 * Groups work range beans in a list created empty, with a flag marking maximum or minimum.
 */
package com.xh.acldtch.statistic.bean;

import com.xh.acldtch.bean.DataStatisticWorkRangeBean;

import java.util.ArrayList;
import java.util.List;

public class WorkBeanTemp {
    public List<DataStatisticWorkRangeBean> list;
    public boolean isMax;					//是最大值还是最小值

    public WorkBeanTemp(){
        list = new ArrayList<>();
    }

}
