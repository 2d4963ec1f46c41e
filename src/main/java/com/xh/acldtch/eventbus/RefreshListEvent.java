/*
 * Carries the data for a list refresh: a lecture bean, a collection of question ids, a flag
 * marking a clear-list operation and a flag marking a tiku refresh. The four-argument constructor
 * sets all of them at once; the empty one leaves both references null and both flags false. The
 * lecture bean has two getter/setter pairs that share one field.
 */
package com.xh.acldtch.eventbus;

import com.xh.acldtch.bean.LectureBean;

import java.util.Collection;

public class RefreshListEvent {

    private Collection<String> questionIds;
    private LectureBean mLectureBean;
    // 是否是清除列表操作
    private boolean isDelete;
    // 是够是刷新tiku操作
    private boolean isRefreshTiku;

    public RefreshListEvent() {
    }

    public RefreshListEvent(LectureBean lectureBean,boolean delete,boolean refreshTiku,Collection<String> questionIds){
        mLectureBean = lectureBean;
        isDelete = delete;
        isRefreshTiku = refreshTiku;
        this.questionIds = questionIds;
    }
    public LectureBean getLectureBean() {
        return mLectureBean;
    }

    public void setLectureBean(LectureBean lectureBean) {
        mLectureBean = lectureBean;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isRefreshTiku() {
        return isRefreshTiku;
    }

    public void setRefreshTiku(boolean refreshTiku) {
        isRefreshTiku = refreshTiku;
    }

    /**
     * Reads the same field as getLectureBean, so a value set through either setter is returned by
     * both getters.
     */
    public LectureBean getmLectureBean() {
        return mLectureBean;
    }

    public void setmLectureBean(LectureBean lectureBean) {
        mLectureBean = lectureBean;
    }

    public Collection<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(Collection<String> questionIds) {
        this.questionIds = questionIds;
    }
}
