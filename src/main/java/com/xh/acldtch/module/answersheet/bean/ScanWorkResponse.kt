/*
 * Wraps a nullable list of ModulBean entries, so callers must handle null as well as an empty
 * list.
 */
package com.xh.acldtch.module.answersheet.bean

data class ScanWorkResponse(
    var scanWorks: List<SheetModulBean.ModulBean>?
)
