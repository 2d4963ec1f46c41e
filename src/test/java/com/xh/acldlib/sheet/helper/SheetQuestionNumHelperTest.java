/*
 * Tests of sheet numbering. The first test builds six questions and three titles, passes the
 * titles to the sheet out of order, runs initQuestionNumber once, and then reads back the title
 * numbers and the full question numbers. Along the way it checks continued numbering, restarted
 * numbering, sub-question parts and custom numbers set before the run. The second test checks how
 * a custom question number is trimmed and how a blank one is dropped.
 */
package com.xh.acldlib.sheet.helper;

import static org.junit.Assert.assertEquals;

import com.xh.acldlib.sheet.bean.SheetBean;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetTitleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** Question numbering of a sheet: continued and restarted titles, blanks, and numbers the teacher gave. */
@RunWith(RobolectricTestRunner.class)
public class SheetQuestionNumHelperTest {

    /**
     * Sub-questions share a questionIndex and differ by sonIndex, and level picks which part of
     * the number map they fill. For example, q2a is (2, 0, 2) and q2b is (2, 1, 2).
     */
    private static SheetQuestionBean question(int questionIndex, int sonIndex, int level) {
        SheetQuestionBean bean = new SheetQuestionBean();
        bean.setQuestionIndex(questionIndex);
        bean.setSonIndex(sonIndex);
        bean.setLevel(level);
        return bean;
    }

    /**
     * The indices go into a LinkedHashSet, so the title's questions keep the order they were given
     * in.
     */
    private static SheetTitleBean title(int titleIndex, int startNum, Integer... questionIndices) {
        SheetTitleBean title = new SheetTitleBean();
        title.setTitleIndex(titleIndex);
        title.setStartNum(startNum);
        title.setQuestionIndexSet(new LinkedHashSet<>(Arrays.asList(questionIndices)));
        return title;
    }

    @Test
    public void initQuestionNumber_continuesRestartsAndKeepsCustomNumbers() {
        SheetQuestionBean q0 = question(0, 0, 1);
        SheetQuestionBean q1 = question(1, 0, 1);
        // q2a and q2b are two level-2 parts of question 2. The test expects them to be numbered
        // 3.1 and 3-2 under the third position of the first run.
        SheetQuestionBean q2a = question(2, 0, 2);
        SheetQuestionBean q2b = question(2, 1, 2);
        SheetQuestionBean q3 = question(3, 0, 1);
        SheetQuestionBean q4 = question(4, 0, 1);
        // The custom level-1 number is set before initQuestionNumber runs. The test expects it to
        // survive the run, so q4 reads "20" and not the 11 that the restart at 10 would give it.
        SheetQuestionNumHelper.setQuestionNumByCustom(q4, 1, "20");
        List<SheetQuestionBean> questions = new ArrayList<>(Arrays.asList(q0, q1, q2a, q2b, q3, q4));

        SheetTitleBean first = title(0, 1, 0, 1);
        // A startNum of 0 makes the title carry on from the one before. The first title numbers q0
        // and q1 as 1 and 2, so this title starts at 3, as the assert on getQuestionStartNum
        // shows.
        SheetTitleBean second = title(1, 0, 2);   // continues after the first title
        SheetTitleBean third = title(2, 10, 3, 4); // restarts at 10
        SheetQuestionNumHelper.setQuestionNumByCustom(third, "甲");
        SheetBean sheet = new SheetBean();
        // The titles are listed as third, first, second. The expected "一" and "二" follow
        // titleIndex, not list position, so numbering must not depend on this list's order.
        sheet.setTitleBeen(new ArrayList<>(Arrays.asList(third, first, second)));
        sheet.setQuestionBeen(questions);

        SheetQuestionNumHelper.initQuestionNumber(sheet);

        assertEquals("一", SheetQuestionNumHelper.getQuestionNumByCustom(first));
        assertEquals("二", SheetQuestionNumHelper.getQuestionNumByCustom(second));
        assertEquals("甲", SheetQuestionNumHelper.getQuestionNumByCustom(third));
        assertEquals("1", SheetQuestionNumHelper.getQuestionFullNumByShow(q0.getQuestionNumMap(), 1));
        assertEquals("2", SheetQuestionNumHelper.getQuestionFullNumByShow(q1.getQuestionNumMap(), 1));
        // With no separator argument, the parts are joined with "."; the overload on the next line
        // passes "-" and gets "3-2".
        assertEquals("3.1", SheetQuestionNumHelper.getQuestionFullNumByShow(q2a.getQuestionNumMap(), 2));
        assertEquals("3-2", SheetQuestionNumHelper.getQuestionFullNumByShow(q2b.getQuestionNumMap(), 2, "-"));
        assertEquals(3, second.getQuestionStartNum());
        // q3 is the first question of the restarted title, so it takes that title's startNum of
        // 10.
        assertEquals("10", SheetQuestionNumHelper.getQuestionFullNumByShow(q3.getQuestionNumMap(), 1));
        assertEquals("20", SheetQuestionNumHelper.getQuestionFullNumByShow(q4.getQuestionNumMap(), 1));
    }

    @Test
    public void setQuestionNumByCustom_blankDropsTheNumber() {
        SheetQuestionBean bean = question(4, 1, 2);
        // The padded text " (2) " comes back trimmed as "(2)".
        SheetQuestionNumHelper.setQuestionNumByCustom(bean, 2, " (2) ");
        assertEquals("(2)", SheetQuestionNumHelper.getQuestionNumByCustom(bean, 2));
        // A whitespace-only custom number clears the custom entry to "". The default number stays
        // "2", which follows from sonIndex 1 at level 2.
        SheetQuestionNumHelper.setQuestionNumByCustom(bean, 2, "  ");
        assertEquals("", SheetQuestionNumHelper.getQuestionNumByCustom(bean, 2));
        assertEquals("2", SheetQuestionNumHelper.getQuestionNumByDef(bean, 2));
    }
}
