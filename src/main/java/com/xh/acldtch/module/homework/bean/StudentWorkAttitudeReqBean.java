/*
 * Serializable request holding a user id, a work id and two int attitude values, all set through
 * setters; until set, the numbers read 0 and workId reads null.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;

public class StudentWorkAttitudeReqBean implements Serializable {

    /**
     * Fixed serial id, which must stay unchanged for previously serialized requests to deserialize
     * after compatible changes.
     */
    private static final long serialVersionUID = -30172240165063268L;

    private long userId;
    private String workId;
    private int learnAttitude;
    private int checkAttitude;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getLearnAttitude() {
        return learnAttitude;
    }

    public void setLearnAttitude(int learnAttitude) {
        this.learnAttitude = learnAttitude;
    }

    public int getCheckAttitude() {
        return checkAttitude;
    }

    public void setCheckAttitude(int checkAttitude) {
        this.checkAttitude = checkAttitude;
    }
}
