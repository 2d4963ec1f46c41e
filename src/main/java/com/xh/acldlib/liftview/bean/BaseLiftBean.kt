package com.xh.acldlib.liftview.bean

/**
 * 电梯（题号索引）的一项：大题标题 [TitleBean] 或一道题的题号 [BaseNumBean]。
 * The lift list shows titles across the whole row and question numbers in a grid; a tap on a
 * number jumps to its question.
 */
abstract class BaseLiftBean {

    /** A title row rather than a question number. */
    abstract val isTitle: Boolean

    /** The number of the entry (question number, or a title's index). */
    abstract fun getNum(): Int

    /** The text shown for the entry. */
    abstract val stringNum: String?

    /** The question a tap jumps to; null for titles. */
    abstract fun getLiftQuestionId(): String?

    /** The question is corrected (for an exam result: answered right). */
    abstract val isCorrected: Boolean

    /** Full score of the question, summed into a title's error rate. */
    open var singleTotalScore: Long
        get() = liftSingleTotalScore
        set(value) {
            liftSingleTotalScore = value
        }

    /** Score got on the question, summed into a title's error rate. */
    open var totalGetScore: Long
        get() = liftTotalGetScore
        set(value) {
            liftTotalGetScore = value
        }

    // Named apart from the fields of the same names that subclasses declare, which Gson reads:
    // two fields of one name in a class and its parent make Gson refuse the class.
    private var liftSingleTotalScore: Long = 0
    private var liftTotalGetScore: Long = 0

    /** A title's error rate over its corrected questions (0..1); null when none is corrected. */
    var avgRate: Double? = null

    /** The number to show when it differs from [stringNum] (renumbered answer sheets). */
    var showText: String? = null

    /** The question's number on the answer sheet. */
    var sheetQuestionNum: Int = 0

    /** May be chosen from (选做): a title of optional questions, or an optional question. */
    open var isOptional: Boolean = false

}
