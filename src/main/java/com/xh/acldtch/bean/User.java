package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * A student named in a work's lists, such as the late users who failed to hand in after the
 * deadline; the popup shows their names.
 */
public class User implements Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
