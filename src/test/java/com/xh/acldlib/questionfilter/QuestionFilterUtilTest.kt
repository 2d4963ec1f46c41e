package com.xh.acldlib.questionfilter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The question filter of the wrong-question bank and the book detail: checked
 * types, the fixed error-rate ranges (kept by their upper bound) and a custom range the filter
 * popup packs as max * 100 + min.
 */
class QuestionFilterUtilTest {

    @Test
    fun emptyChecksKeepEveryQuestion() {
        assertTrue(QuestionFilterUtil.isFilter(5, 97, emptySet(), emptySet()))
    }

    @Test
    fun checkedTypesKeepOnlyThoseTypes() {
        assertTrue(QuestionFilterUtil.isFilter(3, 0, setOf(1, 3), emptySet()))
        assertFalse(QuestionFilterUtil.isFilter(4, 0, setOf(1, 3), emptySet()))
    }

    @Test
    fun customRangeIsUnpackedFromMaxTimes100PlusMin() {
        // What NewBookDetailsPresenter stores for CUSTOM with minValue 20, value 80.
        val custom = ErrorRateRangeEnum.CUSTOM.apply { minValue = 20; value = 80 }
        val packed = custom.value * 100 + custom.minValue

        assertTrue(QuestionFilterUtil.isFilter(1, 20, emptySet(), setOf(packed)))
        assertTrue(QuestionFilterUtil.isFilter(1, 80, emptySet(), setOf(packed)))
        assertFalse(QuestionFilterUtil.isFilter(1, 19, emptySet(), setOf(packed)))
        assertFalse(QuestionFilterUtil.isFilter(1, 81, emptySet(), setOf(packed)))
    }

    @Test
    fun fixedAndCustomRangesTogetherKeepEither() {
        val checked = setOf(ErrorRateRangeEnum.SIMPLE.value, 90 * 100 + 85)

        assertTrue(QuestionFilterUtil.isFilter(1, 10, emptySet(), checked))
        assertTrue(QuestionFilterUtil.isFilter(1, 88, emptySet(), checked))
        assertFalse(QuestionFilterUtil.isFilter(1, 60, emptySet(), checked))
    }

    @Test
    fun typeNamesAreThoseOfTheQuestionTypeFilter() {
        assertEquals("填空题(主)", QuestionFilterUtil.getFilterQuestionTypeText(3))
        assertEquals("听力题", QuestionFilterUtil.getFilterQuestionTypeText(9))
        assertEquals("", QuestionFilterUtil.getFilterQuestionTypeText(42))
    }
}
