package com.xh.questiontype;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.scene.QTBaseScene;

/** Makes the scene a question is shown with, in place of the question view's own; null keeps that one. */
public abstract class AbsSceneFactory {
    public abstract QTBaseScene createScene(QTQuestion question);
}
