/*
 * Orders statistics-list items so that students absent from the exam come before all others, with
 * ties broken by student number. compare(Object) casts both arguments to WorkStatisticsItemEntity
 * and hands them to the typed overload, which ranks each item through getDefaultSortValue.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.WorkStatisticsItemEntity;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 描述：未交人员排序
 *
 * 考试未交排在报告未交前面
 */
public class UnsubmitComparator implements Comparator, Serializable {

    private static final long serialVersionUID = 144808635640134247L;

    /**
     * 获取其默认排序值：考试未交为1，其余为2
     */
    private int getDefaultSortValue(StudentWorkStatistic workStatistic) {
        int defaultSortValue = 2;
        // 考试未交
        if (workStatistic.isExamAbsent()) {
            defaultSortValue = 1;
        }
        return defaultSortValue;

    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compare((WorkStatisticsItemEntity) lhs, (WorkStatisticsItemEntity) rhs);
    }

    public int compare(WorkStatisticsItemEntity lhs, WorkStatisticsItemEntity rhs) {
        if (lhs == null || rhs == null) {
            // Null items sort first: null against non-null gives -1, non-null against null gives
            // 1, and two nulls are equal.
            return lhs == null ? (rhs == null ? 0 : -1) : 1;

        }

        StudentWorkStatistic statistic1 = lhs.getStudentWorkStatistic();
        StudentWorkStatistic statistic2 = rhs.getStudentWorkStatistic();

        int value1 = getDefaultSortValue(statistic1);
        int value2 = getDefaultSortValue(statistic2);

        // 默认排序值其一为1，另外其一为2时，就区分先后顺序，都为1或都为2时则进入使用序号排序
        if (value1 < value2) {
            return -1;
        }
        if (value1 > value2) {
            return 1;
        }
        // 默认排序值相同时按学号排序
        return NumberUtil.compare(statistic1.getStudentNo().compareTo(statistic2.getStudentNo()));
    }


}
