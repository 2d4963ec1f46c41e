/*
 * Orders student work statistics by student number. Null entries go before non-null ones, and
 * exam-absent rows go after present ones, with two absent rows counting as equal. For present
 * rows, sort state 4 uses the natural compareTo of lhs against rhs. Any other state swaps the
 * operands, giving the reverse order.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

public class StudentNumberComparator implements Comparator<StudentWorkStatistic>, Serializable {

        private static final long serialVersionUID = 1747236693374863202L;
        /**
         * Only the value 4 is tested; every other value selects the reversed comparison.
         */
        private int studentNumberSortState;

        public StudentNumberComparator(int studentNumberSortState) {
            this.studentNumberSortState = studentNumberSortState;
        }

        @Override
        public int compare(final StudentWorkStatistic lhs, final StudentWorkStatistic rhs) {
            if (lhs == null || rhs == null)
                return lhs == null ? (rhs == null ? 0 : -1) : 1;

            if (lhs.isExamAbsent() && rhs.isExamAbsent()) {
                return 0;
            } else if (lhs.isExamAbsent()) {
                return 1;
            } else if (rhs.isExamAbsent()) {
                return -1;
            } else {
                // 4: ascending by student number
                return NumberUtil.compare(studentNumberSortState == 4 ? lhs.getStudentNo().compareTo(rhs.getStudentNo()) : rhs.getStudentNo().compareTo(lhs.getStudentNo()));
            }
        }

    }
