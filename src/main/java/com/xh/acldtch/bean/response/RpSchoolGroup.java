package com.xh.acldtch.bean.response;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Bean; the fields its callers read and write. As a comparator it puts the larger school id first,
 * so self-built groups (no school, id null or 0) come last.
 */
public class RpSchoolGroup implements Serializable, Comparator<RpSchoolGroup> {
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

    @Override
    public int compare(RpSchoolGroup o1, RpSchoolGroup o2) {
        long id1 = o1.getSchoolId() == null ? 0L : o1.getSchoolId();
        long id2 = o2.getSchoolId() == null ? 0L : o2.getSchoolId();
        return Long.compare(id2, id1);
    }
}
