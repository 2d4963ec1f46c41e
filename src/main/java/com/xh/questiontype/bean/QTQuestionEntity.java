/*
 * Bundles a question's content with its stem handwriting, revision data, per-slot results and
 * statistics, and student answers, and serializes that bundle by hand. The two per-slot maps are
 * Android SparseArrays, which are not Serializable. They are therefore transient: writeObject
 * appends them after the default fields, and readObject reads them back in the same order.
 * writeSparse and readSparse define that size-then-pairs format, and QTStuAnswerEntity uses them
 * too.
 */
package com.xh.questiontype.bean;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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
    /**
     * Keyed by answer index. The initializer runs on construction but not on deserialization, so
     * readObject reassigns both maps.
     */
    private transient SparseArray<QTResultEntity> resultDataSparse = new SparseArray<>();
    private transient SparseArray<QTStatisticsEntity> statisticsDataSparse = new SparseArray<>();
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

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The order, result map then statistics map, must match readObject exactly, since the
        // stream carries no field names for these extra values.
        writeSparse(out, resultDataSparse);
        writeSparse(out, statisticsDataSparse);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        resultDataSparse = readSparse(in);
        statisticsDataSparse = readSparse(in);
    }

    static void writeSparse(ObjectOutputStream out, SparseArray<?> sparse) throws IOException {
        // Null is written as size -1 so readSparse can restore null, while an empty map writes 0
        // and comes back as an empty map.
        if (sparse == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(sparse.size());
        // Writes each key before its value; for {2: A, 5: B} the stream gets 2, 2, A, 5, B. Each
        // value must be Serializable, or writeObject throws NotSerializableException.
        for (int i = 0; i < sparse.size(); i++) {
            out.writeInt(sparse.keyAt(i));
            out.writeObject(sparse.valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    static <T> SparseArray<T> readSparse(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        SparseArray<T> sparse = new SparseArray<>();
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            // The cast is unchecked, so a value of the wrong type is not caught here, only later
            // when a caller uses it as T.
            sparse.put(key, (T) in.readObject());
        }
        return sparse;
    }
}
