/*
 * Holds one limit-time choice with its title, minute count, description, type code and selected
 * flag.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;

/**
 * A limit-time choice of the exam and work dialogs: its title, minutes, description, type and
 * whether it is selected.
 */
public class LimitTimeBean implements Serializable {
    private String title;
    private int minute;
    private String describe;
    private int type;
    /**
     * Changed only through setSelect or the constructor; nothing in the bean ties it to the select
     * values of other beans.
     */
    private boolean select;

    /**
     * Leaves the strings null, minute and type 0, and select false.
     */
    public LimitTimeBean() {
    }

    /**
     * Takes the fields in declaration order. minute and type are both ints, so swapping them still
     * compiles.
     */
    public LimitTimeBean(String title, int minute, String describe, int type, boolean select) {
        this.title = title;
        this.minute = minute;
        this.describe = describe;
        this.type = type;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
