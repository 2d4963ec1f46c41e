/*
 * Replaces each upstream value with one fixed title DTO.
 */
package com.xh.acldtch.module.answersheet.cratefile

import kotlinx.coroutines.flow.FlowCollector

internal class TitleAfterPicCollector<T>(
    private val collector: FlowCollector<SheetCrateFileParamsTitleDto>,
    private val topicTitle: SheetCrateFileParamsTitleDto
) : FlowCollector<T> {

    /**
     * The value is discarded, so n upstream items yield n emissions of the same topicTitle.
     */
    override suspend fun emit(value: T) {
        collector.emit(topicTitle)
    }

}
