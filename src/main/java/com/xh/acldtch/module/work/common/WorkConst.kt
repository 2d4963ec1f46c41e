/*
 * Shared constants for the work module: a score ceiling, string keys for the selected class and
 * scene flags, two sentinel IDs that both mean all classes, and a factory for the all-classes
 * entry.
 */
package com.xh.acldtch.module.work.common

import com.xh.acldtch.module.work.bean.WorkInfoClassBean

object WorkConst {

    /**
     * 试卷得分，最大值
     */
    const val MAX_SCORE_VALUE = 300

    /**
     * 选中的班级ID
     */
    const val KEY_SELECTED_CLASS_ID = "KeySelectedClassId"

    /**
     * 全部班级 ID（0）
     */
    const val WORK_ALL_CLASS_ID_ZERO = 0L

     /**
     * 全部班级 ID（-1）
     */
    const val WORK_ALL_CLASS_ID = -1L

    /**
     * 场景：是否补做
     */
    const val KEY_SCENE_CATCH_UP = "KeySceneCatchUp"

    /**
     * 学生作业场景
     */
    const val KEY_STUDENT_SCENES = "KeyStudentScenes"

    /**
     * Returns a new, unchecked entry on each call, tagged with the -1 sentinel rather than
     * WORK_ALL_CLASS_ID_ZERO.
     */
    fun createClassInfoOfAll(): WorkInfoClassBean {
        return WorkInfoClassBean().apply {
            classId = WORK_ALL_CLASS_ID
            className = "全部"
            isChecked = false
        }
    }
}
