/*
 * Runs the first step shared by the student-statistic comparators: it checks for null and absence
 * and returns either a final order or the DEFAULT_SORT_VALUE sentinel, which tells the subclass to
 * apply its own rules.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldtch.bean.StudentWorkStatistic;

/**
 * 类说明：学生解答情况基准类 <br>
 */
public class BaseStatisticComparator {

    /** 默认其他排序值 */
    protected final int DEFAULT_SORT_VALUE = 1001;

    /**
     * 按照缺考排序
     * @param s1
     * @param s2
     * @return 如果都缺考返回0，如果缺考则排至后，都未缺考返回默认值
     */
    protected int sortByAbsent(StudentWorkStatistic s1, StudentWorkStatistic s2) {
        if (s1 == null && s2 == null) {
            return 0;
        }

        // A null entry sorts before a present one, so subclass getters never receive null.
        if (s1 == null) {
            return -1;
        }

        if (s2 == null) {
            return 1;
        }

        if (s1.isExamAbsent() && s2.isExamAbsent()) {// 如果都缺考返回0
            return 0;
        }

        if (s1.isExamAbsent()) {// 如果s1缺考则排至后
            return 1;
        } else if (s2.isExamAbsent()) {// 如果s2缺考则排至后
            return -1;
        }

        // This is a sentinel, not an order: neither entry is null or absent, so the caller
        // decides.
        return DEFAULT_SORT_VALUE;
    }
}
