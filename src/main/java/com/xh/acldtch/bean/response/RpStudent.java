/*
 * Holds one student as Serializable, mutable state whose ids are boxed and can be null; apart from
 * the accessors, its only logic is compareTo, which lets a list of students be sorted in natural
 * order.
 */
package com.xh.acldtch.bean.response;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

/**
 * A student member of a class (RpGroupStudent.members); classId and schoolId are the group's.
 * state 1 marks a student still in the class. Students sort by name in pinyin order.
 */
public class RpStudent implements Serializable, Comparable<RpStudent> {
    /**
     * All ids and updateTime are boxed Long, so any of them may be null, and unboxing one would
     * throw.
     */
    private Long id;
    private Long userId;
    private String name;
    private Long classId;
    private Long fromClassId;
    private Long schoolId;
    /**
     * Primitive int, 0 when unset, so a student whose state is never set is not marked as in the
     * class.
     */
    private int state;
    private Long updateTime;
    /** Selected in a picker; not stored. */
    private boolean select;

    public RpStudent() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public Long getFromClassId() {
        return fromClassId;
    }

    public void setFromClassId(Long fromClassId) {
        this.fromClassId = fromClassId;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int compareTo(RpStudent other) {
        // Each call makes a Collator for Locale.CHINESE; a null name is compared as the empty
        // string, so students without a name sort before named ones, and two unnamed students
        // compare equal.
        return Collator.getInstance(Locale.CHINESE).compare(name == null ? "" : name, other.name == null ? "" : other.name);
    }
}
