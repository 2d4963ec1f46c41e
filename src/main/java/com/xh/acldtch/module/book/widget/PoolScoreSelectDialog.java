/*
 * Shows a centred dialog where the user picks one per-question score from a cyclic wheel running
 * from 0.5 to 100 in steps of 0.5. Beside it sits a fixed title wheel, and below it a tip line
 * shows the question count times the score. Callers configure it through the setters or the static
 * showDialog helpers before show(), because onCreate reads the topic count, default index and
 * default score only when the dialog is first created. Confirming dismisses the dialog and reports
 * the title position, the chosen score and the stored calJson to OnScoreSelectedListener. The
 * advanced-settings link instead opens PoolScoreSeniorSettingDialog with the same count, position
 * and question data, then closes this dialog.
 */
package com.xh.acldtch.module.book.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.ui.impl.PoolScoreSeniorSettingDialog;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.selecttime.ArrayWheelAdapter;
import com.xh.acldtch.widget.selecttime.listener.OnWheelChangedListener;
import com.xh.acldtch.widget.selecttime.view.WheelView;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PoolScoreSelectDialog extends Dialog{

    private TextView tvScoreTips;
    private TextView seniorSetting;
    private List<Float> mScoreValues = new ArrayList<>();
    /**
     * Wheel position of mDefaultSelectedScore, found by getScoreValues; it keeps its last value,
     * initially 0 (the 0.5 entry), when the default is not on the 0.5 grid between 0.5 and 100.
     */
    private int mDefaultIndex = 0;
    private float mDefaultSelectedScore = 3F ;//首次展开默认展示的分数
    /**
     * Number of questions the score applies to; zero or less disables the OK button, and it
     * multiplies the score in the tip line.
     */
    private int mTopicCount = 0;
    private int mTitlePosition = 0;
    /**
     * Opaque string handed back unchanged through onScoreSelected.
     */
    private String calJson ="";
    /**
     * Only forwarded to the advanced-settings dialog; this class never invokes it.
     */
    private PoolScoreSeniorSettingDialog.IOnCallbackPoolSettingScore onCallbackPoolSettingScore;
    public void setCalJson(String calJson) {
        this.calJson = calJson;
    }

    public void setOnCallbackPoolSettingScore(PoolScoreSeniorSettingDialog.IOnCallbackPoolSettingScore onCallbackPoolSettingScore) {
        this.onCallbackPoolSettingScore = onCallbackPoolSettingScore;
    }

    /**
     * Also rebuilds the score list, so mDefaultIndex follows the new default; call before show(),
     * since onCreate positions the wheel from that index.
     */
    public void setmDefaultSelectedScore(float mDefaultSelectedScore) {
        this.mDefaultSelectedScore = mDefaultSelectedScore;
        getScoreValues();

    }

    public void setTopicCount(int mTopicCount) {
        this.mTopicCount = mTopicCount;
    }

    public void setTitlePosition(int mTitlePosition) {
        this.mTitlePosition = mTitlePosition;
    }

    public void setOnScoreSelectedListener(OnScoreSelectedListener mOnScoreSelectedListener) {
        this.mOnScoreSelectedListener = mOnScoreSelectedListener;
    }

    private OnScoreSelectedListener mOnScoreSelectedListener = null;

    /**
     * Score reported on OK and sent to advanced settings; onCreate resets it to
     * mDefaultSelectedScore and each wheel move replaces it.
     */
    private float mSelectedScoreValue = 3F;
    private List<ItemEntity> settingQuestionDatas;

    public void setSettingQuestionDatas(List<ItemEntity> settingQuestionDatas) {
        this.settingQuestionDatas = settingQuestionDatas;
    }

    public PoolScoreSelectDialog(Context context) {
        super(context, R.style.type_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_score_select, null, false);
        setContentView(mRootView);
        final Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = Constants.TANCHUANG_WIDTH;//这里设置宽度
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        WheelView wlvTitle = (WheelView) CommonUtil.findView(mRootView, R.ViewIds.wlvTitle);
        WheelView wlvScovre = (WheelView) CommonUtil.findView(mRootView, R.ViewIds.wlvScore);
        tvScoreTips = (TextView) CommonUtil.findView(mRootView, R.ViewIds.tvScoreTips);
        seniorSetting = (TextView) CommonUtil.findView(mRootView, R.ViewIds.seniorSetting);
        final TextView tvOk = (TextView) CommonUtil.findView(mRootView, R.ViewIds.tvOk);
        // Read only here, when the dialog is first created, so a later setTopicCount does not
        // change the button's state.
        if (mTopicCount<=0){
            tvOk.setEnabled(false);
            tvOk.setBackgroundColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.gray_pressed));
            tvOk.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.gray));
        }else {
            tvOk.setEnabled(true);
            tvOk.setBackgroundColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.white));
            tvOk.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.app_primary));
        }
        //title
        String[] strTitles = new String[1];
        // The title wheel holds this one label and is disabled, so it acts as a fixed caption.
        strTitles[0] = "每题分数";
        ArrayWheelAdapter<String> titleAdapter = new ArrayWheelAdapter<>(getContext(), strTitles);
        wlvTitle.setViewAdapter(titleAdapter);
        titleAdapter.setTextSize(22);
        titleAdapter.setTextColor(getContext().getResources().getColor(R.color.black_dark));

        wlvTitle.setCyclic(false);
        wlvTitle.setEnabled(false);
        //score
        String[] strScore = getScoreValues();
        ArrayWheelAdapter<String> scoreAdapter = new ArrayWheelAdapter<>(getContext(), strScore);
        scoreAdapter.setTextSize(22);
        scoreAdapter.setTextColor(getContext().getResources().getColor(R.color.black_dark));

        wlvScovre.setViewAdapter(scoreAdapter);
        wlvScovre.setCyclic(true);
        // With the default score of 3 the wheel opens on index 5 (0.5, 1, 1.5, 2, 2.5, 3).
        wlvScovre.setCurrentItem(mDefaultIndex);
        wlvScovre.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!Utils.isListEmpty(mScoreValues)) {
                    mSelectedScoreValue = mScoreValues.get(newValue);
                    setScoreTips(mTopicCount, mSelectedScoreValue);
                }
            }
        });

        // The reported score starts from the default itself, so a default off the 0.5 grid is
        // still reported if the wheel is never moved, even though the wheel shows another entry.
        mSelectedScoreValue = mDefaultSelectedScore;
        setScoreTips(mTopicCount, mDefaultSelectedScore);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the listener runs; when no listener is set, nothing is
                // reported.
                dismiss();
                if (mOnScoreSelectedListener != null) {
                    mOnScoreSelectedListener.onScoreSelected(mTitlePosition, mSelectedScoreValue,calJson);
                }
            }
        });
        seniorSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a true flag under the QUESTION_POOL_SENIOR_SETTING key through XHSPUtil
                // before the advanced dialog opens.
                XHSPUtil.put("QUESTION_POOL_SENIOR_SETTING",true);
                // Score is scaled by 10000 and truncated to a long, e.g. 3.5 becomes 35000.
                long sumScoreLong = (long) (mSelectedScoreValue * 10000);
                PoolScoreSeniorSettingDialog poolScoreSeniorSettingDialog = new PoolScoreSeniorSettingDialog(getContext(), sumScoreLong, true,onCallbackPoolSettingScore);
                poolScoreSeniorSettingDialog.setTopicCount(mTopicCount);
                poolScoreSeniorSettingDialog.setTitlePosition(mTitlePosition);
                poolScoreSeniorSettingDialog.setSettingQuestionDatas(settingQuestionDatas);
                poolScoreSeniorSettingDialog.show();
                dismiss();
            }
        });
        CommonUtil.findView(mRootView, R.ViewIds.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 从0f开始，步长为 .5f 的float数组，并且保存到 原先定义的变量 {@link #mScoreValues} 中。
     *
     */
    private String[] getScoreValues() {
        // min is raised before each add, so the first entry is 0.5 and the last pass takes 99.5 to
        // 100, giving 200 entries. Halves are exact in float, so the == test finds any default on
        // that grid.
        List<String> strScores = new ArrayList<>();
        float step = 0.5f;
        float min = 0.0f;
        float max = 100f;
        int i = 0;
        while (!(min >= max)) {
            min += step;
            if (min == mDefaultSelectedScore) {
                mDefaultIndex = i;
            }
            this.mScoreValues.add(min);
            // Label is NumberUtil's text for the value followed by the 分 suffix.
            strScores.add(NumberUtil.getFloatValue(min) + "分");
            i++;
        }

        String[] strScoreValues = new String[strScores.size()];
        strScores.toArray(strScoreValues);
        return strScoreValues;
    }

    private void setScoreTips(int count, float score) {
        // e.g. 12 questions at 2.5 gives 30; the product passes through get1PointFloat before
        // being formatted.
        float sumScore = NumberUtil.get1PointFloat(count * score);
        String strTips = String.format(XhTchApplication.getXhApplication().getString(R.string.dialog_batch_set_score_text), String.valueOf(count), NumberUtil.getFloatValue(sumScore));
        tvScoreTips.setText(strTips);
    }

    /**
     * Leaves the default at 3; setters run before show() because the first show() triggers
     * onCreate, which reads them.
     */
    public static PoolScoreSelectDialog showDialog(Context context, int topicCount, int titlePostition, OnScoreSelectedListener selectedListener) {
        PoolScoreSelectDialog scoreSelectDialog = new PoolScoreSelectDialog(context);
        scoreSelectDialog.setCanceledOnTouchOutside(true);
        scoreSelectDialog.setTopicCount(topicCount);
        scoreSelectDialog.setTitlePosition(titlePostition);
        scoreSelectDialog.setOnScoreSelectedListener(selectedListener);
        scoreSelectDialog.show();
        return scoreSelectDialog;
    }

    /**
     * 显示 ScoreSelectDialog
     * @param defaultScore dialog展开时，滚轴的默认值
     */
    public static PoolScoreSelectDialog showDialog(Context context,  int topicCount, int titlePostition, float defaultScore, OnScoreSelectedListener selectedListener) {
        PoolScoreSelectDialog scoreSelectDialog = new PoolScoreSelectDialog(context);
        // Set first so that mDefaultIndex is computed before show() builds the wheel.
        scoreSelectDialog.setmDefaultSelectedScore(defaultScore);
        scoreSelectDialog.setCanceledOnTouchOutside(true);
        scoreSelectDialog.setTopicCount(topicCount);
        scoreSelectDialog.setTitlePosition(titlePostition);
        scoreSelectDialog.setOnScoreSelectedListener(selectedListener);
        scoreSelectDialog.show();
        return scoreSelectDialog;
    }


    /**
     * 选择分数后以回调处理
     */
    public interface OnScoreSelectedListener {
        /**
         * Receives the title position set on the dialog, the selected score and the calJson
         * string.
         */
        void onScoreSelected(int position, float score,String calJson);
    }

}
