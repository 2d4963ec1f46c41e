package com.xh.acldtch.module.home.bean;

import java.io.Serializable;
/**
 * The school and subject the AI option is granted for, as cached from the dictionaries.
 */
public class AiConfigDto implements Serializable {
    private int schoolId;
    private int subject;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
