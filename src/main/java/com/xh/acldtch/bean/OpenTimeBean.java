/*
 * Holds one selectable open-time option: display text, a time value, a selected flag, and a type
 * taken from the OpenTimeSelectType constants. equals treats all WAIT_OPEN options as one option,
 * and likewise all NOW_OPEN and all DEFINESELF options. Options of other types are compared by
 * text and type.
 */
package com.xh.acldtch.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OpenTimeBean {

    private String timeText; //展示的时间文字
    private long openTime;
    private boolean isSelect; //是否选中
    private int type; //数据类型，见OpenTimeSelectType

    public OpenTimeBean() {
    }

    public OpenTimeBean(String timeText, long openTime, boolean isSelect, int type) {
        this.timeText = timeText;
        this.openTime = openTime;
        this.isSelect = isSelect;
        this.type = type;
    }

    @Override
    public String toString() {
        return "OpenTimeBean{" +
                "timeText='" + timeText + '\'' +
                ", openTime=" + openTime +
                ", isSelect=" + isSelect +
                ", type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // A non-null argument is cast without a type check, so only OpenTimeBean arguments can be
        // compared.
        OpenTimeBean otb = (OpenTimeBean) obj;
        if (otb.getType() == OpenTimeSelectType.DEFINESELF && getType() == OpenTimeSelectType.DEFINESELF) {
            return true;
        }
        if (otb.getType() == OpenTimeSelectType.WAIT_OPEN && getType() == OpenTimeSelectType.WAIT_OPEN) {
            return true;
        }
        if (otb.getType() == OpenTimeSelectType.NOW_OPEN && getType() == OpenTimeSelectType.NOW_OPEN) {
            return true;
        }
        // Reached for TIMING_OPEN or for mixed types, and it ignores openTime and isSelect.
        // Example: two TIMING_OPEN beans with text "x" but different openTime are equal, while a
        // WAIT_OPEN bean never equals a NOW_OPEN one.
        return timeText.equals(otb.getTimeText()) && type == otb.getType();
    }

    /**
     * Source-retained int constants; the int type field does not enforce them, so any int can be
     * stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenTimeSelectType {
        //等待开启
        int WAIT_OPEN = -1;
        //立即开启
        int NOW_OPEN = 0;
        //定时开启
        int TIMING_OPEN = 1;
        //自定义
        int DEFINESELF = 2;
    }

}
