package com.xh.acldlib.score;

/** One answer slot's scoring rule, keyed by question id and answer index. */
public interface ICalcRules {
    CalcRules getCalcRules();

    String getQuestionId();

    int getAnswerIndex();
}
