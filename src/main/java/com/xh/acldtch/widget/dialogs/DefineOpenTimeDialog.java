/*
 * Lets the user pick a future opening date and time with three wheels: a day list from DateUtils,
 * hours 0 to 23 and minutes 0 to 59. setUseSp and setOpenWorkTime must be called before the views
 * are built, since only initWheelView reads them. setDialogTitleText also updates a title view
 * that is already built. Every wheel change rebuilds the timestamp from the three selections, and
 * updateTips decides whether that time is allowed and what the tip says. Confirm rebuilds the same
 * timestamp with seconds zeroed, saves the hour and minute, and hands the time in milliseconds to
 * the callback.
 */
package com.xh.acldtch.widget.dialogs;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.OpenTimeBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.utils.DateUtils;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.selecttime.DefineTimeNumericWheelAdapter;
import com.xh.acldtch.widget.selecttime.ListWheelAdapter;
import com.xh.acldtch.widget.selecttime.listener.OnWheelChangedListener;
import com.xh.acldtch.widget.selecttime.view.WheelView;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义开启时间
 */
public class DefineOpenTimeDialog extends BaseDialog implements View.OnClickListener, OnWheelChangedListener {
    private final static String TAG = "DefineOpenTimeDialog";
    private static final int MINMINUTE = 0, MAXMINUTE = 59;
    private static final int MINHOUR = 0, MAXHOUR = 23;
    /**
     * Shared scratch calendar that onChanged and onClick use to turn the three wheel positions
     * into a timestamp; convertView creates it if it is still null.
     */
    private Calendar calendar;
    private DateUtils dateUtils;
    private List<OpenTimeBean>openTimeBeanList;
    WheelView defineDaysWheel, defineHourWheel, defineMinWheel;
    TextView defineTips, dialogOk, cancel;
    private static final String SAVE_HOUR="SAVE_TIME";
    private static final String SAVE_MINUTE="SAVE_MINUTE";
    /**
     * Copies of the hour and minute adapters' data, so a wheel index can be looked up as its hour
     * or minute value.
     */
    private List<Integer> hourList = new ArrayList<>();
    private List<Integer> minList = new ArrayList<>();
    private OnCallbackOpenTimeListener onCallbackOpenTime;
    /**
     * submitTime is the deadline that the opening time must stay before while validation is on.
     * With its default of 0, every time counts as at or past it, so it must be set whenever
     * validation is on. openWorkTime of -1 means there is no preset opening time.
     */
    private long submitTime = 0L,openWorkTime=-1L; //作业提交时间
    private TextView tvDialogTitle;
    private String strDialogTitleText;
    /**
     * updateTips clears this when the selected time is not allowed, and confirm does nothing while
     * it is false.
     */
    private boolean isCanSelect = true;
    private boolean useSp = false;
    private boolean isValidateSubmitDate =true;


    public DefineOpenTimeDialog setDialogTitleText(String titleText){
        this.strDialogTitleText=titleText;
        if (tvDialogTitle!=null && !TextUtils.isEmpty(titleText)){
            tvDialogTitle.setText(titleText);
        }
        return this;
    }

    public DefineOpenTimeDialog setValidateSubmitDate(boolean isValidateSubmitDate){
        this.isValidateSubmitDate=isValidateSubmitDate;
        return this;
    }


    public DefineOpenTimeDialog setUseSp(boolean useSp){
        this.useSp=useSp;
        return this;
    }


    public DefineOpenTimeDialog setOnCallbackOpenTime(OnCallbackOpenTimeListener callback) {
        this.onCallbackOpenTime = callback;
        return this;
    }

    public DefineOpenTimeDialog setSubmitTime(long time) {
        this.submitTime = time;
        return this;
    }

    public DefineOpenTimeDialog setOpenWorkTime(long time){
        this.openWorkTime=time;
        return this;
    }

    //设置弹窗宽度单位像素
    public static DefineOpenTimeDialog newInstance(){
        AppMethodBeat.i(25682);
        DefineOpenTimeDialog dialog = new DefineOpenTimeDialog();
        int dialogWidth=Constants.TANCHUANG_WIDTH;
        dialog.setWidth(dialogWidth);
        AppMethodBeat.o(25682);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_select_define_time;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(25685);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        if (dateUtils == null) {
            dateUtils = new DateUtils();
        }
        // A fresh list is made on each build, because initWheelView appends the day entries to it.
        openTimeBeanList = new ArrayList<>();
        tvDialogTitle=holder.getView(R.id.dialog_title);
        defineDaysWheel = holder.getView(R.id.defineDaysWheel);
        defineHourWheel = holder.getView(R.id.defineHourWheel);
        defineMinWheel = holder.getView(R.id.defineMinWheel);
        defineTips = holder.getView(R.id.defineTimeTips);
        dialogOk = holder.getView(com.tom.player.R.id.dialog_ok);
        cancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        dialogOk.setOnClickListener(this);
        cancel.setOnClickListener(this);
        initWheelView();
        if (!TextUtils.isEmpty(strDialogTitleText)){
            tvDialogTitle.setText(strDialogTitleText);
        }
        AppMethodBeat.o(25685);
    }

    private void initWheelView() {
        AppMethodBeat.i(25698);
        //初始化滚轮样式
        defineMinWheel.setCyclic(true);
        defineHourWheel.setCyclic(true);

        DefineTimeNumericWheelAdapter hAdapter = new DefineTimeNumericWheelAdapter(getActivity(), MINHOUR, MAXHOUR);
        hAdapter.setLabel("");
        hAdapter.setTextSize(24);
        hAdapter.setTextColor(R.color.black_dark);

        DefineTimeNumericWheelAdapter mAdapter = new DefineTimeNumericWheelAdapter(getActivity(), MINMINUTE, MAXMINUTE);
        mAdapter.setLabel("");
        mAdapter.setTextSize(24);
        mAdapter.setTextColor(R.color.black_dark);

        defineHourWheel.setViewAdapter(hAdapter);
        defineMinWheel.setViewAdapter(mAdapter);

        openTimeBeanList.addAll(DateUtils.getInstance().getFutureMonthDays());
        ListWheelAdapter<OpenTimeBean> dAdapter = new ListWheelAdapter<>(getActivity(), openTimeBeanList);
        dAdapter.setTextSize(24);
        dAdapter.setTextColor(R.color.black_dark);
        defineDaysWheel.setViewAdapter(dAdapter);

        hourList.clear();
        hourList.addAll(hAdapter.getDataList());

        minList.clear();
        minList.addAll(mAdapter.getDataList());

        defineDaysWheel.addChangingListener(this);
        defineHourWheel.addChangingListener(this);
        defineMinWheel.addChangingListener(this);

        // Without preferences, the wheels start at the preset opening time if it is still in the
        // future. Otherwise they start at the same clock time one day from now; for example, at
        // 14:30 the wheels show tomorrow at 14:30.
        if (!useSp){
            Calendar calendar=Calendar.getInstance();
            if (openWorkTime>0 && openWorkTime>System.currentTimeMillis()){
                calendar.setTime(new Date(openWorkTime));
            }else {
                long nowTime=System.currentTimeMillis();
                // 一天后
                long nextDayTime=nowTime+ 86400000L;
                calendar.setTime(new Date(nextDayTime));
            }

            //系统默认显示时间
            int minute_now=calendar.get(Calendar.MINUTE);
            int hour_now=calendar.get(Calendar.HOUR_OF_DAY);
            //默认时间
            int year=calendar.get(Calendar.YEAR);
            int month=(calendar.get(Calendar.MONTH)+1);
            int day=calendar.get(Calendar.DAY_OF_MONTH);

            // Here the index equals the value, because both numeric wheels start at 0.
            defineMinWheel.setCurrentItem(minute_now);
            defineHourWheel.setCurrentItem(hour_now);
            Calendar calendar1=Calendar.getInstance();
            // Selects the day entry whose calendar date matches the target date; if no entry
            // matches, this loop does not move the day wheel.
            for (int i=0, l=openTimeBeanList.size();i<l;i++){
                OpenTimeBean openTimeBean=openTimeBeanList.get(i);
                calendar1.setTime(new Date(openTimeBean.getOpenTime()));
                if (
                        calendar1.get(Calendar.YEAR) == year &&
                                ((calendar1.get(Calendar.MONTH)+1)  == month) &&
                                (calendar1.get(Calendar.DAY_OF_MONTH) == day)
                ){
                    defineDaysWheel.setCurrentItem(i);
                    break;
                }
            }

        }else{
            // Falls back to the current hour and minute when nothing was saved.
            int hourSpTime=(int) XHSPUtil.get(SAVE_HOUR,dateUtils.getNowHour());
            int minSpTime=(int) XHSPUtil.get(SAVE_MINUTE,dateUtils.getNowMin());
            defineHourWheel.setCurrentItem(hourSpTime);
            defineMinWheel.setCurrentItem(minSpTime);
            // Picks the first day entry when the saved clock time is still ahead of now, otherwise
            // the second. At 10:20, a saved 10:45 selects index 0, while a saved 09:00 or exactly
            // 10:20 selects index 1.
            if (hourSpTime > dateUtils.getNowHour()) {
                defineDaysWheel.setCurrentItem(0);
            } else if (hourSpTime == dateUtils.getNowHour() && minSpTime >dateUtils.getNowMin()){
                defineDaysWheel.setCurrentItem(0);
            } else {
                defineDaysWheel.setCurrentItem(1);
            }
        }
        AppMethodBeat.o(25698);
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(25705);
        int id = view.getId();
        if (id == com.tom.player.R.id.dialog_cancel) {
            dismiss();
        }else if(id == com.tom.player.R.id.dialog_ok) {
            if (!isCanSelect) {
                // The exit marker is also called on this early return, so every entry call stays
                // paired.
                AppMethodBeat.o(25705);
                return;
            }
            OpenTimeBean openTimeBean = openTimeBeanList.get(defineDaysWheel.getCurrentItem());
            int hour = hourList.get(defineHourWheel.getCurrentItem());
            int minute = minList.get(defineMinWheel.getCurrentItem());
            calendar.setTime(new Date(openTimeBean.getOpenTime()));
            calendar.set(Calendar.HOUR_OF_DAY,hour);
            calendar.set(Calendar.MINUTE,minute);
            calendar.set(Calendar.SECOND,0);
            // These are saved even when useSp is false, so a later dialog opened with
            // setUseSp(true) starts from this hour and minute.
            XHSPUtil.put(SAVE_HOUR,hour);
            XHSPUtil.put(SAVE_MINUTE,minute);
            if (onCallbackOpenTime!=null){
                onCallbackOpenTime.onCallbackTime(calendar.getTime().getTime());
            }
            dismiss();
        }
        AppMethodBeat.o(25705);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        AppMethodBeat.i(25707);
        int id=wheel.getId();
        // Recomputes the candidate time from all three wheels, whichever one moved, because the
        // day, hour and minute together decide whether the time is allowed.
        if (id == R.id.defineDaysWheel || id == R.id.defineHourWheel || id == R.id.defineMinWheel){
            OpenTimeBean openTimeBean=openTimeBeanList.get(defineDaysWheel.getCurrentItem());
            int hour=hourList.get(defineHourWheel.getCurrentItem());
            int minute=minList.get(defineMinWheel.getCurrentItem());
            calendar.setTime(new Date(openTimeBean.getOpenTime()));
            calendar.set(Calendar.HOUR_OF_DAY,hour);
            calendar.set(Calendar.MINUTE,minute);
            updateTips(calendar.getTime().getTime());
        }
        AppMethodBeat.o(25707);
    }

    private void updateTips(long timeMills) {
        AppMethodBeat.i(25710);
        // A time is allowed only if it is after now and, when validation is on, strictly before
        // submitTime. For example, if it is 10:00 now and the deadline is tomorrow at 18:00,
        // tomorrow 09:00 gives black text and allows confirm. Tomorrow 18:00 gives red text and
        // blocks it.
        if (timeMills > DateUtils.getInstance().getNowTime() && (timeMills< submitTime || !isValidateSubmitDate)) {
            isCanSelect = true;
            defineTips.setTextColor(Color.BLACK);
        }else{
            isCanSelect = false;
            defineTips.setTextColor(Color.RED);
        }
        // The deadline message replaces the relative time text only in the deadline case. A time
        // in the past but before the deadline turns red yet still shows the relative text.
        if (timeMills >= submitTime && isValidateSubmitDate)
            defineTips.setText("开启时间不能超过上交时间");
        else
            defineTips.setText(DateUtils.getInstance().getMinusTimeText(timeMills,dateUtils.getNowTime()));
        AppMethodBeat.o(25710);
    }

    /**
     * Receives the confirmed opening time in milliseconds since the epoch.
     */
    public interface OnCallbackOpenTimeListener{
        void onCallbackTime(long time);
    }
}
