package com.xh.acldlib.sheet.helper;

import android.text.TextUtils;

import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetScene;

import java.util.Arrays;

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
    /**
     * Judges a student's reply to an objective question (single or multi choice, judge) against
     * the question's answer, in the scenes that show results (looking at or correcting a work). A
     * question without an answer is left alone. The same reply as the answer is right (for a
     * multi choice in any order), a multi choice of right options only is half right, any other
     * reply is wrong. An empty reply is wrong when judgeEmptyReply is set, else it takes the result
     * the teacher gave to empty replies (emptyStuReplyProof).
     *
     * @param onlyUnjudged a result already given (by the teacher) is kept
     */
    public static void autoProofObjectiveQuestion(SheetQuestionBean bean, SheetScene scene, boolean onlyUnjudged,
                                                  boolean judgeEmptyReply) {
        if (bean == null || (scene != SheetScene.lookWork && scene != SheetScene.allCorrect
                && scene != SheetScene.singleCorrect && scene != SheetScene.singleFullRoll)) {
            return;
        }
        SheetQuestionType type = bean.getType();
        if (type != SheetQuestionType.CHOICE_SINGLE && type != SheetQuestionType.CHOICE_MULTI
                && type != SheetQuestionType.JUDGE_RESULT && type != SheetQuestionType.CHOICE_JUDGE) {
            return;
        }
        String answer = bean.getAnswer();
        if (TextUtils.isEmpty(answer) || (onlyUnjudged && bean.getJudgeResult() != JudgeResult.NONE)) {
            return;
        }
        String reply = bean.getStuReply();
        if (TextUtils.isEmpty(reply)) {
            bean.setJudgeResult(judgeEmptyReply ? JudgeResult.ERROR
                    : JudgeResult.Companion.getType(bean.getEmptyStuReplyProof()));
        } else if (TextUtils.equals(sorted(reply), sorted(answer))
                && (type == SheetQuestionType.CHOICE_MULTI || reply.equals(answer))) {
            bean.setJudgeResult(JudgeResult.RIGHT);
        } else if (type == SheetQuestionType.CHOICE_MULTI && reply.chars().allMatch(c -> answer.indexOf(c) >= 0)) {
            bean.setJudgeResult(JudgeResult.HALF);
        } else {
            bean.setJudgeResult(JudgeResult.ERROR);
        }
    }

    private static String sorted(String text) {
        char[] chars = text.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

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
