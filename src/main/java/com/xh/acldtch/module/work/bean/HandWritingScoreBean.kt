/*
 * Holds the handwriting score state for one topic, which may have a parent topic. The question
 * type is fixed at construction, and the class is serializable.
 */
package com.xh.acldtch.module.work.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.score.JudgeResult

import java.io.Serializable

class HandWritingScoreBean(val topicId: String, val parentId: String?, val questionType: Int): Serializable {

    var writeScore: Long? = null

    var writeCorrect: String? = null

    /**
     * Starts as JudgeResult.NONE until a judgement is assigned.
     */
    var judgeResult: JudgeResult = JudgeResult.NONE
       set(value) {
           AppMethodBeat.i(9494)
           field = value
           AppMethodBeat.o(9494)
       }

}
