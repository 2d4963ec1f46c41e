/*
 * Orders student work statistics for a learning-attitude column. Each comparison first asks the
 * inherited sortByAbsent helper, and any result other than 1001 decides the order outright. With
 * sort state 0, rows are ranked by getDefaultSortValue. Ties at ranks 2 to 4 then go by cost time,
 * and other ties by score. Any other state ranks rows by getSortValue instead, ascending for state
 * 2 and descending otherwise, and equal ranks are left as ties.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;

import java.io.Serializable;
import java.util.Comparator;

public class LearningAttitudeComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {

        private static final long serialVersionUID = 8390800414991108361L;
        private final int mSortState;

        public LearningAttitudeComparator(final int sortState) {
            mSortState = sortState;
        }

        /**
         * Maps a row to its default rank; smaller ranks sort first. Only schedule 6 rows are
         * ranked by attitude: random 1, confirm-random 2, duplicate 3, confirm-duplicate 4, good
         * 5, unknown 7, any other constant 8. A row with any other schedule gets 6, so it falls
         * between good and unknown. The starting 4 is always overwritten.
         */
        private int getDefaultSortValue(StudentWorkStatistic statistic) {
            int value = 4;
            if (statistic.getSchedule() == 6) {
                // The attitude number is turned into the enum before the switch, so attitude
                // constants not listed land in the default branch.
                LearnAttitudeEnum learnAttitudeEnum = LearnAttitudeEnum.valueOf(statistic.getLearnAttitudeNo());
                switch (learnAttitudeEnum) {
                    case LEARNATTITUDE_RANDOM:
                        value = 1;
                        break;
                    case LEARNATTITUDE_CONFIRM_RANDOM:
                        value = 2;
                        break;
                    case LEARNATTITUDE_DUPLICATE:
                        value = 3;
                        break;
                    case LEARNATTITUDE_CONFIRM_DUPLICATE:
                        value = 4;
                        break;
                    case LEARNATTITUDE_GOOD:
                        value = 5;
                        break;
                    case LEARNATTITUDE_UNKNOW:
                        value = 7;
                        break;
                    default:
                        value = 8;
                        break;
                }
            } else {
                value = 6;
            }
            return value;
        }

        /**
         * Same structure as getDefaultSortValue, but with duplicate-related attitudes first.
         * Duplicate is 1, confirm-duplicate 2, random 3, confirm-random 4 and good 5. A schedule
         * other than 6 gives 6, unknown 7 and other constants 8.
         */
        private int getSortValue(StudentWorkStatistic statistic) {
            int value = 4;
            if (statistic.getSchedule() == 6) {
                LearnAttitudeEnum learnAttitudeEnum = LearnAttitudeEnum.valueOf(statistic.getLearnAttitudeNo());
                switch (learnAttitudeEnum) {
                    case LEARNATTITUDE_RANDOM:
                        value = 3;
                        break;
                    case LEARNATTITUDE_CONFIRM_RANDOM:
                        value = 4;
                        break;
                    case LEARNATTITUDE_GOOD:
                        value = 5;
                        break;
                    case LEARNATTITUDE_CONFIRM_DUPLICATE:
                        value = 2;
                        break;
                    case LEARNATTITUDE_UNKNOW:
                        value = 7;
                        break;
                    case LEARNATTITUDE_DUPLICATE:
                        value = 1;
                        break;
                    default:
                        value = 8;
                        break;
                }
            } else {
                value = 6;
            }
            return value;
        }

        @Override
        public int compare(final StudentWorkStatistic lhs, final StudentWorkStatistic rhs) {
            // 1001 from sortByAbsent means it reached no decision, so the attitude rules apply.
            int ret = sortByAbsent(lhs, rhs);
            if (ret != 1001) return ret;

            if (mSortState == 0) { //默认排序
                int sortValue = getDefaultSortValue(lhs);
                int nextSortValue = getDefaultSortValue(rhs);
                if (sortValue > nextSortValue) {
                    return 1;
                } else if (sortValue < nextSortValue) {
                    return -1;
                }
                // Ranks 2, 3 and 4 tie-break on cost time as lhs minus rhs. Every other rank uses
                // rhs minus lhs on score, which is the reverse orientation. For example, two good
                // rows scoring 80 and 90 pass 90 - 80 = 10, placing the 90 first if
                // NumberUtil.compare keeps the sign.
                if (sortValue == 2 || sortValue == 3 || sortValue == 4) {
                    return NumberUtil.compare(lhs.getCostTime() - rhs.getCostTime());
                }
                return NumberUtil.compare(rhs.getScore() - lhs.getScore());
            } else {
                int sortValue = getSortValue(lhs);
                int nextSortValue = getSortValue(rhs);
                // State 2 passes lhs rank minus rhs rank, and any other non-zero state passes the
                // reverse. Equal ranks give a zero difference, so no secondary key is used here.
                if (mSortState == 2) {
                    return NumberUtil.compare(sortValue - nextSortValue);
                }
                return NumberUtil.compare(nextSortValue - sortValue);
            }
        }

    }
