/*
 * Carries a name, the members to remove by id, and the members to join as AddorDeleteBean entries.
 * Nothing here checks that an id appears in only one of the two lists.
 */
package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body; the fields its callers set.
 */
public class CreateClassNameReqBean implements Serializable {
    private List<Long> removedMembers;
    /**
     * Null and empty lists are stored as given.
     */
    private List<AddorDeleteBean> joinedMembers;
    private String name;

    public List<Long> getRemovedMembers() {
        return removedMembers;
    }

    public void setRemovedMembers(List<Long> removedMembers) {
        this.removedMembers = removedMembers;
    }

    public List<AddorDeleteBean> getJoinedMembers() {
        return joinedMembers;
    }

    public void setJoinedMembers(List<AddorDeleteBean> joinedMembers) {
        this.joinedMembers = joinedMembers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
