/*
 * Carries one notice as plain Serializable state with no logic: every setter stores its argument
 * unchanged and every getter returns it, so nothing is checked, derived or defaulted beyond Java's
 * own zero and null.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class WrapNoticeBean2 implements Serializable {
    /**
     * Text fields that are null until set.
     */
    private String iconUrl;
    private String title;
    private String content;
    private String packageName;
    /**
     * Stored as ints, not booleans; the class keeps no set of allowed values for them.
     */
    private int resident;
    private int hasRead;
    /**
     * Both ids are primitive longs, 0 when never set.
     */
    private long userId;
    private long notifyId;
    private String selfMsg;
    /**
     * A plain long; no unit or clock is applied to it here.
     */
    private long time;
    /**
     * Kept as text, unlike the int fields above, and not matched against any fixed values here.
     */
    private String msgType;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getResident() {
        return resident;
    }

    public void setResident(int resident) {
        this.resident = resident;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public String getSelfMsg() {
        return selfMsg;
    }

    public void setSelfMsg(String selfMsg) {
        this.selfMsg = selfMsg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
