/*
 * Holds the tags that mark answers and underlined text in question HTML. getResult finds the first
 * regex match in a string and reports its offsets in a QTMatchResult.
 */
package com.xh.acldtch.utils

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.questiontype.format.QTMatchResult

import java.util.regex.Pattern

object MatchUtil {
    val ANSWER_START = "<answer>"//选择题带下划线答案开始
    val ANSWER_END = "</answer>"//选择题带下划线答案结束
    val UNDERLINE_START = "<span style=\"text-decoration:underline\">"//带下划线标签开始
    val UNDERLINE_END = "</span>"//带下划线标签结束

    fun getResult(content: String, pattern: Pattern): QTMatchResult {
        AppMethodBeat.i(13334)
        val result = QTMatchResult()
        val matcher = pattern.matcher(content)
        // Only the first match is recorded; end is exclusive, as Matcher.end returns it.
        if (matcher.find()) {
            result.start = matcher.start()
            result.end = matcher.end()
        }
        AppMethodBeat.o(13334)
        return result
    }
}
