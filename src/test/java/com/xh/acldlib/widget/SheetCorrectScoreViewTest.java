/*
 * Tests of SheetCorrectScoreView. A question with a known full score is bound, recognised score
 * text is fed to onScoreRecognized, and the test checks the write score, the text and the judge
 * result stored on the question. Every accepted read also reports the question id through the bind
 * callback, and a rejected read returns false and leaves the question untouched.
 */
package com.xh.acldlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A handwritten score read on an answer-sheet question: the score and judgement it gives the question. */
@RunWith(RobolectricTestRunner.class)
public class SheetCorrectScoreViewTest {

    /**
     * These are the question ids passed to the bind callback, one for each accepted score.
     */
    private final List<String> reported = new ArrayList<>();

    private SheetCorrectScoreView bind(SheetQuestionBean bean) {
        SheetCorrectScoreView view = new SheetCorrectScoreView(RuntimeEnvironment.getApplication());
        view.onBindData(bean, (questionId, changed) -> reported.add(questionId));
        return view;
    }

    /**
     * The full score is stored in Convert units. Here it is the bound against which a read score
     * is judged RIGHT, HALF or ERROR.
     */
    private static SheetQuestionBean question(double points) {
        SheetQuestionBean bean = new SheetQuestionBean();
        bean.setQuestionId("q7");
        bean.setScore(Convert.makeScore(points));
        return bean;
    }

    @Test
    public void readScoreJudgesTheQuestion() {
        SheetQuestionBean bean = question(5);
        SheetCorrectScoreView view = bind(bean);

        // "5" equals the full score, so the result is RIGHT and the write score is 5 in stored
        // units.
        assertTrue(view.onScoreRecognized("5"));
        assertEquals(JudgeResult.RIGHT, bean.getJudgeResult());
        assertEquals(Long.valueOf(Convert.makeScore(5)), bean.getWriteScore());

        // A leading "+" is accepted, and 2.46 is kept as 2.5, both as the stored score and as the
        // text "2.5". Because it lies between 0 and the full score, the result is HALF.
        assertTrue(view.onScoreRecognized("+2.46"));
        assertEquals(JudgeResult.HALF, bean.getJudgeResult());
        assertEquals(Long.valueOf(Convert.makeScore(2.5)), bean.getWriteScore());
        assertEquals("2.5", bean.getWriteCorrect());

        // After the three accepted reads (5, 2.5 and 0), the callback has been called three times,
        // each time with "q7".
        assertTrue(view.onScoreRecognized("0"));
        assertEquals(JudgeResult.ERROR, bean.getJudgeResult());
        assertEquals(3, reported.size());
        assertEquals("q7", reported.get(0));
    }

    @Test
    public void unreadableOrTooHighScoreChangesNothing() {
        SheetQuestionBean bean = question(5);
        SheetCorrectScoreView view = bind(bean);

        // Rejected inputs are 6 (above the full score of 5), "++3" (not a number) and null. None
        // of them sets a write score, changes the judgement or calls the callback.
        assertFalse(view.onScoreRecognized("6"));
        assertFalse(view.onScoreRecognized("++3"));
        assertFalse(view.onScoreRecognized(null));

        assertNull(bean.getWriteScore());
        assertEquals(JudgeResult.NONE, bean.getJudgeResult());
        assertTrue(reported.isEmpty());
    }
}
