/*
 * Tip dialog with a title, a subtitle, content and two button texts, all set with chained setters
 * and applied in convertView, plus a Callback for the two buttons. newInstance fixes the width to
 * a shared constant. Each text replaces the layout's default only when it is non-empty. Each
 * button calls its callback method, if a callback is set, and then dismisses.
 */
package com.xh.acldtch.widget.dialogs;

import android.text.TextUtils;
import android.widget.TextView;

import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.pribelio.http.R;

public class OpenExamTipDialog extends BaseDialog {

    private Callback callback;
    /**
     * The view fields are filled in convertView. The string fields hold the setter values until
     * then.
     */
    private TextView tvTitle;
    private String title;
    private TextView tvMinTitle;
    private String minTitle;
    private TextView tvContent;
    private String content;
    private TextView tvCancle;
    private String cancleText;
    private TextView tvSure;
    private String sureText;


    public static OpenExamTipDialog newInstance() {
        OpenExamTipDialog dialog = new OpenExamTipDialog();
        dialog.setWidth(Constants.TANCHUANG_WIDTH);
        return dialog;
    }

    public OpenExamTipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public OpenExamTipDialog setMinTitle(String minTitle) {
        this.minTitle = minTitle;
        return this;
    }

    public OpenExamTipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public OpenExamTipDialog setCancleText(String cancleText) {
        this.cancleText = cancleText;
        return this;
    }

    public OpenExamTipDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public OpenExamTipDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // The ids come from several modules' R classes, so dialog_open_exam_tip must define every
        // one of them.
        tvTitle = holder.getView(R.id.tv_title);
        tvMinTitle = holder.getView(com.xh.acldtch.R.id.tv_min_title);
        tvContent = holder.getView(R.id.tv_content);
        tvCancle = holder.getView(com.tom.player.R.id.dialog_cancel);
        tvSure = holder.getView(com.xh.acldtch.R.id.dialog_sure);
        // TextUtils.isEmpty treats null and "" alike, so an unset or empty value leaves the
        // layout's text. For example, setTitle("") keeps the default title.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        if (!TextUtils.isEmpty(minTitle))
            tvMinTitle.setText(minTitle);
        if (!TextUtils.isEmpty(content))
            tvContent.setText(content);
        if (!TextUtils.isEmpty(cancleText))
            tvCancle.setText(cancleText);
        if (!TextUtils.isEmpty(sureText))
            tvSure.setText(sureText);
        // The callback runs before dismiss, so it runs while the dialog is still showing.
        tvSure.setOnClickListener(view -> {
            if (callback != null) {
                callback.sure();
            }
            dismiss();
        });
        tvCancle.setOnClickListener(view -> {
            if (callback != null) {
                callback.cancel();
            }
            dismiss();
        });
    }

    @Override
    public int intLayoutId() {
        return com.xh.acldtch.R.layout.dialog_open_exam_tip;
    }

    /**
     * Has two abstract methods, one per button, so a caller must implement both and cannot pass a
     * lambda.
     */
    public interface Callback {
        void sure();
        void cancel();
    }
}
