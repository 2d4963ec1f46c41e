/*
 * Serializable holder of a user name and an int switch state, each read and written through plain
 * accessors that do no checks.
 */
package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class UserEquipReqDTO implements Serializable {
    private String userName;
    /**
     * A primitive int, so an unset state reads as 0.
     */
    private int switchState;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }
}
