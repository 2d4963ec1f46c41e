package com.xh.acldtch.module.guide.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class GuideBean implements Serializable {
    private String resId;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
