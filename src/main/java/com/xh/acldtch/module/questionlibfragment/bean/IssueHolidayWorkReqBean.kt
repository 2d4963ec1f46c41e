/*
 * Extends IssueWorkReqBean, passing workVersion to its constructor, and adds paper-work settings
 * for holiday homework. Photo mode and correcting method default to enum values; the other fields
 * default to plain numbers or null.
 */
package com.xh.acldtch.module.questionlibfragment.bean

import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum
import java.io.Serializable

/**
@desc 布置寒暑假作业数据bean
 */
class IssueHolidayWorkReqBean(workVersion: Int) : IssueWorkReqBean(workVersion),
    Serializable {

    /**
     * 纸质作业试卷类型
     */
    var paperType: Int = 1

    /**
     * 纸质作业手机拍摄方式
     */
    var photoType: Int = HolidayWorkPhotoModeEnum.FULL_ROLL.value

    /**
     * 纸质作业分数的值：展示的是批改方式
     */
    var scoreCorrection: Int = HolidayCorrectingMethodEnum.CORRECTING_SCORE.value

    /**
     * 纸质作业展示的样式
     */
    var showType: Int = 1


    /**
     * 试卷id
     * */
    var examId: String? = null

    /**
     * The fixed serialVersionUID lets Java serialization accept stored instances after compatible
     * edits; changing it makes previously serialized objects fail to deserialize.
     */
    companion object {
        private const val serialVersionUID = -350672845781L
    }
}
