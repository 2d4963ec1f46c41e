package com.xh.acldlib.widget;

/**
 * What a multiple choice with a wrong option chosen scores (CalcRules.errorRules): nothing, or the
 * check score for each right option chosen with it.
 */
public enum ErrorRuleType {
    noScoreChoices(1),
    OptionScoreAndOneOptionGets(2);

    private final int value;

    ErrorRuleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The rule of a stored value; a missing or unknown one is noScoreChoices. */
    public static ErrorRuleType convert(Integer value) {
        if (value != null) {
            for (ErrorRuleType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
        }
        return noScoreChoices;
    }
}
