package com.xh.acldlib.widget;

/**
 * Half-right rule of a multiple choice (CalcRules.halfRules), each scoring the check score: 1 and
 * 2 per right option chosen (1 the full score shared out over the right options, 2 a score set
 * per option), 3 a half-right answer (fewer right options than the answer) as a whole.
 */
public enum ScoreRuleType {
    OptionScoreAndAverageGets(1),
    OptionScoreAndOneOptionGets(2),
    HalfScoreOrFewerChoices(3);

    private final int value;

    ScoreRuleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The rule of a stored value; a missing or unknown one is HalfScoreOrFewerChoices. */
    public static ScoreRuleType convert(Integer value) {
        if (value != null) {
            for (ScoreRuleType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
        }
        return HalfScoreOrFewerChoices;
    }
}
