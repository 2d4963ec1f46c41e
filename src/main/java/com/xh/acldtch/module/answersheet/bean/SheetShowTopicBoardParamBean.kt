/*
 * A serializable parameter bundle for showing a topic board: constructor values fix the topic's
 * page, sheet and question indexes, and mutable properties default to no correction, point (0,0),
 * class id 0 and small-topic support on.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldtch.module.answersheet.common.AllCorrectType
import java.io.Serializable

data class SheetShowTopicBoardParamBean(
    val topicNo: Int,// 题号
    val index: Int,// 第几页
    val threeIndex: Int,// 第几个答题卡
    val fourIndex: Int,// 第几个题
    val unveil: Int,// 是否显示大小解答题答案
    val map: Map<String, Boolean>?,//答案集合
) : Serializable {

    var isExamSheet: Boolean = false//是单元测验（true）还是课后作业（false）
    /**
     * Holds the enum's int value, not the enum itself.
     */
    var correctTypeValue: Int = AllCorrectType.NO_CORRECT.value//批改类型
    var pointX = 0//划线或者打钩默认点
    var pointY = 0//划线或者打钩默认点
    var classId: Long = 0//班级Id
    var isSupportSmallTopic = true//是否支持小题
    var strTopicNumber: String = ""//某一题的题号
    companion object {
        private const val serialVersionUID = -685L
    }
}
