package com.xh.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * Dialogs for request failures that a short message does not explain: no answer from the server
 * (code -1) and server errors (5xx). The dialog names the failed action and the request; other
 * codes are left to the caller's message.
 */
public class TipDialogHelper {

    public interface OnDismissListener {
        void onDismiss();
    }

    public static boolean showTipDialog(Activity activity, int code, String tip, String request) {
        return showTipDialog(activity, code, tip, request, null);
    }

    /**
     * @return whether a dialog was shown for the code
     */
    public static boolean showTipDialog(Activity activity, int code, String tip, String request,
                                        OnDismissListener onDismissListener) {
        boolean serverFailure = code == -1 || (code >= 500 && code < 600);
        if (!serverFailure || activity == null || activity.isFinishing()) {
            return false;
        }
        String message = code == -1 ? "网络请求失败，请检查网络后重试" : "服务器出错了（" + code + "），请稍后重试";
        if (!TextUtils.isEmpty(request)) {
            message += "\n" + request;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(tip) ? "请求失败" : tip)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .create();
        if (onDismissListener != null) {
            dialog.setOnDismissListener(d -> onDismissListener.onDismiss());
        }
        dialog.show();
        return true;
    }
}
