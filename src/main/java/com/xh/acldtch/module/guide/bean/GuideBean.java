package com.xh.acldtch.module.guide.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class GuideBean implements Serializable {
    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
