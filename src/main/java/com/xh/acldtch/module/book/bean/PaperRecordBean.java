/*
 * Stores when a paper was last clicked and reports whether more than three days have passed since
 * then.
 */
package com.xh.acldtch.module.book.bean;

public class PaperRecordBean {
    private String paperId;

    private long lastClickTime;

    public PaperRecordBean() {
    }

    public PaperRecordBean(String paperId, long lastClickTime) {
        this.paperId = paperId;
        this.lastClickTime = lastClickTime;
    }

    public boolean isOverTime(long currentTime) {
        // 3*24*60*60*1000 is 259,200,000, which fits in an int, so both times must be in
        // milliseconds. The test is strict, so a gap of exactly three days does not count as over.
        return currentTime - lastClickTime > 3 * 24 * 60 * 60 * 1000;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }


    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }
}
