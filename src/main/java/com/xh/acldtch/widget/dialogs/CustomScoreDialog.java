/*
 * Shows a picker for a homework's default total score: a fixed caption wheel beside a cyclic
 * number wheel from 1 to 300 points. getInstance stores the starting score in the arguments
 * bundle. convertView turns it into a wheel index and wires the buttons. Confirm turns the
 * selected index back into a score for the listener.
 */
package com.xh.acldtch.widget.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.selecttime.ArrayWheelAdapter;
import com.xh.acldtch.widget.selecttime.NumericWheelAdapter;
import com.xh.acldtch.widget.selecttime.listener.OnWheelChangedListener;
import com.xh.acldtch.widget.selecttime.view.WheelView;

public class CustomScoreDialog extends BaseDialog implements OnWheelChangedListener {

    private static final String DEFAULT_SCORE = "default_score";
    private OnScoreCustomListener listener;
    /**
     * Lowest score on the wheel, and also the offset between a wheel index and its score; both
     * conversions below depend on it.
     */
    private int minValue=1;
    public interface OnScoreCustomListener {
        void onScoreCustomed(int score);
    }

    public static CustomScoreDialog getInstance(int defaultScore) {
        AppMethodBeat.i(25723);
        CustomScoreDialog dialog = new CustomScoreDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(DEFAULT_SCORE, defaultScore);
        dialog.setArguments(bundle);
        dialog.setWidth(Constants.TANCHUANG_WIDTH);
        AppMethodBeat.o(25723);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_custom_score;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(25728);
        Bundle intent =  getArguments();
        // The value 100 is used only when the bundle lacks the key, which getInstance always sets.
        int score = intent.getInt(DEFAULT_SCORE, 100);

        WheelView wheelviewPositive = holder.getView(R.id.job_score_tip);
        WheelView wheelView_negative = holder.getView(R.id.scores);
        TextView cancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        TextView ok = holder.getView(com.tom.player.R.id.dialog_ok);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(getContext(),new String[]{"作业默认总分"});

        wheelviewPositive.setViewAdapter(adapter);
        wheelviewPositive.setCyclic(false);

        NumericWheelAdapter p_adapter = new NumericWheelAdapter(getContext(), minValue,300);
        p_adapter.setLabel("分");
        wheelView_negative.setViewAdapter(p_adapter);
        wheelView_negative.setCyclic(true);
        wheelView_negative.addChangingListener(this);

        // The number wheel starts at minValue, so the index is the score minus 1, clamped at 0. A
        // score of 100 selects index 99, while 0 or a negative score selects the first item, 1
        // point.
        int positive = Math.max(score - minValue, 0);


        wheelView_negative.setCurrentItem(positive);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25715);
                dismiss();
                AppMethodBeat.o(25715);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25725);
                int n = wheelView_negative.getCurrentItem();
                // Reverses the offset, so index 99 becomes 100 points.
                int number = n + minValue;
                // Confirm only closes the dialog when a listener has been set.
                if (listener != null) {
                    listener.onScoreCustomed(number);
                    dismiss();
                }
                AppMethodBeat.o(25725);
            }
        });
        AppMethodBeat.o(25728);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    public CustomScoreDialog setOnScoreCustomListener(OnScoreCustomListener listener) {
        this.listener = listener;
        return this;
    }
}
