/*
 * Groups each student's listening time under one class name. Each nested TopicListenTime entry
 * holds a user name and a listen time, both as strings.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class TopicListenTimeForClass implements Serializable {
    /**
     * Null until set. The list keeps the order and any duplicates it was given.
     */
    private List<TopicListenTimeForClass.TopicListenTime> topicListenTimes;
    private String className;

    public List<TopicListenTimeForClass.TopicListenTime> getTopicListenTimes() {
        return topicListenTimes;
    }

    public void setTopicListenTimes(List<TopicListenTimeForClass.TopicListenTime> topicListenTimes) {
        this.topicListenTimes = topicListenTimes;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * How long a student of the class listened to the question.
     */
    public static class TopicListenTime implements Serializable {
        private String userName;
        /**
         * Kept as a string, so any format or unit comes from whoever fills it; no parsing happens
         * here.
         */
        private String listenTime;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getListenTime() {
            return listenTime;
        }

        public void setListenTime(String listenTime) {
            this.listenTime = listenTime;
        }
    }
}
