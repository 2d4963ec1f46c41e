package com.xh.acldtch.eventbus

import com.xh.acldtch.module.work.bean.ShowBoardTopicBean

/**
 * 保存板书
 */
data class SaveBoardTopicEvent(
    val map: Map<String, ShowBoardTopicBean>?,
    val studentId: Long,
    // 是否将展台板书作为统计其一
    val isExhibition: Boolean,
    val showBoardName: String,
)
