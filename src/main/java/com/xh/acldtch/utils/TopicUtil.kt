/*
 * Merges a parent question and its child questions into one displayable question. Each child's
 * stem is appended after the parent's and numbered by appendQuestionNumberOfHtmlP. Text between
 * each answer tag pair is replaced with a running answer index. Every child answer is then added
 * to the parent's list, and the merged text becomes the parent's stem. The parent passed in is
 * changed in place and returned.
 */
package com.xh.acldtch.utils

import android.text.TextUtils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.book.bean.QuestionBean

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * 试题工具类
 */
object TopicUtil {

    /**
     * 获取子集布局题型的试题数据  用子集列表的数据生成其他格式数据
     * @param parent 父集试题
     * @param childs 子集列表
     */
    fun getChildLayoutQuestion(parent: QuestionBean, childs: List<QuestionBean>): QuestionBean {
        AppMethodBeat.i(13354)
        val allContent = StringBuilder()//所有子试题合并的结果  包括题干和子试题
        allContent.append(parent.stemContent)//先写入父试题的题干
        //所有子集试题id串合并
        var questionId = parent.questionId
        // index numbers children from 1; answerIndex counts blanks across all children from 0, so
        // a second child's first blank continues the first child's count.
        var index = 0
        var answerIndex = 0

        //文本结构化
        for (child in childs) {
            allContent.append("\n")
            questionId = questionId + "," + child.questionId
            index++
            var content = child.stemContent
            content = appendQuestionNumberOfHtmlP(content, index.toString())
            //将<answer>标签内的内容替换为答案序号
            var answerStartIndex = MatchUtil.getResult(content, Pattern.compile(MatchUtil.ANSWER_START))
            var answerEndIndex = MatchUtil.getResult(content, Pattern.compile(MatchUtil.ANSWER_END))
            // Loops while a start tag exists and an end tag begins after it. For
            // "a<answer>x</answer>b", it appends "a<answer>", 0, "</answer>" and continues with
            // "b", dropping "x".
            while (answerStartIndex.start >= 0 && answerEndIndex.start > answerStartIndex.end) {
                allContent.append(content.substring(0, answerStartIndex.end))
                allContent.append(answerIndex)
                answerIndex++
                allContent.append(content.substring(answerEndIndex.start, answerEndIndex.end))
                content = content.substring(answerEndIndex.end)
                answerStartIndex = MatchUtil.getResult(content, Pattern.compile(MatchUtil.ANSWER_START))
                answerEndIndex = MatchUtil.getResult(content, Pattern.compile(MatchUtil.ANSWER_END))
            }
            // Appends the text after the last tag pair, or the whole stem when it has no pair.
            allContent.append(content)

            //转换后  将子试题的答案条目合并到父试题内
            if (parent.answers == null) {
                parent.answers = ArrayList()
            }
            if (!child.answers.isNullOrEmpty()) {
                for (answer1 in child.answers!!) {
                    parent.answers?.add(answer1)
                }
            }
        }

        //用stemContent来做UI显示
        parent.setStemContent(allContent.toString())
        AppMethodBeat.o(13354)
        return parent
    }

    //给子试题题干加上<p>标签和题号
    private fun appendQuestionNumberOfHtmlP(strContent: String, childIndex: String): String {
        AppMethodBeat.i(13356)
        //去除字符串两端空白字符
        var i = 0
        var spaceStart = true
        var endIndex = strContent.length - 1
        // Trims characters with code 32 or below from both ends; the trimmed copy only decides the
        // branch below.
        while (i <= endIndex) {
            val space = if (spaceStart) strContent[i].toInt() <= 32 else strContent[endIndex].toInt() <= 32
            if (spaceStart) {
                if (!space) {
                    spaceStart = false
                } else {
                    i++
                }
            } else {
                if (!space) {
                    break
                } else {
                    endIndex--
                }
            }
        }
        val trimString = strContent.substring(i, endIndex + 1)

        val result: String
        if (trimString.startsWith("<p>")) {
            // Offset just past the first "<p>", so " <p>Hi</p>" with index 2 becomes "<p>2.
            // Hi</p>".
            val htmpP3 = strContent.indexOf("<p>") + 3
            result = "<p>" + childIndex + ". " + TextUtils.substring(strContent, htmpP3, strContent.length)
        } else {
            // A stem without a leading paragraph is wrapped: "Hi" with index 2 becomes "<p>2.
            // Hi</p>".
            result = "<p>" + childIndex + ". " + strContent + "</p>"
        }
        AppMethodBeat.o(13356)
        return result
    }

}
