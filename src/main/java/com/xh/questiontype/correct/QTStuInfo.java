package com.xh.questiontype.correct;

import java.io.Serializable;

/** A student as the correct scenes list them; extra is a JSON text the app keeps its own data in. */
public class QTStuInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int stuId;
    private String stuName;
    private boolean attention;
    private int fraudScore;
    private String extra;

    public QTStuInfo() {
    }

    /** Student ids fit an int; a long id from the app's own records is narrowed. */
    public QTStuInfo(long stuId, String stuName, boolean attention) {
        this.stuId = (int) stuId;
        this.stuName = stuName;
        this.attention = attention;
    }

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public int getFraudScore() {
        return fraudScore;
    }

    public void setFraudScore(int fraudScore) {
        this.fraudScore = fraudScore;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
