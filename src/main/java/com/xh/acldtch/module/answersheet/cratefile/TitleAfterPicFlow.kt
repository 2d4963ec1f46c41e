/*
 * Emits the given title once after each string from the source, so the title follows a finished
 * picture step.
 */
package com.xh.acldtch.module.answersheet.cratefile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TitleAfterPicFlow(
    private val source: Flow<String>,
    private val topicTitle: SheetCrateFileParamsTitleDto
) : Flow<SheetCrateFileParamsTitleDto> {

    override suspend fun collect(collector: FlowCollector<SheetCrateFileParamsTitleDto>) =
        source.collect(TitleAfterPicCollector(collector, topicTitle))
}
