package com.xh.questiontype.core;

import com.xh.questiontype.core.span.XHSubSectionSpan;

/** Clicks on the marks a stem is drawn with (answer indexes, judge marks, images, translations). */
public interface IStemSpanClickListener {
    void onRecIndexClick(int index);

    void onDoingRecClick(int index);

    void onProofreadRecClick(int index);

    void onCorrectRecClick(int index);

    void onDoingJudgeClick(int index, String stuReply);

    /** The proofread mark was tapped; gives the result to show now. */
    byte onProofreadResultClick(byte proofreadResult, int index);

    void onStemDefImageClick(String source);

    void onTranslateClick(String translateContent);

    void onSubSectionClick(XHSubSectionSpan span);
}
