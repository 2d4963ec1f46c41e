package com.xh.acldlib.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xh.acldlib.utils.ToastHelper;

/**
 * The result callback of models and requests. Work calls callbackSuccess / callbackFail /
 * callbackProgress from any thread; the on* methods then run on the main thread (or on the
 * calling thread when built with mainThread false). Failures carry a string array laid out as
 * {@link TipDialog} reads it: [0] code, [1] and [2] details, [3] the message to show; by default
 * the message is shown as a toast.
 */
public abstract class RequestCallback<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean mainThread;

    public RequestCallback() {
        this(true);
    }

    public RequestCallback(boolean mainThread) {
        this.mainThread = mainThread;
    }

    private void run(Runnable runnable) {
        if (!mainThread || Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public void callbackSuccess(final T t) {
        callbackSuccess(t, "");
    }

    public void callbackSuccess(final T t, final String msg) {
        run(() -> {
            onSuccess(t, msg);
            onFinally();
        });
    }

    /** Fails with only messages; the last one is the text to show. */
    public void callbackFail(final String... messages) {
        run(() -> {
            onFail(messages, messages == null || messages.length == 0 ? "" : messages[messages.length - 1]);
            onFinally();
        });
    }

    /** Fails with one message, the text to show, as a local failure ({@link ErrorCode#LOCAL_TOAST}). */
    public void callbackFail(String message) {
        callbackFail(ErrorCode.LOCAL_TOAST, "", "", message);
    }

    /** Fails with an {@link ErrorCode}; its text is the message. */
    public void callbackFail(int code) {
        String msg = ErrorCode.getValue(code);
        callbackFail(code, msg, "", msg);
    }

    public void callbackFail(int code, String msg) {
        callbackFail(code, msg, "", msg);
    }

    public void callbackFail(final int code, final String msg, final String httpMsg, final String tip) {
        run(() -> {
            onFail(code, msg, httpMsg, tip);
            onFinally();
        });
    }

    public void callbackProgress(final int progress, final String message) {
        run(() -> onProgress(progress, message));
    }

    public void callbackShowProgress(final String message) {
        run(() -> showInnerProgress(message));
    }

    public void callbackHideProgress() {
        run(this::hideInnerProgress);
    }

    protected void onSuccess(T t) {
    }

    protected void onSuccess(T t, String msg) {
        onSuccess(t);
    }

    protected void onFail(int code, String msg, String httpMsg, String tip) {
        onFail(new String[]{String.valueOf(code), msg, httpMsg, TextUtils.isEmpty(tip) ? msg : tip},
                TextUtils.isEmpty(tip) ? msg : tip);
    }

    protected void onFail(String[] messages, String tip) {
        onFail(messages);
    }

    /** By default shows the last non-empty message. */
    protected void onFail(String... messages) {
        if (messages == null) {
            return;
        }
        for (int i = messages.length - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(messages[i])) {
                ToastHelper.showShort(messages[i]);
                return;
            }
        }
    }

    protected void onProgress(int progress, String message) {
    }

    protected void showInnerProgress(String message) {
    }

    protected void hideInnerProgress() {
    }

    /** Runs once a request has ended, after its success or failure hook (never after progress). */
    protected void onFinally() {
    }

    /**
     * The failure content a view shows for a failed request, in the order onFail(int, ...) passes
     * it on: the code, the message, the HTTP message and the tip (the message when the tip is
     * empty).
     */
    protected static String[] getFailedContent(int code, String msg, String httpMsg, String tip) {
        return new String[]{String.valueOf(code), msg, httpMsg, TextUtils.isEmpty(tip) ? msg : tip};
    }
}
