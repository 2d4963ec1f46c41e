/*
 * Maps the integer exam correction codes 0 and 1 to enum entries.
 */
package com.xh.acldtch.module.work.common

enum class ExamCorrectState(val state: Int) {

    UNFINISHED(state = 0),
    CORRECTED(state = 1);

    companion object {
        /**
         * Any other code, such as 7, falls back to UNFINISHED instead of throwing.
         */
        fun valueOf(state: Int): ExamCorrectState {
            return when (state) {
                UNFINISHED.state -> {
                    UNFINISHED
                }
                CORRECTED.state -> {
                    CORRECTED
                }
                else -> {
                    UNFINISHED
                }
            }
        }
    }
}
