/*
 * Holds, in mutable form, one student's work answers, the score, a self score, a work id and a
 * user id, all supplied at construction. The class is Serializable. Only the answers and
 * studentWorkId setters wrap their assignment in paired AppMethodBeat calls; the other properties
 * use plain default accessors.
 */
package com.xh.acldtch.http.req

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.http.res.AnswerBrief

import java.io.Serializable

class HolidayWorkSingleCorrectRequest(
    answers: List<AnswerBrief>,
    score: Double,
    selfScore: Double,
    studentWorkId: String,
    userId: Long
) : Serializable {
    /**
     * The setter stores the given list reference as it is, without copying it, so later changes to
     * that list show through this request.
     */
    var answers: List<AnswerBrief> = answers
        set(value) {
            AppMethodBeat.i(346)
            field = value
            AppMethodBeat.o(346)
        }
    var score: Double = score
    var selfScore: Double = selfScore
    var studentWorkId: String = studentWorkId
        set(value) {
            AppMethodBeat.i(347)
            field = value
            AppMethodBeat.o(347)
        }
    var userId: Long = userId

    init {
        AppMethodBeat.i(345)
        AppMethodBeat.o(345)
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable after compatible
         * changes to the class.
         */
        private const val serialVersionUID = -8046480L

        init {
            AppMethodBeat.i(348)
            AppMethodBeat.o(348)
        }
    }
}
