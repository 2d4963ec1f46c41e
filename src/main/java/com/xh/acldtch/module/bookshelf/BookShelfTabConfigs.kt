/*
 * Holds the string keys for the bookshelf's main tab kinds, plus a data class that pairs each key
 * with a display name and a fragment.
 */
package com.xh.acldtch.module.bookshelf

import androidx.fragment.app.Fragment

object BookShelfTabConfigs {
    object MainType {
        const val ROLL = "Roll" //卷子
        const val ANSWER_SHEET = "AnswerSheet" //答题卡
        const val BOOK = "Book" //教辅书
        const val BOUTIQUE = "Boutique" //精品课
    }
    data class MainTab(val type: String, val name: String, val fragment: Fragment)
}
