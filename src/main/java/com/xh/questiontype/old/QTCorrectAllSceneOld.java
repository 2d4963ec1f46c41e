package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTCorrectAllScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTCorrectAllSceneOld extends QTCorrectAllScene {
}
