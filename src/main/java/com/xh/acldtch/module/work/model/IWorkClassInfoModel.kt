/*
 * Declares storage and update operations for the per-class settings of a work, held as lists of
 * WorkInfoClassBean. Each setting (micro-lesson speed, micro-lesson switch, answer type) has a
 * sync method that takes an in-memory list and a callback, and an update method with neither.
 */
package com.xh.acldtch.module.work.model

import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.work.bean.WorkInfoClassBean

interface IWorkClassInfoModel {

    fun saveWorkClassData(workId: String, memoryWorkClassBeans: List<WorkInfoClassBean>?)

    /**
     * Overload that takes a set of work ids, so one list of class beans is saved against several
     * works.
     */
    fun saveWorkClassData(workIds: MutableSet<String>, memoryWorkClassBeans: List<WorkInfoClassBean>?)

    fun queryWorkClassData(workId: String?): List<WorkInfoClassBean>?

    fun syncUpdateClassMicroSpeedData(workId: String?, microSpeedType: Int, classId: Long,
                                      memoryWorkClassBeans: List<WorkInfoClassBean>?, callback: RequestCallback<String>)

    /**
     * Counterpart of the sync method above; it takes only the new value and the class id, with no
     * in-memory list and no callback.
     */
    fun updateClassMicroSpeedData(workId: String?, microSpeedType: Int, classId: Long)

    fun syncUpdateClassMicroData(
        workId: String?, switchEnum: MicroLessonSwitchEnum, classId: Long,
        memoryWorkClassBeans: List<WorkInfoClassBean>?, callback: RequestCallback<String>
    )

    fun updateClassMicroData(workId: String?, switchEnum: MicroLessonSwitchEnum, classId: Long)

    fun syncUpdateClassAnswerData(workId: String?, answerType: Int, classId: Long,
                                  memoryWorkClassBeans: List<WorkInfoClassBean>?, callback: RequestCallback<String>)

    fun updateClassAnswerData(workId: String?, answerType: Int, classId: Long)
}
