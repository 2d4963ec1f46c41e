package com.pribelio.component.base.dialogs;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pribelio.component.base.R;

/**
 * The common tip dialog: a message, an optional explanation under it and an optional check box
 * ("不再提示" and the like), in the head and buttons of BaseCustomDialog. Its setters return the
 * tip dialog, so they chain before the base setters. With the check box shown, confirming also
 * calls onClickConfirm(checked) on the listener.
 */
public class BaseTipDialog extends BaseCustomDialog {

    private int mainBodyRes;
    private CharSequence mainBodyText;
    /** Message text is read as HTML unless this is turned off. */
    private boolean useHtml = true;
    private boolean richTextStyle;
    private boolean isSpan;
    private int mainTextColorRes;
    private int mainTextSize;
    private boolean mainTextSelectable;

    private int explainRes;
    private int explainGravity = -1;
    private int explainTextColorRes;

    private boolean check;
    private int checkButtonRes;
    private int checkLayoutGravity = -1;
    private int checkTextColorRes;

    public BaseTipDialog(@NonNull Context context) {
        super(context);
    }

    public static BaseTipDialog newInstance(Context context) {
        return new BaseTipDialog(context);
    }

    public BaseTipDialog setMainBodyRes(int mainBodyRes) {
        this.mainBodyRes = mainBodyRes;
        return this;
    }

    public BaseTipDialog setMainBodyTextString(CharSequence mainBodyText) {
        this.mainBodyText = mainBodyText;
        this.isSpan = false;
        return this;
    }

    /** The message as given, spans kept and not read as HTML. */
    public BaseTipDialog setMainBodySpan(CharSequence mainBodyText) {
        this.mainBodyText = mainBodyText;
        this.isSpan = true;
        return this;
    }

    public BaseTipDialog setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
        return this;
    }

    /** HTML message whose links can be tapped. */
    public BaseTipDialog setRichTextStyle(boolean richTextStyle) {
        this.richTextStyle = richTextStyle;
        return this;
    }

    public BaseTipDialog setMainTextColorRes(int mainTextColorRes) {
        this.mainTextColorRes = mainTextColorRes;
        return this;
    }

    /** Message size in sp; 0 keeps the layout's. */
    public BaseTipDialog setMainTextTextSize(int mainTextSize) {
        this.mainTextSize = mainTextSize;
        return this;
    }

    public BaseTipDialog setMainTextIsSelectable(boolean selectable) {
        this.mainTextSelectable = selectable;
        return this;
    }

    public BaseTipDialog setExplainRes(int explainRes) {
        this.explainRes = explainRes;
        return this;
    }

    public BaseTipDialog setExplainTextGravity(int gravity) {
        this.explainGravity = gravity;
        return this;
    }

    public BaseTipDialog setExplainTextColorRes(int explainTextColorRes) {
        this.explainTextColorRes = explainTextColorRes;
        return this;
    }

    /** Whether the check box starts checked. */
    public BaseTipDialog setCheck(boolean check) {
        this.check = check;
        return this;
    }

    /** The check box's text; the check box shows only when this is set. */
    public BaseTipDialog setCheckButtonRes(int checkButtonRes) {
        this.checkButtonRes = checkButtonRes;
        return this;
    }

    public BaseTipDialog setCheckLayoutGravity(int gravity) {
        this.checkLayoutGravity = gravity;
        return this;
    }

    public BaseTipDialog setCheckTextColorRes(int checkTextColorRes) {
        this.checkTextColorRes = checkTextColorRes;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_base_tip;
    }

    @Override
    public void initBodyData(View mainBodyView) {
        Context context = getContext();
        TextView tvMainBody = mainBodyView.findViewById(R.id.tvTipMainBody);
        TextView tvExplain = mainBodyView.findViewById(R.id.tvTipExplain);
        LinearLayout llCheck = mainBodyView.findViewById(R.id.llTipCheck);
        CheckBox cbCheck = mainBodyView.findViewById(R.id.cbTipCheck);

        CharSequence text = mainBodyText;
        if (text == null && mainBodyRes != 0) {
            text = context.getString(mainBodyRes);
        }
        if (text == null) {
            text = "";
        }
        if (!isSpan && (useHtml || richTextStyle)) {
            // "\n" has no meaning in HTML, so line breaks are kept as <br>.
            text = Html.fromHtml(text.toString().replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
        }
        tvMainBody.setText(text);
        if (richTextStyle) {
            tvMainBody.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (mainTextColorRes != 0) {
            tvMainBody.setTextColor(ContextCompat.getColor(context, mainTextColorRes));
        }
        if (mainTextSize != 0) {
            tvMainBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainTextSize);
        }
        tvMainBody.setTextIsSelectable(mainTextSelectable);

        if (explainRes != 0) {
            tvExplain.setVisibility(View.VISIBLE);
            tvExplain.setText(explainRes);
            if (explainGravity != -1) {
                tvExplain.setGravity(explainGravity);
            }
            if (explainTextColorRes != 0) {
                tvExplain.setTextColor(ContextCompat.getColor(context, explainTextColorRes));
            }
        } else {
            tvExplain.setVisibility(View.GONE);
        }

        if (checkButtonRes != 0) {
            llCheck.setVisibility(View.VISIBLE);
            cbCheck.setVisibility(View.VISIBLE);
            cbCheck.setText(checkButtonRes);
            cbCheck.setChecked(check);
            if (checkLayoutGravity != -1) {
                llCheck.setGravity(checkLayoutGravity);
            }
            if (checkTextColorRes != 0) {
                cbCheck.setTextColor(ContextCompat.getColor(context, checkTextColorRes));
            }
            // The confirm button calls the listener field when tapped, so the wrapper set here
            // hands the check state on as well.
            final DialogCommonListener listener = dialogCommonListener;
            if (listener != null) {
                dialogCommonListener = new DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        listener.onClickConfirm();
                        listener.onClickConfirm(cbCheck.isChecked());
                    }

                    @Override
                    public void onClickCancel() {
                        listener.onClickCancel();
                    }
                };
            }
        } else {
            llCheck.setVisibility(View.GONE);
            cbCheck.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tvMainBody.getText())) {
            tvMainBody.setVisibility(View.GONE);
        }
    }
}
