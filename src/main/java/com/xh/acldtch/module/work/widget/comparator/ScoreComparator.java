/*
 * Orders student work statistics by score after the inherited sortByAbsent check. Sort state 2
 * passes rhs minus lhs and every other state lhs minus rhs.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.io.Serializable;
import java.util.Comparator;

public class ScoreComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {

        private static final long serialVersionUID = -8370763365811540736L;
        private final int mSortState;

        public ScoreComparator(final int sortState) {
            mSortState = sortState;
        }

        @Override
        public int compare(final StudentWorkStatistic lhs, final StudentWorkStatistic rhs) {
            int ret = sortByAbsent(lhs, rhs);
            // Any result other than 1001 is the absence decision and is returned unchanged.
            if (ret != 1001) return ret;

            if (mSortState == 2) {
                return NumberUtil.compare(rhs.getScore() - lhs.getScore());
            }
            return NumberUtil.compare(lhs.getScore() - rhs.getScore());
        }
    }
