/*
 * Extends the question-type library's corrected student result with the student work id, user id
 * and work id. It also carries a flag for hiding teacher annotations. Both constructors only
 * forward to the parent constructor. The extra fields stay null, 0 or false until their setters
 * are called, so callers must fill them after construction.
 */
package com.pribelio.widget.question.scene.bean;

import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;

import java.util.List;

public class QTCorrectStuResultEntityWithStuWorkId extends QTCorrectStuResultEntity {

    private String studentWorkId;
    private long userId;
    private String workId;
    /**
     * Starts as false, so annotations are shown unless setHideExhibition(true) is called.
     */
    private boolean hideExhibition = false; //true: 隐藏掉老师批注

    /**
     * Builds the parent from a result and a single student.
     */
    public QTCorrectStuResultEntityWithStuWorkId(QTResultEntity resultEntity,
                                                 QTStuInfo stuInfo) {
        super(resultEntity, stuInfo);
    }


    /**
     * Same as the single-student form, but forwards a list of students to the parent.
     */
    public QTCorrectStuResultEntityWithStuWorkId(QTResultEntity resultEntity,
                                                 List<QTStuInfo> stuInfo) {
        super(resultEntity, stuInfo);
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public boolean isHideExhibition() {
        return hideExhibition;
    }

    public void setHideExhibition(boolean hideExhibition) {
        this.hideExhibition = hideExhibition;
    }
}
