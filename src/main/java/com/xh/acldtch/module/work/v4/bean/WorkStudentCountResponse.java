/*
 * Wraps a list of WorkStudentCountDto entries under groupList, which stays null until set.
 */
package com.xh.acldtch.module.work.v4.bean;

import java.util.List;

public class WorkStudentCountResponse {
    private List<WorkStudentCountDto> groupList;

    public List<WorkStudentCountDto> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<WorkStudentCountDto> groupList) {
        this.groupList = groupList;
    }

}
