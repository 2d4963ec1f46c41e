/*
 * Serializable parameters for holiday full-paper correction: the work id, the current user, the
 * correction mode and the student list.
 */
package com.xh.acldtch.module.homework.bean

import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum

import java.io.Serializable

class HolidayFullRollCorrectParamBean : Serializable {
    /**
     * 作业id
     */
    var workId: String = ""
        /**
         * setter
         */
        set(value) {
            field = value
        }

    /**
     * 当前用户id
     */
    var currentUserId: Long? = null

    /**
     * 改卷方式
     */
    var scoreCorrection: Int = HolidayCorrectingMethodEnum.CORRECTING_SCORE.value

    var studentList: List<UnCorrectionStudentsBean>? = null


    companion object {
        /**
         * A fixed serialVersionUID keeps Java serialization from rejecting stored instances after
         * compatible class changes.
         */
        private const val serialVersionUID: Long = -6068620
    }
}
