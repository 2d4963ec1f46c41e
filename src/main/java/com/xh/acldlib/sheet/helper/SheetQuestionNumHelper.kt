package com.xh.acldlib.sheet.helper

import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.NumberCovert

/**
 * Question numbers of an answer sheet. A title or question keeps its numbers in its questionNumMap,
 * one entry a level, keyed by the level ("1" the question, "2" to "4" its blanks): a question at
 * level 3 numbered 5.2.1 holds {"1": "5", "2": "2", "3": "1"}. A title holds its own number
 * (一, 二, …) under "1". A level without an entry shows its default number.
 */
object SheetQuestionNumHelper {

    private fun key(level: Int): String = level.toString()

    /** The number the teacher gave the title, "" when none. */
    @JvmStatic
    fun getQuestionNumByCustom(title: SheetTitleBean): String =
        title.questionNumMap?.get(key(SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level)).orEmpty()

    /** The title's default number: its position in Chinese numerals (一 for the first title). */
    @JvmStatic
    fun getQuestionNumByDef(title: SheetTitleBean): String = NumberCovert.numberToChinese(title.titleIndex + 1)

    /** Gives the title its own number; a blank number drops it, so the default shows again. */
    @JvmStatic
    fun setQuestionNumByCustom(title: SheetTitleBean, num: String?) {
        val map = title.questionNumMap ?: HashMap<String, String>().also { title.questionNumMap = it }
        put(map, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level, num)
    }

    /** The number the teacher gave the question at [level], "" when none. */
    @JvmStatic
    fun getQuestionNumByCustom(question: SheetQuestionBean, level: Int): String =
        question.questionNumMap?.get(key(level)).orEmpty()

    /**
     * The question's default number at [level]: its index at that level plus one (the question's
     * own number counts on over the whole sheet).
     */
    @JvmStatic
    fun getQuestionNumByDef(question: SheetQuestionBean, level: Int): String {
        val index = when (SheetTopicLevelEnum.valuesOf(level)) {
            SheetTopicLevelEnum.LEVEL_TOPIC_FIRST -> question.questionIndex
            SheetTopicLevelEnum.LEVEL_BLANK_SECOND -> question.sonIndex
            SheetTopicLevelEnum.LEVEL_BLANK_THREE -> question.threeIndex
            SheetTopicLevelEnum.LEVEL_BLANK_FOUR -> question.fourIndex
        }
        return (index + 1).toString()
    }

    /** Gives the question its own number at [level]; a blank number drops it. */
    @JvmStatic
    fun setQuestionNumByCustom(question: SheetQuestionBean, level: Int, num: String?) {
        val map = question.questionNumMap ?: HashMap<String, String>().also { question.questionNumMap = it }
        put(map, level, num)
    }

    private fun put(map: MutableMap<String, String>, level: Int, num: String?) {
        val value = num?.trim()
        if (value.isNullOrEmpty()) {
            map.remove(key(level))
        } else {
            map[key(level)] = value
        }
    }

    /**
     * The full number shown for [level]: the numbers of levels 1 to [level] joined by [separator]
     * (1.2.1); the levels the map lacks are left out.
     */
    @JvmStatic
    @JvmOverloads
    fun getQuestionFullNumByShow(questionNumMap: Map<String, String>, level: Int, separator: CharSequence = "."): String =
        (SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level..level)
            .mapNotNull { questionNumMap[key(it)]?.takeIf { num -> num.isNotEmpty() } }
            .joinToString(separator)

    /**
     * Numbers a whole sheet. Each title gets its Chinese number, and its questions count on from
     * its start number, or from the last number of the title before when its start number is 0
     * (the first title then starts at 1). A question's blanks are numbered from 1 under it. Numbers
     * the teacher gave are kept.
     */
    @JvmStatic
    fun initQuestionNumber(sheetBean: SheetBean) {
        val questions = sheetBean.questionBeen.orEmpty()
        var next = 1
        sheetBean.titleBeen.orEmpty().sortedBy { it.titleIndex }.forEach { title ->
            if (getQuestionNumByCustom(title).isEmpty()) {
                setQuestionNumByCustom(title, getQuestionNumByDef(title))
            }
            val start = if (title.startNum > 0) title.startNum else next
            title.questionStartNum = start
            val indices = title.questionIndexSet?.sorted()
                ?: title.questionBeen.orEmpty().map { it.questionIndex }.distinct().sorted()
            indices.forEachIndexed { rank, questionIndex ->
                val topicNum = (start + rank).toString()
                questions.filter { it.questionIndex == questionIndex }.forEach { question ->
                    fill(question, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level, topicNum)
                    for (level in SheetTopicLevelEnum.LEVEL_BLANK_SECOND.level..question.level) {
                        fill(question, level, getQuestionNumByDef(question, level))
                    }
                }
            }
            next = start + indices.size
        }
    }

    private fun fill(question: SheetQuestionBean, level: Int, num: String) {
        if (getQuestionNumByCustom(question, level).isEmpty()) {
            setQuestionNumByCustom(question, level, num)
        }
    }
}
