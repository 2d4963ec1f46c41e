/*
 * Orders exam member rows by score-rate tier, then within tier 1 by average score from high to low
 * and within tier 3 by correct rate from high to low. Group name ascending breaks ties in both
 * tiers. The remaining tiers are ordered by name only, and the direction is the same on every
 * call.
 */
package com.xh.acldtch.module.work.widget.comparator

import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.work.bean.WorkExamMembersBean

import java.util.Comparator

/**
 * @descption  默认排序：先按得分率分档，同档内按平均分或得分率降序，相同时按名称升序
 */
class ExamReportDefaultComparator(val sortState: Int) : Comparator<WorkExamMembersBean?> {

    override fun compare(lhs: WorkExamMembersBean?, rhs: WorkExamMembersBean?): Int {
        if (lhs != null && rhs != null) {
            val sortValue = getDefaultSortValue(lhs);
            val rhsSortValue = getDefaultSortValue(rhs);
            if (sortValue < rhsSortValue) return -1
            if (sortValue > rhsSortValue) return 1

            if (sortValue == 1) {
                // Subtracting lhs from rhs fixes the direction: averages of 70 for lhs and 92 for
                // rhs give 92 - 70 = 22, a positive value for the lower-average lhs.
                val sortF = rhs.avgScore - lhs.avgScore
                if (sortF == 0F) {
                    return NumberUtil.compare(
                        (lhs.groupName ?: "").compareTo(rhs.groupName ?: "")
                    )
                }
                return NumberUtil.compare(sortF)
            } else if (sortValue == 2 || sortValue == 4 || sortValue == 5) {
                return NumberUtil.compare((lhs.groupName ?: "").compareTo(rhs.groupName ?: ""))
            } else if (sortValue == 3) {
                // Rates are scaled by 100 before subtracting, so an lhs of 0.6 and an rhs of 0.75
                // give about 75 - 60 = 15.
                val sortF = 100 * rhs.correctRate - 100 * lhs.correctRate

                if (sortF == 0F) {
                    // Equal rates are ordered by group name ascending, with a null name read as
                    // empty.
                    return NumberUtil.compare((lhs.groupName ?: "").compareTo(rhs.groupName ?: ""))
                }
                return NumberUtil.compare(sortF)
            } else {
                return NumberUtil.compare(sortValue - rhsSortValue);
            }
        }
        // If either row is null, the pair compares equal.
        return 0;
    }

    // 按得分率分档，数值小的排在前面
    private fun getDefaultSortValue(data: WorkExamMembersBean): Int {
        // A rate of 0.9 scales to 90 and lands in tier 1. A rate of 0.5 falls through to the later
        // checks.
        return if (100 * data.correctRate >= 80F) {
            // 80+
            1
        } else if (data.correctRate <= 0F) {
            4
        } else if (100 * data.correctRate >= 100F) {
            2
        } else if (data.state == 4 && 100 * data.correctRate < 80) {
            5
        }else {
            3
        }
    }

}
