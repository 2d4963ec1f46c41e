/*
 * Declares work-list presenter calls for the total count, updating, changing an exam's open state
 * and scheduling an opening time.
 */
package com.xh.acldtch.module.homework.presenter

interface IWorkListPresenter {

    fun getTotalCount(): Int

    fun onUpdate()
    fun changeExamOpenSate(examId: String, isOpen: Boolean, attendType: Int)

    fun updateOpenWorkTime(workId: String, timingOpenTime: Long)
}
