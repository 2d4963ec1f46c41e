package com.xh.questiontype.bean;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.List;

/**
 * A question with its answers: the content, the stem handwriting, the results by answer index, the class statistics and the students' answers.
 */
public class QTQuestionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private QTQuestionContent questionContent;
    private QTResultEntity stemData;
    private QTResultEntity reviseData;
    private int selectedIndex;
    private SparseArray<QTResultEntity> resultDataSparse = new SparseArray<>();
    private SparseArray<QTStatisticsEntity> statisticsDataSparse = new SparseArray<>();
    private QTStatisticsEntity reviseStatisticsData;
    private List<QTStuAnswerEntity> stuAnswerDataList;

    public QTQuestionContent getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(QTQuestionContent questionContent) {
        this.questionContent = questionContent;
    }

    public QTResultEntity getStemData() {
        return stemData;
    }

    public void setStemData(QTResultEntity stemData) {
        this.stemData = stemData;
    }

    public QTResultEntity getReviseData() {
        return reviseData;
    }

    public void setReviseData(QTResultEntity reviseData) {
        this.reviseData = reviseData;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public SparseArray<QTResultEntity> getResultDataSparse() {
        return resultDataSparse;
    }

    public void setResultDataSparse(SparseArray<QTResultEntity> resultDataSparse) {
        this.resultDataSparse = resultDataSparse;
    }

    public SparseArray<QTStatisticsEntity> getStatisticsDataSparse() {
        return statisticsDataSparse;
    }

    public void setStatisticsDataSparse(SparseArray<QTStatisticsEntity> statisticsDataSparse) {
        this.statisticsDataSparse = statisticsDataSparse;
    }

    public QTStatisticsEntity getReviseStatisticsData() {
        return reviseStatisticsData;
    }

    public void setReviseStatisticsData(QTStatisticsEntity reviseStatisticsData) {
        this.reviseStatisticsData = reviseStatisticsData;
    }

    public List<QTStuAnswerEntity> getStuAnswerDataList() {
        return stuAnswerDataList;
    }

    public void setStuAnswerDataList(List<QTStuAnswerEntity> stuAnswerDataList) {
        this.stuAnswerDataList = stuAnswerDataList;
    }

    /** Same as {@link #getQuestionContent()}; the name some callers use. */
    public QTQuestionContent getQuestionContent_2() {
        return questionContent;
    }
}
