/*
 * An abstract chart data point whose sort order is chosen at run time. setCompareMode stores the
 * mode in a static field that every instance shares. compareTo then sends each comparison to the
 * subclass's X, Y or secondary-value method, so one mode applies to all sorts in the process.
 */
package com.xh.acldlib.widget.linechart;

public abstract class AbstractData implements Comparable<AbstractData> {

    static public enum CompareMode {
        X, Y, SECVALUE
    }

    /**
     * Starts out null. While it is null, compareTo returns 0 for every pair, so a stable sort such
     * as Collections.sort leaves the list in its current order.
     */
    static CompareMode mCompareMode;

    static public void setCompareMode(CompareMode compareMode) {
        mCompareMode = compareMode;
    }

    public abstract float getSecYValue();

    public abstract int getXValue();

    public abstract String getXDes();

    public abstract float getYValue();

    public abstract String getYDes();

    public abstract int compareX(AbstractData data);

    public abstract int compareY(AbstractData data);

    public abstract int compareSecValue(AbstractData data);

    @Override
    public int compareTo(AbstractData data) {
        if (mCompareMode == CompareMode.X) {
            return compareX(data);
        } else if (mCompareMode == CompareMode.Y) {
            return compareY(data);
        } else if (mCompareMode == CompareMode.SECVALUE) {
            return compareSecValue(data);
        } else {
            return 0;
        }
    }
}
