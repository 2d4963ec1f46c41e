package com.xh.acldlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xh.acldlib.inputfilter.NumberDecimalInputFilter;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.ToastHelper;

/**
 * The scoring rule of multiple-choice questions: the half-right rule, the check score it gives
 * (per right option chosen for the first two rules, for the answer as a whole for "fewer
 * choices") and what a choice with a wrong option scores. Scores are scaled (see Convert); the
 * field shows points. A new full score resets the check score to half of it.
 */
public class ScoreRuleView extends LinearLayout {
    /** The radio ids are the rules' values (the wrong-choice ones after this base, apart from the others). */
    private static final int ERROR_ID_BASE = 10;
    private final TextView mTitleView;
    private final RadioGroup mHalfRuleGroup;
    private final RadioGroup mErrorRuleGroup;
    private final EditText mCheckScoreView;

    private ScoreRuleData mScoreRuleData;
    private long mScore;

    public ScoreRuleView(Context context) {
        this(context, null);
    }

    public ScoreRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);

        mTitleView = newText("多选题给分原则", 16);
        addView(mTitleView);

        mHalfRuleGroup = new RadioGroup(context);
        mHalfRuleGroup.addView(newRadio(ScoreRuleType.OptionScoreAndAverageGets.getValue(), "每个正确选项平均得分"));
        mHalfRuleGroup.addView(newRadio(ScoreRuleType.OptionScoreAndOneOptionGets.getValue(), "每选对一个选项得分"));
        mHalfRuleGroup.addView(newRadio(ScoreRuleType.HalfScoreOrFewerChoices.getValue(), "少选得分"));
        addView(mHalfRuleGroup);

        LinearLayout scoreRow = new LinearLayout(context);
        scoreRow.setOrientation(HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
        scoreRow.addView(newText("得", 14));
        mCheckScoreView = new EditText(context);
        mCheckScoreView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mCheckScoreView.setFilters(new InputFilter[]{new NumberDecimalInputFilter(1, 100)});
        mCheckScoreView.setMinEms(3);
        mCheckScoreView.setGravity(Gravity.CENTER);
        scoreRow.addView(mCheckScoreView);
        scoreRow.addView(newText("分", 14));
        addView(scoreRow);

        mErrorRuleGroup = new RadioGroup(context);
        mErrorRuleGroup.addView(newRadio(ERROR_ID_BASE + ErrorRuleType.noScoreChoices.getValue(), "有错选不得分"));
        mErrorRuleGroup.addView(newRadio(ERROR_ID_BASE + ErrorRuleType.OptionScoreAndOneOptionGets.getValue(), "有错选时每个选对的选项得分"));
        addView(mErrorRuleGroup);

        // What a wrong option costs is a choice of the per-option rules only.
        mHalfRuleGroup.setOnCheckedChangeListener((group, checkedId) ->
                mErrorRuleGroup.setVisibility(checkedId == ScoreRuleType.HalfScoreOrFewerChoices.getValue() ? GONE : VISIBLE));
        mHalfRuleGroup.check(ScoreRuleType.HalfScoreOrFewerChoices.getValue());
        mErrorRuleGroup.check(ERROR_ID_BASE + ErrorRuleType.noScoreChoices.getValue());
    }

    private TextView newText(String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private RadioButton newRadio(int id, String text) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return button;
    }

    public ScoreRuleData getScoreRuleData() {
        return mScoreRuleData;
    }

    /** Shows the rule a question has; a rule that may not be changed is shown but not editable. */
    public void setScoreRuleData(ScoreRuleData scoreRuleData) {
        mScoreRuleData = scoreRuleData;
        if (scoreRuleData == null) {
            return;
        }
        mTitleView.setText(scoreRuleData.isSingleQuestion() ? "本题给分原则" : "多选题给分原则");
        mScore = Convert.format(scoreRuleData.getScore());
        ScoreRuleType scoreRule = scoreRuleData.getScoreRule() == null ? ScoreRuleType.HalfScoreOrFewerChoices : scoreRuleData.getScoreRule();
        ErrorRuleType errorRule = scoreRuleData.getErrorRule() == null ? ErrorRuleType.noScoreChoices : scoreRuleData.getErrorRule();
        mHalfRuleGroup.check(scoreRule.getValue());
        mErrorRuleGroup.check(ERROR_ID_BASE + errorRule.getValue());
        showCheckScore(scoreRuleData.getCheckScore());
        boolean enabled = scoreRuleData.isCanChangeRule();
        setGroupEnabled(mHalfRuleGroup, enabled);
        setGroupEnabled(mErrorRuleGroup, enabled);
        mCheckScoreView.setEnabled(enabled);
    }

    private static void setGroupEnabled(RadioGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    private void showCheckScore(long checkScore) {
        double points = NumberUtil.get1PointDouble(Convert.makeScoreToOrginDouble(checkScore));
        mCheckScoreView.setText(NumberUtil.getDoubleValue(points));
    }

    /**
     * The question's full score changed: the check score goes back to half of it. A known form
     * shows the rule for multiple choice and hides it for single choice (null keeps it as it is).
     */
    public void onChangeTopicScore(long score, Boolean isSingleChoice) {
        mScore = Convert.format(score);
        showCheckScore(mScore / 2);
        if (isSingleChoice != null) {
            setVisibility(isSingleChoice ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The rule as set, or null (with a toast saying why) when the check score is missing or above
     * the question's full score.
     */
    public ScoreRuleResultData getScoreRuleResultData() {
        String text = mCheckScoreView.getText() == null ? "" : mCheckScoreView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.showShort("请输入给分原则的得分");
            return null;
        }
        long checkScore = Convert.makeScore(NumberUtil.toDouble(text, 0.0));
        if (checkScore > mScore) {
            ToastHelper.showShort("给分原则的得分不能超过题目分数");
            return null;
        }
        return new ScoreRuleResultData(ScoreRuleType.convert(mHalfRuleGroup.getCheckedRadioButtonId()),
                ErrorRuleType.convert(mErrorRuleGroup.getCheckedRadioButtonId() - ERROR_ID_BASE), checkScore);
    }
}
