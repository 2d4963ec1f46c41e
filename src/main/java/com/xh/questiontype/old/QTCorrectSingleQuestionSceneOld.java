package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTCorrectSingleQuestionScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTCorrectSingleQuestionSceneOld extends QTCorrectSingleQuestionScene {
}
