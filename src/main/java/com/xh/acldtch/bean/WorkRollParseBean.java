package com.xh.acldtch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The work-roll list the server answers with.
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
