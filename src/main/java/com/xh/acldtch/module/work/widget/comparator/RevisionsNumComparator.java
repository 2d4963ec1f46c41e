/*
 * Orders student work statistics by revision progress, after the inherited sortByAbsent check,
 * whose non-1001 results decide at once. In the SCENE_REVISAL scene, sortSceneRevisal ranks rows
 * with getDefaultSortType under sort state 0 and with getRevisalSortValue under other states.
 * Every other scene ranks rows with getSortValue. Each ranking then breaks ties on emend,
 * have-emend or wrong counts. Sort state 2 and the other non-default states use mirror-image
 * orderings of the same ranks and tie-breaks.
 */
package com.xh.acldtch.module.work.widget.comparator;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;

import java.io.Serializable;
import java.util.Comparator;

public class RevisionsNumComparator extends BaseStatisticComparator implements Comparator<StudentWorkStatistic>, Serializable {

        private static final long serialVersionUID = 5867576697238678813L;
        private final int mSortState;
        private final StatisicsSceneStatusEnum mSceneStatus;

        public RevisionsNumComparator(final int sortState, final StatisicsSceneStatusEnum sceneStatus) {
            mSortState = sortState;
            mSceneStatus = sceneStatus;
        }

        /**
         * Ranks a row for default ordering in the revision scene, ascending from -1. Schedule 4 is
         * checked first and gives 4 whatever the counts. Otherwise a positive emend count gives 1
         * when have-emend is positive, and -1 otherwise. With no emend count, a positive
         * have-emend gives 2, a positive emend-correct count gives 3, and otherwise the rank is 5.
         * For example, schedule 6 with emend 3 and have-emend 0 ranks -1, ahead of all others.
         */
        private int getDefaultSortType(StudentWorkStatistic statistic) {
            int sortType = -1;
            if (statistic.getSchedule() == 4) {
                sortType = 4;
            } else if (statistic.getEmendTopicNum() > 0) {
                if (statistic.getHaveEmendTopicNum() > 0) {
                    sortType = 1;
                } else {
                    sortType = -1;
                }
            } else if (statistic.getHaveEmendTopicNum() > 0) { //已完成重做
                sortType = 2;
            } else if (statistic.getEmendTopicCorrectNum() > 0) {
                sortType = 3;
            } else {
                sortType = 5;
            }
            return sortType;
        }

        /**
         * Revision-scene rank for non-default states. Only schedule 6 rows are graded by counts;
         * any other schedule gives 5. Tests run in order: a positive emend count gives 3, else a
         * positive have-emend gives 0, else a positive emend-correct gives 1, else 2.
         */
        private int getRevisalSortValue(StudentWorkStatistic statistic) {
            int value = 5;
            if (statistic.getSchedule() == 6) {
                if (statistic.getEmendTopicNum() > 0) {
                    value = 3;
                } else if (statistic.getHaveEmendTopicNum() > 0) {
                    value = 0;
                } else if (statistic.getEmendTopicCorrectNum() > 0) {
                    value = 1;
                } else {
                    value = 2;
                }
            }
            return value;
        }

        /**
         * Rank for scenes other than revision. Schedule 4 gives 1. Schedule 6 with emend count at
         * most 0 gives 3 when both have-emend and emend-correct are at most 0, and otherwise keeps
         * the starting 2. Every remaining case, including schedule 6 with a positive emend count,
         * gives 0. For example, schedule 6 with emend 0 and have-emend 2 ranks 2.
         */
        private int getSortValue(StudentWorkStatistic statistic) {
            int value = 2;
            if (statistic.getSchedule() == 4) {
                value = 1;
            } else if (statistic.getSchedule() == 6 && statistic.getEmendTopicNum() <= 0) {
                if (statistic.getHaveEmendTopicNum() <= 0 && statistic.getEmendTopicCorrectNum() <= 0) {
                    value = 3;
                }
            } else {
                value = 0;
            }
            return value;
        }

        @Override
        public int compare(final StudentWorkStatistic lhs, final StudentWorkStatistic rhs) {
            int ret = sortByAbsent(lhs, rhs);
            if (ret != 1001) return ret;

            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_REVISAL) {
                return sortSceneRevisal(lhs, rhs);
            } else {
                int sortValue = getSortValue(lhs);
                int nextSortValue = getSortValue(rhs);
                // State 2 puts lower ranks first. Rank 0 ties go by emend count, and rank 2 ties
                // by wrong count, each as rhs minus lhs.
                if (mSortState == 2) {
                    if (sortValue > nextSortValue) {
                        return 1;
                    } else if (sortValue < nextSortValue) {
                        return -1;
                    } else {
                        if (sortValue == 0) {
                            return NumberUtil.compare(rhs.getEmendTopicNum() - lhs.getEmendTopicNum());
                        }
                        if (sortValue == 2) {
                            return NumberUtil.compare(rhs.getWrongNum() - lhs.getWrongNum());
                        }
                        // Ranks are equal in this branch, so the difference is always zero.
                        return NumberUtil.compare(nextSortValue - sortValue);
                    }
                } else {
                    // Every other state mirrors state 2: higher ranks come first, and the
                    // tie-break subtractions are swapped to lhs minus rhs.
                    if (sortValue > nextSortValue) {
                        return -1;
                    } else if (sortValue < nextSortValue) {
                        return 1;
                    } else {
                        if (sortValue == 0) {
                            return NumberUtil.compare(lhs.getEmendTopicNum() - rhs.getEmendTopicNum());
                        }
                        if (sortValue == 2) {
                            return NumberUtil.compare(lhs.getWrongNum() - rhs.getWrongNum());
                        }
                        return NumberUtil.compare(sortValue - nextSortValue);
                    }
                }
            }
        }

        /**
         * Ordering used only in the revision scene; the state-0 path and the other-state path use
         * different rank functions.
         */
        private int sortSceneRevisal(final StudentWorkStatistic lhs, final StudentWorkStatistic rhs) {
            if (mSortState == 0) { //默认排序
                int sortType = getDefaultSortType(lhs);
                int otherSortType = getDefaultSortType(rhs);
                if (sortType > otherSortType) {
                    return 1;
                } else if (sortType < otherSortType) {
                    return -1;
                } else { //sortType == otherSortType
                    // Tie-breaks per default rank: -1 uses emend count, and ranks 1 and 2 use
                    // have-emend count, all as rhs minus lhs. Ranks 3, 4 and 5 fall to the wrong
                    // count.
                    if (sortType == -1) {
                        return NumberUtil.compare(rhs.getEmendTopicNum() - lhs.getEmendTopicNum());
                    } else if (sortType == 1) {
                        int lNum = lhs.getHaveEmendTopicNum();
                        int rNum = rhs.getHaveEmendTopicNum();
                        return NumberUtil.compare(rNum - lNum);
                    } else if (sortType == 2) {
                        return NumberUtil.compare(rhs.getHaveEmendTopicNum() - lhs.getHaveEmendTopicNum());
                    } else {
                        return NumberUtil.compare(rhs.getWrongNum() - lhs.getWrongNum());
                    }
                }
            } else {
                int sortType = getRevisalSortValue(lhs);
                int otherSortType = getRevisalSortValue(rhs);

                // State 2 puts lower revisal ranks first. Rank 0 ties go by wrong count and other
                // ties by emend count, both rhs minus lhs. The else branch reverses the rank order
                // and both subtractions.
                if (mSortState == 2) {
                    if (sortType > otherSortType) {
                        return 1;
                    } else if (sortType < otherSortType) {
                        return -1;
                    } else {
                        if (sortType == 0) {
                            return NumberUtil.compare(rhs.getWrongNum() - lhs.getWrongNum());
                        } else {
                            return NumberUtil.compare(rhs.getEmendTopicNum() - lhs.getEmendTopicNum());
                        }
                    }
                } else {
                    if (sortType > otherSortType) {
                        return -1;
                    } else if (sortType < otherSortType) {
                        return 1;
                    } else {
                        if (sortType == 0) {
                            return NumberUtil.compare(lhs.getWrongNum() - rhs.getWrongNum());
                        } else {
                            return NumberUtil.compare(lhs.getEmendTopicNum() - rhs.getEmendTopicNum());
                        }
                    }
                }
            }
        }

    }
