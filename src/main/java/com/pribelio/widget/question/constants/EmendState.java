/*
 * Integer codes tracking whether a question needs correction and who has revised it.
 */
package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only, so nothing of it survives at run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EmendState {
    /**
     * 不需要订正
     */
    int NO_REVISE = 0;

    /**
     * 需要订正,没订正过
     */
    int NEED_REVISE = 1;

    /**
     * 学生订正过
     */
    int STUDENT_REVISED = 2;

    /**
     * 老师订正过
     */
    int TEACHER_REVISED = 3;
}
