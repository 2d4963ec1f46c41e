/*
 * Flow body that runs the consolidation picture-answer step for every title in turn, then emits
 * the shared flow data once.
 */
package com.xh.acldtch.module.answersheet.cratefile

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.toList

internal class TitleCropPicAnswerCollector(
    private val data:List<SheetCrateFileParamsTitleDto>,
    private val flowData: SheetCreateFileDataParsingHelper.FlowData
) : suspend (FlowCollector<SheetCreateFileDataParsingHelper.FlowData>) -> Unit {
    override suspend fun invoke(flow: FlowCollector<SheetCreateFileDataParsingHelper.FlowData>) {
        // Process every title in order before passing the flow data on
        data.asFlow().flatMapConcat {
            return@flatMapConcat SheetCreateFileDataParsingHelper.handleConsolidationPicAnswer(it, flowData.crateFileDto, flowData)
        }.toList()
        // This is reached only after toList has run every title's flow to completion; their values
        // are discarded, so only flowData goes downstream.
        return flow.emit(flowData)
    }
}
