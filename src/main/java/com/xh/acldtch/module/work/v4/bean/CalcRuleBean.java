/*
 * Builds the scoring rules for one blank of one question by adding point values into a CalcRules
 * that starts at 0. Callers feed each outcome's points through the plus methods and the rule and
 * check-score setters. The scoring side then reads the result through getCalcRules. Every point
 * value passes through Convert.INSTANCE.format before it is stored.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.xh.acldlib.score.CalcRules;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.ICalcRules;

/**
 * <pre>
 *     desc   : 作为ICalcRules的实现
 * </pre>
 */
public class CalcRuleBean implements ICalcRules {

    /**
     * Blank index, reported through getAnswerIndex.
     */
    private int emptyIndex;
    private String questionId;

    //得分规则
    private CalcRules calcRules;

    public CalcRuleBean(String questionId, int emptyIndex) {
        calcRules = new CalcRules(0L);
        this.questionId = questionId;
        this.emptyIndex = emptyIndex;
    }

    @Override
    public CalcRules getCalcRules() {
        return calcRules;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public int getAnswerIndex() {
        return emptyIndex;
    }

    //正确
    public void plusRight(long rule) {
        // Right points are the only ones added to the overall score as well as to their own
        // bucket. Calling this twice with a formatted 5 each time gives score 10 and rightScore
        // 10.
        long newRule = Convert.INSTANCE.format(rule);
        calcRules.setScore(calcRules.getScore() + newRule);
        Long tmp = calcRules.getRightScore();
        tmp = tmp == null ? 0L : tmp;
        calcRules.setRightScore(tmp + newRule);
    }

    //错误
    public void plusError(Long rule) {
        // A null value leaves the error bucket unchanged; a bucket that is still null counts as 0
        // before adding.
        if (rule == null) {
            return;
        }

        long newRule = Convert.INSTANCE.format(rule);
        Long tmp = calcRules.getErrorScore();
        tmp = tmp == null ? 0 : tmp;
        calcRules.setErrorScore(tmp + newRule);
    }

    //半对
    public void plusHalf(Long rule) {
        if (rule == null) {
            return;
        }

        long newRule = Convert.INSTANCE.format(rule);
        Long tmp = calcRules.getHalfScore();
        tmp = tmp == null ? 0 : tmp;
        calcRules.setHalfScore(tmp + newRule);
    }

    //无
    public void plusNone(Long rule) {
        if (rule == null) {
            return;
        }

        long newRule = Convert.INSTANCE.format(rule);
        Long tmp = calcRules.getNoneScore();
        tmp = tmp == null ? 0 : tmp;
        calcRules.setNoneScore(tmp + newRule);
    }

    //设置半对规则
    public void setHalfRule(Integer rule) {
        // Unlike the plus methods, the half and error rules are replaced, not added, and a null
        // rule is ignored.
        if (rule == null) {
            return;
        }

        calcRules.setHalfRules(rule);
    }

    //设置错误规则
    public void setErrorRule(Integer rule) {
        if (rule == null) {
            return;
        }

        calcRules.setErrorRules(rule);
    }

    //勾号设置
    public void setCheckScore(Long score) {
        if (score == null) {
            return;
        }

        long newRule = Convert.INSTANCE.format(score);

        // The check score replaces any earlier one instead of accumulating.
        calcRules.setCheckScore(newRule);
    }
}
