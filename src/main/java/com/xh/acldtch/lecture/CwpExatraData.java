/*
 * Holds extra data passed along with lecture making: the lecture name, the lecture type, and a
 * flag telling whether the request should also update lecture info. It is plain state with getters
 * and setters and no validation or defaults beyond Java's.
 */
package com.xh.acldtch.lecture;

public class CwpExatraData {

    /**
     * 授课名称
     */
    private String lectureName;
    /**
     * 授课类型
     */
    private int lectureType;
    /**
     * 是否是需要更新授课信息的请求
     */
    private boolean isNeedPostEvent;

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public int getLectureType() {
        return lectureType;
    }

    public void setLectureType(int lectureType) {
        this.lectureType = lectureType;
    }

    public boolean isNeedPostEvent() {
        return isNeedPostEvent;
    }

    public void setNeedPostEvent(boolean needPostEvent) {
        isNeedPostEvent = needPostEvent;
    }
}
