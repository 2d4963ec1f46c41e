package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Request body; the fields its callers set.
 */
public class QuestionRollReqBean implements Serializable {
    private List<TopicBean> topics;
    private String contentUrl;
    private String name;
    private int schoolId;
    private int period;
    private int subject;
    private String schoolIds;
    private long teacherId;
    private String teacherName;
    private int topicNum;
    private int workFlag;
    private String preDownloadUrls;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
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

    public String getSchoolIds() {
        return schoolIds;
    }

    public void setSchoolIds(String schoolIds) {
        this.schoolIds = schoolIds;
    }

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

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public String getPreDownloadUrls() {
        return preDownloadUrls;
    }

    public void setPreDownloadUrls(String preDownloadUrls) {
        this.preDownloadUrls = preDownloadUrls;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    /**
     * A question put into the roll.
     */
    public static class TopicBean implements Serializable {
        private String topicId;
        private String parentTopicId;
        private String bookId;
        private String catalogId;
        private String systemCatalogId;
        private int layoutType;
        private int type;
        private boolean optional;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getParentTopicId() {
            return parentTopicId;
        }

        public void setParentTopicId(String parentTopicId) {
            this.parentTopicId = parentTopicId;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getSystemCatalogId() {
            return systemCatalogId;
        }

        public void setSystemCatalogId(String systemCatalogId) {
            this.systemCatalogId = systemCatalogId;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(int layoutType) {
            this.layoutType = layoutType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean getOptional() {
            return optional;
        }

        public void setOptional(boolean optional) {
            this.optional = optional;
        }
    }
}
