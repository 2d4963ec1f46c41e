/*
 * Orders shared student work by three keys in turn: larger schedule value first, then score as rhs
 * minus lhs, then cost time as lhs minus rhs.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.util.Comparator;

public class ShareStuWorkComparator implements Comparator<StudentWorkStatistic> {
        @Override
        public int compare(final StudentWorkStatistic lhs, final StudentWorkStatistic rhs) {
            int oSchedule = rhs.getSchedule();
            int thisSchedule = lhs.getSchedule();

            // Schedules are compared directly, so a schedule of 6 sorts before 4 regardless of
            // score.
            if (thisSchedule > oSchedule)
                return -1;
            else if (thisSchedule < oSchedule)
                return 1;

            int result = NumberUtil.compare(rhs.getScore() - lhs.getScore());
            if (result != 0) return result;

            return NumberUtil.compare(lhs.getCostTime() - rhs.getCostTime());
        }

    }
