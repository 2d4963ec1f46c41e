package com.xh.questiontype.format;

/** Where a pattern was found in a text; -1 for both when it was not. */
public class QTMatchResult {
    private int start = -1;
    private int end = -1;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
