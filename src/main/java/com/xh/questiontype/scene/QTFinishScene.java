package com.xh.questiontype.scene;

/** A finished question (scene 5): the replies, their marks and the answers. */
public class QTFinishScene extends QTAnswerListScene {
}
