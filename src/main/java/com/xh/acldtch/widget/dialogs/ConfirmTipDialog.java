/*
 * Builds a configurable confirm dialog with an optional title and content, two or three buttons
 * and an optional "common use" check row. Chained setters fill fields that convertView reads, so
 * they take effect only if set before it runs. The check state starts from a stored preference and
 * is flipped in memory by taps. Callers read it back through isCheckSetCommon.
 */
package com.xh.acldtch.widget.dialogs;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

public class ConfirmTipDialog extends BaseDialog {
    private int titleResId;//标题
    private int contentResId;//内容
    private String mContentText;//内容
    private int mDialogOkResId;//按钮文字
    private int mDialogOkColorId;//按钮文字颜色
    private int mCancelResId;//按钮文字
    private int mCancelColorId;//按钮文字颜色
    private int mCenterResId;//中间按钮文字
    /**
     * Read from the "isCommonUse" preference, defaulting to true, and toggled by taps on the check
     * icon. Nothing in this class writes it back.
     */
    private boolean isCheckSetCommon;
    /**
     * Defaults to true, so the button row and its divider show unless setBottomButtomShow(false)
     * is called.
     */
    private boolean bottomButtomShow;
    private boolean showThreeBtn;   // 是否显示左中右 三个按钮，否则只显示左右两个按钮
    /**
     * Defaults to false, so the check row stays hidden until isShowCommonUse(true) is called.
     */
    private boolean isShowSetCommonUse;

    public static ConfirmTipDialog newInstance() {
        ConfirmTipDialog confirmTipDialog = new ConfirmTipDialog();
        return confirmTipDialog;
    }

    public ConfirmTipDialog(){
        isCheckSetCommon = SharedPreferManager.getBoolean(XhTchApplication.mContext, "isCommonUse", Constants.ISCOMMONUSE_KEY, true);
        bottomButtomShow = true;
        showThreeBtn = false;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Zero means unset, so the layout's own title text is kept.
        if (titleResId != 0) {
            TextView title = holder.getView(R.id.dialog_title);
            title.setText(titleResId);
        }
        // A content resource wins over a content string. The resource text is parsed as HTML,
        // while the string is shown as plain text.
        if (contentResId != 0) {
            TextView content = holder.getView(R.id.dialog_content);
            content.setText(Html.fromHtml(this.getContext().getResources().getString(contentResId)));
        }else if (!TextUtils.isEmpty(mContentText)){
            TextView content = holder.getView(R.id.dialog_content);
            content.setText(mContentText);
        }

        // The centre button and its divider view2 appear only when the flag is on and a text id is
        // set. Otherwise both are hidden.
        if (showThreeBtn && mCenterResId != 0) {
            holder.getView(R.id.view2).setVisibility(View.VISIBLE);
            TextView tvCenterBtn = holder.getView(R.id.tvCenterBtn);
            tvCenterBtn.setText(mCenterResId);
            tvCenterBtn.setVisibility(View.VISIBLE);
            tvCenterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only inside the null check, so with no centre listener the tap
                    // leaves the dialog open.
                    if (mOnCenterBtnListener != null) {
                        mOnCenterBtnListener.onClickCenterBtn();
                        dismiss();
                    }
                }
            });
        } else {
            holder.getView(R.id.view2).setVisibility(View.GONE);
            TextView tvCenterBtn = holder.getView(R.id.tvCenterBtn);
            tvCenterBtn.setVisibility(View.GONE);
        }

        TextView save = holder.getView(com.tom.player.R.id.dialog_ok);
        if (mDialogOkResId != 0) {
            save.setText(mDialogOkResId);
        }
        if (mDialogOkColorId != 0) {
            // The value goes straight to setTextColor, which reads it as a packed color int, not a
            // resource id.
            save.setTextColor(mDialogOkColorId);
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the centre button, the dialog closes only when a confirm listener is
                // set.
                if (listener != null) {
                    listener.onClickConfirm();
                    dismiss();
                }
            }
        });

        TextView tvCancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        if (mCancelResId != 0) {
            tvCancel.setText(mCancelResId);
        }
        if (mCancelColorId != 0) {
            tvCancel.setTextColor(mCancelColorId);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel always closes the dialog, with or without a listener.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClickCancel();
                }
                dismiss();
            }
        });

        if(isShowSetCommonUse){
            holder.getView(R.id.isShowSetCommonUseLinear).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.isShowSetCommonUseLinear).setVisibility(View.GONE);
        }

        // The icon mirrors the current flag, whether it came from the preference or from earlier
        // toggles.
        if (isCheckSetCommon) {
            ((ImageView)holder.getView(R.id.isCommonUse)).setImageResource(R.drawable.choice_pre);
        } else {
            ((ImageView)holder.getView(R.id.isCommonUse)).setImageResource(R.drawable.choice_nor);
        }

        View bottomLineView = holder.getView(R.id.bottomLine);
        if (bottomButtomShow) {
            bottomLineView.setVisibility(View.VISIBLE);
            holder.getView(R.id.bottomButtonLinear).setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.GONE);
            holder.getView(R.id.bottomButtonLinear).setVisibility(View.GONE);
        }

        // Flips only the in-memory flag and swaps the icon to match.
        holder.getView(R.id.isCommonUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheckSetCommon = !isCheckSetCommon;
                if (isCheckSetCommon) {
                    ((ImageView)holder.getView(R.id.isCommonUse)).setImageResource(R.drawable.choice_pre);
                } else {
                    ((ImageView)holder.getView(R.id.isCommonUse)).setImageResource(R.drawable.choice_nor);
                }
            }
        });
    }

    private OnConfirmListener listener;
    private OnCenterBtnListener mOnCenterBtnListener;
    private OnCancelListener mOnCancelListener;

    /**
     * Sets the confirm-button listener. Confirm dismisses the dialog only when this is non-null.
     */
    public ConfirmTipDialog setOnDeleteListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmTipDialog setOnCenterBtnListener(OnCenterBtnListener listener) {
        this.mOnCenterBtnListener = listener;
        return this;
    }

    public ConfirmTipDialog setOnCancelListener(OnCancelListener listener) {
        this.mOnCancelListener = listener;
        return this;
    }
    public ConfirmTipDialog setContent(int contentResId) {
        this.contentResId = contentResId;
        return this;
    }
    public ConfirmTipDialog setContent(String content) {
        this.mContentText = content;
        return this;
    }


    public ConfirmTipDialog setTitle(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public ConfirmTipDialog setDialogOkResId(int dialogOkResId) {
        this.mDialogOkResId = dialogOkResId;
        return this;
    }

    public ConfirmTipDialog setDialogOkColorId(int dialogOkColorId) {
        this.mDialogOkColorId = dialogOkColorId;
        return this;
    }

    public ConfirmTipDialog setCancelResId(int cancelResId) {
        this.mCancelResId = cancelResId;
        return this;
    }

    public ConfirmTipDialog setCancelColorId(int cancelColorId) {
        this.mCancelColorId = cancelColorId;
        return this;
    }

    public boolean isBottomButtomShow() {
        return bottomButtomShow;
    }

    public ConfirmTipDialog setBottomButtomShow(boolean bottomButtomShow) {
        this.bottomButtomShow = bottomButtomShow;
        return this;
    }

    /**
     * A non-zero id also turns on three-button mode. Zero leaves showThreeBtn unchanged, so the
     * centre button stays hidden because convertView needs both.
     */
    public ConfirmTipDialog setCenterBtnText(int resId) {
        mCenterResId = resId;
        if (mCenterResId != 0) {
            setShowThreeBtn(true);
        }

        return this;
    }

    public ConfirmTipDialog setShowThreeBtn(boolean showThreeBtn) {
        this.showThreeBtn = showThreeBtn;
        return this;
    }

    //控制是否显示用户勾选的Item
    public ConfirmTipDialog isShowCommonUse(boolean isShow) {
        this.isShowSetCommonUse = isShow;
        return this;
    }

    //返回是否勾选
    public boolean isCheckSetCommon(){
        return this.isCheckSetCommon;
    }


    @Override
    public int intLayoutId() {
        return R.layout.dialog_confirm_tip;
    }

    public interface OnConfirmListener {
        void onClickConfirm();
    }
    public interface OnCenterBtnListener {
        void onClickCenterBtn();
    }

    public interface OnCancelListener {
        void onClickCancel();
    }
}
