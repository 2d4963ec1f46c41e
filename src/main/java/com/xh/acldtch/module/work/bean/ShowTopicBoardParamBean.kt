/*
 * Holds serializable parameters for showing a topic with a handwriting board. Because this is a
 * data class with topicId as its only constructor value, only topicId takes part in equals,
 * hashCode and toString. All other properties are mutable settings that are filled in after
 * construction.
 */
package com.xh.acldtch.module.work.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.ResourceBean

import java.io.Serializable
import java.util.ArrayList

/**
 * 展示题目和手写板的bean
 */
data class ShowTopicBoardParamBean(val topicId: String?): Serializable {
    companion object {
        /**
         * The fixed serialVersionUID stops Java serialization from deriving the version from the
         * class structure.
         */
        private const val serialVersionUID = -16770L
    }

    var exhibitionEmptyIndex: ArrayList<Int>? = null

    var topicNumber: String = ""
        set(value) {
            AppMethodBeat.i(9460)
            field = value
            AppMethodBeat.o(9460)
        }
    
    //是否换过答案---用于答案恢复
    var isCorrected: Boolean = false
    
    //是否支持笔画优化---true支持
    var supportOptimizeStrokes: Boolean = false
    
    //题目的资源 bean
    var resourceBean: ResourceBean? = null

    /**
     * 是否支持应用场景展示手写板
     */
    var isSupportShowBoards: Boolean = false

    /**
     * 是否是我们作业端--用于恢复
     */
    var isExam: Boolean = false
    
}
