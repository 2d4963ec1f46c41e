package com.xh.questiontype.model;

/** A row of the revise list (a student or one of the student's answers). */
public interface DisplayableItem {
}
