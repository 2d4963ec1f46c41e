/*
 * Plain Android dialog that shows one image resource above a confirm button, centred at a fixed
 * width. The setters store the image id and a listener and return this for chaining. onCreate
 * reads both, so set them before the dialog is first shown.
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

public class CommonRuleTipDialog extends Dialog {
    private int resourceId;//资源id

    public CommonRuleTipDialog setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    private OnSureClickListener listener;

    public CommonRuleTipDialog setListener(OnSureClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Tapping outside closes the dialog without calling the listener, because only the button
     * click invokes it.
     */
    public static CommonRuleTipDialog newInstance(Context context) {
        CommonRuleTipDialog dialog = new CommonRuleTipDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    public CommonRuleTipDialog(Context context) {
        super(context, R.style.type_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_common_rule_tip, null, false);
        setContentView(inflate);

        // getWindow may return null, so the window is sized only when one exists. Its width
        // becomes Constants.TANCHUANG_WIDTH, centred on screen.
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
                // The listener runs before dismiss. The dialog closes whether or not a listener is
                // set.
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
