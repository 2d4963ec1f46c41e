/*
 * Data for changing a work's topic answer. It carries the work's id, mode and publish flag, the
 * teacher id, and two AnswerDTO values, one for the scanned image and one for the topic answer.
 * Unlike the other beans, it does not implement Serializable, and every field moves only through
 * getters and setters.
 */
package com.xh.acldtch.bean;

public class RequestTopicAnswerChange {
    private String workId;
    private int workMode;
    private int workFlag; //0：未发布；1：已发布；2：已下发

    /**
     * Boxed Long, so it stays null until set, unlike the int fields, which start at 0.
     */
    private Long teacherId;

    /**
     * Both answer objects stay null until set; nothing here creates them.
     */
    private AnswerDTO scanTopicDTO;      //扫描图片
    private AnswerDTO topicAnswerDTO;
    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }


    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public AnswerDTO getScanTopicDTO() {
        return scanTopicDTO;
    }

    public void setScanTopicDTO(AnswerDTO scanTopicDTO) {
        this.scanTopicDTO = scanTopicDTO;
    }

    public AnswerDTO getTopicAnswerDTO() {
        return topicAnswerDTO;
    }

    public void setTopicAnswerDTO(AnswerDTO topicAnswerDTO) {
        this.topicAnswerDTO = topicAnswerDTO;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    /**
     * Static, so it can be created without an outer RequestTopicAnswerChange. Its fields are
     * package-private, so code in this package can also read them directly.
     */
    public static class AnswerDTO{
        String answer;
        int index;
        long score;
        int systemType;
        String topicId;
        int topicNo;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public int getSystemType() {
            return systemType;
        }

        public void setSystemType(int systemType) {
            this.systemType = systemType;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public int getTopicNo() {
            return topicNo;
        }

        public void setTopicNo(int topicNo) {
            this.topicNo = topicNo;
        }

        public long getCheckScore() {
            return checkScore;
        }

        public void setCheckScore(long checkScore) {
            this.checkScore = checkScore;
        }

        /**
         * Separate from score and declared last; nothing in this class derives one from the other.
         */
        long checkScore;
    }

}
