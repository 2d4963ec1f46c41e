/*
 * Sits downstream of a flow and turns each incoming FlowData into SheetCrateFileParams by
 * completing it, then forwards the result.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileDataParsingHelper.FlowData

import kotlinx.coroutines.flow.FlowCollector

internal class FlowDataToParamsCollector<T>(
    private val collector: FlowCollector<SheetCrateFileParams>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is checked at runtime, so a value that is not a FlowData throws
        // ClassCastException here.
        val flowData = value as FlowData
        val sheetCrateFile = flowData.complete()
        collector.emit(sheetCrateFile)
    }
}
