/*
 * Holds one label change record: student work, question, modify state and time, and tag name.
 */
package com.pribelio.widget.question.scene.bean;

public class LabelChangRecordBean {

    String studentWorkId;
    String questionId;
    int modifyState;
    long modifyTime;
    String tagName;
}
