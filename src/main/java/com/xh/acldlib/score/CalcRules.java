package com.xh.acldlib.score;

import java.io.Serializable;

/**
 * A question's scoring rule, kept as JSON (calcRulesJson) on answers and questions. Scores are
 * scaled longs (see {@link Convert}). score is the full mark; a null right score means score, a
 * null half score half of it, a null none or error score 0. halfRules/errorRules name the newer
 * half-right rules, which score checkScore (per right option for rules 1 and 2).
 */
public class CalcRules implements Serializable {
    private static final long serialVersionUID = 1L;

    private long score;
    private Long rightScore;
    private Long halfScore;
    private Long noneScore;
    private Long errorScore;
    private Integer halfRules;
    private Integer errorRules;
    private Long checkScore;

    public CalcRules(long score) {
        this.score = score;
    }

    /** True when a newer half-right rule is set. */
    public boolean hasNewHalfRule() {
        return halfRules != null && halfRules > 0;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public Long getRightScore() {
        return rightScore;
    }

    public void setRightScore(Long rightScore) {
        this.rightScore = rightScore;
    }

    public Long getHalfScore() {
        return halfScore;
    }

    public void setHalfScore(Long halfScore) {
        this.halfScore = halfScore;
    }

    public Long getNoneScore() {
        return noneScore;
    }

    public void setNoneScore(Long noneScore) {
        this.noneScore = noneScore;
    }

    public Long getErrorScore() {
        return errorScore;
    }

    public void setErrorScore(Long errorScore) {
        this.errorScore = errorScore;
    }

    public Integer getHalfRules() {
        return halfRules;
    }

    public void setHalfRules(Integer halfRules) {
        this.halfRules = halfRules;
    }

    public Integer getErrorRules() {
        return errorRules;
    }

    public void setErrorRules(Integer errorRules) {
        this.errorRules = errorRules;
    }

    public Long getCheckScore() {
        return checkScore;
    }

    public void setCheckScore(Long checkScore) {
        this.checkScore = checkScore;
    }
}
