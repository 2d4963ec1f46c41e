/*
 * Turns a four-element error array parsed from JSON into feedback for the user. Both show
 * overloads run the same steps. They drop null or wrongly sized input, strip one leading sign from
 * the code string, require the rest to be digits, parse it and offer the code to TipDialogHelper.
 * Only when the helper returns false do they look up text through ErrorCode.getValue, falling back
 * to element 3 when that text is empty, and hand it to the MessageCallback.
 */
package com.pribelio.component.base.dialogs;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pribelio.component.base.consts.ErrorCode;
import com.xh.view.TipDialogHelper;

public class TipDialog {

    /**
     * @param activity      用于显示弹窗的Activity
     * @param errors        json中解析出来的错误字符串数组(用于与{@link ErrorCode} 中定义的错误按码进行匹配):
     * [0]: 错误码 例如 "1206"
     * [1], [2]: 传给 TipDialogHelper 的参数
     * [3]: 没有对应提示时显示的信息
     * @param messageCallback 显示Msg Toast的回调
     */
    public static void show(@Nullable Activity activity, @Nullable String[] errors, @Nullable MessageCallback messageCallback) {
        if (activity == null || messageCallback == null) {
            return;
        }
        // Exactly four elements are required because indices 1 to 3 are read below without further
        // checks; any other length returns silently and shows nothing.
        if (errors == null || errors.length != 4) {
            return;
        }
        String errCode = errors[0]; // "+1206" , "-1206"
        if (TextUtils.isEmpty(errCode)) {
            return;
        }
        // Only one sign character is removed, so "+1206" and "-1206" both become 1206, while "--5"
        // keeps a "-" and fails the digit check.
        if (errCode.startsWith("+") || errCode.startsWith("-")) {
            errCode = errCode.substring(1);
        }
        if (!TextUtils.isDigitsOnly(errCode)) {
            return;
        }
        // Digits-only does not bound the length, so a string beyond int range such as
        // "99999999999" reaches parseInt and throws NumberFormatException.
        int code = Integer.parseInt(errCode);
        boolean isTipError = TipDialogHelper.showTipDialog(activity, code, errors[1], errors[2]);
        if (isTipError) { // 对应错误码的对话框展示成功
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either lookup result falls back to
        // the caller's own text in errors[3].
        String msg = ErrorCode.getValue(code);
        if (TextUtils.isEmpty(msg)) {
            msg = errors[3];
        }
        messageCallback.showMessage(msg);
    }

    /**
     * @param activity      用于显示弹窗的Activity
     * @param errors        json中解析出来的错误字符串数组(用于与{@link ErrorCode} 中定义的错误按码进行匹配):
     * [0]: 错误码 例如 "1206"
     * [1], [2]: 传给 TipDialogHelper 的参数
     * [3]: 没有对应提示时显示的信息
     * @param messageCallback 显示Msg Toast的回调
     * @param onDismissListener 弹窗关闭的回调
     */
    public static void show(@Nullable Activity activity, @Nullable String[] errors, @Nullable MessageCallback messageCallback, @Nullable TipDialogHelper.OnDismissListener onDismissListener) {
        if (activity == null || messageCallback == null) {
            return;
        }
        if (errors == null || errors.length != 4) {
            return;
        }
        String errCode = errors[0]; // "+1206" , "-1206"
        if (TextUtils.isEmpty(errCode)) {
            return;
        }
        if (errCode.startsWith("+") || errCode.startsWith("-")) {
            errCode = errCode.substring(1);
        }
        if (!TextUtils.isDigitsOnly(errCode)) {
            return;
        }
        int code = Integer.parseInt(errCode);
        // The dismiss listener goes only to the helper; when the fallback message path runs,
        // nothing here invokes it.
        boolean isTipError = TipDialogHelper.showTipDialog(activity, code, errors[1], errors[2], onDismissListener);
        if (isTipError) { // 对应错误码的对话框展示成功
            return;
        }
        String msg = ErrorCode.getValue(code);
        if (TextUtils.isEmpty(msg)) {
            msg = errors[3];
        }
        messageCallback.showMessage(msg);
    }

    /**
     * Receives the final text only when no code-specific dialog was shown; the implementation
     * decides how to display it.
     */
    public interface MessageCallback {

        void showMessage(@NonNull String msg);
    }
}
