/*
 * Carries the parameters of a work statistics query: a required work id and work mode, a
 * group-statistics flag that defaults to true, and group ids that default to an empty ArrayList.
 * equals, hashCode and toString are written out by hand. They cover the same four properties in
 * declaration order, and each body is bracketed by AppMethodBeat calls under its own id.
 */
package com.xh.acldtch.http.req

import com.tencent.matrix.trace.core.AppMethodBeat

data class WorkInfoStaticsRequest(
    var calculateGroupStatistic: Boolean = true,
    var groupIds: List<Int> = ArrayList(),
    var workId: String,
    var workMode: Int
) {
    init {
        AppMethodBeat.i(349)
        AppMethodBeat.o(349)
    }

    /**
     * Returns false at the first property that differs. Every exit first calls
     * AppMethodBeat.o(366), so each i call is matched by an o call.
     */
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(366)
        if (this === other) {
            AppMethodBeat.o(366)
            return true
        }
        if (other !is WorkInfoStaticsRequest) {
            AppMethodBeat.o(366)
            return false
        }
        if (this.calculateGroupStatistic != other.calculateGroupStatistic) {
            AppMethodBeat.o(366)
            return false
        }
        if (this.groupIds != other.groupIds) {
            AppMethodBeat.o(366)
            return false
        }
        if (this.workId != other.workId) {
            AppMethodBeat.o(366)
            return false
        }
        val sameWorkMode = this.workMode == other.workMode
        AppMethodBeat.o(366)
        return sameWorkMode
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(365)
        // The flag counts as 1 or 0. Example: false, an empty list (hash 1), workId hash h and
        // mode 2 give ((0*31+1)*31+h)*31+2 = 963+31h.
        val hash = (((((if (this.calculateGroupStatistic) 1 else 0) * 31) + this.groupIds.hashCode()) * 31) + this.workId.hashCode()) * 31 + this.workMode
        AppMethodBeat.o(365)
        return hash
    }

    /**
     * The list is printed through its own toString, for example "groupIds=[1, 2]".
     */
    override fun toString(): String {
        AppMethodBeat.i(364)
        val text = "WorkInfoStaticsRequest(calculateGroupStatistic=" + this.calculateGroupStatistic + ", groupIds=" + this.groupIds + ", workId=" + this.workId + ", workMode=" + this.workMode + ')'
        AppMethodBeat.o(364)
        return text
    }
}
