package com.xh.acldtch.module.book.bean;

import java.io.Serializable;

/**
 * A creator of school book resources (the share-user filter of the school books): the user's
 * id and name.
 */
public class SchoolBookShareUserBean implements Serializable {
    private long userId;
    private String name;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
