/*
 * Orders WorkDetailStudentBean items by score, counting a null item or null score as 0.0. With
 * sortState 2 lhs is subtracted from rhs; with any other value rhs is subtracted from lhs. The
 * difference then goes to NumberUtil.compare.
 */
package com.xh.acldtch.module.work.widget.comparator

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.work.bean.WorkDetailStudentBean
import java.util.Comparator

/**
 * 学生作答详情按分数排序
 */
class WorkDetailScoreComparator(val sortState: Int) : Comparator<WorkDetailStudentBean?> {

    override fun compare(lhs: WorkDetailStudentBean?, rhs: WorkDetailStudentBean?): Int {
        AppMethodBeat.i(11638)
        val lhsScore = lhs?.score ?: 0.0
        val rhsScore = rhs?.score ?: 0.0
        val result = if (sortState == 2) {//降序
            NumberUtil.compare(rhsScore - lhsScore)
        } else {
            NumberUtil.compare(lhsScore - rhsScore)
        }
        AppMethodBeat.o(11638)
        return result
    }

}
