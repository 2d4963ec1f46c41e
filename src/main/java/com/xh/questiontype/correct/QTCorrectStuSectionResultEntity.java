/*
 * Adds a formatted section text to a correct-list result; the students and the result are kept by
 * the parent class.
 */
package com.xh.questiontype.correct;

import android.text.SpannableStringBuilder;

import com.xh.questiontype.bean.QTResultEntity;

import java.util.List;

/** A section (sub-question) result with its formatted per-section text. */
public class QTCorrectStuSectionResultEntity extends QTCorrectStuResultEntity {
    /**
     * Neither constructor sets this; it stays null until setSectionBuilder is called, so readers
     * must allow for null.
     */
    private SpannableStringBuilder sectionBuilder;

    public QTCorrectStuSectionResultEntity(QTResultEntity resultEntity, List<? extends QTStuInfo> stuInfoList) {
        super(resultEntity, stuInfoList);
    }

    public QTCorrectStuSectionResultEntity(QTResultEntity resultEntity, QTStuInfo stuInfo) {
        super(resultEntity, stuInfo);
    }

    public SpannableStringBuilder getSectionBuilder() {
        return sectionBuilder;
    }

    public void setSectionBuilder(SpannableStringBuilder sectionBuilder) {
        this.sectionBuilder = sectionBuilder;
    }
}
