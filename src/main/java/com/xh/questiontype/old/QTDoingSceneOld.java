package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTDoingScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTDoingSceneOld extends QTDoingScene {
}
