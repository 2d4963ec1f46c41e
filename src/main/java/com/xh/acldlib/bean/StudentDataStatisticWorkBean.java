/*
 * Carries one student's statistics as plain serializable data: a StaticsBean of counters, a list
 * of TrendBean rows, a list of work ids, and rank, avgScore and totalMember held as text. The
 * types only store and return values through getters and setters; none defines an order or checks
 * one field against another. TrendBean's studentDataType is transient, so a copy written and read
 * back through Java serialization keeps every field except that one, which comes back null.
 */
package com.xh.acldlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One student's statistics over a period of work: the counts of hand-in and revision states, and the trend per work.
 */
public class StudentDataStatisticWorkBean implements Serializable {
    /**
     * Fixed at 1 like the nested types, so adding or removing fields keeps earlier serialized
     * forms readable, whereas changing a field's type does not.
     */
    private static final long serialVersionUID = 1L;

    private StaticsBean statics;
    private List<TrendBean> trend;
    /**
     * Nothing in this class keeps this list in step with the workId of each trend row, so the two
     * can differ in order or size.
     */
    private List<String> workIds;
    /**
     * rank, avgScore and totalMember are strings, not numbers, so parsing them, as in
     * Integer.parseInt(rank), throws NumberFormatException on null or non-numeric text.
     */
    private String rank;
    private String avgScore;
    private boolean focus;
    private String totalMember;

    /**
     * Returns null until a StaticsBean is set, so read the counters only after a null check.
     */
    public StaticsBean getStatics() {
        return statics;
    }

    public void setStatics(StaticsBean statics) {
        this.statics = statics;
    }

    /**
     * Returns the held list itself, so setting studentDataType on a row taken from it changes this
     * bean's own row.
     */
    public List<TrendBean> getTrend() {
        return trend;
    }

    public void setTrend(List<TrendBean> trend) {
        this.trend = trend;
    }

    public List<String> getWorkIds() {
        return workIds;
    }

    public void setWorkIds(List<String> workIds) {
        this.workIds = workIds;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    /**
     * This is text like rank, so ordering or summing it needs a parse first; comparing the strings
     * directly orders "10" before "9".
     */
    public String getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(String totalMember) {
        this.totalMember = totalMember;
    }

    /**
     * Holds ten int counters, each 0 when never set, so a missing count cannot be told apart from
     * a real zero.
     */
    public static class StaticsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int normalHandIn;
        private int unHandIn;
        private int delay;
        private int emend;
        private int unEmend;
        private int duplicate;
        private int seriousLearn;
        private int seriousCheck;
        private int randomLearn;
        private int randomCheck;

        public int getNormalHandIn() {
            return normalHandIn;
        }

        public void setNormalHandIn(int normalHandIn) {
            this.normalHandIn = normalHandIn;
        }

        public int getUnHandIn() {
            return unHandIn;
        }

        public void setUnHandIn(int unHandIn) {
            this.unHandIn = unHandIn;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public int getEmend() {
            return emend;
        }

        public void setEmend(int emend) {
            this.emend = emend;
        }

        public int getUnEmend() {
            return unEmend;
        }

        public void setUnEmend(int unEmend) {
            this.unEmend = unEmend;
        }

        public int getDuplicate() {
            return duplicate;
        }

        public void setDuplicate(int duplicate) {
            this.duplicate = duplicate;
        }

        public int getSeriousLearn() {
            return seriousLearn;
        }

        public void setSeriousLearn(int seriousLearn) {
            this.seriousLearn = seriousLearn;
        }

        public int getSeriousCheck() {
            return seriousCheck;
        }

        public void setSeriousCheck(int seriousCheck) {
            this.seriousCheck = seriousCheck;
        }

        public int getRandomLearn() {
            return randomLearn;
        }

        public void setRandomLearn(int randomLearn) {
            this.randomLearn = randomLearn;
        }

        public int getRandomCheck() {
            return randomCheck;
        }

        public void setRandomCheck(int randomCheck) {
            this.randomCheck = randomCheck;
        }
    }

    /**
     * One work's row of the trend; its scores are doubles, its times are longs, and only
     * workAvgCostTime is boxed and can be null.
     */
    public static class TrendBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String workId;
        private String scanWorkId;
        private String workName;
        private int workType;
        private int workMode;
        private int workFlag;
        private int workVersion;
        private String workRange;
        private long createTime;
        private double score;
        private double avgScore;
        private double standardScore;
        private double avgStandardScore;
        /**
         * costTime and avgCostTime are primitive longs that read 0 when unset, so a zero time and
         * a missing one look the same.
         */
        private long costTime;
        private long avgCostTime;
        private int rank;
        private boolean redo;
        private double workAvgScore;
        private double workAvgStandardScore;
        /**
         * This is boxed, unlike the two times above, so it can be null; unboxing it, as in long t
         * = getWorkAvgCostTime(), throws NullPointerException when it is.
         */
        private Long workAvgCostTime;
        /** Which scores the chart shows of this work (set by the chart, not sent by the server). */
        private transient StudentDataType studentDataType;

        public String getWorkId() {
            return workId;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public String getScanWorkId() {
            return scanWorkId;
        }

        public void setScanWorkId(String scanWorkId) {
            this.scanWorkId = scanWorkId;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public int getWorkType() {
            return workType;
        }

        public void setWorkType(int workType) {
            this.workType = workType;
        }

        public int getWorkMode() {
            return workMode;
        }

        public void setWorkMode(int workMode) {
            this.workMode = workMode;
        }

        public int getWorkFlag() {
            return workFlag;
        }

        public void setWorkFlag(int workFlag) {
            this.workFlag = workFlag;
        }

        public int getWorkVersion() {
            return workVersion;
        }

        public void setWorkVersion(int workVersion) {
            this.workVersion = workVersion;
        }

        public String getWorkRange() {
            return workRange;
        }

        public void setWorkRange(String workRange) {
            this.workRange = workRange;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public double getStandardScore() {
            return standardScore;
        }

        public void setStandardScore(double standardScore) {
            this.standardScore = standardScore;
        }

        public double getAvgStandardScore() {
            return avgStandardScore;
        }

        public void setAvgStandardScore(double avgStandardScore) {
            this.avgStandardScore = avgStandardScore;
        }

        public long getCostTime() {
            return costTime;
        }

        public void setCostTime(long costTime) {
            this.costTime = costTime;
        }

        public long getAvgCostTime() {
            return avgCostTime;
        }

        public void setAvgCostTime(long avgCostTime) {
            this.avgCostTime = avgCostTime;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public double getWorkAvgScore() {
            return workAvgScore;
        }

        public void setWorkAvgScore(double workAvgScore) {
            this.workAvgScore = workAvgScore;
        }

        public double getWorkAvgStandardScore() {
            return workAvgStandardScore;
        }

        public void setWorkAvgStandardScore(double workAvgStandardScore) {
            this.workAvgStandardScore = workAvgStandardScore;
        }

        /**
         * Returns the boxed value unchanged, null included.
         */
        public Long getWorkAvgCostTime() {
            return workAvgCostTime;
        }

        public void setWorkAvgCostTime(Long workAvgCostTime) {
            this.workAvgCostTime = workAvgCostTime;
        }

        public boolean isRedo() {
            return redo;
        }

        public void setRedo(boolean redo) {
            this.redo = redo;
        }

        /**
         * Returns null until setStudentDataType runs on this very instance; any copy read back
         * through serialization starts with null here.
         */
        public StudentDataType getStudentDataType() {
            return studentDataType;
        }

        /**
         * The value lives only on this instance, so setting it on a deserialized copy does not
         * touch the row that copy came from.
         */
        public void setStudentDataType(StudentDataType studentDataType) {
            this.studentDataType = studentDataType;
        }
    }
}

