/*
 * Settings screen for teacher preferences. On start it asks MoreSettingPresenter for settings and
 * config, and results come back through the overridden set... methods, which set each toggle
 * image, its selected flag and its explanation text. In this class the toggles' selected flags are
 * changed only by those setters. Click handlers read the current flag and hand a target value to
 * the presenter instead of repainting the view themselves. The micro-lesson master switch, the
 * correction-tool corner and the "reset used status" flow go through dialogs, and debug-only
 * toggles appear only when DevUtils reports dev support.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.acldtch.module.minefragment.dialogs.MicroLessonMasterSwitchDialog;
import com.xh.acldtch.module.minefragment.presenter.impl.MoreSettingPresenter;
import com.xh.acldtch.module.minefragment.ui.IMoreSettingView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.HeaderView;
import com.xh.acldtch.widget.dialogs.ChooseRestUserdTimeDialog;
import com.xh.acldtch.widget.dialogs.CorrectionAreaSettingDialog;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.pribelio.component.base.dev.DevUtils;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.StringUtilsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 更多设置
 */
public class MoreSettingActivity extends BaseActivity implements IMoreSettingView {

    private static final String TAG = "MoreSettingActivity";
    @BindView(R.id.common_header)
    RelativeLayout commonHeader;
    @BindView(com.xh.acldlib.R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.sv_open)
    ImageView svOpen;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.translate)
    ImageView translate;
    @BindView(R.id.cbWorkBatchOperate)
    CheckBox cbWorkBatchOperate;
    @BindView(R.id.rlMicroLesson)
    RelativeLayout rlMicroLesson;
    @BindView(R.id.tvMicroLessonChecked)
    TextView tvMicroLessonChecked;     // 微课开启文案
    @BindView(R.id.cbShowPreDownloadInfo)
    CheckBox cbShowPreDownloadInfo;     // 展示预下载信息
    @BindView(R.id.tvOverdueSwitchChecked)
    TextView tvOverdueSwitchChecked;     // 逾期图片总开关
    @BindView(R.id.ivDefaultPhotoOverdueSwitch)
    ImageView ivDefaultPhotoOverdueSwitch;     // 拍照的逾期配置 总开关
    @BindView(R.id.tv_current_are)
    TextView tvCurrentAre;
    @BindView(R.id.rb_five)
    RadioButton rbFive;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    /**
     * Container for debug-only options, shown or hidden together with the two debug checkboxes in
     * showTestConfig.
     */
    @BindView(R.id.llDebugConfig)
    LinearLayout llDebugConfig;
    // 作业分享设置
    @BindView(R.id.rl_work_share_set)
    RelativeLayout rlWorkShareSet;
    // 微课总开关状态
    private MicroLessonMasterSwitchEnum mMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER;
    // 热修复版本提示
    @BindView(R.id.tvHotfixVersion)
    TextView tvHotfixVersion;

    @Override
    public void initView() {
        super.initView();
        HeaderView headerView = new HeaderView(commonHeader);
        headerView.setTitle("更多设置", View.VISIBLE);
        headerView.showBack();
        ((MoreSettingPresenter) presenter).getTchSettings();
        ((MoreSettingPresenter) presenter).getConfig();
        // Debug toggles and the hotfix tip are set from local state and do not depend on the
        // presenter requests above.
        showTestConfig();
        setHotfixVersionTips();
    }

    /**
     * 获取各功能的开关状态
     */
    @Override
    public void setConfigSwitch() {
        // Each key falls back on its own: when the map is null or a key is missing or empty, the
        // default declared below is kept. For example, no "translateSwitch" entry leaves translate
        // open, and no "inputnumberSwitch" entry leaves 5.
        WorkSwitchManager.getConfigValueSwitch(map -> {
            int microMasterSwitch = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER.getValue(); // 微课总开关
            int translateSwitch = AnswerOfPhotoSwitchEnum.OPEN.getValue(); // 是否开启翻译开关
            int photoOverdueSwitch = AnswerOfPhotoSwitchEnum.CLOSE.getValue(); // 逾期图片开关
            // 5 is the fallback, and setDefaultInputNumberSwitch treats any value other than 1 or
            // 2 as five anyway.
            int defaultInputNumberSwitch = 5;
            // false makes setCorrectionToolsAres show the top-right label.
            boolean correctionToolsAres = false;
            if (map != null) {
                String microMasterSwitchStr = map.get("microLessonMasterSwitch");
                if (!TextUtils.isEmpty(microMasterSwitchStr)) {
                    microMasterSwitch = NumberUtil.toInt(microMasterSwitchStr);
                }

                String correctionToolsAresStr = map.get(Constants.CORRECTION_TOOLS_ARES);
                if (!TextUtils.isEmpty(correctionToolsAresStr)) {
                    correctionToolsAres = StringUtilsKt.strToBoolean(correctionToolsAresStr);
                }

                String translateSwitchStr = map.get("translateSwitch");
                if (!TextUtils.isEmpty(translateSwitchStr)) {
                    translateSwitch = NumberUtil.toInt(translateSwitchStr);
                }

                // Numeric switches become booleans by equality with OPEN's value, so any other
                // number, including the CLOSE default, shows the switch as off.
                String photoOverdueSwitchStr = map.get("defaultPhotoOverdueSwitch");
                if (!TextUtils.isEmpty(photoOverdueSwitchStr)) {
                    photoOverdueSwitch = NumberUtil.toInt(photoOverdueSwitchStr);
                }

                String inputNumberSwitchStr = map.get("inputnumberSwitch");
                if (!TextUtils.isEmpty(inputNumberSwitchStr)) {
                    defaultInputNumberSwitch = NumberUtil.toInt(inputNumberSwitchStr);
                }
            }

            // 微课总开关
            mMasterSwitchEnum = MicroLessonMasterSwitchEnum.valueOf(microMasterSwitch);
            // mMasterSwitchEnum starts as CONTROLLED_BY_ANSWER and is replaced here, so the dialog
            // opened from rlMicroLesson is seeded with the fetched value.
            setMicroLessonText(mMasterSwitchEnum.getValue());

            // 批注工具左右下角设置
            setCorrectionToolsAres(correctionToolsAres);
            // 设置翻译设置
            setTranslateState(translateSwitch == AnswerOfPhotoSwitchEnum.OPEN.getValue());
            // 设置默认逾期设置
            setDefaultPhotoOverdueSwitch(photoOverdueSwitch == AnswerOfPhotoSwitchEnum.OPEN.getValue());
            // 设置默认的选择题答案填充
            setDefaultInputNumberSwitch(defaultInputNumberSwitch);
            // The callback type requires a return value, so null is returned.
            return null;
        });
    }

    /**
     * 设置热修复版本显示
     */
    private void setHotfixVersionTips() {
        if (isHotfix()) {
            tvHotfixVersion.setText("Tips：hotfix(20210113_01)");
            tvHotfixVersion.setVisibility(View.VISIBLE);
        } else {
            tvHotfixVersion.setVisibility(View.GONE);
        }
    }

    /**
     * 是否热修复
     */
    private boolean isHotfix() {
        return false;
    }

    /**
     * @Description 显示测试版的一些配置
     */
    private void showTestConfig() {
        // Each checkbox gets its listener before setChecked, so restoring a stored true fires the
        // listener and writes the same value back to DevUtils.
        if (DevUtils.INSTANCE.isSupportDev()) {
            llDebugConfig.setVisibility(View.VISIBLE);
            cbWorkBatchOperate.setVisibility(View.VISIBLE);
            cbWorkBatchOperate.setOnCheckedChangeListener((buttonView, isChecked) -> DevUtils.INSTANCE.setDevWorkBatchOperate(isChecked));
            cbWorkBatchOperate.setChecked(DevUtils.INSTANCE.isDevWorkBatchOperate());

            cbShowPreDownloadInfo.setVisibility(View.VISIBLE);
            cbShowPreDownloadInfo.setOnCheckedChangeListener((buttonView, isChecked) -> DevUtils.INSTANCE.setShowPreDownloadInfo(isChecked));
            cbShowPreDownloadInfo.setChecked(DevUtils.INSTANCE.isShowPreDownloadInfo());
        } else {
            // Without dev support the checkboxes and their container are hidden and no listeners
            // are attached.
            cbWorkBatchOperate.setVisibility(View.GONE);
            cbShowPreDownloadInfo.setVisibility(View.GONE);
            llDebugConfig.setVisibility(View.GONE);
        }
    }

    /**
     * 设置微课总开关文本
     */
    private void setMicroLessonText(int value) {
        // Skips the update when the view field is null; the text comes from the enum companion's
        // lookup by numeric value.
        if (tvMicroLessonChecked != null) {
            tvMicroLessonChecked.setText(MicroLessonMasterSwitchEnum.Companion.valueOfText(value));
        }
    }

    @Override
    public void changeMicroLessonMasterSwitch(MicroLessonMasterSwitchEnum switchEnum) {
        // Field, label and stored value are updated together, so the next dialog opens with this
        // choice.
        this.mMasterSwitchEnum = switchEnum;
        setMicroLessonText(mMasterSwitchEnum.getValue());
        // 保存微课总开关
        WorkSwitchManager.Companion.saveMicroMasterSwitch(mMasterSwitchEnum);
    }

    /**
     * 显示微课总开关设置Dialog
     */
    private void showMicroLessonDialog() {
        // The dialog is dismissed in every case, and only a changed choice is forwarded to the
        // presenter; an unchanged one is just logged.
        MicroLessonMasterSwitchDialog.Companion.newInstance(this, mMasterSwitchEnum, (isChanged, switchEnum, d) -> {
            d.dismiss();
            if (isChanged) {
                if (presenter != null) {
                    ((MoreSettingPresenter) presenter).saveMicroLessonSwitch(switchEnum);
                }
            } else {
                LogUtils.INSTANCE.i(TAG, "微课总开关状态是一样的，不需要保存");
            }
        });
    }

    @OnClick({R.id.rlMicroLesson, R.id.rb_five, R.id.rb_two, R.id.rb_one})
    public void onClick(View view) {
        // The radio buttons pass their count (5, 2 or 1) to the presenter;
        // setDefaultInputNumberSwitch later checks the matching button from the stored value.
        switch (view.getId()) {
            case R.id.rlMicroLesson:
                showMicroLessonDialog();
                break;
            case R.id.rb_five:
                ((MoreSettingPresenter) presenter).onSwitchDefaultInputNumberState(5);
                break;
            case R.id.rb_two:
                ((MoreSettingPresenter) presenter).onSwitchDefaultInputNumberState(2);
                break;
            case R.id.rb_one:
                ((MoreSettingPresenter) presenter).onSwitchDefaultInputNumberState(1);
                break;
        }
    }

    @Override
    public MoreSettingPresenter initPresenter() {
        // The handlers cast presenter to MoreSettingPresenter, which holds because this method
        // creates that type.
        return new MoreSettingPresenter();
    }

    /**
     * 作业分享设置
     */
    @OnClick(R.id.rl_work_share_set)
    public void toWorkShare() {
        XHActivityUtil.startActivity(this, WorkShareSetActivity.class, null);
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * 切换忽略大小写状态
     */
    @OnClick(R.id.sv_open)
    public void switchIgnoreBtn() {
        // Unlike the translate and overdue toggles, this passes the current state (1 when
        // selected, 0 otherwise) and leaves its meaning to switchIgnoreCaseState.
        boolean selected = svOpen.isSelected();
        int ignore = selected ? 1 : 0;
        ((MoreSettingPresenter) presenter).switchIgnoreCaseState(ignore);
    }

    /**
     * 切换翻译状态
     */
    @OnClick(R.id.translate)
    public void switchTranslateBtn() {
        // Requests the opposite of the shown state: selected asks for CLOSE, unselected for OPEN.
        // The image changes only when setTranslateState is called.
        boolean selected = translate.isSelected();
        ((MoreSettingPresenter) presenter).switchTranslateState((selected ? AnswerOfPhotoSwitchEnum.CLOSE : AnswerOfPhotoSwitchEnum.OPEN).getValue());
    }

    /**
     * 切换拍照默认的逾期状态
     */
    @OnClick(R.id.ivDefaultPhotoOverdueSwitch)
    public void onClickDefaultPhotoOverdueSwitch() {
        // Same inversion as the translate toggle: the view is repainted only through
        // setDefaultPhotoOverdueSwitch.
        boolean selected = ivDefaultPhotoOverdueSwitch.isSelected();
        ((MoreSettingPresenter) presenter).onSwitchDefaultPhotoOverdueState((selected ? AnswerOfPhotoSwitchEnum.CLOSE : AnswerOfPhotoSwitchEnum.OPEN).getValue());
    }

    /**
     * 自主批阅右下角设置
     */
    @OnClick(R.id.rl_hand_set)
    public void setHandWriteArea() {
        // On dismissal the label is re-read from ConstConfigHelper under the same key that
        // setConfigSwitch reads from the config map.
        CorrectionAreaSettingDialog correctionAreaSettingDialog = new CorrectionAreaSettingDialog(this);
        correctionAreaSettingDialog.show();
        correctionAreaSettingDialog.setOnDismissListener(dialogInterface -> setCorrectionToolsAres(ConstConfigHelper.getBooleanValue(Constants.CORRECTION_TOOLS_ARES)));
    }

    /**
     * 重置使用状态
     */
    @OnClick(R.id.rl_rest)
    public void restUsedStatus() {
        // The loading view is made non-cancelable before the flow starts, so it cannot be
        // cancelled if it is shown during the reset.
        if (getProgressLoadingView() != null) {
            getProgressLoadingView().setCancelable(false);
        }
        ChooseRestUserdTimeDialog dialog = ChooseRestUserdTimeDialog.newInstance();
        dialog.setCallback((startTime, endTime) -> {
            // The spans assume 10-character yyyy-MM-dd dates: "确定要将" fills indices 0–3, the start
            // date 4–13 (end 14 exclusive), "至" index 14, and the end date 15–24 (end 25
            // exclusive).
            String content = String.format(Locale.CHINESE, "确定要将%s至%s题目的状态重置为未用？", startTime, endTime);
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MoreSettingActivity.this,
                    R.color.yzy_151515)), 4, 14,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MoreSettingActivity.this,
                    R.color.yzy_151515)), 15, 25,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            CommonUtil.showNoTitleTipDialog(MoreSettingActivity.this, spannableString,
                    R.string.sure_rest_used_time, R.color.color_FF514A,
                    R.string.cancel_rest_used_time, R.color.qt_color_999999, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm() {
                            super.onClickConfirm();
                            // Only the second confirmation starts the reset; cancelling either
                            // dialog does nothing here.
                            CommonUtil.showNoTitleTipDialog(MoreSettingActivity.this, "重置操作不可撤销，确定要重置？",
                                    R.string.sure_again_rest_used_time, R.color.color_FF514A,
                                    R.string.cancel_rest_used_time, R.color.qt_color_999999, new BaseCustomDialog.DialogCommonListener() {
                                        @Override
                                        public void onClickConfirm() {
                                            super.onClickConfirm();
                                            // 开始时间
                                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                Date startDate = fmt.parse(startTime);
                                                Date endDate = fmt.parse(endTime);
                                                if (endDate != null && startDate != null) {
                                                    // Adding 86,400,000 ms (24*60*60*1000, within int
                                                    // range) moves the end to midnight after the end
                                                    // date, so the whole last day falls before end.
                                                    long end = endDate.getTime() + 24 * 60 * 60 * 1000;//结束时间转换为毫秒 后一天的零点
                                                    ((MoreSettingPresenter) presenter).cleanUsedStatus(startDate.getTime(), end);
                                                }
                                            } catch (ParseException e) {
                                                // Text that does not match yyyy-MM-dd only shows a
                                                // toast, and nothing is sent to the presenter.
                                                ToastHelper.showShort("日期格式异常");
                                            }
                                        }
                                    });
                        }
                    });

        });
        // The callback is set before showing, so every date choice goes through the confirmations
        // above.
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void setIgnoreCaseState(boolean switchX) {
        // The selected flag is what switchIgnoreBtn reads back. The explanation says whether a
        // lowercase answer to an uppercase key is judged correct or wrong.
        svOpen.setImageResource(switchX ? R.mipmap.ic_kaiqi : R.mipmap.ic_guanbi);
        svOpen.setSelected(switchX);
        tvExplain.setText(switchX ?
                "当前状态下，如果答案为A，而学生输入a，系统会判学生回答正确。" :
                "当前状态下，如果答案为A，而学生输入a，系统会判学生回答错误。");
    }

    @Override
    public void setTranslateState(boolean isOpen) {
        translate.setImageResource(isOpen ? R.mipmap.ic_kaiqi : R.mipmap.ic_guanbi);
        translate.setSelected(isOpen);
    }

    /**
     * 设置拍照题目的逾期状态
     *
     * @param isOpen
     */
    @Override
    public void setDefaultPhotoOverdueSwitch(boolean isOpen) {
        // The label states the global default (all on or all off) and that a single homework can
        // override it.
        ivDefaultPhotoOverdueSwitch.setImageResource(isOpen ? R.mipmap.ic_kaiqi : R.mipmap.ic_guanbi);
        ivDefaultPhotoOverdueSwitch.setSelected(isOpen);
        tvOverdueSwitchChecked.setText(isOpen ? "默认全开，单份作业设置关闭" : "默认全关，单份作业设置开启");
    }

    /**
     * 设置默认的选择题答案填充
     *
     * @param inputNumber
     */
    @Override
    public void setDefaultInputNumberSwitch(int inputNumber) {
        // Only 1 and 2 map to their own buttons; every other value, such as 5 or an unexpected 3,
        // checks the five button.
        if (1 == inputNumber) {
            rbOne.setChecked(true);
        } else if (2 == inputNumber) {
            rbTwo.setChecked(true);
        } else {
            rbFive.setChecked(true);
        }
    }

    /**
     * 批注工具左右下角设置
     *
     * @param isRightButtom
     */
    private void setCorrectionToolsAres(boolean isRightButtom) {
        // true shows the bottom-right label and false the top-right one, matching the boolean
        // stored under Constants.CORRECTION_TOOLS_ARES.
        if (isRightButtom) {
            tvCurrentAre.setText("右下角");
        } else {
            tvCurrentAre.setText("右上角");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_more_setting;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
