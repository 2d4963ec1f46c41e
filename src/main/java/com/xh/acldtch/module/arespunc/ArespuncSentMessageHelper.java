/*
 * Sends a chat message to com.xh.arespunc by broadcast and reports the outcome through
 * OnSentMessageResultCallback. register wakes the target app and registers a receiver for its
 * response broadcast. send broadcasts the message and starts a 15-second timeout. Either the
 * response broadcast or run, the timeout, stops the timer and notifies the callback. unregister
 * removes the receiver, timer and callback. register must come before send, or only the timeout
 * can fire.
 */
package com.xh.acldtch.module.arespunc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.xh.acldlib.base.GlHandler;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.module.XhTchApplication;
import com.pribelio.component.base.utils.LogUtils;

import java.lang.ref.WeakReference;

public class ArespuncSentMessageHelper implements Runnable {
    private static final String TAG = "ArespuncSentMessageHelper";
    /**
     * Held weakly so the helper does not keep its context alive. Once the context is collected,
     * register returns early and send skips the broadcast.
     */
    private final WeakReference<Context> mContextReference;
    private SentMessageResultReceiver mReceiver = null;
    private static final String ACTION_SEND_MESSAGE = "com.xh.arespunc.sendMessage";
    private static final String ACTION_RESPONSE_SEND_MESSAGE = "com.xh.arespunc.broadcast.responseSendMessage";//响应发送消息回调广播
    /**
     * Created lazily for each timeout and dropped when the timeout stops.
     */
    private GlHandler<ArespuncSentMessageHelper> mHandler = null;
    private OnSentMessageResultCallback mOnSentMessageResultCallback = null;

    public ArespuncSentMessageHelper(Context context) {
        mContextReference = new WeakReference<>(context);
    }

    public Context getContext() {
        return mContextReference.get();
    }

    public void setOnSentMessageResultCallback(OnSentMessageResultCallback callback) {
        this.mOnSentMessageResultCallback = callback;
    }

    /**
     * 发送消息
     */
    public void send(ChatMsgBean msgBean) {
        // With no network, the callback gets onSentFailed and neither a broadcast nor a timer is
        // started.
        if (XhTchApplication.networkNotConnected()) {
            ToastHelper.showShort("网络未连接");
            if (mOnSentMessageResultCallback != null) {
                mOnSentMessageResultCallback.onSentFailed();
            }
            return;
        }
        LogUtils.INSTANCE.d(TAG, "开始发送响应消息广播");
        Intent intent = new Intent();
        intent.setAction(ACTION_SEND_MESSAGE);
        // Limits delivery of the broadcast to that one package.
        intent.setPackage("com.xh.arespunc");
        intent.putExtra("sessionId", msgBean.getSessionId());
        intent.putExtra("msgContent", msgBean.getMsgContent());
        intent.putExtra("msgType", msgBean.getMsgType());
        Context context = getContext();
        if (context != null) {
            context.sendBroadcast(intent);
        }
        // The timer starts even when the broadcast was skipped, so the callback still gets
        // onTimeout.
        startTimeoutTask();
    }

    /**
     * 注册广播
     */
    public void register() {
        Context context = getContext();
        if (context == null) {
            LogUtils.INSTANCE.d(TAG, "context is null");
            return;
        }
        //唤醒响应
        ArespuncHelper.getIns().wakeUpResponse(context);
        // Skips registering when a receiver already exists. On failure the field is reset so a
        // later register can try again.
        if (mReceiver == null) {
            LogUtils.INSTANCE.d(TAG, "开始注册响应发送消息广播");
            try {
                mReceiver = new SentMessageResultReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ACTION_RESPONSE_SEND_MESSAGE);
                context.registerReceiver(mReceiver, intentFilter);
            } catch (Exception e) {
                LogUtils.INSTANCE.d(TAG, "注册响应发送消息广播失败：" + e);
                mReceiver = null;
            }
        }
    }

    /**
     * 解注册广播
     */
    public void unregister() {
        if (mReceiver != null) {
            LogUtils.INSTANCE.d(TAG, "取消注册响应发送消息广播");
            try {
                Context context = getContext();
                if (context != null) {
                    context.unregisterReceiver(mReceiver);
                }
            } catch (Exception e) {
                LogUtils.INSTANCE.d(TAG, "取消注册响应发送消息广播，广播未注册");
            }
            mReceiver = null;
        }
        stopTimeoutTask();
        // Clearing the callback means a result broadcast arriving after this point notifies no
        // one.
        mOnSentMessageResultCallback = null;
    }

    private void startTimeoutTask() {
        // Cancels any pending timeout so repeated sends leave one timer, measured from the latest
        // send.
        stopTimeoutTask();
        if (mHandler == null) {
            mHandler = new GlHandler<>(this);
        }
        // 15 * 1000 = 15000 ms before run reports a timeout.
        mHandler.postDelayed(this, 15 * 1000);
    }

    private void stopTimeoutTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
            mHandler.removeCallbacks(null);
            // Dropping the handler makes the next startTimeoutTask create a new one.
            mHandler = null;
        }
    }

    /**
     * 超时任务
     */
    @Override
    public void run() {
        LogUtils.INSTANCE.d(TAG, "发送消息超时，请稍后再重试！");
        // The receiver stays registered, so a result that arrives after the timeout still reaches
        // onSentMessageResult.
        stopTimeoutTask();
        if (mOnSentMessageResultCallback != null) {
            mOnSentMessageResultCallback.onTimeout();
        }
    }


    /**
     * 接收消息结果广播
     */
    private class SentMessageResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            LogUtils.INSTANCE.d(TAG, "接收到响应发送消息回调广播");
            if (ACTION_RESPONSE_SEND_MESSAGE.equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // A broadcast without extras is ignored and leaves the timeout running.
                if (bundle != null) {
                    stopTimeoutTask();
                    // A missing success key reads as false and a missing message reads as an empty
                    // string.
                    boolean isSuccess = bundle.getBoolean("succes", false); // 键名为succes
                    String msg = bundle.getString("msg", "");
                    LogUtils.INSTANCE.d(TAG, "接收到响应发送消息回调广播，isSuccess-->" + isSuccess + "，msg-->" + msg);
                    if (mOnSentMessageResultCallback != null) {
                        mOnSentMessageResultCallback.onSentMessageResult(isSuccess, msg);
                    }
                }
            }
        }
    }

    public interface OnSentMessageResultCallback {
        /**
         * @param isSuccess 是否发送成功
         * @param resMsg    响应返回信息
         */
        void onSentMessageResult(boolean isSuccess, String resMsg);

        /**
         * 超时未响应
         */
        void onTimeout();

        /**
         * 网络未连接
         */
        void onSentFailed();
    }
}
