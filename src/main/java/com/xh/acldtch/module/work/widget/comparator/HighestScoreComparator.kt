/*
 * Orders exam member rows by score-rate tier first, then inside tier 1 by top score and inside
 * tier 3 by correct rate. Group name breaks ties there and alone orders every other tier. With
 * sortState 2 the higher top score or rate comes first, and any other value reverses that, but the
 * tier order never changes.
 */
package com.xh.acldtch.module.work.widget.comparator

import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.work.bean.WorkExamMembersBean

import java.util.Comparator

/**
 * @description 最高分排序
 */
class HighestScoreComparator(val sortState: Int) : Comparator<WorkExamMembersBean?> {

    override fun compare(lhs: WorkExamMembersBean?, rhs: WorkExamMembersBean?): Int {
        if (lhs != null && rhs != null) {
            val sortValue = getDefaultSortValue(lhs);
            val rhsSortValue = getDefaultSortValue(rhs);
            if (sortValue < rhsSortValue) return -1
            if (sortValue > rhsSortValue) return 1

            if (sortValue == 1) {
                // topScore is subtracted as a Float. With sortState 2, an lhs of 98.5 and an rhs
                // of 100 give 1.5, a positive value for the lower lhs.
                val sortF = if (sortState == 2) rhs.topScore - lhs.topScore
                else lhs.topScore - rhs.topScore

                if (sortF == 0F) {
                    // On equal top scores the name order tracks sortState: ascending for 2 and
                    // descending for other values. Null names count as empty.
                    return NumberUtil.compare(
                        if (sortState == 2)
                            (lhs.groupName ?: "").compareTo(rhs.groupName ?: "")
                        else
                            (rhs.groupName ?: "").compareTo(lhs.groupName ?: "")
                    )
                }
                return NumberUtil.compare(sortF)
            } else if (sortValue == 2 || sortValue == 4 || sortValue == 5) {
                // No score is consulted in these tiers, only the name in ascending order.
                return NumberUtil.compare((lhs.groupName ?: "").compareTo(rhs.groupName ?: ""))
            } else if (sortValue == 3) {
                val sortF = if (sortState == 2)
                    // Rates are multiplied by 100 before subtracting, so under sortState 2 an lhs
                    // of 0.45 and an rhs of 0.7 give about 70 - 45 = 25.
                    100 * rhs.correctRate - 100 * lhs.correctRate
                else
                    100 * lhs.correctRate - 100 * rhs.correctRate

                if (sortF == 0F) {
                    // Rate ties order names ascending regardless of sortState, unlike the tier 1
                    // tie rule.
                    return NumberUtil.compare((lhs.groupName ?: "").compareTo(rhs.groupName ?: ""))
                }
                return NumberUtil.compare(sortF)
            } else {
                return NumberUtil.compare(sortValue - rhsSortValue);
            }
        }
        // A null on either side makes the pair compare equal.
        return 0;
    }


    // 按得分率分档，数值小的排在前面
    private fun getDefaultSortValue(data: WorkExamMembersBean): Int {
        // A rate of 0.8 or more goes to tier 1. A rate of zero or below goes to tier 4. A state 4
        // row between those goes to tier 5, and anything else goes to tier 3.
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
