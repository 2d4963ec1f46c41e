/*
 * Holds one lecture record as a serializable bean and gives it a natural ordering for sorting. The
 * ordering has two levels: getOrder maps publicType onto a group rank, the typed compareTo
 * subtracts the ranks, and createTime breaks ties. The raw compareTo(Object), required by the
 * untyped Comparable, only casts and forwards to the typed method, so Collections.sort or a sorted
 * collection of these beans uses this order. Setters store values as given, with no checks.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;

public class LectureBean implements Serializable, Comparable {

    /**
     * Kept fixed so serialized beans stay readable after recompiling, as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 8294614082421195532L;

    private Long id;
    private String lectureId;
    private Long createUserId;
    private String questionId;
    private int lectureLength = 0;
    private String lectureUrl;
    private String lecturePath;
    /**
     * Defaults to 2, so a new bean falls into the first ordering group (rank 100) until publicType
     * is set.
     */
    private int publicType = 2;
    /**
     * Boxed and starts null, unlike the primitive modifyTime, which starts at 0.
     */
    private Long createTime;
    private long modifyTime;
    private String userName;
    private int haveWatchNum = 0;
    private int studentTotalNum = 0;
    private int defaultType;

    private int deleteType = 2;

    private int schoolId;
    private String schoolName;
    private String lectureName;
    private long totalPlayTimes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getLectureLength() {
        return lectureLength;
    }

    public void setLectureLength(int lectureLength) {
        this.lectureLength = lectureLength;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String lectureUrl) {
        this.lectureUrl = lectureUrl;
    }

    public String getLecturePath() {
        return lecturePath;
    }

    public void setLecturePath(String lecturePath) {
        this.lecturePath = lecturePath;
    }

    public int getPublicType() {
        return publicType;
    }

    public void setPublicType(int publicType) {
        this.publicType = publicType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getHaveWatchNum() {
        return haveWatchNum;
    }

    public void setHaveWatchNum(int haveWatchNum) {
        this.haveWatchNum = haveWatchNum;
    }

    public int getStudentTotalNum() {
        return studentTotalNum;
    }

    public void setStudentTotalNum(int studentTotalNum) {
        this.studentTotalNum = studentTotalNum;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public long getTotalPlayTimes() {
        return totalPlayTimes;
    }

    public void setTotalPlayTimes(long totalPlayTimes) {
        this.totalPlayTimes = totalPlayTimes;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Beans in different groups compare by the difference of their order values. Within a group,
     * the earlier createTime sorts first. createTime is unboxed for the comparison, so it must be
     * non-null on both beans.
     */
    public int compareTo(LectureBean lectureBean) {
        // Ranks come from getOrder, so they lie in 100..102 and their difference stays within
        // -2..2 with no overflow. Example: publicType 3 against 2 gives 101 - 100 = 1, which puts
        // this bean after the other.
        int order = getOrder();
        int otherOrder = lectureBean.getOrder();
        if (order == otherOrder) {
            // Example: with equal ranks, createTime 1000 against 2000 gives a negative result, so
            // the older bean sorts first.
            return Long.compare(createTime, lectureBean.getCreateTime());
        }
        return order - otherOrder;
    }

    //按公开类型排序：2在前，3其次，其余最后
    public int getOrder() {
        if (publicType == 2) {
            return 100;
        } else if (publicType == 3) {
            return 101;
        } else {
            // Every publicType other than 2 or 3, for example 1 or 4, shares this last rank, and
            // those beans are ordered among themselves only by createTime.
            return 102;
        }
    }

    @Override
    public int compareTo(Object o) {
        // The cast has no type check, so an argument that is not a LectureBean throws
        // ClassCastException, and null throws NullPointerException inside the typed method.
        return compareTo((LectureBean) o);
    }
}
