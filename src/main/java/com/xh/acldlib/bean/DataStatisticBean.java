package com.xh.acldlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class's statistics over a period: score ranking, progress ranking, students to watch (blacks) and the trend of work averages.
 */
public class DataStatisticBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ProgressRankListBean> progressRankList;
    private List<BlacksBean> blacks;
    private List<AvgScoreRankListBean> avgScoreRankList;
    private List<TrendListBean> trendList;

    public List<ProgressRankListBean> getProgressRankList() {
        return progressRankList;
    }

    public void setProgressRankList(List<ProgressRankListBean> progressRankList) {
        this.progressRankList = progressRankList;
    }

    public List<BlacksBean> getBlacks() {
        return blacks;
    }

    public void setBlacks(List<BlacksBean> blacks) {
        this.blacks = blacks;
    }

    public List<AvgScoreRankListBean> getAvgScoreRankList() {
        return avgScoreRankList;
    }

    public void setAvgScoreRankList(List<AvgScoreRankListBean> avgScoreRankList) {
        this.avgScoreRankList = avgScoreRankList;
    }

    public List<TrendListBean> getTrendList() {
        return trendList;
    }

    public void setTrendList(List<TrendListBean> trendList) {
        this.trendList = trendList;
    }

    /**
     * Natural order: the biggest rise in rank first, as the progress head shows its first entry as the top riser.
     */
    public static class ProgressRankListBean implements Serializable, Comparable<ProgressRankListBean> {
        private static final long serialVersionUID = 1L;

        private int studentId;
        private String studentName;
        private String studentNo;
        private int rank;
        private int rankChange;
        private boolean focus;
        private String tips;
        private double avgScore;
        private int minRank;

        @Override
        public int compareTo(ProgressRankListBean other) {
            return Integer.compare(other.rankChange, rankChange);
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public int getMinRank() {
            return minRank;
        }

        public void setMinRank(int minRank) {
            this.minRank = minRank;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getRankChange() {
            return rankChange;
        }

        public void setRankChange(int rankChange) {
            this.rankChange = rankChange;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }
    }

    public static class BlacksBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int studentId;
        private String studentName;
        private String studentNo;
        private boolean focus;
        private String tips;
        private int unhandIn;
        private int randomLearn;
        private int randomCheck;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getUnhandIn() {
            return unhandIn;
        }

        public void setUnhandIn(int unhandIn) {
            this.unhandIn = unhandIn;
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
     * Natural order: by rank, so the first entry is No.1.
     */
    public static class AvgScoreRankListBean implements Serializable, Comparable<AvgScoreRankListBean> {
        private static final long serialVersionUID = 1L;

        @Override
        public int compareTo(AvgScoreRankListBean other) {
            return Integer.compare(rank, other.rank);
        }

        private int studentId;
        private String studentName;
        private String studentNo;
        private int rank;
        private double avgScore;
        private double avgStandardScore;
        private long avgCostTime;
        private boolean focus;
        private String tips;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(String studentNo) {
            this.studentNo = studentNo;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public double getAvgStandardScore() {
            return avgStandardScore;
        }

        public void setAvgStandardScore(double avgStandardScore) {
            this.avgStandardScore = avgStandardScore;
        }

        public long getAvgCostTime() {
            return avgCostTime;
        }

        public void setAvgCostTime(long avgCostTime) {
            this.avgCostTime = avgCostTime;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    public static class TrendListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String workId;
        private String workName;
        private int workType;
        private double workAvgScore;
        private Long workAvgCostTime;
        private double avgCostTime;
        private boolean redo;
        private double avgScore;
        private int rank;
        private int minRank;

        public String getWorkId() {
            return workId;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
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

        public double getWorkAvgScore() {
            return workAvgScore;
        }

        public void setWorkAvgScore(double workAvgScore) {
            this.workAvgScore = workAvgScore;
        }

        public Long getWorkAvgCostTime() {
            return workAvgCostTime;
        }

        public void setWorkAvgCostTime(Long workAvgCostTime) {
            this.workAvgCostTime = workAvgCostTime;
        }

        public double getAvgCostTime() {
            return avgCostTime;
        }

        public void setAvgCostTime(double avgCostTime) {
            this.avgCostTime = avgCostTime;
        }

        public boolean isRedo() {
            return redo;
        }

        public void setRedo(boolean redo) {
            this.redo = redo;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(double avgScore) {
            this.avgScore = avgScore;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getMinRank() {
            return minRank;
        }

        public void setMinRank(int minRank) {
            this.minRank = minRank;
        }
    }
}

