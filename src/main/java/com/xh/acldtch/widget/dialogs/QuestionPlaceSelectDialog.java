/*
 * A dialog for choosing how questions are laid out, vertical or horizontal, and whether answers,
 * material and explanations are shown. convertView looks up the views and reads the three display
 * flags from XHSPUtil preferences. It then wires the click listeners and paints the layout choice
 * from isSelectVertical, so setSelectVertical decides the first highlight only if it is called
 * before convertView runs. Each switch flips one field. Confirming writes the answer and
 * explanation flags back to preferences, passes all four values to the registered callback and
 * closes the dialog.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.XHSPUtil;

/**
 * @Description: 练习模式选择
 */
public class QuestionPlaceSelectDialog extends BaseDialog {

    private TextView selectTips;
    private TextView sureSelectMode;
    private TextView cancel;
    private ImageView selectVerticalImage;
    private ImageView selectHorizontalImage;
    /**
     * True means the vertical layout; the two layout rows overwrite it, and it is the first value
     * handed to the callback.
     */
    private boolean isSelectVertical;
    /**
     * Starts with no meaningful value; convertView replaces it with the stored preference, so only
     * clicks on hideAnswerSwitch change it after that.
     */
    private boolean isShowAnswer;
    /**
     * 是否显示题目材料,默认显示
     */
    private boolean isShowMaterial;
    /**
     * Same lifecycle as isShowAnswer, with default false and toggled by hideExplanationSwitch.
     */
    private boolean isShowExplanation;
    private OnCallbackSelectMode callbackSelectMode;
    private TextView verticalMethod;
    private TextView horizonMethod;
    private LinearLayout selectVerticalLayout;
    private LinearLayout selectHorizonLayout;
    private ImageView hideAnswerSwitch;
    private ImageView hideExplanationSwitch;
    private ImageView hideMaterialSwitch;


    /**
     * Called once per confirm with the arguments in the order layout, answer, material,
     * explanation.
     */
    public interface OnCallbackSelectMode {
        void callbackMode(boolean isSelectVertical, boolean isShowAnswer, boolean isShowMaterial, boolean isShowExplanation);
    }

    /**
     * Returns this so it can be chained after newInstance; it takes effect on screen through the
     * updateTips call at the end of convertView.
     */
    public QuestionPlaceSelectDialog setSelectVertical(boolean selectVertical) {
        isSelectVertical = selectVertical;
        return this;
    }

    /**
     * Fixes the dialog width to Constants.TANCHUANG_WIDTH through BaseDialog.setWidth; the
     * callback and layout choice are set afterwards by chaining.
     */
    public static QuestionPlaceSelectDialog newInstance() {
        QuestionPlaceSelectDialog dialog = new QuestionPlaceSelectDialog();
        dialog.setWidth(Constants.TANCHUANG_WIDTH);
        return dialog;
    }

    public QuestionPlaceSelectDialog setCallbackSelectMode(OnCallbackSelectMode callbackSelectMode) {
        this.callbackSelectMode = callbackSelectMode;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_question_place;
    }

    /**
     * Runs when the layout is bound, and every view field is assigned here, so updateTips and the
     * listeners must not run before this method.
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        selectHorizonLayout = holder.getView(R.id.selectHorizonLayout);
        selectVerticalLayout = holder.getView(R.id.selectVerticalLayout);
        selectTips = holder.getView(R.id.questionPlaceMethod);
        sureSelectMode = holder.getView(R.id.surePlaceMethod);
        selectVerticalImage = holder.getView(R.id.selectVerticalImage);
        selectHorizontalImage = holder.getView(R.id.selectHorizonImage);
        hideAnswerSwitch = holder.getView(R.id.hideAnswerSwitch);
        hideMaterialSwitch = holder.getView(R.id.hideMaterialSwitch);
        hideExplanationSwitch = holder.getView(R.id.hideExplanationSwitch);
        cancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        // Defaults when nothing is stored: material shown (true), answer and explanation hidden
        // (false); the switches below copy these into their selected state.
        isShowMaterial =  XHSPUtil.get(Constants.IS_SHOW_MATERIAL, true);
        isShowAnswer = XHSPUtil.get(Constants.IS_SHOW_ANSWER, false);
        isShowExplanation = XHSPUtil.get(Constants.IS_SHOW_EXPLANATION, false);
        hideAnswerSwitch.setSelected(isShowAnswer);
        hideMaterialSwitch.setSelected(isShowMaterial);
        hideExplanationSwitch.setSelected(isShowExplanation);
        verticalMethod = holder.getView(R.id.verticalMethod);
        horizonMethod = holder.getView(R.id.horizonMethod);

        // Each switch flips its flag and sets selected to the new value, e.g. isShowAnswer false,
        // one click makes it true and the icon selected, a second click returns both to false.
        hideAnswerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowAnswer = !isShowAnswer;
                if (isShowAnswer) {
                    hideAnswerSwitch.setSelected(true);
                } else {
                    hideAnswerSwitch.setSelected(false);
                }
            }
        });
        hideMaterialSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowMaterial = !isShowMaterial;
                if (isShowMaterial) {
                    hideMaterialSwitch.setSelected(true);
                } else {
                    hideMaterialSwitch.setSelected(false);
                }
            }
        });
        hideExplanationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowExplanation = !isShowExplanation;
                if (isShowExplanation) {
                    hideExplanationSwitch.setSelected(true);
                } else {
                    hideExplanationSwitch.setSelected(false);
                }
            }
        });

        // Choosing a row only changes the field and repaints; nothing is reported until the
        // confirm button is pressed.
        selectVerticalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectVertical = true;
                updateTips(isSelectVertical);
            }
        });
        selectHorizonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectVertical = false;
                updateTips(isSelectVertical);
            }
        });
        // With no callback set, this click does nothing: no preference is written and the dialog
        // stays open.
        sureSelectMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbackSelectMode != null) {
                    // Stored so the next convertView starts from these values; material is passed
                    // to the callback but not written here.
                    XHSPUtil.put(Constants.IS_SHOW_ANSWER, isShowAnswer);
                    XHSPUtil.put(Constants.IS_SHOW_EXPLANATION, isShowExplanation);
                    callbackSelectMode.callbackMode(isSelectVertical, isShowAnswer, isShowMaterial, isShowExplanation);
                    dismiss();
                }
            }
        });
        // Closes without writing preferences or calling back, so toggles made since opening are
        // not stored.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Paints the initial selection from whatever isSelectVertical holds, false unless
        // setSelectVertical was called.
        updateTips(isSelectVertical);
    }

    /**
     * Swaps the pressed and normal icons, fills the tip format string with the chosen
     * orientation's name, and colours the chosen label green_light and the other black_dark.
     */
    private void updateTips(boolean isSelectVertical) {
        if (isSelectVertical) {
            selectHorizontalImage.setImageResource(R.drawable.ic_hengban_nor);
            selectVerticalImage.setImageResource(R.drawable.ic_shuban_pre);
            selectTips.setText(String.format(
                    getContext().getResources().getString(R.string.select_question_method_tips),
                    getContext().getResources().getString(R.string.vertical_orientation)));
            verticalMethod.setTextColor(getContext().getResources().getColor(R.color.green_light));
            horizonMethod.setTextColor(getContext().getResources().getColor(R.color.black_dark));
        } else {
            selectHorizontalImage.setImageResource(R.drawable.ic_hengban_pre);
            selectVerticalImage.setImageResource(R.drawable.ic_shuban_nor);
            selectTips.setText(String.format(
                    getContext().getResources().getString(R.string.select_question_method_tips),
                    getContext().getResources().getString(R.string.horizon_orientation)));
            verticalMethod.setTextColor(getContext().getResources().getColor(R.color.black_dark));
            horizonMethod.setTextColor(getContext().getResources().getColor(R.color.green_light));
        }
    }
}
