/*
 * Request body for assigning a workbook exam to target classes. Besides the constructor fields it
 * carries a fixed client version and assign way.
 */
package com.xh.acldtch.module.exercise.bean

import com.xh.acldlib.utils.WorkVersionUtil
import com.pribelio.component.base.consts.WorkVersionEnum

data class AssignWorkRequestBean(
    val examId: String, //试卷ID
    val answerSheetId: String,
    val schoolId: Int,  //学校ID
    val teacherId: Long, //老师ID
    val subjectId: Int,  //学科ID
    val targets: List<WorkBookClassBean>,

) {
    val clientVersion: String = "V3.68.7.20260709"
    val assignWay: Int = 1; //固定写1
    /**
     * This value is computed once, when the object is constructed. Because it is a var, a caller
     * can overwrite it before sending.
     */
    var workVersion: Int = WorkVersionUtil.getWorkVersionOfTeacher(WorkVersionEnum.WORK_BOOK_WORK.version)

    var optimize: Boolean = true
}
