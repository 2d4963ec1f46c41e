/*
 * Runs SheetHelper against a real SheetRecyclerView under Robolectric, with the application
 * context stored in XhBaseApplication before the list is built. Each test starts from an empty
 * edit-scene sheet with id sheet1, and the helpers read titles and question ids straight from the
 * adapter's source data. The tests build titles with the create calls and edit them by splitting,
 * deleting, moving, renumbering and batch scoring. They export with getSheetData or getPreview,
 * feed a sheet back with setData in another scene, and check the answer diff written to a file,
 * clicks on edit rows, and the scores reported through SheetCallback.
 */
package com.xh.acldlib.sheet

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.SheetAnswerBean
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper
import com.xh.xhcore.common.base.XhBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Building and editing an answer sheet in its list, and the rules the editing rests on. */
@RunWith(RobolectricTestRunner::class)
class SheetHelperTest {

    private lateinit var list: SheetRecyclerView

    @Before
    fun setUp() {
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication()
        list = SheetRecyclerView(RuntimeEnvironment.getApplication())
        SheetHelper.setData(list, SheetScene.edit, SheetBean().apply { sheetId = "sheet1" })
    }

    /**
     * Titles are indexed in adapter order, the order that downTitle and delSheetElement change.
     */
    private fun title(index: Int) = list.adapter.sourceData[index]

    private fun ids(titleIndex: Int) = title(titleIndex).questionBeen.map { it.id }

    @Test
    fun buildSheet_addEditSplitAndSave() {
        // Scores here are at 10000 per point, so 20000 is 2 points.
        SheetHelper.createChoice(list, null, 3, 20000L, 4, false)
        SheetHelper.createCompletion(list, null, 2, 20000L, false, 2)
        SheetHelper.createArts(list, null, 1, 100000L)
        // more choice questions go into the choice title, not into a new one
        SheetHelper.createChoice(list, 0, 1, 20000L, 4, true, 10000L, 1, 2)

        // Three titles, not four, because the added choice question joined title 0; the count is 4
        // + 2 + 1 = 7.
        assertEquals(3, list.adapter.sourceData.size)
        assertEquals(listOf("单选题", "填空题", "简答题"), list.adapter.sourceData.map { it.titleName })
        assertEquals(7, SheetHelper.getTotalQuestionCount(list))
        assertEquals(4 * 20000L + 2 * 20000L + 100000L, SheetHelper.getTotalScore(list))
        // Numbers run from 1 across the sheet, the choice title coming first.
        assertEquals(listOf("1", "2", "3", "4"), SheetHelper.getQuestionNum(list, setOf(0), null))

        // answers of every choice question make the sheet ready to arrange
        assertFalse(SheetHelper.haveAnswerByAllChoiceJudge(list))
        // Each choice question gets B, and the fourth, created as multiple choice, also gets D,
        // giving it BD.
        title(0).questionBeen.forEach { SheetHelper.toggleOption(it, "B") }
        SheetHelper.toggleOption(title(0).questionBeen[3], "D")
        assertTrue(SheetHelper.haveAnswerByAllChoiceJudge(list))
        assertEquals("BD", title(0).questionBeen[3].answer)

        // the short answer split into two parts keeps its score, shared, and its number
        val arts = ids(2)
        // Splitting the one short answer into 2 parts keeps the count at 7, shares its 100000 as
        // 50000 each and numbers the parts 7.1 and 7.2.
        SheetHelper.splitArts(list, null, arts.toSet(), 2)
        assertEquals(7, SheetHelper.getTotalQuestionCount(list))
        assertEquals(listOf(50000L, 50000L), title(2).questionBeen.map { it.score })
        assertEquals(listOf("7.1", "7.2"), SheetHelper.getQuestionNum(list, setOf(2), null))
        assertEquals(2, SheetHelper.getAvgSpaceCountById(list, setOf(2), null))

        // Creating and editing since setData marks the sheet changed.
        assertTrue(SheetHelper.isDataChanged(list))
        val saved = SheetHelper.getSheetData(list)!!
        assertEquals("sheet1", saved.sheetId)
        // 8 rows for 7 questions, the two parts of the short answer being separate rows that share
        // question index 6.
        assertEquals(8, saved.questionBeen.size)
        assertEquals(setOf(0, 1, 2, 3), saved.titleBeen[0].questionIndexSet)
        assertEquals(setOf(6), saved.titleBeen[2].questionIndexSet)
        assertEquals(listOf(SheetQuestionType.CHOICE_SINGLE, SheetQuestionType.CHOICE_MULTI),
            saved.questionBeen.take(4).map { it.questionType }.distinct())
        // Only the question created with a check score keeps one; the others hold -1.
        assertEquals(10000L, saved.questionBeen[3].checkScore)
        assertEquals(-1L, saved.questionBeen[0].checkScore)
    }

    @Test
    fun setData_showsTheSheetUnchangedUntilEdited() {
        SheetHelper.createJudge(list, null, 2, 20000L)
        val sheet = SheetHelper.getSheetData(list)!!
        val other = SheetRecyclerView(RuntimeEnvironment.getApplication())
        // A Gson round trip gives the second list its own objects, so editing it leaves the first
        // sheet as it was.
        SheetHelper.setData(other, SheetScene.details, Gson().fromJson(Gson().toJson(sheet), SheetBean::class.java))

        assertEquals(2, SheetHelper.getTotalQuestionCount(other))
        assertFalse(SheetHelper.isDataChanged(other))
        // 30000 on each of title 0's two questions gives 60000, and only this edit marks the sheet
        // changed.
        SheetHelper.batchSetScore(other, setOf(0), null, 30000L, true, -1L, null, null)
        assertEquals(60000L, SheetHelper.getTotalScore(other))
        assertTrue(SheetHelper.isDataChanged(other))
    }

    @Test
    fun deleteBlank_movesLaterBlanksUp_andAQuestionGoesWhole() {
        SheetHelper.createCompletion(list, null, 2, 30000L, true, 1)
        val first = ids(0)[0]
        // Splitting the first fill-in question into 3 blanks shares its 30000 as 10000 each, with
        // son indices 0, 1 and 2.
        SheetHelper.splitCompletion(list, null, setOf(first), 3, true)
        assertEquals(listOf(0, 1, 2), title(0).questionBeen.take(3).map { it.sonIndex })
        assertEquals(listOf(10000L, 10000L, 10000L), title(0).questionBeen.take(3).map { it.score })

        // Deleting the middle blank moves the last one up to son index 1, so the numbers close up.
        SheetHelper.deleteQuestion(list, title(0).questionBeen[1].id)
        assertEquals(listOf(0, 1), title(0).questionBeen.take(2).map { it.sonIndex })
        assertEquals(listOf("1.1", "1.2", "2"), title(0).questionBeen.map { it.questionNum })

        // Deleting the first blank leaves one blank, still numbered 1.1.
        SheetHelper.deleteQuestion(list, first)
        assertEquals(listOf("1.1", "2"), title(0).questionBeen.map { it.questionNum })
        // Question 2, never split, goes whole, leaving one question in the sheet.
        SheetHelper.deleteQuestion(list, title(0).questionBeen[1].id)
        assertEquals(1, SheetHelper.getTotalQuestionCount(list))
    }

    @Test
    fun titlesMoveAndNumbersContinueOrRestart() {
        SheetHelper.createChoice(list, null, 2, 20000L, 4, false)
        SheetHelper.createArts(list, null, 3, 100000L)
        // Moving title 0 down puts the three short answers first, so the choice questions continue
        // at 4 and 5.
        SheetHelper.downTitle(list, 0)
        assertEquals(listOf("简答题", "单选题"), list.adapter.sourceData.map { it.titleName })
        assertEquals(listOf("4", "5"), SheetHelper.getQuestionNum(list, setOf(1), null))
        // the first title is moved no higher
        SheetHelper.upTitle(list, 0)
        assertEquals("简答题", title(0).titleName)

        // The key is the title's index as text; starting it at 1 numbers that title's questions
        // from 1 again.
        SheetHelper.setTitleQuestionStartNum(list, mutableMapOf("1" to 1))
        assertEquals(listOf("1", "2"), SheetHelper.getQuestionNum(list, setOf(1), null))
        // a number the teacher gives stands instead of the counted one
        SheetQuestionNumHelper.setQuestionNumByCustom(title(1).questionBeen[1], 1, "2a")
        // The counted numbers change only after the adapter is told, and then 2a stands in place
        // of 2.
        list.adapter.updateNumByQuestionBean(title(1).questionBeen[1])
        assertEquals(listOf("1", "2a"), SheetHelper.getQuestionNum(list, setOf(1), null))

        assertTrue(SheetHelper.containsQuestions(list, 1))
        // Deleting title 0 leaves the choice title, whose titleIndex is reset to 0.
        SheetHelper.delSheetElement(list, setOf(0), null)
        assertEquals(listOf("单选题"), list.adapter.sourceData.map { it.titleName })
        assertEquals(0, title(0).titleIndex)
    }

    @Test
    fun preview_leavesTheListsNumbersToBeCountedAgain() {
        SheetHelper.createChoice(list, null, 2, 20000L, 4, false)
        SheetHelper.createArts(list, null, 2, 100000L)
        // The preview numbers the first short answer 3 under the key "1".
        assertEquals("3", SheetHelper.getPreview(list)!!.questionBeen[2].questionNumMap["1"])
        SheetHelper.setTitleQuestionStartNum(list, mutableMapOf("1" to 1))
        // Numbers still restart after the preview, so taking a preview leaves the list's own
        // numbering to be counted again.
        assertEquals(listOf("1", "2"), SheetHelper.getQuestionNum(list, setOf(1), null))
    }

    @Test
    fun diffAnswers_keepOnlyTheChangedSlots() {
        SheetHelper.createChoice(list, null, 2, 20000L, 4, false)
        val sheet = SheetHelper.getSheetData(list)!!
        sheet.questionBeen[0].answer = "A"
        sheet.questionBeen[1].answer = "B"
        // The answers set on the exported sheet become the originals that the diff compares
        // against.
        SheetHelper.setData(list, SheetScene.allCorrect, sheet)
        var path: String? = "not called"
        var answers: List<SheetAnswerBean>? = null
        val callback = IDiffAnswerCallback { diffPath, answerList ->
            path = diffPath
            answers = answerList
        }

        SheetHelper.getSheetAnswerByDiff(list, callback)
        // With nothing changed, the callback gets a null path and an empty list.
        assertNull(path)
        assertEquals(0, answers!!.size)

        // Only question 1 changes, so the diff holds that slot alone, and the file at the path
        // matches what readDiffAnswerMap returns for sheet1.
        list.adapter.onAnswerChange(title(0).questionBeen[1].id, "C", 6)
        SheetHelper.getSheetAnswerByDiff(list, callback)
        assertEquals(listOf("C"), answers!!.map { it.answer })
        assertEquals(listOf(1), answers!!.map { it.questionIndex })
        val saved: Map<String, String> = Gson().fromJson(File(path!!).readText(), object : TypeToken<Map<String, String>>() {}.type)
        assertEquals(mapOf("1_0_0_0" to "C"), saved)
        assertEquals(saved, SheetTools.readDiffAnswerMap("sheet1"))
    }

    @Test
    fun diffAnswers_keepAClearedAnswer() {
        SheetHelper.createChoice(list, null, 2, 20000L, 4, false)
        val sheet = SheetHelper.getSheetData(list)!!
        sheet.questionBeen[0].answer = "A"
        SheetHelper.setData(list, SheetScene.allCorrect, sheet)
        // A cleared answer is written as an empty string, not left out of the file.
        list.adapter.onAnswerChange(title(0).questionBeen[0].id, null, 6)
        var path: String? = null
        SheetHelper.getSheetAnswerByDiff(list, IDiffAnswerCallback { diffPath, _ -> path = diffPath })
        val saved: Map<String, String> = Gson().fromJson(File(path!!).readText(), object : TypeToken<Map<String, String>>() {}.type)
        assertEquals(mapOf("0_0_0_0" to ""), saved)
    }

    @Test
    fun editRows_tickATitleAndTapAnOption() {
        var reported: Pair<Set<Int>, Int>? = null
        list.setCallback(object : SheetCallback() {
            override fun onEditSelectChange(
                titleIndexSet: Set<Int>, questionIdSet: Set<String>, levelSet: Set<Int>,
                type: SheetQuestionType?, count: Int, isHaveMultiChoice: Boolean
            ) {
                reported = titleIndexSet to count
            }
        })
        SheetHelper.createChoice(list, null, 2, 20000L, 4, false)
        SheetHelper.createArts(list, null, 1, 100000L)
        // The list is put in edit mode, measured and laid out so its rows exist as views that can
        // be clicked.
        list.setEdit(true)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)

        val titleRow = list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        (titleRow.getChildAt(0) as CheckBox).performClick()
        // Ticking the title's check box selects title 0 with its 2 questions.
        assertEquals(setOf(0) to 2, reported)

        val questionRow = list.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup
        // The third child of a choice row holds the four options; clicking the third sets C.
        val options = questionRow.getChildAt(2) as ViewGroup
        assertEquals(4, options.childCount)
        options.getChildAt(2).performClick()
        assertEquals("C", title(0).questionBeen[0].answer)

        // Deleting the ticked title clears the selection, which is reported as an empty set and 0.
        SheetHelper.delSheetElement(list, reported!!.first, null)
        assertEquals(listOf("简答题"), list.adapter.sourceData.map { it.titleName })
        assertEquals(setOf<Int>() to 0, reported)
    }

    @Test
    fun studentScore_writtenScoreFirstThenTheMarks_andNoneWithoutWork() {
        // The 10000 passed here is what a HALF mark earns below.
        SheetHelper.createChoice(list, null, 3, 20000L, 4, true, 10000L, 1, 2)
        val sheet = SheetHelper.getSheetData(list)!!
        var reported: Long? = -1L
        list.setCallback(object : SheetCallback() {
            override fun onTotalScoreChangeListener(newScore: Long?) {
                reported = newScore
            }
        })
        SheetHelper.setData(list, SheetScene.singleCorrect, sheet, emptySet())
        // With an empty set of work, there is no score, only null.
        assertNull(SheetHelper.getCurrScore(list))

        val work = sheet.questionBeen.map { it.clone()!! }
        work[0].judgeResult = JudgeResult.RIGHT
        work[1].judgeResult = JudgeResult.HALF
        work[2].judgeResult = JudgeResult.ERROR
        // A written score counts on a wrong mark: 20000 right + 10000 half + 5000 written = 35000,
        // which the callback also gets.
        work[2].writeScore = 5000L
        SheetHelper.updateWorkData(list, work)
        assertEquals(20000L + 10000L + 5000L, SheetHelper.getCurrScore(list))
        assertEquals(35000L, reported)
    }

    @Test
    fun fullRoll_aRowJudgedRightOrWrongGivesItsScoreOrNoneAndReportsTheTotal() {
        // Scores of 5 here are plain points, as the holiday sheet uses.
        SheetHelper.createArts(list, null, 2, 5L)
        val sheet = SheetHelper.getSheetData(list)!!
        // as the holiday sheet (AnswerDetailFragment) gives it: scores in points, a title holding its number
        sheet.isHolidayWork = true
        sheet.titleBeen[0].titleName = "一、"
        var reported: Long? = null
        list.setCallback(object : SheetCallback() {
            override fun onTotalScoreChangeListener(newScore: Long?) {
                reported = newScore
            }
        })
        SheetHelper.setData(list, SheetScene.singleFullRoll, sheet, sheet.questionBeen.map { it.clone()!! })
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        val rows = (1..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView as ViewGroup }
        fun tap(row: ViewGroup, text: String) =
            (0 until row.childCount).map { row.getChildAt(it) }.first { (it as? TextView)?.text == text }.performClick()

        // The header adds count and total to the title: 2 questions of 5 make 10.
        assertEquals("一、（共2题，10分）", ((list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(1) as TextView).text.toString())
        assertEquals("5分", (rows[0].getChildAt(4) as TextView).text.toString())

        tap(rows[0], "对")
        tap(rows[1], "错")
        assertEquals(listOf(JudgeResult.RIGHT, JudgeResult.ERROR), title(0).questionBeen.map { it.judgeResult })
        // Right gives the row its 5 as check score, wrong gives 0, and the total 5 is reported.
        assertEquals(listOf(5L, 0L), title(0).questionBeen.map { it.checkScore })
        assertEquals(5L, reported)
    }

    @Test
    fun addAfter_aBlankBesideTheSlotOrAQuestionAfterItsQuestion() {
        SheetHelper.createArts(list, null, 2, 100000L)
        val first = title(0).questionBeen[0]
        // Adding at the blank level turns question 1 into blanks 1.1 and 1.2, both at level 2.
        SheetHelper.addQuestionIntoQuestionAfter(list, first.id, SheetTopicLevelEnum.LEVEL_BLANK_SECOND, listOf(first.clone()!!))
        assertEquals(listOf("1.1", "1.2", "2"), title(0).questionBeen.map { it.questionNum })
        assertEquals(listOf(2, 2, 1), title(0).questionBeen.map { it.level })

        // Adding at the topic level after the same id puts a whole question after question 1's
        // blanks, and the numbers run on to 3.
        SheetHelper.addQuestionIntoQuestionAfter(list, first.id, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST, listOf(first.clone()!!))
        assertEquals(listOf("1.1", "1.2", "2", "3"), title(0).questionBeen.map { it.questionNum })
        assertEquals(3, SheetHelper.getTotalQuestionCount(list))
        // Four distinct ids show that each inserted clone got its own id.
        assertEquals(4, title(0).questionBeen.map { it.id }.toSet().size)
    }
}
