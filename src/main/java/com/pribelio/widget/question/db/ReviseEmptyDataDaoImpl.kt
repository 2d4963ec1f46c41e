/*
 * Marks or clears a teacher's local re-revise flag on one answer-area blank, loading the stored
 * blank or creating a new one before saving.
 */
package com.pribelio.widget.question.db

import com.pribelio.widget.question.constants.Area

/**
 * 老师在本地设置的重新订正（存于空数据的 localRestState）
 */
object ReviseEmptyDataDaoImpl {

    @JvmStatic
    fun setEmptyLocalRestReviseCorrect(studentWorkId: String?, questionId: String?, emptyIndex: Int, isRepeatRevise: Boolean) {
        if (studentWorkId.isNullOrEmpty() || questionId.isNullOrEmpty()) return
        // A missing row is replaced by an unsaved bean, so the first call for a blank creates its
        // row.
        val bean = EmptyDataDaoImpl.queryBean(studentWorkId, questionId, emptyIndex, Area.ANSWER)
            ?: EmptyDataDaoImpl.autoCreateEmptyDataBean(studentWorkId, questionId, emptyIndex, Area.ANSWER)
        bean.setLocalRestState(isRepeatRevise)
        EmptyDataDaoImpl.saveData(bean)
    }
}
