package com.xh.acldtch.eventbus;

import com.xh.questiontype.correct.QTStuInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Posted while a question's student list loads: type 1 before the load, type 2 with the loaded
 * students; index is the blank (question index) the list is for.
 */
public class RefreshStuNameEvent implements Serializable {
    private int type;
    private int index;
    private List<QTStuInfo> stuInfo;

    public RefreshStuNameEvent(int type, int index, List<QTStuInfo> stuInfo) {
        this.type = type;
        this.index = index;
        this.stuInfo = stuInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<QTStuInfo> getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(List<QTStuInfo> stuInfo) {
        this.stuInfo = stuInfo;
    }
}
