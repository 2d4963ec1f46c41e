/*
 * Checks the score converter and the score calculator under Robolectric. Captured keeps the last
 * values Convert hands to its callback: the four scaled scores, the rules as JSON, and a tip text.
 * The rule helper builds an ICalcRules whose score is Convert.format of plain points, so each
 * question's rules carry the scaled value that CalcScore works from, and judge results are matched
 * to rules by question id and answer index.
 */
package com.xh.acldlib.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Score storage (points scaled by 10000), advanced score rules, and a work's score from its rules and results. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    private static class Captured extends Convert.IConvertCallback {
        long[] scores;
        String json;
        String tip;

        @Override
        public void onScore(long right, long half, long none, long error) {
            scores = new long[]{right, half, none, error};
        }

        @Override
        public void onJson(String json) {
            this.json = json;
        }

        @Override
        public void onShowTip(String tip) {
            this.tip = tip;
        }
    }

    @Test
    public void formatScalesPlainPointsAndKeepsScaledScores() {
        // 100 points become 1 000 000 and -2 become -20 000, while 5 000 is returned unchanged;
        // the double overload turns 2.5 into 25 000.
        assertEquals(1_000_000L, Convert.format(100L));
        assertEquals(855_000L, Convert.makeScore(85.5));
        assertEquals(5_000L, Convert.format(5_000L));
        assertEquals(-20_000L, Convert.format(-2L));
        assertEquals(25_000.0, Convert.format(2.5), 0.0);
        assertEquals(85.5, Convert.makeScoreToOrginDouble(855_000L), 0.0);
    }

    @Test
    public void customRulesDefaultHalfAndCapPartsAtTheRightScore() {
        Captured c = new Captured();
        Convert.INSTANCE.customRules(10L, 10L, null, 0L, 20L, c);
        // The scores come in the order right, half, none, error: 10 points give 100 000, a null
        // half becomes half of that, 50 000, and the 20 passed last ends as 100 000, no more than
        // the right score.
        assertEquals(Arrays.toString(new long[]{100_000L, 50_000L, 0L, 100_000L}), Arrays.toString(c.scores));
        assertTrue(c.tip != null && !c.tip.isEmpty());
        CalcRules rules = new Gson().fromJson(c.json, CalcRules.class);
        assertEquals(100_000L, rules.getScore());
        assertEquals(Long.valueOf(50_000L), rules.getHalfScore());
    }

    @Test
    public void modifyQuestionScoreScalesTheRuleAndDropsAMissingOne() {
        CalcRules old = new CalcRules(100_000L);
        old.setHalfScore(40_000L);
        old.setCheckScore(20_000L);
        old.setHalfRules(1);
        Captured c = new Captured();
        // Moving a 10-point rule to 5 points halves each part, 40 000 to 20 000 and 20 000 to 10
        // 000, and halfRules is kept as 1.
        Convert.INSTANCE.modifyQuestionScore(5L, new Gson().toJson(old), c);
        CalcRules rules = new Gson().fromJson(c.json, CalcRules.class);
        assertEquals(50_000L, rules.getScore());
        assertEquals(Long.valueOf(20_000L), rules.getHalfScore());
        assertEquals(Long.valueOf(10_000L), rules.getCheckScore());
        assertEquals(Integer.valueOf(1), rules.getHalfRules());

        Captured none = new Captured();
        none.json = "unset";
        // With an empty old rule the callback is reached with null, which overwrites the marker
        // set above.
        Convert.INSTANCE.modifyQuestionScore(5L, "", none);
        assertNull(none.json);
    }

    private static ICalcRules rule(String questionId, int index, long points) {
        return new ICalcRules() {
            @Override
            public CalcRules getCalcRules() {
                // Scaled here because CalcRules holds scores at 10000 per point.
                return new CalcRules(Convert.format(points));
            }

            @Override
            public String getQuestionId() {
                return questionId;
            }

            @Override
            public int getAnswerIndex() {
                return index;
            }
        };
    }

    @Test
    public void workScoreCountsHandWrittenScoresAndZeroesHelpedQuestions() {
        CalcScore calc = new CalcScore();
        calc.addICalcRules(Arrays.asList(rule("q1", 0, 10), rule("q2", 0, 10), rule("q3", 0, 20)));
        calc.addHelpedQuestionId("q3");
        List<IJudgeResult> results = new ArrayList<>();
        results.add(new SimpleJudgeResult(true, JudgeResult.RIGHT, "q1", 0, null));
        // A written score of 40 000, 4 points, counts although the mark is ERROR.
        results.add(new SimpleJudgeResult(true, JudgeResult.ERROR, "q2", 0, 40_000L));
        results.add(new SimpleJudgeResult(true, JudgeResult.RIGHT, "q3", 0, null));
        // 10 + 4 of 40 points, the helped q3 scoring nothing.
        assertEquals(35.0, calc.calc(results), 1e-9);
        // The helped q3 scores 0 though judged right, while the right q1 gets its whole 10 points
        // as 100 000.
        assertEquals(0L, calc.getScoreByJudge(rule("q3", 0, 20), results.get(2)));
        assertEquals(100_000L, calc.getScoreByJudge(rule("q1", 0, 10), results.get(0)));
    }
}
