/*
 * Holds one message entry: its content text and two flags, checked and net, with a getter and
 * setter for each.
 */
package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class SentMsgBean implements Serializable {
    /**
     * Both boolean flags start false until set.
     */
    private boolean checked;
    private String content;
    private boolean net;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isNet() {
        return net;
    }

    public void setNet(boolean net) {
        this.net = net;
    }
}
