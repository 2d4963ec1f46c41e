package com.xh.questiontype;

import com.xh.questiontype.bean.QTResultEntity;

/** Links a stem shown apart from its question view to the scene that belongs to it. */
public interface ISceneBridgeListener {
    /** The stem view is ready. */
    void bindStem(IStemView stemView);

    /** The answer slot in work moved from lastIndex to currentIndex. */
    void change(int lastIndex, int currentIndex);

    /** A proofread mark on the stem was tapped (mode: the mark's next state). */
    default void onStemProofreadImgClick(byte mode, QTResultEntity result) {
    }
}
