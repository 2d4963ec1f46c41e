package com.xh.acldtch.module.answersheet.callback

import android.view.View

/**
 * 答题卡优秀学生展示控制
 */
interface SheetExcellentListener {
    /**
     * 优秀学生设置
     */
    fun excellent(view: View, topicNo:Int, index:Int, threeIndex:Int , fourIndex:Int, studentId:Long, isShow:Boolean, block:(Boolean, studentIds:String?) -> Unit)
}
