package com.xh.acldlib.sheet

/** Whether a blank question shows its number of blanks (the showBlankNum of a slot). */
enum class ShowBlankNum(val showType: Int) {
    HIDE_BLANK_NUM(0),
    SHOW_BLANK_NUM(1)
}
