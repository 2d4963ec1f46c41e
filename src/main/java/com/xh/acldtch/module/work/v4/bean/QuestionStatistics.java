/*
 * Holds a fixed set of per-question counts behind the IQuestionStatistics interface: total,
 * uncorrected, right, wrong and three revision states. Every value arrives through the single
 * constructor and the getters return it unchanged. The locally corrected revision count is the
 * only one a setter can change afterwards. Nothing checks that the parts add up to the total.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.pribelio.widget.question.api.IQuestionStatistics;

public class QuestionStatistics implements IQuestionStatistics {

    private int totalCount;
    private int unCorrectCount;
    private int rightCount;
    private int errorCount;

    private int unReviseCount;//待订正 未订正
    private int unCorrectReviseCount;//待订正 已上传，待老师订正

    @Override
    public int getUnCorrectReviseCount() {
        return unCorrectReviseCount;
    }

    /**
     * All seven parameters are plain ints, so passing them in the wrong order still compiles. Keep
     * the order total, uncorrected, right, error, unrevised, awaiting teacher, locally corrected.
     */
    public QuestionStatistics(int totalCount, int unCorrectCount, int rightCount, int errorCount
    , int unReviseCount, int unCorrectReviseCount,int loaclCorrectReviseCount) {
        this.totalCount = totalCount;
        this.unCorrectCount = unCorrectCount;
        this.rightCount = rightCount;
        this.errorCount = errorCount;
        this.unReviseCount = unReviseCount;
        this.unCorrectReviseCount = unCorrectReviseCount;
        this.loaclCorrectReviseCount = loaclCorrectReviseCount;
    }

    private int loaclCorrectReviseCount;//大题待订正 本地已订正

    public void setLoaclCorrectReviseCount(int loaclCorrectReviseCount) {
        this.loaclCorrectReviseCount = loaclCorrectReviseCount;
    }

    @Override
    public int getLoaclCorrectReviseCount() {
        return loaclCorrectReviseCount;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int getUnCorrectCount() {
        return unCorrectCount;
    }

    @Override
    public int getRightCount() {
        return rightCount;
    }

    @Override
    public int getErrorCount() {
        return errorCount;
    }

    @Override
    public int getUnReviseCount() {
        return unReviseCount;
    }
}
