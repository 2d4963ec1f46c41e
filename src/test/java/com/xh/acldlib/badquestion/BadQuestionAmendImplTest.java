package com.xh.acldlib.badquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xh.acldlib.bean.UpdatedQuestionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A faulty question q1 amended to q2 for work w1, looked up as the work presenters do. */
@RunWith(RobolectricTestRunner.class)
public class BadQuestionAmendImplTest {

    @Test
    public void amendedWorkShowsTheNewQuestionAndOffersTheOldOne() {
        BadQuestionAmendImpl amend = new BadQuestionAmendImpl(RuntimeEnvironment.getApplication());
        UpdatedQuestionBean bean = new UpdatedQuestionBean("q1", "q2", "q1", "w1");
        amend.putQuestions(bean.getCurrentShowQuestionId("w1"), bean);

        assertEquals("q2", amend.getCurrentShowQuestionId("q2", "w1"));
        assertEquals("q1", amend.getOriginalQuestionId("q2"));
        assertEquals("q2", amend.getNewQuestionId("q1"));
        assertTrue(amend.checkOldQuestionButton("q2", "w1"));
        assertFalse(amend.checkQuestionAmend("q2", "w1"));

        // Another work still shows the faulty question and is offered the amended one.
        assertEquals("q1", amend.getCurrentShowQuestionId("q1", "w9"));
        assertTrue(amend.checkQuestionAmend("q1", "w9"));
        // A question never amended stands for itself.
        assertEquals("q7", amend.getCurrentShowQuestionId("q7", "w1"));
        assertFalse(amend.checkQuestionAmend("q7", "w1"));
    }
}
