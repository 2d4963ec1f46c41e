/*
 * Shows one wheel listing today and the next 30 days and reports the picked day when the submit
 * button is pressed. convertView builds the labels, wires the wheel and both buttons, and sets
 * currentYMD to today. timeChangedListener then keeps currentYMD in step with the wheel. On
 * submit, getMilliscond turns the label into the day's start in milliseconds, and a month-day
 * label is cut from the same string. Both parses read the digits between the 年, 月 and 日 markers,
 * so each label from GetTimeUtil.getYMDTime must hold them in that order.
 */
package com.xh.acldtch.module.examination.dialogs;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.selecttime.ArrayWheelAdapter;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.acldtch.widget.selecttime.listener.OnWheelChangedListener;
import com.xh.acldtch.widget.selecttime.view.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class SelectExamDateDialog extends BaseDialog {
    private SelectExamTimeListener mSelectExamTimeListener;
    private String[] mYmdData;
    /**
     * Weekday names starting with Sunday, passed to GetTimeUtil.getYMDTime for every label this
     * dialog builds.
     */
    private final String[] WEEK_STR = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Wheel length: today at index 0 plus 30 following days.
     */
    private static final int DEFAULT_MAX_DATE = 31;
    /**
     * Label of the date now selected; read by both the submit handler and getMilliscond.
     */
    private String currentYMD;

    public interface SelectExamTimeListener{
        /**
         * First argument is the selected day in milliseconds, second is its label in the form
         * M月d日.
         */
        void sureSelect(long startTime,String endTime);
    }

    public SelectExamDateDialog() {
        AppMethodBeat.i(17650);
        AppMethodBeat.o(17650);
    }

    public static SelectExamDateDialog newInstance() {
        AppMethodBeat.i(17652);
        Bundle args = new Bundle();
        SelectExamDateDialog dialog = new SelectExamDateDialog();
        dialog.setArguments(args);
        AppMethodBeat.o(17652);
        return dialog;
    }

    public SelectExamDateDialog setmSelectExamTimeListener(SelectExamTimeListener selectExamTimeListener) {
        this.mSelectExamTimeListener = selectExamTimeListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_select_exam_time;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog baseDialog) {
        AppMethodBeat.i(17661);
        final WheelView mYmd = (WheelView) holder.getView(R.id.wl_ymd);
        initWheelData();
        ArrayWheelAdapter mYmdAdapter = new ArrayWheelAdapter<>(getContext(), mYmdData);
        Arrays.asList(mYmdData);
        mYmd.setViewAdapter(mYmdAdapter);
        mYmdAdapter.setTextSize(24);
        mYmdAdapter.setTextColor(R.color.black_dark);
        mYmd.setCyclic(false);
        mYmd.setMinimumHeight(70);
        mYmd.addChangingListener(timeChangedListener);
        // Built from the current time just like mYmdData[0], so submitting without scrolling
        // reports today.
        currentYMD = GetTimeUtil.getYMDTime(WEEK_STR, System.currentTimeMillis());
        holder.getView(com.xh.acldlib.R.id.submit).setOnClickListener(v->{
            AppMethodBeat.i(17672);
            long milliseconds = getMilliscond();
            // Integer.parseInt drops leading zeros, so a month part 03 and a day part 05 give the
            // label 3月5日.
            String startTime = Integer.parseInt(currentYMD.substring(currentYMD.indexOf("年")+1,
                    currentYMD.indexOf("月")))+"月"+Integer.parseInt(currentYMD.substring(currentYMD.indexOf("月")+1,
                    currentYMD.indexOf("日")))+"日";
            // The listener must be set through setmSelectExamTimeListener before the user can
            // submit; this call is not null-checked.
            mSelectExamTimeListener.sureSelect(milliseconds,startTime);
            dismiss();
            AppMethodBeat.o(17672);
        });
        holder.getView(com.xh.acldlib.R.id.back).setOnClickListener(v->{
            AppMethodBeat.i(17669);
            dismiss();
            AppMethodBeat.o(17669);
        });
        setWidth(Constants.TANCHUANG_WIDTH);
        AppMethodBeat.o(17661);
    }

    private void initWheelData() {
        AppMethodBeat.i(17662);
        mYmdData = new String[DEFAULT_MAX_DATE];
        //从当前时间开始往后推30天
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < mYmdData.length; i++) {
            // Entry i lies i whole 24-hour steps after now; the 1000L makes the last multiply
            // long, and the int part peaks at 30*24*3600 = 2592000, well inside int range.
            mYmdData[i] = GetTimeUtil.getYMDTime(WEEK_STR, i * 24 * 3600 * 1000L + currentTime);
        }
        AppMethodBeat.o(17662);
    }


    private OnWheelChangedListener timeChangedListener = (wheel, oldValue, newValue) -> {
        AppMethodBeat.i(17391);

        if (wheel.getId() == R.id.wl_ymd) {
            // newValue is the wheel position, which equals the index into mYmdData because the
            // adapter was built from that array.
            currentYMD = mYmdData[newValue];
        }

        AppMethodBeat.o(17391);
    };
    /**
     * 将当前选中的日期转换为毫秒值
     */
    private long getMilliscond() {
        AppMethodBeat.i(17667);
        int year  = Integer.parseInt(currentYMD.substring(0,currentYMD.indexOf("年")));
        int moth  = Integer.parseInt(currentYMD.substring(currentYMD.indexOf("年")+1,currentYMD.indexOf("月")));
        int day  = Integer.parseInt(currentYMD.substring(currentYMD.indexOf("月")+1,currentYMD.indexOf("日")));
        // Rebuilding the string from parsed numbers removes the weekday text and any other
        // characters around the markers, so the pattern below can match it.
        String dateSting = year+"年"+moth+"月"+day+"日";
        // The pattern uses the device's default time zone, so the result is local midnight of the
        // chosen day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            long milliseconds = sdf.parse(dateSting).getTime();
            AppMethodBeat.o(17667);
            return milliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(17667);
        // A label that cannot be parsed yields 0 milliseconds.
        return 0;
    }
}
