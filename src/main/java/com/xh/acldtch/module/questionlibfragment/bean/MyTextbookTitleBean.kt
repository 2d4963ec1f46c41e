/*
 * Immutable title entry whose name, type and haveMore are set once through the only constructor.
 */
package com.xh.acldtch.module.questionlibfragment.bean

class MyTextbookTitleBean {

    /**
     * 标题
     */
    val name: String

    /**
     * 类型
     */
    val type: Int

    val haveMore: Boolean

    constructor(name: String, type: Int, haveMore: Boolean) {
        this.name = name
        this.type = type
        this.haveMore = haveMore
    }
}
