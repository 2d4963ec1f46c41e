/*
 * Checks the order two student comparators give a class's list. RankOfSchoolComparator takes a
 * sort state and a correction state; ScoreComparator takes only a sort state. Every test builds
 * students, sorts one list in place, and compares the resulting user ids. With a corrected school,
 * ranked students sort by school rank and then by score, while schedule-4 and absent students stay
 * at the end.
 */
package com.xh.acldtch.module.work.widget.comparator;

import static org.junit.Assert.assertEquals;

import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.common.ExamCorrectState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Statistics and rankings: the order of a class's students in the school-rank column. */
public class RankOfSchoolComparatorTest {

    /**
     * A student is absent when hand-in type is 1 and present when it is 0.
     */
    private static StudentWorkStatistic student(long userId, int rank, float score, int schedule, boolean absent) {
        StudentWorkStatistic s = new StudentWorkStatistic();
        s.setUserId(userId);
        s.setSchoolRank(rank);
        s.setScore(score);
        s.setSchedule(schedule);
        s.setHandInType(absent ? 1 : 0);
        return s;
    }

    private static List<Long> order(List<StudentWorkStatistic> list) {
        List<Long> ids = new ArrayList<>();
        for (StudentWorkStatistic s : list) ids.add(s.getUserId());
        return ids;
    }

    @Test
    public void correctedSchoolSortsByRankThenScore_absentAndUnfinishedLast() {
        List<StudentWorkStatistic> list = new ArrayList<>(Arrays.asList(
                student(1, 3, 70f, 1, false),
                student(2, 0, 0f, 1, true),      // absent: always after the others
                student(3, 1, 95f, 1, false),
                student(4, 2, 80f, 4, false),    // schedule 4: after every ranked student
                student(5, 1, 90f, 1, false)));  // same rank as 3, lower score first

        // Sort state 1 puts rank 1 first, and within a rank the lower score leads: 5 (rank 1,
        // score 90), then 3 (rank 1, score 95), then 1 (rank 3). After them come 4 (schedule 4)
        // and then 2 (absent).
        list.sort(new RankOfSchoolComparator(1, ExamCorrectState.CORRECTED));
        assertEquals(Arrays.asList(5L, 3L, 1L, 4L, 2L), order(list));

        // Sort state 2 turns the ranks and the tie around: 1 (rank 3), then 3 (score 95) before 5
        // (score 90). The 4-then-2 tail does not change.
        list.sort(new RankOfSchoolComparator(2, ExamCorrectState.CORRECTED));
        assertEquals(Arrays.asList(1L, 3L, 5L, 4L, 2L), order(list));
    }

    @Test
    public void unfinishedSchoolKeepsRankedStudentsInPlace() {
        List<StudentWorkStatistic> list = new ArrayList<>(Arrays.asList(
                student(7, 2, 60f, 1, false),
                student(8, 1, 90f, 1, false),
                student(9, 5, 10f, 4, false)));
        // Correction state 0 leaves ranked students 7 and 8 in their input order, even though 8
        // has the better rank. Student 9 has schedule 4 and sorts after them.
        list.sort(new RankOfSchoolComparator(1, ExamCorrectState.Companion.valueOf(0)));
        assertEquals(Arrays.asList(7L, 8L, 9L), order(list));
    }

    @Test
    public void unfinishedSchoolWithoutRanksPutsScheduleFourLast() {
        List<StudentWorkStatistic> list = new ArrayList<>(Arrays.asList(
                student(9, 0, 10f, 4, false),
                student(7, 0, 60f, 1, false),
                student(8, 0, 90f, 1, false)));
        // With no ranks set, student 9 (schedule 4) still moves from first to last, and 7 and 8
        // keep their order.
        list.sort(new RankOfSchoolComparator(1, ExamCorrectState.Companion.valueOf(0)));
        assertEquals(Arrays.asList(7L, 8L, 9L), order(list));
    }

    @Test
    public void scoreComparatorFollowsSortState() {
        List<StudentWorkStatistic> list = new ArrayList<>(Arrays.asList(
                student(1, 0, 50f, 1, false), student(2, 0, 0f, 1, true), student(3, 0, 90f, 1, false)));
        // State 2 gives the higher score first (90, then 50), and state 1 gives the lower first.
        // Absent student 2 ends each list.
        list.sort(new ScoreComparator(2));
        assertEquals(Arrays.asList(3L, 1L, 2L), order(list));
        list.sort(new ScoreComparator(1));
        assertEquals(Arrays.asList(1L, 3L, 2L), order(list));
    }
}
