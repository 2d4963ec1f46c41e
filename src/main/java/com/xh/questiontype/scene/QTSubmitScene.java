package com.xh.questiontype.scene;

/** The submit page (scene 4): each answer slot with the reply given. */
public class QTSubmitScene extends QTAnswerListScene {
}
