package com.xh.questiontype.old;

import com.xh.questiontype.scene.QTBrowseScene;

/** The scene of old-style questions; shown as the current scene shows them. */
public class QTBrowseSceneOld extends QTBrowseScene {
}
