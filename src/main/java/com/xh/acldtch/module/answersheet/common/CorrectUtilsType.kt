package com.xh.acldtch.module.answersheet.common

/**
 * 批改工具栏按钮的类型
 */
enum class CorrectUtilsType {
    /**
     * The OTHER_ constants are distinct actions from ALL_RIGHT and ALL_WRONG.
     */
    ALL_RIGHT,             //全对
    ALL_WRONG,             //全错
    OTHER_ALL_RIGHT,       //其他全对
    ALL_HALF,              //全半对
    OTHER_ALL_HALF,        //其他全半对
    OTHER_ALL_WRONG        //其他全错
}
