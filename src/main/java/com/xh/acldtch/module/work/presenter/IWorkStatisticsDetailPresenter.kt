/*
 * Declares the presenter contract for a work statistics screen. It covers loading data, looking up
 * keys, and reading the photo-answer and emend flags. It also covers setting the answer,
 * micro-lesson, speed and photo-answer states for a class.
 */
package com.xh.acldtch.module.work.presenter

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.xhcore.common.base.IBasePresenter

interface IWorkStatisticsDetailPresenter : IBasePresenter {

    fun initWorkData()

    fun getData()

    fun getKey(key: String): String
    fun showAnswerOfPhotoSwitch(): Boolean

    fun getAnswerOfPhotoSwitchEnum(): AnswerOfPhotoSwitchEnum

    fun isOpenEmend(): Boolean

    fun operateAnswerState(answerType: Int, classId: Long)

    fun operateMicroSwitchState(switchEnum: MicroLessonSwitchEnum, classId: Long)

    fun operateMicroSpeedSwitchState(microSpeedType: Int, classId: Long)

    /**
     * Takes the photo-answer state and the overdue state together with an overdue time. A flag
     * tells which of the two switches was clicked, and successBlock is a no-argument callback.
     */
    fun operateAnswerOfPhotoState(isClickOverdueSwitch: Boolean, answerOfPhotoEnum: AnswerOfPhotoSwitchEnum, overdueSwitchEnum: AnswerOfPhotoSwitchEnum, overdueTime: Long, successBlock : () -> Unit)
}
