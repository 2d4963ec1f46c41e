/*
 * Shows a BaseDialog with a title, a time value and a total score, plus one confirm button. The
 * factory puts these values into fields, and convertView binds them when the view is built.
 * Confirming passes the title to the Callback and dismisses the dialog. The root view's height is
 * set from the screen height on the next layout pass, and it is set again on every configuration
 * change.
 */
package com.xh.acldtch.widget.dialogs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

public class SubmitLimitTimeTipDialog extends BaseDialog {
    /**
     * Stays null until convertView runs; resetHeight checks it for that reason.
     */
    private RelativeLayout rlRootView;
    private Callback callback;
    private int time;
    private int totalScore;
    private String title;

    public SubmitLimitTimeTipDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public static SubmitLimitTimeTipDialog newInstance(String title,int time,int totalScore) {
        AppMethodBeat.i(25847);
        Bundle args = new Bundle();
        SubmitLimitTimeTipDialog fragment = new SubmitLimitTimeTipDialog();
        // The Bundle is empty; time, score and title are kept only in fields.
        fragment.setArguments(args);
        fragment.setTime(time);
        fragment.setTotalScore(totalScore);
        fragment.setTitle(title);
        AppMethodBeat.o(25847);
        return fragment;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_submit_limit_time_tip;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        AppMethodBeat.i(25857);
        TextView tvTitle = holder.getView(R.id.tv_limit_title);
        TextView tvDate = holder.getView(R.id.tv_limit_date);
        TextView tvScore = holder.getView(R.id.tv_limit_score);
        RelativeLayout rlsure = holder.getView(R.id.rl_sure);
        rlRootView = holder.getView(R.id.rlRootView);

        tvTitle.setText(title);
        tvDate.setTypeface(FontProvider.getTypeface(FontType.DIN_BOLD));
        tvDate.setText(String.valueOf(time));
        tvScore.setTypeface(FontProvider.getTypeface(FontType.DIN_BOLD));
        // The int total is turned into a float and then into display text by ScoreUtil.
        tvScore.setText(ScoreUtil.getScoreText(ScoreUtil.getScoreFloat(totalScore)));

        rlsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25827);
                if (callback != null) {
                    // Sends back the title string that was given to newInstance or setTitle.
                    callback.sure(SubmitLimitTimeTipDialog.this.title);
                }
                dismiss();
                AppMethodBeat.o(25827);
            }
        });

        dialog.setWidth((int) getResources().getDimension(R.dimen.dp_480));
        // Uses the current screen height as reported at bind time, without any orientation
        // adjustment.
        resetHeight(XHScreenUtil.getScreenHeight());
        AppMethodBeat.o(25857);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(25859);
        super.onConfigurationChanged(newConfig);
        int currentScreenHeight;
        // Portrait takes the longer screen side as height and landscape the shorter. On a 1920 by
        // 1200 screen that gives 1920 in portrait and 1200 in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentScreenHeight = Math.max(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        } else {
            currentScreenHeight = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        }
        resetHeight(currentScreenHeight);
        AppMethodBeat.o(25859);
    }

    private void resetHeight(final int currentScreenHeight) {
        AppMethodBeat.i(25866);
        if (rlRootView != null) {
            // The height is applied inside a global layout callback, so layout params exist when
            // it is read.
            rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        AppMethodBeat.i(25842);
                        int heightSixtyFour = (int) (0.64F * currentScreenHeight);
                        int heightEighty = (int) (0.8F * currentScreenHeight);
                        // Takes the smaller of 64% and 80%, which is the 64% value for any height
                        // that is not negative. For example, 1200 gives 768 and 960, so 768 is
                        // used.
                        int fixedHeight = heightSixtyFour > heightEighty ? heightEighty : heightSixtyFour;

                        ViewGroup.LayoutParams lp = rlRootView.getLayoutParams();
                        lp.height = fixedHeight;
                        rlRootView.setLayoutParams(lp);

                        // Removing the listener makes each resetHeight call adjust the height only
                        // once. Without this, every later layout pass would set the height again
                        // and queue another layout.
                        rlRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        AppMethodBeat.o(25842);
                    }
                }
            );
        }
        AppMethodBeat.o(25866);
    }


    public interface Callback {
        void sure(String title);
    }
}
