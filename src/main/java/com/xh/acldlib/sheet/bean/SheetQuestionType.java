package com.xh.acldlib.sheet.bean;

import com.xh.acldlib.sheet.SheetTopicLevelEnum;

/**
 * 习题类型
 */

public enum SheetQuestionType {
    NONE(0), //无
    CHOICE_SINGLE(1), // 单选
    CHOICE_MULTI(2), //多选
    COMPLETION_KEYBOARD(3), //填空 [软键盘]
    COMPLETION_WRITE(4), //填空 [手写版]
    ARTS(5), // 简答
    JUDGE_RESULT(6), // 判断题
    RECORDING(7), // 录音题
    COMPOUND(8), // 复合题
    CHOICE_JUDGE(9), // 判断题 [选择作答]
    COMPLETION_ARTS(10); // 填空 [简答作答]

    private int value;

    SheetQuestionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The name a new title of this type gets. */
    public String getTitleName() {
        switch (this) {
            case CHOICE_SINGLE:
                return "单选题";
            case CHOICE_MULTI:
                return "多选题";
            case COMPLETION_KEYBOARD:
            case COMPLETION_WRITE:
            case COMPLETION_ARTS:
                return "填空题";
            case ARTS:
                return "简答题";
            case JUDGE_RESULT:
            case CHOICE_JUDGE:
                return "判断题";
            case RECORDING:
                return "录音题";
            case COMPOUND:
                return "复合题";
            default:
                return "";
        }
    }

    /**
     * The level a slot of this type stands at least on: a question of every type is a first-level
     * topic, whose blanks may go down to the fourth level.
     */
    public SheetTopicLevelEnum getMaxLevel() {
        return SheetTopicLevelEnum.LEVEL_TOPIC_FIRST;
    }

    /**
     * Maps a stored number back to a type. Anything outside 1 to 10, including 0 and negatives,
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
            case 6:
                return JUDGE_RESULT;
            case 7:
                return RECORDING;
            case 8:
                return COMPOUND;
            case 9:
                return CHOICE_JUDGE;
            case 10:
                return COMPLETION_ARTS;
            default:
                return NONE;
        }
    }
}
