package com.xh.acldtch.module.answersheet.common

/**
 * 作业题目添加或编辑的模式
 */
enum class AddAndEditModeEnum{

    /**
     * Modes carry no stored value; only the constant itself tells them apart.
     */
    MODE_ADD,//新增

    CHILD_MODE_ADD,//新增小题: adding a child question of a compound question
    MODE_EDIT//编辑
}
