package com.xh.acldtch.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class RpSchoolGroup implements Serializable {
    private int type;
    private Long schoolId;
    private String schoolName;
    private List<RpGroupStudent> groupStudents;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<RpGroupStudent> getGroupStudents() {
        return groupStudents;
    }

    public void setGroupStudents(List<RpGroupStudent> groupStudents) {
        this.groupStudents = groupStudents;
    }
}
