/*
 * Orders student statistics by time spent, after the shared null and absence check. mSortState 2
 * passes the cost-time difference to NumberUtil.compare with s2 first; any other value puts s1
 * first.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 类说明：耗时比较器 <br>
 */
public class CostTimeComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {

    private static final long serialVersionUID = -2613706602283202385L;

    private final int mSortState;

    public CostTimeComparator(int sortState) {
        mSortState = sortState;
    }

    @Override
    public int compare(StudentWorkStatistic s1, StudentWorkStatistic s2) {
        // 按缺考排序
        int result = sortByAbsent(s1, s2);
        // Null and absent entries are placed the same way in both modes; only the time order
        // flips.
        if (result != DEFAULT_SORT_VALUE) {
            return result;
        }

        if (mSortState == 2) {
            // 耗时
            return NumberUtil.compare(s2.getCostTime() - s1.getCostTime());
        } else {
            // 耗时
            return NumberUtil.compare(s1.getCostTime() - s2.getCostTime());
        }
    }
}
