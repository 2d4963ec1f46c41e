package com.xh.acldlib.liftview.bean

/**
 * 电梯中一道题的题号项。
 */
abstract class BaseNumBean : BaseLiftBean() {

    override val isTitle: Boolean
        get() = false

    /** Error rate of the question (0..1), shown when [isShowWrongRate]. */
    abstract val wrongRate: Double

    /** A question of a workbook (练习册): the lift shows its error rate in the workbook's way. */
    open val isWorkBook: Boolean
        get() = false

    /** A starred question. */
    abstract val isShowStar: Boolean

    abstract val isShowWrongRate: Boolean

    /** A state of the question kept by the screen (for example the finish state); null when none. */
    abstract val questionState: Int?
}
