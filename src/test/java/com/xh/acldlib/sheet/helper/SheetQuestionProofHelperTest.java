package com.xh.acldlib.sheet.helper;

import static org.junit.Assert.assertEquals;

import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The half-right score of a multi-choice answer under the old rule and the newer half rules. */
@RunWith(RobolectricTestRunner.class)
public class SheetQuestionProofHelperTest {

    @Test
    public void choiceMultiHalfScore_followsTheHalfRule() {
        // no half rule: checkScore when set, else half the score
        assertEquals(2L, SheetQuestionProofHelper.getChoiceMultiHalfScore(6L, 2L, null, null, 1));
        assertEquals(3L, SheetQuestionProofHelper.getChoiceMultiHalfScore(6L, -1L, 0, null, 1));
        // rules 1 and 2: checkScore per right option, capped at the full score
        assertEquals(4L, SheetQuestionProofHelper.getChoiceMultiHalfScore(6L, 2L, 1, null, 2));
        assertEquals(5L, SheetQuestionProofHelper.getChoiceMultiHalfScore(5L, 2L, 2, null, 3));
        assertEquals(0L, SheetQuestionProofHelper.getChoiceMultiHalfScore(5L, 2L, 1, null, 0));
        // any other rule: checkScore
        assertEquals(2L, SheetQuestionProofHelper.getChoiceMultiHalfScore(6L, 2L, 3, null, 3));
    }

    @Test
    public void autoProofObjectiveQuestion_judgesMultiChoiceReplies() {
        assertEquals(JudgeResult.RIGHT, proof("BA", JudgeResult.NONE));
        assertEquals(JudgeResult.HALF, proof("A", JudgeResult.NONE));
        assertEquals(JudgeResult.ERROR, proof("AC", JudgeResult.NONE));
        // a result the teacher gave stays; an empty reply takes the empty-reply result
        assertEquals(JudgeResult.ERROR, proof("AB", JudgeResult.ERROR));
        assertEquals(JudgeResult.HALF, proof("", JudgeResult.NONE));
    }

    private static JudgeResult proof(String reply, JudgeResult given) {
        SheetQuestionBean bean = new SheetQuestionBean();
        bean.setSystemType(SheetQuestionType.CHOICE_MULTI.getValue());
        bean.setAnswer("AB");
        bean.setStuReply(reply);
        bean.setJudgeResult(given);
        bean.setEmptyStuReplyProof(JudgeResult.HALF.getValue());
        SheetQuestionProofHelper.autoProofObjectiveQuestion(bean, SheetScene.singleCorrect, true, false);
        return bean.getJudgeResult();
    }
}
