package com.xh.acldlib.sheet.helper;

/** Scoring rules of the sheet's objective questions. */
public final class SheetQuestionProofHelper {

    private SheetQuestionProofHelper() {
    }

    /**
     * The score of a multi-choice answer that is half right (some right options, none wrong).
     * Without a half rule (halfRules null or 0) it is checkScore when one is set (0 or more), else
     * half the question's score. Half rules 1 and 2 give checkScore for each right option chosen, at
     * most the question's score (0 when checkScore or the count is not positive); any other half
     * rule gives checkScore. errorRules only concern wrong answers.
     */
    public static long getChoiceMultiHalfScore(long questionScore, long checkScore, Integer halfRules,
                                               Integer errorRules, int choiceRightCount) {
        if (halfRules == null || halfRules <= 0) {
            return checkScore >= 0 ? checkScore : questionScore >> 1;
        }
        if (halfRules != 1 && halfRules != 2) {
            return checkScore;
        }
        if (checkScore <= 0 || choiceRightCount <= 0) {
            return 0L;
        }
        return Math.min(checkScore * choiceRightCount, questionScore);
    }
}
