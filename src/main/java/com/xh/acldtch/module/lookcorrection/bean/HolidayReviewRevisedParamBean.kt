/*
 * Serializable parameter bundle for a holiday review revision: the work id, the students involved,
 * the photo type and the correcting method, plus which student is being edited.
 */
package com.xh.acldtch.module.lookcorrection.bean

import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum
import java.io.Serializable

class HolidayReviewRevisedParamBean(//学生作业结果id
    val workId: String,
    val studentParam: List<StuMsgBean>
) : Serializable {
    //批改图片类型
    var photoType = HolidayWorkPhotoModeEnum.FULL_ROLL.value

    //订正方式
    var scoreCorrection = HolidayCorrectingMethodEnum.CORRECTING_SCORE.value

    /**
     * 当前修改的学生 workId
     */
    var currentStudentWorkId: String? = null

    companion object {
        /**
         * A fixed serialVersionUID stops Java serialization from deriving one from the class
         * shape.
         */
        private const val serialVersionUID = -0xc.toLong()
    }

}
