package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTCorrectReviseQuestionSingleScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTCorrectReviseQuestionSingleSceneOld extends QTCorrectReviseQuestionSingleScene {
}
