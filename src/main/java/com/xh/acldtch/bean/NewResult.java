/*
 * Mutable holder for one result entry: a Long id, studentWorkId and topicId, numeric fields, a
 * showImage flag and four text fields. It has no logic beyond getters and setters. NewTopic keeps
 * instances of it as its stem and revise results, in its results list and in its resultMap.
 */
package com.xh.acldtch.bean;

public class NewResult {

    /**
     * The no-argument constructor leaves every field at its declared default.
     */
    public NewResult() {
    }

    /**
     * The String fields start as empty strings, so their getters return "" rather than null until
     * a setter stores null.
     */
    private String studentWorkId = "";
    private String topicId = "";
    /**
     * Boxed, so it stays null until set; on a new instance it is the only field here that is null.
     */
    private Long id;
    private int num;
    /**
     * Stored as a long here, while NewTopic keeps its own score as an int.
     */
    private long score;
    private int area;
    private int studentProof;
    private int teacherProof;
    private boolean showImage;
    private int inputType;
    private String stuDoing = "";
    private String stuRevise = "";
    private String tchCorrect = "";
    private String tchRevise = "";

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getStudentProof() {
        return studentProof;
    }

    public void setStudentProof(int studentProof) {
        this.studentProof = studentProof;
    }

    public int getTeacherProof() {
        return teacherProof;
    }

    public void setTeacherProof(int teacherProof) {
        this.teacherProof = teacherProof;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    /**
     * Reads the same field as isShowImage, so the two getters always agree.
     */
    public boolean getShowImage() {
        return this.showImage;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getStuDoing() {
        return stuDoing;
    }

    public void setStuDoing(String stuDoing) {
        this.stuDoing = stuDoing;
    }

    public String getStuRevise() {
        return stuRevise;
    }

    public void setStuRevise(String stuRevise) {
        this.stuRevise = stuRevise;
    }

    public String getTchCorrect() {
        return tchCorrect;
    }

    public void setTchCorrect(String tchCorrect) {
        this.tchCorrect = tchCorrect;
    }

    public String getTchRevise() {
        return tchRevise;
    }

    public void setTchRevise(String tchRevise) {
        this.tchRevise = tchRevise;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
