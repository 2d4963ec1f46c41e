package com.xh.acldtch.module.answersheet.common;

public enum  AllCorrectType {
    /**
     * getValue returns these fixed codes rather than ordinal(), so reordering is harmless.
     */
    HAVE_CORRECT(3),//全对
    NO_CORRECT(2);//未批改

    int value;

    AllCorrectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Whether this type lists the corrected works (HAVE_CORRECT) rather than the uncorrected. */
    public boolean isCorrected() {
        return this == HAVE_CORRECT;
    }
}
