/*
 * Tests of ScoreRuleView that go through its public entry points: setScoreRuleData loads a saved
 * rule, onChangeTopicScore reacts to a new question score, and the check-score field is edited as
 * a user would. Each result is read through getScoreRuleResultData, which returns null when the
 * entered check score is refused.
 */
package com.xh.acldlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.xh.acldlib.score.Convert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The multiple-choice scoring rule as a teacher sets it on an answer-sheet question. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRuleViewTest {

    /**
     * Scores pass through Convert.makeScore so that expected values are in the same stored units
     * as the view's values.
     */
    private static ScoreRuleView newView(long score, ScoreRuleType rule, ErrorRuleType error, long checkScore) {
        ScoreRuleView view = new ScoreRuleView(RuntimeEnvironment.getApplication());
        view.setScoreRuleData(new ScoreRuleData(ScoreRuleWorkType.WorkAnswerSheet, score, rule, error, checkScore, true));
        return view;
    }

    /**
     * This reaches the check-score EditText by position: the row is child 2 of the view, and the
     * field is child 1 of that row. If the view's children are reordered, this helper breaks.
     */
    private static void typeCheckScore(ScoreRuleView view, String points) {
        LinearLayout scoreRow = (LinearLayout) view.getChildAt(2);
        ((EditText) scoreRow.getChildAt(1)).setText(points);
    }

    @Test
    public void savedRuleComesBackAsSet() {
        ScoreRuleView view = newView(Convert.makeScore(4), ScoreRuleType.OptionScoreAndOneOptionGets,
                ErrorRuleType.OptionScoreAndOneOptionGets, Convert.makeScore(1.5));

        // A saved rule, error rule and check score of 1.5 must come back unchanged from the view.
        ScoreRuleResultData result = view.getScoreRuleResultData();

        assertEquals(ScoreRuleType.OptionScoreAndOneOptionGets, result.getScoreRule());
        assertEquals(ErrorRuleType.OptionScoreAndOneOptionGets, result.getErrorRule());
        assertEquals(Convert.makeScore(1.5), result.getCheckScore());
    }

    @Test
    public void newTopicScoreResetsCheckScoreToHalfAndSingleChoiceHidesTheRule() {
        ScoreRuleView view = newView(Convert.makeScore(4), ScoreRuleType.HalfScoreOrFewerChoices,
                ErrorRuleType.noScoreChoices, Convert.makeScore(1));

        // A new question score of 5 resets the check score to half of it, 2.5, and the saved value
        // of 1 is dropped.
        view.onChangeTopicScore(Convert.makeScore(5), null);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Convert.makeScore(2.5), view.getScoreRuleResultData().getCheckScore());

        // Passing true hides the whole view (GONE), and passing false brings it back. The earlier
        // null left it VISIBLE.
        view.onChangeTopicScore(Convert.makeScore(5), true);
        assertEquals(View.GONE, view.getVisibility());
        view.onChangeTopicScore(Convert.makeScore(5), false);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void checkScoreMissingOrAboveTheQuestionScoreIsRefused() {
        ScoreRuleView view = newView(Convert.makeScore(4), ScoreRuleType.HalfScoreOrFewerChoices,
                ErrorRuleType.noScoreChoices, Convert.makeScore(2));

        // 4.5 is above the question score of 4, so it is refused, and an empty field is refused
        // too. Exactly 4 is accepted, so the upper limit is inclusive.
        typeCheckScore(view, "4.5");
        assertNull(view.getScoreRuleResultData());
        typeCheckScore(view, "");
        assertNull(view.getScoreRuleResultData());
        typeCheckScore(view, "4");
        assertEquals(Convert.makeScore(4), view.getScoreRuleResultData().getCheckScore());
    }
}
