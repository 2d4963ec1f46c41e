package com.xh.acldtch.module.exercise.event

import com.xh.acldtch.module.exercise.bean.WorkBookClassBean

/**
 * 作业包布置给班级
 */
data class AssignWorkBookSuccessEvent(
    val examId: String,
    val checkedClassList: MutableList<WorkBookClassBean>
)
