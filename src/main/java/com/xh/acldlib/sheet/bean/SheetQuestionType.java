package com.xh.acldlib.sheet.bean;

/**
 * 习题类型
 */

public enum SheetQuestionType {
    NONE(0), //无
    CHOICE_SINGLE(1), // 单选
    CHOICE_MULTI(2), //多选
    COMPLETION_KEYBOARD(3), //填空 [软键盘]
    COMPLETION_WRITE(4), //填空 [手写版]
    ARTS(5); // 简答

    private int value;

    SheetQuestionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a stored number back to a type. Anything outside 1 to 5, including 0 and negatives,
     * yields NONE instead of throwing.
     */
    public static SheetQuestionType getType(int value) {
        switch (value) {
            case 1:
                return CHOICE_SINGLE;
            case 2:
                return CHOICE_MULTI;
            case 3:
                return COMPLETION_KEYBOARD;
            case 4:
                return COMPLETION_WRITE;
            case 5:
                return ARTS;
            default:
                return NONE;
        }
    }
}
