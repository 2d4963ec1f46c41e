/*
 * Shows a two-wheel picker for a time limit in minutes: a fixed caption wheel and a cyclic value
 * wheel from minValue to maxValue in steps of stepping. newInstance puts the starting value in the
 * arguments bundle. convertView reads it back, turns it into a wheel index and wires the buttons.
 * Confirm turns the selected index back into minutes and passes them to the listener. The chained
 * setters only take effect if called before the views are built, because convertView reads those
 * fields then.
 */
package com.xh.acldtch.widget.dialogs;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.selecttime.ArrayWheelAdapter;
import com.xh.acldtch.widget.selecttime.CommonWheelAdapter;
import com.xh.acldtch.widget.selecttime.listener.OnWheelChangedListener;
import com.xh.acldtch.widget.selecttime.view.WheelView;

public class CustomLimitTimeDialog extends BaseDialog implements OnWheelChangedListener {
    private static final String DEFAULT_LIMIT_TIME = "default_limit_time";

    private int minValue = 1;
    private int maxValue = 200;
    private int stepping = 1;

    /**
     * String resource for the title; 0 means none was set, and then the default limit-time title
     * is used.
     */
    private int titleTextRes;

    public interface OnLimitTimeCustomListener {
        void onLimitTimeCustomed(int score);
    }

    public CustomLimitTimeDialog setTitleTextRes(int textRes){
        this.titleTextRes=textRes;
        return this;
    }

    public CustomLimitTimeDialog setMinValue(int min){
        this.minValue=min;
        return this;
    }

    public CustomLimitTimeDialog setMaxValue(int max){
        this.maxValue=max;
        return this;
    }
    public CustomLimitTimeDialog setStepping(int stepping){
        this.stepping=stepping;
        return this;
    }

    public static CustomLimitTimeDialog newInstance(int defaultScore) {
        AppMethodBeat.i(25721);
        Bundle bundle = new Bundle();
        CustomLimitTimeDialog dialog = new CustomLimitTimeDialog();

        // A default of 0 is replaced by 5 minutes, which is also the fallback used when the bundle
        // has no value.
        defaultScore=(defaultScore == 0)?5:defaultScore;
        bundle.putInt(DEFAULT_LIMIT_TIME,defaultScore);

        dialog.setArguments(bundle);
        dialog.setWidth(Constants.TANCHUANG_WIDTH);
        AppMethodBeat.o(25721);
        return dialog;
    }

    private OnLimitTimeCustomListener listener;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_custom_score;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(25729);
        Bundle bundle = getArguments();
        TextView tvTitle=holder.getView(R.id.dialog_title);
        if (titleTextRes == 0){
            tvTitle.setText(R.string.limit_time_work);
        }else {
            tvTitle.setText(this.titleTextRes);
        }
        int score = bundle.getInt(DEFAULT_LIMIT_TIME, 5);


        WheelView wheelviewPositive = holder.getView(R.id.job_score_tip);
        WheelView wheelView_negative = holder.getView(R.id.scores);
        TextView cancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        TextView ok = holder.getView(com.tom.player.R.id.dialog_ok);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(getContext(),new String[]{"学生做题时间"});

        wheelviewPositive.setViewAdapter(adapter);
        wheelviewPositive.setCyclic(false);

        CommonWheelAdapter pAdapter = new CommonWheelAdapter(getContext(), minValue,maxValue,null, stepping);
        pAdapter.setLabel("分钟");
        wheelView_negative.setViewAdapter(pAdapter);
        wheelView_negative.setCyclic(true);
        wheelView_negative.addChangingListener(this);

        // Converts minutes to a wheel index with integer division, so values between steps are
        // truncated. With minValue 1 and stepping 5, a score of 11 gives index 2, and a score of
        // 13 also gives index 2.
        int positive = (score - minValue)/stepping;


        wheelView_negative.setCurrentItem(positive);

        cancel.setOnClickListener(v -> {
            //取消
            AppMethodBeat.i(25735);
            dismiss();
            AppMethodBeat.o(25735);
        });

        ok.setOnClickListener(v -> {
            //确定
            AppMethodBeat.i(25733);
            int n = wheelView_negative.getCurrentItem();
            // Reverses the index conversion above: index 2 with stepping 5 and minValue 1 gives 11
            // minutes.
            int number = n*stepping + minValue;
            // The dialog closes only when a listener is set; without one, confirm does nothing
            // visible.
            if (listener != null){
                listener.onLimitTimeCustomed(number);
                dismiss();
            }
            AppMethodBeat.o(25733);
        });
        AppMethodBeat.o(25729);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    public CustomLimitTimeDialog setOnScoreCustomListener(OnLimitTimeCustomListener listener) {
        this.listener = listener;
        return this;
    }
}
