/*
 * Orders StudentWorkStatistic rows for a school-wide ranking. Absent students are handled first by
 * sortByAbsent from BaseStatisticComparator, and its result is returned whenever it differs from
 * DEFAULT_SORT_VALUE. Otherwise each row gets a bucket from its schedule and the school-wide
 * ExamCorrectState given at construction, and the lower bucket comes first. Inside bucket 1 the
 * chain is schoolRank, then score, then userName by Chinese collation, studentNo or userId. Inside
 * bucket 3 it is studentNo or userId. A sortState of 2 swaps operands in the numeric steps.
 */
package com.xh.acldtch.module.work.widget.comparator

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.bean.StudentWorkStatistic
import com.xh.acldtch.module.work.common.ExamCorrectState
import java.io.Serializable
import java.text.Collator
import java.util.Comparator
import java.util.Locale

/**
 * 全校排名比较器
 */
class RankOfSchoolComparator(
    val sortState: Int,
    private val schoolCorrectState: ExamCorrectState
) : BaseStatisticComparator(), Comparator<StudentWorkStatistic>, Serializable {

    /**
     *  默认排序值
     *  1：全校批阅完成后的正常排序
     *  2：全校批阅未完成时的正常排序
     *  3：schedule为4的学生为排序值3，排在最下面
     *
     *  @return 默认排序值
     */
    private fun getDefaultSortValue(data: StudentWorkStatistic): Int {
        AppMethodBeat.i(11620)
        // schedule 4 is checked first, so such a row lands in bucket 3 even when marking is
        // CORRECTED. All other rows share bucket 1 when schoolCorrectState is CORRECTED and bucket
        // 2 otherwise.
        val sortValue = when {
            data.schedule == 4 -> 3
            schoolCorrectState == ExamCorrectState.CORRECTED -> 1
            else -> 2
        }
        AppMethodBeat.o(11620)
        return sortValue
    }


    override fun compare(lhs: StudentWorkStatistic?, rhs: StudentWorkStatistic?): Int {
        AppMethodBeat.i(11630)
        //缺考排序逻辑
        val absent = sortByAbsent(lhs, rhs)
        // The absent check runs before the null check, so sortByAbsent can receive null rows.
        if (absent != DEFAULT_SORT_VALUE) {
            AppMethodBeat.o(11630)
            return absent
        } else if (lhs == null || rhs == null) {
            AppMethodBeat.o(11630)
            return 0
        } else if (lhs.schoolRank == 0 && rhs.schoolRank == 0 && getDefaultSortValue(lhs) == 2 && getDefaultSortValue(rhs) == 2) {
            AppMethodBeat.o(11630)
            return 0
        }

        //默认相同排序值时排序值一样
        val lhsDefaultSortValue = getDefaultSortValue(lhs)
        val rhsDefaultSortValue = getDefaultSortValue(rhs)
        if (lhsDefaultSortValue < rhsDefaultSortValue) {
            // 默认排序小的排在前面
            AppMethodBeat.o(11630)
            return -1
        }
        if (lhsDefaultSortValue > rhsDefaultSortValue) {
            AppMethodBeat.o(11630)
            return 1
        }

        if (lhsDefaultSortValue == 1) {//全校批阅完成
            // In bucket 1, school ranks 3 and 5 give -2 by default and 2 with sortState 2.
            val diff = if (sortState != 2) {
                lhs.schoolRank - rhs.schoolRank
            } else {
                rhs.schoolRank - lhs.schoolRank
            }
            if (diff == 0) {//全校排名相同 分数
                // On an equal rank, score decides, with the same operand swap for sortState 2.
                val scoreDiff = if (sortState != 2) {
                    lhs.score - rhs.score
                } else {
                    rhs.score - lhs.score
                }
                if (scoreDiff == 0f) {//分数相同
                    // Names are compared only when both are non-empty, using a Collator for
                    // Locale.CHINESE that is fetched anew on each call. Otherwise studentNo is
                    // used if both are non-empty, and otherwise the userId difference.
                    if (!lhs.userName.isNullOrEmpty() && !rhs.userName.isNullOrEmpty()) {
                        //汉字按照中文拼音 逐个比较字母相同继续比较
                        val result = Collator.getInstance(Locale.CHINESE).compare(lhs.userName, rhs.userName)
                        AppMethodBeat.o(11630)
                        return NumberUtil.compare(result)
                    } else if (!lhs.studentNo.isNullOrEmpty() && !rhs.studentNo.isNullOrEmpty()) {
                        AppMethodBeat.o(11630)
                        return NumberUtil.compare(lhs.studentNo.compareTo((rhs.studentNo)))
                    } else {
                        val result = if (sortState != 2) {
                            lhs.userId - rhs.userId
                        } else {
                            rhs.userId  - lhs.userId
                        }
                        AppMethodBeat.o(11630)
                        return NumberUtil.compare(result)
                    }
                } else {
                    NumberUtil.compare(diff)
                    AppMethodBeat.o(11630)
                    return NumberUtil.compare(scoreDiff.toDouble())
                }
            } else {
                AppMethodBeat.o(11630)
                return NumberUtil.compare(diff)
            }
        } else if (lhsDefaultSortValue == 3) {//schedule为4
            // Bucket 3 ignores rank and score. studentNo is compared lhs to rhs whatever sortState
            // is, and only the userId fallback follows sortState.
            if (!lhs.studentNo.isNullOrEmpty() && !rhs.studentNo.isNullOrEmpty()) {
                val result = lhs.studentNo.compareTo((rhs.studentNo))
                AppMethodBeat.o(11630)
                return NumberUtil.compare(result)
            } else {
                val userIdCompareTo = if (sortState != 2) {
                    lhs.userId - rhs.userId
                } else {
                    rhs.userId  - lhs.userId
                }
                AppMethodBeat.o(11630)
                return NumberUtil.compare(userIdCompareTo)
            }
        } else {
            AppMethodBeat.o(11630)
            return NumberUtil.compare(lhsDefaultSortValue - rhsDefaultSortValue)
        }
    }
}
