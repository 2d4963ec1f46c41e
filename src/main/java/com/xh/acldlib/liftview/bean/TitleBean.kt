package com.xh.acldlib.liftview.bean

/**
 * 电梯中的大题标题：title is shown across the whole row, num is the title's index.
 */
class TitleBean(val title: String?, private val num: Int) : BaseLiftBean() {

    override val isTitle: Boolean
        get() = true

    override fun getNum(): Int = num

    override val stringNum: String?
        get() = title

    override fun getLiftQuestionId(): String? = null

    override val isCorrected: Boolean
        get() = false
}
