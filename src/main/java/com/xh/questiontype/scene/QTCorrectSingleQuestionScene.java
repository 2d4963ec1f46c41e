package com.xh.questiontype.scene;

import android.widget.EditText;

/**
 * Correcting one student's question with a comment (scene 11): the answers are marked as in
 * proofreading, and the teacher's short comment is typed below them.
 */
public class QTCorrectSingleQuestionScene extends QTProofreadScene {
    private EditText mComment;

    @Override
    protected void initView() {
        super.initView();
        mComment = new EditText(mContext);
        mComment.setHint("老师简评");
        mComment.setOnLongClickListener(v -> mOnLongClickListener != null && mOnLongClickListener.onLongClick(v));
        mSceneRoot.addView(mComment);
    }

    @Override
    public boolean switchScoreStyle(boolean isScoreModel) {
        super.switchScoreStyle(isScoreModel);
        return true;
    }
}
