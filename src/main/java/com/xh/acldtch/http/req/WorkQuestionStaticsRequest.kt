/*
 * Carries the parameters of a question statistics query over several works: group ids (default
 * empty), a teacher id, a list of work ids and a work mode. equals, hashCode and toString are
 * written out by hand over these four properties. Each method is bracketed by AppMethodBeat calls
 * under a separate id.
 */
package com.xh.acldtch.http.req

import com.tencent.matrix.trace.core.AppMethodBeat

data class WorkQuestionStaticsRequest(
    var groupIds: List<Int> = ArrayList(),
    var teacherId: Long,
    var workIds: List<String>,
    var workMode: Int
) {
    init {
        AppMethodBeat.i(350)
        AppMethodBeat.o(350)
    }

    /**
     * Lists are compared by content and order, so [1, 2] and [2, 1] make two requests unequal.
     */
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(363)
        if (this === other) {
            AppMethodBeat.o(363)
            return true
        }
        if (other !is WorkQuestionStaticsRequest) {
            AppMethodBeat.o(363)
            return false
        }
        if (this.groupIds != other.groupIds) {
            AppMethodBeat.o(363)
            return false
        }
        if (this.teacherId != other.teacherId) {
            AppMethodBeat.o(363)
            return false
        }
        if (this.workIds != other.workIds) {
            AppMethodBeat.o(363)
            return false
        }
        val sameWorkMode = this.workMode == other.workMode
        AppMethodBeat.o(363)
        return sameWorkMode
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(361)
        // Example: empty groupIds (hash 1), teacherId 5, empty workIds (hash 1) and mode 0 give
        // ((1*31+5)*31+1)*31+0 = 34627.
        val hash = (((this.groupIds.hashCode() * 31) + this.teacherId.hashCode()) * 31 + this.workIds.hashCode()) * 31 + this.workMode
        AppMethodBeat.o(361)
        return hash
    }

    override fun toString(): String {
        AppMethodBeat.i(359);
        val text = "WorkQuestionStaticsRequest(groupIds=" + this.groupIds + ", teacherId=" + this.teacherId + ", workIds=" + this.workIds + ", workMode=" + this.workMode + ')'
        AppMethodBeat.o(359)
        return text
    }
}
