/*
 * Wraps SheetCreateFileDataParsingHelper.handleTitleCropPicAnswer as a suspend function object, so
 * a step that turns flow data into a flow can be passed as a value.
 */
package com.xh.acldtch.module.answersheet.cratefile

import kotlinx.coroutines.flow.Flow

internal class HandlePicAnswerFlow : suspend (SheetCreateFileDataParsingHelper.FlowData) -> Flow<SheetCreateFileDataParsingHelper.FlowData> {
    override suspend fun invoke(data: SheetCreateFileDataParsingHelper.FlowData): Flow<SheetCreateFileDataParsingHelper.FlowData> {
        return SheetCreateFileDataParsingHelper.handleTitleCropPicAnswer(data)
    }
}
