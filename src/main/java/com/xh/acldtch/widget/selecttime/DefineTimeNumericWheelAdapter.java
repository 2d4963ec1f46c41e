/*
 * Supplies a wheel picker with the consecutive integers from minValue to maxValue, inclusive, as
 * rows of text. getItemText maps a row index to minValue plus that index, optionally through a
 * format string. getItem builds or reuses a row view, styles it, pads single-digit values with a
 * leading zero when isComplements is set, and appends label. Each distinct TextView it hands out
 * is kept in the list that getTestViews returns.
 */
package com.xh.acldtch.widget.selecttime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义数字滚动器
 */
public class DefineTimeNumericWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;

    /**
     * Appended after every row's text by getItem; it is empty by default, so rows show the number
     * alone.
     */
    public String label = "";
    /**
     * When non-null, it is passed to String.format with the row value, so "%03d" turns 7 into
     * "007".
     */
    private String format;
    private List<Integer> dataList;
    private Context context;
    /**
     * Index of the row that gets the current-row style in getItem; it defaults to 0 until
     * setPosition is called.
     */
    private int position;
    /**
     * Collects each TextView from getItem, checked with contains so that a reused view is stored
     * only once.
     */
    private ArrayList<View> arrayList = new ArrayList<View>();
    /**
     * When true, parsed values below 10 get a leading zero, so 7 becomes "07".
     */
    public boolean isComplements = true;

    public DefineTimeNumericWheelAdapter(Context context) {
        // Defaults to the range 0 to 9, which is ten rows, with no format.
        this(context, 0, 9);
    }

    public List<Integer> getDataList() {
        return dataList;
    }

    /**
     * Constructor
     *
     * @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public DefineTimeNumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue      the wheel min value
     * @param maxValue      the wheel max value
     * @param format        the format string
     */
    public DefineTimeNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        AppMethodBeat.i(26255);
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        initData();
        AppMethodBeat.o(26255);
    }

    private void initData() {
        AppMethodBeat.i(26256);
        dataList = new ArrayList<Integer>();
        // Inclusive upper bound: min 1 and max 12 give the twelve values 1 to 12, the same count
        // getItemsCount reports.
        for (int i = minValue; i < maxValue + 1; i++) {
            dataList.add(i);
        }
        AppMethodBeat.o(26256);
    }

    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    @Override
    public CharSequence getItemText(int index) {
        AppMethodBeat.i(26258);
        if (index >= 0 && index < getItemsCount()) {
            // Rows map by offset, so minValue 1 and index 4 give 5; indexes outside the range
            // return null.
            int value = minValue + index;
            AppMethodBeat.o(26258);
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        AppMethodBeat.o(26258);
        return null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: min 0 and max 9 give 10.
        return maxValue - minValue + 1;
    }

    public boolean isComplements() {
        return isComplements;
    }

    public void setComplements(boolean complements) {
        isComplements = complements;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        AppMethodBeat.i(26274);
        if (index >= 0 && index < getItemsCount()) {
            View view = cachedView;
            // Inflates a new row only when no reused view is passed in.
            if (view == null) {
                view = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(view, itemTextResourceId);
            // Color and text size (24 sp) are set again on every bind, so a reused view does not
            // keep earlier styling.
            textView.setTextColor(context.getResources().getColor(R.color.black_dark));
            textView.setTextSize(24);
            if (!arrayList.contains(textView)){
                arrayList.add(textView);
            }
            CharSequence itemText = getItemText(index);
            if (itemText == null) {
                itemText = "";
            }
            try {
                // Parsing only decides the padding. Text that is not a plain integer falls to the
                // catch block and is shown as is, followed by label.
                int t = Integer.parseInt(itemText.toString());
                if (isComplements && t < 10) {
                    textView.setText("0" + itemText + label);
                } else {
                    textView.setText(itemText + label);
                }
            } catch (Exception e) {
                textView.setText(itemText + label);
            }
            // Current and other row styling runs only when itemResourceId is -1; the row whose
            // index equals position gets the current style.
            if (this.itemResourceId == -1) {
                if (index == position) {
                    configureCurrentTextView(textView);
                } else {
                    configureTextView(textView);
                }


            }
            AppMethodBeat.o(26274);
            return view;
        }
        AppMethodBeat.o(26274);
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
