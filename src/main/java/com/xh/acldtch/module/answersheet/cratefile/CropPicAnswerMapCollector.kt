/*
 * Stores each cropped picture path on the topic and forwards that topic downstream.
 */
package com.xh.acldtch.module.answersheet.cratefile

import kotlinx.coroutines.flow.FlowCollector

/**
 * 描述  答案裁剪成功后，替换题目的图片本地地址并向下游发送题目
 */
internal class CropPicAnswerMapCollector(
    private val collector: FlowCollector<SheetCrateFileParamsTopicDto>,
    private val topicDto: SheetCrateFileParamsTopicDto,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        SheetCreateFileDataParsingHelper.log("处理答案裁剪：裁剪成功 本地地址：${value}")
        // 替换图片本地地址
        topicDto.boxPicFile = value
        // Every path emits the same topic instance, so later paths overwrite earlier ones.
        collector.emit(topicDto)
    }

}
