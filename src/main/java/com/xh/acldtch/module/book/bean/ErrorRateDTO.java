/*
 * Describes one error-rate band by its minimum and maximum error rate and a display title. It is
 * Serializable with a fixed serial version.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;

public class ErrorRateDTO implements Serializable {
    //最小的错误率
    private int minErrorRate;
    //最大的错误率
    private int maxErrorRate;
    //标题
    private String title;

    private static final long serialVersionUID = -1622023836012145861L;

    /**
     * The setters accept any values; the class does not keep minErrorRate at or below
     * maxErrorRate.
     */
    public int getMinErrorRate() {
        return minErrorRate;
    }

    public void setMinErrorRate(int minErrorRate) {
        this.minErrorRate = minErrorRate;
    }

    public int getMaxErrorRate() {
        return maxErrorRate;
    }

    public void setMaxErrorRate(int maxErrorRate) {
        this.maxErrorRate = maxErrorRate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
