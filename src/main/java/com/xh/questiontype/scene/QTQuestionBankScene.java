package com.xh.questiontype.scene;

/** A question of the question bank (scene 6): its answers (when shown) and, for listening, the player row. */
public class QTQuestionBankScene extends QTBaseScene {
    @Override
    protected void initView() {
        if (mQuestionContent != null && mQuestionContent.getQuestionSystemType() == 9) {
            listeningOperation(mSceneRoot);
        }
        addAnswerLines(mSceneRoot);
    }
}
