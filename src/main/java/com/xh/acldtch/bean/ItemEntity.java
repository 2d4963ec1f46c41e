/*
 * A list row wrapper that pairs a view-type tag with an arbitrary payload and a numeric sort key.
 * Because compareTo compares only that key, a list of entries can be sorted into display position
 * whatever their type or data.
 */
package com.xh.acldtch.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ItemEntity implements Comparable<ItemEntity>, Serializable {
    public enum Type {
        TYPE_DIVIDER,
        TYPE_BOOK_DETAIL_TITLE,
        TYPE_BOOK_DETAIL_QUESTION,
        TYPE_MY_BOOK_ADD,
        TYPE_MY_BOOK_TITLE,
        TYPE_MY_BOOK,
        TYPE_QUESTION_TYPE_SETTING_TITLE,
        TYPE_QUESTION_TYPE_SETTING,
        TYPE_QUESTION_POOL_TITLE,
        TYPE_QUESTION_POOL,
        TYPE_TOPIC_TITLE,
        TYPE_TOPIC_QUESTION,
        TYPE_MY_TEXTBOOK_TITLE,
        TYPE_MY_TEXTBOOK_EMPTY,
        TYPE_MY_TEXTBOOK,
        TYPE_WORK_LIST_ITEM,
        TYPE_WORK_LIST_EMPTY,
        TYPE_WORK_LIST_LOAD,
        TYPE_NEW_ANSWER_SHEET_TITLE,
        TYPE_NEW_ANSWER_SHEET,
        TYPE_MY_ANSWER_SHEET_TITLE,
        TYPE_MY_ANSWWER_SHEET,

        TYPE_ALL_CORRECT_BLANK_HAND_INPUT,//试卷全部判对：手动填写分数(含填空题)
        TYPE_ALL_CORRECT_BLANK_QUESTION_KEY_INPUT,//试卷全部判对：键盘输入分数(含填空题)
        TYPE_ALL_CORRECT_SHORT_ANSWER,//试卷全部判对: 简答题/焦点面板

        TYPE_EXAM_STU_CONTENT,
        TYPE_EXAM_STU_NO_SUBMIT,
        TYPE_EXAM_STU_HAVE_SUBMITED,
        TYPE_EXAM_STU_NO_REVISED,
        TYPE_EXAM_STATISTIC_DATA,

        TYPE_DIVIDER_BIG,
        TYPE_CLOUD_TITLE,
        TYPE_RECOMMEND_TITLE,
        TYPE_ROLL_CONTENT,
        TYPE_WORK_ROLL_EMPTY,
        TYPE_FOOT_DATA,
        TYPE_ALL_CORRECT_SHORT_ANSWER_INPUT,
        TYPE_ALL_CORRECT_RECORDING,
        TYPE_ARRANGEMENT_CLASS,
    }

    public Type type;
    /**
     * The payload's class depends on type. Java serialization of an entry fails with
     * NotSerializableException if data holds an object that is not Serializable.
     */
    public Object data;
    /**
     * Defaults to 0.0 when the two-argument constructor is used, so such entries tie with each
     * other and with explicit zeros.
     */
    private double order;

    public double getOrder() {
        return order;
    }

    public void setOrder(double order) {
        this.order = order;
    }

    public ItemEntity(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public ItemEntity(Type type, Object data, double order) {
        this.type = type;
        this.data = data;
        this.order = order;
    }

    /**
     * Widens the int key to double and delegates to the constructor above, so the stored key is
     * the same whichever overload is used.
     */
    public ItemEntity(Type type, Object data, int order) {
        this(type, data, (double) order);
    }

    @Override
    public int compareTo(@NonNull ItemEntity o) {
        // Double.compare gives a total order: -0.0 sorts before 0.0 and NaN sorts after every
        // number. For example, keys 2.5 and 2 compare as positive. Equal keys return 0, so a
        // stable sort keeps tied entries in insertion order.
        return Double.compare(order, o.order);
    }
}
