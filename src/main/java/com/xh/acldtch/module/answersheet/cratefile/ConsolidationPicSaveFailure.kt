/*
 * Logs a failed save of the merged picture and emits an empty path, so downstream still receives a
 * value.
 */
package com.xh.acldtch.module.answersheet.cratefile

import kotlinx.coroutines.flow.FlowCollector

/**
 * 保存失败，发送空的图片地址
 */
internal suspend fun consolidationPicSaveFailure(collector: FlowCollector<String>,t: Throwable) {
    SheetCreateFileDataParsingHelper.log("处理标题答案合并：保存失败：${t.message}")
    collector.emit("")
}
