/*
 * Serializable request that only holds a list of per-student setting entries. Each nested entry
 * pairs teacher, user and class ids with a period, a subject, a user type and three int flags.
 * Every field is a plain value with no range checks, so whatever a caller sets is sent as it is.
 */
package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Request body; the fields its callers set.
 */
public class UserStatisticalListReqDTO implements Serializable {
    /**
     * Null until set. The setter keeps the caller's list by reference and does not copy it, so
     * later changes to that list are seen here.
     */
    private List<UserStatistical4UserSettingDTO> userStatistical4UserSettingDTOList;

    public List<UserStatistical4UserSettingDTO> getUserStatistical4UserSettingDTOList() {
        return userStatistical4UserSettingDTOList;
    }

    public void setUserStatistical4UserSettingDTOList(List<UserStatistical4UserSettingDTO> userStatistical4UserSettingDTOList) {
        this.userStatistical4UserSettingDTOList = userStatistical4UserSettingDTOList;
    }

    /**
     * A student setting sent for the teacher (show, focus on, needs help).
     */
    public static class UserStatistical4UserSettingDTO implements Serializable {
        /**
         * The ids are primitive longs, so an entry that is never filled in carries 0 for each one
         * rather than null.
         */
        private long teacherId;
        private long userId;
        private String userName;
        private long classId;
        /**
         * Period, subject and user type are int codes that this class neither interprets nor
         * bounds.
         */
        private int period;
        private int subject;
        private int userType;
        /**
         * These three states are ints rather than booleans, so how they are encoded is left to
         * whoever builds and reads the request.
         */
        private int display;
        private int focusOn;
        private int forHelp;

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getSubject() {
            return subject;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public int getFocusOn() {
            return focusOn;
        }

        public void setFocusOn(int focusOn) {
            this.focusOn = focusOn;
        }

        public int getForHelp() {
            return forHelp;
        }

        public void setForHelp(int forHelp) {
            this.forHelp = forHelp;
        }
    }
}
