/*
 * Orders WorkExamMembersBean groups for a pass-rate view, using the same bucket rules as
 * MinimumScoreComparator. Each item gets a bucket from its correctRate and state, and the lower
 * bucket comes first. Inside bucket 1 the key is passRate, inside bucket 3 it is correctRate, and
 * groupName settles ties or orders the remaining buckets. A sortState of 2 swaps the operands of
 * the numeric differences. Each difference goes to NumberUtil.compare, and every return first
 * calls AppMethodBeat.o to close the AppMethodBeat.i at entry.
 */
package com.xh.acldtch.module.work.widget.comparator

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.work.bean.WorkExamMembersBean
import java.util.Comparator

/**
 * 及格率比较器
 */
class PassRateComparator(val sortState: Int) : Comparator<WorkExamMembersBean> {

    /**
     *  默认排序值
     *  正确率大于等于80%的小组为排序值1；
     *  正确率大于0且达到100%的小组为排序值2；
     *  正确率大于0、状态为4且低于80%的小组为排序值5；
     *  其余正确率大于0的小组为排序值3；
     *  正确率不大于0的小组为排序值4；
     *
     *  @return 默认排序值
     */
    private fun getDefaultSortValue(data: WorkExamMembersBean): Int {
        AppMethodBeat.i(11615)
        // Rates are scaled to percent and the branches are tried in order. So 0.8 gives 80 and
        // bucket 1, 0.79 with state 4 gives 5, 0.79 with another state gives 3, and 0 gives 4.
        val sortValue = when {
            data.correctRate * 100 >= 80 -> 1
            !(data.correctRate <= 0) -> if (data.correctRate * 100 >= 100) {
                2
            } else if (data.state == 4 && data.correctRate * 100 < 80) {
                5
            } else {
                3
            }
            else -> 4
        }
        AppMethodBeat.o(11615)
        return sortValue
    }

    override fun compare(lhs: WorkExamMembersBean?, rhs: WorkExamMembersBean?): Int {
        AppMethodBeat.i(11624)
        // Either side being null makes the pair equal.
        if (lhs == null || rhs == null) {
            AppMethodBeat.o(11624)
            return 0
        }
        //默认相同排序值时排序值一样
        val lhsDefaultSortValue = getDefaultSortValue(lhs)
        val rhsDefaultSortValue = getDefaultSortValue(rhs)
        if (lhsDefaultSortValue < rhsDefaultSortValue) {
            // 默认排序小的排在前面
            AppMethodBeat.o(11624)
            return -1
        }

        if (lhsDefaultSortValue > rhsDefaultSortValue) {
            AppMethodBeat.o(11624)
            return 1
        }

        when {
            // Bucket 1 ranks by passRate rather than correctRate. For pass rates 0.9 and 0.7 the
            // difference is -0.2 by default and 0.2 with sortState 2.
            lhsDefaultSortValue == 1 -> {//正确率大于等于80的小组
                val diff = if (sortState != 2) {
                    lhs.passRate - rhs.passRate
                } else {
                    rhs.passRate - lhs.passRate
                }
                if (diff == 0f) {
                    // On an equal passRate, the name comparison runs lhs to rhs only when
                    // sortState is 2 and rhs to lhs otherwise, which is the reverse of the swap
                    // used for passRate.
                    val result = if (sortState == 2) {
                        (lhs.groupName ?: "").compareTo((rhs.groupName ?: ""))
                    } else {
                        (rhs.groupName ?: "").compareTo((lhs.groupName ?: ""))
                    }
                    AppMethodBeat.o(11624)
                    return NumberUtil.compare(result)
                } else {
                    AppMethodBeat.o(11624)
                    return NumberUtil.compare(diff)
                }
            }
            // These buckets ignore sortState and use only groupName, with null names treated as
            // empty strings.
            lhsDefaultSortValue == 2 || lhsDefaultSortValue == 4 || lhsDefaultSortValue == 5 -> {
                //按小组名排序
                val result = (lhs.groupName ?: "").compareTo((rhs.groupName ?: ""))
                AppMethodBeat.o(11624)
                return NumberUtil.compare(result)
            }
            // Both branches rank bucket 3 by correctRate in percent and differ only in operand
            // order. Both break ties by groupName lhs to rhs, so sortState never changes the tie
            // order here.
            lhsDefaultSortValue == 3 -> //正确率小于80
                if (sortState != 2) {
                    val diff = lhs.correctRate * 100 - rhs.correctRate * 100
                    if (diff == 0f) {
                        val groupName = (lhs.groupName ?: "").compareTo((rhs.groupName ?: ""))
                        AppMethodBeat.o(11624)
                        return NumberUtil.compare(groupName)
                    } else {
                        AppMethodBeat.o(11624)
                        return NumberUtil.compare(diff)
                    }
                } else {
                    val diff = rhs.correctRate * 100 - lhs.correctRate * 100
                    if (diff == 0f) {
                        val groupName = (lhs.groupName ?: "").compareTo((rhs.groupName ?: ""))
                        AppMethodBeat.o(11624)
                        return NumberUtil.compare(groupName)
                    } else {
                        AppMethodBeat.o(11624)
                        return NumberUtil.compare(diff)
                    }
                }
            else -> {
                // Pairs with different buckets have already returned, so this difference is always
                // zero.
                AppMethodBeat.o(11624)
                return NumberUtil.compare(lhsDefaultSortValue - rhsDefaultSortValue)
            }
        }
    }
}
