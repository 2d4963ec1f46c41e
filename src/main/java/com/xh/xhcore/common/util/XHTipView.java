package com.xh.xhcore.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

/**
 * The "update the app" tip. The request layer records it when the server answers that this
 * version is no longer served (HTTP 426); every screen then shows it on resume, and confirming
 * runs the screen's exit action.
 */
public class XHTipView {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    private static volatile String sUpdateTip;

    /** Records the tip to show; null or "" clears it. */
    public static void setUpdateTip(String tip) {
        sUpdateTip = TextUtils.isEmpty(tip) ? null : tip;
    }

    public static void tipUpdateDialog(Activity activity, OnConfirmListener listener) {
        getTipUpdateDialog(activity, listener);
    }

    /**
     * Shows the tip on the activity if one is recorded, and returns the dialog; null otherwise.
     */
    public static Dialog getTipUpdateDialog(Activity activity, OnConfirmListener listener) {
        String tip = sUpdateTip;
        if (tip == null || activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setCancelable(false)
                .create();
        dialog.setButton(Dialog.BUTTON_POSITIVE, "确定", (d, which) -> {
            if (listener != null) {
                listener.onConfirm(dialog);
            }
        });
        dialog.show();
        return dialog;
    }
}
