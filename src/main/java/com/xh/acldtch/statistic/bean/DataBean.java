/*
 * Carries a work range as a list of strings plus start and end values held as longs. The bean does
 * not check that start precedes end or tie the list to the two bounds, and unset bounds read as 0.
 */
package com.xh.acldtch.statistic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class DataBean implements Serializable {
    private List<String> workRange;
    private long start;
    private long end;

    public List<String> getWorkRange() {
        return workRange;
    }

    public void setWorkRange(List<String> workRange) {
        this.workRange = workRange;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
