package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTCorrectReviseAllScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTCorrectReviseAllSceneOld extends QTCorrectReviseAllScene {
}
