/*
 * Handles a crop failure by printing and logging the throwable, then emitting the unchanged topic
 * so downstream still gets it.
 */
package com.xh.acldtch.module.answersheet.cratefile

import kotlinx.coroutines.flow.FlowCollector

/**
 * 裁剪失败，发送未修改的题目
 */
internal suspend fun cropPicAnswerFailure(
    collector: FlowCollector<SheetCrateFileParamsTopicDto>,
    throwable: Throwable,
    topicDto: SheetCrateFileParamsTopicDto,
) {
    throwable.printStackTrace()
    SheetCreateFileDataParsingHelper.log("处理答案裁剪： 裁剪失败 实际原因->${throwable.message}")
    collector.emit(topicDto)
}
