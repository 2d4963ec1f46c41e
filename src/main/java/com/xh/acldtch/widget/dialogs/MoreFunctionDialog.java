/*
 * A settings dialog for homework options: anti-copy, publishing answers, input method and lock,
 * micro-class speed, subsection answer mode, the micro lesson switch, and publishing answers to
 * uncorrected photo answers on a schedule. newInstance packs most values into the fragment
 * arguments and sets three fields on the instance directly. convertView then calls init to read
 * the arguments back, binds the views, hides rows whose show flags are false and draws the
 * starting state. Clicks change the fields and their views together; the confirm button copies the
 * fields into a SetHomeworkMoreSettingBean for the Callback and closes the dialog, while
 * resetHeight keeps the dialog within 80% of the screen height.
 */
package com.xh.acldtch.widget.dialogs;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.constants.MicroLessonSwitchEnum;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.SwitchOperateDataBean;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkMoreActionBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkMoreSettingBean;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.wrapper.DateExtendKt;
import com.pribelio.component.base.wrapper.ViewExtendKt;

/**
 * 有更多设置的Dialog
 */
public class MoreFunctionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These three views are sized by resetHeight; they stay null until convertView binds them, and
     * resetHeight checks for that.
     */
    private LinearLayout rootView;
    private ScrollView scrollView;
    private LinearLayout llContent;

    //输入方式的选项
    private ImageView ivKeyboardChoice;
    private ImageView ivHandwritingChoice;
    //是否有防抄袭的设置项，默认没有防抄袭
    private boolean showCopy = false;
    //是否有倍速播放的设置项
    private boolean showMicroClassSpeed = false;
    //是否有开关微课的设置项
    private boolean showMicroLessonSwitch = false;
    //是否有公布答案的设置项
    private boolean showAnswer = false;
    //是否开启防抄袭，默认不开启
    private int openCopy = 0;
    //公布答案的开启状态：0 手动公布   1 自动公布
    private int showAnswerOpenState = 1;
    //防抄袭开关
    private ImageView ivCopySwitch;
    //输入方式判断值，1键盘，2手写
    private int keyboardType = 2;
    //是否锁定输入方式
    private int inputLockType = 1;
    //倍速播放方式
    private int microClassSpeedType = 2;

    //提交检测方式，1：必断，2：可断可不断
    private int subsectionAnswerMode = 1;
    //微课开关策略
    private MicroLessonMasterSwitchEnum microMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER;
    //微课的开关状态
    private MicroLessonSwitchEnum microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_OPEN;

    //是否显示未批改照片作答提交后公布答案
    private boolean showPublishAnswerUnCorrect = false;

    //未批改照片作答提交后公布答案状态
    private SwitchOperateDataBean publishAnswerUnCorrectDataBean = new SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.CLOSE,null);
    //防抄袭和公布答案的文本描述
    private TextView tvDescribeDefendCopy;
    private TextView tvDescribePublicAnswer;
    //公布答案开关
    private ImageView ivPublicAnswer;

    //未批改照片作答提交后公布答案的切片
    private LinearLayout llPublishAnswerSwitch;
    //定时开启
    private TextView tvPublishAnswerTimingOpen;
    //公布答案的开关
    private ImageView ivPublishAnswerSwitch;
    //公布答案的状态提示
    private TextView tvPublishAnswerSwitchStatusTips;

    /**
     * Each switch's selected state mirrors an int or enum field, and the matching setter updates
     * the field, the switch and its tip text together so they cannot drift apart.
     */
    private ImageView ivMicroClassSpeedSwitch;
    private TextView tvMicroClassSpeedTips;
    private TextView tvInputLockTips;
    private ImageView ivInputLockSwitch;
    private ImageView ivSubsectionAnswerModeSwitch;
    private TextView tvSubsectionAnswerModeTips;
    private ImageView ivMicroSwitchType;
    private TextView tvMicroSwitchTypeText;
    /**
     * Scheduled open time of the uncorrected-answer switch, 0 meaning no schedule; it is reloaded
     * from the bean on every state change and seeds the time picker.
     */
    private long publishAnswerUnCorrectOpenTime = 0;
    /**
     * Fallback start value for the time picker when no open time is set; a negative value is
     * clamped to 0 there.
     */
    private long submitTime = 0;

    //回调，点击确认按钮
    public interface Callback{
        /**
         * Receives every collected setting once, when the confirm button is pressed.
         */
        void defendCopyAndAnswer(SetHomeworkMoreSettingBean actionBean);
    }

    /**
     * May stay null; onClick then skips reporting but still closes the dialog.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }



    /**
     * 参数的封装
     * @param actionBean 参数的封装
     * @return 返回带参数的Dialog
     */
    public static MoreFunctionDialog newInstance(SetHomeworkMoreActionBean actionBean){
        Bundle bundle = new Bundle();
        MoreFunctionDialog dialog = new MoreFunctionDialog();
        bundle.putBoolean("showCopy", actionBean.getShowAntiplagiarism());
        bundle.putInt("openCopy",actionBean.getOpenCopy());
        bundle.putBoolean("showAnswer", actionBean.getShowAnswer());
        bundle.putInt("keyboardType", actionBean.getKeyboardType());
        bundle.putInt("inputLockType", actionBean.getInputLockType());
        bundle.putInt("microClassSpeedType", actionBean.getMicroClassSpeedType());
        bundle.putInt("subsectionAnswerMode", actionBean.getSubsectionAnswerMode());
        // Both enums are stored by their int value and turned back into enums by the Companion
        // lookups in init.
        bundle.putInt("microMasterSwitchEnum", actionBean.getMicroLessonMasterSwitchEnum().getValue());
        bundle.putInt("microSwitch", actionBean.getMicroLessonSwitchEnum().getValue());
        bundle.putBoolean("showMicroClassSpeed", actionBean.getShowMicroClassSpeed());
        bundle.putBoolean("showMicroLessonSwitch", actionBean.getShowMicroLessonSwitch());
        bundle.putInt("showAnswerOpenState", actionBean.getAnswerOpenState());
        dialog.setArguments(bundle);

        //未批改照片作答提交后公布答案
        dialog.showPublishAnswerUnCorrect = actionBean.getShowPublishAnswerUnCorrect();
        // These two values and submitTime live only on the instance, not in the arguments, so init
        // does not touch them.
        dialog.publishAnswerUnCorrectDataBean = actionBean.getPublishAnswerUnCorrectDataBean();

        dialog.submitTime = actionBean.getSubmitTime();
        return dialog;
    }


    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // init must run first, because the visibility and selection steps below read the fields it
        // fills.
        init();

        rootView = holder.getView(com.xh.widget.login.R.id.root_view);
        scrollView = holder.getView(R.id.scroll_view);
        llContent = holder.getView(com.xh.widget.login.R.id.ll_content);
        LinearLayout llKeyboardChoice = holder.getView(R.id.llKeyboardChoice);
        ivKeyboardChoice = holder.getView(R.id.ivKeyboardChoice);
        LinearLayout llHandwritingChoice = holder.getView(R.id.llHandwritingChoice);
        ivHandwritingChoice = holder.getView(R.id.ivHandwritingChoice);
        LinearLayout llMicroClassSpeedItem = holder.getView(R.id.llMicroClassSpeedItem);
        ivMicroClassSpeedSwitch = holder.getView(R.id.ivMicroClassSpeedSwitch);
        tvMicroClassSpeedTips = holder.getView(R.id.tvMicroClassSpeedTips);
        ivInputLockSwitch = holder.getView(R.id.ivInputLockSwitch);
        tvInputLockTips = holder.getView(R.id.tvInputLockTips);
        ivSubsectionAnswerModeSwitch = holder.getView(R.id.ivSubsectionAnswerModeSwitch);
        tvSubsectionAnswerModeTips = holder.getView(R.id.tvSubsectionAnswerModeTips);
        LinearLayout llDefendCopyItem = holder.getView(R.id.ll_defend_copy);
        LinearLayout llPublicAnswerItem = holder.getView(R.id.ll_manual_publish);
        tvDescribeDefendCopy = holder.getView(R.id.tv_describe_defend_copy);
        tvDescribePublicAnswer = holder.getView(R.id.tv_describe_publish_answer);

        LinearLayout llMicroSwitchType = holder.getView(R.id.llMicroSwitchType);
        //微课开关项设置
        ivMicroSwitchType = holder.getView(R.id.ivMicroSwitchType);
        tvMicroSwitchTypeText = holder.getView(R.id.tvMicroSwitchTypeText);

        llPublishAnswerSwitch = holder.getView(R.id.llPublishAnswerSwitch);
        //定时开启
        tvPublishAnswerTimingOpen = holder.getView(R.id.tvPublishAnswerTimingOpen);
        ivPublishAnswerSwitch = holder.getView(R.id.ivPublishAnswerSwitch);
        tvPublishAnswerSwitchStatusTips = holder.getView(R.id.tvPublishAnswerSwitchTips);

        // Hidden rows still have switches; onClick reports the copy switch as null when its row is
        // hidden, but always reads the public answer switch.
        llDefendCopyItem.setVisibility(showCopy ? View.VISIBLE : View.GONE);
        llPublicAnswerItem.setVisibility(showAnswer ? View.VISIBLE : View.GONE);
        llMicroClassSpeedItem.setVisibility(showMicroClassSpeed ? View.VISIBLE : View.GONE);
        llKeyboardChoice.setOnClickListener(this);
        ivKeyboardChoice.setOnClickListener(this);
        llHandwritingChoice.setOnClickListener(this);
        ivHandwritingChoice.setOnClickListener(this);
        ivMicroClassSpeedSwitch.setOnClickListener(this);
        ivInputLockSwitch.setOnClickListener(this);
        ivSubsectionAnswerModeSwitch.setOnClickListener(this);
        //定时开启时间
        ViewExtendKt.shakeClickNoMsg(tvPublishAnswerTimingOpen, v -> {
            // Opens the time picker; the lambda returns null to satisfy the listener's return
            // type.
            showPublishAnswerOpenTimeDialog();
            return null;
        });

        //公布答案开关
        ivPublishAnswerSwitch.setOnClickListener(this);

        TextView tvCancel = holder.getView(com.tom.player.R.id.tv_cancel);
        TextView tvSure = holder.getView(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // checkedInputType also calls setInputLock, so the lock tip matches the starting input
        // type.
        checkedInputType(keyboardType);
        setMicroClassSpeed(microClassSpeedType);
        setSubsectionAnswerMode(subsectionAnswerMode);
        ivCopySwitch = holder.getView(R.id.iv_copy_switch);
        // openCopy 1 means anti-copy is on; any other value, including the default 0, starts the
        // switch off.
        ivCopySwitch.setSelected(openCopy == 1);
        ivCopySwitch.setOnClickListener(this);
        tvDescribeDefendCopy.setText(ivCopySwitch.isSelected() ? R.string.describe_defend_copy_select : R.string.describe_defend_copy_un_select);
        ivPublicAnswer = holder.getView(R.id.iv_public_answer);
        // State 0 (manual publish) maps to a selected switch; the default 1 leaves it unselected.
        boolean isPublicAnswer = showAnswerOpenState == 0;
        ivPublicAnswer.setSelected(isPublicAnswer);
        ivPublicAnswer.setOnClickListener(this);
        tvDescribePublicAnswer.setText(ivPublicAnswer.isSelected() ? R.string.describe_publish_answer_select : R.string.describe_publish_answer_un_select);

        //微课的开关策略为独立开关的时候
        if (showMicroLessonSwitch && microMasterSwitchEnum == MicroLessonMasterSwitchEnum.CONTROLLED_BY_INDEPENDENT){
            // The row appears only when the flag is set and the strategy is independent. The
            // selected state is inverted: selected means micro lessons are closed.
            llMicroSwitchType.setVisibility(View.VISIBLE);
            ivMicroSwitchType.setOnClickListener(this);
            if (microLessonSwitchEnum == MicroLessonSwitchEnum.MICRO_CLOSE){
                //微课为关闭状态
                ivMicroSwitchType.setSelected(true);
                tvMicroSwitchTypeText.setText(getContext().getString(R.string.micro_switch_close));
            }else{
                //微课为开启状态
                ivMicroSwitchType.setSelected(false);
                tvMicroSwitchTypeText.setText(getContext().getString(R.string.micro_switch_open));
            }
        }else{
            llMicroSwitchType.setVisibility(View.GONE);
        }

        //未批改照片作答提交后公布答案设置
        setPublishAnswerUnCorrectValue();

        // Width comes from a dimension resource; the height cap is then based on the current
        // screen height.
        dialog.setWidth((int) getResources().getDimension(R.dimen.dp_480));
        resetHeight(XHScreenUtil.getScreenHeight());
    }

    private void init(){
        // With no arguments every field keeps its declared default; the defaults given to getInt
        // here match those declarations, such as handwriting input 2 and unlocked 1.
        Bundle bundle = getArguments();
        if (bundle != null){
            showCopy = bundle.getBoolean("showCopy");
            showMicroClassSpeed = bundle.getBoolean("showMicroClassSpeed");
            showMicroLessonSwitch = bundle.getBoolean("showMicroLessonSwitch");
            showAnswer = bundle.getBoolean("showAnswer");
            openCopy = bundle.getInt("openCopy");
            keyboardType = bundle.getInt("keyboardType", 2);
            inputLockType = bundle.getInt("inputLockType", 1);
            microClassSpeedType = bundle.getInt("microClassSpeedType", 2);
            subsectionAnswerMode = bundle.getInt("subsectionAnswerMode", 1);
            int microMasterSwitchType = bundle.getInt("microMasterSwitchEnum", MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER.getValue());
            int microSwitchType = bundle.getInt("microSwitch", MicroLessonSwitchEnum.MICRO_OPEN.getValue());
            // The raw ints from the arguments are converted back to enums here, so later code
            // compares enums only.
            microMasterSwitchEnum = MicroLessonMasterSwitchEnum.Companion.valueOf(microMasterSwitchType);
            microLessonSwitchEnum = MicroLessonSwitchEnum.Companion.valueOfMicroSwitch(microSwitchType);
            showAnswerOpenState = bundle.getInt("showAnswerOpenState", 1);
        }
    }


    private void setPublishAnswerUnCorrectValue() {
        // Returns early if the views are not bound yet, since it only updates views.
        if (llPublishAnswerSwitch == null) {
            return;
        }
        // When the row is hidden the saved bean is left as it was and is still passed to the
        // callback on confirm.
        if (showPublishAnswerUnCorrect) {
            llPublishAnswerSwitch.setVisibility(View.VISIBLE);
            setPublishAnswerSwitchChecked(publishAnswerUnCorrectDataBean);
        } else {
            llPublishAnswerSwitch.setVisibility(View.GONE);
        }
    }

    private void setPublishAnswerSwitchChecked(SwitchOperateDataBean bean) {
        // A null open time is stored as 0, so later checks only need to test for a value greater
        // than 0.
        Long openTime = bean.getOpenTime();
        boolean isChecked;
        if (openTime != null) {
            publishAnswerUnCorrectOpenTime = openTime;
        } else {
            publishAnswerUnCorrectOpenTime = 0;
        }

        // OPEN with a time greater than 0 puts the formatted date in the timing label; OPEN
        // without a time shows the plain timing prompt; CLOSE resets the label and uses the grey
        // tip.
        if (bean.getOpenTypeEnum() == AnswerOfPhotoSwitchEnum.OPEN) {
            if (publishAnswerUnCorrectOpenTime > 0) {
                setPublishAnswerSwitchStatusTips("到时间后，未批改的学生也能看到答案。", true);
                setPublishAnswerTimingOpenTips(DateExtendKt.toMonthWithYearNothingDateStr(publishAnswerUnCorrectOpenTime, "M月d日 HH:mm", "yyyy年M月d日 HH:mm"));
            } else {
                setPublishAnswerTimingOpenTips("定时开启");
                setPublishAnswerSwitchStatusTips("未批改的学生也能看到答案。", true);
            }
            isChecked = true;
        } else {
            setPublishAnswerTimingOpenTips("定时开启");
            setPublishAnswerSwitchStatusTips("批改后，学生根据订正答案设置查看答案。", false);
            isChecked = false;
        }
        // Calls the boolean overload, which sets the switch and shows or hides the timing label
        // last, overriding the VISIBLE set just above when the switch is off.
        setPublishAnswerSwitchChecked(isChecked);
    }

    /**
     * The tip is always made visible; isChecked only chooses between the highlight color and the
     * grey color resource.
     */
    private void setPublishAnswerSwitchStatusTips(String content, boolean isChecked) {
        if (tvPublishAnswerSwitchStatusTips != null) {
            tvPublishAnswerSwitchStatusTips.setText(content);
            int colorRes;
            if(isChecked){
                colorRes = R.color.color_ff6B28;
            }else {
                colorRes = R.color.color_999999;
            }
            tvPublishAnswerSwitchStatusTips.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
            tvPublishAnswerSwitchStatusTips.setVisibility(View.VISIBLE);
        }
    }

    private void setPublishAnswerTimingOpenTips(String content) {
        if (tvPublishAnswerTimingOpen != null) {
            tvPublishAnswerTimingOpen.setText(content);
            tvPublishAnswerTimingOpen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the switch is off, the timing label is hidden after its text was reset.
     */
    private void setPublishAnswerSwitchChecked(boolean isChecked) {
        if (ivPublishAnswerSwitch != null) {
            ivPublishAnswerSwitch.setSelected(isChecked);
        }
        setPublishAnswerTimingOpenShowOrHide(isChecked);
    }

    private void setPublishAnswerTimingOpenShowOrHide(boolean isShow) {
        if (isShow) {
            tvPublishAnswerTimingOpen.setVisibility(View.VISIBLE);
        } else {
            tvPublishAnswerTimingOpen.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the switch: an old state of off gives OPEN, on gives CLOSE. The switch click passes
     * 0L, so turning it on clears any schedule. The time picker passes false, which forces OPEN
     * with the chosen time.
     */
    private void onClickPublishAnswerSwitch(final boolean oldIsChecked, Long openTime){
        AnswerOfPhotoSwitchEnum openType;
        if (!oldIsChecked){
            openType = AnswerOfPhotoSwitchEnum.OPEN;
        }else{
            openType = AnswerOfPhotoSwitchEnum.CLOSE;
        }

        SwitchOperateDataBean bean = new SwitchOperateDataBean(openType, openTime);

        //设置开关状态和提示
        setPublishAnswerSwitchChecked(bean);
        //保存开关数据
        setPublishAnswerSwitchType(bean);

    }

    private void setPublishAnswerSwitchType(SwitchOperateDataBean bean) {
        publishAnswerUnCorrectDataBean = bean;
    }

    private void showPublishAnswerOpenTimeDialog(){
        // Starts the picker at the existing schedule, otherwise at submitTime. For example, open
        // time 0 and submitTime -5 gives 0.
        long openTimeReal = publishAnswerUnCorrectOpenTime > 0 ? publishAnswerUnCorrectOpenTime : Math.max(submitTime, 0);

        DefineOpenTimeDialog.newInstance()
                .setDialogTitleText("定时开启未批看答案")
                .setOpenWorkTime(openTimeReal)
                .setUseSp(false)
                .setValidateSubmitDate(false)
                .setOnCallbackOpenTime(openTime -> {
                    // A result of 0 only clears the stored time; the switch, its tips and the
                    // saved bean stay as they were.
                    if (openTime == 0) {
                        publishAnswerUnCorrectOpenTime = 0;
                        return;
                    }
                    //点击公布答案开关
                    onClickPublishAnswerSwitch(false, Math.max(openTime, 0));
                })
                .show(getChildFragmentManager());
    }

    private void checkedInputType(int type){
        // Type 2 selects handwriting; any other value selects the keyboard.
        keyboardType = type;
        if (type == 2){
            ivKeyboardChoice.setSelected(false);
            ivHandwritingChoice.setSelected(true);
        } else {
            ivKeyboardChoice.setSelected(true);
            ivHandwritingChoice.setSelected(false);
        }

        // The lock tip depends on keyboardType, so it is redrawn after every input type change.
        setInputLock(inputLockType);
    }

    private void setInputLock(int type){
        // Only 2 counts as locked; any other value shows the unlocked tip for the current input
        // type.
        inputLockType = type;
        ivInputLockSwitch.setSelected(inputLockType == 2);
        if (inputLockType != 2){
            //inputLockType == 1, 显示默认内容
            if (keyboardType != 2) {
                //键盘输入
                tvInputLockTips.setText(getContext().getString(R.string.default_input_type_tips));
            } else {
                //手写输入
                tvInputLockTips.setText(getContext().getString(R.string.handwritten_input_type_tips));
            }

        } else {
            // 锁定显示锁定文案
            //inputLockType == 2
            String tips = getContext().getString(R.string.input_lock_open_tips);
            String keyboardValue;
            String otherValue;
            if (keyboardType != 2) {
                //键盘输入
                keyboardValue = "键盘输入";
                otherValue = "手写键盘";
            } else {
                //手写输入
                keyboardValue = "手写键盘";
                otherValue = "键盘输入";
            }
            // The lock string takes two format arguments: the locked input first and the other
            // input second. With the keyboard (type 1) the keyboard text goes first. Html.fromHtml
            // then renders any markup in the resource.
            tips = String.format(tips, keyboardValue, otherValue);
            tvInputLockTips.setText(Html.fromHtml(tips));
        }
    }

    private void setMicroClassSpeed(int type){
        // Only 1 turns speed playback on and shows the HTML-formatted tip; any other value shows
        // the closed tip.
        microClassSpeedType = type;
        ivMicroClassSpeedSwitch.setSelected(microClassSpeedType == 1);
        if (microClassSpeedType == 1){
            Spanned tips = Html.fromHtml(getString(R.string.micro_class_speed_open_tips));
            tvMicroClassSpeedTips.setText(tips);
        }else {
            tvMicroClassSpeedTips.setText(getString(R.string.micro_class_speed_close_tips));
        }
    }

    private void setSubsectionAnswerMode(int modeType){
        // 2 selects the switch and means breaking is optional; any other value means it is
        // required.
        subsectionAnswerMode = modeType;
        ivSubsectionAnswerModeSwitch.setSelected(subsectionAnswerMode == 2);
        if (subsectionAnswerMode == 2){
            tvSubsectionAnswerModeTips.setText("设置为可断可不断");
        }else {
            tvSubsectionAnswerModeTips.setText("设置为必断");
        }
    }

    private void onChangedMicroLessonSwitch() {
        // Toggles between closed and open; the switch is selected only for closed, matching the
        // setup in convertView.
        if (microLessonSwitchEnum == MicroLessonSwitchEnum.MICRO_CLOSE){
            //微课开启
            microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_OPEN;
            ivMicroSwitchType.setSelected(false);
            tvMicroSwitchTypeText.setText(getContext().getString(R.string.micro_switch_open));
        }else {
            //微课关闭
            microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_CLOSE;
            ivMicroSwitchType.setSelected(true);
            tvMicroSwitchTypeText.setText(getContext().getString(R.string.micro_switch_close));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel closes the dialog without calling the callback, so no edits are reported.
            case com.tom.player.R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Stays null when the copy row is hidden, so the receiver can tell "not offered"
                // apart from "off".
                Boolean defendCopy = null;
                if (showCopy){
                    defendCopy = ivCopySwitch.isSelected();
                }
                Boolean publishAnswer = ivPublicAnswer.isSelected();
                if (callback != null){

                    SetHomeworkMoreSettingBean actionBean = new SetHomeworkMoreSettingBean();
                    actionBean.setDefendCopy(defendCopy);
                    actionBean.setPublishAnswer(publishAnswer);
                    actionBean.setKeyboardType(keyboardType);
                    actionBean.setInputLockType(inputLockType);
                    actionBean.setMicroClassSpeedType(microClassSpeedType);
                    actionBean.setSubsectionAnswerMode(subsectionAnswerMode);

                    // Only the independent strategy reports the chosen on or off state. Any other
                    // strategy reports CONTROLLED_BY_ANSWER whatever the micro switch shows.
                    if (microMasterSwitchEnum == MicroLessonMasterSwitchEnum.CONTROLLED_BY_INDEPENDENT) {
                        //微课的开关策略为独立策略，则使用所选的开关状态
                        if (microLessonSwitchEnum == MicroLessonSwitchEnum.MICRO_CLOSE){
                            actionBean.setMicroSwitchEnum(MicroLessonSwitchEnum.MICRO_CLOSE);
                        }else {
                            actionBean.setMicroSwitchEnum(MicroLessonSwitchEnum.MICRO_OPEN);
                        }
                    }else {
                        //微课的开关策略为跟随答案公布策略
                        actionBean.setMicroSwitchEnum(MicroLessonSwitchEnum.CONTROLLED_BY_ANSWER);
                    }

                    actionBean.setPublishAnswerUnCorrectDataBean(publishAnswerUnCorrectDataBean);

                    callback.defendCopyAndAnswer(actionBean);
                }
                // Runs whether or not a callback was set.
                dismiss();
                break;
            case R.id.iv_copy_switch:
                ivCopySwitch.setSelected(!ivCopySwitch.isSelected());
                tvDescribeDefendCopy.setText(ivCopySwitch.isSelected() ? R.string.describe_defend_copy_select : R.string.describe_defend_copy_un_select);
                break;
            case R.id.llKeyboardChoice:
            case R.id.ivKeyboardChoice:
                // Clicking the already chosen input type does nothing, so the lock tip is not
                // redrawn.
                if (keyboardType != 1){
                    checkedInputType(1);
                }
                break;
            case R.id.llHandwritingChoice:
            case R.id.ivHandwritingChoice:
                if (keyboardType != 2){
                    checkedInputType(2);
                }
                break;
            case R.id.ivMicroClassSpeedSwitch:
                // Toggles between 1 and 2; a starting value other than 1 becomes 1.
                setMicroClassSpeed(microClassSpeedType == 1 ? 2: 1);
                break;
            case R.id.ivInputLockSwitch:
                // Toggles between 1 and 2; a starting value other than 2 becomes 2.
                setInputLock(inputLockType == 2 ? 1 : 2);
                break;
            case R.id.ivSubsectionAnswerModeSwitch:
                // Same toggle as the lock: anything other than 2 becomes 2.
                setSubsectionAnswerMode(subsectionAnswerMode == 2 ? 1 : 2);
                break;
            case R.id.iv_public_answer:
                ivPublicAnswer.setSelected(!ivPublicAnswer.isSelected());
                tvDescribePublicAnswer.setText(ivPublicAnswer.isSelected() ? R.string.describe_publish_answer_select : R.string.describe_publish_answer_un_select);
                break;
            case R.id.ivPublishAnswerSwitch:
                // A missing switch counts as off, so the click turns it on with no schedule.
                onClickPublishAnswerSwitch(ivPublishAnswerSwitch != null ? ivPublishAnswerSwitch.isSelected() : false, 0L);
                break;
            case R.id.ivMicroSwitchType:
                onChangedMicroLessonSwitch();
                break;
        }
    }

    @Override
    public int intLayoutId() {
        // The layout must contain every id looked up in convertView and onClick.
        return R.layout.dialog_more_fuction;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the longer screen side in portrait and the shorter in landscape. For example, 1080
        // by 1920 gives 1920 in portrait and 1080 in landscape.
        int height = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? Math.max(XHScreenUtil.getScreenWidth(),XHScreenUtil.getScreenHeight()) : Math.min(XHScreenUtil.getScreenWidth(),XHScreenUtil.getScreenHeight());

        resetHeight(height);
    }

    private void resetHeight(int h){
        // Does nothing before the views are bound, for example if the configuration changes before
        // convertView has run.
        if (rootView != null && scrollView != null){
            //重置最大高度
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Waits for the next layout pass so llContent has been measured. The content
                    // height is that measured height plus the fixed bottom bar.
                    int bottomBarHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_141);
                    int contentHeight = llContent.getMeasuredHeight() + bottomBarHeight;

                    int maxHeight = (int) (h * 0.80F);

                    // Capped at 80% of h. For example, h 1000, content 700 and bar 150 gives 850,
                    // which exceeds 800, so the root becomes 800 and the scroll view 650.
                    if (contentHeight > (h * 0.80F)) {
                        contentHeight = maxHeight;
                    }

                    ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
                    rootLayoutParams.height = contentHeight;
                    rootView.setLayoutParams(rootLayoutParams);

                    ViewGroup.LayoutParams scrollLayoutParams = scrollView.getLayoutParams();
                    scrollLayoutParams.height = contentHeight - bottomBarHeight;
                    scrollView.setLayoutParams(scrollLayoutParams);

                    // The listener removes itself, so each call resizes once and does not repeat
                    // on later layouts.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
}
