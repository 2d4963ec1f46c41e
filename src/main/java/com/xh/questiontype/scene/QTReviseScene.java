package com.xh.questiontype.scene;

/** Revising (scene 3): the replies with their marks; the revision is written on the stem. */
public class QTReviseScene extends QTAnswerListScene {
    private boolean mIsSingle;

    /** The question stands alone (not part of a group), so the scene has the scroll area. */
    public void setIsSingle(boolean isSingle) {
        mIsSingle = isSingle;
    }

    public boolean isSingle() {
        return mIsSingle;
    }
}
