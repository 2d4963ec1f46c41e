/*
 * Keeps one student's reply, proofread state and per-slot results for a question, and reports
 * whether every slot is right. The per-slot results live in a transient SparseArray. The shared
 * helpers in QTQuestionEntity write and read it after the default fields, so serialization
 * round-trips it, null included.
 */
package com.xh.questiontype.bean;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One student's answers to a question (correct-all and revise scenes).
 */
public class QTStuAnswerEntity implements Serializable, com.xh.questiontype.model.DisplayableItem {
    /**
     * Fixed at 1L so earlier serialized answers stay readable while fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    private int stuId;
    private String stuName;
    private boolean attention;
    private int proofreadScore;
    private int inputType;
    private byte proofreadResult;
    private String stuReply;
    private QTResultEntity stemData;
    private QTResultEntity reviseData;
    /**
     * Keyed by answer index. As with QTQuestionEntity's maps, readObject reassigns it because the
     * initializer does not run on deserialization.
     */
    private transient SparseArray<QTResultEntity> stuResultDataSparse = new SparseArray<>();

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public int getProofreadScore() {
        return proofreadScore;
    }

    public void setProofreadScore(int proofreadScore) {
        this.proofreadScore = proofreadScore;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public byte getProofreadResult() {
        return proofreadResult;
    }

    public void setProofreadResult(byte proofreadResult) {
        this.proofreadResult = proofreadResult;
    }

    public String getStuReply() {
        return stuReply;
    }

    public void setStuReply(String stuReply) {
        this.stuReply = stuReply;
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

    public SparseArray<QTResultEntity> getStuResultDataSparse() {
        return stuResultDataSparse;
    }

    public void setStuResultDataSparse(SparseArray<QTResultEntity> stuResultDataSparse) {
        this.stuResultDataSparse = stuResultDataSparse;
    }

    /** Every answer of the student is proofread right (1); true when there are none. */
    public boolean isAllRight() {
        // A null map means there are no results, so the check passes, as it does for an empty map.
        if (stuResultDataSparse == null) {
            return true;
        }
        for (int i = 0; i < stuResultDataSparse.size(); i++) {
            QTResultEntity entity = stuResultDataSparse.valueAt(i);
            // Null entries are skipped rather than failing the check, and any code other than 1
            // fails it. For example, results {0: 1, 1: 3} return false at key 1, because 3 is half
            // right.
            if (entity != null && entity.getProofreadResult() != 1) {
                return false;
            }
        }
        return true;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Must stay after defaultWriteObject and mirror readObject's order, or the stream is read
        // out of step.
        QTQuestionEntity.writeSparse(out, stuResultDataSparse);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        stuResultDataSparse = QTQuestionEntity.readSparse(in);
    }
}
