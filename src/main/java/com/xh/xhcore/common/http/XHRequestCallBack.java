package com.xh.xhcore.common.http;

/**
 * Callbacks of the core request layer.
 */
public interface XHRequestCallBack {

    /**
     * Result of one HTTP request: {@link #success} with the response, or {@link #failed} with the
     * HTTP status (or -1 when no answer came) and a message. After a failure,
     * {@link #getHttpMsg()} names the request and {@link #getBusinessErrorMsg()} holds the body the
     * server answered with, if any.
     */
    abstract class HttpCallBack<T> implements XHRequestCallBack {

        private String httpMsg = "";
        private String businessErrorMsg = "";

        public abstract void success(T t);

        public abstract void failed(int code, String msg);

        public String getHttpMsg() {
            return httpMsg;
        }

        public void setHttpMsg(String httpMsg) {
            this.httpMsg = httpMsg == null ? "" : httpMsg;
        }

        public String getBusinessErrorMsg() {
            return businessErrorMsg;
        }

        public void setBusinessErrorMsg(String businessErrorMsg) {
            this.businessErrorMsg = businessErrorMsg == null ? "" : businessErrorMsg;
        }
    }
}
