package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 区域
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Area {
    /**
     * 题干
     */
    int STEM = 1;

    /**
     * 答案
     */
    int ANSWER = 2;

    /**
     * 订正标记的区域(手写用)
     */
    int REVISE = 3;
}
