package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTProofreadScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTProofreadSceneOld extends QTProofreadScene {
}
