/*
 * Merges the first scan topic of every SheetStudentWork in lists into one combined question bean
 * for grading. handleData collects those topics and sums their scores. It clones the first topic's
 * question bean into firstQuestionBean and writes the combined score, write score and judge result
 * there. It also clears the grading fields of every other topic. The remaining methods read the
 * same lists to count works and skipped topics, check for empty answers and pick the first topic.
 * setLists must be called before handleData, and its result is read through getFirstQuestionBean.
 */
package com.xh.acldtch.module.answersheet.bean;

import android.text.TextUtils;

import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.questiontype.utils.QTStringUtils;

import java.util.ArrayList;
import java.util.List;

public class SheetStuTopicCombinationBean {
    private String studentId;
    /**
     * Only the first element of each entry's scan-topic list is read by the methods below.
     */
    private List<SheetStudentWork> lists;
    /**
     * handleData fills this with a clone of the first topic's question bean rather than that bean
     * itself; the setter replaces it directly.
     */
    private SheetQuestionBean firstQuestionBean;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public List<SheetStudentWork> getLists() {
        return lists;
    }

    public void setLists(List<SheetStudentWork> lists) {
        this.lists = lists;
    }

    public SheetQuestionBean getFirstQuestionBean() {
        return firstQuestionBean;
    }

    public void setfirstQuestionBean(SheetQuestionBean firstQuestionBean) {
        this.firstQuestionBean = firstQuestionBean;
    }

    public void handleData() {
        if (Utils.isListEmpty(lists)) {
            return;
        }
        List<StuScanTopics> list = new ArrayList<>();
        // Sum of the scores of each collected topic whose question bean exists and is not marked
        // isDoNot; it becomes the combined question's score.
        long totalScore = 0;
        for (SheetStudentWork studentWork : lists) {
            List<StuScanTopics> studentScanWorkBeanList = studentWork.getStudentScanWorkBeanList();
            if(Utils.isListEmpty(studentScanWorkBeanList)) continue;
            // 统计总分
            StuScanTopics scanTopics = studentScanWorkBeanList.get(0);
            // Skipped (isDoNot) topics still go into list below, so the judge loop counts them,
            // but they add nothing to the total.
            if (scanTopics.getSheetQuestionBean() != null && !scanTopics.getSheetQuestionBean().isDoNot()) {
                totalScore += scanTopics.getSheetQuestionBean().getScore();
            }
            list.add(scanTopics);
        }
        // Reached when every work had a null or empty topic list; firstQuestionBean then keeps
        // whatever value it held before.
        if (list.isEmpty()) {
            return;
        }

        //首道题做默认选中的
        StuScanTopics firstTopic = list.get(0);
        SheetQuestionBean firstQuestionBean = null;
        int emptyStuReplyProof = 0;
        if (firstTopic != null) {
            firstQuestionBean = firstTopic.getSheetQuestionBean();
            emptyStuReplyProof = firstTopic.getEmptyStuReplyProof();
            if (firstQuestionBean != null) {
                // The clone, not the topic's own bean, receives the combined values set below.
                this.firstQuestionBean = firstQuestionBean.clone();
            }
        }

        // writeScore accumulates earned score across topics; judgeNum counts topics that add
        // nothing because they are skipped, unjudged or carry an unhandled judge result.
        long writeScore = 0;
        int judgeNum = 0;
        if (this.firstQuestionBean != null) {
            this.firstQuestionBean.setEmptyStuReplyProof(emptyStuReplyProof);

            for (int i = 0; i < list.size(); i++) {
                StuScanTopics scanTopics = list.get(i);
                SheetQuestionBean questionBean = scanTopics.getSheetQuestionBean();
                // A topic's own write score takes precedence over its judge result.
                if (scanTopics.getWriteScore() == null) {
                    if (questionBean == null || questionBean.isDoNot() || scanTopics.getJudgeResult() == null) {
                        judgeNum++; //跳过和未批阅
                    } else {
                        switch (scanTopics.getJudgeResult()) {
                            case RIGHT:
                                writeScore += questionBean.getScore();
                                break;
                            case HALF:
                                // The half share is truncated to a whole unit, so a score of 5
                                // adds 2.
                                writeScore += questionBean.getScore() / 2;
                                break;
                            case ERROR:
                                writeScore += 0;
                                break;
                            // Any other result, such as NONE, counts as unjudged.
                            default:
                                judgeNum++;
                                break;

                        }
                    }
                } else {
                    writeScore += scanTopics.getWriteScore();
                }
                // Topics after the first get proof NONE and lose their write score and correct
                // text, so grading lives only on the combined bean; a later handleData call finds
                // those topics with no write score.
                if (i != 0) {
                    scanTopics.setProof(JudgeResult.NONE.getValue());//重置为不判定
                    scanTopics.setWriteCorrect(null);
                    scanTopics.setWriteScore(null);
                } else {
                    // The first topic's own grading is copied so the check below can tell whether
                    // it already holds the combined write score.
                    this.firstQuestionBean.setJudgeResult(scanTopics.getJudgeResult());
                    this.firstQuestionBean.setWriteScore(scanTopics.getWriteScore());
                    this.firstQuestionBean.setWriteCorrect(scanTopics.getWriteCorrect());
                }
            }
            this.firstQuestionBean.setScore(totalScore);


            // All topics skipped or unjudged leave the combined question ungraded; for example,
            // three topics with null judge results give judgeNum 3, equal to the list size.
            if (judgeNum == list.size()) { //不判定
                this.firstQuestionBean.setJudgeResult(JudgeResult.NONE);
            } else if (this.firstQuestionBean.getWriteScore() != null && this.firstQuestionBean.getWriteScore() == writeScore) {
                // The first topic already carries the combined write score, so only the result is
                // derived: equal to totalScore is RIGHT, 0 is ERROR, anything between is HALF.
                if (writeScore == totalScore) {
                    this.firstQuestionBean.setJudgeResult(JudgeResult.RIGHT);
                } else if (writeScore == 0) {
                    this.firstQuestionBean.setJudgeResult(JudgeResult.ERROR);
                } else {
                    this.firstQuestionBean.setJudgeResult(JudgeResult.HALF);
                }
            } else {
                // Otherwise the summed score replaces it; for example, topics worth 30000 (RIGHT)
                // and 20000 (HALF) give 40000 against a total of 50000, so 4.0 is passed to
                // formatToIntStr for the text and the result is HALF.
                this.firstQuestionBean.setWriteScore(writeScore);
                String correct = QTStringUtils.formatToIntStr(NumberUtil
                        .get1PointDouble(writeScore * 1.0 / 10000));
                this.firstQuestionBean.setWriteCorrect(correct);
                if (writeScore == totalScore) {
                    this.firstQuestionBean.setJudgeResult(JudgeResult.RIGHT);
                } else if (writeScore == 0) {
                    this.firstQuestionBean.setJudgeResult(JudgeResult.ERROR);
                } else {
                    this.firstQuestionBean.setJudgeResult(JudgeResult.HALF);
                }
            }
            // When no collected topic has typed text or a photo reply and the question is worth
            // something, the result is overridden: ERROR if noStuAnswerProof equals NONE's value,
            // otherwise the result that value maps to; the write score set above stays.
            if (isAllAnswerEmpty()) {
                if (totalScore != 0) {
                    if (JudgeResult.NONE.getValue() == this.firstQuestionBean.getNoStuAnswerProof()) {
                        this.firstQuestionBean.setJudgeResult(JudgeResult.ERROR);
                    } else {
                        this.firstQuestionBean.setJudgeResult(JudgeResult.Companion.getType(this.firstQuestionBean.getNoStuAnswerProof()));
                    }
                }
            }
            this.firstQuestionBean.setWriteScore(this.firstQuestionBean.getWriteScore());
            this.firstQuestionBean.setWriteCorrect(this.firstQuestionBean.getWriteCorrect());
        }
    }

    /**
     * True once any work's first-topic question bean has a judge result other than NONE; works
     * with no topics or no question bean are passed over.
     */
    private boolean hasJudged() {
        if (Utils.isListEmpty(lists)) {
            return false;
        }
        for (SheetStudentWork studentWork : lists) {
            List<StuScanTopics> studentScanWorkBeanList = studentWork.getStudentScanWorkBeanList();
            if(Utils.isListEmpty(studentScanWorkBeanList)) continue;
            SheetQuestionBean sheetQuestionBean = studentScanWorkBeanList.get(0).getSheetQuestionBean();
            if (sheetQuestionBean != null) {
                if (sheetQuestionBean.getJudgeResult() != JudgeResult.NONE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when every work's first topic has an empty stuAnswer and no photo replies; works with
     * no topics are ignored, and a null or empty lists also counts as all empty.
     */
    public boolean isAllAnswerEmpty() {
        if (Utils.isListEmpty(lists)) {
            return true;
        }
        for (SheetStudentWork studentWork : lists) {
            List<StuScanTopics> studentScanWorkBeanList = studentWork.getStudentScanWorkBeanList();
            if(Utils.isListEmpty(studentScanWorkBeanList)) continue;
            StuScanTopics stuScanTopics = studentScanWorkBeanList.get(0);
            if (TextUtils.isEmpty(stuScanTopics.stuAnswer) && Utils.isListEmpty(stuScanTopics.getStuPhotoReply())) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts every work, including those with no topics.
     */
    public int getTotalNum() {
        if (Utils.isListEmpty(lists)) {
            return 0;
        }
        return lists.size();
    }

    /**
     * Number of works minus those whose first topic's question is isDoNot; works with no topics or
     * no question bean stay counted, so 5 works with 2 skipped give 3.
     */
    public int getListSize() {
        if (Utils.isListEmpty(lists)) {
            return 0;
        }
        int listSize = lists.size();
        for (SheetStudentWork studentWork : lists) {
            List<StuScanTopics> studentScanWorkBeanList = studentWork.getStudentScanWorkBeanList();
            if(Utils.isListEmpty(studentScanWorkBeanList)) continue;
            SheetQuestionBean sheetQuestionBean = studentScanWorkBeanList.get(0).getSheetQuestionBean();
            if(sheetQuestionBean == null){
                continue;
            }
            if (sheetQuestionBean.isDoNot()) {
                listSize--;
            }
        }
        return listSize;
    }

    /**
     * indexOf relies on equals, which SheetStudentWork does not override, so only the same
     * instance is found; -1 when absent or when lists is empty.
     */
    public int getIndex(SheetStudentWork studentWork) {
        if (Utils.isListEmpty(lists)) {
            return -1;
        }
        return lists.indexOf(studentWork);
    }

    /**
     * Looks only at the first work's first topic and returns null if lists or that work's topic
     * list is null or empty, without trying later works.
     */
    public StuScanTopics getReallyStuScanTopic() {
        if (Utils.isListEmpty(lists)) {
            return null;
        }
        List<StuScanTopics> studentScanWorkBeanList = lists.get(0).getStudentScanWorkBeanList();
        if(Utils.isListEmpty(studentScanWorkBeanList)) return null;
        return studentScanWorkBeanList.get(0);
    }
}
