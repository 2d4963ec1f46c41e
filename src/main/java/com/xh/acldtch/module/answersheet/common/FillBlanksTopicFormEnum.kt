package com.xh.acldtch.module.answersheet.common

/**
 * 填空题录入的形式
 */
enum class FillBlanksTopicFormEnum {

    /**
     * Constants are matched as spelled; renaming changes name() and valueOf() results.
     */
    KEYBORD,//键盘输入

    HANDWRTING//手写
}
