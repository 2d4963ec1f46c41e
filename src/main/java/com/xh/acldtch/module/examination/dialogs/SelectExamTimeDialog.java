/*
 * Dialog that picks an exam's hour and minute, either for the start time or for the end time.
 * Start mode offers hours 06 to 22 and end mode offers hours 06 to 23; both offer minutes 00 to
 * 59. initBodyData finds the two wheels, then initWheelData fills the label arrays and attaches
 * numeric adapters with matching ranges. It then preselects a position, taken from the time array
 * or from the current clock, and wires the confirm button to pass two-digit hour and minute
 * strings to dialogCommonListener. setTime must be called before the body is built, because
 * getRecentHourOrMin reads time[0].
 */
package com.xh.acldtch.module.examination.dialogs;

import android.content.Context;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.examination.adapter.ExamNumericWheelAdapter;
import com.xh.acldtch.widget.selecttime.view.WheelView;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

import java.util.Calendar;

/**
 * 类描述：选择考试时间（时、分）
 */
public class SelectExamTimeDialog extends BaseCustomDialog {
    /**
     * Preset time: time[0] is the hour, where 0 means no preset, and time[1] is the minute.
     */
    private int[] time;

    private WheelView selectHourWheel;
    private WheelView selectMinWheel;
    /**
     * 17 labels for hours 6 to 22; only the array for the current mode is filled.
     */
    private String[] startHourArray = new String[17];
    /**
     * 18 labels for hours 6 to 23, used in end-time mode.
     */
    private String[] overHourArray = new String[18];
    private String[] minArray = new String[60];
    private boolean isSelectStartTime;

    public SelectExamTimeDialog(Context context,boolean isSelectStartTime) {
        super(context);
        AppMethodBeat.i(17396);
        this.isSelectStartTime = isSelectStartTime;
        AppMethodBeat.o(17396);
    }

    public void setTime(int[] time) {
        this.time = time;
    }

    @Override
    public void initBodyData(View itemView) {
        AppMethodBeat.i(17397);
        selectHourWheel = (WheelView) itemView.findViewById(R.id.selectHourWheel);
        selectMinWheel = (WheelView) itemView.findViewById(R.id.selectMinWheel);
        initWheelData();
        AppMethodBeat.o(17397);
    }

    private void initWheelData() {
        AppMethodBeat.i(17405);
        if (isSelectStartTime){
            // i runs from 0 while j runs from hour 6, so each hour sits at index hour - 6; the
            // same offset is used by getRecentHourOrMin and by the confirm handler.
            for (int i = 0, j = 6; j < 23; i++, j++) {
                String hourText = "";
                // Hours below 10 are zero-padded, so 6 becomes "06".
                if (j<10){
                    hourText = "0" + j;
                    startHourArray[i] = hourText;
                }else {
                    hourText = j + "";
                    startHourArray[i] = hourText;
                }
            }
        }else {
            for (int i = 0, j = 6; j <= 23; i++, j++) {
                String hourText = "";
                if (j<10){
                    hourText = "0" + j;
                    overHourArray[i] = hourText;
                }else {
                    hourText = j + "";
                    overHourArray[i] = hourText;
                }
            }
        }
        // Each minute sits at the index equal to its value, padded to two digits.
        for (int i = 0, j = 0; j < 60; i++, j++) {
            String minuteText = "";
            if (j<10){
                minuteText = "0" + j;
                minArray[i] = minuteText;
            }else {
                minuteText = j + "";
                minArray[i] = minuteText;
            }
        }
        ExamNumericWheelAdapter hourAdapter, minAdapter;
        if (isSelectStartTime){
            // The adapter ranges match the label arrays, so a wheel position can index the array
            // directly.
            hourAdapter = new ExamNumericWheelAdapter(getContext(), 6, 22);
        }else {
            hourAdapter = new ExamNumericWheelAdapter(getContext(), 6, 23);
        }
        minAdapter = new ExamNumericWheelAdapter(getContext(), 0, 59, 1);
        hourAdapter.setTextSize(24);
        hourAdapter.setTextColor(R.color.green_light);
        minAdapter.setTextSize(24);
        minAdapter.setTextColor(R.color.green_light);
        hourAdapter.setLabel("");
        minAdapter.setLabel("");
        selectHourWheel.setViewAdapter(hourAdapter);
        selectMinWheel.setViewAdapter(minAdapter);
        selectHourWheel.setCyclic(true);
        selectMinWheel.setCyclic(true);

        selectHourWheel.setCurrentItem(getRecentHourOrMin(true));
        int amin = getRecentHourOrMin(false);
        int minIndex = 0;
        // Finds the position whose label equals amin; with minArray[i] equal to i this is amin
        // itself. A rounded value of 60 matches nothing and leaves the wheel at 00.
        for (int i = 0;i<minArray.length;i++){
            if (Integer.parseInt(minArray[i]) == amin){
                minIndex = i;
                break;
            }
        }
        selectMinWheel.setCurrentItem(minIndex);

        sureText.setOnClickListener(view -> {
            AppMethodBeat.i(17413);

            // Without a listener the tap does nothing and the dialog stays open.
            if (dialogCommonListener != null) {
                String startHour = "";
                if (isSelectStartTime){
                    startHour = startHourArray[selectHourWheel.getCurrentItem()];
                }else {
                    startHour = overHourArray[selectHourWheel.getCurrentItem()];
                }
                String startMin = minArray[selectMinWheel.getCurrentItem()];
                dialogCommonListener.onClickSelectTime( startHour, startMin);
                dismiss();
            }
            AppMethodBeat.o(17413);
        });
        AppMethodBeat.o(17405);
    }

    private int getRecentHourOrMin(boolean isHOur) {
        AppMethodBeat.i(17410);
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int min = instance.get(Calendar.MINUTE);
        // With no preset hour, the position comes from the current clock instead of the time
        // array.
        if (time[0] == 0) {
            if (isHOur) {
                // Hours up to 6 select the first entry, 06; at 9:30 the index is 9 - 6 = 3.
                if (hour > 6) {
                    // From minute 55 the minute rounds to 60, so the hour moves up one to match:
                    // 14:57 gives index 15 - 6 = 9.
                    if (min >= 55) {
                        AppMethodBeat.o(17410);
                        return hour + 1 - 6;
                    } else {
                        AppMethodBeat.o(17410);
                        return hour - 6;
                    }
                } else {
                    AppMethodBeat.o(17410);
                    return 0;
                }
            } else {
                // Always moves up to the next multiple of five, even from an exact one: 20 gives
                // 25, and 57 gives 57 + 3 = 60.
                int roundedMin = min + (5 - min % 5);
                AppMethodBeat.o(17410);
                return roundedMin;
            }
        } else {
            if (isHOur) {
                // A preset hour of 8 gives index 2, the position of "08".
                int hourIndex = time[0] - 6;
                AppMethodBeat.o(17410);
                return hourIndex;
            } else {
                int minute = time[1];
                AppMethodBeat.o(17410);
                return minute;
            }
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_exam_time;
    }
}
