/*
 * Holds the parsed recognition result: title, subject, topic titles and scanned topics, plus a
 * parsing result that is set afterwards. Callers can check that the data is usable and pick out
 * the scanned topics that belong to a given title.
 */
package com.xh.acldtch.module.answersheet.cratefile

import androidx.annotation.Keep

/**
 * 识别数据类
 * title 名称
 * subject 学科
 * topicTitles 识别时的题目标题,可能为空
 * scanTopics 识别时的题目
 **/
@Keep
data class SheetCrateFileParamsDto(
    val title: String?=null,
    val subject: Int?=null,
    val topicTitles: MutableList<SheetCrateFileParamsTitleDto>?=null,
    val scanTopics: MutableList<SheetCrateFileParamsTopicDto>?=null,
    var dataParsingResult: SheetCreateFileDataParsingHelper.DataParsingResult? = null
) {

    /**
     * Returns an error message when either list is null or empty, and null when the data can be
     * used.
     */
    fun checkCanUse(): String? {
        return if (topicTitles.isNullOrEmpty() || scanTopics.isNullOrEmpty()) {
            "题目数据为空，无法制卡"
        }else{
            null
        }
    }
    fun setUpParsingResult(result: SheetCreateFileDataParsingHelper.DataParsingResult?){
        this.dataParsingResult = result;
    }

    /**
     * Keeps the scanTopics whose index is in the title's topicNoSet, so {1, 3} keeps the topics
     * with index 1 and 3. Returns null when topicNoSet is null or empty or when scanTopics is
     * null.
     */
    fun getScanTopicsByTitle(title: SheetCrateFileParamsTitleDto): MutableList<SheetCrateFileParamsTopicDto>? {
        val index = title.topicNoSet
        if (index.isNullOrEmpty()) return null
        return scanTopics?.filter {
            it.index in index
        }?.toMutableList()
    }


}
