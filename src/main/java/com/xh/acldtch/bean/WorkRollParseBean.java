package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class WorkRollParseBean implements Serializable {
    private boolean list;

    public boolean getList() {
        return list;
    }

    public void setList(boolean list) {
        this.list = list;
    }
}
