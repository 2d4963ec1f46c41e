/*
 * Confirmation dialog set up with chained setters before it is shown: a title resource, content
 * given as a resource id or a plain string, and confirm and cancel listeners. convertView reads
 * these fields when it builds the view, so a setter only takes effect if it is called before then.
 * Each button first calls its listener, if one is set, and then dismisses the dialog.
 */
package com.xh.acldtch.widget.dialogs;

import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

public class MpSendConfirmDialog extends BaseDialog {
    private OnConfirmListener listener;
    private int contentResId;
    private int titleResId;
    private String contentText;
    private OnCancelListener cancelListener;

    public static MpSendConfirmDialog newInstance() {
        return new MpSendConfirmDialog();
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        // Zero means no title was set, so the layout's own title text stays.
        if (titleResId != 0) {
            TextView tvTitle = holder.getView(R.id.dialog_title);
            tvTitle.setText(titleResId);
        }
        // A content resource id takes precedence over a string. For example,
        // setContent(R.string.x) followed by setContent("hi") still shows R.string.x, because the
        // string is used only while the id is zero.
        if (contentResId != 0) {
            TextView tvContent = holder.getView(R.id.dialog_content);
            tvContent.setText(contentResId);
        } else if (contentText != null) {
            TextView tvContent = holder.getView(R.id.dialog_content);
            tvContent.setText(contentText);
        }
        // Both button ids come from the player library's R class, so dialog_mp_send_confirm must
        // define views with those ids.
        TextView tvConfirm = holder.getView(com.tom.player.R.id.dialog_ok);
        tvConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickConfirm();
            }
            // Dismiss runs whether or not a listener is set, so a tap on either button closes the
            // dialog.
            dismiss();
        });
        TextView tvCancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClickCancel();
            }
            dismiss();
        });
    }

    public MpSendConfirmDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public MpSendConfirmDialog setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public MpSendConfirmDialog setTitle(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public MpSendConfirmDialog setContent(int contentResId) {
        this.contentResId = contentResId;
        return this;
    }

    public MpSendConfirmDialog setContent(String text) {
        this.contentText = text;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_mp_send_confirm;
    }

    public interface OnConfirmListener {
        void onClickConfirm();
    }

    public interface OnCancelListener {
        void onClickCancel();
    }
}
