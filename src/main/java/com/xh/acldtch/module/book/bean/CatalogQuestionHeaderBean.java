/*
 * Carries the header data shown above a catalog's question list: book and catalog identity, paper
 * details, timing and difficulty figures, like counts with their detail lists, teacher and student
 * figures, and the library type that decides which actions are offered. Most numeric fields are
 * boxed so a missing value can stay null, and their getters turn null into zero so callers can
 * unbox without checks. For thumbsUp and libraryType, a second getter returns the raw value,
 * letting callers tell "never set" apart from zero. isShowCollect and canExchange work from the
 * raw libraryType.
 */
package com.xh.acldtch.module.book.bean;

import java.util.List;

/**
 * 目录题目头部信息
 *
 */
public class CatalogQuestionHeaderBean {

    //册ID
    private String bookId;
    //册名
    private String bookName;
    //目录ID
    private String catalogId;
    //目录名称
    private String catalogName;
    //系统目录ID
    private String systemCatalogId;
    //专题总数
    private int topicCount;
    //耗时
    private Double costTime;
    //难度系数
    private Double difficulty;
    //难度标识
    private String difficultyStr;
    //点赞数
    private Integer likeNum;
    //同校点赞数
    private Integer sameSchoolLikeNum;
    //试卷ID
    private String paperId;
    //试卷名称
    private String paperName;
    //试卷时间
    private Long paperTime;
    //点赞详情
    private List<LikeDetailsBean> likeDetails;
    //同校点赞详情
    private List<LikeDetailsBean> sameSchoolLikeDetails;
    private Integer teacherCount;
    private Integer teacherNum;
    private Integer studentCount;
    private Integer studentNum;
    //出题人类型
    private List<String> questionUserTypeCodeList;

    //册类型
    private Integer bookType;

    //资源类型, 4 不显示收藏, 11 可交换
    private Integer libraryType;

    private Integer thumbsUp; //点赞次数

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    private String bookCoverUrl;// 册本封面

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public Double getCostTime() {
        // Returns 0.0 instead of null. The other boxed count, time and type getters below use the
        // same null-to-zero fallback, so through them a stored zero and an absent value look
        // identical.
        if (costTime == null) {
            return 0.0;
        }
        return costTime;
    }

    public void setCostTime(Double costTime) {
        this.costTime = costTime;
    }

    public Double getDifficulty() {
        if (difficulty == null) {
            return 0.0;
        }
        return difficulty;
    }

    public void setDifficulty(Double difficulty) {
        this.difficulty = difficulty;
    }

    public Integer getLikeNum() {
        if (likeNum == null) {
            return 0;
        }
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public Long getPaperTime() {
        // paperTime falls back to 0L, so a missing time reads as zero rather than null.
        if (paperTime == null) {
            return 0L;
        }
        return paperTime;
    }

    public void setPaperTime(Long paperTime) {
        this.paperTime = paperTime;
    }

    public Integer getSameSchoolLikeNum() {
        if (sameSchoolLikeNum == null) {
            return 0;
        }
        return sameSchoolLikeNum;
    }

    public void setSameSchoolLikeNum(Integer sameSchoolLikeNum) {
        this.sameSchoolLikeNum = sameSchoolLikeNum;
    }

    public Integer getStudentCount() {
        if (studentCount == null) {
            return 0;
        }
        return studentCount;
    }

    public void setStudentCount(Integer studentCount) {
        this.studentCount = studentCount;
    }

    public Integer getStudentNum() {
        if (studentNum == null) {
            return 0;
        }
        return studentNum;
    }

    public void setStudentNum(Integer studentNum) {
        this.studentNum = studentNum;
    }

    public Integer getTeacherCount() {
        if (teacherCount == null) {
            return 0;
        }
        return teacherCount;
    }

    public void setTeacherCount(Integer teacherCount) {
        this.teacherCount = teacherCount;
    }

    public Integer getTeacherNum() {
        if (teacherNum == null) {
            return 0;
        }
        return teacherNum;
    }

    public void setTeacherNum(Integer teacherNum) {
        this.teacherNum = teacherNum;
    }

    /**
     * The like-detail lists are returned as stored and may be null.
     */
    public List<LikeDetailsBean> getLikeDetails() {
        return likeDetails;
    }

    public void setLikeDetails(List<LikeDetailsBean> likeDetails) {
        this.likeDetails = likeDetails;
    }

    public List<LikeDetailsBean> getSameSchoolLikeDetails() {
        return sameSchoolLikeDetails;
    }

    public void setSameSchoolLikeDetails(List<LikeDetailsBean> sameSchoolLikeDetails) {
        this.sameSchoolLikeDetails = sameSchoolLikeDetails;
    }

    /**
     * difficultyStr is kept apart from the numeric difficulty; nothing here derives one from the
     * other.
     */
    public String getDifficultyStr() {
        return difficultyStr;
    }

    public void setDifficultyStr(String difficultyStr) {
        this.difficultyStr = difficultyStr;
    }

    public Integer getThumbsUp() {
        return thumbsUp == null ? 0 : thumbsUp;
    }

    public void setThumbsUp(Integer thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    /**
     * Unlike getThumbsUp, this returns null when no value was set.
     */
    public Integer getOriginThumbsUp() {
        return thumbsUp;
    }

    /**
     * Returned as stored, so it may be null.
     */
    public List<String> getQuestionUserTypeCodeList() {
        return questionUserTypeCodeList;
    }

    public void setQuestionUserTypeCodeList(List<String> questionUserTypeCodeList) {
        this.questionUserTypeCodeList = questionUserTypeCodeList;
    }

    /**
     * 是否显示收藏
     */
    public boolean isShowCollect() {
        // The null check must come first, because comparing a null Integer with 4 would unbox it
        // and throw NullPointerException. Example: null gives false, 4 gives false, and 0 or 11
        // gives true. Although getLibraryType reports 0 for null, isShowCollect is false for null
        // and true for an explicit 0.
        return libraryType != null && (libraryType != 4);
    }

    public Integer getLibraryType() {
        if (libraryType == null) {
            return 0;
        }
        return libraryType;
    }

    public void setLibraryType(Integer libraryType) {
        this.libraryType = libraryType;
    }

    /**
     * Raw libraryType, possibly null, for callers that must tell an unset value from 0.
     */
    public Integer getOriginLibraryType() {
        return libraryType;
    }

    public boolean canExchange() {
        // A null type means exchange is not allowed. Checking null before the == 11 comparison
        // also avoids unboxing null.
        if (libraryType == null) {
            return false;
        }
        return libraryType == 11;
    }

    public Integer getBookType() {
        if (bookType == null) {
            return 0;
        }
        return bookType;
    }

    /**
     * topicCount is a primitive int, so it defaults to 0 without needing a null fallback.
     */
    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public String getSystemCatalogId() {
        return systemCatalogId;
    }

    public void setSystemCatalogId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;
    }

    /**
     * One like entry, used by both likeDetails and sameSchoolLikeDetails. Both of its fields are
     * boxed Integers with no null fallback, so callers must handle null.
     */
    public static class LikeDetailsBean {
        //点赞时间
        private Integer likeTime;
        //老师的id
        private Integer teacherId;

        public Integer getLikeTime() {
            return likeTime;
        }

        public void setLikeTime(Integer likeTime) {
            this.likeTime = likeTime;
        }

        public Integer getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(Integer teacherId) {
            this.teacherId = teacherId;
        }
    }
}
