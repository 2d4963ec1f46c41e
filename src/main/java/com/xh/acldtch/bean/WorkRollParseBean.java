package com.xh.acldtch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The roll-list response: the rolls of the page asked for.
 */
public class WorkRollParseBean implements Serializable {
    private List<WorkRollDetail> list;

    public List<WorkRollDetail> getList() {
        return list;
    }

    public void setList(List<WorkRollDetail> list) {
        this.list = list;
    }
}
