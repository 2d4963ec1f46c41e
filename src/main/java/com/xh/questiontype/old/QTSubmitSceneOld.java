package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTSubmitScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTSubmitSceneOld extends QTSubmitScene {
}
