package com.xh.acldtch.module.answersheet.enums

/**
 * Tabs of the answer sheet shelf; type (from 1) is sent for the tab's list, needAdd shows the
 * add-sheet cell.
 */
enum class SheetTabEnum(val type: Int, val showName: String, val needAdd: Boolean) {
    OLD(1, "我的答题卡", true),
    MINE_TEMPLATE(2, "我的模板", true),
    SCHOOL_SHARE(3, "本校分享", false),
    OTHER_SHARE(4, "他人分享", false),
    FILE(5, "文件夹", false)
}
