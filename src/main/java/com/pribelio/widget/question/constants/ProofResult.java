package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 批改结果
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProofResult {

    /**
     * 未批改
     */
    int NONE = 0;

    /**
     * 正确
     */
    int RIGHT = 1;

    /**
     * 错误
     */
    int ERROR = 2;

    /**
     * 半对
     */
    int HALF = 3;
}
