package com.xh.acldtch.lecture;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retention is source only. Nothing at runtime checks that a value is 1 or 2.
 */
@Retention(RetentionPolicy.SOURCE)
//授课是属于题目 还是 试卷？
public @interface LectureForType {
    int QUESTION_LECTURE = 1;//题目
    int SHEET_LECTURE = 2;//试卷
}
