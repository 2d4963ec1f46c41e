/*
 * Lets the user pick a date range from wheel lists of formatted day labels that end on today. The
 * constructor builds the labels, and onCreate sets the prompt text and then the wheels with their
 * default positions. Wheel changes store the chosen labels as strings and show or hide a warning
 * when start comes after end. On submit both labels are parsed back into dates. The listener
 * receives the start as epoch millis and the end as midnight after the chosen end day. In custom
 * mode both wheels are live; otherwise the end is fixed to today and shown as a single "至今" entry.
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

import com.tencent.matrix.trace.core.AppMethodBeat;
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

public class WrongActTimeSelectDialog extends Dialog {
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

    private final Activity activity;
    /**
     * Selects custom mode, which fixes which arrays initData builds and whether the end wheel
     * listens for changes.
     */
    private final boolean isCustomTime;
    private OnTimeDialogClickListener onTimeDialogClickListener;
    /**
     * Sized for the default 1095 days (three 365-day years); initData replaces both arrays.
     */
    private String[] ymdData = new String[1095];
    private String[] endData = new String[1];

    public WrongActTimeSelectDialog(Context context, boolean isCustomTime) {
        this(context, isCustomTime, 1095);
    }

    public WrongActTimeSelectDialog(Context context, boolean isCustomTime, int days) {
        super(context, R.style.type_dialog);
        AppMethodBeat.i(25841);
        // The cast throws ClassCastException unless the dialog is created with an Activity
        // context.
        this.activity = (Activity) context;
        this.isCustomTime = isCustomTime;
        initData(days);
        AppMethodBeat.o(25841);
    }

    private void initData(int days) {
        AppMethodBeat.i(25846);
        long currentTimeMillis = System.currentTimeMillis();
        if (isCustomTime) {
            ymdData = new String[days];
            endData = new String[days];
            for (int i = 0; i < days; i++) {
                // Entries run from oldest to newest, so the last entry is today. Example with
                // days=3: i=0 is two days ago, i=1 yesterday and i=2 today. The 1000L forces long
                // arithmetic; in int, 25 days × 86,400,000 ms = 2,160,000,000 would overflow.
                ymdData[i] = GetTimeUtil.getYMDTimeMain(currentTimeMillis - (days - 1 - i) * (1000L * 60 * 60 * 24));
                // In custom mode the end list is a copy of the start list, which lets the change
                // listener index ymdData for either wheel.
                endData[i] = ymdData[i];
            }
        } else {
            ymdData = new String[days];
            for (int i = 0; i < days; i++) {
                ymdData[i] = GetTimeUtil.getYMDTimeMain(currentTimeMillis - (days - 1 - i) * (1000L * 60 * 60 * 24));
            }
            // With one fixed entry the end wheel cannot change, and no listener is added to it in
            // this mode.
            endData = new String[]{"至今"};
        }
        AppMethodBeat.o(25846);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(25852);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_time_wrong);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        if (isCustomTime) {
            tvStartAndEnd.setText("请设置开始日期和结束日期");
            tvTitleName.setText("指定时间段的作业");
        } else {
            tvStartAndEnd.setText("请设置学期开始日期");
            tvTitleName.setText("本学期的作业");
        }
        initWheelView();
        AppMethodBeat.o(25852);
    }

    /**
     * 初始化WheelView
     */
    private void initWheelView() {
        AppMethodBeat.i(25863);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>
                (activity, ymdData);
        // A list view over ymdData, used only to find the default start label by its text.
        List<String> list = Arrays.asList(ymdData);
        wvStartTime.setViewAdapter(adapter);
        adapter.setTextSize(18);
        wvStartTime.setCyclic(false);
        wvStartTime.addChangingListener(timeChangedListener);
        String currentTime = GetTimeUtil.getYMDTimeMain(System.currentTimeMillis());
        Date date = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -1);
        // The default start is one month before today, or the earliest entry when the range is
        // shorter. It is looked up by its formatted text, so it must use the same format as ymdData.
        startTime = GetTimeUtil.getYMDTimeMain(cal.getTime().getTime());
        endTime = currentTime;
        // indexOf returns -1 when the range is shorter than a month (for example days=7), so the
        // wheel falls back to the oldest entry and startTime is changed to match it.
        int index = list.indexOf(startTime);
        if (index < 0 && ymdData.length > 0) {
            index = 0;
            startTime = ymdData[0];
        }
        wvStartTime.setCurrentItem(index);
        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<>
                (activity, endData);
        wvEndTime.setViewAdapter(adapter2);
        adapter2.setTextSize(18);
        wvEndTime.setCyclic(false);
        if (isCustomTime) {
            wvEndTime.addChangingListener(timeChangedListener);
            List<String> endDate = Arrays.asList(endData);
            // endTime is today's label, which is the last entry, so the end wheel starts at index
            // days-1.
            int endIndex = endDate.indexOf(endTime);
            wvEndTime.setCurrentItem(endIndex);
        } else {
            // The end is today's label here because the end wheel only shows the fixed text, which
            // cannot be parsed as a date.
            endTime = GetTimeUtil.getYMDTimeMain(System.currentTimeMillis());
        }
        AppMethodBeat.o(25863);
    }

    private final OnWheelChangedListener timeChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            AppMethodBeat.i(25848);
            switch (wheel.getId()) {
                case R.id.wv_endTime:
                    // Indexing ymdData for the end wheel is valid because this listener is
                    // attached to it only in custom mode, where endData has the same contents.
                    String value2 = ymdData[newValue];
                    endTime = value2;
                    System.out.println("value2 = " + value2);
                    selectTextStatus();
                    break;
                case R.id.wv_startTime:
                    String value = ymdData[newValue];
                    startTime = value;
                    System.out.println("value = " + value);
                    selectTextStatus();
                    break;
            }
            AppMethodBeat.o(25848);
        }
    };

    /**
     * Both hold formatted day labels, not millis; isStartAfterEnd and submit parse them again on
     * each use.
     */
    private String startTime;
    private String endTime;

    /**
     * 选完时间后，开始时间晚于结束时间时显示提示，否则隐藏
     */
    private void selectTextStatus() {
        AppMethodBeat.i(25869);
        if (isStartAfterEnd()) {
            tvIntervalTime.setTextColor(Color.parseColor("#f23d3d"));
            tvIntervalTime.setVisibility(View.VISIBLE);
        } else {
            tvIntervalTime.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(25869);
    }

    /**
     * 计算时间跨度，小于0，则不能选择
     *
     * @return true 表示开始时间大于结束时间，false表示开始时间不大于结束时间或日期解析失败
     */
    private boolean isStartAfterEnd() {
        AppMethodBeat.i(25874);
        // Parsing works only while the labels follow this pattern. On a ParseException the method
        // returns false, so the warning stays hidden and submit goes on to its own parse.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy年MM月dd日");
        Date beginTime;
        try {
            beginTime = dfs.parse(startTime);
            Date endDate = dfs.parse(endTime);
            // Equal dates return false, so choosing the same day for start and end is accepted as
            // a one-day range.
            if (beginTime.getTime() > endDate.getTime()) {
                AppMethodBeat.o(25874);
                return true;
            } else {
                AppMethodBeat.o(25874);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(25874);
        return false;
    }

    @OnClick(R.id.back)
    public void back() {
        AppMethodBeat.i(25875);
        dismiss();
        AppMethodBeat.o(25875);
    }

    @OnClick(R.id.submit)
    public void submit() {
        AppMethodBeat.i(25877);
        if (isStartAfterEnd()) {
            //开始时间不能大于结束时间
            ToastHelper.showShort("开始时间不能大于结束时间");
        } else {
            // Parses both labels again because the fields hold only text. Each parsed date is
            // local midnight at the start of its day.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy年MM月dd日");
            Date beginTime = null;
            Date endTime = null;
            try {
                beginTime = dfs.parse(startTime);
                // Qualified with the outer instance because the local endTime shadows the field.
                endTime = dfs.parse(WrongActTimeSelectDialog.this.endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If either label fails to parse, submit returns silently and the dialog stays open.
            if (beginTime == null) {
                AppMethodBeat.o(25877);
                return;
            }
            if (endTime == null) {
                AppMethodBeat.o(25877);
                return;
            }
            //结束日期加一天，然后转换成毫秒数
            Date date2 = new Date(endTime.getTime());
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            // Clears the time fields and adds one day, giving an exclusive end bound. An end label
            // for day D becomes midnight at the start of D+1, so all of day D falls inside the
            // range.
            calendar2.set(Calendar.HOUR_OF_DAY, 0);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);
            calendar2.set(Calendar.MILLISECOND, 0);
            calendar2.add(Calendar.DATE, 1);
            long millisEndTime = calendar2.getTime().getTime();
            // Reports the start of the first day and the exclusive end bound, both in epoch
            // millis, then closes the dialog.
            onTimeDialogClickListener.sure(beginTime.getTime(), millisEndTime);
            dismiss();
        }
        AppMethodBeat.o(25877);
    }

    public void setOnDialogClickListener(OnTimeDialogClickListener onTimeDialogClickListener) {
        this.onTimeDialogClickListener = onTimeDialogClickListener;
    }

    /**
     * sure receives the inclusive start and the exclusive end, both in epoch millis.
     */
    public interface OnTimeDialogClickListener {


        void sure(long startTime, long endTime);

        void cancel(Object object);
    }
}
