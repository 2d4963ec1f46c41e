package com.xh.acldtch.module.answersheet.enums

/**
 * Tabs of the work roll shelf.
 */
enum class RollTabEnum(val showName: String) {
    MINE("我的"), COOPERATE("协作"), SCHOOL("本校"), OTHERS("他人分享"), PLATFORMS("平台"), BOUTIQUE("精品")
}
