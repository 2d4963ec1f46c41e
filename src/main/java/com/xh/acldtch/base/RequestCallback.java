/*
 * Delivers a request's success, progress and failure results to overridable no-op hooks. When
 * mainThread is set and the caller is not on the main looper, each callback is posted through
 * XhTchApplication.mMainHandler; otherwise the hooks run at once on the calling thread. Success
 * runs both onSuccess overloads and then onFinally. Failure first builds a four-string array, then
 * runs the three onFail overloads from most to least detailed, then onFinally. The progress
 * callbacks never reach onFinally.
 */
package com.xh.acldtch.base;

import android.os.Looper;
import androidx.annotation.NonNull;

import com.xh.acldlib.http.ErrorCode;
import com.xh.acldtch.module.XhTchApplication;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * <p>请求 回调接口 抽象类</p>
 *
 */
public class RequestCallback<T> {

    /**
     * 是否在主线程回调
     */
    private boolean mainThread;

    /**
     * 构造函数
     */
    public RequestCallback() {
        // The default is to deliver hooks on the main thread.
        mainThread = true;
    }

    /**
     * 构造函数
     * @param mainThread 是否在主线程回调
     */
    public RequestCallback(boolean mainThread) {
        // With false, every hook runs synchronously on whatever thread calls a callback method.
        this.mainThread = mainThread;
    }

    /**
     * 请求成功回调
     */
    public final void callbackSuccess(@Nullable final T t) {
        callbackSuccess(t, "");
    }


    /**
     * 请求成功回调
     */
    public final void callbackSuccess(@Nullable final T t, @NonNull final String tip) {
        // Posting happens only when both hold: main-thread delivery is wanted and the current
        // looper is not the main one. A thread with no looper gets null from myLooper, which also
        // differs, so it posts too.
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            XhTchApplication.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both overloads always run, so a subclass may override whichever it needs;
                    // onFinally is last so cleanup follows the result.
                    onSuccess(t);
                    onSuccess(t, tip);
                    onFinally();
                }
            });
        } else {
            onSuccess(t);
            onSuccess(t, tip);
            onFinally();
        }
    }

    public final void callbackShowProgress(@NonNull final String message) {
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            XhTchApplication.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showProgress(message);
                }
            });
        } else {
            showProgress(message);
        }
    }

    public final void callbackProgress(final int progress, @NonNull final String message) {
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            XhTchApplication.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onProgress(progress, message);
                }
            });
        } else {
            onProgress(progress, message);
        }

    }

    public final void callbackHideProgress() {
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            XhTchApplication.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
        } else {
            hideProgress();
        }
    }


    /**
     * 请求失败回调
     */
    public final void callbackFail(final int code) {
        callbackFail(code, "", "", "");
    }

    /**
     * 本地提示失败回调
     */
    public final void callbackFail(@Nullable String tip) {
        // LOCAL_TOAST makes messageFormat return the tip alone, without the code and message
        // lines.
        callbackFail(ErrorCode.LOCAL_TOAST, "", "", tip);
    }

    /**
     * 失败回调: a code and the text to show the user (a local check failed).
     */
    public final void callbackFail(final int code, @Nullable String tip) {
        callbackFail(code, "", "", tip);
    }

    /**
     * 请求失败回调: a failed request's code, message and HTTP message, with no tip of the
     * caller's own.
     */
    public final void callbackFail(final int code, @Nullable String msg, @Nullable String httpMsg) {
        callbackFail(code, msg, httpMsg, "");
    }

    /**
     * 请求失败回调
     */
    public final void callbackFail(final int code,
                                   @Nullable final String msg,
                                   @Nullable final String httpMsg,
                                   @Nullable final String tip) {
        // The array is built on the calling thread before any posting, with nulls already turned
        // into empty strings.
        final String[] content = getFailedContent(code, msg, httpMsg, tip);
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            XhTchApplication.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFail(code, msg, httpMsg, tip);
                    // tip is normalised here because this overload's tip is NonNull, while the
                    // four-argument overload still receives the raw, possibly null values.
                    onFail(content, tip == null ? "" : tip);
                    onFail(content);
                    onFinally();
                }
            });
        } else {
            onFail(code, msg, httpMsg, tip);
            onFail(content, tip == null ? "" : tip);
            onFail(content);
            onFinally();
        }
    }

    @NonNull
    protected static String[] getFailedContent(final int code,
                                               @Nullable String msg,
                                               @Nullable String httpMsg,
                                               @Nullable String tip) {
        if (msg == null) msg = "";
        if (httpMsg == null) httpMsg = "";
        if (tip == null) tip = "";
        // Layout is [code, tip, httpMsg, formatted text]. For example, code 500, msg "err", tip
        // "Failed" gives {"500", "Failed", "", "Failed\r\ncode:500\r\nmessage:err"}.
        return new String[]{String.valueOf(code), tip, httpMsg, messageFormat(tip, code, msg)};
    }

    @NonNull
    private static String messageFormat(@Nullable String tip, int code, @Nullable String msg) {
        if (tip == null) tip = "";
        // Local notices skip the code and message, so the user sees only the tip.
        if (code == ErrorCode.LOCAL_TOAST) {
            return tip;
        }
        if (msg == null) msg = "";
        // The default locale governs how %d renders the code's digits.
        return String.format(Locale.getDefault(), "%s\r\n" + "code:%d\r\nmessage:%s", tip,
                code, msg);
    }

    /**
     * 请求成功回调
     */
    protected void onSuccess(@Nullable T t) {}


    /**
     * 请求成功回调
     */
    protected void onSuccess(@Nullable T t, @NonNull String tip) {}

    /**
     * Progress hooks default to doing nothing and are not followed by onFinally.
     */
    protected void showProgress(@NonNull String message) {}

    protected void onProgress(int progress, @NonNull String message) {}

    protected void hideProgress() {}

    /**
     * 请求结束回调
     */
    protected void onFinally() {}

    /**
     * 请求失败回调
     * 最优先调用
     */
    protected void onFail(int code, @Nullable String msg,
                          @Nullable String httpMsg,
                          @Nullable String tip) {}

    /**
     * 请求失败回调
     * 次调用
     */
    protected void onFail(@NonNull String[] content, @NonNull String tip) {}

    /**
     * 请求失败回调
     * 最不优先调用，会使用String数组 保存失败提示信息，第一个是错误码
     * 第二个是提示文
     */
    protected void onFail(@NonNull String[] msg) {}
}
