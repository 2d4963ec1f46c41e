/*
 * Orders PreLoadBean items by time in descending order, so the larger time sorts first; if either
 * item is null the comparison returns 0 and treats them as equal.
 */
package com.xh.acldtch.module.work.v4.pre

import com.tencent.matrix.trace.core.AppMethodBeat

class PreLoadComparator : Comparator<PreLoadBean> {

    override fun compare(o1: PreLoadBean?, o2: PreLoadBean?): Int {
        AppMethodBeat.i(11312)
        val result = when {
            o1 == null || o2 == null -> 0
            o1.time > o2.time -> -1
            o1.time < o2.time -> 1
            else -> 0
        }
        AppMethodBeat.o(11312)
        return result
    }

}
