/*
 * Serializable entry holding a checked flag, a long time, an int position and a text. Each is read
 * and written directly, with no link kept between them.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class SubmitTimeBean implements Serializable {
    private boolean checked;
    /**
     * The time and its text are set separately, so the text is never derived from the time here.
     */
    private long time;
    private int position;
    private String text;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
