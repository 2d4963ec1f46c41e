/*
 * Shows a tip dialog whose body text is a string resource filled with the total score and default
 * score passed to the constructor; getLayoutRes supplies the layout and initBodyData fills the
 * inflated body view.
 */
package com.xh.acldtch.widget.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

import java.util.Locale;

public class ModifyTotalScoreTipDialog extends BaseCustomDialog {
    public static boolean isModifiedScore = false;
    public static String TOTAL_SCORE = "new_score";
    private static final String DEFAULT_SCORE = "default_score";
    private int totalScore, defaultScore;

    public ModifyTotalScoreTipDialog(Context mContext, int totalScore, int defaultScore) {
        super(mContext);
        this.totalScore = totalScore;
        this.defaultScore = defaultScore;
    }

    public static ModifyTotalScoreTipDialog getInstance(Context mContext, int totalScore, int defaultScore) {
        ModifyTotalScoreTipDialog modifyTotalScoreDialog = new ModifyTotalScoreTipDialog(mContext, totalScore, defaultScore);
        return modifyTotalScoreDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_modify_total_score_tip;
    }

    @Override
    public void initBodyData(View bodyView) {
        TextView tvContent = bodyView.findViewById(R.id.tip_content);
        // The format gets three arguments in the order total, default, total, so the resource
        // string needs placeholders in that order. Locale.CHINA fixes number formatting whatever
        // the device locale is.
        tvContent.setText(String.format(Locale.CHINA, getContext().getResources().getString(R.string.modify_total_score_main_content), totalScore, defaultScore, totalScore));
    }
}
