package com.xh.acldlib.widget;

/**
 * What the score-rule view starts from: where the rule is set, the question's full score and the
 * rule and check score it has (scores scaled, see Convert), whether the rule may be changed, and
 * whether one question (not a batch) is being set.
 */
public class ScoreRuleData {
    private final ScoreRuleWorkType workType;
    private final long score;
    private final ScoreRuleType scoreRule;
    private final ErrorRuleType errorRule;
    private final long checkScore;
    private final boolean canChangeRule;
    private final boolean singleQuestion;

    public ScoreRuleData(ScoreRuleWorkType workType, long score, ScoreRuleType scoreRule, ErrorRuleType errorRule,
                         long checkScore, boolean canChangeRule) {
        this(workType, score, scoreRule, errorRule, checkScore, canChangeRule, false);
    }

    public ScoreRuleData(ScoreRuleWorkType workType, long score, ScoreRuleType scoreRule, ErrorRuleType errorRule,
                         long checkScore, boolean canChangeRule, boolean singleQuestion) {
        this.workType = workType;
        this.score = score;
        this.scoreRule = scoreRule;
        this.errorRule = errorRule;
        this.checkScore = checkScore;
        this.canChangeRule = canChangeRule;
        this.singleQuestion = singleQuestion;
    }

    public long getScore() {
        return score;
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

    public boolean isCanChangeRule() {
        return canChangeRule;
    }

    public boolean isSingleQuestion() {
        return singleQuestion;
    }
}
