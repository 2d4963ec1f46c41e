/*
 * Orders WorkDetailStudentBean items by handInTime, counting a null item or null time as 0L. The
 * Long difference lhs minus rhs goes to NumberUtil.compare, and the direction never changes.
 */
package com.xh.acldtch.module.work.widget.comparator

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.work.bean.WorkDetailStudentBean
import java.util.Comparator

/**
 * 学生作答详情上交时间排序
 * 为空时上交时间按0处理
 */
class WorkDetailSubmitedComparator : Comparator<WorkDetailStudentBean?> {

    override fun compare(lhs: WorkDetailStudentBean?, rhs: WorkDetailStudentBean?): Int {
        AppMethodBeat.i(11700)
        val result = NumberUtil.compare((lhs?.handInTime ?: 0L) - (rhs?.handInTime ?: 0L))
        AppMethodBeat.o(11700)
        return result
    }
}
