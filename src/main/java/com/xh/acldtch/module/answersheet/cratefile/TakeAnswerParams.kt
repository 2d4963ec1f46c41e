/*
 * A mutable data holder that pairs a list of strings with SheetCrateFileParams.
 */
package com.xh.acldtch.module.answersheet.cratefile

data class TakeAnswerParams(
    var s: MutableList<String>,
    var params: SheetCrateFileParams,
) {

}
