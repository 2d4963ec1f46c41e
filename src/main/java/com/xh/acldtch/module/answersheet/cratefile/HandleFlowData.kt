/*
 * Hands one FlowData to the helper's picture-answer handling and returns the flow that handling
 * yields.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileDataParsingHelper.FlowData

import kotlinx.coroutines.flow.Flow

internal suspend fun handleFlowData(data: FlowData): Flow<FlowData> {
    return SheetCreateFileDataParsingHelper.handlePicAnswer(data)
}
