package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileDataParsingHelper.FlowData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.toList

/**
 * 开始处理图片答案
 * @param data List<SheetCrateFileParamsTopicDto>
 */
internal suspend fun SheetCreateFileDataParsingHelper.emitPicAnswers(
    collector: FlowCollector<FlowData>,
    data: List<SheetCrateFileParamsTopicDto>,
    flowData: FlowData,
) {
    //1、清理图片缓存
    deleteCache()
    //2、处理图片答案
    data.asFlow().flatMapConcat {
        // 单题处理答案
        handleCropPicAnswer(flowData, it)
    }.toList()
    //3.返回成功回调
    collector.emit(flowData)
}
