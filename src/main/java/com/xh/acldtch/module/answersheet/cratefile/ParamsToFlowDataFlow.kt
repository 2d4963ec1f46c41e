/*
 * Turns any SheetCrateFileParams source into a FlowData flow whose items all come from the params
 * held here.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileDataParsingHelper.FlowData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ParamsToFlowDataFlow(
    private val source: Flow<SheetCrateFileParams>,
    private val params: SheetCrateFileParams
) : Flow<FlowData> {

    override suspend fun collect(collector: FlowCollector<FlowData>) {
        // Source items serve only as triggers, so an empty source produces no FlowData.
        source.collect(ParamsToFlowDataCollector(collector, params))
    }
}
