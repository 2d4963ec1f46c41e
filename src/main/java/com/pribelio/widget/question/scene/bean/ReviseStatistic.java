/*
 * Holds two counts for the revision statistics bar, both 0 until set through their setters.
 */
package com.pribelio.widget.question.scene.bean;

//订正统计栏的Model
public class ReviseStatistic {

    /**
     * Paired with notReviseNum; neither is derived from the other.
     */
    private int reviseNum;
    private int notReviseNum;  //未订正(重做)数


    public int getNotReviseNum() {
        return notReviseNum;
    }

    public void setNotReviseNum(int notReviseNum) {
        this.notReviseNum = notReviseNum;
    }

    public int getReviseNum() {
        return reviseNum;
    }

    public void setReviseNum(int reviseNum) {
        this.reviseNum = reviseNum;
    }
}
