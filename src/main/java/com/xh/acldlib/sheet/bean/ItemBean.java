/*
 * Pairs a sheet row kind with a payload object, both marked non-null and fixed at construction;
 * nothing in this class ties the payload's class to the kind.
 */
package com.xh.acldlib.sheet.bean;

import androidx.annotation.NonNull;

public class ItemBean {
    /**
     * Each kind carries a distinct int from 1 to 10, with the title as 1 and the answer-correction
     * rows as 7 to 10, readable through getValue.
     */
    public enum Type {
        SHEET_TEXT_ANSWER(10), //批改答案
        SHEET_ARTS_ANSWER(9), // 批改简答
        SHEET_COMPLETION_WRITE_ANSWER(8), // 批改填空[手写板]
        SHEET_COMPLETION_KEYBOARD_ANSWER(7), // 批改填空[虚拟键盘]
        SHEET_CORRECT_TOOLS(6), // 批改工具
        SHEET_ARTS(5), // 简答题
        SHEET_COMPLETION_WRITE(4), // 填空[手写板]
        SHEET_COMPLETION_KEYBOARD(3), // 填空[虚拟键盘]
        SHEET_CHOICE(2), // 单选/多选
        SHEET_TITLE(1); // 标题

        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @NonNull
    private Type type;
    @NonNull
    private Object data;

    public ItemBean(@NonNull Type type, @NonNull Object data) {
        this.type = type;
        this.data = data;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    @NonNull
    public Object getData() {
        return data;
    }
}
