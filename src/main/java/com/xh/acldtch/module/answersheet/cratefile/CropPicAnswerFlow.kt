/*
 * Turns a flow of cropped picture paths into a flow of topics by handing each path to
 * CropPicAnswerMapCollector.
 */
package com.xh.acldtch.module.answersheet.cratefile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将裁剪得到的图片地址映射为更新后的题目
 */
internal class CropPicAnswerFlow(
    private val flow: Flow<String>,
    private val topicDto: SheetCrateFileParamsTopicDto,
) : Flow<SheetCrateFileParamsTopicDto> {

    /**
     * Each call to collect collects the source flow again.
     */
    override suspend fun collect(
        collector: FlowCollector<SheetCrateFileParamsTopicDto>,
    ) = flow.collect(CropPicAnswerMapCollector(collector, topicDto))
}
