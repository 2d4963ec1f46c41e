package com.xh.questiontype.scene;

/** Browsing a question: the replies, their marks and the answers. */
public class QTBrowseScene extends QTAnswerListScene {
}
