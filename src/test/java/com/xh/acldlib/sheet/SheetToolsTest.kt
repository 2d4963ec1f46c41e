/*
 * Calls SheetTools' static helpers with plain beans and with hand-writing views built on the
 * Robolectric application. writingView gives a view whose layout params hold a set height, which
 * updateHandWritingViewHeight reads and rewrites. question gives a bean with only a score, a mark
 * and a son index, which is all that the score and index checks use.
 */
package com.xh.acldlib.sheet

import android.view.ViewGroup
import com.pelnotor.xh_handwriting.HandWritingView
import com.xh.acldlib.constants.Constants
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetTitleBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sheet tools' rules: writing-area heights by whole steps, the sheet's score ratio, and indices. */
@RunWith(RobolectricTestRunner::class)
class SheetToolsTest {

    private fun writingView(height: Int) = HandWritingView(RuntimeEnvironment.getApplication()).apply {
        layoutParams = ViewGroup.LayoutParams(100, height)
    }

    @Test
    fun writingArea_growsAndShrinksByWholeStepsWithinOneToFour() {
        val small = writingView(50)
        // 50 counts as one step, and growing adds one: 2 steps, height 200.
        assertEquals(2, SheetTools.updateHandWritingViewHeight(small, true, 100))
        assertEquals(200, small.layoutParams.height)

        val full = writingView(400)
        // At 4 steps growing stops and the height is kept.
        assertEquals(4, SheetTools.updateHandWritingViewHeight(full, true, 100))
        assertEquals(400, full.layoutParams.height)

        val one = writingView(150)
        // Shrinking 150 reports 1 step and leaves the height at 150.
        assertEquals(1, SheetTools.updateHandWritingViewHeight(one, false, 100))
        assertEquals(150, one.layoutParams.height)
        // a part that is no writing area is kept beside the steps
        val withHeader = writingView(260)
        // 260 less the 60 header is 2 steps; growing gives 3, and 3 * 100 + 60 = 360.
        assertEquals(3, SheetTools.updateHandWritingViewHeight(withHeader, true, 100, 60))
        assertEquals(360, withHeader.layoutParams.height)

        val step = Constants.getSheetArtLevelHeight()
        // Heights round up to whole steps, and 0 still takes one step.
        assertEquals(step, SheetTools.getReallyHeightByHeight(0))
        assertEquals(2 * step, SheetTools.getReallyHeightByHeight(step + 1))
        assertEquals(3 * 100, SheetTools.getHandWritingHeight(null, null, 3, 100))
        assertEquals(100, SheetTools.getHandWritingHeight("", 0, 100))
    }

    private fun question(score: Long, result: JudgeResult, sonIndex: Int = 0) = SheetQuestionBean().apply {
        this.score = score
        judgeResult = result
        this.sonIndex = sonIndex
    }

    @Test
    fun scoreOfSheet_halfRightCountsHalf_andAnUnjudgedQuestionGivesNone() {
        val title = SheetTitleBean().apply {
            questionBeen = mutableListOf(question(100, JudgeResult.RIGHT), question(100, JudgeResult.HALF), question(200, JudgeResult.ERROR))
        }
        // (100 + 50) of 400, scaled by 100 * 10000
        assertEquals(375000L, SheetTools.getScoreBySheet(mutableListOf(title)))
        title.questionBeen.add(question(100, JudgeResult.NONE))
        // One unjudged NONE mark turns the whole score into null.
        assertNull(SheetTools.getScoreBySheet(mutableListOf(title)))
    }

    @Test
    fun resetIndex_blanksShareTheirQuestionsIndexAcrossTitles() {
        val first = SheetTitleBean().apply {
            questionBeen = mutableListOf(question(1, JudgeResult.NONE, 0), question(1, JudgeResult.NONE, 1), question(1, JudgeResult.NONE, 2))
        }
        val second = SheetTitleBean().apply { questionBeen = mutableListOf(question(1, JudgeResult.NONE, 0)) }
        SheetTools.resetIndex(mutableListOf(first, second))
        // Blanks with a son index above 0 share the index of their question, and the second title
        // goes on at 1.
        assertEquals(listOf(0, 0, 0), first.questionBeen.map { it.questionIndex })
        assertEquals(listOf(1), second.questionBeen.map { it.questionIndex })
        assertEquals(listOf(0, 1), listOf(first.titleIndex, second.titleIndex))
        // Column counts 1, 2 and 3 give spans 6, 3 and 2.
        assertEquals(listOf(6, 3, 2), listOf(1, 2, 3).map { SheetTools.getSpanByColumn(it) })
        // Tabs, spaces and line breaks are trimmed at both ends only.
        assertEquals("a b", SheetTools.stringTrim("\t a b \r\n"))
    }
}
