/*
 * Models chosen recipients as a tree: this object holds a list of TargetsBean groups, and each
 * group holds a list of UsersBean members. Each of the three levels declares Serializable with its
 * own fixed serialVersionUID. Each level's toString prints its own fields and then the level
 * below.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.List;

public class SetSelectedObjectBean implements Serializable {

    private static final long serialVersionUID = -7083335744383896425L;
    private List<TargetsBean> targets;

    public List<TargetsBean> getTargets() {
        return targets;
    }

    public void setTargets(List<TargetsBean> targets) {
        this.targets = targets;
    }

    @Override
    public String toString() {
        // Relies on List.toString, which calls TargetsBean.toString on each element, so one call
        // prints the whole tree; a null list prints as targets=null.
        return "SetSelectedObjectBean{" +
                "targets=" + targets +
                '}';
    }

    public static class TargetsBean implements Serializable {
        private static final long serialVersionUID = 6258932447643881085L;
        private long fromClassId;
        /**
         * Each group id, flag and name has a selected counterpart that is stored separately; no
         * setter copies one into the other.
         */
        private int groupFlag;
        private int selectedGroupFlag;
        private long groupId;
        private long selectedGroupId;
        private String groupName;
        private String selectedGroupName;
        /**
         * Stored as a long and printed as a plain number by toString.
         */
        private long enrollYear;
        private List<UsersBean> users;

        public long getFromClassId() {
            return fromClassId;
        }

        public void setFromClassId(long fromClassId) {
            this.fromClassId = fromClassId;
        }

        public int getGroupFlag() {
            return groupFlag;
        }

        public void setGroupFlag(int groupFlag) {
            this.groupFlag = groupFlag;
        }

        public int getSelectedGroupFlag() {
            return selectedGroupFlag;
        }

        public void setSelectedGroupFlag(int selectedGroupFlag) {
            this.selectedGroupFlag = selectedGroupFlag;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public long getSelectedGroupId() {
            return selectedGroupId;
        }

        public void setSelectedGroupId(long selectedGroupId) {
            this.selectedGroupId = selectedGroupId;
        }

        public String getSelectedGroupName() {
            return selectedGroupName;
        }

        public void setSelectedGroupName(String selectedGroupName) {
            this.selectedGroupName = selectedGroupName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public long getEnrollYear() {
            return enrollYear;
        }

        public void setEnrollYear(long enrollYear) {
            this.enrollYear = enrollYear;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so a null name shows as
            // groupName='null'. For example, a group with fromClassId 5 and no users starts
            // TargetsBean{fromClassId=5 and ends users=null}.
            return "TargetsBean{" +
                    "fromClassId=" + fromClassId +
                    ", groupFlag=" + groupFlag +
                    ", selectedGroupFlag=" + selectedGroupFlag +
                    ", groupId=" + groupId +
                    ", selectedGroupId=" + selectedGroupId +
                    ", groupName='" + groupName + '\'' +
                    ", selectedGroupName='" + selectedGroupName + '\'' +
                    ", enrollYear=" + enrollYear +
                    ", users=" + users +
                    '}';
        }

        public static class UsersBean implements Serializable {
            private static final long serialVersionUID = 2163903106145147609L;
            private long fromClassId;
            private long userId;
            private String userName;
            /**
             * Kept apart from fromClassId; the two are set independently.
             */
            private long classId;

            public long getFromClassId() {
                return fromClassId;
            }

            public void setFromClassId(long fromClassId) {
                this.fromClassId = fromClassId;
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

            @Override
            public String toString() {
                // classId is left out of this text, so two users that differ only in classId print
                // the same, e.g. UsersBean{fromClassId=1, userId=7, userName='A'}.
                return "UsersBean{" +
                        "fromClassId=" + fromClassId +
                        ", userId=" + userId +
                        ", userName='" + userName + '\'' +
                        '}';
            }
        }
    }
}
