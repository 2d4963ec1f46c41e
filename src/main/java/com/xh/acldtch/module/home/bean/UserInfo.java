/*
 * Holds a user's id, name, roles, mobile, avatar and the list of classes the user teaches. Each
 * class is a nested ClazzTeacherDTO with its school, grade and subject. Every accessor just stores
 * or returns its field, so the lists are shared by reference.
 */
package com.xh.acldtch.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class UserInfo implements Serializable {
    /**
     * Null until set, so a reader of the classes can meet null as well as an empty list.
     */
    private List<UserInfo.ClazzTeacherDTO> clazzTeacherDTOList;
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String name;
    /**
     * Role names are plain strings; nothing here checks for duplicates or allowed values.
     */
    private List<String> roles;
    private String mobile;
    private String avatar;

    public List<UserInfo.ClazzTeacherDTO> getClazzTeacherDTOList() {
        return clazzTeacherDTOList;
    }

    public void setClazzTeacherDTOList(List<UserInfo.ClazzTeacherDTO> clazzTeacherDTOList) {
        this.clazzTeacherDTOList = clazzTeacherDTOList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * A class the teacher teaches, with its school and subject.
     */
    public static class ClazzTeacherDTO implements Serializable {
        /**
         * A boxed Long, unlike schoolId below, so a missing class id stays null, and unboxing it
         * into a long throws NullPointerException.
         */
        private Long clazzId;
        private String clazzName;
        /**
         * An unset year or grade reads as 0.
         */
        private int enrollYear;
        private int grade;
        private long schoolId;
        private String schoolName;
        /**
         * The subject is kept as text here, while AiConfigDto and PersonGradeTableBean in this
         * module hold subject as an int.
         */
        private String subject;

        public Long getClazzId() {
            return clazzId;
        }

        public void setClazzId(Long clazzId) {
            this.clazzId = clazzId;
        }

        public String getClazzName() {
            return clazzName;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        public int getEnrollYear() {
            return enrollYear;
        }

        public void setEnrollYear(int enrollYear) {
            this.enrollYear = enrollYear;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(long schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
