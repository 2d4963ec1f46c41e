/*
 * Serializable pair of a string id and a name, both stored as set and null until set.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class Data implements Serializable {
    /**
     * equals is not overridden, so two instances with the same id still count as distinct in a
     * set.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
