/*
 * Holds what a request sends to build a question roll: its name, school, period, subject, grade,
 * stageId, teacher, question count, flags, links and attachments, plus the questions as nested
 * TopicBean entries. Each TopicBean places a question by book, catalog and parent id, and keeps
 * its type codes, score, per-index scores, rules text, content and join source. Accessors store
 * and return fields unchanged, so lists and nested objects are shared by reference and nothing is
 * checked or derived.
 */
package com.xh.acldtch.module.minefragment.bean;

import com.pribelio.widget.question.bean.JoinSourceBean;
import com.xh.acldlib.bean.AttachData;
import com.xh.acldtch.bean.IndexAndScore;

import java.io.Serializable;
import java.util.List;
/**
 * Request body; the fields its callers set.
 */
public class QuestionRollReqBean implements Serializable {
    /**
     * Held by reference, so adding to the caller's list after setTopics also changes this request.
     */
    private List<TopicBean> topics;
    /**
     * contentUrl, preDownloadUrls and topicJson are plain strings; no url or JSON parsing happens
     * in this class.
     */
    private String contentUrl;
    private String name;
    /**
     * schoolId is a single int, and schoolIds is a separate string beside it. The two are set
     * apart from each other, and nothing keeps them in step.
     */
    private int schoolId;
    private int period;
    private int subject;
    private String schoolIds;
    private long teacherId;
    private String teacherName;
    /**
     * topicNum is set on its own and is not counted from topics, so the two agree only if the
     * caller keeps them so.
     */
    private int topicNum;
    /**
     * An int flag that is not interpreted here; it reads 0 when unset.
     */
    private int workFlag;
    private String preDownloadUrls;
    private String topicJson;
    private int stageId;
    private int grade;
    /**
     * AttachData entries from the library bean package; null until set.
     */
    private List<AttachData> attachMents;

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

    public String getTopicJson() {
        return topicJson;
    }

    public void setTopicJson(String topicJson) {
        this.topicJson = topicJson;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<AttachData> getAttachMents() {
        return attachMents;
    }

    public void setAttachMents(List<AttachData> attachMents) {
        this.attachMents = attachMents;
    }

    /**
     * A question put into the roll.
     */
    public static class TopicBean implements Serializable {
        /**
         * The ids are strings, so an unset id is null rather than 0.
         */
        private String topicId;
        private String parentTopicId;
        private String bookId;
        private String catalogId;
        /**
         * catalogId and systemCatalogId are stored side by side, and neither is derived from the
         * other.
         */
        private String systemCatalogId;
        /**
         * layoutType, type, questionSystemType and sourceType are int codes whose values are not
         * interpreted in this class. Each reads 0 when unset.
         */
        private int layoutType;
        private int type;
        /**
         * A boolean, so the getter is isOptional under the JavaBean rule, and the default is
         * false.
         */
        private boolean optional;
        private int questionSystemType;
        private int sourceType;
        /**
         * score is a whole long, so it cannot hold a fraction. The scores list of IndexAndScore
         * entries is kept apart and is never summed into score here.
         */
        private long score;
        private List<IndexAndScore> scores;
        /**
         * calcRulesJson is kept as raw text and is not parsed in this class.
         */
        private String calcRulesJson;
        /**
         * content and listeningText are stored as given, with no trimming or escaping.
         */
        private String content;
        private String listeningText;
        /**
         * A JoinSourceBean from the question widget library, held by reference, so changes made to
         * it after setJoinSource show in this topic.
         */
        private JoinSourceBean joinSource;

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

        public boolean isOptional() {
            return optional;
        }

        public void setOptional(boolean optional) {
            this.optional = optional;
        }
    

        public int getQuestionSystemType() {
            return questionSystemType;
        }

        public void setQuestionSystemType(int questionSystemType) {
            this.questionSystemType = questionSystemType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public List<IndexAndScore> getScores() {
            return scores;
        }

        public void setScores(List<IndexAndScore> scores) {
            this.scores = scores;
        }

        public String getCalcRulesJson() {
            return calcRulesJson;
        }

        public void setCalcRulesJson(String calcRulesJson) {
            this.calcRulesJson = calcRulesJson;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getListeningText() {
            return listeningText;
        }

        public void setListeningText(String listeningText) {
            this.listeningText = listeningText;
        }

        public JoinSourceBean getJoinSource() {
            return joinSource;
        }

        public void setJoinSource(JoinSourceBean joinSource) {
            this.joinSource = joinSource;
        }
    }
}
