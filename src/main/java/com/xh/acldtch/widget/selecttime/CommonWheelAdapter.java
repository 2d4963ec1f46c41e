package com.xh.acldtch.widget.selecttime;

import android.content.Context;

/**
 * Wheel items from minValue up to maxValue in steps of stepping, formatted with format when given,
 * each followed by the label; item i is minValue + i * stepping.
 */
public class CommonWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final int stepping;
    private String label = "";

    public CommonWheelAdapter(Context context, int minValue, int maxValue, String format, int stepping) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.stepping = stepping <= 0 ? 1 : stepping;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index * stepping;
            return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue < minValue ? 0 : (maxValue - minValue) / stepping + 1;
    }
}
