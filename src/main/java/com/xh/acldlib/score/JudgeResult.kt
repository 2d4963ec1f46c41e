/*
 * Gives the result of judging an answer, each with an int code; getType maps a code back, and
 * unknown codes give NONE.
 */
package com.xh.acldlib.score

enum class JudgeResult(val value: Int) {
    NONE(0),  // 无(未知)
    RIGHT(1),  // 对
    ERROR(2),  // 错
    HALF(3); // 半对

    companion object {
        fun getType(proofread: Int): JudgeResult {
            return when (proofread) {
                NONE.value -> NONE
                RIGHT.value -> RIGHT
                ERROR.value -> ERROR
                HALF.value -> HALF
                else -> NONE
            }
        }
    }
}
