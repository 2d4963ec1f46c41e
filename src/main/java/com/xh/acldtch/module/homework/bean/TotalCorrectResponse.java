/*
 * Read-only bundle of a note and three lists, set once in the constructor; there are no setters.
 */
package com.xh.acldtch.module.homework.bean;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.WorkLectureInfo;

import java.util.List;

public class TotalCorrectResponse {
    private String note;
    private List<String> studentWorkIds;
    private List<ItemEntity> itemEntities;
    private List<WorkLectureInfo> lectureInfos;

    /**
     * The lists are stored as the references passed in, not copied, so later changes to them by
     * the caller show through the getters.
     */
    public TotalCorrectResponse(String note, List<String> studentWorkIds, List<ItemEntity> itemEntities, List<WorkLectureInfo> lectureInfos) {
        this.note = note;
        this.studentWorkIds = studentWorkIds;
        this.itemEntities = itemEntities;
        this.lectureInfos = lectureInfos;
    }

    public String getNote() {
        return note;
    }

    /**
     * Returns the same list reference held by this object, so callers that modify it change this
     * object's contents too.
     */
    public List<String> getStudentWorkIds() {
        return studentWorkIds;
    }

    public List<ItemEntity> getItemEntities() {
        return itemEntities;
    }

    public List<WorkLectureInfo> getLectureInfos() {
        return lectureInfos;
    }
}
