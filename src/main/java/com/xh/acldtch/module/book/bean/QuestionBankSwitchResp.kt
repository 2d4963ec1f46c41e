/*
 * Holds two integer flags sent as one serializable response.
 */
package com.xh.acldtch.module.book.bean

import java.io.Serializable

class QuestionBankSwitchResp : Serializable {
    companion object {
        /**
         * A fixed ID keeps stored instances readable after fields change.
         */
        private const val serialVersionUID: Long = -6310
    }

    /**
     * 0 否 1 是 说明有知识点的书
     */
    var hasKnowledgePointBook = 0

    /**
     * APP上架范围控制
     * 内部、成都深圳、全国
     */
    var systemBookAppScope = 2    //内部-2,成都深圳-1,全国-0
}
