/*
 * Request body that pairs an id with a move value and a set of scan work ids.
 */
package com.xh.acldtch.module.answersheet.bean

import com.tencent.matrix.trace.core.AppMethodBeat

data class ScanWorkAddRequest(
    var id: String,
    var move: Int,
    var scanWorkId : Set<String>
) {
    init {
        AppMethodBeat.i(1170)
        AppMethodBeat.o(1170)
    }
}
