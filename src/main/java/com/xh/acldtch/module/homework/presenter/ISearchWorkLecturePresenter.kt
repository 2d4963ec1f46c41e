/*
 * Declares a presenter that searches works and lectures by State and text, and schedules a work's
 * opening time.
 */
package com.xh.acldtch.module.homework.presenter

import com.xh.acldtch.module.homework.ui.impl.State

interface ISearchWorkLecturePresenter {
    fun searchWorkLecture(state: State, content: String)
    fun updateOpenWorkTime(workId: String, timingOpenTime: Long)

}
