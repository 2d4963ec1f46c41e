package com.xh.acldtch.widget;

/**
 * A drawing tool of the line-type picker, named by the label its icon is chosen by.
 */
public class ToolBean {
    private String imageStr;

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }
}
