/*
 * Request payload for looking up lectures by question ids, filtered by access scope, lecture type,
 * school id and user id. All filter fields are boxed types, so each may be null when a filter is
 * not given.
 */
package com.xh.acldtch.lecture;

import java.util.Collection;

public class LectureRequest {

    /**
     * ids :
     * lectureScope : 0
     * lectureType : 0
     * schoolId :
     * userId : 0
     */

    //题目ID
    private Collection<String> ids;
    /**
     * 授课需要查询的访问权限
     */
    private Integer lectureScope;
    /**
     * 授课类型
     */
    private Integer lectureType;
    /**
     * 用户所在的学校ID
     */
    private String schoolId;
    /**
     * 用户ID
     */
    private Long userId;

    /**
     * References are stored as given: the ids collection is not copied, so later changes to the
     * caller's collection show up in this request.
     */
    public LectureRequest(Collection<String> ids, Integer lectureScope, Integer lectureType,
                          String
                                  schoolId, Long userId) {
        this.ids = ids;
        this.lectureScope = lectureScope;
        this.lectureType = lectureType;
        this.schoolId = schoolId;
        this.userId = userId;
    }

    public Collection<String> getIds() {
        return ids;
    }

    public void setIds(Collection<String> ids) {
        this.ids = ids;
    }

    public Integer getLectureScope() {
        return lectureScope;
    }

    public void setLectureScope(Integer lectureScope) {
        this.lectureScope = lectureScope;
    }

    public Integer getLectureType() {
        return lectureType;
    }

    public void setLectureType(Integer lectureType) {
        this.lectureType = lectureType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
