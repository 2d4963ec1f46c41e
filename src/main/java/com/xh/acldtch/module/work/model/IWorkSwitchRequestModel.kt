/*
 * Declares the server requests that change switches on a single work and a teacher's per-school
 * defaults. Per-work calls take the work id, most of them a work mode, and the new state.
 * Default-setting calls take the user and school ids. Every call reports through a RequestCallback
 * of String, except getMicroSwitchOfWork and getConfig, which return lists.
 */
package com.xh.acldtch.module.work.model

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.ConfigBean
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.work.bean.WorkInfoClassBean

interface IWorkSwitchRequestModel {

    /**
     * Reads the current micro-lesson switches of a work as a list of WorkInfoClassBean, using the
     * same bean type that the class-info model stores.
     */
    fun getMicroSwitchOfWork(workId: String?, workMode: Int, callback: RequestCallback<List<WorkInfoClassBean>>)

    fun changedMicroSwitchState(userId: Long, workId: String?, workMode: Int, switchEnum: MicroLessonSwitchEnum,
                                classId: Long, callback: RequestCallback<String>)

    fun changedMicroSwitchSpeedState(userId: Long, workId: String?, workMode: Int,
                                     microSpeedType: Int, classId: Long, callback: RequestCallback<String>)

    fun operateAnswerState(workId: String?, answerType: Int, classId: Long, callback: RequestCallback<String>)

    fun operateExamAnswerState(
        workId: String?, answerType: Int, classId: Long,
        callback: RequestCallback<String>
    )

    /**
     * Sets two photo-answer switches in one request, the main one and the overdue one, and sends
     * overdueTime along with them.
     */
    fun operateAnswerOfPhotoState(
        workId: String?, workMode: Int, switchTypeEnum: AnswerOfPhotoSwitchEnum, overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
        userId: Long, overdueTime: Long, callback: RequestCallback<String>
    )

    fun saveDefaultPhotoOverdueSwitch(userId: Long, schoolId: Int, switchState: Int, callback: RequestCallback<String>)

    fun saveMicroLessonMasterSwitch(
        userId: Long, schoolId: Int, switchEnum: MicroLessonMasterSwitchEnum,
        callback: RequestCallback<String>
    )

    fun saveTranslateSwitch(userId: Long, schoolId: Int, switchState: Int, callback: RequestCallback<String>)

    fun operateReviseState(workId: String?, workMode: Int, emendOpenState: Int, userId: Long, callback: RequestCallback<String>)


    /**
     * Takes no workMode, unlike the revise and excellent operations next to it.
     */
    fun operateLateSubmitState(workId: String?, emendOpenState: Int, userId: Long, callback: RequestCallback<String>)
    fun operateAutoCorrect(workId: String?, workMode: Int, emendOpenState: Int, openAutoTime: Long, all: Boolean, userId: Long, callback: RequestCallback<String>)
    fun operateExcellentState(workId: String?, workMode: Int,  excellentState: Int, userId: Long, callback: RequestCallback<String>)

    fun operatePublishAnswerState(workId: String?, publishAnswer: Long, workMode: Int, callback: RequestCallback<String>)

    /**
     * Unlike the other per-work calls here, workId is non-null, and the new state comes first.
     */
    fun changeUnveil(state: Int, workMode: Int, workId: String, callback: RequestCallback<String>)
    /**
     * Fetches several configuration types in one call for a user and school, one type per entry in
     * confType.
     */
    fun getConfig(userId: Long, schoolId: Int, confType: List<Int>, callback: RequestCallback<List<ConfigBean>>)

    fun operateShowAiState(workId: String?, workMode: Int, 
                           switchTypeEnum: AnswerOfPhotoSwitchEnum, userId: Long, callback: RequestCallback<String>)

    fun operateOverdueRecordingState(workId: String?, workMode: Int, switchTypeEnum: AnswerOfPhotoSwitchEnum,
                                     userId: Long, callback: RequestCallback<String>)

    fun saveDefaultInputNumberSwitch(userId: Long, schoolId: Int, switchState: Int, callback: RequestCallback<String>)
}
