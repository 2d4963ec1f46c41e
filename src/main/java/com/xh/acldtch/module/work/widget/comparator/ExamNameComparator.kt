package com.xh.acldtch.module.work.widget.comparator

import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.work.bean.WorkExamMembersBean

import java.util.Comparator

/**
 *
 * @descption  按照名称排序
 */
class ExamNameComparator : Comparator<WorkExamMembersBean?> {

    override fun compare(lhs: WorkExamMembersBean?, rhs: WorkExamMembersBean?): Int {
        // A null entry sorts before a non-null one; two nulls are equal.
        if (lhs==null||rhs==null){
            return if (lhs==null) (if (rhs==null) 0 else -1) else 1
        }
        // Sorting marks every member it compares with studentNumberSortState 3.
        lhs.studentNumberSortState = 3
        rhs.studentNumberSortState = 3
        return     NumberUtil.compare(
            (lhs.groupName ?: "").compareTo(rhs.groupName ?: "")
        )
    }


}
