package com.xh.acldtch.widget;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class ToolBean implements Serializable {
    private String imageStr;

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }
}
