/*
 * Orders student statistics by whether the work was handed in late, after the shared null and
 * absence check, and breaks ties by hand-in time; mSortState 2 and any other value give mirrored
 * orders.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 类说明：晚交情况比较器<br>
 */
public class BeLateComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {

    private static final long serialVersionUID = -3259849487086156716L;

    /**
     * Only the value 2 is tested; every other value takes the second branch.
     */
    private final int mSortState;

    public BeLateComparator(int sortState) {
        mSortState = sortState;
    }

    /**
     * 根据是否晚交获取默认排序
     * @param s1
     * @return 晚交=1 按时交=2
     */
    private int getDefaultSortValue(StudentWorkStatistic s1) {
        int v1 = 0;
        Boolean lateHandIn = s1.getLateHandIn();
        // A null flag counts as on time.
        if (lateHandIn != null && lateHandIn) {
            v1 = 1;
        } else {
            v1 = 2;
        }
        return v1;
    }

    @Override
    public int compare(StudentWorkStatistic s1, StudentWorkStatistic s2) {
        // 按缺考排序
        int result = sortByAbsent(s1, s2);
        if (result != DEFAULT_SORT_VALUE) {
            return result;
        }

        // 是否晚交
        int v1 = getDefaultSortValue(s1);
        int v2 = getDefaultSortValue(s2);

        // Example: a late s1 (1) and an on-time s2 (2) give -1 here, so late entries lead; the
        // other branch returns 1 for the same pair.
        if (mSortState == 2) {
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }

            // Within the same lateness group, the hand-in time difference goes to
            // NumberUtil.compare with s2 first, the reverse of the other branch.
            return NumberUtil.compare(s2.getHandInTime() - s1.getHandInTime());
        } else {
            if (v1 < v2) {
                return 1;
            } else if (v1 > v2) {
                return -1;
            }
            return NumberUtil.compare(s1.getHandInTime() - s2.getHandInTime());
        }
    }
}
