/*
 * Orders student statistics by hand-in time after the shared null and absence check. mSortState 2
 * subtracts s1's time from s2's and any other value subtracts s2's from s1's, before
 * NumberUtil.compare.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 类说明：交卷时间比较器 <br>
 */
public class HandInTimeComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {

    private static final long serialVersionUID = 144808635640134247L;

    private final int mSortState;

    public HandInTimeComparator(int sortState) {
        mSortState = sortState;
    }

    @Override
    public int compare(StudentWorkStatistic s1, StudentWorkStatistic s2) {
        // 按缺考排序
        int result = sortByAbsent(s1, s2);
        // The placement of absent entries does not depend on mSortState.
        if (result != DEFAULT_SORT_VALUE) {
            return result;
        }

        // 交卷时间
        return mSortState == 2
                       ? NumberUtil.compare(s2.getHandInTime() - s1.getHandInTime())
                       : NumberUtil.compare(s1.getHandInTime() - s2.getHandInTime());
    }
}
