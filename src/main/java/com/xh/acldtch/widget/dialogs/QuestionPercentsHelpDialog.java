/*
 * Shows a fixed legend of three score bands, tinting each band's swatch and labelling it with
 * percentages built from two thresholds; a single button closes the dialog.
 */
package com.xh.acldtch.widget.dialogs;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.Locale;

public class QuestionPercentsHelpDialog extends BaseDialog {

    /**
     * Only the width is set here, at 75% of the screen width, so a 1080 px screen gives 810.
     */
    public static QuestionPercentsHelpDialog newInstance(){
        AppMethodBeat.i(25789);
        QuestionPercentsHelpDialog dialog = new QuestionPercentsHelpDialog();
        dialog.setWidth((int) (XHScreenUtil.getScreenWidth() * 0.75f));
        AppMethodBeat.o(25789);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_question_percents;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(25795);
        TextView tvBgHighScore = holder.getView(R.id.bg_high_score);
        TextView tvBgMidScore = holder.getView(R.id.bg_mid_score);
        TextView tvBgLowScore = holder.getView(R.id.bg_low_score);
        TextView tvOK = holder.getView(R.id.ok);

        TextView tvLowScore = holder.getView(R.id.tv_low);
        TextView tvMidScore = holder.getView(R.id.tv_mid);
        TextView tvHighScore = holder.getView(R.id.tv_high);

        // Both thresholds feed all three labels, so the bands stay contiguous. With 25 and 50 they
        // read "25%以下", "25%--50%" and "50%以上", because %% prints a literal percent sign.
        int lowScore = 25;
        int midScore = 50;

        tvLowScore.setText(String.format(Locale.getDefault(), "%d%%以下", lowScore));
        tvMidScore.setText(String.format(Locale.getDefault(), "%d%%--%d%%", lowScore, midScore));
        tvHighScore.setText(String.format(Locale.getDefault(), "%d%%以上", midScore));

        // Each cast needs the layout to give that swatch a GradientDrawable background, or it
        // throws ClassCastException. setColor then sets the fill colour of that shape.
        GradientDrawable highDraw = (GradientDrawable) tvBgHighScore.getBackground();
        GradientDrawable midDraw = (GradientDrawable) tvBgMidScore.getBackground();
        GradientDrawable lowDraw = (GradientDrawable) tvBgLowScore.getBackground();
        highDraw.setColor(getResources().getColor(R.color.light_green));
        midDraw.setColor(getResources().getColor(R.color.light_orange));
        lowDraw.setColor(getResources().getColor(R.color.color_orange));

        // The button only dismisses the dialog and returns no result.
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25782);
                dismiss();
                AppMethodBeat.o(25782);
                return;
            }
        });
        AppMethodBeat.o(25795);
    }
}
