package com.xh.acldtch.eventbus;

import java.io.Serializable;
import java.util.List;

/**
 * Event posted on the EventBus; the fields its posters set and its subscribers read.
 */
public class RefreshStuNameEvent implements Serializable {
    private int type;
    private List<QTStuInfo> stuInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<QTStuInfo> getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(List<QTStuInfo> stuInfo) {
        this.stuInfo = stuInfo;
    }
}
