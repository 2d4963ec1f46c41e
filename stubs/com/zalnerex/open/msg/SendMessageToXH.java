package com.zalnerex.open.msg;

import com.zalnerex.open.base.BaseRequest;

/**
 * Stand-in for the platform open API's send-message request.
 */
public class SendMessageToXH {

    public static class Req extends BaseRequest {
        public XHMediaMessage message;
    }
}
