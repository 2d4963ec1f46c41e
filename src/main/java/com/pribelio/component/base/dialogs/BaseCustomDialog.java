/*
 * Base for modal dialogs built from a common frame with a head (title, back icon, score label), a
 * body that the subclass supplies, and a bottom bar of confirm, cancel and optional centre
 * buttons. Callers set options through chained setters, which only store fields, then call
 * showDialog. showDialog inflates the frame and runs initView, which reads all those fields once
 * to bind views, apply the show type, texts, colours and listeners, insert the subclass body and
 * size the window. Options set after showDialog therefore have no effect, except
 * setDisableSureButton, which works on the bound view. show only displays the dialog while its
 * host Activity is not finishing.
 */
package com.pribelio.component.base.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.component.base.R;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseCustomDialog extends Dialog {


    private static final String TAG = "BaseCustomDialog";


    /**
     * Bound from the frame in initView; null before then.
     */
    protected TextView titleName;
    protected TextView sureText;
    protected TextView cancelText;

    /**
     * The total-score label of the head, beside the title; the subclass fills and shows it.
     */
    protected TextView totalScoreText;


    @Nullable
    private String positiveText;
    /**
     * String resource id; 0 means unset. When both the id and the plain text are set, initView
     * applies the id last, so the id wins.
     */
    protected int postiveTextId;
    @Nullable
    private String negativeText;
    protected int negativeTextId;

    @Nullable
    protected String titleNameText;

    protected int titleNameId;

    /**
     * Drawable resource id; 0 keeps the background chosen by the show type.
     */
    private int confirmTextBackground;

    private int cancelTextBackground;

    /**
     * Feeds both setCancelable and setCanceledOnTouchOutside, so false also blocks dismissal with
     * the back key.
     */
    private boolean isOutsideCancel = true;

    /**
     * -1 means keep the frame's own padding; any other value becomes the body's left and right
     * padding, with top and bottom set to 0.
     */
    private int mainBodyLayoutPadding = -1;

    private int centerTextId;

    /**
     * One of the DialogShowType values; an unknown value leaves the frame's default visibilities
     * untouched.
     */
    protected int showType = DialogShowType.DEFAULT_SHOW;

    /**
     * Passed straight to setTextColor, so it is a colour value, whereas the positive and negative
     * colours are colour resource ids resolved through ContextCompat.
     */
    private int centerButtonTextColor;

    protected int positiveButtonTextColor;

    protected int negativeButtonTextColor;

    private int positiveButtonDisableTextColor;

    /**
     * Fraction of the screen height the body may take; with 0.6 and a 2000 px screen the body is
     * capped at 1200 px.
     */
    private float mainBodyHeightScale = 0.6f;

    private boolean isShowBackImage;

    /**
     * When false, confirm only notifies the listener, and the subclass must dismiss the dialog
     * itself.
     */
    protected boolean clickSureBtnCallDismiss = true;


    private boolean isShowRuleTitle;

    protected DialogCommonListener dialogCommonListener;

    /**
     * The inflated base_dialog frame, the body inside it; null until initView runs.
     */
    protected View mRootView;


    /**
     * Restricts setShowType arguments to the constants below at compile time; being
     * SOURCE-retained, it leaves no runtime check.
     */
    @IntDef({DialogShowType.DEFAULT_SHOW, DialogShowType.ONLY_CONFIRM_HIDE_TITLE, DialogShowType.SHOW_CENTER_BUTTON, DialogShowType.HIDE_TITLE, DialogShowType.HIDE_TITLE_BOTTOM_BUTTON, DialogShowType.ONLY_SHOW_CONFIRM_BUTTON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogShowType {
        int DEFAULT_SHOW = 0;
        int ONLY_SHOW_CONFIRM_BUTTON = 1;
        int SHOW_CENTER_BUTTON = 2;
        int HIDE_TITLE = 3;
        int HIDE_TITLE_BOTTOM_BUTTON = 4;
        int ONLY_CONFIRM_HIDE_TITLE = 5;
    }

    public BaseCustomDialog setMainBodyHeightScale(float mainBodyHeightScale) {
        this.mainBodyHeightScale = mainBodyHeightScale;
        return this;
    }

    public BaseCustomDialog setClickSureBtnCallDismiss(boolean clickSureBtnCallDismiss) {
        this.clickSureBtnCallDismiss = clickSureBtnCallDismiss;
        return this;
    }

    public BaseCustomDialog setShowType(@DialogShowType int showType) {
        this.showType = showType;
        return this;
    }

    public BaseCustomDialog setTitleNameText(String titleNameText) {
        this.titleNameText = titleNameText;
        return this;
    }

    public boolean isOutsideCancel() {
        return isOutsideCancel;
    }

    public BaseCustomDialog setOutsideCancel(boolean outsideCancel) {
        isOutsideCancel = outsideCancel;
        return this;
    }

    public BaseCustomDialog setConfirmTextBackground(int confirmTextBackground) {
        this.confirmTextBackground = confirmTextBackground;
        return this;
    }

    public BaseCustomDialog setCancelTextBackground(int cancelTextBackground) {
        this.cancelTextBackground = cancelTextBackground;
        return this;
    }

    public BaseCustomDialog setShowRuleTitle(boolean showRuleTitle) {
        isShowRuleTitle = showRuleTitle;
        return this;
    }

    public BaseCustomDialog setCenterButtonTextColor(int centerButtonTextColor) {
        this.centerButtonTextColor = centerButtonTextColor;
        return this;
    }

    /** Disables the confirm button, or enables it again, e.g. while the dialog's input is incomplete. */
    public void setDisableSureButton(boolean disable) {
        // sureText is bound only in initView, so before showDialog this call does nothing.
        if (sureText != null) {
            sureText.setEnabled(!disable);
        }
    }

    public BaseCustomDialog setDialogCommonListener(DialogCommonListener dialogCommonListener) {
        this.dialogCommonListener = dialogCommonListener;
        return this;
    }

    public BaseCustomDialog setPostiveTextId(int postiveTextId) {
        this.postiveTextId = postiveTextId;
        return this;
    }

    public BaseCustomDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public BaseCustomDialog setNegativeTextId(int negativeTextId) {
        this.negativeTextId = negativeTextId;
        return this;
    }

    public BaseCustomDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public BaseCustomDialog setTitleNameId(int titleNameId) {
        this.titleNameId = titleNameId;
        return this;
    }

    public BaseCustomDialog setCenterTextId(int centerTextId) {
        this.centerTextId = centerTextId;
        return this;
    }

    public BaseCustomDialog setShowBackImage(boolean showBackImage) {
        isShowBackImage = showBackImage;
        return this;
    }

    public BaseCustomDialog setPositiveButtonTextColor(int positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
        return this;
    }

    /**
     * Colour resource of the confirm button's text while the button is disabled.
     */
    public BaseCustomDialog setPositiveButtonDisableTextColor(int positiveButtonDisableTextColor) {
        this.positiveButtonDisableTextColor = positiveButtonDisableTextColor;
        return this;
    }

    public BaseCustomDialog setNegativeButtonTextColor(int negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
        return this;
    }

    public BaseCustomDialog setMainBodyLayoutPadding(int mainBodyLayoutPadding) {
        this.mainBodyLayoutPadding = mainBodyLayoutPadding;
        return this;
    }

    /**
     * Uses the BaseCustomDialog style as the default theme.
     */
    public BaseCustomDialog(@NonNull Context context) {
        this(context, R.style.BaseCustomDialog);
    }

    public BaseCustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Layout of the body. Returning 0 makes initView stop right after storing mRootView, so no
     * frame views are bound and no content view is set.
     */
    public abstract int getLayoutRes();

    /**
     * Called from initView with the inflated body, after the frame is configured and before
     * setContentView.
     */
    public abstract void initBodyData(View mainBodyView);

    /**
     * Every callback has an empty body, so a caller overrides only those it needs. This base class
     * itself calls only onClickConfirm() and onClickCancel().
     */
    public static class DialogCommonListener {
        public void onClickConfirm() {
        }

        public void onClickConfirm(boolean isSuccess) {
        }

        public void onClickConfirmScore(int score) {
        }

        public void onClickCenter() {

        }

        public void onClickCancel() {
        }

        public void onClickSelectTime(String startTime, String endTime) {
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public void initView(final View view) {
        mRootView = view;

        // The layout resource is checked before any frame view is looked up.
        if (getLayoutRes() == 0) {
            return;
        }

        ImageView backImage = view.findViewById(R.id.titleBack);
        titleName = view.findViewById(R.id.titleName);
        totalScoreText = view.findViewById(R.id.totalScoreText);
        RelativeLayout headLayout = view.findViewById(R.id.dialogHeadLayout);
        LinearLayout mainBodyLayout = view.findViewById(R.id.mainBodyLayout);
        LinearLayout bottomLayout = view.findViewById(R.id.dialogBottomLayout);
        sureText = view.findViewById(R.id.dialog_ok);
        cancelText = view.findViewById(R.id.dialog_cancel);
        TextView centerButton = view.findViewById(R.id.tvCenterBtn);
        View centerButtonLine = view.findViewById(R.id.centerButtonViewLine);
        View viewLine2 = view.findViewById(R.id.viewLine2);
        TextView ruleExplainTitle = view.findViewById(R.id.ruleExplainTitle);
        View bottomLine = view.findViewById(R.id.bottomLine);

        if (mainBodyLayoutPadding != -1) {
            mainBodyLayout.setPadding(mainBodyLayoutPadding, 0, mainBodyLayoutPadding, 0);
        }
        // Fixed dialog width in pixels; the deferred resize below measures against it so both
        // window sizings agree.
        final int dialogWidth = (int) (getContext().getResources().getDimension(R.dimen.dp_480));

        View mainBodyView = LayoutInflater.from(getContext()).inflate(getLayoutRes(), null);

        // Caps the body height to a share of the screen and resizes the window to match
        mainBodyView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the body is laid out, so getHeight reflects its real size; bodies
                // shorter than the cap leave the window alone.
                double maxHeight = XHScreenUtil.getScreenHeight() * mainBodyHeightScale;
                if (mainBodyView != null && mainBodyView.getHeight() >= maxHeight) {
                    mainBodyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) maxHeight));

                    // Re-measures the whole frame at the exact dialog width with unbounded height,
                    // so the window height becomes head plus capped body plus bottom bar.
                    view.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    final Window runWindow = BaseCustomDialog.this.getWindow();
                    if (runWindow == null) {
                        XHLog.e(TAG, "Dialog window is null");
                        return;
                    }
                    WindowManager.LayoutParams lp = runWindow.getAttributes();
                    runWindow.setGravity(Gravity.CENTER);
                    lp.width = view.getMeasuredWidth();
                    lp.height = view.getMeasuredHeight();
                    runWindow.setAttributes(lp);
                }
            }
        });

        // Clears anything already in the body container, so the subclass body is its only child.
        mainBodyLayout.removeAllViews();
        mainBodyLayout.addView(mainBodyView);

        // Sets visibility and default backgrounds per show type. Only DEFAULT_SHOW and
        // ONLY_SHOW_CONFIRM_BUTTON assign backgrounds here, and the custom backgrounds applied
        // later override them.
        switch (showType) {
            case DialogShowType.DEFAULT_SHOW:
                headLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                sureText.setBackground(getContext().getResources().getDrawable(R.drawable.bottom_right_press_back));
                cancelText.setBackground(getContext().getResources().getDrawable(R.drawable.bottom_left_press_back));
                break;
            case DialogShowType.ONLY_SHOW_CONFIRM_BUTTON:
                headLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                viewLine2.setVisibility(View.GONE);
                sureText.setBackground(getContext().getResources().getDrawable(R.drawable.back_click_f2_white_bottom));
                break;
            case DialogShowType.SHOW_CENTER_BUTTON:
                headLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                centerButton.setVisibility(View.VISIBLE);
                centerButtonLine.setVisibility(View.VISIBLE);
                // setText(int) takes centerTextId as a string resource id, so it must be set for
                // SHOW_CENTER_BUTTON.
                centerButton.setText(centerTextId);
                centerButton.setTextColor(centerButtonTextColor);
                break;
            case DialogShowType.HIDE_TITLE:
                headLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case DialogShowType.HIDE_TITLE_BOTTOM_BUTTON:
                headLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case DialogShowType.ONLY_CONFIRM_HIDE_TITLE:
                headLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                viewLine2.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Only logs when neither a title string nor a title id is set; the title view then keeps
        // its layout text.
        if (TextUtils.isEmpty(titleNameText) && titleNameId == 0) {
            XHLog.e(TAG, "未指定弹窗标题内容");
        }

        if (!TextUtils.isEmpty(titleNameText)) {
            titleName.setText(titleNameText);
        }
        if (titleNameId != 0) {
            titleName.setText(titleNameId);
        }

        if (TextUtils.isEmpty(positiveText) && postiveTextId == 0) {
            XHLog.e(TAG, "未指定确定键文本");
        }

        if (!TextUtils.isEmpty(positiveText)) {
            sureText.setText(positiveText);
        }
        if (postiveTextId != 0) {
            sureText.setText(postiveTextId);
        }

        if (TextUtils.isEmpty(negativeText) && negativeTextId == 0) {
            XHLog.e(TAG, "未指定确定键文本");
        }

        if (!TextUtils.isEmpty(negativeText)) {
            cancelText.setText(negativeText);
        }
        if (negativeTextId != 0) {
            cancelText.setText(negativeTextId);
        }

        // A positive colour of 0 falls back to green_light, and a negative colour of 0 below falls
        // back to gray.
        sureText.setTextColor(ContextCompat.getColor(getContext(), positiveButtonTextColor != 0 ? positiveButtonTextColor : R.color.green_light));
        if (positiveButtonDisableTextColor != 0) {
            // The first state set matches a disabled button and the empty set matches any other
            // state. The enabled colour is read from the view, so this must run after the line
            // above has set it.
            sureText.setTextColor(new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                    new int[]{ContextCompat.getColor(getContext(), positiveButtonDisableTextColor), sureText.getCurrentTextColor()}));
        }
        cancelText.setTextColor(ContextCompat.getColor(getContext(), negativeButtonTextColor != 0 ? negativeButtonTextColor : R.color.gray));

        if (confirmTextBackground != 0) {
            sureText.setBackgroundResource(confirmTextBackground);
        }

        if (cancelTextBackground != 0) {
            cancelText.setBackgroundResource(cancelTextBackground);
        }

        if (isShowBackImage) {
            backImage.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.GONE);
        }

        // Visibility here results from the show type, so hidden buttons get no listener.
        if (sureText.getVisibility() == View.VISIBLE) {
            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogCommonListener != null) {
                        dialogCommonListener.onClickConfirm();
                    }
                    if (clickSureBtnCallDismiss) {
                        dismiss();
                    }
                }
            });
        }

        // Unlike confirm, cancel always dismisses after notifying the listener.
        if (cancelText.getVisibility() == View.VISIBLE) {
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogCommonListener != null) {
                        dialogCommonListener.onClickCancel();
                    }
                    dismiss();
                }
            });
        }

        // The rule title and the bottom line are shown in turn: exactly one of them is visible.
        ruleExplainTitle.setVisibility(isShowRuleTitle ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(isShowRuleTitle ? View.GONE : View.VISIBLE);

        setCancelable(isOutsideCancel);
        setCanceledOnTouchOutside(isOutsideCancel);
        initBodyData(mainBodyView);

        // The frame becomes the content only after the body is filled, so initBodyData runs before
        // the dialog has content.
        setContentView(view);
        final Window window = getWindow();
        if (window == null) {
            XHLog.e(TAG, "Dialog window is null");
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Initial size is the fixed width with wrapped height; the deferred body check may later
        // replace both.
        lp.width = (int) window.getDecorView().getResources().getDimension(R.dimen.dp_480);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Inflates a fresh frame on every call, so each showDialog rebuilds all views and listeners
     * from the current fields.
     */
    public BaseCustomDialog showDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
        initView(view);
        show();
        return this;

    }

    /**
     * Width in pixels, read from the given context's display metrics.
     */
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void show() {
        // A finishing Activity is skipped, so show silently does nothing rather than attaching a
        // window to it.
        if (getContext() instanceof Activity) {
            if (!((Activity) getContext()).isFinishing()) {
                super.show();
            }
        } else if (getContext() instanceof ContextThemeWrapper) {
            Context context = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    super.show();
                }
            }
        }
    }
}
