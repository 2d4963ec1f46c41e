/*
 * Orders exam member rows by hand-in count in one of two modes, fixed by the report type. For a
 * school report, rows are compared purely by handIn: sortState 2 puts the larger count first, and
 * group name breaks ties. For any other report type, rows are first grouped by score-rate tier,
 * and handIn only orders rows inside tier 1. Tier 3 is then ordered by correct rate, and the other
 * tiers by name alone.
 */
package com.xh.acldtch.module.work.widget.comparator

import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.work.bean.WorkExamMembersBean
import com.xh.acldtch.module.work.common.ExamReportType

import java.util.Comparator

/**
 *
 * @descption  按照提交数排序
 */
class HandInCountComparator(val sortState: Int, private val examReportType: ExamReportType) :
    Comparator<WorkExamMembersBean?> {

    override fun compare(lhs: WorkExamMembersBean?, rhs: WorkExamMembersBean?): Int {
        if (lhs != null && rhs != null) {
            // School mode skips the tiers entirely, so a row with no rate can sit among rows with
            // high rates.
            if(examReportType == ExamReportType.EXAM_REPORT_SCHOOL) {
               // Counts are Int, so the difference is exact. With sortState 2, an lhs of 12 and an
               // rhs of 30 give 30 - 12 = 18. Any other sortState gives -18.
               val sortI = if (sortState == 2) rhs.handIn - lhs.handIn
                 else lhs.handIn - rhs.handIn
                 if (sortI == 0){
                      // The name order follows sortState as well: ascending for 2 and descending
                      // otherwise, with a null name read as empty.
                      return  NumberUtil.compare(
                          if (sortState == 2)
                              (lhs.groupName ?: "").compareTo(rhs.groupName ?: "")
                          else
                              (rhs.groupName ?: "").compareTo(lhs.groupName ?: "")
                      )
                  }else{
                     return  NumberUtil.compare(sortI)
                  }
           }else {
                // Each row's tier is computed on every call, and a lower tier number decides the
                // pair before any count is looked at.
                val sortValue = getDefaultSortValue(lhs);
                val rhsSortValue = getDefaultSortValue(rhs);
                if (sortValue < rhsSortValue) return -1
                if (sortValue > rhsSortValue) return 1

                if (sortValue == 1) {
                    // Tier 1 uses the same count rule as school mode, including the
                    // sortState-dependent name order on equal counts.
                    val sortI = if (sortState == 2) rhs.handIn - lhs.handIn
                    else lhs.handIn - rhs.handIn
                    if (sortI == 0) {
                        return NumberUtil.compare(
                            if (sortState == 2)
                                (lhs.groupName ?: "").compareTo(rhs.groupName ?: "")
                            else
                                (rhs.groupName ?: "").compareTo(lhs.groupName ?: "")
                        )
                    } else {
                        return NumberUtil.compare(sortI)
                    }
                } else if (sortValue == 2 || sortValue == 4 || sortValue == 5) {
                    // Rows in these tiers are ordered by name ascending, whatever sortState is.
                    return NumberUtil.compare((lhs.groupName ?: "").compareTo(rhs.groupName ?: ""))
                } else if (sortValue == 3) {
                    val sortF = if (sortState == 2)
                        // Rates are scaled by 100 before subtracting, so with sortState 2 an lhs
                        // of 0.3 and an rhs of 0.5 give about 20.
                        100 * rhs.correctRate - 100 * lhs.correctRate
                    else
                        100 * lhs.correctRate - 100 * rhs.correctRate

                    // Equal rates break ties by name ascending, not by the sortState-dependent
                    // name order used for handIn ties.
                    if (sortF == 0F) {
                        return NumberUtil.compare((lhs.groupName ?: "").compareTo(rhs.groupName ?: ""))
                    }
                    return NumberUtil.compare(sortF)
                } else {
                    return NumberUtil.compare(sortValue - rhsSortValue);
                }
            }
        }
        // If either row is null, the pair compares equal.
        return 0;
    }

    // 按得分率分档，数值小的排在前面
    private fun getDefaultSortValue(data: WorkExamMembersBean): Int {
        return if (100 * data.correctRate >= 80F) {
            // 80+
            1
        } else if (data.correctRate <= 0F) {
            // This check comes before the state check, so a zero rate puts a row in tier 4 even in
            // state 4.
            4
        } else if (100 * data.correctRate >= 100F) {
            2
        } else if (data.state == 4 && 100 * data.correctRate < 80) {
            // State 4 rows with a rate between zero and 80 are placed after the ordinary tier 3
            // rows.
            5
        }else {
            3
        }
    }

}
