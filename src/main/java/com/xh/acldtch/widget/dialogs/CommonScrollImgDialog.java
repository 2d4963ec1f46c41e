/*
 * Plain Android dialog that inflates the scroll-tip layout, puts one image resource in it and
 * closes on its confirm button. The setters return this for chaining and only store values.
 * onCreate reads the image id and the listener, so both must be set before the dialog is first
 * shown.
 */
package com.xh.acldtch.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.utils.CommonUtil;

public class CommonScrollImgDialog extends Dialog {
    private int resourceId;//资源id

    public CommonScrollImgDialog setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    private OnSureClickListener listener;

    public CommonScrollImgDialog setListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Cancelable by an outside touch, and that path never calls OnSureClickListener.
     */
    public static CommonScrollImgDialog newInstance(Context context) {
        CommonScrollImgDialog dialog = new CommonScrollImgDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    public CommonScrollImgDialog(Context context) {
        super(context, R.style.type_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_common_scroll_tip, null, false);
        setContentView(inflate);

        // Sizing happens only when a window exists. The width is fixed to
        // Constants.TANCHUANG_WIDTH and the dialog is centred.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = Constants.TANCHUANG_WIDTH;
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
        }

        final TextView tvGotIt = CommonUtil.findView(inflate, R.id.tvGotIt);
        final ImageView ivCommon = CommonUtil.findView(inflate, R.id.iv_common);
        ivCommon.setImageResource(resourceId);
        tvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener first, then always dismisses, even with no listener set.
                if (listener != null) {
                    listener.onSureClick();
                }
                dismiss();
            }
        });

    }

    public interface OnSureClickListener {
        void onSureClick();
    }

}
