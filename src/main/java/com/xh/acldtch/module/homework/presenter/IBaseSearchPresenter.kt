/*
 * Combines the work-list, lecture-play, load-more and open-time dialog listener interfaces with
 * two presenter calls, so one presenter object can act as the listener for WorkListAdapter,
 * SearchWorkLectureAdapter and DefineOpenTimeDialog.
 */
package com.xh.acldtch.module.homework.presenter

import com.xh.acldtch.module.homework.adapter.SearchWorkLectureAdapter
import com.xh.acldtch.module.homework.adapter.WorkListAdapter
import com.xh.acldtch.widget.dialogs.DefineOpenTimeDialog

interface IBaseSearchPresenter : WorkListAdapter.IOnDeleteListener,
    DefineOpenTimeDialog.OnCallbackOpenTimeListener,
    WorkListAdapter.IOnWorkTimeOpenListener,
    SearchWorkLectureAdapter.IOnLecturePlayListener ,
    WorkListAdapter.IOnWorkSwitchListener,WorkListAdapter.IOnLoadMoreListener {

    fun updateOpenWorkTime(workId: String, timingOpenTime: Long)

    fun updateWork()
}
