package com.xh.acldtch.module.answersheet.common

/**
 * 填空题的排列形式
 */
enum class FillBlanksTypesettingEnum {

    /**
     * Declared in ascending order, so ordinal plus one equals the column count.
     */
    ONE_COLUMN,//一列

    TWO_COLUMNS,//两列

    THREE_COLUMNS//三列
}
