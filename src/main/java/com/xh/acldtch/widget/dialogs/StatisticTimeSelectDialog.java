/*
 * Lets the user pick a start day and an end day on two wheels that list every day from a minimum
 * to a maximum time, and reports the chosen range in epoch milliseconds. The constructor builds
 * the day labels once through initData. onCreate then binds the views, and initWheelView
 * preselects the labels for the given current start and end. Both wheels share one change listener
 * that stores the picked labels in startTime and endTime and shows a warning whenever start falls
 * after end. submit parses both labels back into dates and passes the start day's midnight and the
 * end day's last millisecond to the listener, which must be set beforehand.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.selecttime.ArrayWheelAdapter;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.acldtch.widget.selecttime.listener.OnWheelChangedListener;
import com.xh.acldtch.widget.selecttime.view.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//窗体时间滚轮的设置
public class StatisticTimeSelectDialog extends Dialog {

    /**
     * Filled by casting the constructor's context, so the dialog must be created with an Activity.
     */
    private final Activity activity;
    @BindView(R.id.wv_startTime)
    WheelView wvStartTime;
    @BindView(R.id.wv_endTime)
    WheelView wvEndTime;
    @BindView(R.id.interval)
    TextView tvIntervalTime;

    @BindView(R.id.tv_startAndEnd)
    TextView tvStartAndEnd;
    @BindView(R.id.tv_TitleName)
    TextView tvTitleName;
    private OnTimeDialogClickListener onTimeDialogClickListener;
    /**
     * These starting sizes are replaced in initData, which runs from the constructor.
     */
    private String[] ymdData = new String[365*3];
    private String[] endData = new String[1];
    /**
     * Hold day labels from GetTimeUtil.getYMDTimeMain. They are parsed back with the pattern
     * yyyy年MM月dd日, so both sides have to use the same format.
     */
    private String startTime;
    private String endTime;
    private long startCurrent;//当前选中项目的开始日期的millis
    private long endCurrent;//当前选中项目的结束日期的millis

    public StatisticTimeSelectDialog(Context context,long minTime,long maxTime,long startCurrent,long endCurrent) {
        super(context, R.style.type_dialog);
        this.activity = (Activity) context;
        initData(minTime,maxTime);
        this.startCurrent=startCurrent;
        this.endCurrent=endCurrent;
    }


    /**
     * Counts days inclusively, with the division truncating. If maxTime is 2.5 days after minTime,
     * 2 + 1 gives 3 labels: minTime, minTime plus one day and minTime plus two days. maxTime must
     * not be earlier than minTime.
     */
    private void initData(long minTime,long maxTime) {
        // 一天的毫秒数为 86400000
        int day = (int) ((maxTime - minTime) / 86400000L)+1;
        ymdData = new String[day];
        endData = new String[day];
        for (int i = 0; i < day; i++) {
            long ymdTimeLong = minTime + i * 86400000L;

            ymdData[i]=GetTimeUtil.getYMDTimeMain(ymdTimeLong);
            // endData holds the same labels in a separate array, so each wheel adapter gets its
            // own array.
            endData[i]=ymdData[i];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_time_wrong);
        // Must follow setContentView, because the bindings look the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        tvStartAndEnd.setText("请设置开始日期和结束日期");
        tvTitleName.setText("指定时间段的作业");
        initWheelView(startCurrent,endCurrent);

    }

    private void initWheelView(long callStartCurrent,long callEndCurrent) {
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<>(activity, ymdData);
        List<String> dataList = Arrays.asList(ymdData);
        wvStartTime.setViewAdapter(arrayWheelAdapter);
        arrayWheelAdapter.setTextSize(18);
        wvStartTime.setCyclic(false);
        //为滚动控件设置监听
        wvStartTime.addChangingListener(timeChangedListener);
        String s1 = GetTimeUtil.getYMDTimeMain(callStartCurrent);
        this.startTime = s1;
        String s3 = GetTimeUtil.getYMDTimeMain(callEndCurrent);
        this.endTime= s3;
        //加载的时候,设置默认选中的日期
        wvStartTime.setCurrentItem(dataList.indexOf(s1));
        ArrayWheelAdapter<String> arrayWheelAdapter1 = new ArrayWheelAdapter<>(activity, endData);
        wvEndTime.setViewAdapter(arrayWheelAdapter1);
        arrayWheelAdapter1.setTextSize(18);
        wvEndTime.setCyclic(false);
        //为滚动控件设置监听
        wvEndTime.addChangingListener(timeChangedListener);
        List<String> dataList1 = Arrays.asList(endData);
        wvEndTime.setCurrentItem(dataList1.indexOf(s3));

    }

    private final OnWheelChangedListener timeChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The branch is chosen by view id. Both cases read ymdData, which is safe because
            // endData holds identical labels at the same indexes.
            switch (wheel.getId()) {
                case R.id.wv_startTime:
                    String value = ymdData[newValue];
                    startTime = value;
                    System.out.println("value = " + value);
                    selectTextStatus();
                    break;
                case R.id.wv_endTime:
                    String value2 = ymdData[newValue];
                    endTime= value2;
                    System.out.println("value2 = " + value2);
                    selectTextStatus();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 时间切换过滤,开始时间大于结束时间时显示提示
     */
    private void selectTextStatus() {
        boolean startAfterEnd = isStartAfterEnd();
        if (startAfterEnd) {
            tvIntervalTime.setTextColor(Color.parseColor("#f23d3d"));
            tvIntervalTime.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the warning's space in the layout, so the wheels
            // don't shift as it toggles.
            tvIntervalTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断时间
     *
     * @return 开始时间大于结束时间时为 true
     */
    private boolean isStartAfterEnd() {

        // Equal days are not treated as start after end. A parse failure also leaves the result
        // false.
        boolean startAfterEnd = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            //判断开始时间是否大于结束时间

            long startTimeL = startDate.getTime();
            long endTimeL = endDate.getTime();
            if (startTimeL > endTimeL) {
                startAfterEnd = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startAfterEnd;
    }

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    @OnClick(R.id.submit)
    public void submit() {

        if (isStartAfterEnd()) {
            ToastHelper.showShort("开始时间不能大于结束时间");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            Date startDate = null;
            Date endDate= null;
            try {
                startDate = sdf.parse(startTime);
              endDate= sdf.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If either label fails to parse, the method returns without notifying the listener
            // and the dialog stays open.
            if(startDate==null||endDate==null){
                return;
            }
            Date endDate1 = new Date(endDate.getTime());
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(endDate1);
            calendar1.set(Calendar.HOUR_OF_DAY, 0);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);

            // Moves to midnight of the following day. For an end day D this gives 00:00:00.000 on
            // D + 1, and subtracting 1 ms below yields 23:59:59.999 on D.
            calendar1.add(Calendar.DATE,1); //把日期往后增加一天.整数往后推,负数往前移动
            Date date = calendar1.getTime();
            endDate1 = date;
            //第二天零点减一毫秒,即结束日期当天的最后时刻
            long endDateMillis = endDate1.getTime()-1;

            // The start value is the start day's midnight because the parse pattern has no time
            // fields. The listener runs before the dialog is dismissed.
            onTimeDialogClickListener.sure(startDate.getTime(), endDateMillis);
            this.dismiss();
        }
    }

    public void setOnDialogClickListener(OnTimeDialogClickListener onTimeDialogClickListener) {
        this.onTimeDialogClickListener = onTimeDialogClickListener;
    }

    public interface OnTimeDialogClickListener {
        /**
         * Nothing in this dialog calls cancel; back only dismisses.
         */
        void cancel(Object tag);

        void sure(long start, long end);
    }
}
