package com.xh.acldtch.module.answersheet.bean;

/**
 * 审核类型  对勾 打×  半对  未批改
 */
public enum CorrectType {
    RIGHT,//对勾
    NO_CORRECT,//未批改
    WRONG,//打×
    /**
     * HALF_RIGHT is the half-correct mark described in the type comment.
     */
    HALF_RIGHT,
    EMPTY;

    /**
     * The value the correction tabs pass for the type: its position in this list.
     */
    public int getValue() {
        return ordinal();
    }
}
