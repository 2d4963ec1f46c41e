/*
 * onCreate labels one wheel row per day, counted from midnight of the later of now and min. It
 * then points the day, hour and minute wheels at tempCurrent and hooks each wheel to showInterval.
 * selectedTime turns the wheel positions back into milliseconds from that midnight and feeds both
 * the live countdown text and submit. customDates, min and tempCurrent are read only in onCreate,
 * so their setters must run before the dialog is first shown. The title and cancel text also
 * update a dialog that is already built.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xh.acldtch.R;
import com.xh.acldtch.widget.selecttime.ArrayWheelAdapter;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.acldtch.widget.selecttime.NumericWheelAdapter;
import com.xh.acldtch.widget.selecttime.view.WheelView;

import java.util.Calendar;

import butterknife.ButterKnife;

/**
 * Picks a day among the next custom-dates days and, for type 1, an hour and minute; the time
 * chosen (never before the min time) goes to the listener as milliseconds with its text.
 */
public class TimeSelectDialog extends Dialog {
    /**
     * Sunday comes first so that getYMDTime can index this array with Calendar.DAY_OF_WEEK - 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Days are stepped from firstDay as fixed 24-hour spans, both when labelling rows and when
     * reading the picked day back.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before then, which is
     * why the setters check them.
     */
    TextView tvDialogTitle;
    WheelView wlYmd;
    TextView tvBack;
    WheelView wlHour;
    WheelView wlMin;
    TextView tvIntervalTime;

    private final int type;
    /**
     * Values below 1 still give one day, because of the Math.max in onCreate.
     */
    private int customDates = 7;
    private long min;
    /**
     * A value of 0 or less means the wheels start at the earliest pickable time.
     */
    private long tempCurrent;
    private boolean sureDismiss = true;
    private String dialogTitle = "";
    private String cancelBtnText;
    /**
     * This is midnight of the first wheel day, set in onCreate. Wheel item i stands for firstDay +
     * i days.
     */
    private long firstDay;
    private OnTimeDialogClickListener listener;

    /**
     * @param type 1 picks day, hour and minute; other types pick the day only
     */
    public TimeSelectDialog(int type, @NonNull Context context) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_select);
        ButterKnife.bind(this);
        tvDialogTitle.setText(dialogTitle);
        if (cancelBtnText != null) {
            tvBack.setText(cancelBtnText);
        }
        // If min lies two days ahead, the wheel starts on that day rather than today.
        long start = Math.max(System.currentTimeMillis(), min);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(start);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        firstDay = day.getTimeInMillis();
        String[] days = new String[Math.max(1, customDates)];
        for (int i = 0; i < days.length; i++) {
            days[i] = GetTimeUtil.getYMDTime(WEEK, firstDay + i * DAY_MS);
        }
        wlYmd.setViewAdapter(new ArrayWheelAdapter<>(getContext(), days));
        wlHour.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 23));
        wlMin.setViewAdapter(new NumericWheelAdapter(getContext(), 0, 59));
        wlHour.setVisibility(type == 1 ? WheelView.VISIBLE : WheelView.GONE);
        wlMin.setVisibility(type == 1 ? WheelView.VISIBLE : WheelView.GONE);
        // A tempCurrent earlier than now or min falls back to start, so the wheels never open on
        // an unpickable time.
        long current = Math.max(tempCurrent > 0 ? tempCurrent : start, start);
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(current);
        // The item is the number of whole days from firstDay, capped at the last row. For example,
        // a time 10 days ahead with 7 days shows item 6.
        wlYmd.setCurrentItem((int) Math.min(days.length - 1, (current - firstDay) / DAY_MS));
        // The hour and minute are set even when their wheels are hidden; selectedTime ignores them
        // unless type is 1.
        wlHour.setCurrentItem(selected.get(Calendar.HOUR_OF_DAY));
        wlMin.setCurrentItem(selected.get(Calendar.MINUTE));
        wlYmd.addChangingListener((wheel, oldValue, newValue) -> showInterval());
        wlHour.addChangingListener((wheel, oldValue, newValue) -> showInterval());
        wlMin.addChangingListener((wheel, oldValue, newValue) -> showInterval());
        showInterval();
    }

    /**
     * Adds the picked day's offset to firstDay, plus the hour and minute for type 1, then raises
     * the result to min. For example, picking 08:00 on a day whose min is 09:30 returns 09:30
     * exactly.
     */
    private long selectedTime() {
        long time = firstDay + wlYmd.getCurrentItem() * DAY_MS;
        if (type == 1) {
            time += wlHour.getCurrentItem() * 60L * 60 * 1000 + wlMin.getCurrentItem() * 60L * 1000;
        }
        return Math.max(time, min);
    }

    private void showInterval() {
        // A time 50 hours ahead reads 距现在2天2小时. A selected time that is not after now reads 0天0小时.
        long diff = Math.max(0, selectedTime() - System.currentTimeMillis());
        long hours = diff / (60L * 60 * 1000);
        tvIntervalTime.setText("距现在" + hours / 24 + "天" + hours % 24 + "小时");
    }

    void back() {
        if (listener != null) {
            // Cancel carries no value.
            listener.cancel(null);
        }
        dismiss();
    }

    void submit() {
        long time = selectedTime();
        if (listener != null) {
            // The time is boxed to a Long as currentObj.
            listener.sure(time, GetTimeUtil.getDateText(time));
        }
        if (sureDismiss) {
            dismiss();
        }
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle == null ? "" : dialogTitle;
        if (tvDialogTitle != null) {
            tvDialogTitle.setText(this.dialogTitle);
        }
    }

    /**
     * @param customDates how many days, from today, can be picked
     */
    public void setCustomDates(int customDates) {
        // This is read only in onCreate.
        this.customDates = customDates;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
        if (tvBack != null) {
            tvBack.setText(cancelBtnText);
        }
    }

    /**
     * @param min the earliest time that can be picked, in milliseconds
     */
    public void setMin(long min) {
        // This is read only in onCreate, and selectedTime also clamps every result to it.
        this.min = min;
    }

    /**
     * @param tempCurrent the time shown first, in milliseconds
     */
    public void setTempCurrent(long tempCurrent) {
        this.tempCurrent = tempCurrent;
    }

    /**
     * @param sureDismiss false keeps the dialog open after the time is confirmed
     */
    public void setSureDismiss(boolean sureDismiss) {
        this.sureDismiss = sureDismiss;
    }

    public void setOnDialogClickListener(OnTimeDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Told the confirmed time (a Long of milliseconds) and its text, or the cancel.
     */
    public interface OnTimeDialogClickListener {
        void cancel(Object obj);

        void sure(Object currentObj, String currentText);
    }
}
