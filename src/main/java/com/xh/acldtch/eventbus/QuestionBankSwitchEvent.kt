package com.xh.acldtch.eventbus

/**
 * @description 切换题库，隐藏切换的 titleBar切换题库 按钮
 */
class QuestionBankSwitchEvent(
    // false：ckx 题库， true： 省新题库
    // (目前只允许切换到新省新题库)
    val isNewQuestionBank: Boolean
)
