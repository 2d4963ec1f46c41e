/*
 * Describes one work or exam item for statistics: its id, name, class grouping, type flags and
 * grading state. Several defaults come from enum values. Only workId counts toward data-class
 * equality and hashCode, so two beans with the same workId compare equal whatever their other
 * fields hold. Fields such as groupType, workType and the correct states are plain Ints rather
 * than enums, so any value can be stored.
 */
package com.xh.acldtch.module.work.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.work.common.ExamCorrectState
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum
import com.xh.acldtch.module.work.common.WorkTypeEnum

import java.io.Serializable

/**
 * 作业/考试数据统计的bean
 */
data class WorkStatisticsDataBean(val workId: String?): Serializable {
    /**
     * NONE_SELECTED_CLASS_ID (-99) is the default for selectedClassId and marks that no class has
     * been chosen yet.
     */
    companion object {
        // 作业分析未选取班级id
        const val NONE_SELECTED_CLASS_ID: Long = -99L
    }

    /**
     * item的位置
     */
    var position: Int = 0

    //作业名字
    var workName: String? = null

    //班级id
    var groupId: Long = 0

    //班级分组类型  1班级 2备课组 3集群校联考  4 集团校动态组 5联考组 6班级
    var groupType: Int = 0

    //作业的性质
    var orientationState: Int = -1

    //作业性质具体值
    var workType: Int = WorkTypeEnum.WORK_OF_NORMAL.value
    
    //是否有提出申请的老师信息
    var hasApplicantTeacher: Boolean = false

    //班级id---【选中】
    var selectedClassId: Long = NONE_SELECTED_CLASS_ID

    //场景是否有提分
    var workScenesCatchUpValue: Int = WorkScenesCatchUpEnum.GOOD_GRADES.value

    //单校批阅情况
    var schoolCorrectState: Int = ExamCorrectState.UNFINISHED.state

    //全网批阅情况
    var totalCorrectState: Int = ExamCorrectState.UNFINISHED.state
    
    //是否是优秀作业
    var levelWorkOpen: Boolean = false

    /**
     * 题包内的作业册---优秀作业
     */
    var isWorkBook: Boolean = false

    /**
     * 普通']book--教材绑定
     */
    var normalBook: Int = 0

    /**
     * 是否是老师端上传的作业
     */
    var assignWay: Int = 0

    /**
     * 是假期作业
     */
    var isHolidayWork: Boolean = false

    /**
     * 是我们AI作业
     */
    var isAiWork: Boolean = false

    //是否是平板答题---expType-maybe
    var photoType: Int = 0

    //得分修正信息
    var scoreCorrection: Int = 0

    //卷纸批阅 是否需要批阅
    var sheetEmendOpen: Boolean = false

    //班级名字
    var className: String? = null
}
