/*
 * Holds the holiday-work flag, photoType and scoreCorrection values, which are also found on
 * WorkStatisticsDataBean, as extra statistics parameters.
 */
package com.xh.acldtch.module.work.bean

import java.io.Serializable

/**
 * 数据统计需要的扩展参数
 */
class WorkStatisticsExtendParamBean: Serializable {
    companion object {
        private const val serialVersionUID = -3401191L
    }
    /**
     * 是假期作业
     */
    var isHolidayWork: Boolean = false
    //是否是平板答题---expType-maybe
    var photoType: Int = 0
    //得分修正信息
    var scoreCorrection: Int = 0

}
