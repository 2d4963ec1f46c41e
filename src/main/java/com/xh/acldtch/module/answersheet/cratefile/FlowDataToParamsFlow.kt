/*
 * Maps a FlowData flow to a SheetCrateFileParams flow lazily, through FlowDataToParamsCollector.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileDataParsingHelper.FlowData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlowDataToParamsFlow(
    private val source: Flow<FlowData>,
) : Flow<SheetCrateFileParams> {
    override suspend fun collect(collector: FlowCollector<SheetCrateFileParams>) {
        // Nothing runs until collect is called, and each source item is converted and re-emitted
        // in order.
        source.collect(FlowDataToParamsCollector(collector))
    }
}
