package com.xh.acldlib.sheet.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The half-right score of a multi-choice answer under the old rule and the newer half rules. */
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
}
