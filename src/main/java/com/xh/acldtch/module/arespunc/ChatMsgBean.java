/*
 * Serializable holder of one chat message: the session it belongs to, its content and its type.
 * Each field keeps whatever its setter was given, with no checks.
 */
package com.xh.acldtch.module.arespunc;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class ChatMsgBean implements Serializable {
    /**
     * sessionId is a primitive long, so an unset id reads as 0 rather than null.
     */
    private long sessionId;
    private String msgContent;
    private String msgType;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
