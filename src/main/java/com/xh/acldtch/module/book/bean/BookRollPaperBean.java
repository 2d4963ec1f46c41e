/*
 * Carries one paper listed under a book catalog entry: identifiers, names, usage and like counts,
 * difficulty and tags. Each of the two like-detail lists can arrive already parsed or as a raw
 * JSON string. getLikeDetails and getSameSchoolLikeDetails prefer a non-empty parsed list and
 * otherwise convert the matching JSON field on demand. getDifficultyStr likewise prefers explicit
 * text and falls back to the numeric difficulty, while every other member is plain storage with no
 * checks.
 */
package com.xh.acldtch.module.book.bean;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.text.TextUtils;

import java.util.List;

public class BookRollPaperBean {
    private String bookId;
    private String bookName;
    private String catalogId;
    private String catalogName;
    private String paperId;
    private String paperName;
    private long paperTime;
    private int teacherNum;
    private int teacherCount;
    private int studentNum;
    private int studentCount;
    private int likeNum;
    /**
     * Raw JSON forms of likeDetails and sameSchoolLikeDetails, read only when the matching list is
     * empty.
     */
    private String likeDetailsJson;
    private String sameSchoolLikeJson;
    private float costTime;
    /**
     * Numeric fallback that getDifficultyStr turns into text when difficultyStr is empty.
     */
    private double difficulty;
    private int sameSchoolLikeNum;
    private int topicCount;
    private int paperPos;
    private int bookRollType;
    private boolean existsLecture;
    private boolean existsExplain;
    private String customTags;
    private String bookCoverUrl;
    private String difficultyStr;
    private String areaHotTag;
    private String bookArea;
    private String applicableYear;
    private int browseNum;
    /**
     * Unlike the two lists below, this one has no JSON fallback; its getter returns whatever was
     * set, possibly null.
     */
    private List<BookWorkRollBean.SameSchoolLikeDetailsBean> schoolTeacherUseList;

    /**
     * Parsed forms that take precedence over the JSON strings in their getters.
     */
    private List<BookWorkRollBean.LikeDetailsBean> likeDetails;
    private List<BookWorkRollBean.SameSchoolLikeDetailsBean> sameSchoolLikeDetails;

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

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

    public float getCostTime() {
        return costTime;
    }

    public void setCostTime(float costTime) {
        this.costTime = costTime;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(double difficulty) {
        this.difficulty = difficulty;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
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

    public long getPaperTime() {
        return paperTime;
    }

    public void setPaperTime(long paperTime) {
        this.paperTime = paperTime;
    }

    public int getSameSchoolLikeNum() {
        return sameSchoolLikeNum;
    }

    public void setSameSchoolLikeNum(int sameSchoolLikeNum) {
        this.sameSchoolLikeNum = sameSchoolLikeNum;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    public int getTeacherNum() {
        return teacherNum;
    }

    public void setTeacherNum(int teacherNum) {
        this.teacherNum = teacherNum;
    }

    public String getLikeDetailsJson() {
        return likeDetailsJson;
    }

    public void setLikeDetailsJson(String likeDetailsJson) {
        this.likeDetailsJson = likeDetailsJson;
    }

    public String getSameSchoolLikeJson() {
        return sameSchoolLikeJson;
    }

    public void setSameSchoolLikeJson(String sameSchoolLikeJson) {
        this.sameSchoolLikeJson = sameSchoolLikeJson;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    /**
     * Returns difficultyStr unless TextUtils.isEmpty reports it empty; otherwise it converts
     * difficulty by string concatenation, so 0.5 becomes "0.5" and 3 becomes "3.0". The fallback
     * is not stored, so difficultyStr stays empty.
     */
    public String getDifficultyStr() {
        if (TextUtils.isEmpty(this.difficultyStr)) {
            return difficulty + "";
        }
        return difficultyStr;
    }

    public void setDifficultyStr(String difficultyStr) {
        this.difficultyStr = difficultyStr;
    }

    /**
     * Checks the parsed list first, then the JSON, and returns null rather than an empty list when
     * both are empty, so callers must check for null. The converted JSON is not assigned to
     * likeDetails, so each call made while that list is empty reads the JSON again.
     */
    public List<BookWorkRollBean.LikeDetailsBean> getLikeDetails() {
        if (!Utils.isListEmpty(this.likeDetails)) {
            // Returns the stored list itself, so changes a caller makes to it are seen by later
            // calls.
            return this.likeDetails;
        }
        if (TextUtils.isEmpty(likeDetailsJson)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the full generic type List<LikeDetailsBean> at
        // runtime, which erasure would otherwise drop, so the element type reaches the JSON
        // conversion.
        TypeToken<List<BookWorkRollBean.LikeDetailsBean>> listType = new TypeToken<List<BookWorkRollBean.LikeDetailsBean>>() {
        };
        return GlJsonUtil.getJsonToModel(likeDetailsJson, listType);
    }

    /**
     * Follows the same order of checks as getLikeDetails for sameSchoolLikeDetails and
     * sameSchoolLikeJson, also returning null when both are empty and re-reading the JSON on each
     * such call.
     */
    public List<BookWorkRollBean.SameSchoolLikeDetailsBean> getSameSchoolLikeDetails() {
        if (!Utils.isListEmpty(this.sameSchoolLikeDetails)) {
            return this.sameSchoolLikeDetails;
        }
        if (TextUtils.isEmpty(sameSchoolLikeJson)) {
            // An empty JSON string stops here with null and is never handed to the converter.
            return null;
        }
        TypeToken<List<BookWorkRollBean.SameSchoolLikeDetailsBean>> listType = new TypeToken<List<BookWorkRollBean.SameSchoolLikeDetailsBean>>() {
        };
        return GlJsonUtil.getJsonToModel(sameSchoolLikeJson, listType);
    }

    public int getPaperPos() {
        return paperPos;
    }

    public void setPaperPos(int paperPos) {
        this.paperPos = paperPos;
    }

    public int getBookRollType() {
        return bookRollType;
    }

    public void setBookRollType(int bookRollType) {
        this.bookRollType = bookRollType;
    }

    public boolean getExistsLecture() {
        return existsLecture;
    }

    public void setExistsLecture(boolean existsLecture) {
        this.existsLecture = existsLecture;
    }

    public boolean getExistsExplain() {
        return existsExplain;
    }

    public void setExistsExplain(boolean existsExplain) {
        this.existsExplain = existsExplain;
    }

    public String getCustomTags() {
        return customTags;
    }

    public void setCustomTags(String customTags) {
        this.customTags = customTags;
    }

    public String getAreaHotTag() {
        return areaHotTag;
    }

    public void setAreaHotTag(String areaHotTag) {
        this.areaHotTag = areaHotTag;
    }

    public String getBookArea() {
        return bookArea;
    }

    public void setBookArea(String bookArea) {
        this.bookArea = bookArea;
    }

    public String getApplicableYear() {
        return applicableYear;
    }

    public void setApplicableYear(String applicableYear) {
        this.applicableYear = applicableYear;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public List<BookWorkRollBean.SameSchoolLikeDetailsBean> getSchoolTeacherUseList() {
        return schoolTeacherUseList;
    }

    public void setSchoolTeacherUseList(List<BookWorkRollBean.SameSchoolLikeDetailsBean> schoolTeacherUseList) {
        this.schoolTeacherUseList = schoolTeacherUseList;
    }
}
