/*
 * Sorts StudentWorkStatistic entries by wrong-answer count. The inherited sortByAbsent decides
 * first, and the counts matter only when it returns 1001; the sort state given at construction
 * picks the direction.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 描述：按错题数排序
 */
public class WrongNumComparator extends BaseStatisticComparator implements Comparator, Serializable {

    private static final long serialVersionUID = 2514434139201174196L;

    /**
     * 排序状态
     */
    private final int mSortState;

    @Override
    public int compare(Object lhs, Object rhs) {
        return compare((StudentWorkStatistic) lhs, (StudentWorkStatistic) rhs);
    }

    public WrongNumComparator(int sortState) {
        mSortState = sortState;
    }

    public int compare(StudentWorkStatistic o1, StudentWorkStatistic o2) {
        int defaultResult = sortByAbsent(o1, o2);
        // 1001：缺考状态无法区分先后
        if (defaultResult != 1001) {
            return defaultResult;
        }

        // 2：表示降序排序
        if (mSortState == 2){
            // The operands are swapped from the ascending case below, so with 3 and 5 wrong
            // answers the value passed on is 5 - 3 = 2 instead of -2.
            return NumberUtil.compare(o2.getWrongNum() - o1.getWrongNum());
        }

        return NumberUtil.compare(o1.getWrongNum() - o2.getWrongNum());
    }

}
