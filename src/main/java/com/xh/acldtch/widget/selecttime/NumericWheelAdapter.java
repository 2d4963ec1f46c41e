/*
 * Item i is minValue + i, so a wheel of 0 to 23 has 24 items.
 */
package com.xh.acldtch.widget.selecttime;

import android.content.Context;

/**
 * Wheel items minValue to maxValue, each followed by the label.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // With minValue 0 and label 时, index 5 reads 5时.
            return (minValue + index) + label;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The count includes both ends: 0 to 59 gives 60.
        return maxValue - minValue + 1;
    }
}
