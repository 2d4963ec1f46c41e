package com.xh.acldtch.module.work.widget.comparator;

import static org.junit.Assert.assertEquals;

import com.xh.acldtch.module.work.bean.WorkExamMembersBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Statistics and rankings: the order of the classes in an exam report by average. */
public class AverageComparatorTest {

    private static WorkExamMembersBean group(String name, float avg, float correctRate) {
        WorkExamMembersBean b = new WorkExamMembersBean();
        b.setGroupName(name);
        b.setAvgScore(avg);
        b.setCorrectRate(correctRate);
        return b;
    }

    private static List<String> order(List<WorkExamMembersBean> list) {
        List<String> names = new ArrayList<>();
        for (WorkExamMembersBean b : list) names.add(b.getGroupName());
        return names;
    }

    @Test
    public void mostlyCorrectedClassesFirstByAverage_thenPartlyCorrected_uncorrectedLast() {
        List<WorkExamMembersBean> list = new ArrayList<>(Arrays.asList(
                group("C", 0f, 0f),        // nothing corrected: last band
                group("A", 70f, 0.9f),
                group("D", 60f, 0.5f),     // half corrected: after the 80%+ band
                group("B", 85f, 0.85f),
                group("E", 70f, 0.95f)));  // same average as A: name order breaks the tie

        Collections.sort(list, new AverageComparator(2));
        assertEquals(Arrays.asList("B", "A", "E", "D", "C"), order(list));

        // Any other sort state puts the lower average first inside the 80%+ band only.
        Collections.sort(list, new AverageComparator(1));
        assertEquals(Arrays.asList("E", "A", "B", "D", "C"), order(list));
    }
}
