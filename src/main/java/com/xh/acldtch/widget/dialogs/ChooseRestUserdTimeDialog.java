/*
 * Lets the user pick a start date and an end date with three wheels: year from 2017 to the current
 * year, month, and day. The day wheel is rebuilt whenever the year or month changes, so its length
 * matches that month. When scrolling stops, the wheels' yyyy-MM-dd value is written into whichever
 * of the start or end labels is selected. OK parses both labels, rejects an end date earlier than
 * the start, then passes both strings to the callback.
 */
package com.xh.acldtch.widget.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.selecttime.ArrayWheelAdapter;
import com.xh.acldtch.widget.selecttime.listener.OnWheelScrollListener;
import com.xh.acldtch.widget.selecttime.view.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseRestUserdTimeDialog extends BaseDialog implements OnWheelScrollListener, View.OnClickListener {

    WheelView yearWheel, monthWheel, daysWheel;
    TextView tvStartTime, tvEndTime, tvCancel, tvSure;
    private List<Integer> reallyYears;
    /**
     * These labels are both the month wheel's items and the keys that getDaysByYearAndMonth
     * matches. reallyMonths at the same index gives the two-digit month.
     */
    private String[] monthArr = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    private List<String> reallyMonths = Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12");
    /**
     * Holds two-digit day strings kept index-aligned with the day wheel. It is refilled by
     * initDayAdapter.
     */
    private List<String> reallyDays;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static ChooseRestUserdTimeDialog newInstance() {
        Bundle args = new Bundle();
        ChooseRestUserdTimeDialog fragment = new ChooseRestUserdTimeDialog();
        fragment.setArguments(args);
        // The dialog width is fixed here, before it is shown.
        fragment.setWidth(Constants.TANCHUANG_WIDTH);
        return fragment;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        yearWheel = holder.getView(R.id.year_wheel);
        monthWheel = holder.getView(R.id.month_wheel);
        daysWheel = holder.getView(R.id.days_wheel);
        tvStartTime = holder.getView(R.id.tv_start_time);
        tvEndTime = holder.getView(R.id.tv_end_time);
        tvCancel = holder.getView(R.id.dialog_cancel);
        tvSure = holder.getView(R.id.dialog_ok);

        //设置年
        Calendar c = Calendar.getInstance();
        int nowYear = c.get(Calendar.YEAR);
        List<String> values = new ArrayList<>();
        reallyYears = new ArrayList<>();
        reallyDays = new ArrayList<>();
        // Index i of the year wheel maps to year 2017 + i in reallyYears, and the labels add "年".
        for (int i = 2017; i <= nowYear; i++) {
            values.add(i + "年");
            reallyYears.add(i);
        }
        String[] yearArr = values.toArray(new String[values.size()]);
        //这里是文本适配器，替换成自己的适配器就行
        ArrayWheelAdapter yearArrayWheelAdapter = new ArrayWheelAdapter<String>(getActivity(), yearArr);
        yearWheel.setViewAdapter(yearArrayWheelAdapter);
        yearArrayWheelAdapter.setTextSize(24);
        yearArrayWheelAdapter.setTextColor(R.color.black_dark);
        yearWheel.setCyclic(false);//不循环
        yearWheel.setMinimumHeight(70);

        //设置月
        ArrayWheelAdapter monthArrayWheelAdapter = new ArrayWheelAdapter<String>(getActivity(), monthArr);
        monthWheel.setViewAdapter(monthArrayWheelAdapter);
        monthArrayWheelAdapter.setTextSize(24);
        monthArrayWheelAdapter.setTextColor(R.color.black_dark);
        monthWheel.setCyclic(false);//不循环
        monthWheel.setMinimumHeight(70);

        //设置天
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> {
            // A year or month change rebuilds the day list for the new combination, which also
            // resets the day wheel to its first entry.
            initDayAdapter(reallyYears.get(newValue), monthArr[monthWheel.getCurrentItem()]);
        });
        monthWheel.addChangingListener((wheel, oldValue, newValue) -> {
            initDayAdapter(reallyYears.get(yearWheel.getCurrentItem()), monthArr[newValue]);
        });

        // Opens on the first year and month index 8, which is "9月". The days are built for that
        // month because the listeners may not fire on this initial setup.
        yearWheel.setCurrentItem(0);
        monthWheel.setCurrentItem(8);
        initDayAdapter(reallyYears.get(0), monthArr[8]);
        daysWheel.setCurrentItem(0);

        yearWheel.addScrollingListener(this);
        monthWheel.addScrollingListener(this);
        daysWheel.addScrollingListener(this);

        tvStartTime.setSelected(true);
        tvEndTime.setSelected(false);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        // The first value goes into the start label only. The end label stays empty until it is
        // selected and a wheel is scrolled.
        String time = String.valueOf(reallyYears.get(yearWheel.getCurrentItem())) + "-" + reallyMonths.get(monthWheel.getCurrentItem()) + "-" + reallyDays.get(daysWheel.getCurrentItem());
        if (tvStartTime.isSelected()) {
            tvStartTime.setText(time);
        } else {
            tvEndTime.setText(time);
        }

    }

    //重新获取天adapter
    private void initDayAdapter(int initYear, String selectMonth) {
        // Clearing first keeps reallyDays the same length as the new day wheel, so lookups by
        // wheel index stay in range.
        reallyDays.clear();
        int localDays = getDaysByYearAndMonth(initYear, selectMonth);
        List<String> dayValues = new ArrayList<>();
        for (int i = 1; i <= localDays; i++) {
            // Zero-pads to two digits so the text matches yyyy-MM-dd: day 7 becomes "07" while its
            // label reads "7日".
            if (i < 10) {
                reallyDays.add("0" + i);
            } else {
                reallyDays.add(i + "");
            }
            dayValues.add(i + "日");
        }
        String[] dayArr = dayValues.toArray(new String[dayValues.size()]);
        ArrayWheelAdapter dayArrayWheelAdapter = new ArrayWheelAdapter<String>(getActivity(), dayArr);
        daysWheel.setViewAdapter(dayArrayWheelAdapter);
        dayArrayWheelAdapter.setTextSize(24);
        dayArrayWheelAdapter.setTextColor(R.color.black_dark);
        daysWheel.setCyclic(false);//不循环
        daysWheel.setMinimumHeight(70);
        // Every rebuild resets the selected day to the 1st, even when the old day would still
        // exist in the new month.
        daysWheel.setCurrentItem(0);
    }

    /**
     * 是否是闰年
     */
    public boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取某月最大天数
     */
    public int getDaysByYearAndMonth(int year, String month) {
        switch (month) {
            case "1月":
            case "3月":
            case "5月":
            case "7月":
            case "8月":
            case "10月":
            case "12月":
                return 31;
            case "4月":
            case "6月":
            case "9月":
            case "11月":
                return 30;
            // "2月" and any label not matched above fall through to the February rule, giving 29 in
            // leap years and 28 otherwise.
            case "2月":
            default:
                if (isLeapYear(year)) {
                    return 29;
                }
                return 28;
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    /**
     * Uses the same formatting as the initial text in convertView, so the selected label always
     * holds the wheels' current date.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        String time = String.valueOf(reallyYears.get(yearWheel.getCurrentItem())) + "-" + reallyMonths.get(monthWheel.getCurrentItem()) + "-" + reallyDays.get(daysWheel.getCurrentItem());
        if (tvStartTime.isSelected()) {
            tvStartTime.setText(time);
        } else {
            tvEndTime.setText(time);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_ok:
                String s_start_time = tvStartTime.getText().toString();
                String s_end_time = tvEndTime.getText().toString();

                // This check catches the end label that was never filled, because it starts empty.
                if (TextUtils.isEmpty(s_start_time)) {
                    ToastHelper.showShort("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(s_end_time)) {
                    ToastHelper.showShort("请选择结束时间");
                    return;
                }
                // Only start later than end is rejected, so equal dates pass.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d1 = format.parse(s_start_time);
                    Date d2 = format.parse(s_end_time);
                    if (d1.getTime() > d2.getTime()) {
                        ToastHelper.showShort("结束时间必须大于开始时间");
                        return;
                    }
                } catch (ParseException e) {
                    // A parse failure leaves the switch without calling back or dismissing, so the
                    // dialog stays open.
                    e.printStackTrace();
                    break;
                }

                if (callback != null) {
                    callback.sure(s_start_time, s_end_time);
                }

                dismiss();
                break;
            // Switching labels only changes which one receives the next wheel result. The wheels
            // are not moved to that label's stored date.
            case R.id.tv_start_time:
                tvStartTime.setSelected(true);
                tvEndTime.setSelected(false);
                break;
            case R.id.tv_end_time:
                tvStartTime.setSelected(false);
                tvEndTime.setSelected(true);
                break;
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_choose_rest_userd_time;
    }


    /**
     * Receives the start and end dates as yyyy-MM-dd strings once they pass validation.
     */
    public interface Callback {
        void sure(String startTme, String endTime);
    }
}
