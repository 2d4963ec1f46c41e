/*
 * Tests the score calculator. Rules are keyed by an id of the form question_sub, and each result
 * gives a judgement and an optional custom score. getScore returns the points earned and the
 * points possible, and start turns them into a percentage. getScore with a prefix totals only one
 * question's entries.
 */
package com.pribelio.lib.score_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** A student's work scored as the single-person correction models feed {@link Calc}. */
public class CalcTest {

    /**
     * Only the right score, half score, half rule and check score vary. The error score, none
     * score and error rules are always null, and hasNewHalfRule is true exactly when halfRules was
     * given.
     */
    private static final class Rule implements IRule {
        final long right;
        final Long half;
        final Integer halfRules;
        final Long checkScore;

        Rule(long right, Long half, Integer halfRules, Long checkScore) {
            this.right = right;
            this.half = half;
            this.halfRules = halfRules;
            this.checkScore = checkScore;
        }

        @Override public long getRightScore() { return right; }
        @Override public Long getHalfScore() { return half; }
        @Override public Long getErrorScore() { return null; }
        @Override public Long getNoneScore() { return null; }
        @Override public boolean hasNewHalfRule() { return halfRules != null; }
        @Override public Long getCheckScore() { return checkScore; }
        @Override public Integer getHalfRules() { return halfRules; }
        @Override public Integer getErrorRules() { return null; }
    }

    /**
     * A custom score, when one is given, replaces what the judgement would earn.
     */
    private static IResult result(Judge judge, Long customScore) {
        return new IResult() {
            @Override public Judge getJudge() { return judge; }
            @Override public Long getCustomScore() { return customScore; }
        };
    }

    @Test
    public void scoresAWorkByItsRulesAndResults() {
        Calc calc = new Calc();
        calc.addRule("q1_1", new Rule(5, null, null, null));
        calc.addRule("q1_2", new Rule(5, null, null, null));
        calc.addRule("q2_0", new Rule(4, null, null, null));
        calc.putResult("q1_1", result(Judge.RIGHT, null));
        calc.putResult("q1_2", result(Judge.HALF, null));   // half of 5, rounded down
        calc.putResult("q2_0", result(Judge.ERROR, 3L));    // the teacher's own score wins
        calc.putResult("q9_0", result(Judge.RIGHT, null));  // no rule: not counted
        calc.addRule(" ", new Rule(100, null, null, null)); // a blank key is ignored

        // Earned points are 5 + 2 + 3 = 10 out of 5 + 5 + 4 = 14, and q9_0 and the blank key add
        // nothing. start gives 10 * 100 / 14, about 71.43.
        assertArrayEquals(new long[]{10, 14}, calc.getScore());
        assertEquals(10 * 100.0 / 14, calc.start(), 1e-9);
        // The prefix q1 totals only q1_1 and q1_2: 5 + 2 = 7 out of 10.
        assertArrayEquals(new long[]{7, 10}, calc.getScore("q1"));
    }

    @Test
    public void multipleChoiceHalfRuleGivesCheckScorePerRightAnswerCappedAtFullMark() {
        Calc calc = new Calc();
        // With half rule 1 and check score 2, each right answer chosen earns 2. One right answer
        // earns 2, and three would earn 6 but are capped at the full 5.
        calc.addRule("q3_0", new Rule(5, null, 1, 2L));
        calc.putResult("q3_0", result(Judge.HALF, null));
        calc.setMultipleChoiceRightAnswerCount("q3_0", 1);
        assertEquals(2, calc.getScore()[0]);
        calc.setMultipleChoiceRightAnswerCount("q3_0", 3);
        assertEquals(5, calc.getScore()[0]);
    }

    @Test
    public void nothingToScoreGivesZeroNotNaN() {
        // With no rules the total is 0, and start returns 0 rather than the NaN of 0 divided by 0.
        assertEquals(0.0, new Calc().start(), 0.0);
    }
}
