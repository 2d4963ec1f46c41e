/*
 * Holds a single mutable text value; the init block only records trace markers.
 */
package com.xh.acldtch.module.workroll.bean

import com.tencent.matrix.trace.core.AppMethodBeat

data class TextBean(var text: String) {
    init {
        AppMethodBeat.i(11684)

        AppMethodBeat.o(11684)
    }
}
