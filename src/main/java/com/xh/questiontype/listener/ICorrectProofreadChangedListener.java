package com.xh.questiontype.listener;

import com.xh.questiontype.correct.QTCorrectStuResultEntity;

/** The teacher changed the proofread result of a row of the correct-all list. */
public interface ICorrectProofreadChangedListener {
    void onProofreadChanged(byte proofreadResult, QTCorrectStuResultEntity entity);
}
