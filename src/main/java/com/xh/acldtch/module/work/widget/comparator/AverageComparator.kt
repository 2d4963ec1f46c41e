/*
 * Orders exam member rows by score-rate tier first, then by a key picked per tier: average score
 * in tier 1, correct rate in tier 3, and group name alone in the other tiers. With sortState 2 the
 * higher average or rate comes first, and any other value reverses that. sortState never changes
 * the order of the tiers themselves.
 */
package com.xh.acldtch.module.work.widget.comparator

import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.work.bean.WorkExamMembersBean

import java.util.Comparator

/**
 * @description 平均分排序
 */
class AverageComparator(val sortState: Int) : Comparator<WorkExamMembersBean?> {

    override fun compare(lhs: WorkExamMembersBean?, rhs: WorkExamMembersBean?): Int {
        if (lhs != null && rhs != null) {
            val sortValue = getDefaultSortValue(lhs);
            val rhsSortValue = getDefaultSortValue(rhs);
            if (sortValue < rhsSortValue) return -1
            if (sortValue > rhsSortValue) return 1

            if (sortValue == 1) {
                // With sortState 2, an lhs average of 90 and an rhs average of 85 give 85 - 90 =
                // -5, a negative value for the higher average. Any other sortState negates it.
                val sortF = if (sortState == 2) rhs.avgScore - lhs.avgScore
                else lhs.avgScore - rhs.avgScore

                if (sortF == 0F) {
                    // Equal averages fall back to group name, with a null name read as empty. The
                    // name order flips along with sortState, so a reversed sort also reverses the
                    // names.
                    return NumberUtil.compare(
                        if (sortState == 2)
                            (lhs.groupName ?: "").compareTo(rhs.groupName ?: "")
                        else
                            (rhs.groupName ?: "").compareTo(lhs.groupName ?: "")
                    )
                }
                return NumberUtil.compare(sortF)
            } else if (sortValue == 2 || sortValue == 4 || sortValue == 5) {
                // These tiers ignore sortState and order rows by name ascending only.
                return NumberUtil.compare((lhs.groupName ?: "").compareTo(rhs.groupName ?: ""))
            } else if (sortValue == 3) {
                val sortF = if (sortState == 2)
                    100 * rhs.correctRate - 100 * lhs.correctRate
                else
                    100 * lhs.correctRate - 100 * rhs.correctRate

                if (sortF == 0F) {
                    // Unlike tier 1, a tie on rate here orders names ascending whatever sortState
                    // is.
                    return NumberUtil.compare((lhs.groupName ?: "").compareTo(rhs.groupName ?: ""))
                }
                return NumberUtil.compare(sortF)
            } else {
                return NumberUtil.compare(sortValue - rhsSortValue);
            }
        }
        // Reached only when either row is null, so a null compares equal to every row.
        return 0;
    }

    // 按得分率分档，数值小的排在前面
    private fun getDefaultSortValue(data: WorkExamMembersBean): Int {
        // A rate of 0.85 scales to 85, which reaches 80 and lands in tier 1.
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
