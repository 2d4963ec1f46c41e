/*
 * Enumerates seven named states with no data or behaviour attached.
 */
package com.xh.acldtch.module.homework.ui.impl

enum class State {
    STATE_NORMAL, STATE_MIX, STATE_WORK, STATE_LECTURE, STATE_QUESTION, STATE_EMPTY, STATE_EXAM
}
