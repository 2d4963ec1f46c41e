/*
 * Non-null data naming a volume and the teacher and school sharing it.
 */
package com.xh.acldtch.module.workroll.bean

data class WorkRollSaveShareBean(
        val workVolumeId: String, /* 试卷id*/
        val teacherId: Long, /*教师id*/
        val teacherName: String, /*教师名称*/
        val schoolId: Int, /*学校id*/
)
