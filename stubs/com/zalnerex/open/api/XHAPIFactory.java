package com.zalnerex.open.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalnerex.open.base.BaseRequest;
import com.zalnerex.open.base.BaseResponse;
import com.zalnerex.open.msg.SendMessageToXH;
import com.zalnerex.open.msg.XHMediaMessage;

/**
 * Stand-in for the platform open API. There is no platform to deliver to: a sent
 * message is recorded as a log line and as a broadcast with action {@link #ACTION_SENT} (extras:
 * transaction, title, description, objectType and the object's fields) that a run can read. An
 * intent the platform would send to the app is one whose extra {@link #EXTRA_KIND} is "request" or
 * "response" (with {@link #EXTRA_TRANSACTION}, and for a response {@link #EXTRA_ERROR_CODE} and
 * {@link #EXTRA_ERROR_STR}); handleIntent hands it to the handler.
 */
public class XHAPIFactory {

    public static final String ACTION_SENT = "com.zalnerex.open.action.MESSAGE_SENT";
    public static final String EXTRA_KIND = "xh_open_kind";
    public static final String EXTRA_TRANSACTION = "xh_open_transaction";
    public static final String EXTRA_ERROR_CODE = "xh_open_error_code";
    public static final String EXTRA_ERROR_STR = "xh_open_error_str";
    private static final String TAG = "XHAPI";

    public static IXHAPI createXHAPI(Context context) {
        return new Api(context);
    }

    private static class Api implements IXHAPI {
        private Context context;
        private IXHAPIEventHandler handler;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public void setEventHandler(IXHAPIEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleIntent(Intent intent, IXHAPIEventHandler handler) {
            String kind = intent == null ? null : intent.getStringExtra(EXTRA_KIND);
            if (handler == null || kind == null) {
                return false;
            }
            if ("request".equals(kind)) {
                BaseRequest request = new BaseRequest();
                request.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onRequest(request);
                return true;
            }
            if ("response".equals(kind)) {
                BaseResponse response = new BaseResponse();
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                response.errorStr = intent.getStringExtra(EXTRA_ERROR_STR);
                handler.onResponse(response);
                return true;
            }
            return false;
        }

        @Override
        public boolean request(BaseRequest request) {
            if (context == null || request == null) {
                return false;
            }
            Intent sent = new Intent(ACTION_SENT);
            sent.putExtra("transaction", request.transaction);
            if (request instanceof SendMessageToXH.Req && ((SendMessageToXH.Req) request).message != null) {
                XHMediaMessage message = ((SendMessageToXH.Req) request).message;
                sent.putExtra("title", message.title);
                sent.putExtra("description", message.description);
                if (message.mediaObject != null) {
                    Bundle fields = new Bundle();
                    message.mediaObject.write(fields);
                    sent.putExtra("objectType", message.mediaObject.getClass().getSimpleName());
                    sent.putExtras(fields);
                }
            }
            Log.i(TAG, "message sent: " + sent.getExtras());
            context.sendBroadcast(sent);
            return true;
        }

        @Override
        public void detach() {
            context = null;
            handler = null;
        }
    }
}
