package com.xh.acldlib.sheet

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.JudgeType
import com.xh.acldlib.sheet.bean.SheetAnswerBean
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetExtDataDto
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetPhotoInfo
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionChoiceItem
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetScene
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper
import com.xh.acldlib.utils.FileUtils
import java.io.File
import java.util.UUID

/**
 * Reads and edits the answer sheet that a [SheetRecyclerView] shows. A sheet is a list of titles
 * (大题); each holds the answer slots of its questions in the order shown. A question is one slot
 * (level 1) or several slots split below it (its blanks, levels 2 to 4, placed by their second,
 * third and fourth index). Titles and questions are picked either by the titles' indices (all
 * their slots) or by the slots' ids. After each change the titles and questions are indexed and
 * numbered again, and the list is redrawn.
 */
object SheetHelper {

    /** Default scores (points × 10000) and option count of the quickly created questions. */
    private const val DEF_CHOICE_SCORE = 20000L
    private const val DEF_COMPLETION_SCORE = 20000L
    private const val DEF_ARTS_SCORE = 100000L
    private const val DEF_RECORDING_SCORE = 100000L
    private const val DEF_OPTION_NUM = 4
    private const val DEF_RECORDING_DURATION = 60L

    private fun adapterOf(recyclerView: SheetRecyclerView?): SheetAdapter? = recyclerView?.adapter

    // ------------------------------------------------------------------ showing a sheet

    /** Shows a sheet in a scene, with the students' work data of its slots for the correction scenes. */
    @JvmStatic
    @JvmOverloads
    fun setData(
        recyclerView: SheetRecyclerView?, scene: SheetScene, sheetBean: SheetBean?,
        workData: Collection<SheetWorkData>? = null, emendOpen: Boolean = false
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        adapter.setData(scene, sheetBean, workData, emendOpen, null, null)
        renumber(adapter.sourceData)
        adapter.refreshWithChanged()
    }

    /** Shows a sheet to be edited; keyboard blanks get the editor-action and focus listeners. */
    @JvmStatic
    fun setData(
        recyclerView: SheetRecyclerView?, scene: SheetScene, sheetBean: SheetBean?,
        workData: Collection<SheetWorkData>?, onEditListener: TextView.OnEditorActionListener?,
        onFocusChange: View.OnFocusChangeListener?
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        adapter.setData(scene, sheetBean, workData, false, onEditListener, onFocusChange)
        renumber(adapter.sourceData)
        adapter.refreshWithChanged()
    }

    /** The sheet as it stands in the list; null without a list. */
    @JvmStatic
    fun getSheetData(recyclerView: SheetRecyclerView?): SheetBean? = adapterOf(recyclerView)?.buildSheetBean()

    /**
     * The sheet with every title and question numbered, to preview or set its numbers. It numbers
     * copies: the numbers it fills in are no teacher's, and the list counts its own again.
     */
    @JvmStatic
    fun getPreview(recyclerView: SheetRecyclerView?): SheetBean? {
        val sheetBean = getSheetData(recyclerView) ?: return null
        sheetBean.titleBeen = Gson().fromJson(Gson().toJson(sheetBean.titleBeen), Array<SheetTitleBean>::class.java).toList()
        sheetBean.questionBeen = sheetBean.titleBeen.flatMap { it.questionBeen.orEmpty() }
        SheetQuestionNumHelper.initQuestionNumber(sheetBean)
        return sheetBean
    }

    @JvmStatic
    fun refreshWithChanged(recyclerView: SheetRecyclerView?) {
        val adapter = adapterOf(recyclerView) ?: return
        renumber(adapter.sourceData)
        adapter.refreshWithChanged()
    }

    @JvmStatic
    fun notifyChangeItemById(recyclerView: SheetRecyclerView?, questionId: String?) {
        adapterOf(recyclerView)?.notifyItemById(questionId)
    }

    @JvmStatic
    fun generateQuestionId(): String = UUID.randomUUID().toString().replace("-", "")

    @JvmStatic
    fun getQuestionById(recyclerView: SheetRecyclerView?, questionId: String?): SheetQuestionBean? =
        adapterOf(recyclerView)?.findById(questionId)

    /** The slot with this id and the title holding it. */
    @JvmStatic
    fun getQuestionAndTitleById(recyclerView: SheetRecyclerView?, questionId: String?): Pair<SheetTitleBean, SheetQuestionBean>? {
        val adapter = adapterOf(recyclerView) ?: return null
        for (title in adapter.sourceData) {
            val question = title.questionBeen?.firstOrNull { it.id == questionId } ?: continue
            return title to question
        }
        return null
    }

    // ------------------------------------------------------------------ counts and scores

    /** How many questions the sheet has (a question split into blanks counts once). */
    @JvmStatic
    fun getTotalQuestionCount(recyclerView: SheetRecyclerView?): Int =
        adapterOf(recyclerView)?.sourceData?.sumOf { groups(it).size } ?: 0

    /** The sheet's full score: the sum of its slots' scores, those not to be done left out. */
    @JvmStatic
    fun getTotalScore(recyclerView: SheetRecyclerView?): Long = adapterOf(recyclerView)?.totalScore ?: 0L

    /**
     * The score the shown student has got: the teacher's written score of a slot, else its score
     * by its judgement (the one the slot was given on the sheet, else its work data's; right all,
     * half right its half-right score or half, wrong nothing). Null
     * when no slot has work data.
     */
    @JvmStatic
    fun getCurrScore(recyclerView: SheetRecyclerView?): Long? = adapterOf(recyclerView)?.let { getCurrScore(it) }

    /** The student's score of the sheet the adapter shows (see the list form). */
    @JvmStatic
    fun getCurrScore(adapter: SheetAdapter): Long? {
        var total = 0L
        var found = false
        for (question in adapter.allQuestions) {
            val work = adapter.getWorkData(question.key) ?: continue
            found = true
            val written = work.teacherWriteScore
            total += written ?: when (question.judgeResult?.takeIf { it != JudgeResult.NONE } ?: workJudge(work)) {
                JudgeResult.RIGHT -> question.score
                JudgeResult.HALF -> if (question.checkScore >= 0) question.checkScore else question.score / 2
                else -> 0L
            }
        }
        return if (found) total else null
    }

    private fun workJudge(work: SheetWorkData): JudgeResult = work.judgeResult ?: JudgeResult.NONE

    /** The average score of the picked slots; null when none is picked. */
    @JvmStatic
    fun getAvgScoreById(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?): Long? {
        val list = adapterOf(recyclerView)?.getQuestion(titleIndexSet, questionIdSet)
        if (list.isNullOrEmpty()) return null
        return list.sumOf { it.score } / list.size
    }

    /** The average score of the picked questions, all the slots of a question together; null when none. */
    @JvmStatic
    fun getAvgScoreByIdAll(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?): Long? {
        val adapter = adapterOf(recyclerView) ?: return null
        val groups = pickedGroups(adapter, titleIndexSet, questionIdSet)
        if (groups.isEmpty()) return null
        return groups.sumOf { group -> group.sumOf { it.score } } / groups.size
    }

    /** How many blanks the picked slots have (a blank question counts its blanks, any other slot one). */
    @JvmStatic
    fun getTotalSpaceCountById(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?): Int? {
        val list = adapterOf(recyclerView)?.getQuestion(titleIndexSet, questionIdSet) ?: return null
        return list.sumOf { spaceCount(it) }
    }

    private fun spaceCount(question: SheetQuestionBean): Int = when (question.questionType) {
        SheetQuestionType.COMPLETION_KEYBOARD, SheetQuestionType.COMPLETION_WRITE -> question.optionNum.coerceAtLeast(1)
        else -> 1
    }

    /** How many slots the picked questions have on average (rounded); null when none is picked. */
    @JvmStatic
    fun getAvgSpaceCountById(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?): Int? {
        val adapter = adapterOf(recyclerView) ?: return null
        val groups = pickedGroups(adapter, titleIndexSet, questionIdSet)
        if (groups.isEmpty()) return null
        return Math.round(groups.sumOf { it.size }.toDouble() / groups.size).toInt()
    }

    /** The shown numbers of the picked slots (1, 2.1, …), once each. */
    @JvmStatic
    fun getQuestionNum(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?): MutableList<String>? {
        val list = adapterOf(recyclerView)?.getQuestion(titleIndexSet, questionIdSet) ?: return null
        return list.mapNotNull { it.questionNum }.distinct().toMutableList()
    }

    /** The levels of the picked slots. */
    @JvmStatic
    fun getSplitCompletionLevelSet(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?): Set<Int> =
        adapterOf(recyclerView)?.getQuestion(titleIndexSet, questionIdSet)?.map { it.level.coerceAtLeast(1) }?.toSet() ?: emptySet()

    /** Whether a slot at this level can still be split into blanks (the fourth level is the last). */
    @JvmStatic
    fun isSplit(level: SheetTopicLevelEnum): Boolean = level.level < SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level

    /** Whether the title holds any question. */
    @JvmStatic
    fun containsQuestions(recyclerView: SheetRecyclerView?, titleIndex: Int): Boolean =
        titleOf(adapterOf(recyclerView), titleIndex)?.questionBeen?.isNotEmpty() == true

    /** Whether every choice and judge slot has its answer. */
    @JvmStatic
    fun haveAnswerByAllChoiceJudge(recyclerView: SheetRecyclerView?): Boolean {
        val adapter = adapterOf(recyclerView) ?: return false
        return adapter.allQuestions.filter { isChoiceOrJudge(it.questionType) }.all { !it.answer.isNullOrBlank() }
    }

    private fun isChoiceOrJudge(type: SheetQuestionType): Boolean = type == SheetQuestionType.CHOICE_SINGLE ||
            type == SheetQuestionType.CHOICE_MULTI || type == SheetQuestionType.JUDGE_RESULT || type == SheetQuestionType.CHOICE_JUDGE

    /** Whether the sheet has a short-answer slot. */
    @JvmStatic
    fun hasArts(sheetBean: SheetBean?): Boolean = allSlots(sheetBean).any {
        it.questionType == SheetQuestionType.ARTS || it.questionType == SheetQuestionType.COMPLETION_ARTS
    }

    /** Whether the sheet has a recording slot. */
    @JvmStatic
    fun hasRecordingTopic(sheetBean: SheetBean?): Boolean = allSlots(sheetBean).any { it.questionType == SheetQuestionType.RECORDING }

    private fun allSlots(sheetBean: SheetBean?): List<SheetQuestionBean> {
        sheetBean ?: return emptyList()
        val own = sheetBean.questionBeen.orEmpty()
        return own.ifEmpty { sheetBean.titleBeen.orEmpty().flatMap { it.questionBeen.orEmpty() } }
    }

    /** The total score of each short-answer question, by its question index. */
    @JvmStatic
    fun getArtsQuestionTotalScoreMap(recyclerView: SheetRecyclerView?): MutableMap<String, Long> =
        totalScoreMap(recyclerView, SheetQuestionType.ARTS)

    /** The total score of each recording question, by its question index. */
    @JvmStatic
    fun getRecordingQuestionTotalScoreMap(recyclerView: SheetRecyclerView?): MutableMap<String, Long> =
        totalScoreMap(recyclerView, SheetQuestionType.RECORDING)

    private fun totalScoreMap(recyclerView: SheetRecyclerView?, type: SheetQuestionType): MutableMap<String, Long> {
        val map = LinkedHashMap<String, Long>()
        adapterOf(recyclerView)?.sourceData?.forEach { title ->
            groups(title).filter { it.first().questionType == type }.forEach { group ->
                map[group.first().questionIndex.toString()] = group.sumOf { it.score }
            }
        }
        return map
    }

    /** Gives each short-answer question its total score again, shared among its slots. */
    @JvmStatic
    fun editArtsTotalScore(recyclerView: SheetRecyclerView?, totalScoreMap: Map<String, Long>?) =
        editTotalScore(recyclerView, totalScoreMap, SheetQuestionType.ARTS)

    /** Gives each recording question its total score again, shared among its slots. */
    @JvmStatic
    fun editRecordingTotalScore(recyclerView: SheetRecyclerView?, totalScoreMap: Map<String, Long>?) =
        editTotalScore(recyclerView, totalScoreMap, SheetQuestionType.RECORDING)

    private fun editTotalScore(recyclerView: SheetRecyclerView?, totalScoreMap: Map<String, Long>?, type: SheetQuestionType) {
        val adapter = adapterOf(recyclerView) ?: return
        totalScoreMap ?: return
        adapter.sourceData.forEach { title ->
            groups(title).filter { it.first().questionType == type }.forEach { group ->
                totalScoreMap[group.first().questionIndex.toString()]?.let { shareScore(group, it) }
            }
        }
        changed(adapter)
    }

    // ------------------------------------------------------------------ answers

    /** The accepted answers of a keyboard blank, by its indices; null when it has none. */
    @JvmStatic
    fun getAnswerList(recyclerView: SheetRecyclerView?, topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int): List<String>? {
        val answer = slotOf(recyclerView, topicNo, index, threeIndex, fourIndex)?.answer
        if (answer.isNullOrEmpty()) return null
        return answer.split(SheetAdapter.COMPLETION_ANSWER_SEPARATOR)
    }

    /** The answer of a choice slot (its option letters), by its indices. */
    @JvmStatic
    fun getAnswerByChoice(recyclerView: SheetRecyclerView?, topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int): String? =
        slotOf(recyclerView, topicNo, index, threeIndex, fourIndex)?.answer?.uppercase()

    /** The answer of a judge slot (a [JudgeType] value), by its indices. */
    @JvmStatic
    fun getAnswerByJudge(recyclerView: SheetRecyclerView?, topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int): String? =
        slotOf(recyclerView, topicNo, index, threeIndex, fourIndex)?.answer?.takeIf { answer ->
            JudgeType.values().any { it.value == answer }
        }

    private fun slotOf(recyclerView: SheetRecyclerView?, topicNo: Int, index: Int, threeIndex: Int, fourIndex: Int): SheetQuestionBean? =
        adapterOf(recyclerView)?.allQuestions?.firstOrNull {
            it.questionIndex == topicNo && it.sonIndex == index && it.threeIndex == threeIndex && it.fourIndex == fourIndex
        }

    /** Adds a photo to the slot's answer photos. */
    @JvmStatic
    fun handleAddAnswerPhotos(sheetBean: SheetQuestionBean?, path: String?, width: Int, height: Int) {
        sheetBean ?: return
        if (path.isNullOrEmpty()) return
        val photos = sheetBean.answerPhotos ?: ArrayList<SheetPhotoInfo>().also { sheetBean.answerPhotos = it }
        photos.add(SheetPhotoInfo(path, width, height))
        sheetBean.change = true
    }

    /** Adds an image file as it is (its own size) to the slot's answer photos. */
    @JvmStatic
    fun handleAddAnswerPhotosNoScaling(sheetBean: SheetQuestionBean?, imgFile: String?) {
        if (imgFile.isNullOrEmpty() || !File(imgFile).exists()) return
        val options = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        android.graphics.BitmapFactory.decodeFile(imgFile, options)
        handleAddAnswerPhotos(sheetBean, imgFile, options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
    }

    /** Whether the sheet differs from the one that was set (its titles, questions, answers, parsing). */
    @JvmStatic
    fun isDataChanged(recyclerView: SheetRecyclerView?): Boolean {
        val adapter = adapterOf(recyclerView) ?: return false
        return toCompareJson(adapter.buildSheetBean()) != adapter.originalData
    }

    /** What of a sheet tells one sheet from another, as JSON (leaving out the working flags). */
    @JvmStatic
    fun toCompareJson(sheetBean: SheetBean): String {
        val titles = sheetBean.titleBeen.orEmpty().map {
            listOf(it.titleName, it.startNum, it.systemType.value, it.questionNumMap, it.questionIndexSet)
        }
        val questions = sheetBean.questionBeen.orEmpty().map {
            listOf(
                it.key, it.level, it.systemType, it.answer, it.score, it.optionNum, it.checkScore, it.halfRules,
                it.errorRules, it.deductScore, it.unansweredScore, it.span, it.showBlankNum, it.doNot,
                it.answerPhotos?.map { photo -> photo.path }, it.auxiliary, it.recordingMaxDuration, it.questionNumMap
            )
        }
        val parsing = sheetBean.sheetParsing.orEmpty()
        return Gson().toJson(listOf(titles, questions, parsing))
    }

    /**
     * Hands the answers the teacher changed since the sheet was set to [callback]: the file that
     * keeps them (slot key to answer; null when nothing changed) and the changed slots' answers.
     */
    @JvmStatic
    fun getSheetAnswerByDiff(recyclerView: SheetRecyclerView?, callback: IDiffAnswerCallback) {
        val adapter = adapterOf(recyclerView)
        if (adapter == null) {
            callback.callback(null, ArrayList())
            return
        }
        val original = adapter.originalAnswers
        val changed = adapter.allQuestions.filter { it.answer != original[it.key] || it.change }
        val answerMap = LinkedHashMap<String, String>()
        val textMap = LinkedHashMap<String, String>()
        changed.forEach { question ->
            answerMap[question.key] = question.answer.orEmpty()
            question.text?.let { textMap[question.key] = it }
        }
        val sheetId = adapter.workKey?.takeIf { it.isNotEmpty() } ?: adapter.sheetBean.sheetId
            ?: adapter.sheetBean.answerPath?.let { File(it).nameWithoutExtension } ?: "sheet"
        SheetTools.saveDiffAnswer(sheetId, answerMap)
        SheetTools.saveDiffText(sheetId, textMap)
        val diffPath = if (answerMap.isEmpty()) null else FileUtils.getTempFilePath(sheetId)
        val answerList = changed.map {
            SheetAnswerBean(it.answer, it.answerPhotos, it.questionIndex, it.sonIndex, it.threeIndex, it.fourIndex, it.level)
        }
        callback.callback(diffPath, answerList)
    }

    // ------------------------------------------------------------------ work data of the correction scenes

    @JvmStatic
    fun getWorkDataSet(recyclerView: SheetRecyclerView?): Set<SheetWorkData> = adapterOf(recyclerView)?.workDataSet ?: emptySet()

    @JvmStatic
    fun updateWorkData(recyclerView: SheetRecyclerView?, workDataSet: Collection<SheetWorkData>?) {
        adapterOf(recyclerView)?.updateWorkData(workDataSet)
    }

    // ------------------------------------------------------------------ selection

    /** The picked slots of the edit scene, reported again to the screen (after a change drops some). */
    @JvmStatic
    fun getSelectItems(recyclerView: SheetRecyclerView?): List<SheetQuestionBean> =
        adapterOf(recyclerView)?.notifySelectChange() ?: emptyList()

    /** The first short-answer row whose written answer still waits for its text; -1 when none. */
    @JvmStatic
    fun needOcrPosition(recyclerView: SheetRecyclerView?): Int {
        val adapter = adapterOf(recyclerView) ?: return -1
        val question = adapter.allQuestions.firstOrNull {
            it.questionType == SheetQuestionType.ARTS && it.change && !it.answer.isNullOrEmpty()
        } ?: return -1
        return adapter.getPosition(question)
    }

    /** Puts the option letter in or out of a choice or judge slot's answer (a single choice and a judge keep one). */
    @JvmStatic
    fun toggleOption(question: SheetQuestionBean, letter: String) {
        val answer = question.answer.orEmpty()
        question.answer = when {
            answer.contains(letter) -> answer.replace(letter, "").ifEmpty { null }
            question.questionType == SheetQuestionType.CHOICE_MULTI -> answer + letter
            else -> letter
        }
        if (question.questionType != SheetQuestionType.JUDGE_RESULT) {
            SheetQuestionChoiceItem.checkSheetQuestion(question)
        }
        question.change = true
    }

    // ------------------------------------------------------------------ creating questions

    /** Adds choice questions to the title (a new title of their type without one). */
    @JvmStatic
    @JvmOverloads
    fun createChoice(
        recyclerView: SheetRecyclerView?, titleIndex: Int?, count: Int, score: Long, optionNum: Int,
        isMulti: Boolean, checkScore: Long = -1L, halfRules: Int? = null, errorRules: Int? = null
    ) {
        val type = if (isMulti) SheetQuestionType.CHOICE_MULTI else SheetQuestionType.CHOICE_SINGLE
        create(recyclerView, titleIndex, type, count) {
            it.score = score
            it.optionNum = optionNum
            setRules(it, checkScore, halfRules, errorRules)
        }
    }

    @JvmStatic
    fun createJudge(recyclerView: SheetRecyclerView?, titleIndex: Int?, count: Int, score: Long) {
        create(recyclerView, titleIndex, SheetQuestionType.JUDGE_RESULT, count) {
            it.score = score
            it.optionNum = JudgeType.values().size
        }
    }

    /** Adds blank questions (one blank each) laid out in [columnNum] columns. */
    @JvmStatic
    fun createCompletion(recyclerView: SheetRecyclerView?, titleIndex: Int?, count: Int, score: Long, isHandWriting: Boolean, columnNum: Int) {
        val type = if (isHandWriting) SheetQuestionType.COMPLETION_WRITE else SheetQuestionType.COMPLETION_KEYBOARD
        create(recyclerView, titleIndex, type, count) {
            it.score = score
            it.optionNum = 1
            it.span = SheetTools.getSpanByColumn(columnNum.coerceIn(1, 3))
            it.showBlankNum = ShowBlankNum.SHOW_BLANK_NUM.showType
        }
    }

    @JvmStatic
    fun createArts(recyclerView: SheetRecyclerView?, titleIndex: Int?, count: Int, score: Long) {
        create(recyclerView, titleIndex, SheetQuestionType.ARTS, count) { it.score = score }
    }

    @JvmStatic
    fun createRecording(recyclerView: SheetRecyclerView?, titleIndex: Int?, count: Int, score: Long, maxDuration: Long) {
        create(recyclerView, titleIndex, SheetQuestionType.RECORDING, count) {
            it.score = score
            it.recordingMaxDuration = maxDuration
        }
    }

    /** Adds the given questions (each a question of its own type) to a compound title. */
    @JvmStatic
    fun createCompound(recyclerView: SheetRecyclerView?, titleIndex: Int?, questions: List<SheetQuestionBean>?) {
        val adapter = adapterOf(recyclerView) ?: return
        if (questions.isNullOrEmpty()) return
        toEditScene(adapter)
        val title = titleOf(adapter, titleIndex) ?: newTitle(adapter, SheetQuestionType.COMPOUND)
        val list = title.questionBeen ?: ArrayList<SheetQuestionBean>().also { title.questionBeen = it }
        questions.forEach { list.add(asNewQuestion(it)) }
        changed(adapter)
    }

    private fun create(
        recyclerView: SheetRecyclerView?, titleIndex: Int?, type: SheetQuestionType, count: Int,
        setUp: (SheetQuestionBean) -> Unit
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        if (count <= 0) return
        toEditScene(adapter)
        val title = titleOf(adapter, titleIndex) ?: newTitle(adapter, type)
        val list = title.questionBeen ?: ArrayList<SheetQuestionBean>().also { title.questionBeen = it }
        repeat(count) {
            val question = SheetQuestionBean()
            question.questionId = generateQuestionId()
            question.systemType = type.value
            question.level = SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level
            setUp(question)
            list.add(question)
        }
        changed(adapter)
    }

    private fun setRules(question: SheetQuestionBean, checkScore: Long, halfRules: Int?, errorRules: Int?) {
        val multi = question.questionType == SheetQuestionType.CHOICE_MULTI
        question.checkScore = if (multi) checkScore else -1L
        question.halfRules = if (multi) halfRules else null
        question.errorRules = if (multi) errorRules else null
    }

    private fun newTitle(adapter: SheetAdapter, type: SheetQuestionType): SheetTitleBean {
        val title = SheetTitleBean()
        title.titleName = type.titleName
        title.systemType = type
        title.questionId = generateQuestionId()
        title.titleIndex = adapter.sourceData.size
        adapter.sourceData.add(title)
        return title
    }

    private fun asNewQuestion(source: SheetQuestionBean): SheetQuestionBean {
        source.questionId = generateQuestionId()
        source.level = SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level
        source.sonIndex = 0
        source.threeIndex = 0
        source.fourIndex = 0
        return source
    }

    /**
     * Adds questions after the slot with [questionId]: at the first level as new questions after
     * its question, at a lower level as new blanks beside the slot (the slot becomes a blank at
     * that level first when it stands higher).
     */
    @JvmStatic
    fun addQuestionIntoQuestionAfter(
        recyclerView: SheetRecyclerView?, questionId: String?, level: SheetTopicLevelEnum, questions: List<SheetQuestionBean>?
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        if (questions.isNullOrEmpty()) return
        val (title, slot) = getQuestionAndTitleById(recyclerView, questionId) ?: return
        val list = title.questionBeen
        if (level == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST) {
            val last = list.indexOfLast { it.questionIndex == slot.questionIndex }
            list.addAll(last + 1, questions.map { asNewQuestion(it) })
        } else {
            val at = level.level
            if (slot.level < at) {
                slot.level = at
            }
            val prefix = prefixOf(slot, at)
            val start = indexAt(slot, at)
            list.filter { it !== slot && prefixOf(it, at) == prefix && indexAt(it, at) > start }
                .forEach { setIndexAt(it, at, indexAt(it, at) + questions.size) }
            val last = list.indexOfLast { prefixOf(it, at) == prefix && indexAt(it, at) == start }
            val added = questions.mapIndexed { i, source ->
                source.questionId = generateQuestionId()
                source.questionIndex = slot.questionIndex
                source.sonIndex = slot.sonIndex
                source.threeIndex = slot.threeIndex
                source.fourIndex = slot.fourIndex
                for (lower in at + 1..SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level) setIndexAt(source, lower, 0)
                setIndexAt(source, at, start + 1 + i)
                source.level = at
                source
            }
            list.addAll(last + 1, added)
        }
        changed(adapter)
    }

    /**
     * Quickly builds a sheet of [choice] single-choice, [completion] keyboard blank, [arts]
     * short-answer and [recording] recording questions, one title of each kind, after the titles
     * already there.
     */
    @JvmStatic
    fun fastCreateSheet(
        recyclerView: SheetRecyclerView?, choice: Int, completion: Int, arts: Int, recording: Int, listenWrite: Boolean,
        onEditListener: TextView.OnEditorActionListener?, onFocusChange: View.OnFocusChangeListener?
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        prepareEdit(adapter, listenWrite, onEditListener, onFocusChange)
        createChoice(recyclerView, null, choice, DEF_CHOICE_SCORE, DEF_OPTION_NUM, false)
        createCompletion(recyclerView, null, completion, DEF_COMPLETION_SCORE, false, 1)
        createArts(recyclerView, null, arts, DEF_ARTS_SCORE)
        createRecording(recyclerView, null, recording, DEF_RECORDING_SCORE, DEF_RECORDING_DURATION)
    }

    /** Puts the given titles (with their questions) and their parsing after the titles already there. */
    @JvmStatic
    fun fastCreateSheet(
        recyclerView: SheetRecyclerView?, titleList: List<SheetTitleBean>?, sheetParsing: List<SheetParsingBean>?,
        listenWrite: Boolean, onEditListener: TextView.OnEditorActionListener?, onFocusChange: View.OnFocusChangeListener?
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        prepareEdit(adapter, listenWrite, onEditListener, onFocusChange)
        titleList?.forEach { title ->
            if (title.questionId.isNullOrEmpty()) {
                title.questionId = generateQuestionId()
            }
            val list = ArrayList<SheetQuestionBean>()
            title.questionBeen?.forEach {
                if (it.questionId.isNullOrEmpty()) it.questionId = generateQuestionId()
                if (it.level <= 0) it.level = SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level
                list.add(it)
            }
            title.questionBeen = list
            adapter.sourceData.add(title)
        }
        sheetParsing?.forEach { adapter.notifySheetParsing(it) }
        changed(adapter)
    }

    /** Questions are added in the edit scene: a list shown in another scene (or none yet) is first put in it. */
    private fun toEditScene(adapter: SheetAdapter) {
        if (adapter.scene != SheetScene.edit) {
            prepareEdit(adapter, adapter.sheetBean.isListenWrite, null, null)
        }
    }

    /** An empty list is first made an empty sheet of the edit scene. */
    private fun prepareEdit(
        adapter: SheetAdapter, listenWrite: Boolean,
        onEditListener: TextView.OnEditorActionListener?, onFocusChange: View.OnFocusChangeListener?
    ) {
        if (adapter.scene != SheetScene.edit || adapter.sourceData.isEmpty()) {
            val sheetBean = adapter.buildSheetBean()
            sheetBean.isListenWrite = listenWrite
            adapter.setData(SheetScene.edit, sheetBean, null, false, onEditListener, onFocusChange)
        } else {
            adapter.sheetBean.isListenWrite = listenWrite
        }
    }

    /** Lets [update] change the sheet's extra data (made when the sheet has none). */
    @JvmStatic
    fun updateSheetExtDataDto(recyclerView: SheetRecyclerView?, update: (SheetExtDataDto) -> Unit) {
        val adapter = adapterOf(recyclerView) ?: return
        val extData = adapter.sheetBean.extData ?: SheetExtDataDto().also { adapter.sheetBean.extData = it }
        update(extData)
    }

    // ------------------------------------------------------------------ editing questions

    /** Sets the picked slots to be done ([state] true) or not to be done. */
    @JvmStatic
    fun edit(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, state: Boolean) {
        val adapter = adapterOf(recyclerView) ?: return
        adapter.getQuestion(titleIndexSet, questionIdSet).forEach { it.doNot = !state }
        changed(adapter)
    }

    /**
     * Makes the picked slots choice questions of [optionNum] options, each scoring [score]; their
     * answers keep only letters of the options. With [spaceOfQuestions] above 1 each is split into
     * that many.
     */
    @JvmStatic
    @JvmOverloads
    fun editChoice(
        recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, score: Long,
        optionNum: Int, isMulti: Boolean, checkScore: Long = -1L, halfRules: Int? = null, errorRules: Int? = null,
        spaceOfQuestions: Int = 1
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        adapter.getQuestion(titleIndexSet, questionIdSet).forEach {
            it.score = score
        }
        editChoiceOptions(adapter, titleIndexSet, questionIdSet, optionNum, isMulti, spaceOfQuestions) {
            setRules(it, checkScore, halfRules, errorRules)
        }
    }

    /** Changes only the options (count, single or multiple) of the picked choice slots. */
    @JvmStatic
    @JvmOverloads
    fun editChoice(
        recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, optionNum: Int,
        isMulti: Boolean, spaceOfQuestions: Int = 1
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        editChoiceOptions(adapter, titleIndexSet, questionIdSet, optionNum, isMulti, spaceOfQuestions) {
            setRules(it, it.checkScore, it.halfRules, it.errorRules)
        }
    }

    private fun editChoiceOptions(
        adapter: SheetAdapter, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, optionNum: Int, isMulti: Boolean,
        spaceOfQuestions: Int, rules: (SheetQuestionBean) -> Unit
    ) {
        val type = if (isMulti) SheetQuestionType.CHOICE_MULTI else SheetQuestionType.CHOICE_SINGLE
        adapter.getQuestion(titleIndexSet, questionIdSet).forEach {
            it.systemType = type.value
            it.optionNum = optionNum
            rules(it)
            SheetQuestionChoiceItem.checkSheetQuestion(it)
        }
        splitPicked(adapter, titleIndexSet, questionIdSet, spaceOfQuestions)
        changed(adapter)
    }

    /** Makes the picked slots judge questions scoring [score]; with [spaceOfQuestions] above 1 each is split. */
    @JvmStatic
    @JvmOverloads
    fun editJudgeQuestion(
        recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, score: Long,
        spaceOfQuestions: Int = 1
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        adapter.getQuestion(titleIndexSet, questionIdSet).forEach {
            it.systemType = SheetQuestionType.JUDGE_RESULT.value
            it.score = score
            it.optionNum = JudgeType.values().size
            JudgeType.checkSheetQuestion(it)
        }
        splitPicked(adapter, titleIndexSet, questionIdSet, spaceOfQuestions)
        changed(adapter)
    }

    /**
     * Makes the picked slots blank questions of [spaceOfQuestions] blanks scoring [score], written
     * by hand or typed; a [columnNum] above 0 lays them out in that many columns.
     */
    @JvmStatic
    fun editCompletion(
        recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, score: Long,
        spaceOfQuestions: Int, isHandWriting: Boolean, columnNum: Int, isShowBlankNum: Boolean
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        val type = if (isHandWriting) SheetQuestionType.COMPLETION_WRITE else SheetQuestionType.COMPLETION_KEYBOARD
        adapter.getQuestion(titleIndexSet, questionIdSet).forEach {
            if (it.questionType != type) {
                it.clearAnswer()
            }
            it.systemType = type.value
            it.score = score
            it.optionNum = spaceOfQuestions.coerceAtLeast(1)
            if (columnNum > 0) {
                it.span = SheetTools.getSpanByColumn(columnNum.coerceIn(1, 3))
            }
            it.showBlankNum = showBlankNum(isShowBlankNum)
        }
        changed(adapter)
    }

    private fun showBlankNum(show: Boolean): Int =
        if (show) ShowBlankNum.SHOW_BLANK_NUM.showType else ShowBlankNum.HIDE_BLANK_NUM.showType

    /**
     * Gives the picked short-answer questions [score]: with [isEachSlot] each picked slot scores
     * it, else a question's slots share it.
     */
    @JvmStatic
    fun editArts(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, score: Long, isEachSlot: Boolean) =
        editScoreOfType(recyclerView, titleIndexSet, questionIdSet, score, isEachSlot, SheetQuestionType.ARTS)

    /** The same as [editArts] for recording questions. */
    @JvmStatic
    fun editRecording(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, score: Long, isEachSlot: Boolean) =
        editScoreOfType(recyclerView, titleIndexSet, questionIdSet, score, isEachSlot, SheetQuestionType.RECORDING)

    private fun editScoreOfType(
        recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, score: Long,
        isEachSlot: Boolean, type: SheetQuestionType
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        if (isEachSlot) {
            adapter.getQuestion(titleIndexSet, questionIdSet).filter { it.questionType == type }.forEach { it.score = score }
        } else {
            pickedGroups(adapter, titleIndexSet, questionIdSet).filter { it.first().questionType == type }
                .forEach { shareScore(it, score) }
        }
        changed(adapter)
    }

    /**
     * Sets the score of the picked slots ([isEachSlot]) or questions (shared among their slots), and
     * the half-right score and rules of the multiple-choice ones.
     */
    @JvmStatic
    fun batchSetScore(
        recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, score: Long,
        isEachSlot: Boolean, checkScore: Long, halfRules: Int?, errorRules: Int?
    ) {
        val adapter = adapterOf(recyclerView) ?: return
        if (isEachSlot) {
            adapter.getQuestion(titleIndexSet, questionIdSet).forEach { it.score = score }
        } else {
            pickedGroups(adapter, titleIndexSet, questionIdSet).forEach { shareScore(it, score) }
        }
        adapter.getQuestion(titleIndexSet, questionIdSet)
            .filter { it.questionType == SheetQuestionType.CHOICE_MULTI }
            .forEach { setRules(it, checkScore, halfRules, errorRules) }
        changed(adapter)
    }

    // ------------------------------------------------------------------ splitting

    /** Splits each picked question into [count] short-answer slots ([count] 1 joins them into one). */
    @JvmStatic
    fun splitArts(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, count: Int) =
        resizePicked(recyclerView, titleIndexSet, questionIdSet, count)

    /** Splits each picked question into [count] recording slots ([count] 1 joins them into one). */
    @JvmStatic
    fun splitRecording(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, count: Int) =
        resizePicked(recyclerView, titleIndexSet, questionIdSet, count)

    /** Splits each picked choice slot into [count] slots at the next level. */
    @JvmStatic
    fun splitChoice(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, count: Int) {
        val adapter = adapterOf(recyclerView) ?: return
        splitPicked(adapter, titleIndexSet, questionIdSet, count)
        changed(adapter)
    }

    /** Splits each picked judge slot into [count] slots at the next level. */
    @JvmStatic
    fun splitJudgeQuestion(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, count: Int) =
        splitChoice(recyclerView, titleIndexSet, questionIdSet, count)

    /** Splits each picked blank slot into [count] slots at the next level, its blanks shared among them. */
    @JvmStatic
    fun splitCompletion(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, count: Int, isShowBlankNum: Boolean) {
        val adapter = adapterOf(recyclerView) ?: return
        adapter.getQuestion(titleIndexSet, questionIdSet).forEach { it.showBlankNum = showBlankNum(isShowBlankNum) }
        splitPicked(adapter, titleIndexSet, questionIdSet, count)
        changed(adapter)
    }

    private fun splitPicked(adapter: SheetAdapter, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, count: Int) {
        if (count <= 1) return
        adapter.getQuestion(titleIndexSet, questionIdSet).forEach { slot ->
            val title = adapter.sourceData.firstOrNull { it.questionBeen?.contains(slot) == true } ?: return@forEach
            splitSlot(title, slot, count)
        }
    }

    /**
     * Splits a slot into [count] slots one level lower (the slot itself is the first of them and
     * keeps its id); its score and blanks are shared among them. A slot at the fourth level stays.
     */
    private fun splitSlot(title: SheetTitleBean, slot: SheetQuestionBean, count: Int) {
        val next = slot.level.coerceAtLeast(1) + 1
        if (next > SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level) return
        val list = title.questionBeen
        val total = slot.score
        val parts = (0 until count).map { i ->
            val part = if (i == 0) slot else (slot.clone() ?: return)
            if (i > 0) {
                part.questionId = generateQuestionId()
                part.clearAnswer()
            }
            part.level = next
            setIndexAt(part, next, i)
            part
        }
        shareScore(parts, total)
        if (slot.optionNum > 1 && isBlank(slot.questionType)) {
            val blanks = slot.optionNum
            parts.forEachIndexed { i, part -> part.optionNum = (blanks / count + if (i < blanks % count) 1 else 0).coerceAtLeast(1) }
        }
        list.addAll(list.indexOf(slot) + 1, parts.drop(1))
    }

    private fun isBlank(type: SheetQuestionType): Boolean =
        type == SheetQuestionType.COMPLETION_KEYBOARD || type == SheetQuestionType.COMPLETION_WRITE

    /** Makes each picked question [count] slots at the second level (one slot at the first level for 1), its score kept. */
    private fun resizePicked(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, count: Int) {
        val adapter = adapterOf(recyclerView) ?: return
        if (count < 1) return
        adapter.sourceData.forEach { title ->
            pickedGroups(adapter, titleIndexSet, questionIdSet).filter { title.questionBeen?.contains(it.first()) == true }
                .forEach { group ->
                    val list = title.questionBeen
                    val at = list.indexOf(group.first())
                    val total = group.sumOf { it.score }
                    val first = group.first()
                    list.removeAll(group.toSet())
                    val parts = (0 until count).map { i ->
                        val part = if (i == 0) first else (first.clone() ?: first)
                        if (i > 0) {
                            part.questionId = generateQuestionId()
                            part.clearAnswer()
                        }
                        part.level = if (count == 1) SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level else SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level
                        part.sonIndex = if (count == 1) 0 else i
                        part.threeIndex = 0
                        part.fourIndex = 0
                        part
                    }
                    shareScore(parts, total)
                    list.addAll(at, parts)
                }
        }
        changed(adapter)
    }

    /** Shares [total] among the slots, the first getting what does not divide. */
    private fun shareScore(slots: List<SheetQuestionBean>, total: Long) {
        if (slots.isEmpty()) return
        val each = total / slots.size
        slots.forEachIndexed { i, slot -> slot.score = if (i == 0) total - each * (slots.size - 1) else each }
    }

    // ------------------------------------------------------------------ deleting and moving

    /** Deletes a question; a blank of a split question alone is deleted, its later siblings moving up. */
    @JvmStatic
    fun deleteQuestion(recyclerView: SheetRecyclerView?, questionId: String?) {
        val adapter = adapterOf(recyclerView) ?: return
        removeSlot(adapter, questionId)
        changed(adapter)
    }

    private fun removeSlot(adapter: SheetAdapter, questionId: String?) {
        for (title in adapter.sourceData) {
            val list = title.questionBeen ?: continue
            val slot = list.firstOrNull { it.id == questionId } ?: continue
            val group = list.filter { it.questionIndex == slot.questionIndex }
            if (slot.level <= SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level || group.size <= 1) {
                list.removeAll(group.toSet())
            } else {
                val at = slot.level
                val prefix = prefixOf(slot, at)
                val index = indexAt(slot, at)
                list.remove(slot)
                list.filter { prefixOf(it, at) == prefix && indexAt(it, at) > index }
                    .forEach { setIndexAt(it, at, indexAt(it, at) - 1) }
            }
            return
        }
    }

    /** Deletes whole titles and single questions. */
    @JvmStatic
    fun delSheetElement(recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?) {
        val adapter = adapterOf(recyclerView) ?: return
        questionIdSet?.toList()?.forEach { removeSlot(adapter, it) }
        if (!titleIndexSet.isNullOrEmpty()) {
            adapter.sourceData.removeAll { titleIndexSet.contains(it.titleIndex) }
        }
        adapter.selectTitleIndexSet.clear()
        adapter.selectQuestionIdSet.clear()
        changed(adapter)
    }

    @JvmStatic
    fun deleteTitle(recyclerView: SheetRecyclerView?, titleIndex: Int) {
        val adapter = adapterOf(recyclerView) ?: return
        adapter.sourceData.removeAll { it.titleIndex == titleIndex }
        changed(adapter)
    }

    /** Moves the title one place up (the first stays). */
    @JvmStatic
    fun upTitle(recyclerView: SheetRecyclerView?, titleIndex: Int) = moveTitle(adapterOf(recyclerView), titleIndex, -1)

    /** Moves the title one place down (the last stays). */
    @JvmStatic
    fun downTitle(recyclerView: SheetRecyclerView?, titleIndex: Int) = moveTitle(adapterOf(recyclerView), titleIndex, 1)

    private fun moveTitle(adapter: SheetAdapter?, titleIndex: Int, step: Int) {
        adapter ?: return
        val list = adapter.sourceData
        val from = list.indexOfFirst { it.titleIndex == titleIndex }
        val to = from + step
        if (from < 0 || to < 0 || to >= list.size) return
        list.add(to, list.removeAt(from))
        changed(adapter)
    }

    /**
     * Asks which title the picked questions (and the questions of the picked titles) go to, moves
     * them to its end and then runs [done].
     */
    @JvmStatic
    fun handleMove(context: Context, recyclerView: SheetRecyclerView?, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, done: () -> Unit) {
        val adapter = adapterOf(recyclerView) ?: return
        val titles = adapter.sourceData.toList()
        if (titles.isEmpty()) return
        val names = titles.map { title ->
            val num = SheetQuestionNumHelper.getQuestionNumByCustom(title).ifEmpty { SheetQuestionNumHelper.getQuestionNumByDef(title) }
            "$num、${title.titleName.orEmpty()}"
        }.toTypedArray()
        AlertDialog.Builder(context).setItems(names) { dialog, which ->
            moveQuestions(adapter, titleIndexSet, questionIdSet, titles[which])
            dialog.dismiss()
            done()
        }.show()
    }

    /** Moves the picked questions (whole, with their slots) to the end of [target]. */
    internal fun moveQuestions(adapter: SheetAdapter, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?, target: SheetTitleBean) {
        val groups = pickedGroups(adapter, titleIndexSet, questionIdSet)
        groups.forEach { group ->
            adapter.sourceData.forEach { it.questionBeen?.removeAll(group.toSet()) }
            target.questionBeen.addAll(group)
        }
        changed(adapter)
    }

    // ------------------------------------------------------------------ numbers

    /** Sets the start number of the titles by their index (the map's keys). */
    @JvmStatic
    fun setTitleQuestionStartNum(recyclerView: SheetRecyclerView?, startNumMap: MutableMap<String, Int>?) {
        val adapter = adapterOf(recyclerView) ?: return
        (startNumMap as Map<*, *>?)?.forEach { (key, value) ->
            val index = key?.toString()?.toIntOrNull() ?: return@forEach
            val startNum = (value as? Number)?.toInt() ?: return@forEach
            titleOf(adapter, index)?.startNum = startNum
        }
        changed(adapter)
    }

    /**
     * Sets the titles' start numbers: [mode] 0 numbers on across the titles (each starts after the
     * questions of those before), any other mode starts every title at 1.
     */
    @JvmStatic
    fun resetTitleQuestionNum(titles: List<SheetTitleBean>?, mode: Int) {
        var next = 1
        titles?.forEach { title ->
            title.startNum = if (mode == 0) next else 1
            next = title.startNum + title.questionCount
        }
    }

    /** Gives a title whose type is NONE the type of its questions: theirs when one, compound when mixed. */
    @JvmStatic
    fun autoCheckSystemType(titleBean: SheetTitleBean?) {
        titleBean ?: return
        if (titleBean.systemType != SheetQuestionType.NONE) return
        val types = titleBean.questionBeen.orEmpty().map { it.questionType }.toSet()
        val type = when (types.size) {
            0 -> SheetQuestionType.NONE
            1 -> types.first()
            else -> SheetQuestionType.COMPOUND
        }
        titleBean.systemType = type
        if (titleBean.isDefTitleName) {
            titleBean.titleName = type.titleName
        }
    }

    // ------------------------------------------------------------------ indexing

    private fun titleOf(adapter: SheetAdapter?, titleIndex: Int?): SheetTitleBean? =
        titleIndex?.let { index -> adapter?.sourceData?.firstOrNull { it.titleIndex == index } }

    /** The questions of a title, each the list of its slots. */
    private fun groups(title: SheetTitleBean): List<List<SheetQuestionBean>> =
        title.questionBeen.orEmpty().groupBy { it.questionIndex }.values.toList()

    /** The questions any of whose slots is picked (by title or by id), with all their slots. */
    private fun pickedGroups(adapter: SheetAdapter, titleIndexSet: Set<Int>?, questionIdSet: Set<String>?): List<List<SheetQuestionBean>> {
        val picked = adapter.getQuestion(titleIndexSet, questionIdSet).toSet()
        return adapter.sourceData.flatMap { groups(it) }.filter { group -> group.any { it in picked } }
    }

    private fun indexAt(question: SheetQuestionBean, level: Int): Int = when (level) {
        SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level -> question.sonIndex
        SheetTopicLevelEnum.LEVEL_BLANK_THREE.level -> question.threeIndex
        SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level -> question.fourIndex
        else -> question.questionIndex
    }

    private fun setIndexAt(question: SheetQuestionBean, level: Int, value: Int) {
        when (level) {
            SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level -> question.sonIndex = value
            SheetTopicLevelEnum.LEVEL_BLANK_THREE.level -> question.threeIndex = value
            SheetTopicLevelEnum.LEVEL_BLANK_FOUR.level -> question.fourIndex = value
            else -> question.questionIndex = value
        }
    }

    /** The indices of the levels above [level], which siblings at that level share. */
    private fun prefixOf(question: SheetQuestionBean, level: Int): List<Int> =
        (SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level until level).map { indexAt(question, it) }

    /** Re-indexes and renumbers the sheet after a change, and redraws it. */
    private fun changed(adapter: SheetAdapter) {
        reIndex(adapter.sourceData)
        renumber(adapter.sourceData)
        adapter.refreshWithChanged()
        adapter.notifySelectChange()
    }

    /**
     * Gives the titles their places as indices and the questions one index each over the whole
     * sheet; the slots of a question (its blanks) share its index.
     */
    internal fun reIndex(titles: List<SheetTitleBean>) {
        var questionIndex = -1
        titles.forEachIndexed { i, title ->
            title.titleIndex = i
            var last: Int? = null
            title.questionBeen?.forEach { question ->
                if (question.questionIndex != last || !question.isChildQuestion) {
                    last = question.questionIndex
                    questionIndex++
                }
                question.questionIndex = questionIndex
            }
            title.setQuestionBeenNew(title.questionBeen)
        }
    }

    /**
     * Works out the number every slot shows: its question counts on from the title's start number
     * (or from the title before when it is 0), and its blanks from 1 under it; numbers the
     * teacher gave stand instead.
     */
    fun renumber(titles: List<SheetTitleBean>) {
        var next = 1
        titles.forEach { title ->
            val start = if (title.startNum > 0) title.startNum else next
            title.questionStartNum = start
            val indices = title.questionBeen.orEmpty().map { it.questionIndex }.distinct()
            title.questionBeen?.forEach { question ->
                val parts = ArrayList<String>()
                for (level in SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level..question.level.coerceAtLeast(1)) {
                    val custom = SheetQuestionNumHelper.getQuestionNumByCustom(question, level)
                    parts.add(custom.ifEmpty {
                        if (level == SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level) {
                            (start + indices.indexOf(question.questionIndex)).toString()
                        } else {
                            SheetQuestionNumHelper.getQuestionNumByDef(question, level)
                        }
                    })
                }
                question.questionNum = parts.joinToString(".")
            }
            next = start + indices.size
        }
    }
}
