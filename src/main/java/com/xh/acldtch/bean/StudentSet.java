/*
 * Carries one row as plain state: it is built empty, filled by setters and read by getters, with
 * no checks on any value, so scores and flags hold whatever callers store.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "StudentSet"; the columns and accessors are the ones StudentSetDao reads and writes.
 */
public class StudentSet {
    /**
     * Boxed Long and null until set; the remaining numeric fields are primitives that start at 0.
     */
    private Long id;
    private long userId;
    private String userName;
    /**
     * The only floating-point field here; no rounding or range is applied when it is set.
     */
    private double avgScore;
    private int checkWrongScore;
    /**
     * Plain ints that are 0 when never set; this class keeps no range or allowed values for them.
     */
    private int display;
    private int focusOn;
    private int forHelp;
    private long classId;

    public StudentSet() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public int getCheckWrongScore() {
        return checkWrongScore;
    }

    public void setCheckWrongScore(int checkWrongScore) {
        this.checkWrongScore = checkWrongScore;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getFocusOn() {
        return focusOn;
    }

    public void setFocusOn(int focusOn) {
        this.focusOn = focusOn;
    }

    public int getForHelp() {
        return forHelp;
    }

    public void setForHelp(int forHelp) {
        this.forHelp = forHelp;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }
}
