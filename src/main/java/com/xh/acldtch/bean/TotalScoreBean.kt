package com.xh.acldtch.bean

import java.io.Serializable

/**
 * A total-score choice of the homework settings: its name (the score text or "自定义"),
 * whether it is chosen (1), its score value and type (0 preset, 1 custom, 2 the questions' total).
 */
class TotalScoreBean(
    var name: String,
    var isChoose: Int,
    var scoreValue: Float,
    var type: Int
) : Serializable {

    fun getScore(): String = name

    fun getSelected(): Int = isChoose

    fun setSelected(selected: Int) {
        isChoose = selected
    }
}
