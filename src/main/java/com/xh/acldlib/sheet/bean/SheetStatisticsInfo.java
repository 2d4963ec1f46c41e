package com.xh.acldlib.sheet.bean;

/** Correction statistics of one answer slot: how many students got it wrong and how many are not corrected yet. */
public class SheetStatisticsInfo implements Cloneable {
    private int errorCount;
    private boolean uncorrected;

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public boolean getUncorrected() {
        return uncorrected;
    }

    public void setUncorrected(boolean uncorrected) {
        this.uncorrected = uncorrected;
    }

    public SheetStatisticsInfo clone() throws CloneNotSupportedException {
        return (SheetStatisticsInfo) super.clone();
    }
}
