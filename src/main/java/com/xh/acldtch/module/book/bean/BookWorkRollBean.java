package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class BookWorkRollBean implements Serializable {

    /**
     * A teacher of the school who liked or used the roll.
     */
    public static class SameSchoolLikeDetailsBean implements Serializable {
        private long teacherId;
        private String teacherName;
        private String avatar;

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * A teacher who liked the roll.
     */
    public static class LikeDetailsBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
