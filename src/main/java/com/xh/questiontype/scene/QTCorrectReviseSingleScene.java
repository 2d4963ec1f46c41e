/*
 * Shows three revision counts for the current question (wrong, not revised, revision not checked),
 * or one placeholder text when there is no data; only the last count reacts to a tap.
 */
package com.xh.questiontype.scene;

import com.xh.questiontype.bean.QTStatisticsEntity;

/** Checking the revisions of one question (scene 9): how many were wrong, have not revised and are not checked yet. */
public class QTCorrectReviseSingleScene extends QTBaseScene {

    @Override
    protected void initView() {
        // A missing question and missing revision data both lead to the placeholder.
        QTStatisticsEntity stat = mCurrentQuestionEntity == null ? null : mCurrentQuestionEntity.getReviseStatisticsData();
        if (stat == null) {
            addText(mSceneRoot, "暂无订正统计", QTAnswerListScene.COLOR_TEXT);
            return;
        }
        addText(mSceneRoot, "错" + stat.getWrongAnswerCount() + "人", QTAnswerListScene.COLOR_WRONG);
        addText(mSceneRoot, "未订" + stat.getNoReviseCount() + "人", QTAnswerListScene.COLOR_TEXT);
        addText(mSceneRoot, "未批订" + stat.getNoCorrectReviseCount() + "人", QTAnswerListScene.COLOR_TEXT)
                .setOnClickListener(v -> {
                    if (mQtOnClickListener != null) {
                        // Both arguments are -1: this tap carries no answer-slot index.
                        mQtOnClickListener.onClick(-1, -1);
                    }
                });
    }
}
