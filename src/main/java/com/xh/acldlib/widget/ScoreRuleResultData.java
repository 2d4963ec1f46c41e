package com.xh.acldlib.widget;

/** The multiple-choice rule a teacher set: the half-right and wrong rules and the check score (scaled, see Convert). */
public class ScoreRuleResultData {
    private final ScoreRuleType scoreRule;
    private final ErrorRuleType errorRule;
    private final long checkScore;

    public ScoreRuleResultData(ScoreRuleType scoreRule, ErrorRuleType errorRule, long checkScore) {
        this.scoreRule = scoreRule;
        this.errorRule = errorRule;
        this.checkScore = checkScore;
    }

    public ScoreRuleType getScoreRule() {
        return scoreRule;
    }

    public ErrorRuleType getErrorRule() {
        return errorRule;
    }

    public long getCheckScore() {
        return checkScore;
    }
}
