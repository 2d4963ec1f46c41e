package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTCorrectSingleScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTCorrectSingleSceneOld extends QTCorrectSingleScene {
}
