/*
 * Describes one selectable group entry: its check state, ids and names, the class it came from,
 * and an optional nested SetSelectedObjectBean holding the chosen targets.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;

public class SetObjectBean implements Serializable {

    private static final long serialVersionUID = 6612481191173716391L;
    /**
     * False until setChecked is called.
     */
    private boolean checked;
    private long groupId;
    private String groupName;
    private String selectedGroupName;
    private long fromClassId;
    /**
     * The field carries an m prefix, but its accessors are getObjectBean and setObjectBean; it is
     * null until set and is stored by reference.
     */
    private SetSelectedObjectBean mObjectBean;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSelectedGroupName() {
        return selectedGroupName;
    }

    public void setSelectedGroupName(String selectedGroupName) {
        this.selectedGroupName = selectedGroupName;
    }

    public long getFromClassId() {
        return fromClassId;
    }

    public void setFromClassId(long fromClassId) {
        this.fromClassId = fromClassId;
    }

    public SetSelectedObjectBean getObjectBean() {
        return mObjectBean;
    }

    public void setObjectBean(SetSelectedObjectBean objectBean) {
        mObjectBean = objectBean;
    }
}
