package com.xh.acldtch.module.home.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class AiConfigDto implements Serializable {
    private String schoolId;
    private String subject;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
