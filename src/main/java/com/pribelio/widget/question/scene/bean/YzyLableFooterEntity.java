/*
 * Pairs a student's info with a label list. The fields are public and also have getters and
 * setters, so both routes reach the same state.
 */
package com.pribelio.widget.question.scene.bean;

import com.xh.questiontype.correct.QTStuInfo;
import com.pribelio.widget.question.api.view.ILabel;

import java.util.List;

//批改订正标签返回的实体，包含标签列表、学生信息
public class YzyLableFooterEntity {

    public QTStuInfo stuInfo;
    public List<ILabel> labels;

    /**
     * Leaves both fields null until set.
     */
    public YzyLableFooterEntity(){}


    /**
     * Stores both references as passed, without copying the list.
     */
    public YzyLableFooterEntity(QTStuInfo stuInfo, List<ILabel> labels) {
        this.stuInfo = stuInfo;
        this.labels = labels;
    }

    public QTStuInfo getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(QTStuInfo stuInfo) {
        this.stuInfo = stuInfo;
    }

    public List<ILabel> getLabels() {
        return labels;
    }

    public void setLabels(List<ILabel> labels) {
        this.labels = labels;
    }
}
