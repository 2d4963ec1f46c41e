package com.xh.acldlib.sheet.bean;

/**
 * These constants carry no values, so renaming or reordering them changes name() and ordinal() for
 * anything that stores them.
 */
public enum SheetScene {
    details, // 习题详情,编辑习题
    edit, //编辑作业,
    doWork, // 提交作业
    lookWork, //查看作业
    allCorrect, // 批改作业
    singleCorrect, //批改作业
    modifyScore, // 习题详情,修改分值
    singleFullRoll // 查看单个学生的整卷作答

}
