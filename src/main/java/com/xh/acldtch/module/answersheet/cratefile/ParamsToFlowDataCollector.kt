/*
 * For every upstream emission, validates the fixed params and sends downstream one FlowData
 * pairing the params with their DTO.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldlib.exception.ShowException
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileDataParsingHelper.FlowData

import kotlinx.coroutines.flow.FlowCollector

internal class ParamsToFlowDataCollector<T> constructor(
    private val collector: FlowCollector<FlowData>,
    private val params: SheetCrateFileParams,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
         // The incoming value is ignored, so every emission rebuilds the same FlowData from
         // params.
         val sheetCrateFileParamsDto = params.getSheetCrateFileParamsDto()
            ?:throw ShowException("返回数据为空")
        // checkCanUse returns a message when the DTO is unusable, and that message becomes the
        // thrown ShowException.
        sheetCrateFileParamsDto.checkCanUse()?.let {
            throw ShowException(it)
        }

        val flowData = FlowData(params, sheetCrateFileParamsDto)

        // Reached only when the DTO exists and passes its check.
        collector.emit(flowData)
    }
}
