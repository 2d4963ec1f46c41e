/*
 * Supplies number items for a scrolling wheel picker: item i shows minValue + i * stepNum,
 * zero-padded below 10 and followed by the label, in a fixed green 24sp style. The public
 * constructors set the range and step and build a separate list of values from minValue in steps
 * of 5, which getDataList exposes. setPosition records the selected index and fires change and
 * invalidation events so the wheel redraws with that item styled as current. Every TextView handed
 * out is kept in a list that getTestViews returns.
 */
package com.xh.acldtch.module.examination.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.widget.selecttime.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamNumericWheelAdapter extends AbstractWheelTextAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    // Values
    private int minValue;
    private int maxValue;
    private Context context;
    /**
     * The format for numbers.
     */
    private String format;
    /**
     * Filled only by initData with minValue, minValue + 5, … up to maxValue.
     */
    private List<Integer> dataList;
    /**
     * Collects each distinct TextView produced by getItem; a reused convert view is added only
     * once.
     */
    private ArrayList<View> arrayList = new ArrayList<>();

    /**
     * These two constructors skip initData and leave context, dataList and the range unset.
     * dataList stays null and getItemsCount is (0 - 0) / 1 + 1 = 1.
     */
    protected ExamNumericWheelAdapter(Context context) {
        super(context);
    }

    protected ExamNumericWheelAdapter(Context context, int itemResource) {
        super(context, itemResource);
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
    public ExamNumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null, 1);
    }

    public ExamNumericWheelAdapter(Context context, int minValue, int maxValue, int stepNum) {

        this(context, minValue, maxValue, null, stepNum);
    }

    /**
     * Constructor
     *
     * @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format   the format string
     */
    private ExamNumericWheelAdapter(Context context, int minValue, int maxValue, String format, int stepNum) {
        super(context);
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        // Field initializers such as stepNum = 1 run before this body, so the value set here is
        // the one that holds; a stepNum of zero makes getItemsCount divide by zero.
        this.stepNum = stepNum;
        initData();
    }

    /**
     *  以5为间隔
     */
    private void initData() {
        dataList = new ArrayList<>();

        // The loop stops once temMin passes maxValue, so 0..12 gives 0, 5, 10; if maxValue is
        // below minValue the list stays empty.
        for (int temMin = minValue; temMin < maxValue + 1; temMin = temMin + 5) {
            dataList.add(temMin);
        }
    }

    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // E.g. minValue 0, stepNum 5 and index 3 give 15; indexes outside the range return
            // null instead.
            int value = minValue + (index * stepNum);
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    /**
     * Index that getItem styles with configureCurrentTextView; it starts at 0.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
        notifyDataChangedEvent();
        notifyDataInvalidatedEvent();
    }

    private int stepNum = 1;

    @Override
    public int getItemsCount() {

        // Counts every value reachable from minValue without passing maxValue. 0..59 with step 5
        // gives 59 / 5 + 1 = 12 items. 0..58 gives 58 / 5 + 1 = 12, so 55 is shown.
        return (maxValue - minValue) / stepNum + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            textView.setTextColor(context.getResources().getColor(R.color.green_light));
            textView.setTextSize(24);
            if (!arrayList.contains(textView)) {
                arrayList.add(textView);
            }
            if (textView != null) {
                CharSequence text = getItemText(index);

                if (text == null) {
                    text = "";
                }
                // Values below 10, including negatives, get a leading 0 (7 becomes "07"); empty or
                // non-numeric text makes parseInt throw and is shown as it is.
                try {
                    int i = Integer.parseInt(text.toString());
                    if (i < 10) {
                        textView.setText("0" + text + label);
                    } else {
                        textView.setText(text + label);
                    }
                } catch (Exception ex) {
                    textView.setText(text + label);
                }

                // Only when itemResourceId is -1 is the current-versus-other styling applied,
                // keyed on the index saved by setPosition.
                if (itemResourceId == -1) {
                    if (index == position) {
                        configureCurrentTextView(textView);
                    } else {
                        configureTextView(textView);
                    }
                }
            }
            return convertView;
        }
        return null;
    }

    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    private void updateCurrentTextView(TextView textView) {
        textView.setTextColor(context.getResources().getColor(R.color.green_light));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(24);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLines(1);
    }
}
